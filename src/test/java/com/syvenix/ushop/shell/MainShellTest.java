/*
 * Robolectric tests that drive MainActivity through its bottom tabs, the double back press to
 * exit, the toolbar badges, the base city chooser and the search box. Before each test the same
 * customer is signed in, and a TestSupport.Server rule is set up around it. A test builds the
 * screen with start(), polls with idleUntil until content that loads later has appeared, and pops
 * started intents with nextScreen to see which screen a tap opened. Badge counts come from rows
 * written straight into the local SQLite tables, so those writes must happen before start().
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.syvenix.ushop.Activity_FAQs;
import com.syvenix.ushop.Activity_Notification;
import com.syvenix.ushop.Activity_Search_Home;
import com.syvenix.ushop.Activity_WishList;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen's tabs, back-to-exit, toolbar badges, base city and search. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * The Robolectric application context, which gives the tests the same SQLite database and
     * GetUserInfo storage that the activity uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * As a JUnit rule, the server is set up and torn down around every test in this class.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Runs before each test, so MainActivity always starts with a signed-in customer whose base
     * city is Pune, the name the city badge test expects.
     */
    @Before
    public void signIn() {
        signInCustomer(context, "6", "9876543210", "1", "Pune");
    }

    /**
     * Each tab is checked only after the previous tab's content has appeared, because content
     * loads after the click returns. The Admin tab starts a separate screen instead of swapping
     * the content area.
     */
    @Test
    public void eachTabShowsItsContent() {
        MainActivity activity = start();
        idleUntil(() -> content(activity).contains("Popular Stores"));

        activity.findViewById(R.id.navigation_forYou).performClick();
        // The newline means the two store names appear one after the other, each on its own line
        // of the screen text.
        idleUntil(() -> content(activity).contains("Ravi Fashions\nRavi Footwear"));
        activity.findViewById(R.id.navigation_Offers).performClick();
        // The offers are counted through the adapter, and the null checks keep the poll from
        // throwing while the list or its adapter does not exist yet. Two is the number of offers
        // expected for Pune.
        idleUntil(() -> {
            RecyclerView offers = activity.findViewById(R.id.RecyclerView_BestSeller);
            return offers != null && offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2;
        });
        activity.findViewById(R.id.navigation_Sell).performClick();
        idleUntil(() -> content(activity).contains("Retailer Sign In"));
        // This tab leaves flContent as it is and starts Activity_FAQs, which the next assertion
        // reads from the started intents.
        activity.findViewById(R.id.navigation_Admin).performClick();

        assertEquals(Activity_FAQs.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    /**
     * The first press only shows the toast. Once more than two seconds pass, the next press is
     * treated as a first press again, and only a press soon after it finishes the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = start();

        activity.onBackPressed();
        assertEquals("Press again to exit You-Shop", ShadowToast.getTextOfLatestToast());
        // Moves the main looper clock on by 2.1 s, just past the two-second window that the first
        // press opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        // This press came after the window had closed, so it shows the toast again instead of
        // exiting.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    /**
     * User 6 gets rows marked NO, no and YES, and user 7 gets one row marked NO. The wishlist gets
     * three product rows with no user column.
     */
    @Test
    public void badgesCountThisUsersUnreadNotificationsAndTheWishlistAndNameTheCity() {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        notification(db, "6", "NO");
        notification(db, "6", "no");
        notification(db, "6", "YES");
        notification(db, "7", "NO");
        for (String product : new String[]{"1", "2", "5"}) {
            ContentValues row = new ContentValues();
            row.put("wProduct_Id", product);
            db.insert("tbl_wishlistproducts", null, row);
        }
        db.close();
        MainActivity activity = start();

        // 2 is user 6's NO and no rows, so both spellings count as unread. The YES row and user
        // 7's row are left out.
        assertEquals("2", badge(activity, R.id.action_notification));
        // 3 is one for each wishlist row inserted above.
        assertEquals("3", badge(activity, R.id.action_wishlist));
        assertEquals("Pune", badge(activity, R.id.action_basedcity));

        // Clicks go to the item's action view, the badge layout that handles them, and not to the
        // menu item itself.
        item(activity, R.id.action_notification).getActionView().performClick();
        assertEquals(Activity_Notification.class.getName(), nextScreen(activity).getComponent().getClassName());
        item(activity, R.id.action_wishlist).getActionView().performClick();
        assertEquals(Activity_WishList.class.getName(), nextScreen(activity).getComponent().getClassName());
        item(activity, R.id.action_basedcity).getActionView().performClick();
        // The city badge starts no screen. It shows the reveal_listitems panel in place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reveal_listitems).getVisibility());
    }

    /**
     * No notification or wishlist rows are written here, so a count of zero hides the badge
     * instead of showing 0.
     */
    @Test
    public void aCountOfNoneHidesItsBadge() {
        MainActivity activity = start();

        assertEquals(View.GONE, MenuItemBadge.getBadgeTextView(item(activity, R.id.action_notification)).getVisibility());
        assertEquals(View.GONE, MenuItemBadge.getBadgeTextView(item(activity, R.id.action_wishlist)).getVisibility());
    }

    /**
     * Picking Mumbai, row 1 of the three rows in the chooser, stores city id 2 and its name,
     * reloads the For You tab and relabels the badge.
     */
    @Test
    public void choosingAnotherCityStoresItAndReloadsTheTab() {
        MainActivity activity = start();
        activity.findViewById(R.id.navigation_forYou).performClick();
        idleUntil(() -> content(activity).contains("Ravi Fashions"));

        item(activity, R.id.action_basedcity).getActionView().performClick();
        RecyclerView cities = activity.findViewById(R.id.gmail_list);
        // The city rows are added after the click, so the test waits for all three before reading
        // row 1.
        idleUntil(() -> cities.getChildCount() == 3);
        assertEquals("Mumbai", screenText(cities.getChildAt(1)).trim());
        cities.getChildAt(1).performClick();

        // A new GetUserInfo reads what was stored, so this checks that the choice was persisted
        // and is not just held by the activity.
        GetUserInfo user = new GetUserInfo(context);
        assertEquals("2", user.getBasedcity());
        assertEquals("Mumbai", user.getBasedcityName());
        // Both conditions are needed so the wait cannot pass while the old Pune store still shows
        // next to the new one.
        idleUntil(() -> content(activity).contains("Meera Styles") && !content(activity).contains("Ravi Fashions"));
        idleUntil(() -> "Mumbai".equals(badge(activity, R.id.action_basedcity)));
    }

    /**
     * A query set with submit false only counts as typing and should open the suggestion panel. A
     * query set with submit true starts the search for the typed text.
     */
    @Test
    public void typingShowsSuggestionsWhoseTapSearchesAndSubmitSearchesTheText() {
        MainActivity activity = start();
        MenuItem search = item(activity, R.id.action_searchproduct);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();

        searchView.setQuery("shirt", false);
        ListView suggestions = activity.findViewById(R.id.suggestion_list);
        idleUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reveal_search).getVisibility());
        // The whole list text is the failure message, so a miss shows which suggestions did
        // appear.
        assertTrue(screenText(suggestions), screenText(suggestions).contains("Levis Shirts"));
        // The row is found by its text rather than its position. The click goes to the row's
        // relative_layout child, the view whose click starts the search.
        for (int i = 0; i < suggestions.getChildCount(); i++) {
            if (screenText(suggestions.getChildAt(i)).trim().equals("Levis Shirts")) {
                suggestions.getChildAt(i).findViewById(R.id.relative_layout).performClick();
            }
        }
        // The tapped suggestion's text is passed in the string extra.
        Intent tapped = nextScreen(activity);
        assertEquals(Activity_Search_Home.class.getName(), tapped.getComponent().getClassName());
        assertEquals("Levis Shirts", tapped.getStringExtra("string"));

        searchView.setQuery("denim", true);
        Intent submitted = nextScreen(activity);
        assertEquals(Activity_Search_Home.class.getName(), submitted.getComponent().getClassName());
        assertEquals("denim", submitted.getStringExtra("string"));
    }

    /**
     * setup() runs the lifecycle through resume. idle() then runs the tasks that were posted to
     * the main looper, so menus and badges are in place before a test reads them.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void notification(SQLiteDatabase db, String userId, String isRead) {
        ContentValues row = new ContentValues();
        row.put("UserID", userId);
        row.put("UserName", "9876543210");
        row.put("Notification", "Summer Sale");
        row.put("IsRead", isRead);
        db.insert("tbl_Notification", null, row);
    }

    /**
     * Gathers all the text under flContent, the container whose fragment changes with the selected
     * tab.
     */
    private static String content(MainActivity activity) {
        return screenText(activity.findViewById(R.id.flContent));
    }

    /**
     * Items are looked up on the toolbar's menu, which holds the badge action views.
     */
    private static MenuItem item(MainActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static String badge(MainActivity activity, int id) {
        return MenuItemBadge.getBadgeTextView(item(activity, id)).getText().toString();
    }

    /**
     * Each call removes and returns the oldest started intent that has not been read yet, so calls
     * must follow the clicks in the same order.
     */
    private static Intent nextScreen(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
