/*
 * Covers Activity_AddProductToCart, the upload cart of one shop, and UploadImgService, which the
 * cart starts to upload the queued products. setUp signs ravi in to shop 1 and queues three
 * products, two for shop 1 and one for shop 2, so a test can check that only the opened shop's
 * rows are touched. clickUploadAndRunTheService clicks upload, takes the recorded service intent
 * and runs the service by hand, because Robolectric records startService without creating the
 * service. Results are read back from the local tables through column and from the server's upload
 * folder.
 */
package com.syvenix.ushop.retailer;

import static com.syvenix.ushop.TestSupport.column;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.retailer.CartSupport.queueRow;
import static com.syvenix.ushop.retailer.RetailerScreens.signInRetailer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ListView;

import com.syvenix.ushop.Activity_AddProductToCart;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.R;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.UploadImgService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

/** The upload cart lists the shop's queued products, removes one, and uploads the rest through UploadImgService. */
@RunWith(RobolectricTestRunner.class)
public class UploadCartTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    /**
     * The single application context serves the database, the started-service record and every
     * intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        signInRetailer(app, "1");
        queueRow(app, "1", "Linen Kurta", "800");
        queueRow(app, "1", "Check Shirt", "650");
        queueRow(app, "2", "Canvas Shoes", "999");
    }

    private Activity_AddProductToCart openCart() {
        // The cart is given its shop under the key shopid, not under SHOP_ID as StoreDetails is.
        return Robolectric.buildActivity(Activity_AddProductToCart.class,
                new Intent(app, Activity_AddProductToCart.class).putExtra("shopid", "1")).setup().get();
    }

    private void clickUploadAndRunTheService(Activity_AddProductToCart cart) {
        cart.findViewById(R.id.upload_product).performClick();
        // Taking the next started service also removes it from the record, so a second upload in
        // the same test needs a newly started one.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("the upload service was not started", service);
        // startCommand with flags 0 and start id 1 delivers the intent once, as the system would.
        Robolectric.buildService(UploadImgService.class, service).create().startCommand(0, 1);
    }

    private static String cartBadge(StoreDetails dashboard) {
        // The badge is the text view MenuItemBadge attached to the cart item of the toolbar found
        // by the id action_bar.
        MenuItem cart = ((Toolbar) dashboard.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_addtocart);
        return MenuItemBadge.getBadgeTextView(cart).getText().toString();
    }

    @Test
    public void uploadGivesEachProductItsOwnIdAndFolderThenClearsTheCart() throws Exception {
        ActivityController<StoreDetails> dashboard = Robolectric.buildActivity(StoreDetails.class,
                new Intent(app, StoreDetails.class).putExtra("SHOP_ID", "1")).setup();
        // The badge counts only shop 1's two queued products, not shop 2's.
        assertEquals("2", cartBadge(dashboard.get()));
        Activity_AddProductToCart cart = openCart();
        ListView list = (ListView) cart.findViewById(R.id.list_addtocart);
        assertEquals(2, list.getAdapter().getCount());

        clickUploadAndRunTheService(cart);
        // The upload counts as done once both of shop 1's products are in tbl_uploadedproducts and
        // tbl_ProductID is empty again.
        idleUntil(() -> column(app, "tbl_uploadedproducts", "pcode", null).size() == 2
                && column(app, "tbl_ProductID", "mProductID", null).isEmpty());

        // Only shop 2's product is left queued.
        assertEquals("[Canvas Shoes]", column(app, "tbl_products", "mProduct_Name", null).toString());
        List<String> ids = column(app, "tbl_uploadedproducts", "pcode", null);
        // Each upload gets its own id from the server, and both its image and its thumbnail sit in
        // a folder named after that id.
        assertNotEquals(ids.get(0), ids.get(1));
        for (String id : ids) {
            assertTrue(Files.isRegularFile(server.uploadDir().resolve("Product/" + id + "/image1.jpg")));
            assertTrue(Files.isRegularFile(server.uploadDir().resolve("Product/" + id + "/thumb_image.jpg")));
            String saved = String.valueOf(new UshopParser("RetriveProductList").RetriveProductList("1", id, "1", "", ""));
            assertTrue(saved, saved.contains("/Product/" + id + "/image1.jpg"));
        }
        assertEquals("[Check Shirt, Linen Kurta]", column(app, "tbl_uploadedproducts", "Product_name",
                "shop_id=?", "1").stream().sorted().collect(java.util.stream.Collectors.toList()).toString());
        // The test expects a pause and resume to refresh the badge to 0.
        dashboard.pause().resume();
        idleUntil(() -> "0".equals(cartBadge(dashboard.get())));
    }

    @Test
    public void removeTakesTheRowOutAndOnlyTickedRowsAreUploaded() {
        Activity_AddProductToCart cart = openCart();
        ListView list = (ListView) cart.findViewById(R.id.list_addtocart);
        // Remove on the first row takes it out of the list and out of tbl_products, leaving one
        // row for shop 1 and the row for shop 2.
        list.getAdapter().getView(0, null, list).findViewById(R.id.product_remove).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, column(app, "tbl_products", "id", null).size());

        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chk_product)).setChecked(true);
        // the row is drawn again, as on scrolling: the tick must stay
        list.getAdapter().getView(0, null, list);
        // Only the ticked row goes up, so shop 2's Canvas Shoes is the one product left.
        clickUploadAndRunTheService(cart);
        idleUntil(() -> column(app, "tbl_uploadedproducts", "pcode", null).size() == 1);
        assertEquals("[Canvas Shoes]", column(app, "tbl_products", "mProduct_Name", null).toString());
    }

    @Test
    public void failedUploadKeepsTheProductsAndLeavesTheCartUsable() {
        Activity_AddProductToCart cart = openCart();
        // With the server stopped the upload fails; the run's end is seen by tbl_ProductID
        // emptying, and all three products stay queued.
        server.stop();
        clickUploadAndRunTheService(cart);
        idleUntil(() -> column(app, "tbl_ProductID", "mProductID", null).isEmpty());
        assertEquals(3, column(app, "tbl_products", "id", null).size());

        // A second upload from a new cart must not be answered with the in-process toast after the
        // failed run.
        clickUploadAndRunTheService(openCart());
        assertNotEquals("Please wait, Product Upload In Process.. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productTheServerRefusesStaysInTheCart() throws Exception {
        // A shop 3 product whose price is not a number, which the test expects the server to
        // refuse.
        queueRow(app, "3", "Bad Price", "ninety");
        Activity_AddProductToCart cart = Robolectric.buildActivity(Activity_AddProductToCart.class,
                new Intent(app, Activity_AddProductToCart.class).putExtra("shopid", "3")).setup().get();
        clickUploadAndRunTheService(cart);
        idleUntil(() -> column(app, "tbl_ProductID", "mProductID", null).isEmpty());
        // The refusal is shown as a connection error, the product stays queued and nothing is
        // recorded as uploaded.
        assertEquals("Server Connection Error...", ShadowToast.getTextOfLatestToast());
        assertEquals("[Bad Price]", column(app, "tbl_products", "mProduct_Name", "mShop_Id=?", "3").toString());
        assertTrue(column(app, "tbl_uploadedproducts", "pcode", null).isEmpty());
    }
}
