/*
 * Exercises the single-product form from each screen that starts it: a new row saved to the local
 * upload cart, an edit of a queued cart row, and an edit saved on the server. The tests fill the
 * form through its views and simulate the category and gallery pickers with receiveResult. Results
 * are checked in tbl_products through column, or in the server's product list through the parser.
 * pick turns a spinner label into its position and is shared with MultipleProductsTest.
 */
package com.syvenix.ushop.retailer;

import static com.syvenix.ushop.TestSupport.column;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.retailer.CartSupport.picture;
import static com.syvenix.ushop.retailer.RetailerScreens.signInRetailer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvenix.ushop.Activity_AddProductToCart;
import com.syvenix.ushop.Activity_ProductCatalog;
import com.syvenix.ushop.R;
import com.syvenix.ushop.RetailerNewProduct;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** One product's form: mode "A" from the shop dashboard, "U" from the upload cart, "E" from the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class NewProductTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        signInRetailer(app, "1");
    }

    @Test
    public void modeASavePutsARowInTheUploadCart() throws Exception {
        StoreDetails shop = Robolectric.buildActivity(StoreDetails.class,
                new Intent(app, StoreDetails.class).putExtra("SHOP_ID", "1")).setup().get();
        // The single-product button starts the form with no existing product, so save adds a new
        // cart row.
        shop.findViewById(R.id.button_singleproduct).performClick();
        Intent started = shadowOf(shop).getNextStartedActivity();
        assertEquals(RetailerNewProduct.class.getName(), started.getComponent().getClassName());

        RetailerNewProduct form = Robolectric.buildActivity(RetailerNewProduct.class, started).setup().get();
        Spinner brand = (Spinner) form.findViewById(R.id.spinner_brand);
        Spinner colour = (Spinner) form.findViewById(R.id.spinner_color);
        // The brand and colour lists load asynchronously; pick fails on a label that has not
        // arrived yet, hence the wait.
        idleUntil(() -> brand.getCount() > 1 && colour.getCount() > 1);
        ((EditText) form.findViewById(R.id.input_productName)).setText("Oxford Shirt");
        ((EditText) form.findViewById(R.id.input_price)).setText("900");
        ((EditText) form.findViewById(R.id.input_discount)).setText("5");
        brand.setSelection(pick(brand, "Levis"));
        colour.setSelection(pick(colour, "Blue"));

        form.findViewById(R.id.textView_Category).performClick();
        // CODE becomes the category id 8, and the last path segment, "Shirts", becomes the stored
        // category name.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CODE", "8").putExtra("SelctionText", "Men > Men Clothing > Shirts"));
        form.findViewById(R.id.imageView_thumb).performClick();
        // Tapping the thumbnail shows a source-choice dialog, and its gallery button starts the
        // picker whose result is delivered next.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.button_gallary).performClick();
        File photo = picture(app, "shirt.jpg");
        // A single pick carries its file uri in the intent's data, unlike the clip used by the
        // multiple-product form.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        form.findViewById(R.id.button_save).performClick();

        assertEquals("Product added to upload cart", ShadowToast.getTextOfLatestToast());
        // Saving in this mode finishes the form once the row is queued.
        assertTrue(form.isFinishing());
        assertEquals("[Oxford Shirt]", column(app, "tbl_products", "mProduct_Name", "mShop_Id=?", "1").toString());
        // Brand 1 and colour 2 are the ids of the chosen labels, the typed discount 5 is kept,
        // both status fields are 1, and the retailer id 2 is the signed-in retailer's, not shop 1.
        assertEquals("[8|Shirts|1|2|900|5|1|1|2]", column(app, "tbl_products",
                "mProduct_Category_Id||'|'||mProduct_Category_Name||'|'||mProductBrand_Id||'|'||mProduct_ColorId||'|'"
                        + "||mProduct_Prize||'|'||mProduct_Discount||'|'||mmActive||'|'||mItemAvilStatus||'|'||mretailer_Id", null).toString());
        // The thumbnail is a private copy named for its upload; the other slots stay empty, never NULL
        String thumbPath = column(app, "tbl_products", "mPath_Thumbnail", null).get(0);
        assertEquals("[thumb_image.jpg]", column(app, "tbl_products", "mThumbnail", null).toString());
        // The stored thumbnail path lies under the app's files directory and points to an existing
        // file.
        assertTrue(thumbPath.startsWith(app.getFilesDir().getAbsolutePath()) && new File(thumbPath).isFile());
        // Five empty fields joined give four bars; in SQLite a NULL in any one of them makes the
        // whole concatenation NULL, so the expected text would not match.
        assertEquals("[||||]", column(app, "tbl_products",
                "mProduct_Image1||'|'||mProduct_Image5||'|'||mPath_Image1||'|'||mPath_Image5||'|'||mProductCode", null).toString());
    }

    @Test
    public void modeUFromTheCartEditsTheQueuedRowAndTheCartShowsIt() throws Exception {
        // Seeds the cart with one queued row for shop 1 before the cart screen reads the table.
        CartSupport.queueRow(app, "1", "Queued Shirt", "700");
        // The controller is kept so the cart can be stopped while the form runs and resumed
        // afterwards, showing whether it reloads on return.
        ActivityController<Activity_AddProductToCart> cartController = Robolectric.buildActivity(Activity_AddProductToCart.class,
                new Intent(app, Activity_AddProductToCart.class).putExtra("shopid", "1")).setup();
        Activity_AddProductToCart cart = cartController.get();
        ListView list = (ListView) cart.findViewById(R.id.list_addtocart);
        // getView with a null convertView builds row 0 afresh; clicking its pending-product area
        // starts the form in mode "U".
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_pendingproduct).performClick();
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals("U", started.getStringExtra("mode"));

        // Moving the cart to stopped mirrors it going to the background, so the later restart and
        // resume drive its refresh.
        cartController.pause().stop();
        RetailerNewProduct form = Robolectric.buildActivity(RetailerNewProduct.class, started).setup().get();
        EditText name = (EditText) form.findViewById(R.id.input_productName);
        assertEquals("Queued Shirt", name.getText().toString());
        // In this mode the spinners are preselected from the queued row once their lists load;
        // waiting for both to move past position 0 makes save store the row's brand and colour,
        // not the first entries.
        idleUntil(() -> ((Spinner) form.findViewById(R.id.spinner_brand)).getSelectedItemPosition() > 0
                && ((Spinner) form.findViewById(R.id.spinner_color)).getSelectedItemPosition() > 0);
        name.setText("Edited Shirt");
        ((RadioGroup) form.findViewById(R.id.radioGroup_availability)).check(R.id.radio_outofstock);
        form.findViewById(R.id.button_save).performClick();

        assertEquals("Product updated in upload cart", ShadowToast.getTextOfLatestToast());
        assertEquals("[Edited Shirt|3|700|thumb_image.jpg]", column(app, "tbl_products",
                "mProduct_Name||'|'||mItemAvilStatus||'|'||mProduct_Prize||'|'||mThumbnail", null).toString());
        // Only the lifecycle is replayed, and the same ListView's adapter then shows the edit, so
        // the cart re-reads the table when it comes back.
        cartController.restart().resume();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Edited Shirt", ((TextView) row.findViewById(R.id.txt_productname)).getText().toString());
        assertEquals("Out of stock", ((TextView) row.findViewById(R.id.txt_itemstatus)).getText().toString());
    }

    @Test
    public void modeEFromTheCatalogueSavesTheProductOnTheServer() {
        // The name filter "Slim" leaves exactly one product, product 1, whose edit icon is used
        // below.
        Activity_ProductCatalog catalogue = Robolectric.buildActivity(Activity_ProductCatalog.class,
                new Intent(app, Activity_ProductCatalog.class).putExtra("ID", "Name").putExtra("Name", "Slim")
                        .putExtra("SHOP_ID", "1")).setup().get();
        RecyclerView grid = (RecyclerView) catalogue.findViewById(R.id.RecyclerView_productdetails);
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.img_edit_product).performClick();
        Intent started = shadowOf(catalogue).getNextStartedActivity();
        // The edit icon starts the form in mode "E" with the product's id in "pro_id".
        assertEquals("E", started.getStringExtra("mode"));
        assertEquals("1", started.getStringExtra("pro_id"));

        RetailerNewProduct form = Robolectric.buildActivity(RetailerNewProduct.class, started).setup().get();
        EditText price = (EditText) form.findViewById(R.id.input_price);
        Spinner brand = (Spinner) form.findViewById(R.id.spinner_brand);
        // The form loads the product from the server; typing only after the loaded price 1200 and
        // both spinner selections appear keeps the load and the edit in a fixed order.
        idleUntil(() -> price.getText().toString().equals("1200") && brand.getSelectedItemPosition() > 0
                && ((Spinner) form.findViewById(R.id.spinner_color)).getSelectedItemPosition() > 0);
        price.setText("1100");
        form.findViewById(R.id.button_save).performClick();

        // A server save answers with an AlertDialog, not a toast.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Product Successfully Updated",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Reads the product list straight from the server; passing the reply as the assertion
        // message prints it on failure, and the checks cover the new price, the unchanged name and
        // the thumbnail name the server already held.
        String saved = String.valueOf(new UshopParser("RetriveProductList").RetriveProductList("1", "1", "1", "", ""));
        assertTrue(saved, saved.contains("\"Product_Prize\":\"1100\"") && saved.contains("\"Product_Name\":\"Slim Fit Shirt\"")
                && saved.contains("\"Product_Thumbnail\":\"thumb_image.png\""));
    }

    /**
     * Compares labels with equals against the adapter's items, so the items must be Strings; the
     * first match wins, and a missing label fails the test instead of returning a position.
     */
    static int pick(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(text + " not offered");
    }
}
