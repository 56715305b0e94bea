/*
 * Covers the two offer screens reached from the offer menu: the offer list, where ticked offers
 * are deactivated, and the new-offer form, where shops, brands and products are ticked in list
 * dialogs, the category comes from the category picker and an image from the gallery chooser. The
 * picker helpers come from CreateCategoryTest. activeOffers reads the server's active offers
 * directly, so each change is checked outside the UI. open builds whichever activity the clicked
 * tile leads to, since both start from the same menu.
 */
package com.syvenix.ushop.admin;

import static com.syvenix.ushop.TestSupport.dialogText;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInAdmin;
import static com.syvenix.ushop.admin.CreateCategoryTest.categoryRow;
import static com.syvenix.ushop.admin.CreateCategoryTest.dialogViewClick;
import static com.syvenix.ushop.admin.CreateCategoryTest.pickedImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Manage_Offer;
import com.syvenix.ushop.Activity_UploadNew_Offers;
import com.syvenix.ushop.Activity_offerDetails_Admin;
import com.syvenix.ushop.Category_for_Admin;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Offers listed and deactivated; a new offer with shops, brands, products, a category and an image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OffersAdminTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        signInAdmin(RuntimeEnvironment.getApplication());
    }

    /**
     * Queried after each change so the server's state, not the screen's, is asserted.
     */
    private static JSONArray activeOffers() throws Exception {
        return new JSONObject(String.valueOf(new UshopParser("RetriveOffers").RetriveOffers("1", "1", "")))
                .getJSONArray("Table");
    }

    private static Activity open(int tile) {
        Activity_Manage_Offer menu = Robolectric.buildActivity(Activity_Manage_Offer.class).setup().get();
        menu.findViewById(tile).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Only layout_manageoffer leads to the offer list; any other tile is built as the upload
        // form.
        return tile == R.id.layout_manageoffer
                ? Robolectric.buildActivity(Activity_offerDetails_Admin.class, next).setup().get()
                : Robolectric.buildActivity(Activity_UploadNew_Offers.class, next).setup().get();
    }

    @Test
    public void tickedOfferIsDeactivatedAndLeavesTheList() throws Exception {
        Activity list = open(R.id.layout_manageoffer);
        RecyclerView offers = list.findViewById(R.id.RecyclerView_offerdetails);
        // Two active offers at the start; reaching that count marks the list as loaded.
        idleUntil(() -> offers.getChildCount() == 2);

        // The first row is checked by title and description so the tick lands on Footwear Week.
        View footwear = offers.getChildAt(0);
        assertEquals("Sandals for the season", ((TextView) footwear.findViewById(R.id.txt_offer_desc)).getText().toString());
        assertEquals("Footwear Week", ((TextView) footwear.findViewById(R.id.txt_offer_title)).getText().toString());
        ((CheckBox) footwear.findViewById(R.id.chk_offer)).setChecked(true);
        // layout_filter is the confirm control here, the same id the category picker uses.
        list.findViewById(R.id.layout_filter).performClick();

        // Waits for both the toast and the reloaded list, which drops to one row.
        idleUntil(() -> ShadowToast.showedToast("Offer Successfully Deactivated..") && offers.getChildCount() == 1);
        assertTrue(screenText(offers).contains("Shirts and sarees at special prices"));
        assertEquals(1, activeOffers().length());
        // Offer 1 is the one left, so Footwear Week had another id.
        assertEquals("1", activeOffers().getJSONObject(0).getString("Offer_Id"));
    }

    /** Ticks the named rows of the picker dialog now showing, then applies it. */
    private static void pickInDialog(String... names) {
        // Always the newest dialog, so this must follow straight after the card click that opens
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.list_data);
        // Waits for the first name only; later names are looked for among whatever rows are laid
        // out at that moment.
        idleUntil(() -> rows.getChildCount() > 0 && screenText(rows).contains(names[0]));
        for (String name : names) {
            // A name with no laid-out row is passed over without failing, unlike the other row
            // lookups, which throw.
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (((TextView) row.findViewById(R.id.textView_AttributeName)).getText().toString().equals(name)) {
                    ((CheckBox) row.findViewById(R.id.chk_filter)).setChecked(true);
                }
            }
        }
        dialog.findViewById(R.id.button_apply).performClick();
    }

    @Test
    public void newOfferIsSavedWithItsChoicesAndItsImageUnderTheNameSent() throws Exception {
        Activity form = open(R.id.layout_addoffer);
        form.findViewById(R.id.cardView_shop).performClick();
        pickInDialog("Ravi Fashions");
        form.findViewById(R.id.cardView_brand).performClick();
        pickInDialog("Levis");
        form.findViewById(R.id.cardView_products).performClick();
        // The list view is kept before typing so the waits below see the same list narrow.
        ListView products = ShadowDialog.getLatestDialog().findViewById(R.id.list_data);
        idleUntil(() -> screenText(products).contains("Analog Watch"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_edittext)).setText("slim");
        idleUntil(() -> products.getChildCount() == 1); // the first row now, not the first product
        pickInDialog("Slim Fit Shirt");

        form.findViewById(R.id.cardView_Category).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Category_for_Admin picker = Robolectric.buildActivity(Category_for_Admin.class, pick).setup().get();
        categoryRow(picker, "Men").performClick();
        // Men then Men Clothing are opened in turn to reach Shirts, two levels down.
        categoryRow(picker, "Men Clothing").performClick();
        ((CheckBox) categoryRow(picker, "Shirts").findViewById(R.id.chk_cat)).setChecked(true);
        picker.findViewById(R.id.layout_filter).performClick();
        // The picker's result is returned by hand, as in the category test.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        form.findViewById(R.id.imageView_offer).performClick();
        dialogViewClick(R.id.button_gallary);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, pickedImage());
        ((EditText) form.findViewById(R.id.input_offerName)).setText("Shirt Fest");
        ((EditText) form.findViewById(R.id.input_offerDescription)).setText("Levis shirts");
        ((EditText) form.findViewById(R.id.input_discount)).setText("15");
        form.findViewById(R.id.button_save).performClick();
        idleUntil(() -> dialogText().contains("Offer upload Complete."));
        // After the completion dialog no progress dialog may still be showing over the form.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }

        // The new offer is expected as the first active offer.
        JSONObject offer = activeOffers().getJSONObject(0);
        // Joined as title, shop, brand, product, category and discount: 1, 1, 1 and 8 are the ids
        // expected for Ravi Fashions, Levis, Slim Fit Shirt and Shirts, and 15 is the discount
        // typed.
        assertEquals("Shirt Fest 1 1 1 8 15", offer.getString("Offer_Title") + " " + offer.getString("Shop_Id") + " "
                + offer.getString("Brand_Id") + " " + offer.getString("Product_Id") + " " + offer.getString("Catagory_Id")
                + " " + offer.getString("Perc_BaseDisc"));
        String image = offer.getString("Offer_Image_Path");
        // The stored path is cut after "/files/" (7 characters), so a path ending /files/a/b.jpg
        // is looked for as a/b.jpg under the upload directory; with no "/files/" indexOf gives -1
        // and the cut starts at 6.
        assertTrue(image, Files.exists(server.uploadDir().resolve(image.substring(image.indexOf("/files/") + 7))));
    }
}
