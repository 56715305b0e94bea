/*
 * Checks sharing from a product card on the search screen. The screen is started with a keyword
 * that returns the watch, and the test taps the first card's share icon. The main looper's clock
 * is advanced until an activity has been started. The started Intent is unwrapped to its
 * ACTION_SEND, and the test checks the text, the content Uri's scheme and authority, and that the
 * image can be read back through the ContentResolver.
 */
package com.syvenix.ushop.browsing;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.syvenix.ushop.Activity_Search_Home;
import com.syvenix.ushop.R;
import com.syvenix.ushop.TestSupport;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A product card's share button writes the image and sends it with the text through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit makes a new instance, and so a new rule, for each test.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() throws Exception {
        TestSupport.signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", "1", "Pune");
    }

    @Test
    public void sharingAProductSendsItsTextAndImageByTheFileProvider() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Search_Home.class);
        intent.putExtra("string", "watch");
        // setup() resumes the activity, and the watch results load after that.
        Activity_Search_Home activity = Robolectric.buildActivity(Activity_Search_Home.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.RecyclerView_search_productdetails);
        idleUntil(() -> screenText(grid).contains("Analog Watch"));

        // The first laid-out card must be the watch, since the share text checked below names it.
        grid.getChildAt(0).findViewById(R.id.img_share).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // Picasso hands finished images over in 200 ms batches: let the clock run
        idleUntil(() -> {
            // Each check of the condition moves the paused main looper 250 ms forward, just over
            // one 200 ms batch, so the image delivery and then the share can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shadow.peekNextStartedActivity() != null;
        });
        // The started Intent wraps the ACTION_SEND Intent in EXTRA_INTENT, as a chooser Intent
        // does.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("Analog Watch Rs.2550, At Shop : Ravi Fashions"));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is a content Uri from the app's provider authority rather than a file path.
        assertEquals("content", image.getScheme());
        assertEquals("com.syvenix.ushop.provider", image.getAuthority());
        // Reading one byte through the ContentResolver shows the image was written and the
        // provider resolves it. read returns −1 on an empty stream.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertTrue(in.read() >= 0);
        }
    }
}
