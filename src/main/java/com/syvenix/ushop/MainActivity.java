/*
 * Runs the shop's main screen. It has a toolbar with badge icons for notifications, wishlist and
 * the user's base city, a bottom bar that swaps fragments into the content frame, and two
 * circular-reveal panels: one lists base cities, the other lists search suggestions. On creation
 * it empties tbl_ProductID, starts a background fetch that fills list_cityID and list_cityName in
 * step, and counts unread notifications and wishlist rows into nCount and mCount. Those counts
 * reach the badges only through invalidateOptionsMenu, which makes the framework rebuild the menu
 * in onCreateOptionsMenu. HIdeTiles collapses both panels and clears the search text, and choosing
 * a city writes it to the user table and rebuilds the menu.
 */
package com.syvenix.ushop;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.syvenix.ushop.Bean.Bean_SearchData;
import com.syvenix.ushop.Bottombar.BottomBar;
import com.syvenix.ushop.Bottombar.OnTabReselectListener;
import com.syvenix.ushop.Bottombar.OnTabSelectListener;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUploadProductInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import io.codetail.animation.SupportAnimator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Of the interfaces implemented here, onNavigationItemSelected only returns true and
 * onFragmentInteraction has an empty body.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        FragmentHome.OnFragmentInteractionListener,NewOfferFragment.OnFragmentInteractionListener,
        FragmentSell.OnFragmentInteractionListener,Fragment_Wishlist.OnFragmentInteractionListener,
        AdminLogin.OnFragmentInteractionListener{

    private Toolbar toolbar;
    /**
     * The first back press sets this flag, a Handler clears it 2000 ms later, and a second press
     * while it is set lets the activity close.
     */
    boolean doubleBackToExitPressedOnce = false;
    private GetUserInfo userInfo;
    private BottomNavigationView navigation;
    /**
     * Holds the unread notification count shown on the notification badge. Being static, it is
     * shared by every instance of this activity.
     */
    private static int nCount;

    /**
     * Holds the wishlist row count shown on the wishlist badge; retreiveWishlistData sets it.
     */
    private int mCount = 0;

    /**
     * onCreateOptionsMenu assigns these each time the menu is rebuilt, so they point at the
     * current menu's items.
     */
    private MenuItem menuItemShopCart,menuItemwishlist,menuItembasecity,menuSearch;
    /**
     * list_cityID and list_cityName are parallel: index i in one belongs to index i in the other.
     * GmailAdapter shows the names and its click handler reads the id at the same position.
     */
    private ArrayList<String> list_cityID = new ArrayList<>();
    private ArrayList<String> list_cityName = new ArrayList<>();
    /**
     * SearchAdapter keeps this same list object, so the clears and adds in ShowSearchData change
     * what it shows once notifyDataSetChanged is called.
     */
    private ArrayList<Bean_SearchData> list_searchdata = new ArrayList<>();

    GmailAdapter adapter;

    LinearLayout mRevealView;
    RecyclerView recyclerView ;

    private boolean mIsSearchOpen = false;
    /**
     * Wraps the same list_cityName object and is notified after BasedCity fills it.
     */
    private ArrayAdapter bcityAdapter;
    private CardView reveal_listitems,reveal_search;

    private Spinner spn_basedcity;

    private ListView mSuggestionsListView;

    private CharSequence mUserQuery;
    private SearchAdapter mAdapter;

    private SearchView txt_searchview;

    private EditText txt_search;

    private ContentResolver contentresolver;
    /**
     * Shared cursor field, assigned by retreiveDataFormultipleData and retreiveWishlistData.
     */
    private Cursor cursor;

    /**
     * Both flags start true because onCreate makes both panels INVISIBLE. The city-panel toggle in
     * onOptionsItemSelected reads hiddenlistitem to choose between opening and closing.
     */
    boolean hiddenlistitem =true;
    boolean hiddensearch =true;

    private BottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.youshopbelt);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Every start of this activity deletes all rows of tbl_ProductID; onDestroy does the same.
        Open_Helper dba = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = dba.getWritableDatabase();
        db.delete("tbl_ProductID",null,null);

        setSupportActionBar(toolbar);

        userInfo = new GetUserInfo(getApplicationContext());

        // The task starts before the adapters exist. Its onPostExecute runs on the main thread,
        // which onCreate is still holding, so the adapters are always in place when the result
        // arrives.
        BasedCity basedCity = new BasedCity();
        basedCity.execute();

        // get reveal view
        reveal_listitems = (CardView) findViewById(R.id.reveal_listitems);

        // Hidden from the start so the view matches hiddenlistitem being true.
        reveal_listitems.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.gmail_list);

        reveal_search = (CardView) findViewById(R.id.reveal_search);
        reveal_search.setVisibility(View.INVISIBLE);

        txt_search = (EditText) findViewById(R.id.txt_search);

        mSuggestionsListView = (ListView) findViewById(R.id.suggestion_list);

        // Tapping the toolbar logo collapses both panels and asks the bottom bar to select
        // position 0.
        getToolbarLogoIcon(toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HIdeTiles();
                bottomBar.setDefaultTabPosition(0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both loaders call setNotification, so the badges built later in onCreateOptionsMenu
        // already see the fresh counts.
        getdataCountervalue();
        retreiveWishlistData();

        // GmailAdapter holds list_cityName itself. It is attached while the list is still empty
        // and shows the cities once BasedCity fills the list and notifies it.
        if (adapter == null) {
            adapter = new GmailAdapter(MainActivity.this, list_cityName);
            recyclerView.setAdapter(adapter);
        }

        bcityAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,list_cityName);

        // The adapter gets list_searchdata by reference, so later changes to that list show up
        // after a notify.
        mAdapter = new SearchAdapter(this, list_searchdata);
        mSuggestionsListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Returning true marks every editor action as handled, so the keyboard's action key has no
        // further effect here.
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        // Typing opens the search panel and fetches suggestions for the text.
        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text neither fetches nor hides the panel. This is why clearing the text in
                // HIdeTiles, which fires this callback with length 0, starts no new search.
                if (s.length() != 0) {
                    reveal_search.setVisibility(View.VISIBLE);
                    hiddensearch = false;
                    // Each non-empty change launches a new task that shows its own progress
                    // dialog, so fast typing queues several fetches whose results replace the list
                    // one after another.
                    new ShowSearchData(s.toString()).execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bottomBar = (BottomBar) findViewById(R.id.nav_bottombar);
        // Tapping the tab that is already selected builds a new instance of its fragment, reloads
        // both counts and collapses the panels.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

                Fragment fragment = null;
                switch (tabId) {
                    case R.id.navigation_home:
                        fragment = new FragmentHome();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();
                        break;
                    case R.id.navigation_forYou:
                        fragment = new Fragment_Shops();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();



                        break;
                    case R.id.navigation_Offers:
                        fragment = new NewOfferFragment();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();



                        break;
                    case R.id.navigation_Sell:
                        fragment = new FragmentSell();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();

                        break;

                    // The Admin tab opens the FAQ screen instead of a fragment, so fragment stays
                    // null and no transaction is made.
                    case R.id.navigation_Admin:

                        HIdeTiles();

                        Intent intent = new Intent(MainActivity.this, Activity_FAQs.class);
                        startActivity(intent);

                        break;

                }

                // replace drops whatever fragment is in flContent, so only one tab's fragment is
                // ever shown at a time.
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.flContent, fragment);
                    fragmentTransaction.commit();
                }

            }
        });

        // Mirrors the reselect listener, except that selecting home leaves the panels as they are
        // and does not call HIdeTiles.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {

                Fragment fragment = null;
                switch (tabId) {
                    case R.id.navigation_home:
                        fragment = new FragmentHome();
                        getdataCountervalue();
                        retreiveWishlistData();


                        break;
                    case R.id.navigation_forYou:
                        fragment = new Fragment_Shops();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();



                        break;
                    case R.id.navigation_Offers:
                        fragment = new NewOfferFragment();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();



                        break;
                    case R.id.navigation_Sell:
                        fragment = new FragmentSell();
                        getdataCountervalue();
                        retreiveWishlistData();
                        HIdeTiles();

                        break;

                    case R.id.navigation_Admin:

                        HIdeTiles();
                        Intent intent = new Intent(MainActivity.this, Activity_FAQs.class);
                        startActivity(intent);

                        break;


                }

                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.flContent, fragment);
                    fragmentTransaction.commit();
                }


            }
        });

        // Turns off the BottomBar option named long-press hints.
        bottomBar.setLongPressHintsEnabled(false);

        // Puts FragmentHome in place directly instead of through the bottom bar listeners, so the
        // first screen shows without any tab event.
        FragmentHome home = new FragmentHome();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flContent, home);
        fragmentTransaction.commit();

        // App requires some permissions

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is made only when the camera permission is missing. It then asks for all
            // six permissions at once with request code 1.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
                    ,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION
                    ,Manifest.permission.CALL_PHONE},
                    1);
        }

    }

    /**
     * Finds the toolbar's logo view by searching the toolbar's views for a content description.
     * hadContentDescription holds the isEmpty result, so true means no description was set: a
     * placeholder is set for the search and cleared afterwards. Otherwise the existing description
     * is reused. Returns the first match, or null when nothing matches.
     */
    public static View getToolbarLogoIcon(Toolbar toolbar){
        //check if contentDescription previously was set
        boolean hadContentDescription = android.text.TextUtils.isEmpty(toolbar.getLogoDescription());
        String contentDescription = String.valueOf(!hadContentDescription ? toolbar.getLogoDescription() : "logoContentDescription");
        toolbar.setLogoDescription(contentDescription);
        ArrayList<View> potentialViews = new ArrayList<View>();
        //find the view based on it's content description, set programatically or with android:contentDescription
        toolbar.findViewsWithText(potentialViews,contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View logoIcon = null;
        if (potentialViews.size() > 0){
            logoIcon = potentialViews.get(0);
        }
        //Restore original values
        if (hadContentDescription)

            toolbar.setLogoDescription(null);

        return logoIcon;
    }
    @Override
    public void onBackPressed() {
        // Reached only on a second press within the 2000 ms window, which hands the press to the
        // default handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // The first press also collapses any open panel before showing the hint.
        HIdeTiles();
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit You-Shop", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getdataCountervalue();
        retreiveWishlistData();
    }


    /**
     * Collapses both panels. The centre x is left plus right, for example 0 + 1080 = 1080, which
     * is the right edge in the view's own coordinates, and y is the top. The radius is the larger
     * side. Below Lollipop both panels are hidden at once. On Lollipop and later each panel
     * shrinks from that radius to 0 and is hidden, with its flag set, when its animation ends.
     * Both panels use the centre computed from reveal_search.
     */
    public void HIdeTiles() {


        int cx = reveal_search.getLeft() + reveal_search.getRight();
        int cy = reveal_search.getTop();
        int radius = Math.max(reveal_search.getWidth(), reveal_search.getHeight());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            reveal_search.setVisibility(View.INVISIBLE);
            hiddensearch = true;

            reveal_listitems.setVisibility(View.INVISIBLE);
            hiddenlistitem = true;


        } else {

            // The animation also runs when the panel is already invisible; its end listener simply
            // hides it again.
            Animator anim = ViewAnimationUtils.createCircularReveal(reveal_search, cx, cy, radius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    reveal_search.setVisibility(View.INVISIBLE);
                    hiddensearch = true;

                }
            });

            anim.start();



            Animator anim1 = ViewAnimationUtils.createCircularReveal(reveal_listitems, cx, cy, radius, 0);

            anim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    reveal_listitems.setVisibility(View.INVISIBLE);
                    hiddenlistitem = true;

                }
            });

            anim1.start();

        }
        // Clearing the text fires the TextWatcher with length 0, which starts no fetch.
        txt_search.setText("");

    }

    /**
     * Counts every notification row for the current user, read or unread, into nCount. It leaves
     * the cursor in the shared field and then rebuilds the menu.
     */
    private void retreiveDataFormultipleData() {
        Open_Helper dba = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = dba.getWritableDatabase();
        contentresolver = getContentResolver();
        cursor = db.query("tbl_Notification", new String[]{"Id", "UserName", "UserID", "Date", "Notification", "IsRead","ImageUri"},
                "UserID=?", new String[]{String.valueOf(userInfo.getUser_ID())}, null, null, null, null);

        nCount = cursor.getCount();
        invalidateOptionsMenu();

    }

    /**
     * Counts the current user's notifications whose IsRead equals "NO", ignoring case, into nCount
     * and then rebuilds the menu. For example, rows with IsRead "NO", "yes" and "no" give 2. If
     * any step throws, the message is logged, nCount keeps its old value and the menu is not
     * rebuilt. The database is closed in every case.
     */
    public void getdataCountervalue() {

        SQLiteDatabase db;
        Cursor cursor = null;

        Open_Helper dba = new Open_Helper(getApplicationContext());
        db = dba.getWritableDatabase();

        try {
            ContentResolver contentresolver = getApplicationContext().getContentResolver();

            cursor = db.query("tbl_Notification", new String[]{"Id", "UserName", "UserID", "Date", "Notification", "IsRead","ImageUri"},
                    "UserID=?", new String[]{String.valueOf(userInfo.getUser_ID())}, null, null, null, null);
            int count = 0;

            // The cursor is closed here when it has rows, and again in the finally block in every case.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String checkAnswer = cursor.getString(cursor.getColumnIndex("IsRead"));
                    // getString returns null for a SQL NULL, and calling equalsIgnoreCase on it
                    // throws, which sends control to the catch block.
                    if (checkAnswer.equalsIgnoreCase("NO")) {

                        count = count + 1;
                    }

                    cursor.moveToNext();
                }
                cursor.close();
            }

            // With no rows the loop is skipped and the count resets to 0, which hides the badge.
            nCount = count;

            setNotification();
        } catch (Exception e) {
            Log.d("Error :", e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Only invalidates the menu. The badges are redrawn when the framework calls
     * onCreateOptionsMenu again.
     */
    public void setNotification() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        menuItemShopCart = menu.findItem(R.id.action_notification);

        // Sets the icon, white tint and green badge colours. The badge text view must exist before
        // getBadgeTextView is used on the next lines.
        MenuItemBadge.update(this,menuItemShopCart,new MenuItemBadge.Builder().iconDrawable(ContextCompat.getDrawable(this,R.drawable.ic_notifications_black_24dp)).iconTintColor(Color.WHITE).textBackgroundColor(Color.parseColor("#36B100")).textColor(Color.WHITE));

        // A zero count hides the badge text instead of showing "0".
        if (nCount != 0) {
            MenuItemBadge.getBadgeTextView(menuItemShopCart).setText(String.valueOf(nCount));

        }else{
            MenuItemBadge.getBadgeTextView(menuItemShopCart).setVisibility(View.GONE);
        }

        menuItemwishlist = menu.findItem(R.id.action_wishlist);
        MenuItemBadge.update(this,menuItemwishlist,new MenuItemBadge.Builder().iconDrawable(ContextCompat.getDrawable(this,R.drawable.ic_wishlist)).iconTintColor(Color.WHITE).textBackgroundColor(Color.parseColor("#36B100")).textColor(Color.WHITE));

        if (mCount != 0) {
            MenuItemBadge.getBadgeTextView(menuItemwishlist).setText(String.valueOf(mCount));

        }else{
            MenuItemBadge.getBadgeTextView(menuItemwishlist).setVisibility(View.GONE);
        }

        // String.valueOf on a null name yields the text "null", which would then appear on the
        // badge. The tiny text size of 7 fits the name into the badge.
        String bCityName = userInfo.getBasedcityName();
        menuItembasecity = menu.findItem(R.id.action_basedcity);
        MenuItemBadge.update(this,menuItembasecity,new MenuItemBadge.Builder().iconDrawable(ContextCompat.getDrawable(this,R.drawable.ic_location_mark)).iconTintColor(Color.WHITE).textBackgroundColor(Color.parseColor("#36B100")).textColor(Color.WHITE));

        MenuItemBadge.getBadgeTextView(menuItembasecity).setText(String.valueOf(bCityName));
        MenuItemBadge.getBadgeTextView(menuItembasecity).setTextSize(7);

        menuSearch = menu.findItem(R.id.action_searchproduct);

        // Ties the SearchView to this activity's searchable configuration.
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        txt_searchview = (SearchView) menuSearch.getActionView();
        txt_searchview.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        final AutoCompleteTextView search_text = (AutoCompleteTextView) txt_searchview.findViewById(R.id.search_src_text);
        try {
            // Sets the private TextView field by reflection to give the search field a custom
            // cursor. Any failure is ignored and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(search_text, R.drawable.cursor); //Sets the custom cursor drawable on the search text field
        } catch (Exception e) {
        }

        // Submitting collapses the search view and opens Activity_Search_Home with the query under
        // the extra "string". Returning false also lets the SearchView run its default submit
        // action.
        txt_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (!txt_searchview.isIconified()) {
                    txt_searchview.setIconified(true);
                }
                menuSearch.collapseActionView();


                String queryTosearch = query.toString();
                Intent intent = new Intent(MainActivity.this, Activity_Search_Home.class);
                intent.putExtra("string", queryTosearch);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Copies every toolbar query into txt_search, so the TextWatcher there opens the
                // suggestion panel and fetches results.
                txt_search.setText(newText);
                return false;

            }

        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        int id = item.getItemId();
        // The wishlist and notification items both collapse the panels before opening their
        // screens.
        if (id == R.id.action_wishlist) {
            HIdeTiles();
            Intent w = new Intent(MainActivity.this, Activity_WishList.class);
            startActivity(w);
        } else if (id == R.id.action_notification) {
            HIdeTiles();
            Intent w = new Intent(MainActivity.this, Activity_Notification.class);
            startActivity(w);
        } else if (id == R.id.action_basedcity) {

            // get the center for the clipping circle
            int cx = reveal_listitems.getLeft() + reveal_listitems.getRight();
            // Together with cx this places the reveal centre at the panel's right edge and top,
            // the same way HIdeTiles does.
            int cy = reveal_listitems.getTop();

            // get the final radius for the clipping circle
            int radius = Math.max(reveal_listitems.getWidth(), reveal_listitems.getHeight());

            // The search panel is hidden at once, without animation, before the city panel is
            // toggled.
            reveal_search.setVisibility(View.INVISIBLE);
            hiddensearch = true;

            final Animator animator;

            // Below Lollipop the io.codetail SupportAnimator stands in for the framework reveal,
            // running 800 ms with an accelerate-decelerate curve. reverse_2 supplies the closing
            // animation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                SupportAnimator animator_1 = io.codetail.animation.ViewAnimationUtils.createCircularReveal(reveal_listitems, cx, cy, 0, radius);
                animator_1.setInterpolator(new AccelerateDecelerateInterpolator());
                animator_1.setDuration(800);

                SupportAnimator animator_reverse = animator_1.reverse_2();


                // Opening makes the panel visible and clears the flag at once. Closing clears it
                // only when the reverse animation ends, so a tap during a close starts another
                // close.
                if (hiddenlistitem) {
                    reveal_listitems.setVisibility(View.VISIBLE);
                    animator_1.start();
                    hiddenlistitem = false;
                } else {
                    animator_reverse.addListener(new SupportAnimator.AnimatorListener() {

                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {


                            reveal_listitems.setVisibility(View.INVISIBLE);
                            hiddenlistitem = true;

                        }

                        @Override
                        public void onAnimationCancel() {

                        }

                        @Override
                        public void onAnimationRepeat() {

                        }

                    });
                    animator_reverse.start();

                }
            }else {

                // Same toggle with the framework reveal: it grows from radius 0 when opening and
                // shrinks to 0 when closing.
                if (hiddenlistitem) {

                    animator = ViewAnimationUtils.createCircularReveal(reveal_listitems, cx, cy, 0, radius);
                    reveal_listitems.setVisibility(View.VISIBLE);
                    animator.start();
                    hiddenlistitem = false;

                } else {

                    Animator anim = ViewAnimationUtils.createCircularReveal(reveal_listitems, cx, cy, radius, 0);

                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            reveal_listitems.setVisibility(View.INVISIBLE);
                            hiddenlistitem = true;

                        }
                    });

                    anim.start();
                }
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collapses the panels before moving the bottom bar to tabPosition.
     */
    public void setDefaultTabPosition(int tabPosition) {
        HIdeTiles();
        bottomBar.setDefaultTabPosition(tabPosition);
    }

    /**
     * Public wrapper that collapses both panels.
     */
    public void SetHIdeTiles() {
        HIdeTiles();
    }

    /**
     * Shows each city name with a round letter icon and saves the tapped city as the user's base
     * city.
     */
    public class GmailAdapter extends RecyclerView.Adapter<GmailAdapter.GmailVH> {

        Context context;
        List<String> dataList;
        /**
         * Overwritten on every bind, so it only ever holds the letter of the row bound last.
         */
        String letter;
        ColorGenerator generator = ColorGenerator.MATERIAL;

        int cx = reveal_listitems.getLeft() + reveal_listitems.getRight();
        int cy = reveal_listitems.getTop();
        int radius = Math.max(reveal_listitems.getWidth(), reveal_listitems.getHeight());

        public GmailAdapter(Context context, List<String> dataList) {
            this.context = context;
            this.dataList = dataList;
        }


        @Override
        public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gmail_list_item, parent, false);
            return new GmailVH(view);
        }

        @Override
        public void onBindViewHolder(GmailVH holder, final int position) {
            holder.title.setText(dataList.get(position));
            // Each name must be non-empty, since charAt(0) takes its first character; for example
            // "Agra" gives "A".
            letter = String.valueOf(dataList.get(position).charAt(0));
            // A colour is picked on every bind, so a row can change colour when it is rebound
            // while scrolling.
            TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());
            holder.letter.setImageDrawable(drawable);

            // position is captured for this row, and the handler reads both parallel lists at that
            // same index to get a matching id and name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cityID = list_cityID.get(position).toString();
                    String cityName = list_cityName.get(position).toString();
                    update_UserInfo(cityID, cityName);
                    HIdeTiles();

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        class GmailVH extends RecyclerView.ViewHolder {

            ImageView letter;
            TextView title;

            public GmailVH(View itemView) {
                super(itemView);
                letter = (ImageView) itemView.findViewById(R.id.gmailitem_letter);
                title = (TextView) itemView.findViewById(R.id.gmailitem_title);
            }
        }
    }

    /**
     * Writes the chosen city id and name into the current user's row of tbl_Userloin. It then
     * re-selects the current tab through setDefaultTabPosition, which also collapses the panels,
     * and rebuilds the menu so the base-city badge shows the new name.
     */
    public void update_UserInfo(String id, String name) {

        Open_Helper dba = new Open_Helper(this);
        SQLiteDatabase db = dba.getWritableDatabase();

        ContentValues args = new ContentValues();

        args.put("BasedcityId", id);
        args.put("BasedcityName", name);

        db.update("tbl_Userloin", args, "User_ID=?", new String[]{String.valueOf(userInfo.getUser_ID())});
        db.close();
        setDefaultTabPosition(bottomBar.getCurrentTabPosition());
        invalidateOptionsMenu();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }


    /**
     * YES deletes every row of tbl_Userloin through deleteUser and NO only closes the dialog. stat
     * is not read.
     */
    private void ConfirmLogoutDialog(final int stat) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("Confirm");

        builder.setMessage("Do yu want to logout?");

        builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                deleteUser("tbl_Userloin");
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Deletes every row of tableName. For tbl_Userloin it opens the login screen and finishes this
     * activity so Back does not return here. Any other table switches navigation to home.
     */
    private void deleteUser(String tableName) {

        Open_Helper dba = new Open_Helper(this);
        SQLiteDatabase db = dba.getWritableDatabase();

        db.delete(tableName, null, null);
        db.close();
        Toast.makeText(this, "Logout successfully.", Toast.LENGTH_LONG).show();

        if (tableName.equals("tbl_Userloin")) {
            Intent i = new Intent(this, Login_Activity.class);
            startActivity(i);
            finish();
        } else {
            navigation.setSelectedItemId(R.id.navigation_home);
        }
    }

    /**
     * Fetches base cities in the background behind a progress dialog that ignores outside taps. A
     * null parser result becomes the text "null", which fails to parse as JSON and leaves both
     * lists empty.
     */
    private class BasedCity extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        private String USER_MOBILE ="";

        public BasedCity() {

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
            }


        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("RetriveBaseCity").RetriveBaseCity());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            JSONArray jarray;
            try {

                // Clearing both lists first makes a new fetch replace the cities instead of adding
                // to them.
                list_cityName.clear();
                list_cityID.clear();

                String response = String.valueOf(result);
                JSONObject jsonobject = new JSONObject(response);
                jarray = jsonobject.getJSONArray("Table");

                // An empty list collapses the city panel. Below Lollipop the panel is hidden
                // without the framework reveal.
                if(jarray.length()==0){
                    int cx = reveal_listitems.getLeft() + reveal_listitems.getRight();
                    int cy = reveal_listitems.getTop();
                    int radius = Math.max(reveal_listitems.getWidth(), reveal_listitems.getHeight());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        reveal_listitems.setVisibility(View.INVISIBLE);
                        hiddenlistitem=true;
                    } else {

                    Animator anim = ViewAnimationUtils.createCircularReveal(reveal_listitems, cx, cy, radius, 0);

                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            reveal_listitems.setVisibility(View.INVISIBLE);
                            hiddenlistitem=true;

                        }
                    });

                    anim.start();
                    }
                }else {
                    // Each entry must have BaseCity_Id and BaseCity_Name. If one is missing,
                    // getString throws and the lists keep only the entries read so far, with no
                    // adapter notify.
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject jb = jarray.getJSONObject(i);

                        String BaseCity_Id = jb.getString("BaseCity_Id");
                        String BaseCity_Name = jb.getString("BaseCity_Name");

                        list_cityID.add(BaseCity_Id);
                        list_cityName.add(BaseCity_Name);
                    }

                    // The adapter is attached again and notified so the RecyclerView picks up the
                    // filled list.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    bcityAdapter.notifyDataSetChanged();
                }
            }catch (Exception e) {

            }

        }
    }

    /**
     * Empties the app's cache directory and clears tbl_ProductID again before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {

        deleteCache(this);

        Open_Helper dba = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = dba.getWritableDatabase();
        db.delete("tbl_ProductID",null,null);
        super.onDestroy();
    }

    /**
     * Any exception while deleting is ignored.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first: the children go before their directory, and the first failure returns
     * false and stops. A plain file is deleted directly, and a null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Fetches search suggestions for mString within the user's base city into list_searchdata,
     * which mAdapter shows. The list view is hidden on an empty result and shown on a filled one.
     */
    private class ShowSearchData extends AsyncTask<String, Integer, String> {
        /**
         * Every task shows its own dialog with an empty message while it runs.
         */
        private ProgressDialog dialog;
        private String mString ="";
        private String bCity = "";

        public ShowSearchData(String value) {
            this.mString = value;
            // The base city is read when the task is built, so a city change affects only tasks
            // created after it.
            bCity =userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("");
            dialog.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            // A null result becomes the text "null", which fails JSON parsing and leaves the list
            // empty.
            return String.valueOf(new UshopParser("RetriveSerchString").RetriveSerchString(mString,bCity));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            JSONArray jarray;
            // Clearing first makes each response replace the previous suggestions.
            list_searchdata.clear();
            try {

                String response = String.valueOf(result);
                JSONObject jsonobject = new JSONObject(response);
                jarray = jsonobject.getJSONArray("Table");

                if(jarray.length()==0){

                    list_searchdata.clear();
                    mSuggestionsListView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                }else {
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject jb = jarray.getJSONObject(i);

                        // Each entry must have Result, Criteria, Brand_Name and Category_Name, or
                        // getString throws and parsing stops.
                        String Result = jb.getString("Result");
                        String Criteria = jb.getString("Criteria");
                        String Brand_Name = jb.getString("Brand_Name");
                        String Category_Name = jb.getString("Category_Name");

                        Bean_SearchData beanSearchData = new Bean_SearchData();

                        beanSearchData.setResult(Result);
                        beanSearchData.setCriteria(Criteria);
                        beanSearchData.setBrand_Name(Brand_Name);
                        beanSearchData.setCategory_Name(Category_Name);

                        jb.getString("Result");

                        list_searchdata.add(beanSearchData);
                    }
                    mAdapter.notifyDataSetChanged();
                    mSuggestionsListView.setVisibility(View.VISIBLE);
                }

            }catch (Exception e) {

            }

        }
    }

    /**
     * SearchlistItem and SearchlistItem1 both refer to the list passed in, so the activity's
     * changes to list_searchdata show through both.
     */
    public class SearchAdapter extends BaseAdapter {
        private String Sortorder ="";
        private Context mContext;
        private ArrayList<Bean_SearchData> SearchlistItem = new ArrayList<>();
        private ArrayList<Bean_SearchData> SearchlistItem1 = new ArrayList<>();
        private RelativeLayout relative_layout;
        private TextView textView_AttributeName;

        public SearchAdapter(Context mContext,  ArrayList<Bean_SearchData> _listItem) {
            this.mContext = mContext;
            this.SearchlistItem = _listItem;
            SearchlistItem1 = SearchlistItem;


        }

        @Override
        public int getCount() {
            return SearchlistItem.size();
        }

        @Override
        public Object getItem(int position) {
            return SearchlistItem.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not reused.
            View rowView = mInflater.inflate(R.layout.listitem_search, null);
            textView_AttributeName = (TextView) rowView.findViewById(R.id.textView_AttributeName);

            relative_layout = (RelativeLayout) rowView.findViewById(R.id.relative_layout);
            relative_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            final Bean_SearchData messages = SearchlistItem.get(position);



            // The row shows the Result text, but a tap searches a different string, built below.
            textView_AttributeName.setText(messages.getResult().toString());

            relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    messages.getResult().toString();
                    // Builds the query from brand and category with a space between them; for
                    // example "Acme" and "Shoes" give "Acme Shoes".
                    String queryTosearch = messages.getBrand_Name() + " " + messages.getCategory_Name();

                    Intent intent = new Intent(MainActivity.this, Activity_Search_Home.class);
                    intent.putExtra("string", queryTosearch);
                    startActivity(intent);


                }
            });

            return rowView;
        }


        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;

        }


    }

    /**
     * Counts every row in tbl_wishlistproducts, not only this user's, into mCount, and closes the
     * cursor in the shared field once counted.
     */
    private void retreiveWishlistData() {
        GetUploadProductInfo getUploadProductInfo = new GetUploadProductInfo(getApplicationContext());

        Open_Helper dba = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = dba.getWritableDatabase();
        // Only the row count is used, so the long column list has no effect on mCount.
        cursor = db.query("tbl_wishlistproducts", new String[]{"id", "wFlag", "wProduct_Id",
                "wShop_Id", "wShop_Name","wretailer_Id", "wProduct_Name", "wProduct_Description",

                "wProductBrand_Id", "wProductBrand_Name", "wProduct_Category_Id", "wProduct_Category_name",

                "wProduct_ColorId", "wProduct_ColorName","wProduct_Prize", "wProduct_Discount",

                "wNewArrival_Ind", "wProduct_Attributes","wActive", "wsCreteUpdateBy", "wProductCode",

                "wThumbnail", "wPath_Thumbnail","wProduct_Image1","wProduct_Image2","wProduct_Image3","wProduct_Image4","wProduct_Image5",

                "wPath_Image1","wPath_Image2","wPath_Image3","wPath_Image4","wPath_Image5"}, null, null, null, null, null, null);

        mCount = cursor.getCount();
        cursor.close();

        // Rebuilds the menu so the wishlist badge shows the new count.
        setNotification();
    }

}
