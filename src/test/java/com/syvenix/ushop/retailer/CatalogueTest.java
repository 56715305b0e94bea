/*
 * Drives the retailer's product catalogue screen and its category search screen under Robolectric,
 * against the server from the rule, after setUp signs a retailer in. Each test opens the catalogue
 * with an intent whose "ID" extra picks the kind of filter, then waits for the grid to load. It
 * reads cards by creating and binding view holders straight from the adapter. Card actions go
 * through confirm, which answers the question dialog and returns the reply's text. Results are
 * then checked in the grid's count and in server state, read back through parser calls or SQL.
 */
package com.syvenix.ushop.retailer;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.retailer.RetailerScreens.signInRetailer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_ProductCatalog;
import com.syvenix.ushop.Activity_product_detail_view;
import com.syvenix.ushop.Activity_search_productcatalog;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shop's product catalogue and its search screen. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * The screens call this server, and the tests also query it directly through sql and the
     * parser to see what each action stored.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test because the catalogue and its actions work as the signed-in
        // retailer, and the ModifiedBy check later expects that retailer's id.
        signInRetailer(app, "1");
    }

    private Activity_ProductCatalog open(Intent intent) {
        // setClass overwrites any component already in the intent, so an intent captured from the
        // search screen can be replayed as is. setup runs the activity through resume, so the
        // first load is already under way on return.
        return Robolectric.buildActivity(Activity_ProductCatalog.class, intent.setClass(app, Activity_ProductCatalog.class)).setup().get();
    }

    private static RecyclerView grid(Activity_ProductCatalog catalogue) {
        // Looking the view up on each call lets idleUntil lambdas always read the adapter that is
        // attached at that moment.
        return (RecyclerView) catalogue.findViewById(R.id.RecyclerView_productdetails);
    }

    /** The grid's cards as bound for the user. */
    private static List<View> cards(Activity_ProductCatalog catalogue) {
        // The grid is rebuilt on every call, so cards taken before a delete or status change are
        // stale bindings and must be fetched again.
        RecyclerView grid = grid(catalogue);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each position gets its own fresh holder of view type 0 and is bound directly, so
            // every item yields a card with its click listeners wired, with no layout pass needed.
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            cards.add(holder.itemView);
        }
        return cards;
    }

    private static View card(Activity_ProductCatalog catalogue, String name) {
        // Linear search on the bound name text; with duplicate names the earliest in adapter order
        // wins.
        for (View card : cards(catalogue)) {
            if (name.equals(((TextView) card.findViewById(R.id.txt_prod_name)).getText().toString())) {
                return card;
            }
        }
        // A missing name fails the test here instead of returning null to the caller.
        throw new AssertionError(name + " not in the grid");
    }

    private static List<String> names(Activity_ProductCatalog catalogue) {
        List<String> names = new ArrayList<>();
        for (View card : cards(catalogue)) {
            names.add(((TextView) card.findViewById(R.id.txt_prod_name)).getText().toString());
        }
        // Natural, case-sensitive String order makes the assertion independent of the server's row
        // order.
        names.sort(null);
        return names;
    }

    /** Answers the shown confirmation with Yes, waits for the reply's dialog and returns its message after OK. */
    private static String confirm() {
        // The question is captured before the click so that the wait below can tell the reply
        // apart from it.
        Dialog question = ShadowDialog.getLatestDialog();
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The identity check is needed because the question is also an AlertDialog; a type check
        // alone would pass at once and read the question's own message.
        idleUntil(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) reply.findViewById(android.R.id.message)).getText().toString();
        // The reply's OK is its negative button, so this dismisses the reply and leaves the
        // catalogue ready for the next action.
        reply.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return message;
    }

    @Test
    public void gridByNameFiltersDeletesDisablesEnablesAndOpens() throws Exception {
        // "ID" = "Name" selects a name search that uses the "Name" extra as its term; in shop 1,
        // "Shirt" matches the four products asserted below.
        Activity_ProductCatalog catalogue = open(new Intent().putExtra("ID", "Name").putExtra("Name", "Shirt").putExtra("SHOP_ID", "1"));
        idleUntil(() -> grid(catalogue).getAdapter().getItemCount() > 0);
        assertEquals("[Cotton T-Shirt, Denim Shirt, Polo T-Shirt, Slim Fit Shirt]", names(catalogue).toString());
        View slim = card(catalogue, "Slim Fit Shirt");
        assertEquals("1080", ((TextView) slim.findViewById(R.id.txt_pro_prize)).getText().toString());
        assertEquals(View.VISIBLE, slim.findViewById(R.id.txt_dsc_prize).getVisibility());

        ((EditText) catalogue.findViewById(R.id.txt_search)).setText("denim");
        // The filter ignores case, since lowercase "denim" still leaves the one denim card;
        // clearing the box brings back all four without reopening the screen.
        idleUntil(() -> grid(catalogue).getAdapter().getItemCount() == 1);
        ((EditText) catalogue.findViewById(R.id.txt_search)).setText("");
        idleUntil(() -> grid(catalogue).getAdapter().getItemCount() == 4);

        // Each click is made on a freshly bound card, so the adapter's own listener runs and opens
        // the confirmation.
        card(catalogue, "Cotton T-Shirt").findViewById(R.id.txt_delete).performClick();
        assertEquals("Product Delete Successfully..", confirm());
        // The count drops from 4 to 3 only after the reload that follows the reply finishes, hence
        // the wait.
        idleUntil(() -> grid(catalogue).getAdapter().getItemCount() == 3);

        card(catalogue, "Denim Shirt").findViewById(R.id.txt_disable).performClick();
        assertEquals("Product Disabled Successfully..", confirm());
        // Disabling swaps the card's disable control for an Enable one; card() is called on every
        // poll because only a fresh bind shows the new state.
        idleUntil(() -> card(catalogue, "Denim Shirt").findViewById(R.id.txt_Enable).getVisibility() == View.VISIBLE);
        card(catalogue, "Denim Shirt").findViewById(R.id.txt_Enable).performClick();
        assertEquals("Product Enabled Successfully..", confirm());
        idleUntil(() -> card(catalogue, "Denim Shirt").findViewById(R.id.txt_disable).getVisibility() == View.VISIBLE);
        // The expected 2 differs from the shop id 1 used everywhere else, so this tells the
        // retailer's id apart from the shop's.
        assertEquals("2", server.sql("SELECT ModifiedBy FROM Product WHERE Product_Id = 2")); // the retailer, ravi
        // Runs the same name query straight against the server, so the deletion is confirmed at
        // its source and not only in the grid.
        String shop = String.valueOf(new UshopParser("RetriveRetailerProductList").RetriveRetailerProductList("Name", "Shirt", "1", "", ""));
        assertFalse(shop.contains("Cotton T-Shirt"));

        card(catalogue, "Slim Fit Shirt").performClick();
        // getNextStartedActivity takes the oldest intent the catalogue has started, here the
        // detail screen opened by the card click.
        Intent detail = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(Activity_product_detail_view.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("p_Id"));
    }

    @Test
    public void statusMenuInACategoryGridShowsThatCategorysProducts() {
        // Category mode passes both the category's name and its id, "8".
        Activity_ProductCatalog shirts = open(new Intent().putExtra("ID", "Product_Catagory").putExtra("Product_Catagory", "Shirts")
                .putExtra("PCAT_id", "8").putExtra("SHOP_ID", "1"));
        idleUntil(() -> grid(shirts).getAdapter().getItemCount() > 0);
        // The open-status menu item reloads the grid with this category's open products, of which
        // the test data has none, so the count falls to 0.
        shadowOf(shirts).clickMenuItem(R.id.action_open);
        idleUntil(() -> grid(shirts).getAdapter().getItemCount() == 0);
        // The approve item switches back and reloads the two approved shirts.
        shadowOf(shirts).clickMenuItem(R.id.action_approve);
        idleUntil(() -> grid(shirts).getAdapter().getItemCount() > 0);
        assertEquals("[Denim Shirt, Slim Fit Shirt]", names(shirts).toString());
    }

    @Test
    public void searchButtonOpensTheShopsSearchWhoseCategoryOpensTheCatalogue() {
        Activity_ProductCatalog catalogue = open(new Intent().putExtra("ID", "Name").putExtra("Name", "Shirt").putExtra("SHOP_ID", "1"));
        catalogue.findViewById(R.id.img_search).performClick();
        Intent started = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(Activity_search_productcatalog.class.getName(), started.getComponent().getClassName());
        // The shop id is carried over to the search screen, which hands it back later on its
        // result.
        assertEquals("1", started.getStringExtra("SHOP_ID"));

        // Building the search screen from the captured intent means it runs with exactly the
        // extras the catalogue sent.
        Activity_search_productcatalog search = Robolectric.buildActivity(Activity_search_productcatalog.class, started).setup().get();
        ListView categories = (ListView) search.findViewById(R.id.list_sopcatagory);
        idleUntil(() -> categories.getAdapter().getCount() > 0);
        // -1 marks not found; the loop keeps the last matching index if the label repeats.
        int watches = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if ("Watches".equals(categories.getAdapter().getItem(i))) {
                watches = i;
            }
        }
        assertTrue("Watches not offered", watches >= 0);
        // A null view and id 0 are enough because the listener needs only the position; the
        // started intent carries category id 10 and the shop id.
        categories.performItemClick(null, watches, 0);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals("10", result.getStringExtra("PCAT_id"));
        assertEquals("1", result.getStringExtra("SHOP_ID"));

        // open() resets the component, so the search screen's intent can be replayed here.
        Activity_ProductCatalog byCategory = open(result);
        idleUntil(() -> grid(byCategory).getAdapter().getItemCount() > 0);
        assertEquals("[Analog Watch]", names(byCategory).toString());
        // Deleting from a category grid goes through the same confirm flow and leaves that
        // category empty.
        card(byCategory, "Analog Watch").findViewById(R.id.txt_delete).performClick();
        assertEquals("Product Delete Successfully..", confirm());
        idleUntil(() -> grid(byCategory).getAdapter().getItemCount() == 0);
    }
}
