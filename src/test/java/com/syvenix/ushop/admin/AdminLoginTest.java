package com.syvenix.ushop.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.syvenix.ushop.Activity_Admin;
import com.syvenix.ushop.Activity_AdminLogin;
import com.syvenix.ushop.R;
import com.syvenix.ushop.RetialerRegistration;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A1: the admin login screen signs an admin in (tbl_UserADMIN, dashboard); other logins get their own outcome. */
@RunWith(RobolectricTestRunner.class)
public class AdminLoginTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start().pointAppAtMe();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Writes tbl_UserADMIN as Activity_AdminLogin.Insert_UserInfo does after the seeded admin signs in. */
    static void signInAdmin(Context context) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.delete("tbl_UserADMIN", null, null);
        ContentValues values = new ContentValues();
        values.put("User_ID", "1");
        values.put("User_Name", "admin");
        values.put("Password", "admin123");
        values.put("User_Type", "ADMIN");
        values.put("Islogin", "1");
        values.put("Is_RememberMe", "0");
        values.put("Mobile", "9000000001");
        db.insert("tbl_UserADMIN", null, values);
        db.close();
    }

    /** The values of one key in a reply's Table, in order. */
    static List<String> column(Object reply, String key) throws JSONException {
        JSONArray table = new JSONObject(String.valueOf(reply)).getJSONArray("Table");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            values.add(table.getJSONObject(i).getString(key));
        }
        return values;
    }

    /** The texts of the latest dialog, as the user reads it. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : TestSupport.screenText(dialog.getWindow().getDecorView());
    }

    private static Intent signIn(String user, String password) {
        Activity_AdminLogin login = Robolectric.buildActivity(Activity_AdminLogin.class).setup().get();
        ((TextView) login.findViewById(R.id.input_username)).setText(user);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.button_SignIn).performClick();
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void adminIsStoredAndOpensTheDashboard() {
        Intent next = signIn("admin", "admin123");

        assertEquals(Activity_Admin.class.getName(), next.getComponent().getClassName());
        GetUserAdminInfo admin = new GetUserAdminInfo(RuntimeEnvironment.getApplication());
        assertEquals("1", admin.getUser_ID());
        assertEquals("admin", admin.getUser_Name());
        assertEquals("ADMIN", admin.getUser_Type());
    }

    @Test
    public void wrongPasswordIsToldAndRetailerGoesToItsProfile() {
        assertNull(signIn("admin", "wrong"));
        assertEquals("Username & Password not match!", ShadowToast.getTextOfLatestToast());
        assertEquals("", new GetUserAdminInfo(RuntimeEnvironment.getApplication()).getUser_ID());

        ShadowToast.reset();
        Intent next = signIn("ravi", "ravi123");
        assertEquals(RetialerRegistration.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("UserID"));
    }
}
