/*
 * Exercises the offer product list that is opened with an off_Id extra. Each test signs in for a
 * chosen city, starts the activity and waits on the text rendered in its product RecyclerView.
 * Sorting and filtering go through dialogs fetched with ShadowDialog.getLatestDialog, so each
 * dialog is looked up right after the click that opens it. The last test covers an offer with
 * nothing in the city, where the activity shows a toast and finishes.
 */
package com.syvenix.ushop.browsing;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.syvenix.ushop.Activity_View_OfferProducts;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An offer's products as NewOfferFragment opens them, with filter and sort. */
@RunWith(RobolectricTestRunner.class)
public class OfferProductsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Signs in first because the city id passed here differs between tests and changes which
     * products come back. setup() takes the activity through create, start and resume.
     */
    private Activity_View_OfferProducts offer(String cityId, String offerId) {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", cityId, "Pune");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_View_OfferProducts.class);
        intent.putExtra("off_Id", offerId);
        return Robolectric.buildActivity(Activity_View_OfferProducts.class, intent).setup().get();
    }

    /**
     * Flattens all text in the product grid into one string, so row order can be compared with
     * indexOf.
     */
    private static String shown(Activity_View_OfferProducts activity) {
        return screenText(activity.findViewById(R.id.RecyclerView_productdetails));
    }

    @Test
    public void offerProductsShowWithTheFilterBarAndSortHighToLow() {
        final Activity_View_OfferProducts activity = offer("1", "1");
        // Both names must be present before ordering is compared, since indexOf gives −1 for a
        // missing name.
        idleUntil(() -> shown(activity).contains("Denim Shirt") && shown(activity).contains("Slim Fit Shirt"));
        assertTrue(shown(activity).contains("20%"));
        // The filter bar is checked only after products have loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_filter).getVisibility());

        activity.findViewById(R.id.btn_short).performClick();
        // The latest dialog is the sort dialog that the previous click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_hightolow).performClick();
        // 1200 (1500 less 20%) before 1080 (1200 less 10%)
        idleUntil(() -> shown(activity).indexOf("Denim Shirt") < shown(activity).indexOf("Slim Fit Shirt"));
    }

    @Test
    public void theShopFilterReloadShowsItsProductsWithTheirDiscounts() {
        final Activity_View_OfferProducts activity = offer("1", "1");
        idleUntil(() -> shown(activity).contains("Denim Shirt"));

        activity.findViewById(R.id.btn_filter).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView rows = dialog.findViewById(R.id.listdata);
        dialog.findViewById(R.id.txt_shop).performClick();
        // The shop tab fills asynchronously; two rows with the first shop on top is the unfiltered
        // list.
        idleUntil(() -> rows.getChildCount() == 2 && screenText(rows).startsWith("Ravi Fashions"));
        ((EditText) dialog.findViewById(R.id.txt_edittext)).setText("fash");
        // Both counts are awaited: the adapter filters first and the ListView lays out the
        // remaining row later, and getChildAt(0) needs that laid-out row.
        idleUntil(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        // Ticks the row's checkbox by click, as a user would.
        rows.getChildAt(0).findViewById(R.id.chk_filter).performClick();
        dialog.findViewById(R.id.button_apply).performClick();

        // shop 1's products, discounts shown as the first load shows them
        idleUntil(() -> shown(activity).contains("Analog Watch"));
        // Passing the grid text as the message shows what was rendered if the discount is missing.
        assertTrue(shown(activity), shown(activity).contains("15%"));

        // Opened again, the dialog shows the shop tab with the tick kept, and typing filters it.
        activity.findViewById(R.id.btn_filter).performClick();
        // The second click gives a fresh dialog, so its ListView is looked up again rather than
        // reusing the first dialog's rows.
        final Dialog again = ShadowDialog.getLatestDialog();
        final ListView shops = again.findViewById(R.id.listdata);
        ((EditText) again.findViewById(R.id.txt_edittext)).setText("fash");
        idleUntil(() -> shops.getAdapter().getCount() == 1 && shops.getChildCount() == 1);
        assertTrue(screenText(shops).contains("Ravi Fashions"));
        // The checked state is read from the one row left after filtering.
        assertTrue(((CheckBox) shops.getChildAt(0).findViewById(R.id.chk_filter)).isChecked());
    }

    @Test
    public void anOfferWithNoProductsInTheCitySaysSoAndCloses() {
        Activity_View_OfferProducts activity = offer("2", "2"); // Footwear Week has only a Pune product
        // The expected text must match exactly; the search screen's empty toast differs from this
        // one by a capital P.
        idleUntil(() -> "No product Found..!!".equals(ShadowToast.getTextOfLatestToast()));
        // isFinishing is true once finish() has been called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
