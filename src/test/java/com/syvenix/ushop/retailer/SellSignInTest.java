/*
 * Drives the Sell tab's sign-in form of MainActivity, opened for a signed-in Pune customer, and
 * checks where each login leads. Each test fills the username and password fields and clicks the
 * sign-in button through signIn. It then either collects the StoreDetails intent with openedShop,
 * or waits for a toast or a layout change. openSellTab runs before each test and sets main and
 * sell, which every helper reads.
 */
package com.syvenix.ushop.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.GetShopId;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A retailer signs in on the Sell tab of the main screen (a Pune customer is signed in). */
@RunWith(RobolectricTestRunner.class)
public class SellSignInTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private MainActivity main;
    private View sell;

    @Before
    public void openSellTab() throws Exception {
        main = TestSupport.openTab("1", "Pune", R.id.navigation_Sell, R.id.button_SignIn);
        // sell is the fragment container, and every field and button lookup in the tests goes
        // through it rather than through main.
        sell = main.findViewById(R.id.flContent);
    }

    private void signIn(String user, String password) {
        ((TextView) sell.findViewById(R.id.input_username)).setText(user);
        ((TextView) sell.findViewById(R.id.input_password)).setText(password);
        sell.findViewById(R.id.button_SignIn).performClick();
    }

    /** Waits for the sign-in to open a shop and gives the started intent. */
    private Intent openedShop() {
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // read effectively final locals.
        final Intent[] started = new Intent[1];
        TestSupport.idleUntil(() -> {
            // Drains every intent started so far and keeps the last one that opens StoreDetails;
            // other started activities are dropped, and the scan repeats on each poll until one
            // matches.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (opensStoreDetails(next)) started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static boolean opensStoreDetails(Intent intent) {
        // An intent without a component counts as not opening the dashboard instead of throwing.
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(StoreDetails.class.getName());
    }

    @Test
    public void anApprovedRetailerOpensTheDashboardOfHisFirstShop() {
        signIn("ravi", "ravi123");

        assertEquals("1", openedShop().getStringExtra("SHOP_ID"));
        // The opened shop id must also be the one saved in tbl_ShopID, together with ravi's
        // retailer id 2.
        GetShopId saved = new GetShopId(main);
        assertEquals("1", saved.getmShopID());
        assertEquals("2", saved.getmRetailerID());
        // the password is not kept on the device
        assertEquals(Arrays.asList(""), TestSupport.column(main, "tbl_UserRetailer", "Password", null));
    }

    @Test
    public void aRejectedShopIsSkipped() {
        // Marks shop 1 as rejected on the server before signing in, so the test expects shop 2 to
        // open instead.
        new UshopParser("ShopApproveReject").SaveApproveRejectShop("1", "0", "1", "1", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1");

        signIn("ravi", "ravi123");

        assertEquals("2", openedShop().getStringExtra("SHOP_ID"));
    }

    @Test
    public void aWrongOrUnapprovedLoginGetsItsMessage() {
        signIn("ravi", "wrong");
        // The wrong cases are told apart only by the text of the latest toast.
        TestSupport.idleUntil(() -> "Username & Password not match!".equals(ShadowToast.getTextOfLatestToast()));

        signIn("sunil", "sunil123");
        TestSupport.idleUntil(() -> "Your registration not approved!".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toasts makes the wait below need a new toast, instead of passing on sunil's
        // identical message.
        ShadowToast.reset();
        signIn("admin", "admin123");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your registration not approved!", ShadowToast.getTextOfLatestToast());
        // The login layout still showing proves admin was not let in.
        assertEquals(View.VISIBLE, sell.findViewById(R.id.layout_login).getVisibility());
    }

    @Test
    public void anApprovedRetailerWithoutAShopSeesTheNoShopView() {
        // Registers kiran as a new retailer and approves him, giving an approved account that owns
        // no shop.
        String id = String.valueOf(new UshopParser("UserSave").UserRegister("1", "2", "", "kiran", "kiran123", "Kiran Rao",
                "", "", "9000000088", "", "", "", "", "Pune", "411001", "MG Road", "", "", "Kiran Stores", ""));
        new UshopParser("UserApproveReject").SaveApproveRejectRetailer(id, "1", "0", "1", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "1");

        signIn("kiran", "kiran123");

        TestSupport.idleUntil(() -> sell.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sell.findViewById(R.id.layout_login).getVisibility());
        // Once the no-shop view shows, none of the intents started during sign-in may open
        // StoreDetails.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(opensStoreDetails(next));
        }
    }
}
