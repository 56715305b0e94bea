/*
 * Tests that pushes are stored for whichever customer is signed in when they arrive, and shown by
 * Activity_Notification, which is opened the way a user opens it, through MainActivity's bell.
 * push sends the receive broadcast with a message and optional offer, category and shop ids, so
 * signing in again between pushes splits the rows between customers. Opening the list should show
 * only the current customer's rows, newest first, and mark them read. The search box should filter
 * them, and a tap should route according to which ids the push carried.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Endless_ProductLoading;
import com.syvenix.ushop.Activity_Notification;
import com.syvenix.ushop.Activity_ShopProducts_view;
import com.syvenix.ushop.Activity_View_OfferProducts;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bell lists this customer's notifications newest first, searchable, marks them read and routes a tap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null argument leaves that extra out altogether rather than sending an empty value, and the
     * routing test depends on this.
     */
    private void push(String message, String offer, String category, String shop) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
        if (offer != null) intent.putExtra("offerid", offer);
        if (category != null) intent.putExtra("catagoryid", category);
        if (shop != null) intent.putExtra("shopid", shop);
        // setPackage keeps the broadcast inside this app. The idle() call then delivers it on the
        // main looper before push returns.
        context.sendOrderedBroadcast(intent.setPackage(context.getPackageName()), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the bell on a freshly built MainActivity and builds the notification screen from the
     * intent that click started, so it gets the same extras a real tap would.
     */
    private Activity_Notification openFromTheBell() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_notification);
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open.getComponent() == null) {   // the permission request MainActivity makes on start
            open = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(Activity_Notification.class, open).setup().get();
    }

    /**
     * The row view is built fresh, with no view to reuse, and clicked. This works because the
     * row's click handling is attached to the view that getView returns.
     */
    private static Intent tap(Activity_Notification screen, ListView list, int row) {
        list.getAdapter().getView(row, null, list).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text_Desc)).getText().toString();
    }

    /**
     * SQLite compares text with = case-sensitively, so only rows marked exactly NO are counted.
     */
    private long unread(String userId) {
        SQLiteDatabase db = new Open_Helper(context).getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, "tbl_Notification", "UserID=? AND IsRead='NO'", new String[]{userId});
        db.close();
        return n;
    }

    /**
     * Customer 7 gets one push while signed in, then customer 6 gets two. Opening the list as 6
     * shows only 6's two rows, with the last push first, and marks them read, so 6 has 0 unread
     * while 7 still has 1.
     */
    @Test
    public void theCustomersNotificationsAreListedNewestFirstSearchedAndMarkedRead() {
        signInCustomer(context, "7", "9123456780", "2", "Mumbai");
        push("Mumbai offer", "1", null, null);
        signInCustomer(context, "6", "9876543210", "1", "Pune");
        push("Summer Sale is on", "1", null, null);
        push("New sandals at Ravi Footwear", null, "13", "2");

        Activity_Notification screen = openFromTheBell();
        ListView list = screen.findViewById(R.id.List_Notification);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New sandals at Ravi Footwear", text(list, 0));
        assertEquals("Summer Sale is on", text(list, 1));
        assertEquals(0, unread("6"));
        assertEquals(1, unread("7"));

        ((EditText) screen.findViewById(R.id.serchNotification)).setText("sale");
        // Typing sale leaves only Summer Sale is on, so the filter ignores case.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Summer Sale is on", text(list, 0));
    }

    /**
     * The four pushes are listed in reverse order. Row 0 has offer 1, row 1 has shop 2 with
     * category 13, row 2 has only shop 1, and row 3 has only category 8. An offer opens its
     * products, a shop opens its products with or without a category, and a category alone opens
     * the category listing.
     */
    @Test
    public void aTapRoutesToTheOfferTheShopsCategoryTheShopOrTheCategory() {
        signInCustomer(context, "6", "9876543210", "1", "Pune");
        push("Shirts arrived", null, "8", null);
        push("Visit Ravi Fashions", null, null, "1");
        push("New sandals at Ravi Footwear", null, "13", "2");
        push("Summer Sale is on", "1", null, null);
        Activity_Notification screen = openFromTheBell();
        ListView list = screen.findViewById(R.id.List_Notification);

        Intent offer = tap(screen, list, 0);
        assertEquals(Activity_View_OfferProducts.class.getName(), offer.getComponent().getClassName());
        assertEquals("1", offer.getStringExtra("off_Id"));
        Intent shopCategory = tap(screen, list, 1);
        assertEquals(Activity_ShopProducts_view.class.getName(), shopCategory.getComponent().getClassName());
        assertEquals("2", shopCategory.getStringExtra("Shop_Id"));
        assertEquals("13", shopCategory.getStringExtra("PCAT_id"));
        Intent shop = tap(screen, list, 2);
        assertEquals(Activity_ShopProducts_view.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("Shop_Id"));
        // A missing category is passed on as an empty string, not as null.
        assertEquals("", shop.getStringExtra("PCAT_id"));
        Intent category = tap(screen, list, 3);
        assertEquals(Activity_Endless_ProductLoading.class.getName(), category.getComponent().getClassName());
        assertEquals("8", category.getStringExtra("CategoryId"));
        // With no main category, maincatid is also an empty string.
        assertEquals("", category.getStringExtra("maincatid"));
    }
}
