/*
 * Drives Login_Activity against the test server: its version check, signing in a known mobile
 * number, signing up a new one with its city, and the refusals for bad input or a failing server.
 * Each test either signs a customer in locally with signInCustomer or changes the server through
 * server.sql. It then builds the activity and waits for a started activity or a dialog. start
 * waits until the city spinner holds its four entries, and signIn types the number, picks a
 * spinner position and clicks login. shownDialog and button find a dialog or a button by the text
 * they show.
 */
package com.syvenix.ushop.shell;

import static com.syvenix.ushop.TestSupport.idleUntil;
import static com.syvenix.ushop.TestSupport.screenText;
import static com.syvenix.ushop.TestSupport.signInCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvenix.ushop.Login_Activity;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;
import com.syvenix.ushop.sqllite.GetUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The login screen's version check, customer sign-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void theSameVersionTakesASignedInCustomerOnWithoutADialog() {
        // A customer already signed in locally, with the server's version unchanged, goes straight
        // to MainActivity and no Version Update dialog may be showing.
        signInCustomer(context, "6", "9876543210", "1", "Pune");

        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();

        // peek leaves the intent in the record, so the get below still finds it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shownDialog("Version Update"));
    }

    @Test
    public void anotherVersionAsksToUpdateAndLaterLetsTheUserGoOn() throws Exception {
        // Changing the server's AppVersion row makes the app's version differ from the server's,
        // which brings up the update question.
        server.sql("UPDATE AppVersion SET AppVersion = ?", "2.0");
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();

        idleUntil(() -> shownDialog("Version Update") != null);
        Dialog dialog = shownDialog("Version Update");
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("New version of this app is available"));
        button(dialog.getWindow().getDecorView(), "Later").performClick();
        // Advances the main looper's clock by one second, so work posted with a delay after Later
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(dialog.isShowing());
        // After Later, the city list must still load for a user who is not signed in.
        idleUntil(() -> ((Spinner) activity.findViewById(R.id.spn_basedcity)).getCount() == 4);
        // Position 1 is Pune in the spinner's list.
        signIn(activity, "9876543210", 1);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterTakesASignedInCustomerOnToTheMainScreen() throws Exception {
        signInCustomer(context, "6", "9876543210", "1", "Pune");
        server.sql("UPDATE AppVersion SET AppVersion = ?", "2.0");
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        idleUntil(() -> shownDialog("Version Update") != null);

        button(shownDialog("Version Update").getWindow().getDecorView(), "Later").performClick();

        idleUntil(() -> {
            // Each poll also advances the clock by 100 ms, so work posted with a delay can run
            // while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself once it has moved on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKnownMobileNumberSignsInAndRegistersForPush() throws Exception {
        Login_Activity activity = start();

        // Position 2 is Mumbai; the known number signs in, and the user saved locally must have id
        // 6 and city Mumbai.
        signIn(activity, "9876543210", 2);

        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        GetUserInfo user = new GetUserInfo(context);
        assertEquals("6", user.getUser_ID());
        assertEquals("Mumbai", user.getBasedcityName());
        assertEquals("1", user.getIsLogin());
        // Push registration shows on the server as a non-empty RegistrationID for the number.
        idleUntil(() -> !registrationId("9876543210").isEmpty());
    }

    @Test
    public void aNewMobileNumberSignsUpWithItsCity() throws Exception {
        Login_Activity activity = start();

        // Position 3 is Nashik, which becomes the new user's city both locally and on the server.
        signIn(activity, "9123456780", 3);

        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        GetUserInfo user = new GetUserInfo(context);
        assertEquals("Nashik", user.getBasedcityName());
        String customer = String.valueOf(new UshopParser("RetriveCustomers").RetriveCustomers("1", "9123456780"));
        // Both a number and a string form of User_Id are accepted in the server's JSON.
        assertTrue(customer, customer.contains("\"User_Id\":" + user.getUser_ID()) || customer.contains("\"User_Id\":\"" + user.getUser_ID() + "\""));
        assertTrue(customer, customer.contains("\"BaseCity_Id\":3") || customer.contains("\"BaseCity_Id\":\"3\""));
        idleUntil(() -> !registrationId("9123456780").isEmpty());
    }

    @Test
    public void aSignUpTheServerRefusesShowsItsAnswerAndStaysOnTheLoginScreen() throws Exception {
        Login_Activity activity = start();
        // Dropping BaseCity after the city list has loaded makes the server refuse the sign-up, so
        // the test expects a Caution! dialog, no started activity and no saved user.
        server.sql("DROP TABLE BaseCity");

        signIn(activity, "9123456780", 3);

        idleUntil(() -> shownDialog("Caution!") != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty user id means nothing was saved locally.
        assertEquals("", new GetUserInfo(context).getUser_ID());
    }

    @Test
    public void aShortNumberOrNoCityIsRefusedWithTheirMessages() {
        Login_Activity activity = start();
        EditText mobile = activity.findViewById(R.id.editText_UserName);

        // A five-digit number sets the error on the mobile field.
        signIn(activity, "98765", 1);
        assertEquals("Invalid Mobile Number.", String.valueOf(mobile.getError()));

        // Position 0 is Select City, which counts as no city: the message shows on screen and the
        // spinner's selected view gets an error.
        signIn(activity, "9876543210", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(activity.getWindow().getDecorView()).contains("Please select city."));
        assertEquals("Select BaseCity", String.valueOf(((TextView) ((Spinner) activity.findViewById(R.id.spn_basedcity))
                .getSelectedView()).getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aServerThatIsDownLeavesTheLoginScreenUsable() {
        server.stop();
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Waits for the latest dialog, the one shown while starting, to close.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        signIn(activity, "9876543210", 0);
        // Runs the posted work so that the city message is on screen before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screenText(activity.getWindow().getDecorView()).contains("Please select city."));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** The login screen once its city list has come (Select City, Pune, Mumbai, Nashik). */
    private Login_Activity start() {
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        idleUntil(() -> ((Spinner) activity.findViewById(R.id.spn_basedcity)).getCount() == 4);
        return activity;
    }

    private static void signIn(Login_Activity activity, String mobile, int cityPosition) {
        ((EditText) activity.findViewById(R.id.editText_UserName)).setText(mobile);
        ((Spinner) activity.findViewById(R.id.spn_basedcity)).setSelection(cityPosition);
        // Idles so that the spinner's selection is handled before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_login).performClick();
    }

    private String registrationId(String mobile) {
        // server.sql throws a checked exception, which the lambdas passed to idleUntil cannot; it
        // is rethrown as an AssertionError so that a failure ends the test.
        try {
            return server.sql("SELECT RegistrationID FROM Users WHERE Mobile_No = ?", mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog shownDialog(String text) {
        // Only dialogs still showing count, and the text may appear anywhere among the dialog's
        // views as a substring.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && screenText(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static Button button(View view, String text) {
        // Depth-first search over the view tree: the first Button whose text is exactly equal is
        // returned, or null if there is none.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
