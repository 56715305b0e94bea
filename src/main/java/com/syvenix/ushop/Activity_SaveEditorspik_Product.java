/*
 * Shows a product list fetched for the user's city in a two-column grid, lets the user tick
 * products, and sends the ticked ids in one save request. It also offers a full-screen filter
 * dialog that narrows the grid by brand, shop and color. onCreate starts RetriveproductDetailList,
 * which fills list_product for BestSellerAdapter, and each row's tick writes that bean's isChecked
 * flag. ShowDialog puts one Filterable adapter into its list for the active tab, and the Retrive*
 * tasks refill the shared list_Brand, list_Shop and list_Color. The dialog's Apply stores
 * comma-joined ids, then RetriveFilterdProduct replaces list_product.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Category_list;
import com.syvenix.ushop.Bean.Bean_Circle;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Bean_filter;
import com.syvenix.ushop.Listner.MyScroller;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The nested adapters and tasks are inner classes, so they read and replace this activity's fields
 * directly; every AsyncTask callback except doInBackground runs on the main thread, which keeps
 * those field updates in order with the UI.
 */
public class Activity_SaveEditorspik_Product extends AppCompatActivity {

    /**
     * Each adapter field is rebuilt whenever its tab opens in the filter dialog. The matching
     * Retrive* task calls notifyDataSetChanged on the field in onPostExecute, so the field has to
     * be assigned before that task is started.
     */
    private CategoryAdapter catAdapter;
    private ColorAdapter colorAdapter;
    private ShopAdapter sAdapter;
    private BrandAdapter bAdapter;
    /**
     * Badge view used as the save button; its click collects the ticked products and starts
     * saveProduct.
     */
    private MaterialBadgeTextView button_apply;
    /**
     * Bar under the grid that the scroll listener slides out of view and back.
     */
    private LinearLayout layout_filter;
    private ArrayList<Bean_Circle> glist = new ArrayList<Bean_Circle>();
    private String Parent_CategoryId = "";
    /**
     * Shared backing list for BestSellerAdapter and GridAdapter. Both product fetch tasks clear it
     * and refill it with new beans, so ticks made before a refetch do not carry over. The
     * isChecked flag on each bean is what the save button reads.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();
    private GridAdapter gAdapter;
    private EditText txt_search;
    private GridView list_grid;
    private GetUserInfo userInfo;
    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mLastPage = false;
    private static final int ITEMS_PPAGE = 20;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * Lists shown by the filter dialog's tabs. Each bean keeps its own isSelected string ("true"
     * or "false"), so ticks last across dialog openings until a fetch task clears the list and
     * rebuilds the beans.
     */
    private ArrayList<Bean_filter> list_Brand = new ArrayList<Bean_filter>();
    private ArrayList<Bean_filter> list_Shop = new ArrayList<Bean_filter>();
    private ArrayList<Bean_filter> list_Color = new ArrayList<>();
    private ArrayList<Bean_Category_list> list_category = new ArrayList<Bean_Category_list>();
    /**
     * Comma-joined ids from the last Apply in the filter dialog, for example "3,7", or "" when
     * nothing of that kind was ticked. ShowDialog treats all four being "" as the first opening.
     */
    private String mcatID = "";
    private String mShop_ID = "";
    private String mBrandID = "";
    private String mColor_ID = "";
    private ListView listdata;
    /**
     * Tab flags for the filter dialog: "1" marks the active tab and "0" the rest. A tab click
     * leaves exactly one flag at "1". Clear sets the active one back to "0", after which typing in
     * the search box filters no list until a tab is tapped.
     */
    private String pressedbrand = "0";
    private String pressedshop = "0";
    private String pressedcat = "0";
    private String pressedcolor = "0";
    /**
     * Latest text from the dialog's search box, passed to the active adapter's filter on every
     * keystroke.
     */
    private String Search = "";
    /**
     * One cached Filter per adapter kind. Each adapter constructor sets its own field to null, so
     * the next getFilter call builds a filter that belongs to the newest adapter of that kind.
     */
    private Filter filterBrand, filterShop, filtercat, filtercolor;
    private RecyclerView RecyclerView_productdetails;
    private BestSellerAdapter adapter_BestSeller;

    /**
     * Android creates activities through this public no-argument constructor.
     */
    public Activity_SaveEditorspik_Product() {
    }

