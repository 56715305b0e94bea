/*
 * Opens the endless product list for a category under Robolectric, as a Pune customer, and checks
 * what its cards show. The filter dialog is driven by tapping a group, then ticking that group's
 * values, and the ticks are counted in tbl_filterdetails before applying. Sort order, the discount
 * layout of a card (including one rebound from another card's holder), the empty-category toast
 * and paging on scroll are checked against the server's seeded products.
 */
package com.syvenix.ushop.browsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.Activity_Endless_ProductLoading;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A category's products (Pune), the grouped filter kept in tbl_filterdetails, sort and load-more. */
@RunWith(RobolectricTestRunner.class)
public class CategoryProductsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    /**
     * Waits until the adapter holds the expected first page and cards are laid out: 3 for category
     * 4, and 20 in the paging test.
     */
    private static RecyclerView open(String categoryId, int shown) {
        Activity_Endless_ProductLoading screen = Robolectric.buildActivity(Activity_Endless_ProductLoading.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Endless_ProductLoading.class)
                        .putExtra("CategoryId", categoryId).putExtra("maincatid", "")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.RecyclerView_productdetails);
        TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == shown && grid.getChildCount() > 0);
        return grid;
    }

    /** The product names on the cards, in the grid's order. */
    private static List<String> names(RecyclerView grid) {
        // Idling first finishes pending binds and layouts; only attached cards are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_prod_name)).getText().toString());
        }
        return names;
    }

    private static View card(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (((TextView) card.findViewById(R.id.txt_prod_name)).getText().toString().equals(name)) {
                return card;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    private static Dialog openFilter(RecyclerView grid) {
        ((View) grid.getRootView().findViewById(R.id.btn_filter)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks the values shown for the group in the right pane. */
    private static void tick(Dialog filter, String group, String... values) {
        ListView groups = filter.findViewById(R.id.listfilterdata);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (TestSupport.screenText(groups.getChildAt(i)).equals(group + "\n")) {
                groups.getChildAt(i).performClick();
            }
        }
        // Tapping a group fills the value list, and idling lays it out before its rows are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = filter.findViewById(R.id.listdata);
        for (int i = 0; i < list.getChildCount(); i++) {
            String value = ((TextView) list.getChildAt(i).findViewById(R.id.textView_AttributeName)).getText().toString();
            if (Arrays.asList(values).contains(value)) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.chk_filter)).performClick();
            }
        }
    }

    private static int checkedRows() {
        // Counts rows whose isChecked column holds the text 'true'.
        return TestSupport.column(RuntimeEnvironment.getApplication(), "tbl_filterdetails", "id", "isChecked='true'").size();
    }

    @Test
    public void categoryProductsAreFilteredByTheTickedValuesOfEachGroup() {
        RecyclerView grid = open("4", 3);
        assertEquals(Arrays.asList("Slim Fit Shirt", "Denim Shirt", "Cotton T-Shirt"), names(grid));

        Dialog filter = openFilter(grid);
        tick(filter, "Size", "M", "L");
        tick(filter, "Material", "Cotton");
        // M and L under Size plus Cotton under Material make three ticked rows.
        assertEquals(3, checkedRows());
        filter.findViewById(R.id.button_apply).performClick();

        // Cotton T-Shirt must leave the grid while both shirts stay.
        TestSupport.idleUntil(() -> !names(grid).contains("Cotton T-Shirt"));
        assertTrue(names(grid).toString(), names(grid).containsAll(Arrays.asList("Slim Fit Shirt", "Denim Shirt")));
    }

    @Test
    public void selectAllTicksTheShownGroupForApply() {
        RecyclerView grid = open("4", 3);
        Dialog filter = openFilter(grid);
        ((CheckBox) filter.findViewById(R.id.chk_select_all)).performClick();
        // Select all ticks every value of the group shown when the dialog opens, three rows here.
        assertEquals(3, checkedRows());

        filter.findViewById(R.id.button_apply).performClick();
        // Apply closes the dialog.
        assertFalse(filter.isShowing());
    }

    @Test
    public void sortOrdersThePricesAsNumbers() {
        RecyclerView grid = open("4", 3);
        View sortButton = grid.getRootView().findViewById(R.id.btn_short);

        sortButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_lowtohigh).performClick();
        // Compared as text, "1080" would sort before "500". Cotton T-Shirt at 500 coming ahead of
        // Slim Fit Shirt at 1080 shows a numeric comparison.
        assertEquals(Arrays.asList("Cotton T-Shirt", "Slim Fit Shirt", "Denim Shirt"), names(grid));

        sortButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_hightolow).performClick();
        assertEquals(Arrays.asList("Denim Shirt", "Slim Fit Shirt", "Cotton T-Shirt"), names(grid));
    }

    @Test
    public void cardsShowTheDiscountFromTheServersFormAndOnePriceWithoutDiscount() {
        RecyclerView grid = open("4", 3);
        TextView was = card(grid, "Slim Fit Shirt").findViewById(R.id.txt_dsc_prize);
        // The card shows the seller, the discounted 1080, Rs., the original 1200 and 10%; 1200
        // less 10% is 1080.
        assertEquals("Ravi Fashions\n1080\nRs.\n1200\n10%\n", TestSupport.screenText(card(grid, "Slim Fit Shirt"))
                .replaceFirst("^Slim Fit Shirt\n", ""));
        // The original price is struck through.
        assertTrue((was.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // A product without a discount shows the seller and a single price, 500.
        assertEquals("Ravi Fashions\n500\n", TestSupport.screenText(card(grid, "Cotton T-Shirt"))
                .replaceFirst("^Cotton T-Shirt\n", ""));

        // A card recycled from the one-price product shows the discount again.
        RecyclerView.ViewHolder reused = grid.getChildViewHolder(card(grid, "Cotton T-Shirt"));
        // Rebinding the Cotton T-Shirt holder to Slim Fit Shirt's position checks that the
        // discount views left out for the single-price card are shown again.
        grid.getAdapter().onBindViewHolder(reused, grid.getChildAdapterPosition(card(grid, "Slim Fit Shirt")));
        assertEquals("Slim Fit Shirt\nRavi Fashions\n1080\nRs.\n1200\n10%\n", TestSupport.screenText(reused.itemView));
    }

    @Test
    public void anEmptyCategorySaysSoAndCloses() {
        Activity_Endless_ProductLoading screen = Robolectric.buildActivity(Activity_Endless_ProductLoading.class,
                new Intent().putExtra("CategoryId", "14").putExtra("maincatid", "3")).setup().get();
        TestSupport.idleUntil(screen::isFinishing);
        assertEquals("No product Found..!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Saves 22 products and approves each one, so category 8 then holds more than one page of
        // products.
        for (int i = 0; i < 22; i++) {
            String id = String.valueOf(new UshopParser("ProductSave").ProductSave("1", "", "1", "2", "Shirt " + i, "More",
                    "2", "8", "2", "900", "0", "0", "", "1", "2", "X" + i, "image1.png", "", "", "", "", "thumb_image.png", "1"));
            new UshopParser("ApproveReject_MultipleProduct").MultipleProductApproveReject("1", id, "1", "0", "1", "1");
        }
        RecyclerView grid = open("8", 20);

        grid.scrollToPosition(19);
        // Scrolling to the 20th row makes the adapter count 21 before the next page arrives.
        TestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 21);
        // Advancing the main looper clock by 7 seconds runs work posted within that time, and the
        // count reaches 24.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(24, grid.getAdapter().getItemCount());

        grid.scrollToPosition(23);
        // Scrolling to the end again, with no page left, ends with the completed toast.
        TestSupport.idleUntil(() -> "Loading data completed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
