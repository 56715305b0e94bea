/*
 * Robolectric tests of the wishlist, for a customer signed in before each test. addToWishlist
 * opens a product's detail page, waits for it to load and taps its wishlist button. The first test
 * adds products 1 and 3, checks that the newest is listed first, deletes that row and opens the
 * one that is left. The second test opens the wishlist while it is empty, adds a product while the
 * list is stopped, and checks that the rows show again when it resumes.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvenix.ushop.Activity_WishList;
import com.syvenix.ushop.Activity_product_detail_view;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Products added from their detail page are listed newest first, deleted and opened again. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        // Every wishlist row here belongs to customer 6 in Pune.
        signInCustomer(context, "6", "9876543210", "1", "Pune");
    }

    /**
     * Opens the detail page for one product through its "p_Id" extra and adds that product to the
     * wishlist.
     */
    private void addToWishlist(String productId) {
        Activity_product_detail_view detail = Robolectric.buildActivity(Activity_product_detail_view.class,
                new Intent(context, Activity_product_detail_view.class).putExtra("p_Id", productId)).setup().get();
        // The wishlist button is tapped only after the details are shown.
        idleUntil(() -> detail.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.txt_wishlist).performClick();
    }

    @Test
    public void wishlistRowsNewestFirstAreDeletedAndOpened() {
        addToWishlist("1");
        addToWishlist("3");
        Activity_WishList wishlist = Robolectric.buildActivity(Activity_WishList.class).setup().get();
        RecyclerView rows = wishlist.findViewById(R.id.RecyclerView_BestSeller);
        // Counts the laid-out row views, so it waits until both rows are shown.
        idleUntil(() -> rows.getChildCount() == 2);
        String shown = screenText(rows);
        // Product 3, the Cotton T-Shirt, was added last, so it comes before product 1, the Slim
        // Fit Shirt.
        assertTrue(shown, shown.indexOf("Cotton T-Shirt") < shown.indexOf("Slim Fit Shirt"));
        assertTrue(shown, shown.contains("1080"));

        // Row 0 is the newest row, product 3. Its delete icon leaves only product 1.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_dlt).performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        assertTrue(screenText(rows).contains("Slim Fit Shirt"));

        // A click on the whole row, not on its delete icon, opens the product again with "p_Id"
        // "1".
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(wishlist).getNextStartedActivity();
        assertEquals(Activity_product_detail_view.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("p_Id"));
    }

    @Test
    public void anEmptyWishlistShowsItsRowsAgainOnReturn() {
        // The controller is kept so that this same activity can be stopped and then resumed.
        ActivityController<Activity_WishList> controller = Robolectric.buildActivity(Activity_WishList.class).setup();
        Activity_WishList wishlist = controller.get();
        assertEquals(View.VISIBLE, wishlist.findViewById(R.id.layout_no_data).getVisibility());

        // The list is stopped while a product is added from another screen. It must refresh when
        // it resumes, not only when it is created.
        controller.pause().stop();
        addToWishlist("3");
        controller.restart().resume();

        RecyclerView rows = wishlist.findViewById(R.id.RecyclerView_BestSeller);
        // Both visibilities have already switched when resume returns; only the row's text needs
        // waiting.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, wishlist.findViewById(R.id.layout_no_data).getVisibility());
        idleUntil(() -> screenText(rows).contains("Cotton T-Shirt"));
    }
}
