package com.syvenix.ushop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenix.ushop.sqllite.Open_Helper;

import java.util.function.BooleanSupplier;

/** What the jobs' tests share: waiting for the app's AsyncTasks, the signed-in customer, the screen's texts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds: AsyncTasks answer on a real thread, onPostExecute on the looper. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Writes tbl_Userloin the way Login_Activity.Insert_UserInfo does after a customer signs in. */
    public static void signInCustomer(Context context, String userId, String mobile, String cityId, String cityName) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.delete("tbl_Userloin", null, null);
        ContentValues values = new ContentValues();
        values.put("User_ID", userId);
        values.put("User_Name", mobile);
        values.put("Password", mobile);
        values.put("BasedcityId", cityId);
        values.put("BasedcityName", cityName);
        values.put("User_Type", "CUST");
        values.put("Islogin", "1");
        values.put("Is_RememberMe", "0");
        values.put("Mobile", mobile);
        db.insert("tbl_Userloin", null, values);
        db.close();
    }

    /** The texts of the shown TextViews under a view, one a line, as a user reads the screen. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
