/*
 * Drives the admin shop screens under Robolectric against the test server, signed in as admin
 * before each test. Approve and reject go from the shop menu through a status list to the shop
 * form, and each screen is built from the intent its predecessor started. The add flow goes from
 * the menu straight to an empty form, picks spinner entries, fills the fields, and returns a map
 * place and a gallery image through receiveResult before saving. Outcomes are read back from the
 * server by shop id and status flag through UshopParser. The uploaded image is checked in the
 * server's upload directory.
 */
package com.syvenix.ushop.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Admin_NewShop;
import com.syvenix.ushop.Activity_ManageShop;
import com.syvenix.ushop.Activity_ShopApproval;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Shops by status from the shop menu; the shop form approves, rejects or adds a shop with its image by FTP. */
@RunWith(RobolectricTestRunner.class)
public class ShopApprovalTest {
    /**
     * JUnit makes a new test instance for each test method, so each test has its own Server rule
     * instance.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInAdmin(RuntimeEnvironment.getApplication());
    }

    /**
     * Lists Shop_Id values for one status flag, with the other filters empty. An empty flag counts
     * every shop: the count stays 5 after approve and reject, so these calls change a shop's
     * status without adding or deleting shops.
     */
    private static List<String> shops(String flag) throws Exception {
        return AdminLoginTest.column(new UshopParser("RetriveShop").RetriveShopDetail(flag, "", "", "", ""), "Shop_Id");
    }

    /**
     * Flag "3", with the id in the third argument, fetches a single shop. String.valueOf turns the
     * reply into text for JSONObject. Only the first row of the Table array is returned, so an id
     * with no match throws JSONException.
     */
    private static JSONObject shop(String id) throws Exception {
        return new JSONObject(String.valueOf(new UshopParser("RetriveShop").RetriveShopDetail("3", "", id, "", "")))
                .getJSONArray("Table").getJSONObject(0);
    }

