/*
 * Tests the keyword search screen, started with the keyword in the "string" extra, for a customer
 * signed in for city 1. Each test first waits until results render in the search RecyclerView.
 * Each then drives one feature: the filter bar and sort dialog, a second query typed into the
 * toolbar SearchView, a shop or brand tick in the filter dialog, or the empty state. Filter
 * dialogs are reached through ShadowDialog.getLatestDialog. Their ListView is awaited on both
 * adapter count and laid-out children before a row's checkbox is clicked.
 */
package com.syvenix.ushop.browsing;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.syvenix.ushop.Activity_Search_Home;
import com.syvenix.ushop.R;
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

/** The keyword search opened from MainActivity's toolbar, its filter bar, filter dialog, sort and search again. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
    /**
     * A new rule object for every test, since JUnit builds one instance per test method.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() throws Exception {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    /**
     * The keyword goes in the "string" extra; setup() resumes the activity, which then loads
     * results for it.
     */
    private Activity_Search_Home search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Search_Home.class);
        intent.putExtra("string", keyword);
        return Robolectric.buildActivity(Activity_Search_Home.class, intent).setup().get();
    }

    /**
     * All text in the result grid, flattened so names can be found and ordered with indexOf.
     */
    private static String shown(Activity_Search_Home activity) {
        return screenText(activity.findViewById(R.id.RecyclerView_search_productdetails));
    }

    @Test
    public void keywordResultsShowWithTheFilterBarAndSortByPrice() {
        final Activity_Search_Home activity = search("shirt");
        idleUntil(() -> shown(activity).contains("Denim Shirt"));
        String text = shown(activity);
        assertTrue(text, text.contains("Slim Fit Shirt") && text.contains("Cotton T-Shirt"));
        assertFalse(text, text.contains("Linen Shirt")); // a Mumbai shop's
        // The filter bar only matters once results exist, so it is checked after loading.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_filter).getVisibility());

        activity.findViewById(R.id.btn_short).performClick();
        // The latest dialog is the sort dialog opened by the click just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_lowtohigh).performClick();
        // The wait stops once the two cheaper items have swapped. The next assertion then places
        // the third item after them.
        idleUntil(() -> shown(activity).indexOf("Cotton T-Shirt") < shown(activity).indexOf("Slim Fit Shirt"));
        text = shown(activity);
        // 500 < 1080 (1200 less 10%) < 1200 (1500 less 20%)
        assertTrue(text, text.indexOf("Slim Fit Shirt") < text.indexOf("Denim Shirt"));
    }

    @Test
    public void searchingAgainFromTheToolbarShowsTheNewResults() {
        final Activity_Search_Home activity = search("shirt");
        idleUntil(() -> shown(activity).contains("Denim Shirt"));

        // The activity's toolbar is found by the action_bar id, and the search item is taken from
        // its menu.
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // The item is expanded before setQuery so the SearchView is ready. Passing true submits
        // the query as pressing search does.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("watch", true);

        // Requiring the old result to be gone as well catches a grid that only adds new rows.
        idleUntil(() -> shown(activity).contains("Analog Watch") && !shown(activity).contains("Denim Shirt"));
    }

    @Test
    public void shopFilterTicksTheRowTappedAfterTypingAndLoadsThatShopsProducts() {
        final Activity_Search_Home activity = search("shirt");
        idleUntil(() -> shown(activity).contains("Denim Shirt"));

        activity.findViewById(R.id.btn_filter).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView rows = dialog.findViewById(R.id.listdata);
        dialog.findViewById(R.id.txt_shop).performClick();
        idleUntil(() -> rows.getAdapter().getCount() == 2); // Ravi Fashions, Ravi Footwear
        ((EditText) dialog.findViewById(R.id.txt_edittext)).setText("foot");
        // Typing narrows the shops to the footwear one. Waiting on the child count too ensures
        // getChildAt(0) is that row.
        idleUntil(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        assertTrue(screenText(rows).contains("Ravi Footwear"));
        rows.getChildAt(0).findViewById(R.id.chk_filter).performClick();
        dialog.findViewById(R.id.button_apply).performClick();

        // Applying reloads the grid for the ticked shop only, so the shirts from the first load
        // must be gone.
        idleUntil(() -> shown(activity).contains("Leather Sandals"));
        assertFalse(shown(activity).contains("Denim Shirt"));

        // Opened again, the dialog shows the shop tab with the tick kept, and typing filters it.
        activity.findViewById(R.id.btn_filter).performClick();
        // The second click opens a new dialog, so its ListView is fetched again.
        final Dialog again = ShadowDialog.getLatestDialog();
        final ListView shops = again.findViewById(R.id.listdata);
        ((EditText) again.findViewById(R.id.txt_edittext)).setText("foot");
        idleUntil(() -> shops.getAdapter().getCount() == 1 && shops.getChildCount() == 1);
        // The tick is read from the single row left after typing the same text.
        assertTrue(((CheckBox) shops.getChildAt(0).findViewById(R.id.chk_filter)).isChecked());
    }

    @Test
    public void aBrandTickNarrowsTheResultsToThatBrand() throws Exception {
        final Activity_Search_Home activity = search("shirt");
        idleUntil(() -> shown(activity).contains("Denim Shirt"));

        activity.findViewById(R.id.btn_filter).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView rows = dialog.findViewById(R.id.listdata);
        // Switching to the brand tab reuses the same ListView, so rows now holds brands.
        dialog.findViewById(R.id.txt_brand).performClick();
        TestSupport.finishTasks(); // the brand list is fetched again for the tab
        idleUntil(() -> screenText(rows).contains("Levis"));
        ((EditText) dialog.findViewById(R.id.txt_edittext)).setText("titan");
        // The typed text leaves one brand; both counts are awaited before the row is touched.
        idleUntil(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.chk_filter).performClick();
        // a look at the shop tab before applying keeps the brand tick
        dialog.findViewById(R.id.txt_shop).performClick();
        // Waiting for a shop name proves the tab really switched before going back to brands.
        idleUntil(() -> screenText(rows).contains("Ravi Fashions"));
        dialog.findViewById(R.id.txt_brand).performClick();
        // Returning to the brand tab refetches its list again, so pending tasks are finished
        // before applying.
        TestSupport.finishTasks();
        dialog.findViewById(R.id.button_apply).performClick();

        idleUntil(() -> shown(activity).contains("Analog Watch"));
        // Neither shirts nor sandals may remain, so the brand tick alone decided the results.
        assertFalse(shown(activity), shown(activity).contains("Shirt") || shown(activity).contains("Sandals"));
    }

    @Test
    public void aSearchWithNoResultsSaysSoAndHidesTheGridAndFilterBar() {
        // A keyword with no matching product.
        final Activity_Search_Home activity = search("zzzz");
        idleUntil(() -> "No Product Found..!!".equals(ShadowToast.getTextOfLatestToast()));
        // In the empty state the search layout is shown, while the grid and the filter bar are
        // GONE rather than merely INVISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.RecyclerView_search_productdetails).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_filter).getVisibility());
    }
}
