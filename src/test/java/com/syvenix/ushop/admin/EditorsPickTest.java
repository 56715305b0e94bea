/*
 * Opens the editor's pick screen from the dashboard and checks two paths: ticked products saved as
 * editor's picks on the server, and the filter dialog's shop tab narrowing the grid to one shop's
 * products. card searches only the grid's laid-out children, which is why the tall h3000dp screen
 * is set so all eight products are attached. editorPick reads one product's flag straight from the
 * server so the save is checked outside the UI.
 */
package com.syvenix.ushop.admin;

import static com.syvenix.ushop.TestSupport.dialogText;
import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Admin;
import com.syvenix.ushop.Activity_SaveEditorspik_Product;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Editor's pick chosen from the approved products, and the grid narrowed by the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class EditorsPickTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        signInAdmin(RuntimeEnvironment.getApplication());
    }

    private static Activity_SaveEditorspik_Product open() {
        Activity_Admin dashboard = Robolectric.buildActivity(Activity_Admin.class).setup().get();
        dashboard.findViewById(R.id.layout_editorspik).performClick();
        return Robolectric.buildActivity(Activity_SaveEditorspik_Product.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /**
     * Fails with an AssertionError naming the product if no laid-out card shows it.
     */
    private static View card(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (((TextView) card.findViewById(R.id.txt_prod_name)).getText().toString().equals(name)) {
                return card;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Reads the first Table row for that product id; the flag comes back as text such as "1".
     */
    private static String editorPick(String productId) throws Exception {
        return new JSONObject(String.valueOf(new UshopParser("RetriveProductList").RetriveProductList("1", productId, "", "", "")))
                .getJSONArray("Table").getJSONObject(0).getString("EditorPick");
    }

    @Test
    public void tickedProductsBecomeEditorsPicks() throws Exception {
        Activity_SaveEditorspik_Product screen = open();
        RecyclerView grid = screen.findViewById(R.id.RecyclerView_productdetails);
        // Eight cards means the approved products have finished loading.
        idleUntil(() -> grid.getChildCount() == 8);

        ((CheckBox) card(grid, "Silk Saree").findViewById(R.id.chk_edtpik)).setChecked(true);
        ((CheckBox) card(grid, "Analog Watch").findViewById(R.id.chk_edtpik)).setChecked(true);
        screen.findViewById(R.id.button_apply).performClick();
        // The Success dialog is closed with its negative button, after which the screen is
        // expected to finish.
        idleUntil(() -> dialogText().startsWith("Success"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        idleUntil(screen::isFinishing);
        // Ids 6 and 4 stand for the two ticked products and 1 for one left unticked, so the joined
        // flags read "1 1 0".
        assertEquals("1 1 0", editorPick("6") + " " + editorPick("4") + " " + editorPick("1"));
    }

    @Test
    public void theShopFilterNarrowsTheGrid() throws Exception {
        Activity_SaveEditorspik_Product screen = open();
        RecyclerView grid = screen.findViewById(R.id.RecyclerView_productdetails);
        idleUntil(() -> grid.getChildCount() == 8);

        // The filter is a menu action; its dialog has shop and colour tabs that refill one list
        // view.
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.txt_shop).performClick();
        ListView rows = filter.findViewById(R.id.listdata);
        // Shop names arrive after the tab click, so the test waits for the row before ticking it.
        idleUntil(() -> screenText(rows).contains("Meera Styles"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView_AttributeName)).getText().toString().equals("Meera Styles")) {
                ((CheckBox) row.findViewById(R.id.chk_filter)).setChecked(true);
            }
        }
        // a look at the colour tab before applying keeps the shop tick
        filter.findViewById(R.id.txt_color).performClick();
        // The wait ends once the colour rows have replaced the shop rows in the shared list.
        idleUntil(() -> !screenText(rows).contains("Meera Styles") && rows.getChildCount() > 0);
        filter.findViewById(R.id.txt_shop).performClick();
        // Lets the shop list finish reloading before the filter is applied.
        TestSupport.finishTasks();
        filter.findViewById(R.id.button_apply).performClick();

        // Three cards remain; names are checked against the whole grid's text, and Slim Fit Shirt
        // must not be among them.
        idleUntil(() -> grid.getChildCount() == 3);
        String shown = screenText(grid);
        assertTrue(shown, shown.contains("Silk Saree") && shown.contains("Printed Kurti") && shown.contains("Linen Shirt"));
        assertFalse(shown.contains("Slim Fit Shirt"));
    }
}
