/*
 * Drives a bottom bar and a badged toolbar item inside a small host activity and checks the log of
 * callbacks each produces. The host writes every options-item call as text into events. The tab
 * test adds its own select and reselect entries to that same list, so one string compares the full
 * order of callbacks.
 */
package com.syvenix.ushop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.syvenix.ushop.Bottombar.BottomBar;
import com.syvenix.ushop.Bottombar.OnTabReselectListener;
import com.syvenix.ushop.Bottombar.OnTabSelectListener;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules MainActivity rests on: re-choosing the current bottom-bar tab reloads it through the
 * reselect listener, and a toolbar badge's click reaches onOptionsItemSelected.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsAndBadgesTest {

    public static class HostActivity extends AppCompatActivity {
        final List<String> events = new ArrayList<>();
        /**
         * Kept from onCreateOptionsMenu so the badge test can click the item's action view.
         */
        MenuItem homeItem;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, where AppCompat reads the activity theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.homemenu, menu);
            homeItem = menu.findItem(R.id.action_homemenu);
            // The badge test relies on this update leaving homeItem with an action view whose
            // click is routed to onOptionsItemSelected.
            MenuItemBadge.update(this, homeItem, new MenuItemBadge.Builder()
                    .iconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_home_black_24dp))
                    .iconTintColor(Color.WHITE)
                    .textBackgroundColor(Color.GREEN)
                    .textColor(Color.WHITE));
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Using the resource entry name rather than the numeric id keeps the expected text,
            // item action_homemenu, readable and fixed.
            events.add("item " + getResources().getResourceEntryName(item.getItemId()));
            return true;
        }
    }

    @Test
    public void choosingTheCurrentTabReselectsItAndAnotherTabSelectsIt() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final List<String> events = activity.events;
        // A null attribute set builds the bar with its defaults; the assertion's first entry is
        // the reselect, so registering the listeners below logs nothing.
        BottomBar bottomBar = new BottomBar(activity, null);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                events.add("select " + tabId);
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                events.add("reselect " + tabId);
            }
        });

        // Choosing the tab that is already current reports a reselect of navigation_home; position
        // 2 is then a different tab and reports a select of navigation_Offers.
        bottomBar.setDefaultTabPosition(bottomBar.getCurrentTabPosition());
        bottomBar.setDefaultTabPosition(2);
        // A click on the Admin tab selects it too and leaves the current position at 4.
        bottomBar.findViewById(R.id.navigation_Admin).performClick();

        assertEquals("[reselect " + R.id.navigation_home + ", select " + R.id.navigation_Offers
                + ", select " + R.id.navigation_Admin + "]", events.toString());
        assertEquals(4, bottomBar.getCurrentTabPosition());
    }

    @Test
    public void aClickOnTheBadgeReachesOnOptionsItemSelected() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Idling the main looper lets the invalidated menu be rebuilt through onCreateOptionsMenu
        // before homeItem is used.
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();

        // The click goes to the badge's action view, not the menu item, to show that the view
        // forwards it.
        activity.homeItem.getActionView().performClick();

        assertEquals("[item action_homemenu]", activity.events.toString());
    }
}
