/*
 * Searches products by a keyword from the launching intent, shows them in a two-column grid, and
 * lets the user reorder them by price or narrow them with a brand, shop and colour filter dialog.
 * Each AsyncTask calls UshopParser in doInBackground, then parses the JSON "Table" array in
 * onPostExecute on the UI thread into one of the activity's shared lists and notifies the adapter
 * that shows it. SearchproductAdapter reads list_product directly, so any code that refills or
 * reorders that list must notify the adapter afterwards. The filter adapters wrap list_Brand,
 * list_Shop and list_Color and write each checkbox choice back onto those beans, where the Apply
 * button reads them to build comma-separated ID strings. An adapter must exist before the task
 * that notifies it runs, which is why ShowDialog always creates the adapter first.
 */
package com.syvenix.ushop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Category_list;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Bean_filter;
import com.syvenix.ushop.Listner.MyScroller;
import com.syvenix.ushop.Listner.OnLoadMoreListener;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.MaterialSearchView.MaterialSearchView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Search_Home extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
    /**
     * Products the grid shows. RetriveSearchProduct and RetriveFilterdProduct replace its
     * contents, SortingBy reorders it in place, and every SearchproductAdapter method reads it by
     * position.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<>();
    /**
     * Second product list that the load-more callback grows ten at a time by copying entries from
     * list_product at the same indices.
     */
    private ArrayList<Bean_ProductDetail> list_product1 = new ArrayList<>();
    private SearchproductAdapter adapter_bestseller;
    private RecyclerView RecyclerView_productdetails;

    private String Parent_CategoryId = "", maincatid = "";
    private MaterialSearchView searchView;
    private LinearLayout layout_filter, layout_search;
    private MaterialBadgeTextView btn_filter, btn_short;
    private GetUserInfo userinfo;
    /**
     * Each is created on first use by the matching adapter's getFilter and then held here, so
     * later getFilter calls return the same Filter object until a new adapter of that kind clears it.
     */
    private Filter filterBrand, filterShop, filtercat, filtercolor;
    /**
     * Option lists for the filter dialog's tabs. Each Retrive* task clears and refills its own
     * list with new Bean_filter objects, and each bean carries its checkbox state as the string
     * "true" or "false".
     */
    private ArrayList<Bean_filter> list_Brand = new ArrayList<>();
    private ArrayList<Bean_filter> list_Shop = new ArrayList<>();
    private ArrayList<Bean_filter> list_Color = new ArrayList<>();
    private ArrayList<Bean_Category_list> list_category = new ArrayList<>();
    /**
     * Comma-separated IDs saved by the last Apply. While all four are empty, ShowDialog treats the
     * dialog as opened for the first time and starts on the brand tab. The tab click handlers
     * refetch a list only while its saved ID string is empty.
     */
    private String mcatID = "", mShop_ID = "", mBrandID = "", mColor_ID = "";
    /**
     * Each pressed* flag is "1" for the tab whose adapter currently sits in listdata and "0"
     * otherwise. The search box watcher and the clear button check them in the order brand, shop,
     * colour, category. Search holds the latest text typed into the dialog's search box.
     */
    private String pressedbrand = "0", pressedshop = "0", pressedcat = "0", pressedcolor = "0", Search = "";
    private BrandAdapter bAdapter;
    private ShopAdapter sAdapter;
    private ColorAdapter colorAdapter;
    /**
     * ListView of the currently open filter dialog, kept as a field so the tab click handlers,
     * which run after ShowDialog returns, can swap adapters on it.
     */
    private ListView listdata;

    /**
     * Keyword from the launching intent's "string" extra, used only for the first search.
     */
    private String Search_keyword;

    /**
     * Sort choice flags set by the sort dialog's handlers. After a choice, at most one of
     * checkmostv, checklow and chekhoigh is 1, and ShowShortingDialog reads them to tick that
     * option the next time it opens.
     */
    private int checkrec = 0, checkmostv = 0, checklow = 0, chekhoigh = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__search__home);
        getSupportActionBar().setTitle("You Shop");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Read before the first search task is built. If the extra is absent this is null, and it
        // is handed to the parser as the keyword unchanged.
        Search_keyword = getIntent().getStringExtra("string");
        // Must be created before any RetriveSearchProduct, because that task's constructor reads
        // the based city from it.
        userinfo = new GetUserInfo(Activity_Search_Home.this);
        layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        btn_filter = (MaterialBadgeTextView) findViewById(R.id.btn_filter);
        btn_short = (MaterialBadgeTextView) findViewById(R.id.btn_short);
        // Both panels start hidden. RetriveSearchProduct shows the filter bar when rows come back
        // and the empty-search panel when the response has no rows.
        layout_filter.setVisibility(View.GONE);
        layout_search.setVisibility(View.GONE);

        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_search_productdetails);
        // The adapter is created and attached before the first search runs, because the task's
        // onPostExecute calls notifyDataSetChanged on it.
        adapter_bestseller = new SearchproductAdapter(Activity_Search_Home.this);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager(manager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_bestseller);

        // Runs the initial search. Its progress dialog blocks the screen until the response has
        // been parsed.
        new RetriveSearchProduct(Search_keyword).execute();
        // MyScroller decides when to call show or hide. These slide the filter bar back to its
        // place or down by its own height, so it moves off the bottom edge instead of being set
        // GONE.
        RecyclerView_productdetails.setOnScrollListener(new MyScroller() {
            @Override
            public void show() {
                layout_filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                layout_filter.animate().translationY(layout_filter.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });

        // On load more, a null placeholder is appended so that a loading row can be inserted.
        // After 5000 ms the placeholder is removed and the next ten products are copied over.
        // Example: with ten entries already copied, the placeholder goes in at index 10 and is
        // removed, then entries 10 to 19 of list_product are added at the same indices.
        adapter_bestseller.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading continues while the copied list is no longer than the source list;
                // otherwise the user only sees a completion toast.
                if (list_product1.size() <= list_product.size()) {
                    list_product1.add(null);
                    adapter_bestseller.notifyItemInserted(list_product1.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //Remove loading item
                            list_product1.remove(list_product1.size() - 1);
                            // After the removal the list size equals the removed index, so size()
                            // is the position to report.
                            adapter_bestseller.notifyItemRemoved(list_product1.size());

                            //Load data
                            int index = list_product1.size();
                            int end = index + 10;
                            for (int i = index; i < end; i++) {

                                list_product1.add(i, list_product.get(i));
                            }
                            adapter_bestseller.notifyDataSetChanged();
                            // Clears the adapter's loading flag once the new rows are in place.
                            adapter_bestseller.setLoaded();
                        }
                    }, 5000);
                } else {
                    Toast.makeText(Activity_Search_Home.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both bottom buttons open modal dialogs. The filter dialog starts network fetches of its
        // option lists, while the sort dialog only reorders the current results locally.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
        btn_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowShortingDialog();
            }
        });

        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            getIntent().getStringExtra(SearchManager.QUERY);
        }
        getSupportActionBar().setTitle("You Shop");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // CODE "1": price low to high, "2": price high to low, "3": by shop id
    private void SortingBy(final String CODE, final String shopId) {

        // Sorts list_product in place and then notifies the grid, without making a new request.
        // Collections.sort is stable, so items that compare equal keep their current relative
        // order. When CODE is unknown the comparator always returns 0, so nothing moves.
        Collections.sort(list_product, new Comparator<Bean_ProductDetail>() {
            @Override
            public int compare(Bean_ProductDetail prod1, Bean_ProductDetail prod2) {
                if (CODE.equals("1")) {
                    return comparePrice(prod1.getProduct_Price_After_Disc(), prod2.getProduct_Price_After_Disc());
                } else if (CODE.equals("2")) {
                    return comparePrice(prod2.getProduct_Price_After_Disc(), prod1.getProduct_Price_After_Disc());
                } else if (CODE.equals("3")) {
                    return prod1.getShop_Id().compareToIgnoreCase(prod2.getShop_Id());
                } else {
                    return 0;
                }
            }
        });
        adapter_bestseller.notifyDataSetChanged();
    }

    // Compares prices as numbers, placing values that are not numbers after all numbers in text order
    static int comparePrice(String price, String price1) {
        // Both strings are parsed first, so that "90" against "100" gives -1; plain text order
        // would give a positive result because '9' sorts after '1'. Decimal values such as "99.5"
        // are parsed too. A value that is not a number sorts after every number, and two such
        // values are compared as text.
        Double value = parsePrice(price), value1 = parsePrice(price1);
        if (value != null && value1 != null) {
            return Double.compare(value, value1);
        } else if (value != null || value1 != null) {
            return value != null ? -1 : 1;
        }
        return price.compareTo(price1);
    }

    // Returns the price as a number, or null when it is not one
    private static Double parsePrice(String price) {
        try {
            return Double.valueOf(price);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Opens the sort dialog. It cannot be dismissed with back or an outside touch, only with the
     * close icon or by choosing an option. Choosing an option updates the check* flags and, for
     * the two price options, reorders list_product through SortingBy before closing.
     */
    public void ShowShortingDialog() {
        final Dialog dialog = new Dialog(Activity_Search_Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_shortproduct);

        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        ImageView img_mostviewed = (ImageView) dialog.findViewById(R.id.img_mvew);
        ImageView img_lowtohigh = (ImageView) dialog.findViewById(R.id.img_lowtohigh);
        ImageView img_hightolow = (ImageView) dialog.findViewById(R.id.img_hightolow);

        LinearLayout layout_mostviewed = (LinearLayout) dialog.findViewById(R.id.layout_mostviewd);
        LinearLayout layout_hightolow = (LinearLayout) dialog.findViewById(R.id.layout_hightolow);
        LinearLayout layout_lowtohigh = (LinearLayout) dialog.findViewById(R.id.layout_lowtohigh);

        // Shows a tick beside the current choice, checking the flags in the order most viewed, low
        // to high, high to low. With no choice made yet, all ticks stay hidden.
        if (checkmostv == 1) {
            img_mostviewed.setVisibility(View.VISIBLE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        } else if (checklow == 1) {
            img_mostviewed.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.VISIBLE);
            img_hightolow.setVisibility(View.GONE);
        } else if (chekhoigh == 1) {
            img_mostviewed.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.VISIBLE);
        } else {
            img_mostviewed.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        }

        // Most viewed only records the choice and closes; it does not reorder the list.
        layout_mostviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrec = 0;
                checkmostv = 1;
                checklow = 0;
                chekhoigh = 0;
                dialog.dismiss();
            }
        });

        // Code "2" passes the prices to comparePrice in swapped order, so the highest discounted
        // price comes first.
        layout_hightolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrec = 0;
                checkmostv = 0;
                checklow = 0;
                chekhoigh = 1;
                SortingBy("2", "");
                dialog.dismiss();
            }
        });

        // Code "1" puts the lowest discounted price first.
        layout_lowtohigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrec = 0;
                checkmostv = 0;
                checklow = 1;
                chekhoigh = 0;
                SortingBy("1", "");
                dialog.dismiss();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Window size, background and animation are set after setContentView and before show, so
        // the first frame already uses them. The sort dialog spans the screen width and wraps its
        // height.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Builds the full-screen filter dialog, whose brand, shop, category and colour tabs share one
     * ListView. Selecting a tab attaches a new adapter over the matching activity list and
     * highlights that tab. Apply turns the checked beans into ID strings and runs the filtered
     * search. Because the checkbox state lives on the beans in the activity's lists, it survives
     * closing and reopening the dialog until that list is fetched again.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(Activity_Search_Home.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_product_filter);

        ImageView btn_cancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        // Stored in the field so that the tab handlers, which run after this method returns, can
        // reach it.
        listdata = (ListView) dialog.findViewById(R.id.listdata);
        final TextView txt_brand = (TextView) dialog.findViewById(R.id.txt_brand);
        final TextView txt_shop = (TextView) dialog.findViewById(R.id.txt_shop);
        final TextView txt_cat = (TextView) dialog.findViewById(R.id.txt_cat);
        final TextView txt_color = (TextView) dialog.findViewById(R.id.txt_color);
        TextView btn_clear = (TextView) dialog.findViewById(R.id.button_clear);
        final EditText txt_edittext = (EditText) dialog.findViewById(R.id.txt_edittext);
        Button btn_apply = (Button) dialog.findViewById(R.id.button_apply);

        // Each keystroke filters the active tab's adapter with the full text of the box. Category
        // has no adapter here, so typing on that tab changes nothing.
        txt_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                Search = txt_edittext.getText().toString();

                // Filtering is asynchronous. The adapter's publishResults replaces its displayed
                // list and notifies the ListView when the result is ready.
                if (pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter.getFilter().filter(Search);
                } else if (pressedshop.equalsIgnoreCase("1")) {
                    sAdapter.getFilter().filter(Search);
                } else if (pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter.getFilter().filter(Search);
                } else if (pressedcat.equalsIgnoreCase("1")) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged follows onTextChanged at once, so this notify runs before the
                // asynchronous filter result arrives; publishResults notifies again when it does.
                if (pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter.notifyDataSetChanged();
                } else if (pressedshop.equalsIgnoreCase("1")) {
                    sAdapter.notifyDataSetChanged();
                } else if (pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter.notifyDataSetChanged();
                } else if (pressedcat.equalsIgnoreCase("1")) {

                }
            }
        });

        // No filter has been applied yet, so the dialog starts on the brand tab. The adapter is
        // attached before RetriveBrandList runs because that task's onPostExecute notifies
        // bAdapter.
        if ((mBrandID.equalsIgnoreCase("")) && (mShop_ID.equalsIgnoreCase("")) && (mColor_ID.equalsIgnoreCase("")) && (mcatID.equalsIgnoreCase(""))) {
            pressedbrand = "1";
            pressedshop = "0";
            pressedcat = "0";
            pressedcolor = "0";
            bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
            listdata.setAdapter(bAdapter);
            bAdapter.notifyDataSetChanged();
            txt_brand.setTextColor(Color.parseColor("#ec407a"));
            txt_brand.setBackgroundColor(Color.parseColor("#E9E9E9"));
            txt_shop.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_shop.setTextColor(Color.parseColor("#607d8b"));
            txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_cat.setTextColor(Color.parseColor("#607d8b"));
            txt_color.setBackgroundColor(Color.parseColor("#ffffff"));
            txt_color.setTextColor(Color.parseColor("#607d8b"));
            new RetriveBrandList().execute();
        } else {

            if (!pressedshop.equalsIgnoreCase("1") && !pressedcolor.equalsIgnoreCase("1")) {
                bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
                listdata.setAdapter(bAdapter);
                bAdapter.notifyDataSetChanged();
                txt_brand.setTextColor(Color.parseColor("#ec407a"));
                txt_brand.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_shop.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_shop.setTextColor(Color.parseColor("#607d8b"));
                txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_cat.setTextColor(Color.parseColor("#607d8b"));
                txt_color.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_color.setTextColor(Color.parseColor("#607d8b"));
                if (mBrandID.equalsIgnoreCase("")) {
                    new RetriveBrandList().execute();
                }
                pressedbrand = "1";
                pressedshop = "0";
                pressedcat = "0";
                pressedcolor = "0";
            } else if (pressedshop.equalsIgnoreCase("1")) {
                pressedshop = "1";
                pressedcat = "0";
                pressedcolor = "0";
                pressedbrand = "0";
                txt_shop.setTextColor(Color.parseColor("#ec407a"));
                txt_shop.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_brand.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_brand.setTextColor(Color.parseColor("#607d8b"));
                txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_cat.setTextColor(Color.parseColor("#607d8b"));
                txt_color.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_color.setTextColor(Color.parseColor("#607d8b"));
                sAdapter = new ShopAdapter(getApplicationContext(), list_Shop);
                listdata.setAdapter(sAdapter);
                sAdapter.notifyDataSetChanged();
                if (mShop_ID.equalsIgnoreCase("")) {
                    new RetriveShop().execute();
                }
            } else {
                pressedcolor = "1";
                pressedcat = "0";
                pressedshop = "0";
                pressedbrand = "0";
                txt_color.setTextColor(Color.parseColor("#ec407a"));
                txt_color.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_brand.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_brand.setTextColor(Color.parseColor("#607d8b"));
                txt_shop.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_shop.setTextColor(Color.parseColor("#607d8b"));
                txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_cat.setTextColor(Color.parseColor("#607d8b"));
                colorAdapter = new ColorAdapter(getApplicationContext(), list_Color);
                listdata.setAdapter(colorAdapter);
                colorAdapter.notifyDataSetChanged();
                if (mColor_ID.equalsIgnoreCase("")) {
                    new RetriveColorList().execute();
                }
            }

        }

        // Brand tab: a new BrandAdapter is attached on every click. The list is fetched only
        // while it is empty, because RetriveBrandList replaces every bean and would drop the
        // checks made so far.
        txt_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedbrand = "1";
                pressedshop = "0";
                pressedcat = "0";
                pressedcolor = "0";
                bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
                listdata.setAdapter(bAdapter);
                bAdapter.notifyDataSetChanged();
                txt_brand.setTextColor(Color.parseColor("#ec407a"));
                txt_brand.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_shop.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_shop.setTextColor(Color.parseColor("#607d8b"));
                txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_cat.setTextColor(Color.parseColor("#607d8b"));
                txt_color.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_color.setTextColor(Color.parseColor("#607d8b"));
                if (!list_Brand.isEmpty()) {
                    bAdapter.notifyDataSetChanged();
                } else {
                    new RetriveBrandList().execute();
                }
            }
        });
        // Shop tab, following the brand pattern: RetriveShop runs only while the shop list is
        // empty, so shop checks are kept.
        txt_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedshop = "1";
                pressedcat = "0";
                pressedcolor = "0";
                pressedbrand = "0";
                txt_shop.setTextColor(Color.parseColor("#ec407a"));
                txt_shop.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_brand.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_brand.setTextColor(Color.parseColor("#607d8b"));
                txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_cat.setTextColor(Color.parseColor("#607d8b"));
                txt_color.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_color.setTextColor(Color.parseColor("#607d8b"));
                sAdapter = new ShopAdapter(getApplicationContext(), list_Shop);
                listdata.setAdapter(sAdapter);
                sAdapter.notifyDataSetChanged();
                if (!list_Shop.isEmpty()) {
                    sAdapter.notifyDataSetChanged();
                } else {
                    new RetriveShop().execute();
                }
            }
        });

        // Colour tab, following the same pattern: RetriveColorList runs only while the colour
        // list is empty.
        txt_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedcolor = "1";
                pressedcat = "0";
                pressedshop = "0";
                pressedbrand = "0";
                txt_color.setTextColor(Color.parseColor("#ec407a"));
                txt_color.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_brand.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_brand.setTextColor(Color.parseColor("#607d8b"));
                txt_shop.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_shop.setTextColor(Color.parseColor("#607d8b"));
                txt_cat.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_cat.setTextColor(Color.parseColor("#607d8b"));
                colorAdapter = new ColorAdapter(getApplicationContext(), list_Color);
                listdata.setAdapter(colorAdapter);
                colorAdapter.notifyDataSetChanged();
                if (!list_Color.isEmpty()) {
                    colorAdapter.notifyDataSetChanged();
                } else {
                    new RetriveColorList().execute();
                }
            }
        });
        // Clear resets only the active tab. It attaches a new adapter and fetches the list again,
        // which replaces every bean and so drops all checks on that tab. The tab flag is then set
        // to "0", so typing in the search box filters nothing until a tab is chosen again.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
                    listdata.setAdapter(bAdapter);
                    bAdapter.notifyDataSetChanged();
                    new RetriveBrandList().execute();
                    pressedbrand = "0";
                } else if (pressedshop.equalsIgnoreCase("1")) {
                    sAdapter = new ShopAdapter(getApplicationContext(), list_Shop);
                    listdata.setAdapter(sAdapter);
                    sAdapter.notifyDataSetChanged();
                    new RetriveShop().execute();
                    pressedshop = "0";
                } else if (pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter = new ColorAdapter(getApplicationContext(), list_Color);
                    listdata.setAdapter(colorAdapter);
                    colorAdapter.notifyDataSetChanged();
                    new RetriveColorList().execute();
                    pressedcolor = "0";
                } else if (pressedcat.equalsIgnoreCase("1")) {
                    pressedcat = "0";
                }

            }
        });
        // Collects the checked items of each list into strings that start with a comma, then drops
        // that first character. Example: brands with IDs 3 and 7 checked build ",3,7", which
        // becomes "3,7". With none checked the string stays empty and the saved ID is "". The name
        // strings are built the same way but are only kept in locals.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comma_separated = "";
                String comma_separated2 = "";
                for (int i = 0; i < list_Brand.size(); i++) {
                    if (list_Brand.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        comma_separated += "," + list_Brand.get(i).getBrand_name();
                        comma_separated2 = comma_separated2 + "," + list_Brand.get(i).getBrand_ID();
                    }
                }
                if (!comma_separated.equals("")) {
                    comma_separated = comma_separated.substring(1, comma_separated.length());
                }
                if (!comma_separated2.equals("")) {
                    comma_separated2 = comma_separated2.substring(1, comma_separated2.length());
                }

                // The saved ID strings are what ShowDialog and the tab handlers test the next time
                // the dialog opens.
                mBrandID = comma_separated2.toString();

                String shop_names = "";
                String comma_separated1 = "";
                for (int i = 0; i < list_Shop.size(); i++) {
                    if (list_Shop.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        shop_names += "," + list_Shop.get(i).getShop_Name();
                        comma_separated1 = comma_separated1 + "," + list_Shop.get(i).getShop_ID();
                    }
                }
                if (!shop_names.equals("")) {
                    shop_names = shop_names.substring(1, shop_names.length());
                }
                if (!comma_separated1.equals("")) {
                    comma_separated1 = comma_separated1.substring(1, comma_separated1.length());
                }

                mShop_ID = comma_separated1.toString();

                String color_names = "";
                String color_ids = "";
                for (int i = 0; i < list_Color.size(); i++) {
                    if (list_Color.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        color_names += "," + list_Color.get(i).getColor_Name();
                        color_ids = color_ids + "," + list_Color.get(i).getColor_ID();
                    }
                }
                if (!color_names.equals("")) {
                    color_names = color_names.substring(1, color_names.length());
                }
                if (!color_ids.equals("")) {
                    color_ids = color_ids.substring(1, color_ids.length());
                }
                mColor_ID = color_ids.toString();

                String cat_names = "";
                String cat_ids = "";
                for (int i = 0; i < list_category.size(); i++) {
                    if (list_category.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        cat_names += "," + list_category.get(i).getCategory_Name();
                        cat_ids = cat_ids + "," + list_category.get(i).getCategory_Id();
                    }
                }
                if (!cat_names.equals("")) {
                    cat_names = cat_names.substring(1, cat_names.length());
                }
                if (!cat_ids.equals("")) {
                    cat_ids = cat_ids.substring(1, cat_ids.length());
                }
                mcatID = cat_ids.toString();
                // The current grid is first reordered locally by shop ID. The filtered search then
                // replaces list_product when its response arrives, and the dialog closes at once
                // without waiting for it.
                SortingBy("3", mShop_ID);
                new RetriveFilterdProduct(mBrandID, mShop_ID, mcatID, mColor_ID).execute();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The filter dialog fills the whole screen, unlike the sort dialog, which wraps its
        // height.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles speech recognizer results for request code 9999: the first match, which the
        // recognizer ranks highest, is written into the search view without submitting it.
        // Returning early keeps these results from the superclass, while every other request goes
        // to super.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    searchView.setQuery(searchWrd, false);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates the toolbar search box and hands its queries to this activity, so the user can
     * search again from the results.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_icon, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow acts as the back button. Every other item is reported as
        // handled too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return true;
    }

    /**
     * Each submitted query starts a fresh search for the user's based city and hides the soft
     * keyboard. Returning true tells the SearchView that the submit was handled, so it does not
     * perform its default search action.
     */
    @Override
    public boolean onQueryTextSubmit(String keyword) {
        new RetriveSearchProduct(keyword).execute();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return true;
    }

    /**
     * Returns the string without its last two characters and is applied to Product_Discount before
     * storage. Example: "1234" becomes "12". A string shorter than two characters throws
     * StringIndexOutOfBoundsException, which the calling onPostExecute's catch swallows, ending
     * that parse. The result is later read with Integer.parseInt during binding, so it has to be a
     * whole number by then.
     */
    private String removeLasttwoChar(String Prize) {
        String newPrize = Prize.substring(0, Prize.length() - 2);
        return newPrize;

    }

    /**
     * Returning false lets the SearchView apply its default behaviour, so typing alone never
     * starts a search.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Both suggestion callbacks return false, so the SearchView applies its default handling of
     * the chosen suggestion.
     */
    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        return false;
    }


    /**
     * Writes the bitmap as a PNG into the app-specific external Pictures directory, under a name
     * made unique by the current time in milliseconds, and returns the app's FileProvider Uri for
     * the share intent. The quality value 90 has no effect for PNG, which is lossless. On an IOException the
     * stack trace is printed and null is returned.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {

            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(this, "com.syvenix.ushop.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Grid adapter whose item count, view types and bindings all read list_product from the
     * enclosing activity, not its own list_product2. A null entry in list_product is shown as a
     * loading row with a spinner, and every other entry as a product card.
     */
    private class SearchproductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mcontext;
        /**
         * View type constants returned by getItemViewType and matched in onCreateViewHolder.
         */
        final private int VIEW_TYPE_ITEM = 0;
        final private int VIEW_TYPE_LOADING = 1;
        private boolean isLoading;
        private Activity activity;
        private int lastVisibleItem, totalItemCount;
        private int visibleThreshold = 5;
        private OnLoadMoreListener onLoadMoreListener;
        private ArrayList<Bean_ProductDetail> list_product2 = new ArrayList<>();
        // Keeps the latest share target reachable until its image load completes.
        private Target shareTarget;


        public SearchproductAdapter(Context context) {
            this.mcontext = context;
            // Builds a span lookup in which product rows take both columns and loading rows take
            // one. The ternary returns -1 for any lookup made while adapter_bestseller is still
            // null, which is the case while this constructor runs.
            GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter_bestseller != null ? adapter_bestseller.getItemViewType(position) : -1) {
                        case 0:
                            return 2;
                        case 1:
                            return 1;
                    }
                    return -1;
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry marks a loading placeholder row.
            return list_product.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Called by the load-more callback after its rows have been added.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Inflates the card layout for products and the progress layout for placeholders, passing
         * false for attachToRoot so that RecyclerView adds the view itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_card_productpage, parent, false);
                UserViewHolder vh1 = new UserViewHolder(view);
                vh = vh1;

            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading, parent, false);
                LoadingViewHolder vh1 = new LoadingViewHolder(view);
                vh = vh1;

            }
            return vh;
        }

        /**
         * Binds one product card: name, shop name, price block, image and two click handlers.
         * Discount and prices arrive as strings from the JSON and are parsed here with
         * Integer.parseInt, so they must be whole numbers.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof UserViewHolder) {
                final Bean_ProductDetail pro_id = list_product.get(position);
                final UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.txt_prod_name.setText(pro_id.getProduct_Name());
                // Three price layouts. With a discount above zero: discounted price in the main
                // slot, original price struck through, and the percentage. For example, discount
                // "10", price "500" and after-discount "450" show 450, a struck 500 and "10%".
                // With zero discount and equal prices, only the price is shown. With zero discount
                // and different prices, both are shown without a percentage.
                if (Integer.parseInt(pro_id.getProduct_Discount()) > 0) {
                    userViewHolder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                    userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                    userViewHolder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                    // OR-ing the flag keeps the view's existing paint flags and only adds
                    // strike-through.
                    userViewHolder.txt_dsc_prize.setPaintFlags(userViewHolder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    userViewHolder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");
                } else {
                    if (Integer.parseInt(pro_id.getProduct_Prize()) == Integer.parseInt(pro_id.getProduct_Price_After_Disc())) {
                        userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                        userViewHolder.txt_dsc_prize.setVisibility(View.GONE);
                        userViewHolder.txt_dsc_prcnt.setVisibility(View.GONE);
                        userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
                    } else {
                        userViewHolder.txt_dsc_prcnt.setVisibility(View.GONE);
                        userViewHolder.txt_dsc_prize.setVisibility(View.VISIBLE);
                        userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                        userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                        userViewHolder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                        userViewHolder.txt_dsc_prize.setPaintFlags(userViewHolder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
                userViewHolder.txt_shop_name.setText(pro_id.getShop_Name());
                // Captured as finals for the share handler, which runs after this method returns.
                final String mid = pro_id.getImage_Path().toString();
                final String Shopname = pro_id.getShop_Name().toString();

                try {
                    // The shared Picasso instance loads the image, and its callback replaces a
                    // failed image with the centred fallback drawable. Both memory
                    // policies are set, so this load neither reads from nor writes to Picasso's
                    // memory cache.
                    Picasso.with(getApplicationContext()).load(mid).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).skipMemoryCache().fit().into(userViewHolder.img_product, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            userViewHolder.img_product.setImageResource(R.drawable.youshop_gray_128);
                            userViewHolder.img_product.setScaleType(ImageView.ScaleType.CENTER);
                        }
                    });

                    userViewHolder.img_product.setScaleType(ImageView.ScaleType.FIT_XY);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the detail screen for the product at the position captured when this
                // holder was bound, passed as the "p_Id" extra.
                userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                        intent.putExtra("p_Id", list_product.get(position).getProduct_Id().toString());
                        startActivity(intent);
                    }
                });
                // Share first hands the image path to MediaStore.Images.Media.insertImage, then
                // loads the same image with Picasso into a Target. Once the bitmap arrives, it is
                // saved to a local file and sent through a chooser with a subject, a message
                // naming the product, displayed price and shop, and the file Uri as the stream. If
                // the load fails, nothing is shared.
                userViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The String overload reads the file at the given path. A
                            // FileNotFoundException is caught and printed, and the Picasso load
                            // below still runs.
                            MediaStore.Images.Media.insertImage(getContentResolver(), mid, "", null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Picasso.with(getApplicationContext())
                                .load(mid)
                                .into(shareTarget = new Target() {
                                          @Override
                                          public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                              Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                              i.setType("image/*");
                                              String shareBody = "Hey, I just found this awesome product on YouShop App https://play.google.com/store/apps/details?id=com.syvenix.ushop Check it out : "
                                                      + pro_id.getProduct_Name() + " Rs." + userViewHolder.txt_pro_prize.getText().toString() + ", At Shop : " + Shopname;
                                              String shareSub = "You Shop";
                                              i.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                                              i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                              i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                              startActivity(Intent.createChooser(i, "Share Image"));
                                          }

                                          @Override
                                          public void onBitmapFailed(Drawable errorDrawable) {
                                          }

                                          @Override
                                          public void onPrepareLoad(Drawable placeHolderDrawable) {
                                          }
                                      }

                                );
                    }
                });
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // Placeholder rows show an indeterminate spinner because no progress value is
                // known.
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            // The count includes any null placeholders present in list_product.
            return list_product.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView img_product;
            private TextView txt_shop_name, txt_dsc_prize, txt_pro_prize, txt_prod_name, txt_dsc_prcnt;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;

            public MyViewHolder(View view) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_shop_name = (TextView) view.findViewById(R.id.txt_shop_name);
                txt_dsc_prize = (TextView) view.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize = (TextView) view.findViewById(R.id.txt_pro_prize);
                txt_prod_name = (TextView) view.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
                img_share = (ImageView) view.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon = (TextView) view.findViewById(R.id.txt_dsc_prize_rpicon);
            }
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Holds the card views so that onBindViewHolder does not search the layout on every bind.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder {
            private final ImageView img_product;
            private TextView txt_shop_name, txt_dsc_prize, txt_pro_prize, txt_prod_name, txt_dsc_prcnt;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;

            public UserViewHolder(View view) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_shop_name = (TextView) view.findViewById(R.id.txt_shop_name);
                txt_dsc_prize = (TextView) view.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize = (TextView) view.findViewById(R.id.txt_pro_prize);
                txt_prod_name = (TextView) view.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
                img_share = (ImageView) view.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon = (TextView) view.findViewById(R.id.txt_dsc_prize_rpicon);

            }
        }
    }

    /**
     * Fetches products for the applied filter and, when any come back, replaces list_product with
     * them in server order. The constructor stores brand, shop, category and colour IDs, and
     * doInBackground passes the literal "1" and the filter string of every ticked group.
     */
    private class RetriveFilterdProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id = "", bid = "", Sid = "", colorid = "";

        public RetriveFilterdProduct(String bid, String shopId, String cat_id, String colorid) {
            this.cat_id = cat_id;
            this.bid = bid;
            this.Sid = shopId;
            this.colorid = colorid;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown on the UI thread before the request starts and cannot
            // be closed by an outside touch.
            dialog = new ProgressDialog(Activity_Search_Home.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("RetriveFilterdProduct").RetriveFilterdProduct("1",
                    UshopParser.filterString("Shop", Sid, "Brand", bid, "Color", colorid, "Category", cat_id)));
        }

        @Override
        protected void onPostExecute(String search) {
            super.onPostExecute(search);
            // Dismissed before parsing, so the dialog closes even when parsing throws.
            dialog.dismiss();
            try {
                // If search is null, String.valueOf yields the text "null". JSONObject then
                // rejects it, and the empty catch ends the method without any message.
                String response = String.valueOf(search);

                JSONObject jsonObj = new JSONObject(response);
                JSONArray array = jsonObj.getJSONArray("Table");
                // An empty result shows a toast and reopens the filter dialog so the user can
                // change the selection, leaving list_product as it was.
                if (array.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Filtered Product Found Found..!!", Toast.LENGTH_LONG).show();
                    ShowDialog();
                } else {
                    list_product.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ob = array.getJSONObject(i);

                        Bean_ProductDetail ubn = new Bean_ProductDetail();
                        ubn.setProduct_Id(ob.getString("Product_Id"));
                        ubn.setShop_Id(ob.getString("Shop_Id"));
                        ubn.setShop_Name(ob.getString("Shop_Name"));
                        ubn.setProduct_Name(ob.getString("Product_Name"));
                        ubn.setProduct_Description(ob.getString("Product_Description"));
                        ubn.setProductBrand_Id(ob.getString("ProductBrand_Id"));
                        ubn.setBrand_Name(ob.getString("Brand_Name"));
                        ubn.setColor_Name(ob.getString("Color_Name"));
                        ubn.setProduct_Prize(ob.getString("Product_Prize"));
                        // The discount is stored without its last two characters; see
                        // removeLasttwoChar.
                        ubn.setProduct_Discount(removeLasttwoChar(ob.getString("Product_Discount")));
                        ubn.setImage_Path(ob.getString("Image_Path"));
                        ubn.setProduct_Price_After_Disc(ob.getString("Product_Price_After_Disc"));

                        ob.getString("Image_Path");
                        list_product.add(ubn);
                    }
                    // Unlike the keyword search, the rows are not reversed and the adapter is not
                    // reattached before notifying.
                    adapter_bestseller.notifyDataSetChanged();
                }

            } catch (Exception e) {
                adapter_bestseller.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs a keyword search for the user's based city and fills the grid. It is used for the first
     * search in onCreate and again for each submitted query.
     */
    private class RetriveSearchProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String search_keyword = "", bCity = "";

        public RetriveSearchProduct(String search_keyword) {
            this.search_keyword = search_keyword;
            // Read on the UI thread at construction, so userinfo must already exist.
            this.bCity = userinfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Search_Home.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("ProductSearch").RetriveProductSearch(search_keyword, bCity));
        }

        @Override
        protected void onPostExecute(String search) {
            super.onPostExecute(search);
            dialog.dismiss();
            // Cleared before parsing, so after a failed or empty response the list holds none of
            // the previous results.
            list_product.clear();
            try {
                String response = String.valueOf(search);

                JSONObject jsonObj = new JSONObject(response);
                // Every task here expects a top-level "Table" array; a missing key throws
                // JSONException, which the catch below swallows.
                JSONArray array = jsonObj.getJSONArray("Table");
                // With no rows, the grid is hidden and the empty-search layout is shown instead.
                if (array.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Product Found..!!", Toast.LENGTH_LONG).show();
                    layout_filter.setVisibility(View.GONE);
                    layout_search.setVisibility(View.VISIBLE);
                    RecyclerView_productdetails.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ob = array.getJSONObject(i);

                        Bean_ProductDetail ubn = new Bean_ProductDetail();
                        ubn.setProduct_Id(ob.getString("Product_Id"));
                        ubn.setShop_Id(ob.getString("Shop_Id"));
                        ubn.setShop_Name(ob.getString("Shop_Name"));
                        ubn.setProduct_Name(ob.getString("Product_Name"));
                        ubn.setProduct_Description(ob.getString("Product_Description"));
                        ubn.setProductBrand_Id(ob.getString("ProductBrand_Id"));
                        ubn.setBrand_Name(ob.getString("Brand_Name"));
                        ubn.setColor_Name(ob.getString("Color_Name"));
                        ubn.setProduct_Prize(ob.getString("Product_Prize"));
                        ubn.setProduct_Discount(removeLasttwoChar(ob.getString("Product_Discount")));
                        ubn.setImage_Path(ob.getString("Image_Path"));
                        ubn.setProduct_Price_After_Disc(ob.getString("Product_Price_After_Disc"));

                        list_product.add(ubn);
                    }
                    // Reverses the server order before display, so a later price sort starts from
                    // this reversed order and keeps it among equal prices.
                    Collections.reverse(list_product);
                    // Reattaching the same adapter makes RecyclerView discard its current views
                    // and bind every row afresh for the new results.
                    RecyclerView_productdetails.setAdapter(adapter_bestseller);
                    adapter_bestseller.notifyDataSetChanged();
                    layout_filter.setVisibility(View.VISIBLE);
                    layout_search.setVisibility(View.GONE);
                    RecyclerView_productdetails.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                adapter_bestseller.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads list_Color. It has no progress dialog, so the filter dialog stays usable while it
     * runs. colorAdapter must already exist because onPostExecute notifies it, and ShowDialog
     * always creates that adapter before executing this task.
     */
    private class RetriveColorList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("RetriveColorList").RetriveColorList("1", ""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clearing and then adding new beans drops every checkbox choice stored on the old
            // ones.
            list_Color.clear();
            try {
                String categoryresponse = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(categoryresponse);
                JSONArray category_array = jsonObject.getJSONArray("Table");
                if (category_array.length() != 0) {

                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject categoryObject = category_array.getJSONObject(i);

                        Bean_filter bean = new Bean_filter();
                        String color_name = categoryObject.getString("Color_Name");
                        String color_id = categoryObject.getString("Color_Id");
                        // Entries with an empty colour name are skipped, so ColorAdapter's
                        // empty-name branch is not reached through this task.
                        if (!color_name.equalsIgnoreCase("")) {
                            bean.setColor_Name(color_name);
                            bean.setColor_ID(color_id);
                            list_Color.add(bean);
                        }

                    }
                    colorAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * Same flow as RetriveColorList, for brands. The locals named color_name and color_id hold the
     * brand name and Brand_Id here, and bAdapter must exist before this task runs.
     */
    private class RetriveBrandList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("RetriveBrandList").RetriveBrandList("1", ""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_Brand.clear();
            try {
                String categoryresponse = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(categoryresponse);
                JSONArray category_array = jsonObject.getJSONArray("Table");
                if (category_array.length() != 0) {

                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject categoryObject = category_array.getJSONObject(i);

                        Bean_filter bean = new Bean_filter();
                        String color_name = categoryObject.getString("Brand_Name");
                        String color_id = categoryObject.getString("Brand_Id");
                        if (!color_name.equalsIgnoreCase("")) {
                            bean.setBrand_name(color_name);
                            bean.setBrand_ID(color_id);
                            list_Brand.add(bean);
                        }

                    }
                }

            } catch (Exception e) {
            }
            bAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reloads list_Shop for the user's based city. Unlike the brand and colour tasks, it keeps
     * entries with empty names, and ShopAdapter hides the label and checkbox on those rows.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String bCity = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Read on the worker thread, whereas RetriveSearchProduct reads the city in its
            // constructor.
            bCity = userinfo.getBasedcity();
            new GetUserRetailerInfo(getApplicationContext()).getUser_ID().toString();
            return String.valueOf(new UshopParser("RetriveShop").RetriveShopDetail("4", "", "", "", bCity));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_Shop.clear();
            try {
                String categoryresponse = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(categoryresponse);
                JSONArray category_array = jsonObject.getJSONArray("Table");
                if (category_array.length() != 0) {
                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject categoryObject = category_array.getJSONObject(i);

                        Bean_filter bean = new Bean_filter();
                        String shop_id = categoryObject.getString("Shop_Id");
                        String shop_name = categoryObject.getString("Shop_Name");
                        bean.setShop_ID(shop_id);
                        bean.setShop_Name(shop_name);
                        // The shop name is also stored as the bean's brand name.
                        bean.setBrand_name(shop_name);
                        list_Shop.add(bean);

                    }
                    sAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * List adapter for the shop tab, with checkbox rows and a text filter. ShopListItem is what
     * the ListView shows, and ShopListItem1 is the full list the filter searches. Both start as
     * the list passed in, list_Shop, so until a filter result is published, checking a row changes
     * the activity's beans directly.
     */
    public class ShopAdapter extends BaseAdapter implements Filterable {
        private ArrayList<Bean_filter> ShopListItem, ShopListItem1;
        private TextView textView_AttributeName, textView_AttributeSet;
        private Context mContext;
        private ImageView imageView_delete;
        private CheckBox chk_filter;

        public ShopAdapter(Context mContext, ArrayList<Bean_filter> poMenuItem) {

            this.mContext = mContext;
            this.ShopListItem = poMenuItem;
            this.ShopListItem1 = this.ShopListItem;
            filterShop = null;
        }

        @Override
        public int getCount() {
            return ShopListItem.size();
        }
        @Override
        public Object getItem(int position) {
            return ShopListItem.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            // A new row is inflated on every call and the recycled view argument is replaced, so
            // each row gets a fresh checkbox with no earlier listener.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity_Search_Home.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.listitem_filterdata, null);

            textView_AttributeName = (TextView) view.findViewById(R.id.textView_AttributeName);

            chk_filter = (CheckBox) view.findViewById(R.id.chk_filter);
            Bean_filter student = ShopListItem.get(position);
            if (!student.getShop_Name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(student.getShop_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            // The checkbox is set before its listener is attached, so restoring the saved state
            // does not fire the listener.
            if (ShopListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            // Writes the choice to the row's bean, which is also in list_Shop, even while the box
            // filters the rows; the Apply button reads list_Shop.
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        ShopListItem.get(position).setIsSelected("true");
                        student.setIsSelected("true");
                    } else {
                        ShopListItem.get(position).setIsSelected("false");
                        student.setIsSelected("false");
                    }
                }
            });
            return view;
        }

        @Override
        public Filter getFilter() {
            if (filterShop == null) {
                filterShop = new SearchFilter();
            }
            return filterShop;
        }
        /**
         * Case-insensitive substring filter over the full list. An empty constraint also goes
         * through the loop, and because every string contains "", all items are kept. Example:
         * typing "Me" is lowercased to "me" and keeps every shop whose lowercased name contains
         * "me".
         */
        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter calls performFiltering on a worker thread and publishResults on the UI
                // thread.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> filteredItems = new ArrayList<Bean_filter>();

                if (constraint == null && constraint.length() <= 0) {
                    result.values = ShopListItem ;
                    result.count = ShopListItem.size();
                    notifyDataSetChanged();
                } else {

                    for (int i = 0, l = ShopListItem1.size(); i < l; i++) {
                        Bean_filter product = ShopListItem1.get(i);
                        if (ShopListItem1.get(i).getShop_Name().toString().toString().toLowerCase().contains(constraint))
                            filteredItems.add(product);
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }

                return result;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Replaces the displayed list with the result, while ShopListItem1 keeps the full
                // list, so the next search starts from all items again.
                ShopListItem = (ArrayList<Bean_filter>)results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same structure as ShopAdapter, for colours, with the filter cached in filtercolor. The
     * checked state of a row is read from the row's own bean.
     */
    public class ColorAdapter extends BaseAdapter implements Filterable{
        private ArrayList<Bean_filter> ColorlistItem,ColorlistItem1;
        private TextView textView_AttributeName;
        private Context mContext;
        private CheckBox chk_filter;

        public ColorAdapter(Context mContext, ArrayList<Bean_filter> poMenuItem) {

            this.mContext = mContext;
            this.ColorlistItem = poMenuItem;
            this.ColorlistItem1 = this.ColorlistItem;
            filtercolor = null;
        }

        @Override
        public int getCount() {
            return ColorlistItem.size();
        }
        @Override
        public Object getItem(int position) {
            return ColorlistItem.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity_Search_Home.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) view.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) view.findViewById(R.id.chk_filter);
            Bean_filter student = ColorlistItem.get(position);

            if (!ColorlistItem.get(position).getColor_Name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(student.getColor_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            if (student.getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Updates the row's bean, which list_Color holds too, where Apply collects
                        // colour IDs.
                        ColorlistItem.get(position).setIsSelected("true");
                        student.setIsSelected("true");
                    } else {
                        ColorlistItem.get(position).setIsSelected("false");
                        student.setIsSelected("false");
                    }
                }
            });
            return view;
        }

        @Override
        public Filter getFilter() {
            if (filtercolor == null) {
                filtercolor = new SearchFilter();
            }
            return filtercolor;
        }
        /**
         * Colour names are matched the same way: typing "bl" keeps every colour whose lowercased
         * name contains "bl", and an empty box keeps them all.
         */
        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> filteredItems = new ArrayList<Bean_filter>();

                if (constraint == null && constraint.length() <= 0) {
                    result.values = ColorlistItem;
                    result.count = ColorlistItem.size();
                    notifyDataSetChanged();
                } else {

                    for (int i = 0, l = ColorlistItem1.size(); i < l; i++) {
                        Bean_filter product = ColorlistItem1.get(i);
                        if (ColorlistItem1.get(i).getColor_Name().toString().toString().toLowerCase().contains(constraint))
                            filteredItems.add(product);
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }

                return result;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                ColorlistItem = (ArrayList<Bean_filter>)results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same structure again, for brands, with the filter cached in filterBrand. The checked state
     * is read from the row's own bean, which list_Brand holds too.
     */
    public class BrandAdapter extends BaseAdapter implements Filterable{
        private ArrayList<Bean_filter> BrandListItem, BrandListItem1;
        private TextView textView_AttributeName, textView_AttributeSet;
        private Context mContext;
        private ImageView imageView_delete;
        private CheckBox chk_filter;

        public BrandAdapter(Context mContext, ArrayList<Bean_filter> poMenuItem) {

            this.mContext = mContext;
            this.BrandListItem = poMenuItem;
            this.BrandListItem1 = this.BrandListItem;
            filterBrand = null;
        }

        @Override
        public int getCount() {
            return BrandListItem.size();
        }
        @Override
        public Object getItem(int position) {
            return BrandListItem.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity_Search_Home.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.listitem_filterdata, null);

            textView_AttributeName = (TextView) view.findViewById(R.id.textView_AttributeName);

            chk_filter = (CheckBox) view.findViewById(R.id.chk_filter);
            Bean_filter student = BrandListItem.get(position);

            if (!BrandListItem.get(position).getBrand_name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(student.getBrand_name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            BrandListItem.size();
            if (student.getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        BrandListItem.get(position).setIsSelected("true");
                        student.setIsSelected("true");
                    } else {
                        BrandListItem.get(position).setIsSelected("false");
                        student.setIsSelected("false");
                    }
                }
            });
            return view;
        }

        @Override
        public Filter getFilter() {
            if (filterBrand == null) {
                filterBrand = new SearchFilter();
            }
            return filterBrand;
        }
        /**
         * Brand names are matched the same way, case-insensitively by substring against the full
         * list in BrandListItem1.
         */
        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();

                ArrayList<Bean_filter> filteredItems = new ArrayList<Bean_filter>();

                if (constraint == null && constraint.length() <= 0) {
                    result.values = BrandListItem;
                    result.count = BrandListItem.size();
                    notifyDataSetChanged();
                } else {

                    for (int i = 0, l = BrandListItem1.size(); i < l; i++) {
                        Bean_filter product = BrandListItem1.get(i);
                        if (BrandListItem1.get(i).getBrand_name().toString().toString().toLowerCase().contains(constraint))
                            filteredItems.add(product);
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }

                return result;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // After publishing, getCount and getView work on the filtered list until the next
                // filter result replaces it.
                BrandListItem = (ArrayList<Bean_filter>)results.values;
                notifyDataSetChanged();
            }
        }
    }
}
