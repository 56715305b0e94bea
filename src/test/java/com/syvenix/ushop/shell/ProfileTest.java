/*
 * One Robolectric test that opens Activity_UserProfile from the settings screen's user row. It
 * checks that the age and city spinners and the pin code are filled from the server's customer
 * row, changes age, city and gender, and submits. It then confirms the change in both the server
 * row and the local GetUserInfo. The same customer, based in Pune, is signed in before each test
 * with the server rule active.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.syvenix.ushop.Activity_FAQs;
import com.syvenix.ushop.Activity_UserProfile;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.GetUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My profile is filled from the server's customer row and saved back with UserSave. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        signInCustomer(context, "6", "9876543210", "1", "Pune");
    }

    @Test
    public void profileShowsTheStoredAgeAndSavesTheChanges() throws Exception {
        // The profile is reached as a user reaches it, through the layout_user row of
        // Activity_FAQs. The intent that row starts is used to build the profile screen.
        Activity_FAQs settings = Robolectric.buildActivity(Activity_FAQs.class).setup().get();
        settings.findViewById(R.id.layout_user).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        Activity_UserProfile profile = Robolectric.buildActivity(Activity_UserProfile.class, open).setup().get();

        Spinner age = profile.findViewById(R.id.spn_age);
        Spinner city = profile.findViewById(R.id.spn_basedcity);
        // Position 0 of both spinners is what they hold before the customer row arrives, so the
        // wait ends once both selections have moved.
        idleUntil(() -> age.getSelectedItemPosition() != 0 && city.getSelectedItemPosition() != 0);
        assertEquals("30", age.getSelectedItem());
        assertEquals("Pune", city.getSelectedItem());
        assertEquals("411005", ((EditText) profile.findViewById(R.id.edittext_pipncode)).getText().toString());

        // According to the assertions below, age position 26 is saved as 35, and city position 2
        // is saved as BaseCity_Id 2, Mumbai.
        age.setSelection(26);
        city.setSelection(2);
        profile.findViewById(R.id.img_female).performClick();
        profile.findViewById(R.id.btn_submit).performClick();
        // Saving shows an AlertDialog. Clicking its positive button and running the looper should
        // finish the profile screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(profile.isFinishing());

        // Reads the customer row back from the server, the first entry of its Table array, to
        // confirm that the save wrote age, gender and city.
        JSONObject row = new JSONObject(String.valueOf(new UshopParser("RetriveCustomers").RetriveCustomers("1", "9876543210")))
                .getJSONArray("Table").getJSONObject(0);
        assertEquals("35", row.getString("Age"));
        assertEquals("Female", row.getString("Gender"));
        assertEquals("2", row.getString("BaseCity_Id"));
        // Local storage keeps user id 6, while the stored city name follows the saved change.
        GetUserInfo user = new GetUserInfo(context);
        assertEquals("6", user.getUser_ID());
        assertEquals("Mumbai", user.getBasedcityName());
    }
}
