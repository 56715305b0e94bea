/*
 * Drives the Home tab end to end under Robolectric. A product detail is opened first so that one
 * recently viewed row exists. MainActivity is then built, and its four RecyclerViews are watched
 * until each adapter reaches its expected count. The test reads the rendered text and checks the
 * recent card's discounted price. It then taps the first row of each list and reads back the
 * Intent that MainActivity started, through the activity's shadow.
 */
package com.syvenix.ushop.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvenix.ushop.Activity_View_OfferProducts;
import com.syvenix.ushop.Activity_popular_store_details;
import com.syvenix.ushop.Activity_product_detail_view;
import com.syvenix.ushop.Activity_womenProduct_Categories;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home tab of a signed-in customer in Pune shows banners, categories, shops and recently viewed products, each routing to its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * JUnit creates a new test-class instance for each test method, so every test gets its own
     * rule object.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Runs before each test, so both the detail activity and MainActivity start with the same
     * signed-in customer.
     */
    @Before
    public void signIn() {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    @Test
    public void homeTabShowsTheCitysSectionsAndEachRowOpensItsScreen() {
        // a product opened earlier in the detail view is listed as recently viewed
        Robolectric.buildActivity(Activity_product_detail_view.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_product_detail_view.class).putExtra("p_Id", "4")).setup();
        // The detail activity writes the view into tbl_recentproducts. Waiting for exactly one row
        // keeps MainActivity from being built before that row exists, which would leave the recent
        // list empty.
        TestSupport.idleUntil(() -> recentCount() == 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView banners = main.findViewById(R.id.RecyclerView_banner);
        final RecyclerView categories = main.findViewById(R.id.RecyclerView_category);
        final RecyclerView shops = main.findViewById(R.id.RecyclerView_shop);
        final RecyclerView recent = main.findViewById(R.id.RecyclerView_recent);
        // Adapter counts can be reached before layout. The child-count checks on categories and
        // shops make sure laid-out rows exist before click() looks up view holders.
        TestSupport.idleUntil(() -> banners.getAdapter().getItemCount() == 3 && categories.getAdapter().getItemCount() == 3
                && shops.getAdapter().getItemCount() == 2 && recent.getAdapter().getItemCount() == 1
                && categories.getChildCount() > 0 && shops.getChildCount() > 0);
        String screen = TestSupport.screenText(main.findViewById(R.id.flContent));
        assertTrue(screen, screen.contains("Men") && screen.contains("Ravi Fashions") && screen.contains("Analog Watch"));
        // Worked through: 3000 × (100 − 15) / 100 = 2550, shown next to the 15%off label.
        String card = TestSupport.screenText(recent.getChildAt(0)); // 3000 less 15%
        assertTrue(card, card.contains("2550") && card.contains("15%off"));

        // Each click consumes the next started Intent, so every pair of assertions reads only the
        // Intent produced by its own tap.
        Intent next = click(main, banners, 0);
        assertEquals(Activity_View_OfferProducts.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("off_Id"));
        next = click(main, categories, 0);
        assertEquals(Activity_womenProduct_Categories.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Category_Id"));
        next = click(main, shops, 0);
        assertEquals(Activity_popular_store_details.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Shop_Id"));
        next = click(main, recent, 0);
        assertEquals(Activity_product_detail_view.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("p_Id"));
    }

    /**
     * Counts the mpcode values TestSupport.column returns for the recently viewed table.
     */
    private static int recentCount() {
        return TestSupport.column(RuntimeEnvironment.getApplication(), "tbl_recentproducts", "mpcode", null).size();
    }

    private static Intent click(MainActivity main, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // callers must wait for layout before calling this.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        // getNextStartedActivity removes the Intent it returns from the shadow's queue, and
        // returns null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }
}