    /**
     * Matches on the shown item text. The loop does not stop at a match, so with duplicate entries
     * the last one is selected; if nothing matches, the selection is left as it was.
     */
    private static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(text)) {
                spinner.setSelection(i);
            }
        }
    }

    private static Activity_ManageShop menu() {
        return Robolectric.buildActivity(Activity_ManageShop.class).setup().get();
    }

    /** Opens the shop form with the intent the list or menu sent; waits for both spinners and, for a shop, its name. */
    private static Activity_Admin_NewShop openForm(Intent intent, String shopName) {
        Activity_Admin_NewShop form = Robolectric.buildActivity(Activity_Admin_NewShop.class, intent).setup().get();
        Spinner categories = form.findViewById(R.id.spinner_shopCategory);
        Spinner retailers = form.findViewById(R.id.spinner_shopretailer);
        TextView name = form.findViewById(R.id.input_ShopName);
        // The spinners fill from server calls after setup, so a null adapter means they have not
        // loaded yet. The name check confirms an existing shop's details reached the form. For a
        // new shop, "" is passed.
        TestSupport.idleUntil(() -> categories.getAdapter() != null && retailers.getAdapter() != null
                && name.getText().toString().equals(shopName));
        return form;
    }

    private static Activity_Admin_NewShop openFromList(String mode, String shopName, int tile) {
        Activity_ManageShop menu = menu();
        menu.findViewById(tile).performClick();
        Activity list = Robolectric.buildActivity(Activity_ShopApproval.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.list_shopapp);
        // The shop list fills asynchronously, so the loop below waits until rows exist.
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, and the click goes to its
            // layout_shopapproval view, which is what starts the form.
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (TestSupport.screenText(row).contains(shopName)) {
                row.findViewById(R.id.layout_shopapproval).performClick();
            }
        }
        // getNextStartedActivity returns the first intent started; if several rows matched, only
        // that one is used.
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The list passes its status on as the "mode" extra; checking it ties each tile to
        // pending, approved or rejected.
        assertEquals(mode, intent.getStringExtra("mode"));
        return openForm(intent, shopName);
    }

    @Test
    public void pendingShopIsApprovedKeepingItsCategoryAndRetailer() throws Exception {
        Activity_Admin_NewShop form = openFromList("pending", "Sunil Electronics", R.id.layout_pendingapp);
        // The form preselects the shop's stored category and retailer. Approving sends them back
        // unchanged, as the Shop_CategoryID "3" and User_Id "4" checks show.
        assertEquals("Electronics", ((Spinner) form.findViewById(R.id.spinner_shopCategory)).getSelectedItem());
        assertEquals("Sunil Patil", ((Spinner) form.findViewById(R.id.spinner_shopretailer)).getSelectedItem());

        form.findViewById(R.id.button_approve).performClick();

        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Shop Successfully Approved."));
        // Approval moves shop 4 from the flag-5 list to the flag-4 list.
        assertTrue(shops("4").contains("4"));
        assertFalse(shops("5").contains("4"));
        assertEquals("3", shop("4").getString("Shop_CategoryID"));
        assertEquals("4", shop("4").getString("User_Id"));
        assertEquals(5, shops("").size());
    }

    @Test
    public void approvalFlagsMoveShopsBetweenTheLists() throws Exception {
        // Meera Styles is rejected from the approved list and Old Bazaar is approved from the
        // rejected list. Afterwards flag 4 includes shop 5, flag 9 holds only shop 3, and shop 5
        // keeps User_Id 5.
        Activity_Admin_NewShop form = openFromList("approved", "Meera Styles", R.id.layout_appshop);
        form.findViewById(R.id.button_reject).performClick();
        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Shop Successfully Rejected."));

        form = openFromList("rejected", "Old Bazaar", R.id.layout_rejectedshop);
        form.findViewById(R.id.button_approve).performClick();
        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Shop Successfully Approved."));

        assertTrue(shops("4").contains("5"));
        assertEquals(java.util.Arrays.asList("3"), shops("9"));
        assertEquals("5", shop("5").getString("User_Id"));
        assertEquals(5, shops("").size());
    }

    @Test
    public void newShopIsSavedForTheChosenRetailerWithItsImage() throws Exception {
        Activity_ManageShop menu = menu();
        menu.findViewById(R.id.layout_addshop).performClick();
        // The add tile opens the form with no shop, so an empty name field is awaited.
        Activity_Admin_NewShop form = openForm(shadowOf(menu).getNextStartedActivity(), "");
        ShadowActivity shadow = shadowOf(form);
        // Meera Shah and Footwear are stored as User_Id "3" and Shop_CategoryID "2", as read back
        // below.
        choose(form.findViewById(R.id.spinner_shopretailer), "Meera Shah");
        choose(form.findViewById(R.id.spinner_shopCategory), "Footwear");
        int[] ids = {R.id.input_ShopName, R.id.input_mobileNO, R.id.input_OwnerName, R.id.input_AboutShop,
                R.id.input_address, R.id.input_Pincode, R.id.input_City, R.id.input_state};
        String[] values = {"Meera Shoes", "9000000013", "Meera Shah", "Shoes", "7 Hill Road", "400050", "Mumbai", "Maharashtra"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.textview_mapLocation).performClick();
        // The map tile starts an activity for a result; receiveResult hands the form the place
        // name, address and coordinates as the reply to that start.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("place_name", "Hill Road")
                .putExtra("place_address", "Bandra, Mumbai").putExtra("place_lat", 19.05).putExtra("place_lng", 72.83));

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A small file in the app's cache is returned as the gallery pick through a file Uri.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        form.findViewById(R.id.button_shopImage).performClick();
        // The image button opens a chooser dialog, and its gallery button starts the pick activity
        // whose result is delivered next.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_gallary).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        form.findViewById(R.id.ACButton_Save).performClick();

        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Shop Successfully Uploaded"));
        // Once the success dialog is up, no progress dialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        // The server gives the new shop id 100.
        JSONObject saved = shop("100");
        assertEquals("Meera Shoes", saved.getString("Shop_Name"));
        assertEquals("3", saved.getString("User_Id"));
        assertEquals("2", saved.getString("Shop_CategoryID"));
        // The image is stored as shopimage.jpg whatever the picked file was called, and the upload
        // lands under Shop/100/ in the server's upload directory.
        assertEquals("shopimage.jpg", saved.getString("Shop_Image"));
        assertTrue(shops("5").contains("100"));
        assertTrue(Files.size(server.uploadDir().resolve("Shop/100/shopimage.jpg")) > 0);
        // The picked photo itself is left as it was.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(picked.toPath()));
    }
}
