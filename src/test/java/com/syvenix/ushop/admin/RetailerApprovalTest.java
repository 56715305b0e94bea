/*
 * Drives the admin retailer screens under Robolectric against the TestSupport.Server test server,
 * signed in as admin before each test. Each flow taps a tile on the retailer menu, builds the list
 * activity from the intent that tap started, then builds the review activity from the intent a row
 * tap started. Every screen therefore runs on the intent its predecessor actually sent. Results
 * are checked through the dialogs and toasts the screens show, and by asking the server, through
 * UshopParser and SQL, which status list each user id now falls under.
 */
package com.syvenix.ushop.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvenix.ushop.ActivityManageRetailer;
import com.syvenix.ushop.ActivityPendingApprovals;
import com.syvenix.ushop.ActivityRetailerPendingApproval;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Retailers by status from the retailer menu; review one and approve or reject it. */
@RunWith(RobolectricTestRunner.class)
public class RetailerApprovalTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Server rule
     * instance.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void signIn() {
        TestSupport.signInAdmin(RuntimeEnvironment.getApplication());
    }

    /**
     * Asks the server for users under one flag, leaving the other two filters empty, and keeps
     * only the User_Id column. For example, after user 4 is approved, flag "6" includes "4" and
     * flag "5" no longer does.
     */
    private static List<String> retailers(String flag) throws Exception {
        return AdminLoginTest.column(new UshopParser("RetriveUsers").GetPendingApprData(flag, "", ""), "User_Id");
    }

    /** Opens the list behind one tile of the retailer menu. */
    private static ListView openList(int tile, ActivityPendingApprovals[] screen) {
        // setup() takes the activity through create, start and resume, so its tiles are laid out
        // and clickable.
        ActivityManageRetailer menu = Robolectric.buildActivity(ActivityManageRetailer.class).setup().get();
        menu.findViewById(tile).performClick();
        // The list is built from the exact intent the tile click started, so the extras the menu
        // put on it reach the list. Because the method returns only the list, screen[0] hands the
        // activity back to the caller.
        screen[0] = Robolectric.buildActivity(ActivityPendingApprovals.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView list = screen[0].findViewById(R.id.list_retailer);
        // Rows load asynchronously, so this waits for at least one row. An empty list would never
        // meet the condition, so this helper suits only lists expected to have rows.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps a row and opens the review screen it starts, its form filled. */
    private static ActivityRetailerPendingApproval review(ActivityPendingApprovals screen, ListView list, int row, String userName) {
        // getView builds a row view for the position, and performItemClick passes the row index as
        // both position and id, firing the list's item listener as a tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ActivityRetailerPendingApproval review = Robolectric.buildActivity(ActivityRetailerPendingApproval.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView name = review.findViewById(R.id.input_username);
        // Waiting for the username to show the expected name confirms that the review loaded the
        // tapped user before any button is pressed.
        TestSupport.idleUntil(() -> name.getText().toString().equals(userName));
        return review;
    }

    @Test
    public void pendingRetailerIsApprovedFromItsReview() throws Exception {
        // A one-element array receives the list activity from openList.
        ActivityPendingApprovals[] screen = new ActivityPendingApprovals[1];
        ListView list = openList(R.id.layout_pendingapp, screen);
        // The seeded data has exactly one pending retailer, Sunil Patil. The review shows the
        // username sunil, and the SQL below shows the id is 4.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(TestSupport.screenText(list.getAdapter().getView(0, null, list)).contains("Sunil Patil"));

        ActivityRetailerPendingApproval review = review(screen[0], list, 0, "sunil");
        ((TextView) review.findViewById(R.id.input_Pincode)).setText("411004");
        review.findViewById(R.id.ACbutton_approve).performClick();

        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Successfully Approved.."));
        assertEquals("411004", server.sql("SELECT User_PinCode FROM Users WHERE User_Id = 4"));
        assertTrue(retailers("6").contains("4"));
        assertFalse(retailers("5").contains("4"));
    }

    @Test
    public void approvalFlagsMoveRetailersBetweenTheLists() throws Exception {
        ActivityPendingApprovals[] screen = new ActivityPendingApprovals[1];
        // Row 1 of the approved list is meera, who is rejected; row 1 of the rejected list is
        // anil, who is then approved. The flag-6 list ends as 2 then 5, and the flag-7 list holds
        // only 3.
        ListView approved = openList(R.id.layout_approovedlist, screen);
        ActivityRetailerPendingApproval review = review(screen[0], approved, 1, "meera");
        review.findViewById(R.id.ACbutton_reject).performClick();
        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Successfully Rejected.."));

        ListView rejected = openList(R.id.layout_retailerrejectlist, screen);
        review = review(screen[0], rejected, 1, "anil");
        review.findViewById(R.id.ACbutton_approve).performClick();
        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Successfully Approved.."));

        assertEquals(Arrays.asList("2", "5"), retailers("6"));
        assertEquals(Arrays.asList("3"), retailers("7"));
    }

    @Test
    public void aReplyOtherThanTheUserIdIsShownAsTheError() {
        // Built by hand, in pending mode, with a User_Id the server has no record of, instead of
        // coming through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRetailerPendingApproval.class)
                .putExtra("User_Id", "999").putExtra("Mode", "pending");
        ActivityRetailerPendingApproval review = Robolectric.buildActivity(ActivityRetailerPendingApproval.class, intent).setup().get();
        // The review first reports the missing record by toast, and the test waits for it before
        // pressing approve.
        TestSupport.idleUntil(() -> "No Records Found...!".equals(ShadowToast.getTextOfLatestToast()));

        review.findViewById(R.id.ACbutton_approve).performClick();

        // The approve reply is not the user id, so the screen shows it as an error that carries
        // the server's message text.
        TestSupport.idleUntil(() -> TestSupport.dialogText().contains("Error!"));
        assertTrue(TestSupport.dialogText().contains("No user with User_Id 999"));
    }

    @Test
    public void anEmptyListIsToldAndCloses() {
        ActivityManageRetailer menu = Robolectric.buildActivity(ActivityManageRetailer.class).setup().get();
        // This call on user 4, the only pending retailer, takes it off the pending list, so the
        // list screen receives no rows.
        new UshopParser("UserApproveReject").SaveApproveRejectRetailer("4", "0", "1", "1", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "1");
        menu.findViewById(R.id.layout_pendingapp).performClick();
        // openList is not used here because its wait for rows would never end.
        Activity list = Robolectric.buildActivity(ActivityPendingApprovals.class, shadowOf(menu).getNextStartedActivity()).setup().get();

        // With no rows, the list screen toasts and finishes itself.
        TestSupport.idleUntil(list::isFinishing);
        assertEquals("No Records Found...!", ShadowToast.getTextOfLatestToast());
    }
}
