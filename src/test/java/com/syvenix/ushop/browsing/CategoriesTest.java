/*
 * Walks the customer category screens under Robolectric, signed in as a Pune customer. The path
 * runs from the all-categories grid, or a level-two grid, down to the product list. Each step taps
 * a row by its shown name, asserts the id extra on the intent that tap started, and builds the
 * next screen from that intent. Each id is therefore checked under the key the sender writes and
 * the receiver reads.
 */
package com.syvenix.ushop.browsing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.syvenix.ushop.Activity_Endless_ProductLoading;
import com.syvenix.ushop.Activity_MensCat_Menu;
import com.syvenix.ushop.Activity_Mens_cat;
import com.syvenix.ushop.Activity_womenProduct_Categories;
import com.syvenix.ushop.AllCategory;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category screens lead down the tree to the category's products, each sending the id its receiver reads. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    /** Starts the screen with the intent its caller sent. */
    private static <T extends Activity> T start(Class<T> screen, Intent sent) {
        // Fails if the intent was not aimed at the expected screen. The copy gets an explicit
        // class with the application context so Robolectric can build the activity from it.
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, new Intent(sent).setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Taps the grid row showing the name; returns what that started. */
    private static Intent tap(Activity activity, AbsListView grid, String name) {
        // Rows are compared by equality on the name plus a newline, so a row whose text only
        // contains the name is not tapped.
        TestSupport.idleUntil(() -> TestSupport.screenText(grid).contains(name + "\n"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestSupport.screenText(grid.getChildAt(i)).equals(name + "\n")) {
                // Only laid-out children are searched. The application's shadow returns the
                // started intent whichever context started it.
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void allCategoriesThenTheSubCategoryMenuOpenTheCategorysProducts() {
        AllCategory all = Robolectric.buildActivity(AllCategory.class).setup().get();
        Intent sent = tap(all, (GridView) all.findViewById(R.id.cat_all_grid), "Men");
        assertEquals("1", sent.getStringExtra("Category_Id"));

        Activity_MensCat_Menu menu = start(Activity_MensCat_Menu.class, sent);
        final ExpandableListView list = menu.findViewById(R.id.expandableListView);
        // Men has two groups and their order is not assumed, so the index of Men Clothing is
        // looked up.
        TestSupport.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        int group = list.getExpandableListAdapter().getGroup(0).equals("Men Clothing") ? 0 : 1;
        list.expandGroup(group);
        // Idling the main looper after expanding lays out the child rows before tap searches them.
        shadowOf(Looper.getMainLooper()).idle();
        sent = tap(menu, list, "T-Shirts");
        // The sub-category menu sends CategoryId and maincatid, not the Category_Id key that the
        // grids use.
        assertEquals("9", sent.getStringExtra("CategoryId"));
        assertEquals("4", sent.getStringExtra("maincatid"));
        start(Activity_Endless_ProductLoading.class, sent);
    }

    @Test
    public void levelTwoAndLevelThreeGridsOpenTheCategorysProducts() {
        Activity_womenProduct_Categories level2 = Robolectric.buildActivity(Activity_womenProduct_Categories.class,
                new Intent().putExtra("Category_Id", "2")).setup().get();
        Intent sent = tap(level2, (GridView) level2.findViewById(R.id.my_women_gridview), "Women Footwear");
        assertEquals("7", sent.getStringExtra("Category_Id"));

        Activity_Mens_cat level3 = start(Activity_Mens_cat.class, sent);
        sent = tap(level3, (GridView) level3.findViewById(R.id.my_women_gridview), "Sandals");
        // The level-three grid also sends CategoryId, the key the product list is opened with.
        assertEquals("13", sent.getStringExtra("CategoryId"));
        start(Activity_Endless_ProductLoading.class, sent);
    }
}
