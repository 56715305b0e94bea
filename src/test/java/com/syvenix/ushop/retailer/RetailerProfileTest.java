/*
 * A @Before opens the signed-in retailer's profile from the dashboard menu and waits until the
 * server's data fills the form. The tests then use the password dialog, reached through the same
 * register button as on the sign-up screen. A successful change shows a success dialog whose
 * positive button finishes the profile with RESULT_OK and a "msg" extra, and the new password is
 * checked by logging in through the parser. A mismatch keeps the dialog open.
 */
package com.syvenix.ushop.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syvenix.ushop.R;
import com.syvenix.ushop.RetialerRegistration;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The retailer opens his profile from the shop dashboard's menu and changes his password. */
@RunWith(RobolectricTestRunner.class)
public class RetailerProfileTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    /**
     * Set by openProfile before every test, from the intent the dashboard's menu started.
     */
    private RetialerRegistration profile;

    @Before
    public void openProfile() throws Exception {
        RetailerScreens.signInRetailer(RuntimeEnvironment.getApplication(), "1");
        StoreDetails dashboard = Robolectric.buildActivity(StoreDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("SHOP_ID", "1")).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_retailer_profile);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        profile = Robolectric.buildActivity(RetialerRegistration.class, started).setup().get();
        final TextView fullName = profile.findViewById(R.id.input_FullName);
        // The full name appearing is taken as the sign that the profile data has arrived, so the
        // other fields can be read.
        TestSupport.idleUntil(() -> fullName.getText().toString().equals("Ravi Kumar"));
    }

    private Dialog openPasswordDialog() {
        profile.findViewById(R.id.ACbutton_register).performClick();
        // The register button on the profile opens the password dialog, which is then the latest
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theProfileIsShownAndThePasswordChanged() throws Exception {
        assertEquals("9000000002", ((TextView) profile.findViewById(R.id.input_mobileNO)).getText().toString());
        assertEquals("Ravi Fashions", ((TextView) profile.findViewById(R.id.input_ShopName)).getText().toString());
        // The user name is shown but cannot be edited on the profile.
        assertFalse(profile.findViewById(R.id.input_username).isEnabled());

        Dialog dialog = openPasswordDialog();
        ((TextView) dialog.findViewById(R.id.inputpassword)).setText("ravi456");
        ((TextView) dialog.findViewById(R.id.inputconfirmpassword)).setText("ravi456");
        dialog.findViewById(R.id.ACbutton_save).performClick();
        TestSupport.idleUntil(() -> RetailerScreens.dialogMessage().equals("Thank you, Your Password has been changed."));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog click so that finishing and the result are set before
        // the assertions.
        ShadowLooper.idleMainLooper();

        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("Ok", shadowOf(profile).getResultIntent().getStringExtra("msg"));
        // Logging in with the new password returns the retailer's row, user id 2, which proves the
        // change reached the server.
        JSONObject row = new JSONObject(String.valueOf(new UshopParser("ValidateLogin").ValidateLogin("ravi", "ravi456")))
                .getJSONArray("Table").getJSONObject(0);
        assertEquals("2", row.getString("User_Id"));
    }

    @Test
    public void mismatchedPasswordsKeepTheDialogOnItsConfirmField() {
        Dialog dialog = openPasswordDialog();
        ((TextView) dialog.findViewById(R.id.inputpassword)).setText("ravi456");
        TextView confirm = dialog.findViewById(R.id.inputconfirmpassword);
        confirm.setText("ravi457");
        dialog.findViewById(R.id.ACbutton_save).performClick();

        assertEquals("Password and confirm password not match", ShadowToast.getTextOfLatestToast());
        // After a mismatch, focus moves to the confirmation field and the dialog stays open for
        // another try.
        assertTrue(confirm.isFocused());
        assertTrue(dialog.isShowing());

        // A confirmation that differs only in case is refused too.
        ShadowToast.reset();
        // The toast reset just above clears the first toast, so the next assertion can pass only
        // on a fresh one.
        confirm.setText("RAVI456");
        dialog.findViewById(R.id.ACbutton_save).performClick();
        assertEquals("Password and confirm password not match", ShadowToast.getTextOfLatestToast());
    }
}
