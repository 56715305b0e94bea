/*
 * Covers adding several products at once. The dashboard's multiple-product button opens the form,
 * whose brand, colour, price and category are filled once for every product. Two gallery images
 * picked in one clip each become a named row, and add-to-cart writes one local tbl_products row
 * per image. column reads the app's local database, and the test checks both the stored fields and
 * the copied image files on disk.
 */
package com.syvenix.ushop.retailer;

import static com.syvenix.ushop.TestSupport.column;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.retailer.CartSupport.picture;
import static com.syvenix.ushop.retailer.NewProductTest.pick;
import static com.syvenix.ushop.retailer.RetailerScreens.signInRetailer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.syvenix.ushop.Activity_Add_MultipleProduct_ToCart;
import com.syvenix.ushop.R;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Several products at once from the shop dashboard, one upload-cart row per picked image. */
@RunWith(RobolectricTestRunner.class)
public class MultipleProductsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        signInRetailer(app, "1");
    }

    @Test
    public void twoPickedImagesBecomeTwoCartRowsEachWithItsOwnFiles() throws Exception {
        // The dashboard is opened for shop 1 so that the intent it starts carries that shop into
        // the form.
        StoreDetails shop = Robolectric.buildActivity(StoreDetails.class,
                new Intent(app, StoreDetails.class).putExtra("SHOP_ID", "1")).setup().get();
        shop.findViewById(R.id.button_multipleproduct).performClick();
        Intent started = shadowOf(shop).getNextStartedActivity();
        assertEquals(Activity_Add_MultipleProduct_ToCart.class.getName(), started.getComponent().getClassName());

        Activity_Add_MultipleProduct_ToCart form = Robolectric.buildActivity(Activity_Add_MultipleProduct_ToCart.class, started).setup().get();
        Spinner brand = (Spinner) form.findViewById(R.id.spinner_brand);
        Spinner colour = (Spinner) form.findViewById(R.id.spinner_color);
        // Both spinners fill asynchronously; waiting for more than one entry each ensures the
        // lists have arrived before pick looks up the labels, since a missing label fails the
        // test.
        idleUntil(() -> brand.getCount() > 1 && colour.getCount() > 1);
        brand.setSelection(pick(brand, "Bata"));
        colour.setSelection(pick(colour, "Black"));
        ((EditText) form.findViewById(R.id.input_price)).setText("1200");
        form.findViewById(R.id.textView_Category).performClick();
        // Simulates the category chooser: CODE becomes the stored category id, and the last
        // segment of SelctionText becomes the stored name, as 13|Sandals in the rows below shows.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CODE", "13").putExtra("SelctionText", "Women > Women Footwear > Sandals"));

        form.findViewById(R.id.button_addimages).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_gallary).performClick();
        // A ClipData with two items stands in for a multi-select gallery reply; the first item
        // comes from newRawUri and the second is added after it.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(app, "a.jpg")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(app, "b.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult delivers the clip to the result request started by the dialog's gallery
        // button.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, picked);
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.layout_products);
        // One form row appears per clip item, each with its own name field.
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.input_productName)).setText("Kolhapuri");
        ((EditText) rows.getChildAt(1).findViewById(R.id.input_productName)).setText("Flip Flop");
        form.findViewById(R.id.button_addtocart).performClick();

        assertEquals("2 Products added to upload cart", ShadowToast.getTextOfLatestToast());
        // Both rows share the form's fields: brand 4 and colour 3 are the ids of the picked
        // labels, the price is 1200 and the discount is 0 since none was typed. Image2 and
        // Path_Image5 are concatenated without a separator and are empty, so each row ends with a
        // bar.
        assertEquals("[Kolhapuri|13|Sandals|4|3|1200|0|1|1|image1.jpg|thumb_image.jpg|,"
                        + " Flip Flop|13|Sandals|4|3|1200|0|1|1|image1.jpg|thumb_image.jpg|]",
                column(app, "tbl_products", "mProduct_Name||'|'||mProduct_Category_Id||'|'||mProduct_Category_Name||'|'"
                        + "||mProductBrand_Id||'|'||mProduct_ColorId||'|'||mProduct_Prize||'|'||mProduct_Discount||'|'||mmActive"
                        + "||'|'||mItemAvilStatus||'|'||mProduct_Image1||'|'||mThumbnail||'|'||mProduct_Image2||mPath_Image5",
                        "mShop_Id=?", "1").toString());
        // the upload renames each file in its folder, so every row's image and thumbnail need a folder of their own
        List<String> images = column(app, "tbl_products", "mPath_Image1", null);
        // Thumbnail paths are read in the same row order as the image paths, so index i pairs one
        // row's image and thumbnail.
        List<String> thumbs = column(app, "tbl_products", "mPath_Thumbnail", null);
        assertNotEquals(new File(images.get(0)).getParent(), new File(images.get(1)).getParent());
        for (int i = 0; i < 2; i++) {
            // Within each row the image and thumbnail share a folder but are different files, and
            // both files exist.
            assertEquals(new File(images.get(i)).getParent(), new File(thumbs.get(i)).getParent());
            assertNotEquals(images.get(i), thumbs.get(i));
            assertTrue(new File(images.get(i)).isFile() && new File(thumbs.get(i)).isFile());
        }
    }
}
