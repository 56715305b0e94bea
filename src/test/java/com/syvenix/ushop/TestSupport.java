package com.syvenix.ushop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenix.ushop.sqllite.Open_Helper;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** What the jobs' tests share: the replacement server, waiting for the app's AsyncTasks, the signed-in users, the screen's texts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh replacement server for each test, the app pointed at it: {@code @Rule public final TestSupport.Server server}. */
    public static final class Server extends ExternalResource {
        private StubServer server;

        @Override
        protected void before() throws Exception {
            server = StubServer.start().pointAppAtMe();
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** Starts a fresh server on the given HTTP port, e.g. the one the test stopped. */
        public void startOn(int httpPort) throws Exception {
            server = StubServer.start(httpPort, 0).pointAppAtMe();
        }

        public void stop() {
            server.stop();
        }

        public int httpPort() {
            return server.httpPort();
        }

        public Path uploadDir() {
            return server.uploadDir();
        }

        public String sql(String statement, String... params) throws Exception {
            return server.sql(statement, params);
        }
    }

    /** Runs the main looper until the condition holds: AsyncTasks answer on a real thread, onPostExecute on the looper. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the AsyncTasks started so far, which run one after another, and delivers their results. */
    public static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the AsyncTasks started from now on, as a slow server would, until the returned latch counts down. */
    public static CountDownLatch holdTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /** Writes tbl_Userloin the way Login_Activity.Insert_UserInfo does after a customer signs in. */
    public static void signInCustomer(Context context, String userId, String mobile, String cityId, String cityName) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.delete("tbl_Userloin", null, null);
        ContentValues values = new ContentValues();
        values.put("User_ID", userId);
        values.put("User_Name", mobile);
        values.put("Password", mobile);
        values.put("BasedcityId", cityId);
        values.put("BasedcityName", cityName);
        values.put("User_Type", "CUST");
        values.put("Islogin", "1");
        values.put("Is_RememberMe", "0");
        values.put("Mobile", mobile);
        db.insert("tbl_Userloin", null, values);
        db.close();
    }

    /** Signs customer 6 in for the city, starts the main screen and opens a bottom-bar tab, waiting until the tab shows the view. */
    public static MainActivity openTab(String cityId, String cityName, int tab, int shownView) {
        signInCustomer(RuntimeEnvironment.getApplication(), "6", "9876543210", cityId, cityName);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        idleUntil(() -> main.findViewById(shownView) != null);
        return main;
    }

    /** Writes tbl_UserADMIN the way Activity_AdminLogin.Insert_UserInfo does after the seeded admin signs in. */
    public static void signInAdmin(Context context) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        db.delete("tbl_UserADMIN", null, null);
        ContentValues cv = new ContentValues();
        cv.put("User_ID", "1");
        cv.put("User_Name", "admin");
        cv.put("Password", "admin123");
        cv.put("User_Type", "ADMIN");
        cv.put("Islogin", "1");
        cv.put("Is_RememberMe", "0");
        cv.put("Company_Name", "");
        cv.put("Email", "");
        cv.put("Mobile", "9000000001");
        cv.put("CompanyCode", "");
        cv.put("CompanyBranch", "");
        cv.put("CompanyBranchName", "");
        cv.put("ApplicableBranchId", "");
        db.insert("tbl_UserADMIN", null, cv);
        db.close();
    }

    /** The values of one column of a local table, in row order, for rows matching where (may be null). */
    public static List<String> column(Context context, String table, String column, String where, String... args) {
        SQLiteDatabase db = new Open_Helper(context).getWritableDatabase();
        Cursor cursor = db.query(table, new String[]{column}, where, args.length == 0 ? null : args, null, null, null);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }

    /** The texts of the latest dialog, as the user reads it, or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : screenText(dialog.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under a view, one a line, as a user reads the screen. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
