/*
 * Drives the admin login screen through Robolectric and checks where each sign-in leads. signIn
 * types both fields, clicks Sign In, then waits until the screen has either started an activity or
 * shown a toast, so one helper serves success and refusal alike. column is shared with other tests
 * in the package to read one field from every row of a reply's Table array.
 */
package com.syvenix.ushop.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenix.ushop.Activity_Admin;
import com.syvenix.ushop.Activity_AdminLogin;
import com.syvenix.ushop.R;
import com.syvenix.ushop.RetialerRegistration;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The admin login screen signs an admin in (tbl_UserADMIN, dashboard); other logins get their own outcome. */
@RunWith(RobolectricTestRunner.class)
public class AdminLoginTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** The values of one key in a reply's Table, in order. */
    static List<String> column(Object reply, String key) throws JSONException {
        // String.valueOf turns a null reply into the text "null", which the JSONObject constructor
        // rejects with a JSONException instead of a NullPointerException.
        JSONArray table = new JSONObject(String.valueOf(reply)).getJSONArray("Table");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            values.add(table.getJSONObject(i).getString(key));
        }
        return values;
    }

    private static Intent signIn(String user, String password) {
        Activity_AdminLogin login = Robolectric.buildActivity(Activity_AdminLogin.class).setup().get();
        ((TextView) login.findViewById(R.id.input_username)).setText(user);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.button_SignIn).performClick();
        // Waiting on either signal covers both outcomes; peek leaves the intent queued so the next
        // line can still take it.
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Gives null when only a toast appeared, which the wrong-password test relies on.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void adminIsStoredAndOpensTheDashboard() {
        Intent next = signIn("admin", "admin123");

        assertEquals(Activity_Admin.class.getName(), next.getComponent().getClassName());
        // GetUserAdminInfo is built fresh from the application context, so these checks read what
        // the login stored, not what the screen holds.
        GetUserAdminInfo admin = new GetUserAdminInfo(RuntimeEnvironment.getApplication());
        assertEquals("1", admin.getUser_ID());
        assertEquals("admin", admin.getUser_Name());
        assertEquals("ADMIN", admin.getUser_Type());
    }

    @Test
    public void wrongPasswordIsToldAndRetailerGoesToItsProfile() {
        assertNull(signIn("admin", "wrong"));
        assertEquals("Username & Password not match!", ShadowToast.getTextOfLatestToast());
        // An empty user id shows the refused attempt stored no admin.
        assertEquals("", new GetUserAdminInfo(RuntimeEnvironment.getApplication()).getUser_ID());

        // Without this reset the earlier toast would satisfy the next wait at once, before the
        // retailer sign-in had finished.
        ShadowToast.reset();
        Intent next = signIn("ravi", "ravi123");
        assertEquals(RetialerRegistration.class.getName(), next.getComponent().getClassName());
        // The retailer's id travels to its profile as the UserID string extra.
        assertEquals("2", next.getStringExtra("UserID"));
    }
}
