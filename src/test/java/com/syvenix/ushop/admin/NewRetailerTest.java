/*
 * Opens the admin's new-retailer form from the retailer menu and checks the save against the
 * server's pending list. fill types every field as a user would, moving focus into the postal-code
 * field and out again so the city lookup starts; each test then waits for the City text or the
 * postal-code error before registering. Results are read back with GetPendingApprData instead of
 * from the screen.
 */
package com.syvenix.ushop.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.syvenix.ushop.ActivityManageRetailer;
import com.syvenix.ushop.Activity_Admin_NewRetailer;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new retailer from the retailer menu, its city filled from the postal-code lookup, saved as pending. */
@RunWith(RobolectricTestRunner.class)
public class NewRetailerTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInAdmin(RuntimeEnvironment.getApplication());
    }

    private static Activity_Admin_NewRetailer openForm() {
        ActivityManageRetailer menu = Robolectric.buildActivity(ActivityManageRetailer.class).setup().get();
        menu.findViewById(R.id.layout_newretailer).performClick();
        // Built from the intent the menu starts, so the form gets the same extras as in use.
        return Robolectric.buildActivity(Activity_Admin_NewRetailer.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static EditText field(Activity_Admin_NewRetailer form, int id) {
        return form.findViewById(id);
    }

    /** Fills the form as a user types it; the postal code is looked up when the field loses focus. */
    private static void fill(Activity_Admin_NewRetailer form, String userName, String pincode) {
        field(form, R.id.input_username).setText(userName);
        // Password and confirmation always match, leaving only the user name and postal code to
        // vary between cases.
        field(form, R.id.input_password).setText("kiran123");
        field(form, R.id.input_confirm_password).setText("kiran123");
        field(form, R.id.input_FullName).setText("Kiran Rao");
        field(form, R.id.input_mobileNO).setText("9123456789");
        field(form, R.id.input_Email).setText("kiran@ushop.example");
        field(form, R.id.input_Address).setText("4 MG Road");
        // Focus has to enter the field before the text is set and leave it afterwards; setting the
        // text alone causes no focus loss and so no lookup.
        field(form, R.id.input_Pincode).requestFocus();
        field(form, R.id.input_Pincode).setText(pincode);
        field(form, R.id.input_Address).requestFocus();
    }

    @Test
    public void newRetailerIsSavedAsPendingWithTheLookedUpCity() throws Exception {
        Activity_Admin_NewRetailer form = openForm();
        fill(form, "kiran", "411001");
        // The city is filled after the lookup of 411001 returns, so the register click waits for
        // Pune.
        TestSupport.idleUntil(() -> field(form, R.id.input_City).getText().toString().equals("Pune"));

        form.findViewById(R.id.ACbutton_register).performClick();

        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Thank you for registration. You will be contacted soon."));
        // The last pending row is taken as the new retailer, relying on the server listing it at
        // the end.
        JSONArray pending = new JSONObject(String.valueOf(new UshopParser("RetriveUsers").GetPendingApprData("5", "", "")))
                .getJSONArray("Table");
        JSONObject added = pending.getJSONObject(pending.length() - 1);
        assertEquals("kiran", added.getString("User_Name"));
        assertEquals("Pune", added.getString("User_City"));
        assertEquals("411001", added.getString("User_PinCode"));
    }

    @Test
    public void unknownPostalCodeAndTakenUserNameAreRefused() throws Exception {
        Activity_Admin_NewRetailer form = openForm();
        fill(form, "kiran", "999999");
        // 999999 fails the lookup and leaves City empty, so the register click is refused on City.
        TestSupport.idleUntil(() -> "Invalid Pincode!".equals(String.valueOf(field(form, R.id.input_Pincode).getError())));
        form.findViewById(R.id.ACbutton_register).performClick();
        assertEquals("City!", String.valueOf(field(form, R.id.input_City).getError()));

        // A valid code with the existing user name ravi gets past the form's checks, so the
        // refusal below comes from the server.
        fill(form, "ravi", "411004");
        TestSupport.idleUntil(() -> field(form, R.id.input_City).getText().toString().equals("Pune"));
        form.findViewById(R.id.ACbutton_register).performClick();

        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Error!"));
        assertTrue(TestSupport.dialogText().contains("User Name already exists"));
        // column lists User_Name for each pending row; ravi being absent shows the refused
        // registration added no pending entry.
        assertFalse(AdminLoginTest.column(new UshopParser("RetriveUsers").GetPendingApprData("5", "", ""), "User_Name").contains("ravi"));
    }
}
