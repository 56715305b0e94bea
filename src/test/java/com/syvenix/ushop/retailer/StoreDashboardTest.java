/*
 * Checks the StoreDetails dashboard that a signed-in retailer sees for shop 1. It covers the shop
 * header, the category list and its click into the product catalogue, the drawn letter icon, and
 * the recent-uploads list with its remove and clear-all actions. openDashboard signs ravi in to
 * shop 1 and writes three tbl_uploadedproducts rows, two for shop 1 and one for shop 2. It then
 * starts the activity. rows reads a list's texts by asking its adapter for every view, and
 * uploadedRowsOfShop counts the rows left in the table for one shop.
 */
package com.syvenix.ushop.retailer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_ProductCatalog;
import com.syvenix.ushop.R;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** The shop dashboard of a signed-in retailer: header, product categories, recently uploaded products. */
@RunWith(RobolectricTestRunner.class)
public class StoreDashboardTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private StoreDetails dashboard;

    @Before
    public void openDashboard() throws Exception {
        RetailerScreens.signInRetailer(RuntimeEnvironment.getApplication(), "1");
        uploaded("1", "11", "Slim Fit Shirt");
        uploaded("1", "12", "Denim Shirt");
        uploaded("2", "21", "Leather Sandals");
        dashboard = Robolectric.buildActivity(StoreDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("SHOP_ID", "1")).setup().get();
        final ListView categories = dashboard.findViewById(R.id.list_sopcatagory);
        // The wait needs both the category adapter and the shop name to be filled, because the
        // tests read both.
        TestSupport.idleUntil(() -> categories.getAdapter().getCount() > 0
                && ((TextView) dashboard.findViewById(R.id.txt_Shop_name)).getText().length() > 0);
    }

    /** A row as UploadImgService writes it after a product is uploaded. */
    private static void uploaded(String shopId, String code, String name) {
        SQLiteDatabase db = new Open_Helper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("shop_id", shopId);
        row.put("pcode", code);
        row.put("Product_name", name);
        // The code's second character becomes the last digit of the day, so code "12" gets a later
        // sDate than "11"; a code shorter than two characters would throw here.
        row.put("sDate", "2024-05-0" + code.charAt(1) + "T10:00:00");
        row.put("sPath_Thumbnail", "");
        db.insert("tbl_uploadedproducts", null, row);
        db.close();
    }

    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so the texts
            // come from the adapter's current data, not from views that happen to be on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static int uploadedRowsOfShop(String shopId) {
        SQLiteDatabase db = new Open_Helper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // The count comes straight from the database, so it shows what removal really deleted,
        // independent of the list.
        int n = db.query("tbl_uploadedproducts", null, "shop_id=?", new String[]{shopId}, null, null, null).getCount();
        db.close();
        return n;
    }

    @Test
    public void theDashboardShowsTheShopItsCategoriesAndItsRecentUploads() {
        assertEquals("Ravi Fashions", ((TextView) dashboard.findViewById(R.id.txt_Shop_name)).getText().toString());
        assertEquals("9000000002", ((TextView) dashboard.findViewById(R.id.txt_contact_mo)).getText().toString());

        ListView categories = dashboard.findViewById(R.id.list_sopcatagory);
        assertEquals("[Shirts, T-Shirts, Watches]", rows(categories, R.id.gmailitem_title).toString());
        // Clicking position 1, T-Shirts, must start the catalogue with ID Product_Catagory, that
        // category's id and shop 1.
        categories.performItemClick(null, 1, 1);
        Intent catalogue = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Activity_ProductCatalog.class.getName(), catalogue.getComponent().getClassName());
        assertEquals("Product_Catagory", catalogue.getStringExtra("ID"));
        assertEquals("9", catalogue.getStringExtra("PCAT_id"));
        assertEquals("1", catalogue.getStringExtra("SHOP_ID"));

        ListView recent = dashboard.findViewById(R.id.listviewprodata);
        // Only shop 1's uploads appear, with Denim Shirt (code 12, the later day) before Slim Fit
        // Shirt.
        assertEquals("[Denim Shirt, Slim Fit Shirt]", rows(recent, R.id.product_name).toString());
    }

    @Test
    public void theLetterIconIsDrawnInLightOrange() {
        View icon = dashboard.findViewById(R.id.imageViewshopname);
        Canvas canvas = new Canvas();
        // Drawing onto a bare Canvas lets ShadowCanvas record the round rect the icon paints, and
        // its paint color is compared as an ARGB int.
        icon.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        assertEquals(0xFFFFB74D, drawn.getLastDrawnRoundRect().paint.getColor());
    }

    @Test
    public void removeTakesOneUploadAndClearAllEmptiesOnlyThisShopsList() {
        ListView recent = dashboard.findViewById(R.id.listviewprodata);
        // Removing row 0, Denim Shirt, takes it out of both the list and the table.
        recent.getAdapter().getView(0, null, recent).findViewById(R.id.img_remove).performClick();
        assertEquals("[Slim Fit Shirt]", rows(recent, R.id.product_name).toString());
        assertEquals(1, uploadedRowsOfShop("1"));

        // Clear all hides the list and deletes shop 1's rows, while shop 2's row is kept.
        dashboard.findViewById(R.id.txt_clearall).performClick();
        assertEquals(View.GONE, recent.getVisibility());
        assertEquals(0, uploadedRowsOfShop("1"));
        assertEquals(1, uploadedRowsOfShop("2"));
    }
}
