/*
 * Covers the product detail activity opened with p_Id. It checks the rendered fields, the recently
 * viewed row the activity writes, and the like toggle, compared afterwards with what UshopParser
 * returns. It also checks the wishlist action as seen from MainActivity's toolbar badge. The
 * second test stops MainActivity, runs the detail in front of it, then restarts MainActivity so
 * that its return path must update the badge.
 */
package com.syvenix.ushop.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syvenix.ushop.Activity_product_detail_view;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The product detail opened from a list with "p_Id": product, likes, views, recently viewed and the wishlist. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    /**
     * setup() brings the activity to resumed; its data still loads afterwards, so callers wait on
     * views.
     */
    private static Activity_product_detail_view open(String productId) {
        return Robolectric.buildActivity(Activity_product_detail_view.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_product_detail_view.class).putExtra("p_Id", productId))
                .setup().get();
    }

    /**
     * Counts every row in the table by asking for all columns.
     */
    private static int rows(String table) {
        return TestSupport.column(RuntimeEnvironment.getApplication(), table, "*", null).size();
    }

    @Test
    public void detailShowsTheProductRecordsTheViewAndTogglesTheLike() throws Exception {
        Activity_product_detail_view detail = open("1");
        final TextView like = detail.findViewById(R.id.txt_like);
        // "Liked (1)" means the product starts liked with one like, so a single tap should give
        // "Like (0)". The layout must also be visible before its text is read.
        TestSupport.idleUntil(() -> like.getText().toString().equals("Liked (1)")
                && detail.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
        String screen = TestSupport.screenText(detail.findViewById(R.id.layout_detail));
        assertTrue(screen, screen.contains("Slim Fit Shirt\nRavi Fashions") && screen.contains("1080") && screen.contains("1200")
                && screen.contains("10%off") && screen.contains("Peter England") && screen.contains("Blue"));
        // Opening the detail once leaves exactly one recently viewed row.
        assertEquals(1, rows("tbl_recentproducts"));

        like.performClick();
        TestSupport.idleUntil(() -> like.getText().toString().equals("Like (0)"));

        // Asks the service directly instead of trusting the label: after the unlike, the like
        // count read back must be 0.
        JSONObject counts = new JSONObject(String.valueOf(new UshopParser("ProductLikesForCustomer")
                .ProductLikesForCustomer("1", "6"))).getJSONArray("Table").getJSONObject(0);
        assertEquals("0", counts.getString("No_Of_Likes"));
        assertEquals("4", counts.getString("No_Of_Views"));
    }

    @Test
    public void detailOpenedFromAListAddsToTheWishlistAndMainActivitysBadgeCountRises() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With an empty wishlist the badge stays hidden.
        assertEquals(View.GONE, wishlistBadge(main.get()).getVisibility());
        // Pausing and stopping MainActivity matches it going behind the detail screen.
        main.pause().stop();

        Activity_product_detail_view detail = open("5");
        TestSupport.idleUntil(() -> detail.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.txt_wishlist).performClick();
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());
        // Finishing the detail and then calling restart().resume() on the kept controller replays
        // onRestart, onStart and onResume, where MainActivity has to pick up the new wishlist
        // count.
        detail.finish();

        main.restart().resume();
        TestSupport.idleUntil(() -> wishlistBadge(main.get()).getVisibility() == View.VISIBLE);
        assertEquals("1", wishlistBadge(main.get()).getText().toString());
    }

    /**
     * The badge TextView belongs to the wishlist item of the toolbar's inflated menu, so this is
     * only valid after setup().
     */
    private static TextView wishlistBadge(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        return MenuItemBadge.getBadgeTextView(toolbar.getMenu().findItem(R.id.action_wishlist));
    }
}
