/*
 * Builds fixtures for the upload-cart tests. One helper writes a small real JPEG into the cache
 * directory. The other uses it to queue a product row in tbl_products through the app's
 * Open_Helper. The queued row points at a thumbnail and a first-image file, both created under
 * files/product_images/<name>. queueRow calls picture itself, so a test only supplies the shop,
 * name and price.
 */
package com.syvenix.ushop.retailer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvenix.ushop.sqllite.Open_Helper;

import java.io.File;
import java.io.IOException;

/** What the upload-cart tests share: pictures and queued rows. */
final class CartSupport {
    /**
     * Private so the class is used only through its static helpers.
     */
    private CartSupport() {
    }

    /** A picture file as a camera or gallery would give it. */
    static File picture(Context context, String name) throws IOException {
        // The file goes in the cache directory; ImageIO.write replaces an existing file of the
        // same name.
        File file = new File(context.getCacheDir(), name);
        // A new BufferedImage is zero-filled, so this writes a 4×4 black JPEG: tiny, but a real
        // decodable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Queues one product for shop as RetailerNewProduct mode "A" does, thumbnail and first image as private copies. */
    static void queueRow(Context context, String shop, String name, String price) throws IOException {
        // One folder per product name; mkdirs also creates product_images if it is not there yet.
        File folder = new File(context.getFilesDir(), "product_images/" + name);
        folder.mkdirs();
        // The picked picture starts in the cache and is then moved into the product folder, like a
        // private copy.
        File image = picture(context, "picked.jpg");
        File thumb = new File(folder, "picked.jpg");
        // renameTo moves cache/picked.jpg into the folder, and that file becomes the thumbnail
        // path.
        image.renameTo(thumb);
        File first = new File(folder, "second.jpg");
        // The first image is a separate copy of the thumbnail, so the two path columns point at
        // different files.
        org.apache.commons.io.FileUtils.copyFile(thumb, first);
        ContentValues values = new ContentValues();
        // These optional columns are set to empty strings rather than left null.
        for (String column : new String[]{"mProduct_Id", "mProduct_Description", "mProduct_Attributes", "mProductCode",
                "mProduct_Image2", "mProduct_Image3", "mProduct_Image4", "mProduct_Image5",
                "mPath_Image2", "mPath_Image3", "mPath_Image4", "mPath_Image5"}) {
            values.put(column, "");
        }
        // Only shop, name and price vary between calls; every other value is the same fixed one
        // for each queued row.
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
        // A new Open_Helper opens the app's database. The row is inserted and the connection
        // closed right away, so code under test opens the database afresh.
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.insert("tbl_products", null, values);
        db.close();
    }

}
