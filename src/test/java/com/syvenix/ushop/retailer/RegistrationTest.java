/*
 * Tests retailer sign-up, starting at the role chooser's retailer option. The tests fill the form,
 * then check the postal-code lookup, the address taken from the map picker and, after submitting,
 * the server's list of users pending approval. Other tests check the field errors that stop a
 * submission. Fields are reached through the type and error helpers, and server state is read back
 * through parser calls whose JSON replies hold their rows under "Table".
 */
package com.syvenix.ushop.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvenix.ushop.FirstTimeActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.RetialerRegistration;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A retailer signs up from the role chooser; the postal code fills the city, the map picker the location. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Opening through the chooser gives the registration screen exactly the intent and extras the
     * chooser sends.
     */
    private RetialerRegistration openFromRoleChooser() {
        FirstTimeActivity chooser = Robolectric.buildActivity(FirstTimeActivity.class).setup().get();
        chooser.findViewById(R.id.layout_retailer).performClick();
        Intent started = shadowOf(chooser).getNextStartedActivity();
        return Robolectric.buildActivity(RetialerRegistration.class, started).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        // getError is null when no error is set, which the tests use to see that an error has been
        // cleared.
        return ((TextView) activity.findViewById(id)).getError();
    }

    @Test
    public void aNewRetailerRegistersAndWaitsForApproval() throws Exception {
        final RetialerRegistration screen = openFromRoleChooser();
        type(screen, R.id.input_username, "neha");
        type(screen, R.id.input_password, "neha123");
        type(screen, R.id.input_confirm_password, "neha123");
        type(screen, R.id.input_FullName, "Neha Joshi");
        type(screen, R.id.input_mobileNO, "9000000077");
        type(screen, R.id.input_Email, "neha@ushop.example");
        type(screen, R.id.input_ShopName, "Neha Collections");
        // Focus goes to the postal field before typing, as on the real screen, and the city comes
        // back asynchronously from the lookup, hence the wait.
        screen.findViewById(R.id.input_Pincode).requestFocus();
        type(screen, R.id.input_Pincode, "411038");
        final TextView city = screen.findViewById(R.id.input_City);
        TestSupport.idleUntil(() -> city.getText().toString().equals("Pune"));

        screen.findViewById(R.id.textview_mapLocation).performClick();
        // The map picker is started for a result; its reply carries the place's name, address and
        // coordinates as extras.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("place_name", "Kothrud Depot")
                .putExtra("place_address", "Paud Road, Kothrud, Pune")
                .putExtra("place_lat", 18.5074)
                .putExtra("place_lng", 73.8077));
        // The address field is filled from the place_address extra.
        assertEquals("Paud Road, Kothrud, Pune", ((TextView) screen.findViewById(R.id.input_Address)).getText().toString());

        screen.findViewById(R.id.ACbutton_register).performClick();
        TestSupport.idleUntil(() -> RetailerScreens.dialogMessage()
                .equals("Thank you for registration. You will be contacted soon."));

        // Scans the pending users for the new user name; if it is absent the variable stays null
        // and the next line fails the test.
        JSONArray pending = new JSONObject(String.valueOf(new UshopParser("RetriveUsers").GetPendingApprData("5", "", "")))
                .getJSONArray("Table");
        JSONObject neha = null;
        for (int i = 0; i < pending.length(); i++) {
            if (pending.getJSONObject(i).getString("User_Name").equals("neha")) neha = pending.getJSONObject(i);
        }
        assertEquals("Pune", neha.getString("User_City"));
        assertEquals("411038", neha.getString("User_PinCode"));
        // The pending row holds no shop name, so that is checked through the user lookup.
        assertEquals("Neha Collections", user(neha.getString("User_Id")).getString("ShopName"));
        // Only the prefix built from the picked place's name and address is checked.
        assertTrue(neha.getString("User_Location").startsWith("Place: Kothrud Depot\nPaud Road, Kothrud, Pune"));
        assertEquals("18.5074", neha.getString("UserLoc_Latitute"));
    }

    private static JSONObject user(String userId) throws Exception {
        // Returns the first row under "Table" from the user lookup for the given id.
        return new JSONObject(String.valueOf(new UshopParser("RetriveUsers").RetriveUser("3", "", userId)))
                .getJSONArray("Table").getJSONObject(0);
    }

    @Test
    public void missingOrWrongFieldsGetTheirMessagesAndNothingIsSent() {
        RetialerRegistration screen = openFromRoleChooser();
        // An empty submit marks every required field at once rather than stopping at the first.
        screen.findViewById(R.id.ACbutton_register).performClick();

        assertEquals("Your Address!", error(screen, R.id.input_Address));
        assertEquals("Shop Name!", error(screen, R.id.input_ShopName));
        assertEquals("Pincode!", error(screen, R.id.input_Pincode));
        assertEquals("City!", error(screen, R.id.input_City));
        assertEquals("Location!", error(screen, R.id.textview_mapLocation));
        // These four fields must have some error, but their texts are not pinned here.
        for (int id : new int[]{R.id.input_username, R.id.input_password, R.id.input_FullName, R.id.input_mobileNO}) {
            assertNotNull(error(screen, id));
        }

        type(screen, R.id.input_username, "neha");
        type(screen, R.id.input_password, "neha123");
        // Everything is valid except the confirmation, which differs only in its last character.
        type(screen, R.id.input_confirm_password, "neha124");
        type(screen, R.id.input_FullName, "Neha Joshi");
        type(screen, R.id.input_mobileNO, "9000000077");
        type(screen, R.id.input_Pincode, "411038");
        type(screen, R.id.input_City, "Pune");
        type(screen, R.id.input_Address, "Paud Road");
        type(screen, R.id.input_ShopName, "Neha Collections");
        type(screen, R.id.textview_mapLocation, "Place: Kothrud");
        screen.findViewById(R.id.ACbutton_register).performClick();
        assertEquals("Password didn't match!", error(screen, R.id.input_confirm_password));

        type(screen, R.id.input_confirm_password, "neha123");
        // A nine-digit mobile number is refused, and the earlier confirmation error is cleared now
        // that the passwords match, so each submit checks every field again.
        type(screen, R.id.input_mobileNO, "900000007");
        screen.findViewById(R.id.ACbutton_register).performClick();
        assertEquals("Mobile no!", error(screen, R.id.input_mobileNO));
        assertNull(error(screen, R.id.input_confirm_password));

        // No dialog ever appeared, so none of the invalid submits reached the reply stage.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnknownPostalCodeIsMarkedAndLeavesTheCityEmpty() {
        RetialerRegistration screen = openFromRoleChooser();
        screen.findViewById(R.id.input_Pincode).requestFocus();
        type(screen, R.id.input_Pincode, "999999");
        final TextView pin = screen.findViewById(R.id.input_Pincode);
        // String.valueOf turns a missing error into "null", so the poll keeps waiting until the
        // lookup marks the field.
        TestSupport.idleUntil(() -> "Invalid Pincode!".equals(String.valueOf(pin.getError())));
        assertEquals("", ((TextView) screen.findViewById(R.id.input_City)).getText().toString());
    }
}
