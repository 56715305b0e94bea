/*
 * Robolectric tests of the local tables that hold the signed-in user. One test signs in twice and
 * reads the values back through GetUserInfo. Two tests use the app's content provider, whose path
 * names a table. They query the login table, insert, update and delete an admin row, and insert
 * and delete a row of another table.
 */
package com.syvenix.ushop.sqllite;

import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local tables that every job reads its signed-in user from. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signedInCustomerIsReadBackWithTheBaseCity() {
        // Two customers are signed in one after the other, and GetUserInfo gives the second one's
        // values.
        signInCustomer(context, "7", "9876543210", "2", "Pune");
        signInCustomer(context, "8", "9123456780", "1", "Mumbai");

        GetUserInfo user = new GetUserInfo(context);
        assertEquals("8", user.getUser_ID());
        assertEquals("9123456780", user.getUser_Name());
        // The based city's id and its name are read back as the strings that signInCustomer was
        // given.
        assertEquals("1", user.getBasedcity());
        assertEquals("Mumbai", user.getBasedcityName());
        assertEquals("1", user.getIsLogin());
    }

    @Test
    public void contentProviderAnswersATableByItsPath() {
        signInCustomer(context, "7", "9876543210", "2", "Pune");

        // The path after the com.syvenix.ushop authority names the table. The projection order
        // sets the cursor indexes: 0 is User_ID and 1 is BasedcityName.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.syvenix.ushop/tbl_Userloin"),
                new String[]{"User_ID", "BasedcityName"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("7", cursor.getString(0));
        assertEquals("Pune", cursor.getString(1));
        cursor.close();
    }

    @Test
    public void contentProviderInsertsUpdatesAndDeletesRowsOfATable() {
        ContentResolver resolver = context.getContentResolver();
        Uri admin = Uri.parse("content://com.syvenix.ushop/tbl_UserADMIN");
        ContentValues row = new ContentValues();
        row.put("User_ID", "1");
        row.put("User_Name", "admin");
        resolver.insert(admin, row);
        // GetUserAdminInfo reads the row that the provider inserted, so both use the same admin
        // table.
        assertEquals("admin", new GetUserAdminInfo(context).getUser_Name());

        ContentValues renamed = new ContentValues();
        renamed.put("User_Name", "root");
        // update returns the number of rows it changed, here the one row whose User_ID is 1.
        assertEquals(1, resolver.update(admin, renamed, "User_ID=?", new String[]{"1"}));
        assertEquals("root", new GetUserAdminInfo(context).getUser_Name());

        assertEquals(1, resolver.delete(admin, "User_ID=?", new String[]{"1"}));
        // The row is already gone, so the second delete changes nothing and returns 0.
        assertEquals(0, resolver.delete(admin, "User_ID=?", new String[]{"1"}));

        // Any table name works as the path, as this insert and delete on tbl_otherMaster show.
        Uri other = Uri.parse("content://com.syvenix.ushop/tbl_otherMaster");
        ContentValues master = new ContentValues();
        master.put("Value", "Pune");
        resolver.insert(other, master);
        assertEquals(1, resolver.delete(other, "Value=?", new String[]{"Pune"}));
    }
}
