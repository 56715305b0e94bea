/*
 * Tests the path a push takes. The broadcast stores a row in tbl_Notification for the signed-in
 * customer and starts GcmIntentService. Handling that intent posts a notification on
 * youshop_channel whose tap intent is chosen the same way as a tap in the notification list. push
 * returns the service intent that the broadcast started. handle registers the sound resource with
 * ShadowMediaPlayer and then runs the service directly. The last test checks that rows are cleared
 * at fifty and that nothing is stored when no one is signed in.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.syvenix.ushop.Activity_ShopProducts_view;
import com.syvenix.ushop.Activity_View_OfferProducts;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.GcmIntentService;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A push is stored for the signed-in customer and posted on the app's channel, routed like a tap in the list. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every push carries category 13 and shop 2, so its tap should open that shop's category.
     */
    private Intent push(String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                .putExtra("message", message).putExtra("catagoryid", "13").putExtra("shopid", "2");
        context.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the service intent that handling the broadcast started, which the tests pass on
        // to handle.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private long rows(String userId) {
        SQLiteDatabase db = new Open_Helper(context).getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, "tbl_Notification", "UserID=?", new String[]{userId});
        db.close();
        return n;
    }

    /**
     * Robolectric's media player shadow rejects data sources it has no info for, so the
     * notification sound is registered first with an 800 ms duration and no preparation delay.
     */
    private void handle(Intent service) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://"
                + context.getPackageName() + "/" + R.raw.notification)), new ShadowMediaPlayer.MediaInfo(800, 0));
        // create() and then handleIntent() run the service's work synchronously on the test
        // thread.
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
    }

    @Test
    public void aPushIsStoredAndPostedOnTheChannelWithTheShopCategoryRoute() {
        signInCustomer(context, "6", "9876543210", "1", "Pune");

        Intent service = push("New sandals at Ravi Footwear");

        SQLiteDatabase db = new Open_Helper(context).getReadableDatabase();
        Cursor row = db.query("tbl_Notification", new String[]{"UserID", "Notification", "IsRead", "ImageUri", "Offerid", "Catid", "Shop_id"},
                null, null, null, null, null);
        row.moveToFirst();
        assertEquals(1, row.getCount());
        // The columns are joined with pipes and compared in one assertion. Here IsRead is NO,
        // ImageUri is empty, and Offerid is 0 because no offer was sent, while Catid is 13 and
        // Shop_id is 2.
        assertEquals("6|New sandals at Ravi Footwear|NO||0|13|2", row.getString(0) + "|" + row.getString(1) + "|"
                + row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4) + "|" + row.getString(5) + "|" + row.getString(6));
        row.close();
        db.close();

        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        handle(service);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("youshop_channel", posted.getChannelId());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Activity_ShopProducts_view.class.getName(), tap.getComponent().getClassName());
        assertEquals("2", tap.getStringExtra("Shop_Id"));
        assertEquals("13", tap.getStringExtra("PCAT_id"));
    }

    /**
     * The intents go straight to the service with no broadcast, and neither has an image. Each tap
     * must open its own offer rather than the last one posted.
     */
    @Test
    public void eachOfferPushWithoutAnImageOpensItsOwnOffer() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String offer : new String[]{"1", "2"}) {
            handle(new Intent().putExtra("message", "Offer " + offer).putExtra("offerid", offer));
        }
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(Activity_View_OfferProducts.class.getName(), tap.getComponent().getClassName());
            // The offer id is read back from the text, so Offer 2 with substring(6) gives 2.
            assertEquals(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substring(6), tap.getStringExtra("off_Id"));
        }
        // Two notifications means the second did not replace the first.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    /**
     * 50 rows for customer 6 and one for customer 7 are written directly. A push to 6 should then
     * clear 6's old rows and store only the new one, leaving 7's row alone.
     */
    @Test
    public void fiftyRowsClearOnlyThatCustomersRowsAndNoCustomerStoresNothing() {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        for (int i = 0; i < 51; i++) {
            ContentValues values = new ContentValues();
            values.put("UserID", i < 50 ? "6" : "7");
            values.put("Notification", "old " + i);
            db.insert("tbl_Notification", null, values);
        }
        db.close();
        signInCustomer(context, "6", "9876543210", "1", "Pune");

        push("The 51st");
        assertEquals(1, rows("6"));
        assertEquals(1, rows("7"));

        db = new Open_Helper(context).getWritableDatabase();
        // Emptying tbl_Userloin signs everyone out, so the next push has no customer to store a
        // row for.
        db.delete("tbl_Userloin", null, null);
        db.close();
        push("Nobody signed in");
        assertEquals(1, rows("6"));
        // No row was added for 6, and none was stored with an empty user id.
        assertEquals(0, rows(""));
    }
}
