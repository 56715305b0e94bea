/*
 * Shows the products of one category in a two-column grid, fetching them on an AsyncTask through
 * UshopParser and parsing the JSON arrays Table, Table1 and Table2 into products, filter groups
 * and filter values. list_product is the shared state: the load tasks rebuild it, the sort dialog
 * reorders it by discounted price, and BestSellerAdapter reads it by position, so each change ends
 * with notifyDataSetChanged. The filter dialog lists groups, shows the tapped group's values with
 * checkboxes whose state lives on the value beans, and on apply sends the ticked ids in a filtered
 * request that replaces the list. Card share buttons save the product image as a PNG and open a
 * send chooser.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.syvenix.ushop.Bean.Bean_Filter_Atributes;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Bean_filter;
import com.syvenix.ushop.Listner.MyScroller;
import com.syvenix.ushop.Listner.RecyclerViewLoadMoreScroll;
import com.syvenix.ushop.Listner.StaggeredAdapter;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_product_details extends AppCompatActivity implements AbsListView.OnScrollListener {
    private static final int ITEMS_PPAGE = 20;
    private RecyclerView RecyclerView_productdetails;
    private StaggeredGridLayoutManager StaggeredgridLayoutManager;
    private BestSellerAdapter adapter_BestSeller;
    private StaggeredAdapter staggeredAdapter;
    private ArrayList<Bean_Circle> glist = new ArrayList<>();
    private RecyclerViewLoadMoreScroll scrollListener;
    /**
     * Products on screen. RetriveproductDetailList and RetriveFilterdProduct rebuild it, SortingBy
     * reorders it in place, and BestSellerAdapter and GridAdapter read it by position on every
     * bind. Any change must be followed by notifyDataSetChanged on the adapter in use, or rows and
     * item count fall out of step.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<>();
    /**
     * Filter groups parsed from the Table1 array of the product load; they are the rows of the
     * left list in the filter dialog. RetriveproductDetailList appends to this list without
     * clearing it first.
     */
    private ArrayList<Bean_Filter_Atributes> list_Filter = new ArrayList<>();
    /**
     * Every filter value of every group, each carrying its group's Sort_Order and an IsChecked
     * string. The value list of the filter dialog shows only the entries of the picked group,
     * while the apply button scans all of them for ticks.
     */
    private ArrayList<Bean_Filter_Atributes> list_Filter_value = new ArrayList<>();
    /**
     * Set from Intent extras in onCreate; Parent_CategoryId is the category id sent with the
     * product request.
     */
    private String Parent_CategoryId = "", maincatid = "";
    private GetUserInfo userInfo;
    private LinearLayout layout_filter;
    private TextView btn_filter, btn_short;
    private ListView listdata, listFilterdata;
    /**
     * The brand, shop, color and category tasks further down fill their lists and then call
     * notifyDataSetChanged on these fields; bAdapter and colorAdapter are created inside
     * ShowFilterData.
     */
    private BrandAdapter bAdapter;
    private CategoryAdapter catAdapter;
    private ColorAdapter colorAdapter;
    private ShopAdapter sAdapter;
    private GridAdapter gAdapter;
    /**
     * Each Filter is created lazily by its adapter's getFilter and then cached on the activity, so
     * every later adapter instance of the same kind gets back the filter made by the first one,
     * which is bound to that first adapter's lists.
     */
    private Filter filterBrand, filterShop, filtercolor, filtercat;
    private EditText txt_search;
    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mLastPage = false;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * Lists filled by RetriveBrandList, RetriveShop, RetriveColorList and RetriveCatagoryList;
     * each task clears its own list before adding rows.
     */
    private ArrayList<Bean_filter> list_Brand = new ArrayList<>();
    private ArrayList<Bean_filter> list_Shop = new ArrayList<>();
    private ArrayList<Bean_filter> list_Color = new ArrayList<>();
    private ArrayList<Bean_Category_list> list_category = new ArrayList<>();
    /**
     * mBrandID is assigned by the apply button of the filter dialog; all four ids are handed to
     * RetriveFilterdProduct together, in the order brand, shop, category, color.
     */
    private String mcatID = "", mShop_ID = "", mBrandID = "", mColor_ID = "";
    /**
     * The pressed flags are kept as the strings "0" or "1" rather than booleans.
     */
    private String pressedbrand = "0", pressedshop = "0", pressedcat = "0", pressedcolor = "0", Search = "";
    private GridView list_grid;
    /**
     * Which sort option carries a tick in the sort dialog. Each option's click handler sets its
     * own flag to 1 and the others to 0, so at most one is 1; all zero means nothing is ticked.
     */
    private int checkrec = 0, checkmostv = 0, checklow = 0, chekhoigh = 0;

    /**
     * Stores a custom visibleThreshold. Android launches activities through the public no-argument
     * constructor, so this one only applies when the class is created directly with new.
     */
    public Activity_product_details(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Needed by the system to create the activity from an Intent.
     */
    public Activity_product_details() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_popularstore);
        Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        // getStringExtra returns null when the extra is absent; that null is then passed on as the
        // parent id of the product request.
        Parent_CategoryId = getIntent().getStringExtra("CategoryId");
        maincatid = getIntent().getStringExtra("maincatid");
        userInfo = new GetUserInfo(Activity_product_details.this);
        txt_search = (EditText) findViewById(R.id.txt_search);
        layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
        btn_filter = (TextView) findViewById(R.id.btn_filter);
        btn_short = (TextView) findViewById(R.id.btn_short);
        // Drops Glide's in-memory image cache before the first product load starts.
        Glide.get(Activity_product_details.this).clearMemory();
        // The task is started before RecyclerView_productdetails is looked up. This works because
        // onPostExecute is posted to the main thread and cannot run until onCreate, also on the
        // main thread, has returned and set the field and adapter.
        new RetriveproductDetailList(Parent_CategoryId).execute();
        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_productdetails);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again on each update.
        RecyclerView_productdetails.setHasFixedSize(true);
        // Two equal columns; rows come from adapter_BestSeller, which starts empty and is refilled
        // when the load task finishes.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager(mLayoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        adapter_BestSeller = new BestSellerAdapter();
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);
        // slide the filter bar out of view while scrolling down, back in while scrolling up
        RecyclerView_productdetails.setOnScrollListener(new MyScroller() {
            @Override
            public void show() {
                // A translationY of 0 returns the bar to its laid-out position; the decelerating
                // curve slows it as it arrives.
                layout_filter.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Shifts the bar down by its own measured height with an accelerating curve;
                // getHeight is 0 before the first layout pass, in which case the bar does not
                // move.
                layout_filter.animate().translationY(layout_filter.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
        // Both buttons build a new dialog on every tap; the dialogs share state with the activity
        // through its fields.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFilterData();
            }
        });
        btn_short.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowShortingDialog();
            }
        });

        // Shows the Up arrow; taps on it arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Returns a new list with the first pageIndex items of list_product in their current order.
     * pageIndex must not exceed list_product.size(), or get throws IndexOutOfBoundsException; 0
     * gives an empty list. Example: with 40 products loaded, getDataViews(15) returns items 0
     * through 14.
     */
    public List<Bean_ProductDetail> getDataViews(int pageIndex) {
        List<Bean_ProductDetail> itemsList = new ArrayList<>();
        for (int i = 0; i < pageIndex; i++) {
            // copy the first pageIndex products
            itemsList.add(i,list_product.get(i));
        }
        return itemsList;
    }

    /**
     * Requires staggeredAdapter and scrollListener to be set and at least 15 products in
     * list_product. Each call appends the first 15 products of list_product, the same items every
     * time, because getDataViews always starts at index 0.
     */
    private void LoadMoreData() {
        // add a loading row, then load more data after five seconds
        staggeredAdapter.addLoadingView();
        // new Handler() binds to the Looper of the calling thread, so when called from the UI
        // thread the runnable runs on the main thread and may touch the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Bean_ProductDetail> itemsToAdd = getDataViews(15);
                staggeredAdapter.removeLoadingView();
                staggeredAdapter.addData(itemsToAdd);
                staggeredAdapter.notifyDataSetChanged();
                // Called last, after the new items are in the adapter, to mark the load as
                // finished on the scroll listener.
                scrollListener.setLoaded();
            }
        }, 5000);
    }

    /**
     * Sorts list_product in place and then redraws the grid. CODE "1" sorts ascending and "2"
     * descending by Product_Price_After_Disc, compared as numbers. Any other code
     * returns 0 for every pair, which leaves the order unchanged because Collections.sort is
     * stable.
     */
    private void SortingBy(final String CODE) {
        // Price strings are parsed on every comparison. Example: "250" and "99.5" compare as 250.0
        // against 99.5, so code "1" puts 99.5 first, whereas comparing the strings would put "250"
        // first. A price that is not a number makes parseDouble throw NumberFormatException out of
        // the sort and out of the click handler.
        Collections.sort(list_product, new Comparator<Bean_ProductDetail>() {
            public int compare(Bean_ProductDetail prod1, Bean_ProductDetail prod2) {
                if (CODE.equals("1")) {
                    // price low to high sorting
                    return Double.compare(Double.parseDouble(prod1.getProduct_Price_After_Disc()), Double.parseDouble(prod2.getProduct_Price_After_Disc()));
                } else if (CODE.equals("2")) {
                    // price high to low sorting
                    return Double.compare(Double.parseDouble(prod2.getProduct_Price_After_Disc()), Double.parseDouble(prod1.getProduct_Price_After_Disc()));
                }
                return 0;
            }
        });
        // Only adapter_BestSeller is notified; the new order shows because that adapter reads
        // list_product by position on every bind.
        adapter_BestSeller.notifyDataSetChanged();
    }

    /**
     * Builds a fresh sort dialog on each call. The tick images mirror the flags from the last
     * choice; most viewed only moves the tick, while the two price rows also sort through
     * SortingBy. setCancelable(false) stops the back key and outside taps from closing it, so the
     * close image or one of the options is the way out.
     */
    public void ShowShortingDialog() {
        final Dialog dialog = new Dialog(Activity_product_details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_shortproduct);
        ImageView btn_Cancel = (ImageView) dialog.findViewById(R.id.img_close);
        ImageView img_mvew = (ImageView) dialog.findViewById(R.id.img_mvew);
        ImageView img_lowtohigh = (ImageView) dialog.findViewById(R.id.img_lowtohigh);
        ImageView img_hightolow = (ImageView) dialog.findViewById(R.id.img_hightolow);
        LinearLayout layout_mostviewd = (LinearLayout) dialog.findViewById(R.id.layout_mostviewd);
        LinearLayout layout_hightolow = (LinearLayout) dialog.findViewById(R.id.layout_hightolow);
        LinearLayout layout_lowtohigh = (LinearLayout) dialog.findViewById(R.id.layout_lowtohigh);
        // The flags are tested in this order, so if more than one were 1 the earliest wins; the
        // click handlers below keep at most one set.
        if (checkmostv == 1) {
            img_mvew.setVisibility(View.VISIBLE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        } else if (checklow == 1) {
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.VISIBLE);
            img_hightolow.setVisibility(View.GONE);
        } else if (chekhoigh == 1) {
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.VISIBLE);
        } else {
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        }
        layout_mostviewd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Most viewed only records the choice; list_product is not reordered.
                checkrec = 0;
                checkmostv = 1;
                checklow = 0;
                chekhoigh = 0;
                dialog.dismiss();
            }
        });
        layout_hightolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags change before SortingBy runs, so the next dialog ticks this option
                // even if the sort throws.
                checkrec = 0;
                checkmostv = 0;
                checklow = 0;
                chekhoigh = 1;
                SortingBy("2");
                dialog.dismiss();
            }
        });
        // Code "1" sorts by discounted price from low to high, the reverse of the handler above.
        layout_lowtohigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkrec = 0;
                checkmostv = 0;
                checklow = 1;
                chekhoigh = 0;
                SortingBy("1");
                dialog.dismiss();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window size is set after setContentView: full screen width, height only as tall as
        // the content.
        Window win = dialog.getWindow();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setBackgroundDrawableResource(android.R.color.white);
        // windowAnimations is set before show() so the style's enter animation applies when the
        // window is added.
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Opens a full-screen dialog with two lists: listFilterdata shows the groups in list_Filter,
     * listdata shows the values of the tapped group. Ticks are written to the beans in
     * list_Filter_value, so they remain set when the dialog is opened again. Apply joins the ids
     * of every ticked value, in any group, into mBrandID and starts RetriveFilterdProduct.
     */
    public void ShowFilterData() {
        final Dialog dialog = new Dialog(Activity_product_details.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the cancel image or the apply button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_filter_data);
        ImageView btn_Cancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        listdata = (ListView) dialog.findViewById(R.id.listdata);
        listFilterdata = (ListView) dialog.findViewById(R.id.listfilterdata);
        TextView button_clear = (TextView) dialog.findViewById(R.id.button_clear);
        EditText txt_edittext = (EditText) dialog.findViewById(R.id.txt_edittext);
        Button button_apply = (Button) dialog.findViewById(R.id.button_apply);
        // A new BrandAdapter over list_Filter is made on every opening; list_Filter is empty until
        // the product load has parsed Table1.
        bAdapter = new BrandAdapter(getApplicationContext(), list_Filter);
        listFilterdata.setAdapter(bAdapter);
        bAdapter.notifyDataSetChanged();
        listFilterdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Sort_Order identifies the group. ColorAdapter gets the whole of
                // list_Filter_value and hides each row whose Sort_Order differs from this one, so
                // positions in the value list still match positions in list_Filter_value.
                String type = list_Filter.get(position).getSort_Order().toString();
                // A new ColorAdapter replaces the old one on each group tap; ticks made under the
                // old one survive because they are stored on the beans, not in the adapter.
                colorAdapter = new ColorAdapter(Activity_product_details.this.getApplicationContext(), list_Filter_value, type);
                listdata.setAdapter(colorAdapter);
                colorAdapter.notifyDataSetChanged();
            }
        });

        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String checkbrandName = "";
                String checkedbrandid = "";
                // Scans every value of every group, not only the group on screen, so ticks made in
                // several groups all end up in one id string.
                for (int i = 0; i < list_Filter_value.size(); i++) {
                    // getIsChecked is called on each bean, so it must return a non-null string;
                    // the test ignores case.
                    if (list_Filter_value.get(i).getIsChecked().equalsIgnoreCase("true")) {
                        checkbrandName += "," + list_Filter_value.get(i).getFilterValue_Name();
                        checkedbrandid += "," + list_Filter_value.get(i).getFilterValue_Id();
                    }
                }
                // Each name and id was added with a leading comma, so dropping the first character
                // leaves a plain list. Example: ticked ids 4 and 9 build ",4,9", which becomes
                // "4,9"; with nothing ticked both strings stay empty and are left as they are.
                if (!checkbrandName.equals("")) {
                    checkbrandName = checkbrandName.substring(1, checkbrandName.length());
                }

                if (!checkedbrandid.equals("")) {
                    checkedbrandid = checkedbrandid.substring(1, checkedbrandid.length());
                }
                mBrandID = checkedbrandid.toString();
                // mShop_ID, mcatID and mColor_ID are passed as they currently stand; with nothing
                // ticked mBrandID is the empty string.
                new RetriveFilterdProduct(mBrandID, mShop_ID, mcatID, mColor_ID).execute();
                // Dismissed right after starting the task, which shows its own progress dialog
                // until the response is handled.
                dialog.dismiss();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window win = dialog.getWindow();
        // MATCH_PARENT in both directions makes the filter dialog fill the screen, unlike the sort
        // dialog.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        win.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }


    /**
     * Returns str without its last two characters; the adapters use it before parsing a discount
     * as an integer. Example: "12.5" becomes "12" and "0.0" becomes "0". A string shorter than two
     * characters makes n - 2 negative and substring throws StringIndexOutOfBoundsException.
     */
    private String removeLasttwoChar(String str) {
        int n = str.length();
        int n2 = str.length();
        return str.substring(0, n - 2);
    }

    /**
     * RecyclerView adapter over list_product using the listitem_card_productpage card;
     * getItemCount and onBindViewHolder read the list directly, so it reflects whatever the list
     * holds at bind time.
     */
    private class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_ attributes of the card's root, and
            // the layout manager supplies default layout params in their place.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_card_productpage, null);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position is final so the click listener can use it; it is the position at bind time.
            final Bean_ProductDetail pro_id = list_product.get(position);
            // The launcher icon is set first so a reused holder does not keep showing the previous
            // product's image while Picasso loads the new one.
            holder.img_product.setImageResource(R.mipmap.ic_launcher);
            holder.txt_prod_name.setText(pro_id.getProduct_Name());
            // Example: a discount of "10.0" trims to "10", which is above 0, so the discounted
            // price is shown beside the full price struck through. A value that is still not an
            // integer after trimming throws NumberFormatException during bind.
            if (Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount())) > 0) {
                holder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                holder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                // The strike flag is OR-ed into the existing paint flags so the other flags on the
                // text stay set.
                holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The discount string is shown as received plus a percent sign, e.g. "10.0%".
                holder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");
                // Visibility is set in both branches because holders are reused and the other
                // branch may have hidden these views for an earlier product.
                holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
            } else {
                holder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                holder.txt_dsc_prize.setVisibility(View.GONE);
                holder.txt_dsc_prcnt.setVisibility(View.GONE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }
            holder.txt_shop_name.setText(pro_id.getShop_Name());
            // Copied into final locals so the click listeners can use them after this method
            // returns.
            final String mid = pro_id.getImage_Path().toString();
            final String Shopname = pro_id.getShop_Name().toString();
            try {
                // Picasso.with returns one shared instance, so these calls turn on debug
                // indicators and logging for every Picasso load in the app, not just this card.
                Picasso.with(getApplicationContext()).setIndicatorsEnabled(true);
                Picasso.with(getApplicationContext()).setLoggingEnabled(true);
                // skipMemoryCache bypasses Picasso's memory cache for this request; if loading
                // fails the launcher icon is shown instead.
                Picasso.with(getApplicationContext()).load(mid).skipMemoryCache().error(R.mipmap.ic_launcher).into(holder.img_product);
            } catch (Exception e) {
                // Exceptions thrown while building the request are only printed, leaving the
                // placeholder icon in place.
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                    // The product id is read from list_product at click time, using the position
                    // captured when the row was bound.
                    intent.putExtra("p_Id", list_product.get(position).getProduct_Id().toString());
                    startActivity(intent);
                }
            });
            holder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // insertImage treats the image path as a local file and copies it into the
                        // device's image store; a missing file throws FileNotFoundException, which
                        // is printed and the share still goes ahead.
                        MediaStore.Images.Media.insertImage(getContentResolver(), mid, "", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The share is assembled only once Picasso delivers the bitmap; if loading
                    // fails both empty callbacks leave the screen as it is and no chooser opens.
                    final Target shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // The message uses the product name, the price text the card shows
                            // when the bitmap arrives, and the shop name.
                            String shareBody = "Hey, I just found this awesome product on @marketfinder. Check it out : " + pro_id.getProduct_Name() + " Rs." + holder.txt_pro_prize.getText().toString() + ", " +
                                    "At Shop : " + Shopname;
                            String shareSub = "You Shop";
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // The bitmap is written to a file first; if writing fails the stream
                            // extra is null and only the text is attached.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    // the view holds the target so it stays alive until the image arrives
                    view.setTag(shareTarget);
                    // Picasso keeps only a weak reference to a Target, which is why the tag above
                    // holds it.
                    Picasso.with(getApplicationContext()).load(mid).into(shareTarget);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_product.size();
        }

        /**
         * Looks up each card's views once per holder so binding does not call findViewById again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView img_product;
            private TextView txt_shop_name, txt_dsc_prize, txt_pro_prize, txt_prod_name, txt_dsc_prcnt, txt_dsc_prize_rpicon;
            private ImageView img_share;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_product = (ImageView) itemView.findViewById(R.id.img_product);
                txt_shop_name = (TextView) itemView.findViewById(R.id.txt_shop_name);
                txt_dsc_prize = (TextView) itemView.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize = (TextView) itemView.findViewById(R.id.txt_pro_prize);
                txt_prod_name = (TextView) itemView.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt = (TextView) itemView.findViewById(R.id.txt_dsc_prcnt);
                img_share = (ImageView) itemView.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon = (TextView) itemView.findViewById(R.id.txt_dsc_prize_rpicon);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory and returns a file Uri
     * for it, or null if writing throws IOException. PNG is lossless, so the quality value 90 has
     * no effect.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The millisecond timestamp gives each shared image its own file name.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Only set after the stream is closed, so a failure on any earlier step leaves bmpUri
            // null.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Loads the products and filter metadata of one parent category. onPostExecute fills
     * list_product from Table, list_Filter from Table1 and list_Filter_value from Table2, then
     * refreshes the grid.
     */
    private class RetriveproductDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String perant_id = "";
        private String bCity="";
        /**
         * The user's city is read here, on the main thread when the task is created in onCreate,
         * and is sent with the request.
         */
        public RetriveproductDetailList(String perant_id) {
            this.perant_id = perant_id;
            bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request result is an Object that String.valueOf turns into the JSON text; if it
            // is null the text becomes "null", which fails to parse in onPostExecute and leads to
            // the error toast.
            Object RetriveproductList = new UshopParser("RetriveProductList").RetriveProductList("7", "", "", perant_id,bCity);
            // Glide requires clearDiskCache to run off the main thread, which is why it sits in
            // doInBackground.
            Glide.get(Activity_product_details.this).clearDiskCache();

            return String.valueOf(RetriveproductList);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The old products are dropped before parsing, so a response that fails to parse
            // leaves the grid empty.
            list_product.clear();
            // Glide requires clearMemory to run on the main thread, where onPostExecute runs.
            Glide.get(Activity_product_details.this).clearMemory();
            String jsonStr = String.valueOf(s);
            try {
                JSONObject json = new JSONObject(String.valueOf(jsonStr));
                // All three arrays are fetched before any row is read, so a response without
                // Table1 or Table2 throws here, loads no products and ends in the catch block.
                JSONArray table = json.getJSONArray("Table");
                JSONArray table1 = json.getJSONArray("Table1");
                JSONArray table2 = json.getJSONArray("Table2");
                // With no products the activity closes, yet Table1 and Table2 are still parsed
                // below into the filter lists.
                if (table.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json_data = table.getJSONObject(i);
                        Bean_ProductDetail pro_List = new Bean_ProductDetail();
                        pro_List.setProduct_Id(json_data.getString("Product_Id"));
                        pro_List.setShop_Id(json_data.getString("Shop_Id"));
                        pro_List.setShop_Name(json_data.getString("Shop_Name"));
                        pro_List.setProduct_Name(json_data.getString("Product_Name"));
                        pro_List.setProduct_Description(json_data.getString("Product_Description"));
                        pro_List.setProductBrand_Id(json_data.getString("ProductBrand_Id"));
                        pro_List.setBrand_Name(json_data.getString("Brand_Name"));
                        pro_List.setColor_Name(json_data.getString("Color_Name"));
                        pro_List.setProduct_Prize(json_data.getString("Product_Prize"));
                        pro_List.setProduct_Discount(json_data.getString("Product_Discount"));
                        pro_List.setImage_Path(json_data.getString("Image_Path"));
                        pro_List.setProduct_Price_After_Disc(json_data.getString("Product_Price_After_Disc"));
                        String mid = json_data.getString("Image_Path");
                        list_product.add(pro_List);
                    }
                    // Setting the same adapter again makes the RecyclerView drop its views and
                    // rebind every row from list_product.
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                }

                // Appended to list_Filter; unlike list_product it is not cleared first.
                if (table1.length() != 0) {
                    for (int i = 0; i < table1.length(); i++) {
                        JSONObject json_data = table1.getJSONObject(i);
                        Bean_Filter_Atributes city = new Bean_Filter_Atributes();
                        city.setFilter_GroupId(json_data.getString("Filter_GroupId"));
                        city.setFilter_Group_Name(json_data.getString("Filter_Group_Name"));
                        city.setFilter_Type(json_data.getString("Filter_Type"));
                        city.setSort_Order(json_data.getString("Sort_Order"));
                        list_Filter.add(city);
                    }
                }

                // Each value row carries its group's Sort_Order; ColorAdapter matches that field
                // against the group tapped in the filter dialog.
                if (table2.length() != 0) {
                    for (int i = 0; i < table2.length(); i++) {
                        JSONObject json_data = table2.getJSONObject(i);
                        Bean_Filter_Atributes city = new Bean_Filter_Atributes();
                        city.setFilter_GroupId(json_data.getString("Filter_GroupId"));
                        city.setFilter_Group_Name(json_data.getString("Filter_Group_Name"));
                        city.setFilter_Type(json_data.getString("Filter_Type"));
                        city.setSort_Order(json_data.getString("Sort_Order"));
                        city.setFilterValue_Id(json_data.getString("FilterValue_Id"));
                        city.setFilterValue_Name(json_data.getString("FilterValue_Name"));
                        list_Filter_value.add(city);
                    }
                }

            } catch (Exception ex) {
                // A missing key in any row throws from getString and lands here; rows parsed
                // before it stay in list_product and are shown after the notify below.
                ex.printStackTrace();
                adapter_BestSeller.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Unable to load products", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * BaseAdapter for ListView or GridView over list_product with the same card layout as
     * BestSellerAdapter. It inflates a new card on every getView call and loads images with Glide,
     * hiding the card's progress bar once loading ends either way.
     */
    private class GridAdapter extends BaseAdapter {
        private Context mContext;

        GridAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return list_product.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list_product.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Bean_ProductDetail pro_id = list_product.get(position);
            // The inflater comes from the context passed to the constructor.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dataView = inflater.inflate(R.layout.listitem_card_productpage, null);
            final ProgressBar imgprogressbar = (ProgressBar) dataView.findViewById(R.id.imgprogressbar);
            final ImageView img_product = (ImageView) dataView.findViewById(R.id.img_product);
            TextView txt_shop_name = (TextView) dataView.findViewById(R.id.txt_shop_name);
            TextView txt_dsc_prize = (TextView) dataView.findViewById(R.id.txt_dsc_prize);
            final TextView txt_pro_prize = (TextView) dataView.findViewById(R.id.txt_pro_prize);
            TextView txt_prod_name = (TextView) dataView.findViewById(R.id.txt_prod_name);
            TextView txt_dsc_prcnt = (TextView) dataView.findViewById(R.id.txt_dsc_prcnt);
            ImageView img_share = (ImageView) dataView.findViewById(R.id.img_share);
            TextView txt_dsc_prize_rpicon = (TextView) dataView.findViewById(R.id.txt_dsc_prize_rpicon);
            img_product.setImageResource(R.mipmap.ic_launcher);
            txt_prod_name.setText(pro_id.getProduct_Name());
            // Same discount rule as BestSellerAdapter. The discount branch needs no visibility
            // calls because every call inflates a new view, so nothing carries over from another
            // row.
            if (Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount())) > 0) {
                txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                txt_dsc_prize.setText(pro_id.getProduct_Prize());
                txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");
            } else {
                txt_pro_prize.setText(pro_id.getProduct_Prize());
                txt_dsc_prize.setVisibility(View.GONE);
                txt_dsc_prcnt.setVisibility(View.GONE);
                txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }
            txt_shop_name.setText(pro_id.getShop_Name());
            final String mid = pro_id.getImage_Path().toString();
            final String Shopname = pro_id.getShop_Name().toString();
            try {
                // Glide.with on the activity ties the request to its lifecycle, so loads pause and
                // are cleared with the activity.
                Glide.with(Activity_product_details.this)
                        .load(mid)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Returning false lets Glide go on to show the error drawable; the
                            // listener only hides the progress bar.
                            @Override
                            public boolean onException(Exception e, String s, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean b) {
                                imgprogressbar.setVisibility(View.GONE);

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean b, boolean b1) {
                                // Returning false lets Glide set the image itself; the listener
                                // only hides the progress bar.
                                imgprogressbar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .error(R.mipmap.ic_launcher)
                        .fitCenter()
                        .into(img_product);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same share flow as in BestSellerAdapter: copy to the image store, load the bitmap
            // through Picasso, write it to a file, open the chooser.
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), mid, "", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    final Target shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            String shareBody = "Hey, I just found this awesome product on @marketfinder. Check it out : " + pro_id.getProduct_Name() + " Rs." + txt_pro_prize.getText().toString() + ", " +
                                    "At Shop : " + Shopname;
                            String shareSub = "You Shop";
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    // The view keeps the target alive until Picasso calls back, since Picasso
                    // holds targets weakly.
                    view.setTag(shareTarget);
                    Picasso.with(getApplicationContext()).load(mid).into(shareTarget);
                }
            });
            return dataView;
        }
    }

    /**
     * Requests filtered products with the filter string of every non-empty id list.
     */
    private class RetriveFilterdProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id = "", bid = "", Sid = "", colorid = "";

        /**
         * The ids are kept as given: comma-joined lists or empty strings.
         */
        public RetriveFilterdProduct(String bid, String Sid, String cat_id, String colorid) {
            this.cat_id = cat_id;
            this.bid = bid;
            this.Sid = Sid;
            this.colorid = colorid;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is created and shown on the main thread before the request
            // starts, and dismissed first thing in onPostExecute.
            dialog = new ProgressDialog(Activity_product_details.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The four labelled id strings are combined by UshopParser.filterString and sent with
            // the request.
            Object Productlist = new UshopParser("RetriveFilterdProduct").RetriveFilterdProduct("1",
                    UshopParser.filterString("Shop", Sid, "Brand", bid, "Color", colorid, "Category", cat_id));
            return String.valueOf(Productlist);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before parsing so the dialog closes even when parsing throws.
            dialog.dismiss();
            String jsonStr = String.valueOf(s);
            JSONObject json = null;
            try {
                json = new JSONObject(String.valueOf(jsonStr));
                JSONArray table = json.getJSONArray("Table");
                // An empty result keeps the current products on screen; only a non-empty result
                // replaces list_product.
                if (table.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Filtered Product Found Found..!!", Toast.LENGTH_LONG).show();
                } else {
                    // Cleared only once the response has at least one row; if a later row fails to
                    // parse, the rows read so far remain and the catch block refreshes the grid
                    // with them.
                    list_product.clear();
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json_data = table.getJSONObject(i);
                        Bean_ProductDetail pro_List = new Bean_ProductDetail();
                        pro_List.setProduct_Id(json_data.getString("Product_Id"));
                        pro_List.setShop_Id(json_data.getString("Shop_Id"));
                        pro_List.setShop_Name(json_data.getString("Shop_Name"));
                        pro_List.setProduct_Name(json_data.getString("Product_Name"));
                        pro_List.setProduct_Description(json_data.getString("Product_Description"));
                        pro_List.setProductBrand_Id(json_data.getString("ProductBrand_Id"));
                        pro_List.setBrand_Name(json_data.getString("Brand_Name"));
                        pro_List.setColor_Name(json_data.getString("Color_Name"));
                        pro_List.setProduct_Prize(json_data.getString("Product_Prize"));
                        pro_List.setProduct_Discount(json_data.getString("Product_Discount"));
                        pro_List.setImage_Path(json_data.getString("Image_Path"));
                        pro_List.setProduct_Price_After_Disc(json_data.getString("Product_Price_After_Disc"));
                        String mid = json_data.getString("Image_Path");
                        list_product.add(pro_List);
                    }
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                adapter_BestSeller.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Unable to load filtered products", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Home/Up goes back; every other item also returns true, marking it as handled without doing
     * anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Both finish() and the default back handling close the activity; the load tasks call
        // onBackPressed to leave the screen when nothing is found.
        finish();
        super.onBackPressed();
    }

    /**
     * Returning true lets the options menu show, and since nothing is inflated into it, it has no
     * items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Loads shops for the user's city into list_Shop and refreshes sAdapter when at least one shop
     * arrives.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String bCity="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The city and the retailer user id are read on the background thread.
            bCity=userInfo.getBasedcity();
            String user_id = new GetUserRetailerInfo(getApplicationContext()).getUser_ID().toString();
            Object Productlist = new UshopParser("RetriveShop").RetriveShopDetail("4", "", "", "",bCity);
            return String.valueOf(Productlist);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list_Shop.clear();
            String jsonStr = String.valueOf(s);
            try {
                JSONObject json = new JSONObject(String.valueOf(jsonStr));
                JSONArray table = json.getJSONArray("Table");
                // An empty table leaves list_Shop cleared and the adapter not notified.
                if (table.length() != 0) {
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json_data = table.getJSONObject(i);
                        Bean_filter city = new Bean_filter();
                        city.setShop_ID(json_data.getString("Shop_Id"));
                        city.setShop_Name(json_data.getString("Shop_Name"));
                        // The shop name is stored in the brand name field as well as the shop name
                        // field.
                        city.setBrand_name(json_data.getString("Shop_Name"));
                        list_Shop.add(city);
                    }
                    sAdapter.notifyDataSetChanged();
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Loads brands into list_Brand, skipping rows with an empty name, then notifies bAdapter.
     */
    private class RetriveBrandList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Object Productlist = new UshopParser("RetriveBrandList").RetriveBrandList("1", "");
            return String.valueOf(Productlist);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list_Brand.clear();
            String jsonStr = String.valueOf(s);
            try {
                JSONObject json = new JSONObject(String.valueOf(jsonStr));
                JSONArray table = json.getJSONArray("Table");
                if (table.length() != 0) {
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json_data = table.getJSONObject(i);
                        Bean_filter city = new Bean_filter();
                        String BrandName = json_data.getString("Brand_Name");
                        String BrandId = json_data.getString("Brand_Id");
                        // Rows with an empty brand name are dropped; the comparison ignores case
                        // but an empty string has no case.
                        if (!BrandName.equalsIgnoreCase("")) {
                            city.setBrand_name(BrandName);
                            city.setBrand_ID(BrandId);
                            list_Brand.add(city);
                        }
                    }
                    // Notified only when the table had rows, even if every row was skipped.
                    bAdapter.notifyDataSetChanged();
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Loads colors into list_Color with the same shape as the brand task, dropping empty names,
     * then notifies colorAdapter.
     */
    private class RetriveColorList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Object Productlist = new UshopParser("RetriveColorList").RetriveColorList("1", "");
            return String.valueOf(Productlist);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list_Color.clear();
            String jsonStr = String.valueOf(s);
            try {
                JSONObject json = new JSONObject(String.valueOf(jsonStr));
                JSONArray table = json.getJSONArray("Table");
                if (table.length() != 0) {
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json_data = table.getJSONObject(i);
                        Bean_filter city = new Bean_filter();
                        String ColorName = json_data.getString("Color_Name");
                        String ColorId = json_data.getString("Color_Id");
                        if (!ColorName.equalsIgnoreCase("")) {
                            city.setColor_Name(ColorName);
                            city.setColor_ID(ColorId);
                            list_Color.add(city);
                        }
                    }
                    colorAdapter.notifyDataSetChanged();
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Loads the subcategories of cat_id into list_category; like the product load, an empty result
     * shows a toast and closes the activity.
     */
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id = "";

        public RetriveCatagoryList(String cat_id) {
            this.cat_id = cat_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Object RetriveCatagorylist = new UshopParser("RetriveCatagoryList").RetriveCatagoryList("3", cat_id, "3", "");
            return String.valueOf(RetriveCatagorylist);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            list_category.clear();
            String jsonStr = String.valueOf(s);
            JSONObject json = null;
            try {
                json = new JSONObject(String.valueOf(jsonStr));
                JSONArray table = json.getJSONArray("Table");
                if (table.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Ctegory Found..!!", Toast.LENGTH_LONG).show();
                    // Leaves the screen through onBackPressed, which finishes the activity.
                    onBackPressed();
                } else {
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json_data = table.getJSONObject(i);
                        final Bean_Category_list catlist = new Bean_Category_list();
                        catlist.setCategory_Id(json_data.getString("Category_Id"));
                        catlist.setCategory_Name(json_data.getString("Category_Name"));
                        catlist.setParent_CategoryId(json_data.getString("Parent_CategoryId"));
                        catlist.setLevel_No(json_data.getString("Level_No"));
                        catlist.setSort_Order(json_data.getString("Sort_Order"));
                        catlist.setActive(json_data.getString("Active"));
                        catlist.setImage_Path(json_data.getString("Image_Path"));
                        list_category.add(catlist);
                    }
                    catAdapter.notifyDataSetChanged();
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Adapter for the group list of the filter dialog. Each row shows the name of the first entry
     * in list_Filter whose group name matches the row's group name, ignoring case. Its filter
     * returns empty results and publishResults only refreshes, so filtering leaves the rows as
     * they are.
     */
    public class BrandAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_Filter_Atributes> BrandListItem;
        private ArrayList<Bean_Filter_Atributes> BrandListItem1;
        private TextView textView_AttributeName, textView_AttributeSet;
        private CheckBox chk_filter;
        private ImageView imageView_delete;

        public BrandAdapter(Context context, ArrayList<Bean_Filter_Atributes> QBAList) {
            mContext = context;
            this.BrandListItem = QBAList;
            // Both fields point to the same list object passed in; no copy is made.
            this.BrandListItem1 = BrandListItem;
        }

        @Override
        public int getCount() {
            return BrandListItem.size();
        }

        @Override
        public Object getItem(int i) {
            return BrandListItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dataView = inflater.inflate(R.layout.list_item, null);
            textView_AttributeName = (TextView) dataView.findViewById(R.id.expandedListItem);
            // show the first filter group whose name matches this row
            String g_id = BrandListItem.get(position).getFilter_Group_Name().toString();
            // Example: rows whose group names are "Size" and "size" both show the text of the
            // first entry named either way.
            for (int i = 0; i < list_Filter.size(); i++) {
                if (g_id.equalsIgnoreCase(list_Filter.get(i).getFilter_Group_Name().toString())) {
                    String groupname = list_Filter.get(i).getFilter_Group_Name().toString();
                    textView_AttributeName.setText(groupname.toString());
                    break;
                }
            }
            return dataView;
        }

        @Override
        public Filter getFilter() {
            // Cached in the activity field filterBrand, so it is created once and shared by later
            // BrandAdapter instances.
            if (filterBrand == null)
                filterBrand = new SearchFilter();
            return filterBrand;
        }

        private class SearchFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Checkbox list of shops. Each row's tick lives in the bean's IsSelected string, so it
     * survives the row view being inflated again, and ShopListItem is the caller's list, so the
     * caller sees the ticks.
     */
    public class ShopAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_filter> ShopListItem;
        private ArrayList<Bean_filter> ShopListItem1;
        private TextView textView_AttributeName, textView_AttributeSet;
        private CheckBox chk_filter;
        private ImageView imageView_delete;

        public ShopAdapter(Context context, ArrayList<Bean_filter> ShopList) {
            mContext = context;
            this.ShopListItem = ShopList;
            this.ShopListItem1 = ShopListItem;
        }

        @Override
        public int getCount() {
            return ShopListItem.size();
        }

        @Override
        public Object getItem(int i) {
            return ShopListItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dataView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) dataView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) dataView.findViewById(R.id.chk_filter);
            Bean_filter filterattributes = ShopListItem.get(position);
            String shop = filterattributes.getShop_Name();
            // A row with an empty shop name hides both label and checkbox but stays in the count.
            if (!shop.equalsIgnoreCase("")) {
                textView_AttributeName.setText(filterattributes.getShop_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            // The saved tick is restored before the listener is attached, so restoring it does not
            // fire the listener and write back to the bean.
            if (ShopListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Writes straight into the bean at this position of ShopListItem, the list
                        // the adapter currently shows.
                        ShopListItem.get(position).setIsSelected("true");
                    } else {
                        ShopListItem.get(position).setIsSelected("false");
                    }
                }
            });
            return dataView;
        }

        @Override
        public Filter getFilter() {
            if (filterShop == null)
                filterShop = new SearchFilter();
            return filterShop;
        }

        private class SearchFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is lowercased before matching. Every call scans the full list in
                // ShopListItem1 with a lowercase substring test on the shop name, so an empty
                // query matches every shop and "mart" matches "City Mart".
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_filter> filteredItems = new ArrayList<Bean_filter>();
                if (constraint == null && constraint.toString().length() <= 0) {
                    result.values = ShopListItem;
                    result.count = ShopListItem.size();
                    notifyDataSetChanged();
                } else {
                    for (int i = 0, l = ShopListItem1.size(); i < l; i++) {
                        Bean_filter pizza = ShopListItem1.get(i);
                        if (pizza.getShop_Name().toString().toString().toLowerCase().contains(constraint))
                            filteredItems.add(pizza);
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After publishing, ShopListItem points at the filtered list, which getCount and
                // getView then read; the beans are the same objects as in ShopListItem1, so ticks
                // set on filtered rows show in the full list too.
                ShopListItem = (ArrayList<Bean_filter>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Value list of the filter dialog. It holds every entry of list_Filter_value and hides those
     * whose Sort_Order differs from the group picked, so positions still index list_Filter_value
     * directly and the apply button can read the ticks from there.
     */
    public class ColorAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_Filter_Atributes> ColorlistItem;
        private ArrayList<Bean_Filter_Atributes> ColorlistItem1;
        private TextView textView_AttributeName;
        private CheckBox chk_filter;
        private String Sortorder = "";

        public ColorAdapter(Context context, ArrayList<Bean_Filter_Atributes> ColorList, String type) {
            mContext = context;
            this.ColorlistItem = ColorList;
            this.ColorlistItem1 = ColorlistItem;
            // Sortorder is the Sort_Order of the group tapped in the left list.
            Sortorder = type;
        }

        @Override
        public int getCount() {
            return ColorlistItem.size();
        }

        @Override
        public Object getItem(int i) {
            return ColorlistItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dataView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) dataView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) dataView.findViewById(R.id.chk_filter);
            Bean_Filter_Atributes filterattributes = ColorlistItem.get(position);
            // only values of the selected filter group are shown
            String sort = ColorlistItem.get(position).getSort_Order();
            // Rows of other groups stay in the adapter with label and checkbox hidden rather than
            // being removed, which keeps each position equal to the bean's index in the list.
            if (sort.equalsIgnoreCase(Sortorder)) {
                textView_AttributeName.setText(filterattributes.getFilterValue_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }

            // The saved tick is restored before the listener is attached, so restoring it does not
            // trigger a write back to the bean.
            if (ColorlistItem.get(position).getIsChecked().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Stored as the string "true" or "false"; the apply button in
                        // ShowFilterData compares it ignoring case.
                        ColorlistItem.get(position).setIsChecked("true");
                    } else {
                        ColorlistItem.get(position).setIsChecked("false");
                    }
                }
            });
            return dataView;
        }

        @Override
        public Filter getFilter() {
            if (filtercolor == null)
                filtercolor = new SearchFilter();
            return filtercolor;
        }

        private class SearchFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matches the lowercased query against each value name in ColorlistItem1, as a
                // substring; an empty query matches every value.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_Filter_Atributes> filteredItems = new ArrayList<Bean_Filter_Atributes>();
                if (constraint == null && constraint.toString().length() <= 0) {
                    result.values = ColorlistItem;
                    result.count = ColorlistItem.size();
                    notifyDataSetChanged();
                } else {
                    for (int i = 0, l = ColorlistItem1.size(); i < l; i++) {
                        Bean_Filter_Atributes pizza = ColorlistItem1.get(i);
                        if (pizza.getFilterValue_Name().toString().toString().toLowerCase().contains(constraint))
                            filteredItems.add(pizza);
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here on getCount and getView read the filtered list; the beans are shared
                // with ColorlistItem1, so ticks carry over.
                ColorlistItem = (ArrayList<Bean_Filter_Atributes>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Checkbox list of categories with the same pattern as ShopAdapter: ticks stored on each
     * bean's IsSelected string, and rows with an empty name hidden but counted.
     */
    public class CategoryAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_Category_list> catListItem;
        private ArrayList<Bean_Category_list> catListItem1;
        private TextView textView_AttributeName, textView_AttributeSet;
        private CheckBox chk_filter;
        private ImageView imageView_delete;

        public CategoryAdapter(Context context, ArrayList<Bean_Category_list> catList) {
            mContext = context;
            this.catListItem = catList;
            this.catListItem1 = catListItem;
        }

        @Override
        public int getCount() {
            return catListItem.size();
        }

        @Override
        public Object getItem(int i) {
            return catListItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dataView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) dataView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) dataView.findViewById(R.id.chk_filter);
            Bean_Category_list filterattributes = catListItem.get(position);
            String catname = filterattributes.getCategory_Name();
            if (!catname.equalsIgnoreCase("")) {
                textView_AttributeName.setText(filterattributes.getCategory_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            // The saved tick is restored before the listener is attached, so restoring it does not
            // fire the listener.
            if (catListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        catListItem.get(position).setIsSelected("true");
                    } else {
                        catListItem.get(position).setIsSelected("false");
                    }
                }
            });
            return dataView;
        }

        @Override
        public Filter getFilter() {
            if (filtercat == null)
                filtercat = new SearchFilter();
            return filtercat;
        }

        private class SearchFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matches the lowercased query as a substring of each category name in
                // catListItem1; an empty query matches every category.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_Category_list> filteredItems = new ArrayList<Bean_Category_list>();
                if (constraint == null && constraint.toString().length() <= 0) {
                    result.values = catListItem;
                    result.count = catListItem.size();
                    notifyDataSetChanged();
                } else {
                    for (int i = 0, l = catListItem1.size(); i < l; i++) {
                        Bean_Category_list pizza = catListItem1.get(i);
                        if (pizza.getCategory_Name().toString().toString().toLowerCase().contains(constraint))
                            filteredItems.add(pizza);
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // getCount and getView read the filtered list from here on; it holds the same bean
                // objects as catListItem1.
                catListItem = (ArrayList<Bean_Category_list>) results.values;
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Empty; present because the class implements AbsListView.OnScrollListener.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Empty as well; the grid's hiding filter bar is driven by the MyScroller set in onCreate.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
}
