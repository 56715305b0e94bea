/*
 * Opens a store's details with Shop_Id "1" before each test and checks what it shows. The first
 * test waits for the product grid and then reads all text in the window. The second drives the
 * three actions in order: call after a confirm dialog, a geo map view, and a share. Each action is
 * read from the next Intent in the activity shadow's queue.
 */
package com.syvenix.ushop.browsing;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.syvenix.ushop.Activity_popular_store_details;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A store's details with call, map and share, and its products. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    /**
     * Rebuilt in setUp for every test, so each test starts from a freshly resumed activity.
     */
    private Activity_popular_store_details activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_popular_store_details.class);
        intent.putExtra("Shop_Id", "1");
        // setup() runs create, start and resume; details and products arrive later and are awaited
        // in the tests.
        activity = Robolectric.buildActivity(Activity_popular_store_details.class, intent).setup().get();
    }

    @Test
    public void theStoresDetailsAndProductsShow() {
        // All details are read only after the grid shows a product, so the header text is present
        // too.
        idleUntil(() -> screenText(activity.findViewById(R.id.list_grid)).contains("Analog Watch"));
        String text = screenText(activity.getWindow().getDecorView());
        // Owner and address lines are matched with their rendered labels.
        assertTrue(text, text.contains("Ravi Fashions") && text.contains("Owner : Ravi Kumar") && text.contains("12 FC Road"));
        assertTrue(text, screenText(activity.findViewById(R.id.list_grid)).contains("Denim Shirt"));
    }

    @Test
    public void callMapAndShareStartTheirIntents() {
        // The contact number must be shown before it can be tapped.
        idleUntil(() -> screenText(activity.findViewById(R.id.txt_contact_mo)).contains("9000000002"));
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity shadow = shadowOf(activity);

        // CALL_PHONE is granted before the tap, so the call can start without a runtime permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.txt_contact_mo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled after the dialog button, so any posted work runs before the
        // started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());

        // A made-up activity with a geo VIEW filter is registered, so the map Intent resolves to a
        // handler in Robolectric's package manager.
        ComponentName maps = new ComponentName("com.example.maps", "Maps");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        activity.findViewById(R.id.txt_shop_add).performClick();
        Intent map = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // geo:0,0 with a q parameter carries the coordinates and the address as a label, as the
        // geo URI form allows.
        assertEquals("geo:0,0?q=18.5236,73.8478 (12 FC Road)", map.getDataString());

        activity.findViewById(R.id.txt_share_shop).performClick();
        // As with product sharing, the ACTION_SEND Intent sits inside the started Intent's
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("found this Shop"));
    }
}
