/*
 * Robolectric tests of the settings screen that is reached from MainActivity. Before each test a
 * customer is signed in, and the TestSupport.Server rule supplies the server's answers.
 * openSettings clicks the navigation item, checks the intent it records and builds Activity_FAQs
 * from that intent. One test follows Contact us and waits until the server's address, phone and
 * email are shown. The other test seeds a wishlist row, confirms logout in the dialog, and then
 * checks the login intent, the toast and that both local tables are empty.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.syvenix.ushop.Activity_ContactUs;
import com.syvenix.ushop.Activity_FAQs;
import com.syvenix.ushop.Login_Activity;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab opens Contact us with the server's details, and logs the customer out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Sign-in, the seeded row and the later reads all use this same application context, so they
     * all see the same local database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The rule wraps each test, and the contact details asserted below come from it.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        // Runs before each test, so every screen here starts with customer 6 signed in for city 1,
        // Pune.
        signInCustomer(context, "6", "9876543210", "1", "Pune");
    }

    private Activity_FAQs openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_Admin).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_FAQs.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_FAQs.class, settings).setup().get();
    }

    @Test
    public void contactUsShowsTheDetailsFromTheServer() {
        Activity_FAQs settings = openSettings();
        settings.findViewById(R.id.layout_contactus).performClick();
        Intent contact = shadowOf(settings).getNextStartedActivity();
        assertEquals(Activity_ContactUs.class.getName(), contact.getComponent().getClassName());

        Activity_ContactUs screen = Robolectric.buildActivity(Activity_ContactUs.class, contact).setup().get();
        View details = screen.findViewById(R.id.layout_contact);
        // Waits for the details layout to turn visible before reading its text; reading earlier
        // could miss the server's values.
        idleUntil(() -> details.getVisibility() == View.VISIBLE);
        String shown = screenText(details);
        // Passing the shown text as the message prints everything on screen when any of the three
        // values is missing.
        assertTrue(shown, shown.contains("Camp, Pune 411001") && shown.contains("9000000001")
                && shown.contains("support@ushop.example"));
    }

    @Test
    public void logOutClearsTheCustomerTablesAndReturnsToLogin() {
        // A wishlist row is written straight through Open_Helper so the test can show that logout
        // clears this table as well as the login table. The database is closed before the activity
        // opens.
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("wProduct_Id", "1");
        db.insert("tbl_wishlistproducts", null, row);
        db.close();
        Activity_FAQs settings = openSettings();

        settings.findViewById(R.id.layout_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click left queued on the main looper, so the login intent, the
        // finish and the toast exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("Logout successfully.", ShadowToast.getTextOfLatestToast());
        // A new helper reopens the database to read what the logout left behind.
        db = new Open_Helper(context).getReadableDatabase();
        // tbl_Userloin is the table that holds the signed-in customer. A count of 0 means the
        // customer signed in by signIn is gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tbl_Userloin"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "tbl_wishlistproducts"));
        db.close();
    }
}
