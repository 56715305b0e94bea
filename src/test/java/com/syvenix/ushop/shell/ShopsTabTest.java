/*
 * Robolectric tests of the Shops tab, which is opened for one city through TestSupport.openTab.
 * For Pune, the first test narrows the shop grid with a typed name and a category from a dialog.
 * It then opens the shop that is left, opens one of that shop's categories, and checks the ids
 * carried on each intent. It ends by leaving the shop screen while the server is held, to check
 * that the screen's progress dialog is closed. The second test opens a city with no shops and
 * checks the empty layout and the toast.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvenix.ushop.Activity_ShopProducts_view;
import com.syvenix.ushop.Activity_ShopsProducts_Categary;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Shops tab lists the city's shops, filters them by name and by shop category, and opens a shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTabTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Pune (1) has two shops and Nashik (3) has none, as the two tests below expect.
     */
    private MainActivity openShopsTab(String cityId, String cityName) {
        return TestSupport.openTab(cityId, cityName, R.id.navigation_forYou, R.id.RecyclerView_productdetails);
    }

    @Test
    public void shopsFilteredByNameAndCategoryOpenTheirCategoriesAndProducts() {
        MainActivity main = openShopsTab("1", "Pune");
        RecyclerView grid = main.findViewById(R.id.RecyclerView_productdetails);
        // Both Pune shops are listed before any filter is applied.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        ((EditText) main.findViewById(R.id.txt_edittext)).setText("ravi");
        // The name "ravi" is typed before the category dialog opens. Together with the Footwear
        // category chosen below, it leaves one shop.
        main.findViewById(R.id.img_storecat).performClick();
        // The category dialog is taken from all shown dialogs by the listShopcate list it holds.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.listShopcate) != null).findFirst().get();
        ListView categories = dialog.findViewById(R.id.listShopcate);
        // Waits for the three categories to arrive from the server before reading them.
        idleUntil(() -> categories.getAdapter().getCount() == 3);
        assertEquals("Footwear\nElectronics\nClothing\n", screenText(categories));
        // Position 0 picks Footwear. A null view and id 0 are enough to fire the list's item
        // listener.
        categories.performItemClick(null, 0, 0);
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(screenText(grid), screenText(grid).contains("Ravi Footwear"));
        // Choosing a category also closes the dialog.
        assertTrue(!dialog.isShowing());

        // Opens the single remaining shop, Ravi Footwear, whose intent carries Shop_Id "2".
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent shopIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_ShopsProducts_Categary.class.getName(), shopIntent.getComponent().getClassName());
        assertEquals("2", shopIntent.getStringExtra("Shop_Id"));

        Activity_ShopsProducts_Categary shop = Robolectric.buildActivity(Activity_ShopsProducts_Categary.class, shopIntent).setup().get();
        ListView shopCategories = shop.findViewById(R.id.list_sopcatagory);
        idleUntil(() -> shopCategories.getAdapter().getCount() == 1);
        assertTrue(screenText(shopCategories).contains("Sandals"));
        // The test builds row 0 with the adapter's getView and clicks that row view, rather than
        // using an item click on the list.
        shopCategories.getAdapter().getView(0, null, shopCategories).performClick();
        Intent products = shadowOf(shop).getNextStartedActivity();
        assertEquals(Activity_ShopProducts_view.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("Shop_Id"));
        // 13 is the id of the Sandals category clicked above; Shop_Id "2" is passed along
        // unchanged.
        assertEquals("13", products.getStringExtra("PCAT_id"));

        // left while its categories load, the screen closes its progress dialog
        CountDownLatch slowServer = TestSupport.holdTasks();
        // Because holdTasks keeps the server work waiting, setup finishes with the category load
        // still open, so the latest dialog is that load's dialog.
        ActivityController<Activity_ShopsProducts_Categary> left = Robolectric.buildActivity(Activity_ShopsProducts_Categary.class, shopIntent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Leaves the screen in the normal lifecycle order while the load is still held.
        left.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // Releases the held work so that it does not stay blocked after the test.
        slowServer.countDown();
    }

    @Test
    public void aCityWithoutShopsShowsTheNoDataLayout() {
        MainActivity main = openShopsTab("3", "Nashik");
        // Nashik has no shops, so the no-data layout replaces the list.
        idleUntil(() -> main.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.layout_listdata).getVisibility());
        // The toast text is checked exactly, including its punctuation.
        assertEquals("No Records Found..!!", ShadowToast.getTextOfLatestToast());
    }
}