    /**
     * Only sets visibleThreshold; the system does not use this constructor when it launches the
     * activity.
     */
    public Activity_SaveEditorspik_Product(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__save_editorspik__product);
        userInfo = new GetUserInfo(this);
        // getStringExtra returns null when the launching intent has no "CategoryId" extra.
        Parent_CategoryId = getIntent().getStringExtra("CategoryId");
        button_apply = (MaterialBadgeTextView) findViewById(R.id.button_apply);
        layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
        txt_search = (EditText) findViewById(R.id.txt_search);
        // Empties Glide's in-memory cache on the main thread; the product task below also clears
        // Glide's disk cache from its worker thread.
        Glide.get(this).clearMemory();
        // Started before the RecyclerView is set up. This works because onPostExecute is posted to
        // the main thread and cannot run until onCreate returns, by which time adapter_BestSeller
        // is assigned. The task's constructor reads userInfo, so userInfo must be set first, as it
        // is above.
        new RetriveproductDetailList().execute();

        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_productdetails);
        adapter_BestSeller = new BestSellerAdapter();
        // Two columns; the list order in list_product fills the grid row by row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager(mLayoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);

        // MyScroller decides when each callback fires; these two only animate the filter bar.
        RecyclerView_productdetails.setOnScrollListener(new MyScroller() {
            @Override
            public void show() {
                // Brings the bar back to its laid-out position with an easing-out curve.
                layout_filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Slides the bar down by its own height, which moves it fully below its laid-out
                // position.
                layout_filter.animate().translationY(layout_filter.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });


        // Builds the save payload from the beans, not from the views, so ticks on rows scrolled
        // off screen still count.
        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View finalView) {

                String str_ImgIds = "", str_ImgIdjoin = "";

                // Example: if products 12 and 40 are ticked, the loop builds ",12,40"; the
                // substring below turns it into "12,40".
                for (int i = 0; i < list_product.size(); i++) {

                    if (list_product.get(i).getIsChecked().toString().equalsIgnoreCase("true")) {
                        str_ImgIds += "," + list_product.get(i).getProduct_Id().toString();
                    }
                }
                // An empty string means no product is ticked, so no request is sent and a toast
                // asks for a choice instead.
                if (!str_ImgIds.equals("")) {
                    // Drops the leading comma that every appended id brings.
                    str_ImgIds = str_ImgIds.substring(1, str_ImgIds.length());
                    str_ImgIdjoin = str_ImgIds;
                    new saveProduct(str_ImgIdjoin).execute();
                } else {
                    Toast.makeText(Activity_SaveEditorspik_Product.this, "Please Select Any Product to Make Choice..!", Toast.LENGTH_SHORT).show();
                }


            }
        });


        // getSupportActionBar assumes the activity theme provides an action bar.
        getSupportActionBar().setTitle("Editors Selection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Catches the hardware back key so that leaving needs confirmation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this,
                    R.style.MyAlertDialogStyle);
            alt_bld.setTitle("Caution...");
            alt_bld.setMessage("Are you sure, you want to exit..?");
            // Not cancelable, so touching outside or pressing back again does not close the
            // dialog; only Yes or No does.
            alt_bld.setCancelable(false);
            alt_bld.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        // Yes calls finish directly; this skips onBackPressed.
                        public void onClick(DialogInterface dialog, int id) {
                            // Action for 'Yes' Button
                            finish();
                        }
                    });
            alt_bld.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Action for 'NO' Button
                }
            });


            AlertDialog alert = alt_bld.create();
            alert.show();
            // the dialog decides whether to leave; the default back handling would finish at once
            return true;
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true makes the menu, with its filter action, appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_data, menu);
        return true;
    }

    /**
     * The home arrow and the filter action are handled; any other item is consumed with no action,
     * because the method returns true at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home arrow closes the activity without the confirmation dialog that the hardware
            // back key shows.
            onBackPressed();
            return true;
        }
        if (id == R.id.action_filter) {
            ShowDialog();
            return true;
        }
        return true;
    }

    /**
     * Reached from the home arrow and from fetch tasks that get an empty result. The hardware back
     * key does not reach it, because onKeyDown consumes that key.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Builds a new dialog on each call and points the listdata field at its list. The tab flags
     * and the m*ID fields from earlier openings decide which tab opens and which lists are fetched
     * again.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch does not close it; only Cancel and Apply
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_product_filter);

        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        listdata = (ListView) dialog.findViewById(R.id.listdata);
        final TextView txt_brand = (TextView) dialog.findViewById(R.id.txt_brand);
        final TextView txt_shop = (TextView) dialog.findViewById(R.id.txt_shop);
        final TextView txt_cat = (TextView) dialog.findViewById(R.id.txt_cat);
        final TextView txt_color = (TextView) dialog.findViewById(R.id.txt_color);
        TextView btnClear = (TextView) dialog.findViewById(R.id.button_clear);
        final EditText txt_edittext = (EditText) dialog.findViewById(R.id.txt_edittext);
        Button btnApply = (Button) dialog.findViewById(R.id.button_apply);


        // With the category tab hidden, only brand, shop and color can be picked by touch.
        txt_cat.setVisibility(View.GONE);

        // Filter.filter runs performFiltering on a worker thread and publishResults on the main
        // thread. The notify calls in afterTextChanged therefore happen before the new results
        // arrive, and publishResults notifies again once they do.
        txt_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Search = txt_edittext.getText().toString();
                // Only the first flag found at "1" is used, checked in the order brand, shop,
                // color, category. When all flags are "0" the typed text filters nothing.
                if (pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter.getFilter().filter(Search);
                } else if (pressedshop.equalsIgnoreCase("1")) {
                    sAdapter.getFilter().filter(Search);
                } else if (pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter.getFilter().filter(Search);
                } else if (pressedcat.equalsIgnoreCase("1")) {
                    catAdapter.getFilter().filter(Search);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter.notifyDataSetChanged();
                } else if (pressedshop.equalsIgnoreCase("1")) {
                    sAdapter.notifyDataSetChanged();

                } else if (pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter.notifyDataSetChanged();

                } else if (pressedcat.equalsIgnoreCase("1")) {
                    catAdapter.notifyDataSetChanged();
                }

            }

        });


        // No ids from an earlier Apply, so the dialog opens on brands. The brand list is fetched
        // again even when it is already loaded; this replaces the beans and drops any ticks that
        // were not applied.
        if (mBrandID.equalsIgnoreCase("") && mShop_ID.equalsIgnoreCase("") && mColor_ID.equalsIgnoreCase("") && mcatID.equalsIgnoreCase("")) {
            pressedbrand = "1";
            pressedshop = "0";
            pressedcat = "0";
            pressedcolor = "0";
            // Created before RetriveBrandList starts, because that task's onPostExecute notifies
            // bAdapter.
            bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
            listdata.setAdapter(bAdapter);
            bAdapter.notifyDataSetChanged();

            // The active tab gets the highlight text color and tinted background; every other tab
            // gets the plain text color on white.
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

            // When some filter has been applied, the tab that was last active opens again: shop or
            // color when one of them was, else brand.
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
                // Brands are fetched again only when no brand ids were applied. When some were
                // applied, the loaded beans and their ticks are kept. Example: after applying only
                // a shop, reopening on the brand tab refetches brands because mBrandID is "".
                if (mBrandID.equalsIgnoreCase(""))
                    new RetriveBrandList().execute();

                pressedbrand = "1";
                pressedshop = "0";
                pressedcat = "0";
                pressedcolor = "0";

            } else if (pressedshop.equalsIgnoreCase("1")) {

                // Reasserts the shop flag and clears the others, so only one tab is marked active.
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
                // Refetched only when no shop ids were applied, which keeps applied shop ticks
                // visible.
                if (mShop_ID.equalsIgnoreCase(""))
                    new RetriveShop().execute();
            } else {

                // Reached when the color tab was last active and some filter had been applied.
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

                // Refetched only when no color ids were applied, which keeps applied color ticks
                // visible.
                if (mColor_ID.equalsIgnoreCase(""))
                    new RetriveColorList().execute();

            }


        }


        // Switches the dialog list to brands. The new adapter wraps the same list_Brand, so ticks
        // stored in the beans reappear.
        txt_brand.setOnClickListener(new View.OnClickListener() {


            public void onClick(View finalView) {

                pressedbrand = "1";
                pressedshop = "0";
                pressedcat = "0";
                pressedcolor = "0";
                // A new adapter also resets filterBrand, so later typing filters this adapter's
                // full list.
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

                // Once the brands are loaded, the existing list and its ticks are kept; only an
                // empty list is fetched, since a fetch replaces the items and their selection state.
                if (!list_Brand.isEmpty()) {


                    bAdapter.notifyDataSetChanged();

                } else {
                    new RetriveBrandList().execute();

                }


            }
        });
        // Switches the dialog list to shops, keeping the beans and their ticks in list_Shop.
        txt_shop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View finalView) {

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

                // The new adapter resets filterShop, so search applies to this adapter's full
                // list.
                sAdapter = new ShopAdapter(getApplicationContext(), list_Shop);
                listdata.setAdapter(sAdapter);
                sAdapter.notifyDataSetChanged();

                // Same rule as brands: the shop list is fetched only while it is empty.
                if (!list_Shop.isEmpty()) {

                    sAdapter.notifyDataSetChanged();


                } else {
                    new RetriveShop().execute();

                }

            }
        });
        // The category tab is GONE in this dialog, so this listener runs only if that view is made
        // visible.
        txt_cat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View finalView) {

                pressedcat = "1";
                pressedcolor = "0";
                pressedshop = "0";
                pressedbrand = "0";
                txt_cat.setTextColor(Color.parseColor("#ec407a"));
                txt_cat.setBackgroundColor(Color.parseColor("#E9E9E9"));
                txt_brand.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_brand.setTextColor(Color.parseColor("#607d8b"));
                txt_shop.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_shop.setTextColor(Color.parseColor("#607d8b"));
                txt_color.setBackgroundColor(Color.parseColor("#ffffff"));
                txt_color.setTextColor(Color.parseColor("#607d8b"));

                // Wraps list_category, which only RetriveCatagoryList fills.
                catAdapter = new CategoryAdapter(getApplicationContext(), list_category);
                listdata.setAdapter(catAdapter);
                catAdapter.notifyDataSetChanged();

                if (!mcatID.equalsIgnoreCase("")) {
                    catAdapter.notifyDataSetChanged();

                } else {
                    new RetriveBrandList().execute();
                }

            }
        });
        // Switches the dialog list to colors, keeping the beans and their ticks in list_Color.
        txt_color.setOnClickListener(new View.OnClickListener() {
            public void onClick(View finalView) {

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

                // The new adapter resets filtercolor, so search applies to this adapter's full
                // list.
                colorAdapter = new ColorAdapter(getApplicationContext(), list_Color);
                listdata.setAdapter(colorAdapter);
                colorAdapter.notifyDataSetChanged();

                // Same rule as brands: the color list is fetched only while it is empty.
                if (!list_Color.isEmpty()) {
                    colorAdapter.notifyDataSetChanged();
                } else {
                    new RetriveColorList().execute();
                }
            }
        });


        // Clears the ticks on the active tab by fetching its list again, since a fetch rebuilds
        // every bean. Ids saved by an earlier Apply stay in the m*ID fields until the next Apply.
        btnClear.setOnClickListener(new View.OnClickListener() {


            public void onClick(View finalView) {

                if (pressedbrand.equalsIgnoreCase("1")) {

                    bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
                    listdata.setAdapter(bAdapter);
                    bAdapter.notifyDataSetChanged();
                    new RetriveBrandList().execute();
                    // Turning the active flag off leaves no tab flag at "1", so search typing is
                    // ignored until a tab is tapped; the next ShowDialog call opens on brands.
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

                }


            }
        });
        // Reads the ticks from all lists, not just the visible tab, so choices made on several
        // tabs are combined in one request.
        btnApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View finalView) {


                // The names are joined alongside the ids; only the ids are stored and sent.
                String strBrandname = "", strBrandids = "";

                // Example: brands with ids 3 and 7 ticked give ",3,7", trimmed to "3,7" and stored
                // in mBrandID. With nothing ticked, mBrandID becomes "".
                for (int i = 0; i < list_Brand.size(); i++) {

                    if (list_Brand.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        strBrandname += "," + list_Brand.get(i).getBrand_name();
                        strBrandids += "," + list_Brand.get(i).getBrand_ID();
                    }

                }
                if (!strBrandname.equals("")) {
                    strBrandname = strBrandname.substring(1, strBrandname.length());
                }
                if (!strBrandids.equals("")) {
                    strBrandids = strBrandids.substring(1, strBrandids.length());
                }
                // Storing ids here also changes how the next ShowDialog opens: any non-empty id
                // field takes it past the first-opening branch.
                mBrandID = strBrandids.toString();

                String strShopname = "", strShopids = "";
                for (int i = 0; i < list_Shop.size(); i++) {

                    if (list_Shop.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        strShopname += "," + list_Shop.get(i).getShop_Name();
                        strShopids += "," + list_Shop.get(i).getShop_ID();
                    }


                }
                if (!strShopname.equals("")) {
                    strShopname = strShopname.substring(1, strShopname.length());
                }
                if (!strShopids.equals("")) {
                    strShopids = strShopids.substring(1, strShopids.length());
                }

                mShop_ID = strShopids.toString();
                String strCategoryName_Pro = "", strPrdCategory = "";
                // This loop reads list_Color; its variables are named after categories, but they
                // hold color names and ids.
                for (int i = 0; i < list_Color.size(); i++) {

                    if (list_Color.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        strCategoryName_Pro += "," + list_Color.get(i).getColor_Name();
                        strPrdCategory += "," + list_Color.get(i).getColor_ID();
                    }


                }
                if (!strCategoryName_Pro.equals("")) {
                    strCategoryName_Pro = strCategoryName_Pro.substring(1, strCategoryName_Pro.length());
                }
                if (!strPrdCategory.equals("")) {
                    strPrdCategory = strPrdCategory.substring(1, strPrdCategory.length());
                }
                mColor_ID = strPrdCategory.toString();
                String strCategoryName = "", strCategory = "";
                // list_category stays empty unless RetriveCatagoryList has run, and in that case
                // mcatID becomes "".
                for (int i = 0; i < list_category.size(); i++) {

                    if (list_category.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        strCategoryName += "," + list_category.get(i).getCategory_Name();
                        strCategory += "," + list_category.get(i).getCategory_Id();
                    }


                }
                if (!strCategoryName.equals("")) {
                    strCategoryName = strCategoryName.substring(1, strCategoryName.length());
                }
                if (!strCategory.equals("")) {
                    strCategory = strCategory.substring(1, strCategory.length());
                }

                mcatID = strCategory.toString();

                // Arguments are passed in the constructor's order: brand, shop, category, color.
                new RetriveFilterdProduct(mBrandID, mShop_ID, mcatID, mColor_ID).execute();
                // The dialog closes at once; the filter task shows its own progress dialog while
                // it works.
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window size, background and animation are set on the window before show so the
        // dialog opens full screen.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();


    }

    /**
     * Returns value without its last two characters; for example "1234" gives "12". The value must
     * have at least two characters, otherwise substring throws StringIndexOutOfBoundsException; a
     * null value throws NullPointerException.
     */
    private String removeLasttwoChar(String value)
    {
        value.length();
        int firstTwoCharRemoved = value.length() - 2;
        return value.substring(0, firstTwoCharRemoved);
    }

    /**
     * Sends the comma-joined product ids in a single request while a progress dialog blocks the
     * screen, then reports the outcome in an alert.
     */
    private class saveProduct extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private Object obj;
        private String Approve = "", Reject = "", ShopID = "", proID = "", ApproveRejectBy = "", sCreteUpdateBy = "";
        private String pid = "";

        /**
         * pid is the comma-joined id string built by the apply button, for example "12,40".
         */
        public saveProduct(String pid) {
            this.pid = pid;
        }


        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_SaveEditorspik_Product.this);
            // setCanceledOnTouchOutside(false) keeps an outside touch from closing the progress
            // dialog while the request runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Runs on the worker thread. String.valueOf turns a null result into the text "null".
            obj = new UshopParser("ProductUpdateForEditorPick").SaveProductUpdateForEditorPick("1", pid);

            return String.valueOf(obj);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed before the result is checked, so it closes on
            // success and on failure.
            dialog.dismiss();
            try {

                result = String.valueOf(result);
                // Success means the reply is one or more digits only, for example "5". Any other
                // text, including "" and "null", goes to the failure alert, which shows that text.
                if (result.matches("[0-9]+")) {

                    AlertDialog.Builder saveSucessDialog = new AlertDialog.Builder(Activity_SaveEditorspik_Product.this,
                            R.style.MyAlertDialogStyle);
                    saveSucessDialog.setTitle("Success");
                    saveSucessDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // After a successful save, OK closes this screen.
                            Activity_SaveEditorspik_Product.this.finish();

                        }
                    });
                    saveSucessDialog.create();
                    // Builder.show creates a dialog and shows it; the dialog from the create call
                    // above is not shown.
                    saveSucessDialog.show();

                } else {


                    AlertDialog.Builder saveSucessDialog = new AlertDialog.Builder(Activity_SaveEditorspik_Product.this,
                            R.style.MyAlertDialogStyle);
                    saveSucessDialog.setTitle("Caution!");
                    saveSucessDialog.setMessage("Product Add  Failed!\n" + result);
                    saveSucessDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    saveSucessDialog.create();
                    saveSucessDialog.show();

                }


            } catch (Exception ex) {
                ex.getMessage();
            }

        }

    }


    /**
     * Loads the starting product list for the user's city and fills list_product, replacing what
     * was there.
     */
    private class RetriveproductDetailList extends AsyncTask<String, Integer, String> {
        private String perant_id = "";
        private String bCity = "";


        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread when the task is created, so the city comes from userInfo at
         * that moment.
         */
        public RetriveproductDetailList() {
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected String doInBackground(String... params) {


            // Network call on the worker thread; the result is turned into a string for JSON
            // parsing in onPostExecute.
            Object ob = new UshopParser("RetriveProductList").RetriveProductList("4", "", "", "", bCity);
            // Glide requires clearDiskCache to be called off the main thread, which is why it runs
            // here and not in onPostExecute.
            Glide.get(Activity_SaveEditorspik_Product.this).clearDiskCache();
            return String.valueOf(ob);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The list is cleared first so the response replaces the earlier products instead of
            // adding to them.
            list_product.clear();
            Glide.get(Activity_SaveEditorspik_Product.this).clearMemory();
            try {
                result = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                // The reply must be a JSON object with a "Table" array; otherwise JSONException is
                // thrown and caught below with no further action.
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                // With no products there is nothing to pick, so a toast is shown and the activity
                // closes through onBackPressed.
                if (jsonArray.length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "No product Found..!!", Toast.LENGTH_LONG)
                            .show();
                    onBackPressed();

                } else {

                    // Every listed key must be present in each row; getString throws JSONException
                    // on a missing key, which ends the loop early.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_product = jsonArray.getJSONObject(i);


                        Bean_ProductDetail bean_product = new Bean_ProductDetail();

             /*
             * @param Product_Id
                   * @param Shop_Id
                   * @param Shop_Name
                   * @param Product_Name
                   * @param Product_Description
                   * @param ProductBrand_Id
                   * @param Brand_Name
                   * @param Color_Name
                   * @param Product_Prize
                   * @param Product_Discount
                   * @param Image_Path
             */
                        bean_product.setProduct_Id(jsonObject_product.getString("Product_Id"));
                        bean_product.setShop_Id(jsonObject_product.getString("Shop_Id"));
                        bean_product.setShop_Name(jsonObject_product.getString("Shop_Name"));
                        bean_product.setProduct_Name(jsonObject_product.getString("Product_Name"));
                        bean_product.setProduct_Description(jsonObject_product.getString("Product_Description"));
                        bean_product.setProductBrand_Id(jsonObject_product.getString("ProductBrand_Id"));
                        bean_product.setBrand_Name(jsonObject_product.getString("Brand_Name"));
                        bean_product.setColor_Name(jsonObject_product.getString("Color_Name"));
                        bean_product.setProduct_Prize(jsonObject_product.getString("Product_Prize"));
                        bean_product.setProduct_Discount(jsonObject_product.getString("Product_Discount"));
                        bean_product.setImage_Path(jsonObject_product.getString("Image_Path"));
                        bean_product.setProduct_Price_After_Disc(jsonObject_product.getString("Product_Price_After_Disc"));

                        String image = jsonObject_product.getString("Image_Path");
                        list_product.add(bean_product);


                    }

                    // The adapter is set again before notifying, so the grid reads the refilled
                    // list_product.
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();

                }


            } catch (Exception ex) {
                // Parse failures are swallowed: the list stays cleared and nothing is shown to the
                // user.
                ex.getMessage();
            }


        }
    }


    /**
     * BaseAdapter view of list_product that inflates a new row on every getView call, ignoring
     * convertView. It shows price and discount like BestSellerAdapter and writes tick changes into
     * the beans.
     */
    private class GridAdapter extends BaseAdapter {
        private Context mContext;

        GridAdapter(Context context) {
            mContext = context;
        }


        public int getCount() {
            return list_product.size();
        }

        public Object getItem(int position) {
            return list_product.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's bean is captured as final so the checkbox listener below updates this
            // product.
            final Bean_ProductDetail pro_id = (Bean_ProductDetail) list_product.get(position);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.listitem_editorspik, null);
            ProgressBar imgprogressbar = (ProgressBar) gridView.findViewById(R.id.imgprogressbar);
            ImageView img_product = (ImageView) gridView.findViewById(R.id.img_product);
            TextView txt_shop_name = (TextView) gridView.findViewById(R.id.txt_shop_name);
            TextView txt_dsc_prize = (TextView) gridView.findViewById(R.id.txt_dsc_prize);
            TextView txt_pro_prize = (TextView) gridView.findViewById(R.id.txt_pro_prize);
            TextView txt_prod_name = (TextView) gridView.findViewById(R.id.txt_prod_name);
            TextView txt_dsc_prcnt = (TextView) gridView.findViewById(R.id.txt_dsc_prcnt);
            CheckBox chk_edtpik = (CheckBox) gridView.findViewById(R.id.chk_edtpik);
            TextView txt_dsc_prize_rpicon = (TextView) gridView.findViewById(R.id.txt_dsc_prize_rpicon);


            img_product.setImageResource(R.mipmap.ic_launcher);
            txt_prod_name.setText(pro_id.getProduct_Name());

            // The discount string must end in two characters that are dropped before parsing, and
            // the rest must be an integer. Otherwise NumberFormatException or
            // StringIndexOutOfBoundsException stops getView.
            int i1 = Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount()));
            // A positive discount shows the discounted price as the main price, the original price
            // struck through, and the percentage. Zero or less shows only the plain price and
            // hides the discount views.
            if (i1 > 0) {
                txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                txt_dsc_prize.setText(pro_id.getProduct_Prize());
                txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
                txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");

            } else {
                txt_pro_prize.setText(pro_id.getProduct_Prize());
                txt_dsc_prize.setVisibility(View.GONE);
                txt_dsc_prcnt.setVisibility(View.GONE);
                txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }

            txt_shop_name.setText(pro_id.getShop_Name());


            String Image_Path = pro_id.getImage_Path().toString();
            String shopname = pro_id.getShop_Name().toString();
            try {
                Picasso.with(getApplicationContext()).load(Image_Path).skipMemoryCache().error(R.mipmap.ic_launcher).into(img_product);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The checkbox state goes into the bean as "true" or "false", which the save button
            // reads later.
            chk_edtpik.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        pro_id.setIsChecked("true");

                    } else {

                        pro_id.setIsChecked("false");

                    }
                }
            });
            return gridView;
        }
    }

    /**
     * RecyclerView adapter over list_product that recycles its holders, so each bind has to reset
     * every view state it changes: discount visibility, checkbox state and listeners.
     */
    private class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view created here goes into a MyViewHolder, which looks up its child views
            // once.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_editorspik, null);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int pos) {

            // pos indexes list_product directly, so the list must be notified after every change,
            // or positions may point at the wrong or missing beans.
            final Bean_ProductDetail pro_id = (Bean_ProductDetail) list_product.get(pos);
            holder.img_product.setImageResource(R.mipmap.ic_launcher);
            holder.txt_prod_name.setText(pro_id.getProduct_Name());

            // Example: a discount of "1000" becomes "10", so i1 is 10 and the discount branch
            // runs; "000" becomes "0", so the plain-price branch runs.
            int i1 = Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount()));
            // A reused holder may come with the discount views hidden by the else branch.
            if (i1 > 0) {
                holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                holder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                holder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                // The strike-through flag is ORed in and never removed. This holds up on reused
                // holders because the else branch hides the struck view.
                holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");

            } else {
                holder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                holder.txt_dsc_prize.setVisibility(View.GONE);
                holder.txt_dsc_prcnt.setVisibility(View.GONE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }

            holder.txt_shop_name.setText(pro_id.getShop_Name());


            String Image_Path = pro_id.getImage_Path().toString();
            String shopname = pro_id.getShop_Name().toString();
            try {
                // Picasso loads the image into the reused view, skipping its memory cache, and
                // shows the launcher icon if loading fails.
                Picasso.with(getApplicationContext()).load(Image_Path).skipMemoryCache().error(R.mipmap.ic_launcher).into(holder.img_product);

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Opens the detail screen with the product id under "p_Id". The bean is looked up by
            // the pos captured at bind time, when the row is clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent ii = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                    ii.putExtra("p_Id", list_product.get(pos).getProduct_Id().toString());
                    startActivity(ii);

                }
            });

            // detach the recycled row's listener before restoring this row's tick from the bean
            holder.chk_edtpik.setOnCheckedChangeListener(null);
            // Sets the checkbox with no listener attached, so restoring the tick from the bean
            // does not write back into the bean.
            holder.chk_edtpik.setChecked(pro_id.getIsChecked().equalsIgnoreCase("true"));
            // The new listener is bound to this row's bean, so later ticks update the product now
            // shown.
            holder.chk_edtpik.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        pro_id.setIsChecked("true");

                    } else {

                        pro_id.setIsChecked("false");

                    }
                }
            });
        }

        /**
         * The count comes from the shared list, so it changes as soon as a task clears or refills
         * list_product.
         */
        @Override
        public int getItemCount() {
            return list_product.size();
        }

        /**
         * Holds the child views of one row so binding does not have to look them up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            final CheckBox chk_edtpik;
            private final ImageView img_product;
            private TextView txt_shop_name;
            private TextView txt_dsc_prize;
            private TextView txt_pro_prize;

            private TextView txt_prod_name;
            private TextView txt_dsc_prcnt;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;

            public MyViewHolder(View view) {
                super(view);
                chk_edtpik = (CheckBox) view.findViewById(R.id.chk_edtpik);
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
     * Fetches the products that match the ids from the filter dialog and replaces list_product
     * with them, showing a progress dialog while it runs.
     */
    private class RetriveFilterdProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id = "", bid = "", Sid = "", colorid = "";


        /**
         * Each argument is a comma-joined id string or "", as built by the dialog's Apply.
         */
        public RetriveFilterdProduct(String bid, String sid, String cat_id, String colorid) {
            this.cat_id = cat_id;
            this.bid = bid;
            this.Sid = sid;
            this.colorid = colorid;

        }


        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_SaveEditorspik_Product.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // UshopParser.filterString receives label and value pairs for shop, brand, color and
            // category; its result is sent with "1".
            Object ob = new UshopParser("RetriveFilterdProduct").RetriveFilterdProduct("1",
                    UshopParser.filterString("Shop", Sid, "Brand", bid, "Color", colorid, "Category", cat_id));

            return String.valueOf(ob);


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The grid is emptied and notified before parsing, so the earlier products disappear
            // even when the reply is empty or cannot be parsed.
            list_product.clear();
            adapter_BestSeller.notifyDataSetChanged();


            try {
                result = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                // With no match, a toast is shown and the filter dialog opens again. The m*ID
                // fields still hold this selection, so the dialog opens on the tab that was last
                // active.
                if (jsonArray.length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "No Filtered Product Found Found..!!", Toast.LENGTH_LONG)
                            .show();
                    ShowDialog();

                } else {

                    // Same row mapping as RetriveproductDetailList; a missing key ends the loop,
                    // and the catch below reports it with a toast.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_product = jsonArray.getJSONObject(i);


                        Bean_ProductDetail bean_product = new Bean_ProductDetail();

             /*
             * @param Product_Id
                   * @param Shop_Id
                   * @param Shop_Name
                   * @param Product_Name
                   * @param Product_Description
                   * @param ProductBrand_Id
                   * @param Brand_Name
                   * @param Color_Name
                   * @param Product_Prize
                   * @param Product_Discount
                   * @param Image_Path
             */
                        bean_product.setProduct_Id(jsonObject_product.getString("Product_Id"));
                        bean_product.setShop_Id(jsonObject_product.getString("Shop_Id"));
                        bean_product.setShop_Name(jsonObject_product.getString("Shop_Name"));
                        bean_product.setProduct_Name(jsonObject_product.getString("Product_Name"));
                        bean_product.setProduct_Description(jsonObject_product.getString("Product_Description"));
                        bean_product.setProductBrand_Id(jsonObject_product.getString("ProductBrand_Id"));
                        bean_product.setBrand_Name(jsonObject_product.getString("Brand_Name"));
                        bean_product.setColor_Name(jsonObject_product.getString("Color_Name"));
                        bean_product.setProduct_Prize(jsonObject_product.getString("Product_Prize"));
                        bean_product.setProduct_Discount(jsonObject_product.getString("Product_Discount"));
                        bean_product.setImage_Path(jsonObject_product.getString("Image_Path"));
                        bean_product.setProduct_Price_After_Disc(jsonObject_product.getString("Product_Price_After_Disc"));

                        String image = jsonObject_product.getString("Image_Path");
                        list_product.add(bean_product);


                    }

                    // Setting the adapter again and notifying makes the grid show the filtered
                    // list.
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();

                }


            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(),
                        "Unable to load filtered products..!!", Toast.LENGTH_LONG)
                        .show();
            }


        }
    }


    /**
     * Loads categories for the given id into list_category and refreshes catAdapter.
     */
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id = "";


        public RetriveCatagoryList(String catagoryId) {
            this.cat_id = catagoryId;

        }


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Sends cat_id along with fixed arguments; the reply is parsed in onPostExecute.
            Object ob = new UshopParser("RetriveCatagoryList").RetriveCatagoryList("3", cat_id, "3", "");

            return String.valueOf(ob);


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            list_category.clear();

            try {
                result = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                // An empty category list closes the activity through onBackPressed after a toast.
                if (jsonArray.length() == 0) {
                    Toast.makeText(getApplicationContext(),
                            "No Ctegory Found..!!", Toast.LENGTH_LONG)
                            .show();
                    onBackPressed();

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_category = jsonArray.getJSONObject(i);


                        Bean_Category_list bean_cat = new Bean_Category_list();

         /*
         * @param Category_Id
               * @param Category_Name
               * @param Parent_CategoryId
               * @param Level_No
               * @param Sort_Order
               * @param Active
               * @param Image_Path
         */


                        bean_cat.setCategory_Id(jsonObject_category.getString("Category_Id"));
                        bean_cat.setCategory_Name(jsonObject_category.getString("Category_Name"));
                        bean_cat.setParent_CategoryId(jsonObject_category.getString("Parent_CategoryId"));
                        bean_cat.setLevel_No(jsonObject_category.getString("Level_No"));
                        bean_cat.setSort_Order(jsonObject_category.getString("Sort_Order"));
                        bean_cat.setActive(jsonObject_category.getString("Active"));
                        bean_cat.setImage_Path(jsonObject_category.getString("Image_Path"));


                        list_category.add(bean_cat);


                    }

                    // catAdapter must already exist when this runs, otherwise this call throws
                    // NullPointerException, which the catch below swallows.
                    catAdapter.notifyDataSetChanged();

                }


            } catch (Exception ex) {
            }


        }
    }

    /**
     * Refills list_Color with the available colors and refreshes colorAdapter; new beans replace
     * the old ones, so earlier ticks are dropped.
     */
    private class RetriveColorList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Object ob = new UshopParser("RetriveColorList").RetriveColorList("1", "");

            return String.valueOf(ob);


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before parsing, so an empty or broken reply leaves the color tab empty.
            list_Color.clear();

            try {
                result = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                if (jsonArray.length() == 0) {

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_category = jsonArray.getJSONObject(i);

                        Bean_filter bean_cat = new Bean_filter();
                        String category = jsonObject_category.getString("Color_Name");

                        String catid = jsonObject_category.getString("Color_Id");
                        // Rows with a blank name are skipped, so they never appear in the tab.
                        if (!category.equalsIgnoreCase("")) {
                            bean_cat.setColor_Name(category);
                            bean_cat.setColor_ID(catid);
                            list_Color.add(bean_cat);

                        }


                    }

                    // colorAdapter is created by the color tab before this task starts, so it is
                    // set by the time this runs.
                    colorAdapter.notifyDataSetChanged();


                }


            } catch (Exception ex) {
            }


        }
    }

    /**
     * Refills list_Brand with the available brands and refreshes bAdapter; this drops any ticks on
     * the old beans.
     */
    private class RetriveBrandList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {


            Object ob = new UshopParser("RetriveBrandList").RetriveBrandList("1", "");

            return String.valueOf(ob);


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clearing and notifying right away empties the brand tab while the request is still
            // pending.
            list_Brand.clear();
            bAdapter.notifyDataSetChanged();

            try {
                result = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                if (jsonArray.length() == 0) {

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_category = jsonArray.getJSONObject(i);

                        Bean_filter bean_cat = new Bean_filter();
                        String category = jsonObject_category.getString("Brand_Name");

                        String catid = jsonObject_category.getString("Brand_Id");
                        // Rows with a blank brand name are skipped.
                        if (!category.equalsIgnoreCase("")) {
                            bean_cat.setBrand_name(category);
                            bean_cat.setBrand_ID(catid);
                            list_Brand.add(bean_cat);

                        }


                    }

                    bAdapter.notifyDataSetChanged();


                }


            } catch (Exception ex) {
            }


        }
    }

    /**
     * Refills list_Shop with the shops for the user's city and refreshes sAdapter.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String bCity = "";


        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Read on the worker thread, unlike RetriveproductDetailList, which reads the city in
            // its constructor.
            bCity = userInfo.getBasedcity();

            String User_ID = new GetUserRetailerInfo(getApplicationContext()).getUser_ID().toString();


            Object ob = new UshopParser("RetriveShop").RetriveShopDetail("4", "", "", "", bCity);

            return String.valueOf(ob);


        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before parsing, so a failed reply leaves the shop tab empty.
            list_Shop.clear();

            try {
                result = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                if (jsonArray.length() == 0) {

                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_category = jsonArray.getJSONObject(i);

                        Bean_filter bean_cat = new Bean_filter();
        /* @param Shop_ID
                   * @param Shop_Name
                   * @param Brand_name*/
                        bean_cat.setShop_ID(jsonObject_category.getString("Shop_Id"));
                        bean_cat.setShop_Name(jsonObject_category.getString("Shop_Name"));
                        // The shop name is also stored as the bean's brand name.
                        bean_cat.setBrand_name(jsonObject_category.getString("Shop_Name"));


                        list_Shop.add(bean_cat);


                    }

                    // sAdapter is created by the shop tab before this task starts.
                    sAdapter.notifyDataSetChanged();


                }


            } catch (Exception ex) {
            }


        }
    }


    /**
     * Adapter for the category tab. catListItem is the list on screen, which the filter replaces;
     * catListItem1 keeps the full list passed in. Filtered lists hold the same bean objects, so a
     * tick made while filtered reaches list_category and is seen by Apply.
     */
    public class CategoryAdapter extends BaseAdapter implements Filterable {

        private ArrayList<Bean_Category_list> catListItem;
        private ArrayList<Bean_Category_list> catListItem1;
        private Context mContext;
        private TextView textView_AttributeName, textView_AttributeSet;
        private ImageView imageView_delete;
        private CheckBox chk_filter;

        public CategoryAdapter(Context context, ArrayList<Bean_Category_list> attribItem) {
            mContext = context;
            this.catListItem = attribItem;
            this.catListItem1 = catListItem;
            // Resets the cached category filter so getFilter builds one that filters this
            // adapter's lists.
            filtercat = null;
        }


        public int getCount() {
            return catListItem.size();
        }

        public Object getItem(int position) {
            return catListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call, so each row starts with a fresh checkbox and no
         * stale listener.
         */
        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) v.findViewById(R.id.textView_AttributeName);

            chk_filter = (CheckBox) v.findViewById(R.id.chk_filter);

            final Bean_Category_list bean_categor = (Bean_Category_list) catListItem.get(pos);

            // A bean with a blank name keeps its row but hides both the name and the checkbox, so
            // it cannot be ticked.
            if (!bean_categor.getCategory_Name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(bean_categor.getCategory_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }


            // The checkbox is set before its listener is attached, so restoring a tick does not
            // fire the listener.
            if (catListItem.get(pos).getIsSelected().equalsIgnoreCase("true")) {

                chk_filter.setChecked(true);


            }


            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        // pos indexes catListItem, the filtered list on screen, so the tick goes
                        // to the bean shown in this row.
                        catListItem.get(pos).setIsSelected("true");

                    } else {

                        catListItem.get(pos).setIsSelected("false");

                    }
                }
            });


            return v;
        }


        @Override
        public Filter getFilter() {

            // The filter is cached in an activity field, which each new category adapter resets.
            if (filtercat == null)
                filtercat = new Activity_SaveEditorspik_Product.CategoryAdapter.SearchFilter();
            return filtercat;

        }

        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Lowercased so that matching below ignores case.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_Category_list> arrayListProduct = new ArrayList<Bean_Category_list>();

                if (constraint != null) {
                    // Matches each name from the full list by lowercase substring, so the list can
                    // shrink and grow back as the text changes. Example: "re" keeps "Red" and
                    // "Green", and empty text keeps every item because contains("") is true.
                    for (int x = 0; x < catListItem1.size(); x++) {
                        Bean_Category_list pizza_list = catListItem1.get(x);
                        if (catListItem1.get(x).getCategory_Name().toString().toString().toLowerCase().contains(constraint))
                            arrayListProduct.add(pizza_list);
                    }

                    result.count = arrayListProduct.size();
                    result.values = arrayListProduct;
                } else {


                    result.values = catListItem;
                    result.count = catListItem.size();

                    notifyDataSetChanged();
                }


                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and replaces only the displayed list; catListItem1 is
                // left unchanged for the next search.
                catListItem = (ArrayList<Bean_Category_list>) results.values;
                notifyDataSetChanged();
            }

        }


    }

    /**
     * Adapter for the shop tab. ShopListItem is the list on screen and ShopListItem1 the full list
     * it was built with. Both hold the same beans as list_Shop, so ticks made in a filtered view
     * count at Apply.
     */
    public class ShopAdapter extends BaseAdapter implements Filterable {

        private ArrayList<Bean_filter> ShopListItem;
        private ArrayList<Bean_filter> ShopListItem1;
        private Context mContext;
        private TextView textView_AttributeName, textView_AttributeSet;
        private ImageView imageView_delete;
        private CheckBox chk_filter;

        public ShopAdapter(Context context, ArrayList<Bean_filter> shopItem) {
            mContext = context;
            this.ShopListItem = shopItem;
            this.ShopListItem1 = ShopListItem;
            // Resets the cached shop filter so getFilter builds one tied to this adapter's lists.
            filterShop = null;
        }


        public int getCount() {
            return ShopListItem.size();
        }

        public Object getItem(int position) {
            return ShopListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call; the name and checkbox are hidden for beans with a
         * blank shop name.
         */
        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) v.findViewById(R.id.textView_AttributeName);

            chk_filter = (CheckBox) v.findViewById(R.id.chk_filter);

            final Bean_filter bean_categor = (Bean_filter) ShopListItem.get(pos);
            if (!bean_categor.getShop_Name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(bean_categor.getShop_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            // The tick is restored before the listener is attached, so the restore does not call
            // setIsSelected.
            if (ShopListItem.get(pos).getIsSelected().equalsIgnoreCase("true")) {

                chk_filter.setChecked(true);


            }


            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        // pos is a position in the displayed, possibly filtered, list, so the tick
                        // goes to the bean on screen.
                        ShopListItem.get(pos).setIsSelected("true");

                    } else {

                        ShopListItem.get(pos).setIsSelected("false");

                    }
                }
            });


            return v;
        }


        @Override
        public Filter getFilter() {

            // The cached filter is reset by each new shop adapter, so it belongs to the newest one.
            if (filterShop == null)
                filterShop = new Activity_SaveEditorspik_Product.ShopAdapter.SearchFilter();
            return filterShop;

        }

        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> arrayListProduct = new ArrayList<Bean_filter>();

                if (constraint != null) {
                    // Case-insensitive substring match on shop names over the full list; for
                    // example "mart" keeps any name containing "Mart".
                    for (int x = 0; x < ShopListItem1.size(); x++) {
                        Bean_filter pizza_list = ShopListItem1.get(x);
                        if (ShopListItem1.get(x).getShop_Name().toString().toString().toLowerCase().contains(constraint))
                            arrayListProduct.add(pizza_list);
                    }

                    result.count = arrayListProduct.size();
                    result.values = arrayListProduct;
                } else {

                    result.values = ShopListItem;
                    result.count = ShopListItem.size();

                    notifyDataSetChanged();
                }


                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the matching list on the main thread; the full list stays in
                // ShopListItem1.
                ShopListItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Adapter for the color tab, built like the shop adapter: ColorlistItem is shown and filtered,
     * ColorlistItem1 keeps the full list, and both share beans with list_Color.
     */
    public class ColorAdapter extends BaseAdapter implements Filterable {

        private ArrayList<Bean_filter> ColorlistItem;
        private ArrayList<Bean_filter> ColorlistItem1;
        private Context mContext;
        private TextView textView_AttributeName;
        private CheckBox chk_filter;

        public ColorAdapter(Context context, ArrayList<Bean_filter> colorItem) {
            mContext = context;
            // Resetting the cached color filter makes the next getFilter build one for this
            // adapter.
            filtercolor = null;
            this.ColorlistItem = colorItem;
            this.ColorlistItem1 = ColorlistItem;
        }


        public int getCount() {
            return ColorlistItem.size();
        }

        public Object getItem(int position) {
            return ColorlistItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row for every call; a blank color name hides the row's text and checkbox.
         */
        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) v.findViewById(R.id.textView_AttributeName);

            chk_filter = (CheckBox) v.findViewById(R.id.chk_filter);

            final Bean_filter bean_categor = (Bean_filter) ColorlistItem.get(pos);
            if (!ColorlistItem.get(pos).getColor_Name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(bean_categor.getColor_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            // The tick comes from the bean's isSelected string and is set before the listener is
            // attached.
            if (ColorlistItem.get(pos).getIsSelected().equalsIgnoreCase("true")) {

                chk_filter.setChecked(true);


            }


            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        // Writes the tick into the bean at pos in the displayed list, which is the
                        // same object held in list_Color.
                        ColorlistItem.get(pos).setIsSelected("true");

                    } else {

                        ColorlistItem.get(pos).setIsSelected("false");

                    }
                }
            });


            return v;
        }


        @Override
        public Filter getFilter() {

            // The cached filter is reset by each new color adapter, so it belongs to the newest one.
            if (filtercolor == null)
                filtercolor = new Activity_SaveEditorspik_Product.ColorAdapter.SearchFilter();
            return filtercolor;

        }

        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> arrayListProduct = new ArrayList<Bean_filter>();

                if (constraint != null) {
                    // Case-insensitive substring match on color names over the full list; for
                    // example "bl" keeps "Blue" and "Black".
                    for (int x = 0; x < ColorlistItem1.size(); x++) {
                        Bean_filter pizza_list = ColorlistItem1.get(x);
                        if (ColorlistItem1.get(x).getColor_Name().toString().toString().toLowerCase().contains(constraint))
                            arrayListProduct.add(pizza_list);
                    }

                    result.count = arrayListProduct.size();
                    result.values = arrayListProduct;
                } else {

                    result.values = ColorlistItem;
                    result.count = ColorlistItem.size();

                    notifyDataSetChanged();
                }


                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The displayed list becomes the matching subset; ColorlistItem1 still holds the
                // full list for the next search.
                ColorlistItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Adapter for the brand tab, built like the shop adapter: BrandListItem is shown and filtered,
     * BrandListItem1 keeps the full list, and both share beans with list_Brand.
     */
    public class BrandAdapter extends BaseAdapter implements Filterable {

        private ArrayList<Bean_filter> BrandListItem;
        private ArrayList<Bean_filter> BrandListItem1;
        private Context mContext;
        private TextView textView_AttributeName, textView_AttributeSet;
        private ImageView imageView_delete;
        private CheckBox chk_filter;

        public BrandAdapter(Context context, ArrayList<Bean_filter> shopItem) {
            mContext = context;
            // Resetting filterBrand makes the next getFilter build a filter for this adapter's
            // lists.
            filterBrand = null;
            this.BrandListItem = shopItem;
            this.BrandListItem1 = BrandListItem;
        }


        public int getCount() {
            return BrandListItem.size();
        }

        public Object getItem(int position) {
            return BrandListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated each time; brands with a blank name show neither text nor
         * checkbox.
         */
        public View getView(final int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) v.findViewById(R.id.textView_AttributeName);

            chk_filter = (CheckBox) v.findViewById(R.id.chk_filter);

            final Bean_filter bean_categor = (Bean_filter) BrandListItem.get(pos);
            if (!BrandListItem.get(pos).getBrand_name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(bean_categor.getBrand_name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            int size = BrandListItem.size();
            // Restores the tick before the listener is attached, so the restore does not write
            // back into the bean.
            if (BrandListItem.get(pos).getIsSelected().equalsIgnoreCase("true")) {

                chk_filter.setChecked(true);


            }


            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        // The tick goes to the bean at pos in the displayed list, which is also in
                        // list_Brand, so Apply sees it.
                        BrandListItem.get(pos).setIsSelected("true");

                    } else {

                        BrandListItem.get(pos).setIsSelected("false");

                    }
                }
            });


            return v;
        }


        @Override
        public Filter getFilter() {

            // The cached filter is reset by each new BrandAdapter, which ShowDialog and the tabs
            // make each time, so it belongs to the newest one.
            if (filterBrand == null)
                filterBrand = new SearchFilter();
            return filterBrand;

        }

        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> arrayListProduct = new ArrayList<Bean_filter>();

                if (constraint != null) {
                    // Case-insensitive substring match on brand names over the full list. Example:
                    // typing "SA" lowercases to "sa" and keeps names such as "Samsung" and "Visa".
                    for (int x = 0; x < BrandListItem1.size(); x++) {
                        Bean_filter pizza_list = BrandListItem1.get(x);
                        if (BrandListItem1.get(x).getBrand_name().toString().toString().toLowerCase().contains(constraint))
                            arrayListProduct.add(pizza_list);
                    }

                    result.count = arrayListProduct.size();
                    result.values = arrayListProduct;
                } else {

                    result.values = BrandListItem;
                    result.count = BrandListItem.size();

                    notifyDataSetChanged();
                }


                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list with the matches on the main thread; the full list
                // stays in BrandListItem1.
                BrandListItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
