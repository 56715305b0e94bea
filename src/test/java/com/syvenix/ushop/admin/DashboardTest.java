/*
 * Checks the admin dashboard's counter badges and its logout, with the admin signed in before each
 * test. approveRetailer changes server data through UshopParser before the dashboard is built, so
 * the counts differ from the server's starting data. Badges are waited on rather than read at once
 * because the counters arrive after setup; a pause and resume of the same controller shows the
 * counts are fetched again. One test holds background work to check that destroying the screen
 * closes the counters' progress dialog.
 */
package com.syvenix.ushop.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Admin;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard's badges come from GetCounters, a zero hides its badge; logout asks and closes. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInAdmin(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the retailer id varies; the fixed flags and empty fields are passed the same way on
     * each call. In these tests approving retailer 4 leaves the retailer count at zero.
     */
    private static void approveRetailer(String userId) {
        new UshopParser("UserApproveReject").SaveApproveRejectRetailer(userId, "1", "0", "1", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "1");
    }

    @Test
    public void countersShowPendingItemsAndZeroHidesItsBadge() {
        approveRetailer("4");
        Activity_Admin admin = Robolectric.buildActivity(Activity_Admin.class).setup().get();
        TextView products = admin.findViewById(R.id.counter_product);
        TextView shops = admin.findViewById(R.id.counter_shop);
        View retailers = admin.findViewById(R.id.counter_retailer);

        // The product badge reaching 2 marks the counters as loaded; the other badges are read
        // after it.
        TestSupport.idleUntil(() -> products.getText().toString().equals("2"));

        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals("1", shops.getText().toString());
        assertEquals(View.VISIBLE, shops.getVisibility());
        // A count of zero hides the retailer badge entirely instead of showing 0.
        assertEquals(View.GONE, retailers.getVisibility());
    }

    @Test
    public void aHiddenBadgeShowsAgainWhenItsCountRises() {
        approveRetailer("4");
        ActivityController<Activity_Admin> controller = Robolectric.buildActivity(Activity_Admin.class).setup();
        TextView retailers = controller.get().findViewById(R.id.counter_retailer);
        TestSupport.idleUntil(() -> retailers.getVisibility() == View.GONE);

        // Registers one more retailer directly on the server, taking the retailer count from 0 to
        // 1.
        new UshopParser("UserSave").UserRegister("1", "2", "", "kiran", "kiran123", "Kiran Rao", "Male", "", "9123456789", "",
                "", "", "", "Pune", "411001", "Camp", "", "", "", "");
        // Pause then resume makes the dashboard load the counters again; the badge is waited on
        // below, not read at once.
        controller.pause().resume();

        TestSupport.idleUntil(() -> retailers.getVisibility() == View.VISIBLE);
        assertEquals("1", retailers.getText().toString());
    }

    @Test
    public void leavingWhileTheCountersLoadClosesTheirDialog() throws Exception {
        // The latch is counted down only after destroy, so the counter load is still held back
        // when the screen goes away.
        CountDownLatch slowServer = TestSupport.holdTasks();
        ActivityController<Activity_Admin> controller = Robolectric.buildActivity(Activity_Admin.class).setup();
        // The newest dialog right after setup is taken to be the counters' progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        // A dialog still showing on a destroyed activity would leak its window.
        assertFalse(progress.isShowing());
        slowServer.countDown();
        // Lets the held work finish after the screen is gone.
        TestSupport.finishTasks(); // the late answer finds its dialog closed
    }

    @Test
    public void logoutAsksThenClosesTheDashboard() {
        Activity_Admin admin = Robolectric.buildActivity(Activity_Admin.class).setup().get();
        TextView products = admin.findViewById(R.id.counter_product);
        TestSupport.idleUntil(() -> products.getText().toString().equals("2"));

        admin.findViewById(R.id.layout_adminlogout).performClick();
        // Logout shows a confirmation first instead of closing at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.dialogText().contains("Are you sure, you want to exit AdminLogin..?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Finishing can follow later work on the looper, so the test waits instead of asserting at
        // once.
        TestSupport.idleUntil(admin::isFinishing);
    }
}
