package com.syvenix.ushop.retailer;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.syvenix.ushop.sqllite.Open_Helper;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** What the retailer tests share: the signed-in retailer's rows and the message of the shown dialog. */
final class RetailerScreens {
    private RetailerScreens() {
    }

    /** Writes tbl_UserRetailer and tbl_ShopID as FragmentSell does when ravi (User_Id 2) signs in and opens the shop. */
    static void signInRetailer(Context context, String shopId) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.delete("tbl_UserRetailer", null, null);
        ContentValues user = new ContentValues();
        user.put("User_ID", "2");
        user.put("User_Name", "ravi");
        user.put("Password", "ravi123");
        user.put("User_Type", "RETAILER");
        user.put("Islogin", "1");
        user.put("Is_RememberMe", "0");
        user.put("Mobile", "9000000002");
        db.insert("tbl_UserRetailer", null, user);
        db.delete("tbl_ShopID", null, null);
        ContentValues shop = new ContentValues();
        shop.put("mShopID", shopId);
        shop.put("mRetailerID", "2");
        db.insert("tbl_ShopID", null, shop);
        db.close();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, but every Robolectric test has its own folders:
     * forget the roots of the tests before.
     */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The message of the latest dialog if it is showing, else "". */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
