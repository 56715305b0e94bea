/*
 * Shows the products of one offer in a two-column grid and lets the user sort them by price or
 * narrow them through a brand, shop and color filter dialog. onCreate reads the offer ID from the
 * launching Intent and starts RetriveOfferproductDetailList, whose result fills list_product;
 * OfferProductAdapter reads its counts, view types and rows straight from that list. The filter
 * dialog loads its choices through RetriveBrandList, RetriveShop and RetriveColorList into lists
 * it shares by reference with the checkbox adapters, and the adapters record each tick as a
 * "true"/"false" string in the beans. Apply joins the ticked IDs into comma-separated fields and
 * starts RetriveFilterdProduct, which replaces list_product with the server's answer. Sorting
 * reorders list_product in place and redraws the grid, and all results are applied in
 * onPostExecute on the main thread.
 */
package com.syvenix.ushop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.CompoundButton;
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
import com.syvenix.ushop.Listner.OnLoadMoreListener;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_View_OfferProducts extends AppCompatActivity {
    /**
     * Supplies the user's based city, which the offer request and the shop request both send to
     * the server.
     */
    private GetUserInfo userInfo;
    private ArrayList<Bean_Circle> glist = new ArrayList<>();
    private RecyclerView RecyclerView_productdetails;
    private OfferProductAdapter adapter_BestSeller;
    /**
     * The one data source for the grid: OfferProductAdapter reads counts, view types and rows from
     * this list directly, so every change here must be followed by a notify call on
     * adapter_BestSeller. The offer load and the filter load each clear and refill it, and
     * SortingBy reorders it in place.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<>();
    /**
     * Set in onCreate from the "off_Id" Intent extra and handed unchanged to
     * RetriveOfferproductDetailList; it is null if the launching Intent carries no such extra.
     */
    private String OfferID ="";

    private android.widget.TextView btn_filter;
    private android.widget.TextView btn_short;
    private android.widget.LinearLayout layout_filter;
    private MenuItem menuItemHome;
    private com.squareup.picasso.Target shareTarget;

    //start Circular Loading
    private static final int ITEMS_PPAGE = 20;
    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mLastPage = false;
    //end Circular Loading

    //start load More
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    private ArrayList<Bean_ProductDetail> list_product1 = new ArrayList<>();
    //end load More

    //start filter
    private android.widget.GridView list_grid;
    private android.widget.EditText txt_search;
    private android.widget.ListView listdata;
    private BrandAdapter bAdapter;
    private ShopAdapter sAdapter;
    private CategoryAdapter catAdapter;
    private ColorAdapter colorAdapter;
    private android.widget.Filter filterBrand;
    private android.widget.Filter filterShop;
    private android.widget.Filter filtercat;
    private android.widget.Filter filtercolor;

    /**
     * Filter choices, shared by reference with the dialog adapters. Each Retrive task clears and
     * refills its list with new Bean_filter objects, so any checkbox state held in the old beans
     * is lost after a reload.
     */
    private ArrayList<Bean_filter> list_Brand = new ArrayList<>();
    private ArrayList<Bean_filter> list_Shop = new ArrayList<>();
    private ArrayList<Bean_filter> list_Color = new ArrayList<>();
    private ArrayList<Bean_Category_list> list_category = new ArrayList<>();
    /**
     * Comma-separated IDs of the last applied selection, for example "3,7"; an empty string means
     * nothing was chosen for that group. ShowDialog tests all four for emptiness to decide how to
     * open, and each tab handler skips its server reload when its own field is non-empty, so the
     * beans ticked before Apply are shown again.
     */
    private String mcatID ="";
    private String mShop_ID ="";
    private String mBrandID ="";
    private String mColor_ID="";
    //end filter

    private String pressedbrand="0";
    private String pressedshop="0";
    private String pressedcat="0";
    private String pressedcolor="0";
    /**
     * Latest text typed into the filter dialog's search box; each change is passed to the active
     * adapter's filter.
     */
    private String Search = "";
    /**
     * Sort choice flags: each tap in the sort dialog sets every flag to 0 and then its own to 1,
     * so at most one is 1, and ShowShortingDialog reads them to restore the check mark when it
     * opens again.
     */
    private int checkrec=0,checkmostv=0,checklow=0,chekhoigh=0;
    private String keyWord = "";

    /**
     * Android creates activities through this no-argument constructor; all starting state comes
     * from the field initializers and from onCreate.
     */
    public Activity_View_OfferProducts(){

    }

    public Activity_View_OfferProducts(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__view__offer_products);
        userInfo = new GetUserInfo(this);

        OfferID=getIntent().getStringExtra("off_Id");

        // Starting the load before the views are looked up still works: onPostExecute is posted to
        // the main thread and cannot run until onCreate has returned, by which time
        // RecyclerView_productdetails and adapter_BestSeller have been assigned.
        new RetriveOfferproductDetailList(OfferID).execute();

        // The filter and sort bar starts hidden until the offer's products arrive; the scroll
        // callbacks below only move it vertically and do not change its visibility.
        layout_filter = (LinearLayout)findViewById(R.id.layout_filter);
        layout_filter.setVisibility(View.GONE);
        btn_filter = (TextView)findViewById(R.id.btn_filter);
        btn_short = (TextView)findViewById(R.id.btn_short);

        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_productdetails);
        adapter_BestSeller = new OfferProductAdapter();
        // Two columns per row, with each product card taking the default span of one cell.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager(linearLayoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);
        // MyScroller decides when show or hide is called. hide pushes the bar down by its own
        // height, moving it off below its resting place, and show brings it back to translation
        // zero. The accelerate and decelerate interpolators make it speed up when leaving and slow
        // down when returning.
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

        adapter_BestSeller.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (list_product1.size() <= list_product.size()) {
                    list_product1.add(null);
                    adapter_BestSeller.notifyItemInserted(list_product1.size() - 1);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove progress item
                            list_product1.remove(list_product1.size() - 1);
                            adapter_BestSeller.notifyItemRemoved(list_product1.size());
                            //add items one by one
                            int start = list_product1.size();
                            int end = start + 10;
                            for (int i = start; i < end; i++) {
                                list_product1.add(i, list_product.get(i));
                            }
                            adapter_BestSeller.notifyDataSetChanged();
                            adapter_BestSeller.setLoaded();
                        }
                    }, 2000);
                } else {
                    Toast.makeText(Activity_View_OfferProducts.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both buttons build a fresh dialog on every tap; the dialogs keep no state of their own,
        // so selections and the chosen sort live in the activity's fields.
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

        // setDisplayHomeAsUpEnabled shows the up arrow, whose taps arrive in onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setTitle("Offer Collections");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Builds the sort dialog from scratch on each call. The check marks are restored from
     * checkmostv, checklow and chekhoigh, tested in that order, so the first flag equal to 1
     * decides which mark shows; with all three at 0 no mark is shown. Each row's click resets
     * every flag, sets its own, applies its sort where it has one and dismisses the dialog.
     */
    public void ShowShortingDialog() {
        final Dialog dialog = new Dialog(Activity_View_OfferProducts.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by the back key or an outside touch, so the dialog closes only through
        // one of its rows or the close icon.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_shortproduct);
        final ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        final ImageView img_mvew = (ImageView) dialog.findViewById(R.id.img_mvew);
        final ImageView img_lowtohigh = (ImageView) dialog.findViewById(R.id.img_lowtohigh);
        final ImageView img_hightolow = (ImageView) dialog.findViewById(R.id.img_hightolow);
        LinearLayout layout_mostviewd = (android.widget.LinearLayout) dialog.findViewById(R.id.layout_mostviewd);
        LinearLayout layout_hightolow = (android.widget.LinearLayout) dialog.findViewById(R.id.layout_hightolow);
        LinearLayout layout_lowtohigh = (android.widget.LinearLayout) dialog.findViewById(R.id.layout_lowtohigh);

        if(checkmostv==1){
            img_mvew.setVisibility(View.VISIBLE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        }
        else if(checklow==1){
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.VISIBLE);
            img_hightolow.setVisibility(View.GONE);
        }
        else if(chekhoigh==1){
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.VISIBLE);
        }
        else{
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        }

        // Records the most-viewed choice and closes; this row does not call SortingBy, so
        // list_product keeps its current order.
        layout_mostviewd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrec=0;
                checkmostv=1;
                checklow=0;
                chekhoigh=0;
                dialog.dismiss();
            }
        });
        layout_hightolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrec=0;
                checkmostv=0;
                checklow=0;
                chekhoigh=1;
                // Code "2" makes SortingBy swap the operands of comparePrice, putting the highest
                // price after discount first.
                SortingBy("2");
                dialog.dismiss();
            }
        });
        layout_lowtohigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrec=0;
                checkmostv=0;
                checklow=1;
                chekhoigh=0;
                // Code "1" compares the prices in their natural order, putting the lowest price
                // after discount first.
                SortingBy("1");
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Full width and content height; the window attributes are set before show so the style's
        // enter animation is used when the dialog appears.
        android.view.Window window = dialog.getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Sorts list_product in place with Collections.sort, which is stable, so products with equal
     * prices keep their previous relative order, such as the reversed server order. Any code other
     * than "1" or "2" makes every pair compare equal and leaves the order unchanged. The whole
     * data set is reported changed because any position may have moved.
     */
    private void SortingBy(final String CODE) {
        // "1" sorts by price after discount ascending, "2" descending
        Collections.sort(list_product, new Comparator<Bean_ProductDetail>() {
            public int compare(Bean_ProductDetail o1, Bean_ProductDetail o2) {
                if(CODE.equals("1")) {
                    return Activity_Search_Home.comparePrice(o1.getProduct_Price_After_Disc(), o2.getProduct_Price_After_Disc());
                }else if(CODE.equals("2")){
                    return Activity_Search_Home.comparePrice(o2.getProduct_Price_After_Disc(), o1.getProduct_Price_After_Disc());
                }else{
                    return 0;
                }
            }
        });
        adapter_BestSeller.notifyDataSetChanged();
    }

    /**
     * Drops the final two characters, for example "abcd" becomes "ab". A string shorter than two
     * characters makes substring throw StringIndexOutOfBoundsException, which the offer loader's
     * catch block absorbs, stopping the load at that product.
     */
    private String removeLasttwoChar(String s) {
        s.length();
        return (s.substring(0, s.length() - 2));
    }

    /**
     * Writes the bitmap as a PNG into the app-specific external pictures directory, naming it with
     * the current time in milliseconds so repeated shares get separate files. The quality argument
     * has no effect on PNG, which is lossless. Returns null if writing fails with an IOException.
     */
    public android.net.Uri getLocalBitmapUri(android.graphics.Bitmap bmp) {
        android.net.Uri bmpUri = null;
        try {
            java.io.File file = new java.io.File(getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Turns the file into a content URI that another app can read through the share
            // Intent; the authority must match a FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            bmpUri = android.support.v4.content.FileProvider.getUriForFile(this, "com.syvenix.ushop.provider", file);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu and turns the home item into a badge icon tinted white.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        menuItemHome = menu.findItem(R.id.action_homemenu);

        MenuItemBadge.update(Activity_View_OfferProducts.this, menuItemHome, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(Activity_View_OfferProducts.this, R.drawable.ic_home_black_24dp))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));

        // The badge count view is hidden, so only the icon appears on the action bar.
        TextView textView = MenuItemBadge.getBadgeTextView(menuItemHome);
        textView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not handled here, so every selection is
        // reported as consumed.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            onBackPressed();
            return true;
        } else if (itemId == R.id.action_homemenu) {
            Intent intent = new Intent(Activity_View_OfferProducts.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Ends this activity; also reached from the up arrow and from the loaders when a response
        // has no rows.
        finish();
        super.onBackPressed();
    }

    /**
     * Builds the full-screen filter dialog: a row of tabs above one shared ListView whose adapter
     * is swapped per tab. With no filter applied yet it opens on the brand tab and requests the
     * brand list. Typing, tab taps and Clear all act on the tab whose pressed flag is "1", and
     * Apply gathers the ticked beans of every group into the ID fields before starting
     * RetriveFilterdProduct.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(Activity_View_OfferProducts.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_product_filter);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        // Stored in an activity field rather than a local, so the click handlers below attach
        // adapters to the ListView of the dialog built most recently.
        listdata = (ListView) dialog.findViewById(R.id.listdata);
        final android.widget.TextView txt_brand = (TextView) dialog.findViewById(R.id.txt_brand);
        final android.widget.TextView txt_shop = (TextView) dialog.findViewById(R.id.txt_shop);
        final android.widget.TextView txt_cat = (TextView) dialog.findViewById(R.id.txt_cat);
        final android.widget.TextView txt_color = (TextView) dialog.findViewById(R.id.txt_color);
        android.widget.TextView buttonClear = (android.widget.TextView) dialog.findViewById(R.id.button_clear);
        final android.widget.EditText txt_edittext = (android.widget.EditText) dialog.findViewById(R.id.txt_edittext);
        Button buttonApply = (android.widget.Button) dialog.findViewById(R.id.button_apply);
        // The category tab is hidden and no click handler is set for it below, so the category
        // group cannot be chosen from this dialog.
        txt_cat.setVisibility(View.GONE);

        // Each keystroke hands the text to the active tab's adapter filter. Filtering runs on a
        // worker thread and publishes on the main thread, so the visible list updates shortly
        // after the keystroke; afterTextChanged also notifies the same adapter so it redraws with
        // whatever list it holds at that moment.
        txt_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Search = txt_edittext.getText().toString();
                // Checked in the order brand, shop, color, category; only the first tab flagged
                // "1" is filtered.
                if(pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter.getFilter().filter(Search);
                }
                else if(pressedshop.equalsIgnoreCase("1")) {
                    sAdapter.getFilter().filter(Search);
                }
                else if(pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter.getFilter().filter(Search);
                }
                else if(pressedcat.equalsIgnoreCase("1")) {
                    catAdapter.getFilter().filter(Search);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(pressedbrand.equalsIgnoreCase("1")) {
                    bAdapter.notifyDataSetChanged();
                }
                else if(pressedshop.equalsIgnoreCase("1")) {
                    sAdapter.notifyDataSetChanged();
                }
                else if(pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter.notifyDataSetChanged();
                }
                else if(pressedcat.equalsIgnoreCase("1")) {
                    catAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // No group has an applied selection: mark the brand tab active, attach a fresh
        // BrandAdapter over list_Brand, colour the tabs so brand stands out, and request the
        // brands. The adapter shows the current list contents at once and is notified again when
        // RetriveBrandList finishes.
        if(mBrandID.equalsIgnoreCase("")
                && mShop_ID.equalsIgnoreCase("")
                && mColor_ID.equalsIgnoreCase("")
                && mcatID.equalsIgnoreCase("")){
            pressedbrand="1" ;
            pressedshop="0";
            pressedcat="0";
            pressedcolor="0";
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
        }
        else{
            if(!pressedshop.equalsIgnoreCase("1") && !pressedcolor.equalsIgnoreCase("1"))
            {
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
                if(mBrandID.equalsIgnoreCase("")) {
                    new RetriveBrandList().execute();
                }
                pressedbrand="1" ;pressedshop="0";pressedcat="0";pressedcolor="0";
            }
            else if(pressedshop.equalsIgnoreCase("1"))
            {
                pressedshop="1" ;pressedcat="0";pressedcolor="0";pressedbrand="0";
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
                if(mShop_ID.equalsIgnoreCase("")) {
                    new RetriveShop().execute();
                }
            }
            else
            {
                pressedcolor="1" ;pressedcat="0";pressedshop="0";pressedbrand="0";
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
                if(mColor_ID.equalsIgnoreCase("")) {
                    new RetriveColorList().execute();
                }
            }

            if(pressedcat.equalsIgnoreCase("1")) {
                catAdapter.notifyDataSetChanged();
            }

        }
        // Makes brand the only active tab, attaches a new BrandAdapter over the shared list_Brand
        // and repaints the tab colours so brand stands out.
        txt_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedbrand="1" ;pressedshop="0";pressedcat="0";pressedcolor="0";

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

                // Once the brands are loaded, the existing beans and their ticks are shown as they
                // are; only an empty list is requested from the server.
                if (!list_Brand.isEmpty()) {
                    bAdapter.notifyDataSetChanged();
                }
                else {
                    new RetriveBrandList().execute();
                }
            }
        });
        // Same pattern as the brand tab for shops: shop becomes the only active tab, a new
        // ShopAdapter is attached, and the list is requested only when list_Shop is empty.
        txt_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedshop="1" ;pressedcat="0";pressedcolor="0";pressedbrand="0";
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
                }
                else {
                    new RetriveShop().execute();
                }
            }
        });
        // Same pattern again for colors, keyed on list_Color: the ticks are kept once the colors
        // are loaded, otherwise the list is fetched.
        txt_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressedcolor="1" ;pressedcat="0";pressedshop="0";pressedbrand="0";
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
                }
                else {
                    new RetriveColorList().execute();
                }
            }
        });

        // Reloads the active tab's list from the server, which replaces every bean with an
        // unticked one, then sets that tab's pressed flag to "0". Afterwards no tab is marked
        // active until another tab is tapped, so a second Clear does nothing. The applied ID
        // fields keep their values until the next Apply.
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pressedbrand.equalsIgnoreCase("1"))
                {
                    bAdapter = new BrandAdapter(getApplicationContext(), list_Brand);
                    listdata.setAdapter(bAdapter);
                    bAdapter.notifyDataSetChanged();
                    new RetriveBrandList().execute();
                    pressedbrand="0";
                }
                else if(pressedshop.equalsIgnoreCase("1")) {
                    sAdapter = new ShopAdapter(getApplicationContext(), list_Shop);
                    listdata.setAdapter(sAdapter);
                    sAdapter.notifyDataSetChanged();
                    new RetriveShop().execute();
                    pressedshop="0";
                }
                else if(pressedcolor.equalsIgnoreCase("1")) {
                    colorAdapter = new ColorAdapter(getApplicationContext(), list_Color);
                    listdata.setAdapter(colorAdapter);
                    colorAdapter.notifyDataSetChanged();
                    new RetriveColorList().execute();
                    pressedcolor="0";
                }
            }
        });
        // For each group, loops over the beans, appends "," plus the ID of every bean whose
        // isSelected is "true" (case ignored), then drops the leading comma. Example: brands with
        // IDs 3 and 7 ticked give ",3,7" and then mBrandID "3,7"; with none ticked the string
        // stays empty and the field becomes "". Each bean's getIsSelected must return a string,
        // since equalsIgnoreCase is called on it.
        buttonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Brand
                String mAttribut = "";
                String mAttribut1 = "";
                for (int i = 0; i < list_Brand.size(); i++) {

                    if (list_Brand.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        String selected = list_Brand.get(i).getBrand_name();
                        mAttribut += "," + selected;

                        String selected1 = list_Brand.get(i).getBrand_ID();
                        mAttribut1 +=","+ selected1;

                    }
                }
                if (!(mAttribut.equals(""))) {
                    mAttribut.substring(1, mAttribut.length());
                }
                if (!(mAttribut1.equals(""))) {
                    mAttribut1 = mAttribut1.substring(1, mAttribut1.length());
                }

                // Overwrites the applied brand IDs even when nothing is ticked, so the next
                // ShowDialog sees an empty field for this group.
                mBrandID = mAttribut1.toString();
                //Shop
                String mAttribut2 = "";
                String mAttribut3 = "";

                for (int i = 0; i < list_Shop.size(); i++) {

                    if (list_Shop.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        String selected = list_Shop.get(i).getShop_Name();
                        mAttribut2 += "," + selected;

                        String selected1 = list_Shop.get(i).getShop_ID();
                        mAttribut3 +=","+ selected1;

                    }
                }
                if (!(mAttribut2.equals(""))) {
                    mAttribut2.substring(1, mAttribut2.length());
                }
                if (!(mAttribut3.equals(""))) {
                    mAttribut3 = mAttribut3.substring(1, mAttribut3.length());
                }

                mShop_ID = mAttribut3.toString();
                //Color
                String mAttribut4 = "";
                String mAttribut5 = "";

                for (int i = 0; i < list_Color.size(); i++) {

                    if (list_Color.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        String selected = list_Color.get(i).getColor_Name();
                        mAttribut4 += "," + selected;

                        String selected1 = list_Color.get(i).getColor_ID();
                        mAttribut5 +=","+ selected1;

                    }
                }
                if (!(mAttribut4.equals(""))) {
                    mAttribut4.substring(1, mAttribut4.length());
                }
                if (!(mAttribut5.equals(""))) {
                    mAttribut5 = mAttribut5.substring(1, mAttribut5.length());
                }

                mColor_ID = mAttribut5.toString();
                //Catagory
                String mAttribut6 = "";
                String mAttribut7 = "";

                for (int i = 0; i < list_category.size(); i++) {

                    if (list_category.get(i).getIsSelected().equalsIgnoreCase("true")) {
                        String selected = list_category.get(i).getCategory_Name();
                        mAttribut6 += "," + selected;

                        String selected1 = list_category.get(i).getCategory_Id();
                        mAttribut7 +=","+ selected1;

                    }
                }
                if (!(mAttribut6.equals(""))) {
                    mAttribut6.substring(1, mAttribut6.length());
                }
                if (!(mAttribut7.equals(""))) {
                    mAttribut7 = mAttribut7.substring(1, mAttribut7.length());
                }

                mcatID = mAttribut7.toString();
                // The constructor takes brand, shop, category and color IDs in that order,
                // matching this call; the dialog closes while the task's own progress dialog
                // covers the wait.
                new RetriveFilterdProduct(mBrandID,mShop_ID,mcatID,mColor_ID).execute();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();

    }

    /**
     * Grid adapter that reads list_product directly instead of keeping its own copy, so the
     * activity owns the data and must notify this adapter after every change. A null entry in the
     * list is treated as a loading placeholder and gets a progress-bar row; every other entry gets
     * a product card.
     */
    private class OfferProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private OnLoadMoreListener onLoadMoreListener;
        private Activity activity;
        private ArrayList<Bean_ProductDetail> list_product2 = new ArrayList<>();
        private int totalItemCount;
        private int lastVisibleItem;
        private int visibleThreshold = 5;
        private boolean isLoading;

        /**
         * Null marks a placeholder row. The position must lie inside list_product, so every insert
         * or removal must be reported to keep RecyclerView's positions in step with the list.
         */
        @Override
        public int getItemViewType(int position) {
            return list_product.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public OfferProductAdapter(){

            GridLayoutManager layoutManager1 = new GridLayoutManager(getBaseContext(), 2);
            layoutManager1.setOrientation(GridLayoutManager.VERTICAL);


            layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter_BestSeller != null ? adapter_BestSeller.getItemViewType(position) : -1) {
                        case VIEW_TYPE_ITEM:
                            return 2;
                        case VIEW_TYPE_LOADING:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });

        }

        /**
         * Clears isLoading; called by the activity's load-more callback after it appends rows.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Inflates a product card or a loading row depending on the view type from
         * getItemViewType; any other type leaves vh null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_card_productpage, parent, false);
                vh = new UserViewHolder(layoutView);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading, parent, false);
                vh = new LoadingViewHolder(layoutView);
            }
            return vh;
        }

        /**
         * Binds one product card from list_product at position i. The discount and both prices are
         * read with Integer.parseInt, so a value such as "12.5" throws NumberFormatException here.
         * In the offer and filter loads, Product_Discount reaches this point already shortened by
         * removeLasttwoChar.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int i) {
            if(holder1 instanceof UserViewHolder) {
                final Bean_ProductDetail product = list_product.get(i);
                final UserViewHolder holder = (UserViewHolder) holder1;
                holder.txt_prod_name.setText(product.getProduct_Name());
                // Positive discount: show the price after discount, the original price struck
                // through, and the discount with a "%" sign. For example discount "20", price
                // "500" and after-discount "400" display 400, a struck-through 500 and 20%.
                if (Integer.parseInt(product.getProduct_Discount()) > 0){
                    holder.txt_pro_prize.setText(product.getProduct_Price_After_Disc());
                    holder.txt_dsc_prize.setText(product.getProduct_Prize());
                    holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.txt_dsc_prcnt.setText(product.getProduct_Discount()+"%");
                    holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                    holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);

                }
                else
                {
                    // Zero or negative discount: when both prices are equal only the price is
                    // shown and the struck price, the percentage and its icon are hidden; when
                    // they differ, the original price is struck through with no percentage shown.
                    int dprice = Integer.parseInt(product.getProduct_Prize());
                    int pprice = Integer.parseInt(product.getProduct_Price_After_Disc());

                    if(dprice == pprice) {
                        holder.txt_pro_prize.setText(product.getProduct_Prize());

                        holder.txt_dsc_prize.setVisibility(View.GONE);
                        holder.txt_dsc_prcnt.setVisibility(View.GONE);
                        holder.txt_dsc_prize_rpicon.setVisibility(View.GONE);

                    }
                    else
                    {
                        holder.txt_dsc_prcnt.setVisibility(View.GONE);
                        holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                        holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                        holder.txt_pro_prize.setText(product.getProduct_Price_After_Disc());
                        holder.txt_dsc_prize.setText(product.getProduct_Prize());
                        holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                }

                holder.txt_shop_name.setText(product.getShop_Name());
                final String imagePath = product.getImage_Path().toString();
                final String shopName = product.getShop_Name().toString();
                try {
                    // Loads the image without reading or writing Picasso's memory cache, so every
                    // bind fetches it again; fit() sizes the request to the ImageView, and the
                    // gray drawable appears if loading fails. The try block catches exceptions
                    // thrown while building the request.
                    Picasso.with(getApplicationContext()).load(imagePath)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .skipMemoryCache().error(R.drawable.youshop_gray_128).fit().into(holder.img_product);
                    holder.img_product.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the detail screen, passing the ID of the product at this position as the
                // "p_Id" extra.
                holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        Intent intent = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                        intent.putExtra("p_Id", list_product.get(i).getProduct_Id().toString());
                        startActivity(intent);
                    }
                });
                // Share loads the image again into an anonymous Target; once the bitmap arrives on
                // the main thread it is written to a file and sent with text built from the
                // product name, the price currently shown on the card and the shop name. If the
                // image fails to load, nothing is shared.
                holder.img_share.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        Picasso.with(getApplicationContext())
                                .load(imagePath)
                                .into(shareTarget = new com.squareup.picasso.Target() {
                                    @Override
                                    public void onBitmapLoaded(android.graphics.Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {

                                        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                                        intent.setType("image/*");
                                        // Uses the price text on the card rather than the bean, so
                                        // the shared price is whatever this row displays at the
                                        // moment of the tap.
                                        String text = "Hey, I just found this awesome product on YouShop App https://play.google.com/store/apps/details?id=com.syvenix.ushop Check it out : " + product.getProduct_Name() + " Rs." + holder.txt_pro_prize.getText().toString() + ", At Shop : " + shopName;

                                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "You Shop");
                                        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                                        intent.putExtra(android.content.Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                        startActivity(android.content.Intent.createChooser(intent, "Share Image"));
                                    }

                                    @Override
                                    public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
                                    }
                                });

                    }
                });

            }else if(holder1 instanceof  LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder1;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        /**
         * Counts every entry of list_product, placeholders included, so the row count always
         * follows the activity's list.
         */
        @Override
        public int getItemCount() {
            return list_product.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView img_product;
            private android.widget.TextView txt_shop_name;
            private android.widget.TextView txt_dsc_prize;
            private android.widget.TextView txt_pro_prize;
            private android.widget.TextView txt_prod_name;
            private TextView txt_dsc_prcnt;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;

            public MyViewHolder(View v) {
                super(v);

                img_product=(ImageView)v.findViewById(R.id.img_product);
                txt_shop_name=(TextView)v.findViewById(R.id.txt_shop_name);
                txt_dsc_prize=(TextView)v.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize=(TextView)v.findViewById(R.id.txt_pro_prize);
                txt_prod_name=(TextView)v.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt=(TextView)v.findViewById(R.id.txt_dsc_prcnt);
                img_share=(android.widget.ImageView)v.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon=(android.widget.TextView)v.findViewById(R.id.txt_dsc_prize_rpicon);
            }
        }

        /**
         * Looks up the card's child views once per inflated card, so binding only sets values. The
         * card layout must contain every id looked up here, otherwise the field stays null and
         * binding fails.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder {

            private final ImageView img_product;
            private android.widget.TextView txt_shop_name;
            private android.widget.TextView txt_dsc_prize;
            private android.widget.TextView txt_pro_prize;
            private android.widget.TextView txt_prod_name;
            private TextView txt_dsc_prcnt;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;

            public UserViewHolder(View v) {
                super(v);
                img_product=(ImageView)v.findViewById(R.id.img_product);
                txt_shop_name=(TextView)v.findViewById(R.id.txt_shop_name);
                txt_dsc_prize=(TextView)v.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize=(TextView)v.findViewById(R.id.txt_pro_prize);
                txt_prod_name=(TextView)v.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt=(TextView)v.findViewById(R.id.txt_dsc_prcnt);
                img_share=(android.widget.ImageView)v.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon=(android.widget.TextView)v.findViewById(R.id.txt_dsc_prize_rpicon);

            }
        }

        /**
         * Holds the spinner of a placeholder row; onBindViewHolder only switches it to
         * indeterminate mode.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            }
        }

    }

    /**
     * Loads the offer's products. The city is read in the constructor, on the calling thread, and
     * sent with the offer ID to UshopParser.RetriveOffers in the background.
     */
    private class RetriveOfferproductDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String offer_id="";
        private String bCity="";
        public RetriveOfferproductDetailList(String offer_id) {
            this.offer_id=offer_id;
            bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            UshopParser ucps_parser = new UshopParser("RetriveOffers");
            return String.valueOf(ucps_parser.RetriveOffers("2",offer_id,bCity));
        }

        /**
         * If the reply is not a JSON object holding a "Table" array, the catch block ends the load
         * with nothing added to list_product.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before parsing, so old and new products never mix in the list.
            list_product.clear();
            try {
                String jsonResponse = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonResponse));
                JSONArray jsonMainNode = jsonRootObject.getJSONArray("Table");
                // An empty "Table" shows a toast and leaves the screen through onBackPressed.
                if(jsonMainNode.length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else
                {
                    // Each row becomes a Bean_ProductDetail. getString throws JSONException for a
                    // missing key, which skips the rest of the rows through the outer catch.
                    for (int i = 0; i < jsonMainNode.length(); i++) {

                        JSONObject jsonProductObject = jsonMainNode.getJSONObject(i);

                        Bean_ProductDetail product = new Bean_ProductDetail();
                        product.setProduct_Id(jsonProductObject.getString("Product_Id"));
                        product.setShop_Id(jsonProductObject.getString("Shop_Id"));
                        product.setShop_Name(jsonProductObject.getString("Shop_Name"));
                        product.setProduct_Name(jsonProductObject.getString("Product_Name"));
                        product.setProduct_Description(jsonProductObject.getString("Product_Description"));
                        product.setProductBrand_Id(jsonProductObject.getString("ProductBrand_Id"));
                        product.setBrand_Name(jsonProductObject.getString("Brand_Name"));
                        product.setColor_Name(jsonProductObject.getString("Color_Name"));
                        product.setProduct_Prize(jsonProductObject.getString("Product_Prize"));
                        // The discount is the only field altered before storage: its last two
                        // characters are removed.
                        product.setProduct_Discount(removeLasttwoChar(jsonProductObject.getString("Product_Discount")));
                        product.setImage_Path(jsonProductObject.getString("Image_Path"));
                        product.setProduct_Price_After_Disc(jsonProductObject.getString("Product_Price_After_Disc"));
                        jsonProductObject.getString("Image_Path");

                        //adding the product to productlist
                        list_product.add(product);
                    }
                    // The server order is reversed before display, so the last row of "Table"
                    // appears first in the grid.
                    Collections.reverse(list_product);
                    // Re-attaches the adapter and reports the full change, so every visible card
                    // is rebound with the new data.
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                    layout_filter.setVisibility(View.VISIBLE);

                }


            } catch (Exception e) {
                e.getMessage();
            }

        }

    }

    //Filter view work ........................started
    private class RetriveBrandList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        RetriveBrandList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            UshopParser ucps_parser = new UshopParser("RetriveBrandList");
            return String.valueOf(ucps_parser.RetriveBrandList("1",""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_Brand.clear();
            try {
                String jsonResponse = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonResponse));
                JSONArray jsonMainNode = jsonRootObject.getJSONArray("Table");

                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode2 = jsonMainNode.getJSONObject(i);

                        Bean_filter streamdata = new Bean_filter();
                        String BrandName = jsonChildNode2.getString("Brand_Name");
                        String BrandID = jsonChildNode2.getString("Brand_Id");
                        // Rows with an empty brand name are skipped, so only named brands are
                        // offered.
                        if (!(BrandName.equalsIgnoreCase(""))) {
                            streamdata.setBrand_name(BrandName);
                            streamdata.setBrand_ID(BrandID);
                            list_Brand.add(streamdata);
                        }
                    }

                    // bAdapter must already exist; ShowDialog and the brand tab create it before
                    // starting this task.
                    bAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * Fetches the shops of the user's city and refills list_Shop in place for the ShopAdapter that
     * shares it.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String bCity="";
        RetriveShop() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Here the city is read inside doInBackground, on the worker thread, unlike the offer
            // loader, which reads it in its constructor.
            bCity=userInfo.getBasedcity();
            new GetUserRetailerInfo(getApplicationContext()).getUser_ID().toString();
            UshopParser ucps_parser = new UshopParser("RetriveShop");
            return String.valueOf(ucps_parser.RetriveShopDetail("4","","","",bCity));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_Shop.clear();
            try {
                String jsonResponse = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonResponse));
                JSONArray jsonMainNode = jsonRootObject.getJSONArray("Table");
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode2 = jsonMainNode.getJSONObject(i);

                        Bean_filter streamdata = new Bean_filter();
                        streamdata.setShop_ID(jsonChildNode2.getString("Shop_Id"));
                        streamdata.setShop_Name(jsonChildNode2.getString("Shop_Name"));
                        // The shop name is also stored in the brand-name field of the same bean.
                        streamdata.setBrand_name(jsonChildNode2.getString("Shop_Name"));
                        list_Shop.add(streamdata);
                    }
                    // sAdapter must already exist; ShowDialog and the shop tab create it before
                    // starting this task.
                    sAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * Fetches the color list for the filter dialog and refills list_Color in place for the
     * ColorAdapter that shares it.
     */
    private class RetriveColorList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        RetriveColorList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            UshopParser ucps_parser = new UshopParser("RetriveColorList");
            return String.valueOf(ucps_parser.RetriveColorList("1",""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_Color.clear();
            try {
                String jsonResponse = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonResponse));
                JSONArray jsonMainNode = jsonRootObject.getJSONArray("Table");
                if (jsonMainNode.length() != 0) {
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode2 = jsonMainNode.getJSONObject(i);
                        Bean_filter streamdata = new Bean_filter();
                        String strColorName = jsonChildNode2.getString("Color_Name");
                        String strColor_Id = jsonChildNode2.getString("Color_Id");
                        // Rows with an empty color name are skipped, so only named colors are
                        // offered.
                        if (!(strColorName.equalsIgnoreCase(""))) {
                            streamdata.setColor_Name(strColorName);
                            streamdata.setColor_ID(strColor_Id);
                            list_Color.add(streamdata);
                        }
                    }
                    // colorAdapter must already exist; ShowDialog and the color tab create it
                    // before starting this task.
                    colorAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * ListView adapter over brand beans that can also filter by typed text. BrandListItem is the
     * list shown and may be swapped for a filtered copy, while BrandListItem1 keeps the list
     * passed in, the activity's list_Brand, so every search runs against the full set. Ticks are
     * written into the shown beans, the same objects held in list_Brand, so Apply sees them.
     */
    public class BrandAdapter extends BaseAdapter implements android.widget.Filterable {
        private Context mContext;
        private ArrayList<Bean_filter> BrandListItem;
        private ArrayList<Bean_filter> BrandListItem1;

        private TextView textView_AttributeName;
        private android.widget.CheckBox chk_filter;
        private TextView textView_AttributeSet;
        private ImageView imageView_delete;

        /**
         * Both fields start as the same list object; only publishResults later points
         * BrandListItem at a different list.
         */
        public BrandAdapter(Context context, ArrayList<Bean_filter> ListItem) {
            mContext = context;
            this.BrandListItem = ListItem;
            this.BrandListItem1 = this.BrandListItem;
            filterBrand = null;
        }

        public int getCount() {
            return this.BrandListItem.size();
        }

        public Object getItem(int position) {
            return this.BrandListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Inflates a new row on every call and ignores convertView, so each row starts unticked
         * with no listener before the saved state is applied. Rows with an empty brand name hide
         * both the label and the checkbox.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) convertView.findViewById(R.id.textView_AttributeName);
            chk_filter = (android.widget.CheckBox) convertView.findViewById(R.id.chk_filter);

            final Bean_filter product = BrandListItem.get(position);
            if (!(BrandListItem.get(position).getBrand_name().equalsIgnoreCase(""))) {
                textView_AttributeName.setText(product.getBrand_name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            BrandListItem.size();
            // setChecked runs before the listener is attached, so restoring a ticked row does not
            // call back into the bean.
            if (BrandListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            // Writes the tick state into the bean at this position of the shown list, as the
            // strings "true" or "false".
            chk_filter.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        BrandListItem.get(position).setIsSelected("true");
                    } else {
                        BrandListItem.get(position).setIsSelected("false");
                    }
                }
            });

            return convertView;
        }

        /**
         * The filter is kept in the activity's filterBrand field, created on the first call and
         * returned on later calls until a new BrandAdapter clears it.
         */
        @Override
        public android.widget.Filter getFilter() {
            if (filterBrand == null) {
                filterBrand = new SearchFilter();
            }
            return filterBrand;
        }

        /**
         * Matches brand names by substring, ignoring case: the constraint is lowercased once and
         * each name is lowercased before contains. Example: typing "Al" becomes "al", which keeps
         * "Alpha" and "Royal" but drops "Beta". An empty constraint keeps every name, since every
         * string contains the empty string.
         */
        private class SearchFilter extends android.widget.Filter {
            @Override
            protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> lst = new ArrayList<Bean_filter>();
                if (constraint == null && constraint.length() <= 0) {
                    result.values = BrandListItem;
                    result.count = BrandListItem.size();
                    notifyDataSetChanged();
                } else {
                    // We do our own filtering here
                    for (int i = 0; i < BrandListItem1.size(); i++) {
                        Bean_filter lstitem = BrandListItem1.get(i);
                        String brand = BrandListItem1.get(i).getBrand_name().toString();

                        // The search walks BrandListItem1, the full list, so narrowing the text
                        // further still starts from all brands rather than the last result.
                        if (brand.toString().toLowerCase().contains(constraint)) {
                            lst.add(lstitem);
                        }
                    }

                    result.values = lst;
                    result.count = lst.size();
                }
                return result;
            }

            /**
             * Runs on the main thread and replaces the shown list with the filter's result;
             * BrandListItem1 is untouched, so emptying the search box shows all brands again.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                BrandListItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Same structure as BrandAdapter for shops, labelling, ticking and filtering by shop name and
     * keeping its filter in filterShop.
     */
    public class ShopAdapter extends BaseAdapter implements android.widget.Filterable {
        private Context mContext;
        private ArrayList<Bean_filter> ShopListItem;
        private ArrayList<Bean_filter> ShopListItem1;

        private TextView textView_AttributeName;
        private android.widget.CheckBox chk_filter;
        private TextView textView_AttributeSet;
        private ImageView imageView_delete;

        /**
         * Both fields start as the activity's list_Shop, so a server refill of that list is what
         * the next search sees.
         */
        public ShopAdapter(Context context, ArrayList<Bean_filter> ListItem) {
            mContext = context;
            this.ShopListItem = ListItem;
            ShopListItem1 = ShopListItem;
            filterShop = null;
        }

        public int getCount() {
            return this.ShopListItem.size();
        }

        public Object getItem(int position) {
            return this.ShopListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * A new row per call; an empty shop name hides the label and the checkbox, and a saved
         * tick is restored before the listener is attached.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) convertView.findViewById(R.id.textView_AttributeName);
            chk_filter = (android.widget.CheckBox) convertView.findViewById(R.id.chk_filter);

            final Bean_filter product = ShopListItem.get(position);
            if (!(product.getShop_Name().equalsIgnoreCase(""))) {
                textView_AttributeName.setText(product.getShop_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            if (ShopListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            // Records the tick as "true" or "false" on the shown bean, which Apply later reads
            // from list_Shop.
            chk_filter.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        ShopListItem.get(position).setIsSelected("true");
                    } else {
                        ShopListItem.get(position).setIsSelected("false");
                    }
                }
            });

            return convertView;
        }

        @Override
        public android.widget.Filter getFilter() {
            if (filterShop == null) {
                filterShop = new SearchFilter();
            }
            return filterShop;
        }

        /**
         * Substring match on the shop name, ignoring case; for example "mart" keeps "City Mart"
         * and "Martin Store" but drops "Corner Shop".
         */
        private class SearchFilter extends android.widget.Filter {
            @Override
            protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> lst = new ArrayList<Bean_filter>();
                if (constraint == null && constraint.length() <= 0) {
                    result.values = ShopListItem;
                    result.count = ShopListItem.size();
                    notifyDataSetChanged();
                } else {
                    // We do our own filtering here
                    for (int i = 0; i < ShopListItem1.size(); i++) {
                        Bean_filter lstitem = ShopListItem1.get(i);
                        String shop = ShopListItem1.get(i).getShop_Name().toString();

                        if (shop.toString().toLowerCase().contains(constraint)) {
                            lst.add(lstitem);
                        }
                    }

                    result.values = lst;
                    result.count = lst.size();
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                // The shown list becomes the filtered result while ShopListItem1 still holds the
                // full list for later searches.
                ShopListItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Same structure as BrandAdapter for colors: rows are labelled and filtered by color name,
     * ticks go into the beans of list_Color, and the filter lives in filtercolor.
     */
    public class ColorAdapter extends BaseAdapter implements android.widget.Filterable {
        private Context mContext;
        private ArrayList<Bean_filter> ColorlistItem;
        private ArrayList<Bean_filter> ColorlistItem1;

        private TextView textView_AttributeName;
        private android.widget.CheckBox chk_filter;

        public ColorAdapter(Context context, ArrayList<Bean_filter> ListItem) {
            mContext = context;
            this.ColorlistItem = ListItem;
            ColorlistItem1 = ColorlistItem;
            filtercolor = null;
        }

        public int getCount() {
            return this.ColorlistItem.size();
        }

        public Object getItem(int position) {
            return this.ColorlistItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * A new row per call; an empty color name hides the label and the checkbox, and a saved
         * tick is restored before the listener is attached.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) convertView.findViewById(R.id.textView_AttributeName);
            chk_filter = (android.widget.CheckBox) convertView.findViewById(R.id.chk_filter);

            final Bean_filter product = ColorlistItem.get(position);
            if (!(ColorlistItem.get(position).getColor_Name().equalsIgnoreCase(""))) {
                textView_AttributeName.setText(product.getColor_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            if (ColorlistItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            chk_filter.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        ColorlistItem.get(position).setIsSelected("true");
                    } else {
                        ColorlistItem.get(position).setIsSelected("false");
                    }
                }
            });

            return convertView;
        }

        @Override
        public android.widget.Filter getFilter() {
            if (filtercolor == null) {
                filtercolor = new SearchFilter();
            }
            return filtercolor;
        }

        /**
         * Substring match on the color name, ignoring case; for example typing "re" keeps "Red"
         * and "Green" but drops "Blue".
         */
        private class SearchFilter extends android.widget.Filter {
            @Override
            protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> lst = new ArrayList<Bean_filter>();
                if (constraint == null && constraint.length() <= 0) {
                    result.values = ColorlistItem;
                    result.count = ColorlistItem.size();
                    notifyDataSetChanged();
                } else {
                    // We do our own filtering here
                    for (int i = 0; i < ColorlistItem1.size(); i++) {
                        Bean_filter lstitem = ColorlistItem1.get(i);
                        String color = ColorlistItem1.get(i).getColor_Name().toString();

                        // Searches ColorlistItem1, the full list, so each keystroke filters from
                        // all colors.
                        if (color.toString().toLowerCase().contains(constraint)) {
                            lst.add(lstitem);
                        }
                    }

                    result.values = lst;
                    result.count = lst.size();
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                ColorlistItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Fetches categories for the given category ID into list_category and notifies catAdapter. An
     * empty result shows a toast and leaves the screen, as the offer loader does, and any
     * exception ends the task silently in the empty catch.
     */
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id="";
        public RetriveCatagoryList(String cat_id) {
            this.cat_id=cat_id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            UshopParser ucps_parser = new UshopParser("RetriveCatagoryList");
            return String.valueOf(ucps_parser.RetriveCatagoryList("3",cat_id,"3",""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_category.clear();
            try {
                String jsonResponse = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonResponse));
                JSONArray jsonMainNode = jsonRootObject.getJSONArray("Table");
                // Leaving the screen here also closes the offer list, since onBackPressed finishes
                // the activity.
                if(jsonMainNode.length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "No Ctegory Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else{
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonProductObject = jsonMainNode.getJSONObject(i);
                        Bean_Category_list product1 = new Bean_Category_list();
                        product1.setCategory_Id(jsonProductObject.getString("Category_Id"));
                        product1.setCategory_Name(jsonProductObject.getString("Category_Name"));
                        product1.setParent_CategoryId(jsonProductObject.getString("Parent_CategoryId"));
                        product1.setLevel_No(jsonProductObject.getString("Level_No"));
                        product1.setSort_Order(jsonProductObject.getString("Sort_Order"));
                        product1.setActive(jsonProductObject.getString("Active"));
                        product1.setImage_Path(jsonProductObject.getString("Image_Path"));
                        list_category.add(product1);
                    }
                    // catAdapter is only created elsewhere; the list refill above is done in place
                    // so an adapter sharing list_category sees it.
                    catAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }

    }
    /**
     * Loads the filtered product list. It shows a blocking progress dialog, sends the request in
     * the background, and on return either reports no matches and reopens the filter dialog or
     * replaces list_product with the results in reversed server order.
     */
    private class RetriveFilterdProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id="";
        private String bid="";
        private String shopId="";
        private String colorid="";
        public RetriveFilterdProduct(String bid, String shopId, String cat_id, String colorid) {
            this.cat_id=cat_id;
            this.bid=bid;
            this.shopId=shopId;
            this.colorid=colorid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute on the main thread; the dialog ignores outside touches so
            // the user waits for the reply.
            dialog = new ProgressDialog(Activity_View_OfferProducts.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            UshopParser ucps_parser = new UshopParser("RetriveFilterdProduct");
            return String.valueOf(ucps_parser.RetriveFilterdProduct("1",
                    UshopParser.filterString("Shop", shopId, "Brand", bid, "Color", colorid, "Category", cat_id)));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //dismiss progress dialog
            dialog.dismiss();
            try {
                String jsonResponse = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonResponse));
                JSONArray jsonMainNode = jsonRootObject.getJSONArray("Table");
                // With no matches, list_product keeps its current products and the filter dialog
                // is built again, reading the ID fields that Apply just set.
                if(jsonMainNode.length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "No Filtered Product Found Found..!!", Toast.LENGTH_LONG).show();
                    ShowDialog();
                }
                else{
                    // Cleared only once the reply has rows, so a failed or empty filter never
                    // blanks the grid.
                    list_product.clear();
                    for (int i = 0; i < jsonMainNode.length(); i++) {

                        JSONObject jsonProductObject = jsonMainNode.getJSONObject(i);

                        Bean_ProductDetail product = new Bean_ProductDetail();
                        product.setProduct_Id(jsonProductObject.getString("Product_Id"));
                        product.setShop_Id(jsonProductObject.getString("Shop_Id"));
                        product.setShop_Name(jsonProductObject.getString("Shop_Name"));
                        product.setProduct_Name(jsonProductObject.getString("Product_Name"));
                        product.setProduct_Description(jsonProductObject.getString("Product_Description"));
                        product.setProductBrand_Id(jsonProductObject.getString("ProductBrand_Id"));
                        product.setBrand_Name(jsonProductObject.getString("Brand_Name"));
                        product.setColor_Name(jsonProductObject.getString("Color_Name"));
                        product.setProduct_Prize(jsonProductObject.getString("Product_Prize"));
                        product.setProduct_Discount(removeLasttwoChar(jsonProductObject.getString("Product_Discount")));
                        product.setImage_Path(jsonProductObject.getString("Image_Path"));
                        product.setProduct_Price_After_Disc(jsonProductObject.getString("Product_Price_After_Disc"));
                        jsonProductObject.getString("Image_Path");

                        //adding the product to productlist
                        list_product.add(product);
                    }
                    // Same reversal and re-attach as the offer load, so filtered results appear
                    // with the last server row first.
                    Collections.reverse(list_product);
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Same structure as BrandAdapter for categories: rows are labelled and filtered by category
     * name, ticks go into the beans of list_category, and the filter lives in filtercat.
     */
    public class CategoryAdapter extends BaseAdapter implements android.widget.Filterable {
        private Context mContext;
        private ArrayList<Bean_Category_list> catListItem;
        private ArrayList<Bean_Category_list> catListItem1;

        private TextView textView_AttributeName;
        private android.widget.CheckBox chk_filter;
        private TextView textView_AttributeSet;
        private ImageView imageView_delete;

        public CategoryAdapter(Context context, ArrayList<Bean_Category_list> ListItem) {
            mContext = context;
            this.catListItem = ListItem;
            catListItem1 = this.catListItem;
            filtercat = null;
        }

        public int getCount() {
            return this.catListItem.size();
        }

        public Object getItem(int position) {
            return this.catListItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * A new row per call; an empty category name hides the label and the checkbox, and a saved
         * tick is restored before the listener is attached.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) convertView.findViewById(R.id.textView_AttributeName);
            chk_filter = (android.widget.CheckBox) convertView.findViewById(R.id.chk_filter);

            final Bean_Category_list product = catListItem.get(position);
            if (!(product.getCategory_Name().equalsIgnoreCase(""))) {
                textView_AttributeName.setText(product.getCategory_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            if (catListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }

            chk_filter.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        catListItem.get(position).setIsSelected("true");
                    } else {
                        catListItem.get(position).setIsSelected("false");
                    }
                }
            });

            return convertView;
        }

        @Override
        public android.widget.Filter getFilter() {
            if (filtercat == null) {
                filtercat = new SearchFilter();
            }
            return filtercat;
        }

        /**
         * Substring match on the category name, ignoring case, always searched against
         * catListItem1, the full list passed in.
         */
        private class SearchFilter extends android.widget.Filter {
            @Override
            protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_Category_list> lst = new ArrayList<Bean_Category_list>();
                if (constraint == null && constraint.length() <= 0) {
                    result.values = catListItem;
                    result.count = catListItem.size();
                    notifyDataSetChanged();
                } else {
                    // We do our own filtering here
                    for (int i = 0; i < catListItem1.size(); i++) {
                        Bean_Category_list lstitem = catListItem1.get(i);
                        String category = catListItem1.get(i).getCategory_Name().toString();

                        if (category.toString().toLowerCase().contains(constraint)) {
                            lst.add(lstitem);
                        }
                    }

                    result.values = lst;
                    result.count = lst.size();
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
                // The shown list becomes the filtered result while catListItem1 keeps the full
                // list for the next search.
                catListItem = (ArrayList<Bean_Category_list>) results.values;
                notifyDataSetChanged();
            }

        }
    }

    // Orders strings that start with keyWord before the others
    class MyComparator implements Comparator<String> {
        private final String keyWord;

        MyComparator(String keyWord) {
            this.keyWord = keyWord;
        }

        /**
         * Example with keyWord "ap": "apple" against "banana" gives -1, "banana" against "apricot"
         * gives 1, and "apple" against "apricot" falls back to compareTo. Null strings throw
         * NullPointerException from startsWith.
         */
        public int compare(String o1, String o2) {
            if (o1.startsWith(keyWord)) { // Should start with 'keyWord', if not, have lower priority.
                if (o2.startsWith(keyWord)) {  // Both start with 'keyword', just perform regular comparison on them.
                    return o1.compareTo(o2);
                }
                else {
                    return -1; // priority to o1, since o2 does not start with 'keyword'.
                }
            }
            else if (o2.startsWith(keyWord)) {
                return 1; // priority to o2, since o1 does not start with 'keyword'.
            }
            return o1.compareTo(o2);
        }
    }
}
