/*
 * Opens the product approval list from the product menu in pending or approved mode and checks
 * approve and reject against the server's status lists. Rows are found by the label text they end
 * with, and waitForRows waits on both the adapter count and the laid-out rows so a reloaded list
 * has settled before it is read. productIds reads one status list straight from the server, so
 * each test can assert where a product moved. One test stops and restarts the server on the same
 * port to show a failed approval is reported and its ticks are not carried into the next request.
 */
package com.syvenix.ushop.admin;

import static com.syvenix.ushop.TestSupport.dialogText;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.signInAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_ManageProduct;
import com.syvenix.ushop.Activity_ProductApproval;
import com.syvenix.ushop.R;
import com.syvenix.ushop.RetailerNewProduct;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Products by status, bulk approve or reject of the ticked rows, one product opened for review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ProductApprovalTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        signInAdmin(RuntimeEnvironment.getApplication());
    }

    /** Product ids the server lists under a RetriveProductList status flag ("5" pending, "4" approved, "11" rejected). */
    static List<String> productIds(String flag) throws Exception {
        // Reuses AdminLoginTest.column to pull Product_Id from each row, in the order the server
        // gives.
        return AdminLoginTest.column(new UshopParser("RetriveProductList").RetriveProductList(flag, "", "", "", ""), "Product_Id");
    }

    private Activity_ProductApproval openList(int row, String mode) {
        Activity_ManageProduct manage = Robolectric.buildActivity(Activity_ManageProduct.class).setup().get();
        manage.findViewById(row).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(Activity_ProductApproval.class.getName(), next.getComponent().getClassName());
        // Both menu rows start the same activity; only the mode extra tells pending from approved.
        assertEquals(mode, next.getStringExtra("mode"));
        return Robolectric.buildActivity(Activity_ProductApproval.class, next).setup().get();
    }

    private static View row(ListView list, String productName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // endsWith allows the label to hold more text before the product name; the first
            // matching row is returned.
            if (((TextView) row.findViewById(R.id.txt_shop_name_lbl)).getText().toString().endsWith(productName)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + productName);
    }

    private static void waitForRows(ListView list, int count) {
        // The adapter count alone could match before the list lays out again, and the child count
        // alone could still show old rows.
        idleUntil(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
    }

    @Test
    public void tickedPendingProductIsApprovedAndLeavesThePendingList() throws Exception {
        Activity_ProductApproval screen = openList(R.id.layout_pendingapp, "pending");
        ListView list = screen.findViewById(R.id.list_productapp);
        // Two pending products at the start, Polo T-Shirt and Cotton Kurti.
        waitForRows(list, 2);
        EditText search = screen.findViewById(R.id.txt_search);
        // Searching leaves a single row, so the tick lands on Polo T-Shirt.
        search.setText("polo");
        waitForRows(list, 1);

        ((CheckBox) row(list, "Polo T-Shirt").findViewById(R.id.chk_apprej)).setChecked(true);
        screen.findViewById(R.id.button_approve).performClick();
        idleUntil(() -> "Product Successfully Approved..".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(list, 0); // the reloaded list, still searched for "polo"
        search.setText("");
        waitForRows(list, 1);

        assertTrue(row(list, "Cotton Kurti").isShown());
        // Polo T-Shirt is product 9; it now sits under flag 4, and only 11, Cotton Kurti, stays
        // under 5.
        assertTrue(productIds("4").contains("9"));
        assertEquals("[11]", productIds("5").toString());
    }

    @Test
    public void rejectFromTheApprovedListMovesTheProductToTheRejectedList() throws Exception {
        Activity_ProductApproval screen = openList(R.id.layout_apphistory, "approved");
        ListView list = screen.findViewById(R.id.list_productapp);
        // Eight approved products at the start; rejecting one leaves seven.
        waitForRows(list, 8);

        ((CheckBox) row(list, "Linen Shirt").findViewById(R.id.chk_apprej)).setChecked(true);
        screen.findViewById(R.id.button_reject).performClick();
        idleUntil(() -> "Product Successfully Rejected..".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(list, 7);

        assertTrue(!productIds("4").contains("8"));
        // Product 8, Linen Shirt, is listed after 10, which was already rejected.
        assertEquals("[10, 8]", productIds("11").toString());
    }

    @Test
    public void aFailedApprovalIsShownAndItsRowsAreNotSentAgain() throws Exception {
        Activity_ProductApproval screen = openList(R.id.layout_pendingapp, "pending");
        ListView list = screen.findViewById(R.id.list_productapp);
        waitForRows(list, 2);
        screen.findViewById(R.id.button_approve).performClick();
        // With nothing ticked the click is refused with this toast.
        assertEquals("Please Select Any Product to Approve or Reject..!!", ShadowToast.getTextOfLatestToast());

        // The port is kept so the restarted server answers at the same address.
        int port = server.httpPort();
        server.stop();
        CheckBox polo = row(list, "Polo T-Shirt").findViewById(R.id.chk_apprej);
        polo.setChecked(true);
        screen.findViewById(R.id.button_approve).performClick();
        // With the server down the approval fails with a Caution dialog.
        idleUntil(() -> dialogText().startsWith("Caution!\nProduct Approved/Reject failed!"));
        ShadowDialog.getLatestDialog().dismiss();
        server.startOn(port);

        // Polo is unticked and Kurti ticked; had Polo's failed tick been sent again, 9 would be
        // approved too, which the last assertion rules out by finding it still pending.
        polo.setChecked(false);
        ((CheckBox) row(list, "Cotton Kurti").findViewById(R.id.chk_apprej)).setChecked(true);
        screen.findViewById(R.id.button_approve).performClick();
        idleUntil(() -> ShadowToast.showedToast("Product Successfully Approved.."));
        assertTrue(productIds("4").contains("11"));
        assertEquals("[9]", productIds("5").toString());
    }

    @Test
    public void aPendingProductOpensForReviewInModeP() {
        Activity_ProductApproval screen = openList(R.id.layout_pendingapp, "pending");
        ListView list = screen.findViewById(R.id.list_productapp);
        waitForRows(list, 2);

        // Clicking the row body, not its checkbox, opens the product for review.
        row(list, "Cotton Kurti").findViewById(R.id.layout_productlist).performClick();

        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(RetailerNewProduct.class.getName(), review.getComponent().getClassName());
        // The review screen gets mode P, product id 11 and shop id 3 as string extras.
        assertEquals("P", review.getStringExtra("mode"));
        assertEquals("11", review.getStringExtra("pro_id"));
        assertEquals("3", review.getStringExtra("SHOP_ID"));
    }
}
