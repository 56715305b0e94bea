package com.syvenix.ushop.retailer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvenix.ushop.sqllite.Open_Helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What the upload-cart tests share: the signed-in retailer, queued rows, reading the local tables. */
final class CartSupport {
    private CartSupport() {
    }

    /** Writes tbl_UserRetailer and tbl_ShopID as FragmentSell does when ravi (User_Id 2) signs in and opens shop 1. */
    static void signInRetailer(Context context) {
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
        shop.put("mShopID", "1");
        shop.put("mRetailerID", "2");
        db.insert("tbl_ShopID", null, shop);
        db.close();
    }

    /** A picture file as a camera or gallery would give it. */
    static File picture(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Queues one product for shop as RetailerNewProduct mode "A" does, thumbnail and first image as private copies. */
    static void queueRow(Context context, String shop, String name, String price) throws IOException {
        File folder = new File(context.getFilesDir(), "product_images/" + name);
        folder.mkdirs();
        File image = picture(context, "picked.jpg");
        File thumb = new File(folder, "picked.jpg");
        image.renameTo(thumb);
        File first = new File(folder, "second.jpg");
        org.apache.commons.io.FileUtils.copyFile(thumb, first);
        ContentValues values = new ContentValues();
        for (String column : new String[]{"mProduct_Id", "mProduct_Description", "mProduct_Attributes", "mProductCode",
                "mProduct_Image2", "mProduct_Image3", "mProduct_Image4", "mProduct_Image5",
                "mPath_Image2", "mPath_Image3", "mPath_Image4", "mPath_Image5"}) {
            values.put(column, "");
        }
        values.put("mFlag", "1");
        values.put("mShop_Id", shop);
        values.put("mretailer_Id", "2");
        values.put("msCreteUpdateBy", "2");
        values.put("mProduct_Name", name);
        values.put("mProductBrand_Id", "1");
        values.put("mProduct_Category_Id", "8");
        values.put("mProduct_Category_Name", "Shirts");
        values.put("mProduct_ColorId", "2");
        values.put("mProduct_Prize", price);
        values.put("mProduct_Discount", "0");
        values.put("mNewArrival_Ind", "0");
        values.put("mmActive", "1");
        values.put("mItemAvilStatus", "1");
        values.put("mThumbnail", "thumb_image.jpg");
        values.put("mPath_Thumbnail", thumb.getAbsolutePath());
        values.put("mProduct_Image1", "image1.jpg");
        values.put("mPath_Image1", first.getAbsolutePath());
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.insert("tbl_products", null, values);
        db.close();
    }

    /** The values of one column of a local table, in row order, for rows matching where (may be null). */
    static List<String> column(Context context, String table, String column, String where, String... args) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        Cursor cursor = db.query(table, new String[]{column}, where, args.length == 0 ? null : args, null, null, null);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }
}
