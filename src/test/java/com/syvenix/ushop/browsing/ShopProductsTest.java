/*
 * Checks the shop product list started with Shop_Id and PCAT_id extras for a customer signed in
 * for city 1. With an empty category the whole shop's products load, and the search box then
 * narrows them. With a category id, only that category's products appear. Both tests read the
 * product RecyclerView's text and wait for the expected names before asserting.
 */
package com.syvenix.ushop.browsing;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syvenix.ushop.Activity_ShopProducts_view;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's products, by shop or by shop and category, as the shop's category list opens them. */
@RunWith(RobolectricTestRunner.class)
public class ShopProductsTest {
    /**
     * A fresh rule object for each test method.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() throws Exception {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    /**
     * Both extras are always put. An empty category id gives the whole shop, as the first test
     * shows.
     */
    private Activity_ShopProducts_view open(String shopId, String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_ShopProducts_view.class);
        intent.putExtra("Shop_Id", shopId);
        intent.putExtra("PCAT_id", categoryId);
        return Robolectric.buildActivity(Activity_ShopProducts_view.class, intent).setup().get();
    }

    private static String shown(Activity_ShopProducts_view activity) {
        return screenText(activity.findViewById(R.id.RecyclerView_productdetails));
    }

    @Test
    public void theShopsProductsShowAndTheSearchBoxNarrowsThem() {
        // The shop id with no category loads every product of that shop.
        final Activity_ShopProducts_view activity = open("1", "");
        idleUntil(() -> shown(activity).contains("Analog Watch") && shown(activity).contains("Denim Shirt"));

        ((EditText) activity.findViewById(R.id.txt_search)).setText("watch");
        // Waiting for the shirt to disappear, then checking the watch is still there, shows the
        // box filters the list rather than emptying it.
        idleUntil(() -> !shown(activity).contains("Denim Shirt"));
        assertTrue(shown(activity).contains("Analog Watch"));
    }

    @Test
    public void aCategoryShowsOnlyTheShopsProductsUnderIt() {
        final Activity_ShopProducts_view activity = open("1", "4"); // Men Clothing
        idleUntil(() -> shown(activity).contains("Denim Shirt"));
        // The watch belongs to the same shop but another category, so its absence proves the
        // category narrows the list.
        assertFalse(shown(activity).contains("Analog Watch"));
    }
}
