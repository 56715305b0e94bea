/*
 * Robolectric tests of the start screen, FirstTimeActivity. The first test checks the text the
 * screen shows, then clicks each of the three role cards and checks which activity each one
 * starts. The second test signs a customer in first and checks that the screen forwards to
 * MainActivity and finishes itself. Both tests read the started activities through next, which
 * takes them from the activity's shadow queue.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenix.ushop.Activity_AdminLogin;
import com.syvenix.ushop.FirstTimeActivity;
import com.syvenix.ushop.Login_Activity;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.RetialerRegistration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen offers the three roles and skips itself for a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class RoleChooserTest {

    @Test
    public void eachRoleCardOpensItsScreen() {
        FirstTimeActivity activity = Robolectric.buildActivity(FirstTimeActivity.class).setup().get();
        // The expected text is the heading followed by the three role labels in screen order, each
        // ending with a newline.
        assertEquals("Continue as\nCustomer\nRetailer\nAdmin\n",
                screenText(activity.findViewById(android.R.id.content)));

        // Each click is checked right after it is made, because next removes the intent it
        // returns, so each check sees only the card clicked just before it.
        activity.findViewById(R.id.layout_customer).performClick();
        assertEquals(Login_Activity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.layout_retailer).performClick();
        assertEquals(RetialerRegistration.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.layout_admin).performClick();
        assertEquals(Activity_AdminLogin.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void aSignedInCustomerGoesStraightToTheMainScreen() {
        signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");

        FirstTimeActivity activity = Robolectric.buildActivity(FirstTimeActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        // The start screen finishes itself, so Back does not lead to it again.
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns and removes the oldest intent this activity has started, or null when none is left.
     */
    private static Intent next(FirstTimeActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
