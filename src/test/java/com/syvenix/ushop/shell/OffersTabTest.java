/*
 * Tests of the Offers tab, opened through TestSupport.openTab for a chosen city, whose cards fill
 * RecyclerView_BestSeller. UshopParser's DeactivateOffer is called before or during a test. This
 * checks that a rebuilt view reloads without repeating cards, and that a city with no active
 * offers shows the no-data layout.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvenix.ushop.Activity_View_OfferProducts;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Offers tab shows the city's active offers once each, also when its view is made again, and opens an offer's products. */
@RunWith(RobolectricTestRunner.class)
public class OffersTabTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Opens the Offers tab for the given city and names the list to wait for.
     */
    private MainActivity openOffersTab(String cityId, String cityName) {
        return TestSupport.openTab(cityId, cityName, R.id.navigation_Offers, R.id.RecyclerView_BestSeller);
    }

    private static RecyclerView cards(MainActivity main) {
        return main.findViewById(R.id.RecyclerView_BestSeller);
    }

    @Test
    public void offersReloadWithoutRepeatsAndOpenTheirProducts() {
        MainActivity main = openOffersTab("1", "Pune");
        idleUntil(() -> cards(main).getAdapter().getItemCount() == 2);

        // Deactivates offer 2, leaving offer 1, whose id the tapped card must carry below.
        new UshopParser("DeactivateOffer").DeactivateOffer("2", "1");
        Fragment offers = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once while keeping the fragment object. The count must then fall from 2 to exactly 1,
        // and a higher count would mean old cards were kept.
        main.getSupportFragmentManager().beginTransaction().detach(offers).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(offers).commitNow();
        // First waits for any change from 2, then asserts that exactly one card is left.
        idleUntil(() -> cards(main).getAdapter().getItemCount() != 2);
        assertEquals(1, cards(main).getAdapter().getItemCount());

        // The view holder is null until the list has laid out position 0.
        idleUntil(() -> cards(main).findViewHolderForAdapterPosition(0) != null);
        cards(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_View_OfferProducts.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("off_Id"));
    }

    @Test
    public void aCityWithoutOffersSaysSo() {
        // Both offers are deactivated before the tab opens, so the first load already finds none.
        new UshopParser("DeactivateOffer").DeactivateOffer("1", "1");
        new UshopParser("DeactivateOffer").DeactivateOffer("2", "1");
        MainActivity main = openOffersTab("1", "Pune");
        idleUntil(() -> main.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No Offer Available Yet..!", ((TextView) main.findViewById(R.id.txt_offers)).getText().toString());
        assertEquals(View.GONE, cards(main).getVisibility());
    }
}
