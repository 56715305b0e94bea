package com.syvenix.ushop.sqllite;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local tables that every job reads its signed-in user from. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes tbl_Userloin the way Login_Activity.Insert_UserInfo does after a customer signs in. */
    private void signInCustomer(String userId, String mobile, String cityId, String cityName) {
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

    @Test
    public void signedInCustomerIsReadBackWithTheBaseCity() {
        signInCustomer("7", "9876543210", "2", "Pune");
        signInCustomer("8", "9123456780", "1", "Mumbai");

        GetUserInfo user = new GetUserInfo(context);
        assertEquals("8", user.getUser_ID());
        assertEquals("9123456780", user.getUser_Name());
        assertEquals("1", user.getBasedcity());
        assertEquals("Mumbai", user.getBasedcityName());
        assertEquals("1", user.getIsLogin());
    }

    @Test
    public void contentProviderAnswersATableByItsPath() {
        signInCustomer("7", "9876543210", "2", "Pune");

        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.syvenix.ushop/tbl_Userloin"),
                new String[]{"User_ID", "BasedcityName"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("7", cursor.getString(0));
        assertEquals("Pune", cursor.getString(1));
        cursor.close();
    }
}
