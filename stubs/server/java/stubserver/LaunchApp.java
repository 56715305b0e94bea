/*
 * Part of the start command (stubserver.Start): Robolectric is the host that runs the app here. This class
 * launches FirstTimeActivity, the app's launcher, against the replacement server, prints the texts the screen
 * shows and, where Robolectric's native graphics load (x86 machines), saves a screenshot.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syvenix.ushop.FirstTimeActivity;
import com.syvenix.ushop.TestSupport;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    static final String SCREENSHOT = "target/ushop-start.png";

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(FirstTimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("The screen shows:");
        System.out.print(TestSupport.screenText(screen));
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("Screenshot skipped: Robolectric's native graphics don't load on this machine ("
                    + System.getProperty("os.arch") + ").");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + SCREENSHOT);
    }
}
