/*
 * Shows a two-column grid of products for the category id passed in the launching intent, and lets
 * the user sort and filter them. RetriveproductDetailList fetches one JSON reply with three
 * tables: products fill list_product, whose pages in list_product1 back the grid adapter; filter
 * groups fill list_Filter; filter values are written to the SQLite table tbl_filterdetails. The filter dialog
 * lists groups on the left and the selected group's values on the right, and it keeps each value's
 * checked state in that table. Apply reads the checked rows back into Param_String, and
 * RetriveFilterdProduct then replaces list_product with the server's filtered result. The sort
 * dialog reorders list_product in memory, so the filter dialog has nothing to show until the first
 * fetch has finished.
 */
package com.syvenix.ushop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Circle;
import com.syvenix.ushop.Bean.Bean_Filter_Atributes;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Listner.MyScroller;
import com.syvenix.ushop.Listner.OnLoadMoreListener;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Endless_ProductLoading extends AppCompatActivity{

    /**
     * Grid of product cards; its adapter reads the pages in list_product1, so any change to
     * list_product goes through showProducts.
     */
    private RecyclerView RecyclerView_productdetails;
    private BestSellerAdapter adapter_BestSeller;
    private MaterialBadgeTextView btn_filter,btn_short;
    private MenuItem menuItemHome;
    private Target shareTarget;
    private LinearLayout layout_filter,layout_recycle,layout_loading;
    private EditText txt_search,txt_edittext;
    private GetUserInfo UserInfo;
    private ArrayList<Bean_Circle> glist=new ArrayList<>();
    /**
     * Main product list shared by both adapters. The two fetch tasks clear and refill it, and the
     * sort code reorders it in place.
     */
    private List<Bean_ProductDetail> list_product=new ArrayList<>();
    /**
     * Filter groups from Table1, except those whose Filter_GroupId is Color or Brand. They form
     * the left pane of the filter dialog, and the clear and apply buttons index into this list.
     */
    private ArrayList<Bean_Filter_Atributes> list_Filter = new ArrayList<>();
    private ArrayList<Bean_Filter_Atributes> list_Filter_value = new ArrayList<>();
    /**
     * Values of the currently selected filter group, loaded from tbl_filterdetails by
     * retriveFilterData and shown in the right pane with checkboxes.
     */
    private ArrayList<Bean_Filter_Atributes> list_Filter_Data = new ArrayList<>();
    HashMap<String, List<Bean_Filter_Atributes>> ListDetail = new HashMap<String, List<Bean_Filter_Atributes>>();
    /**
     * The shown pages: filled by showProducts and grown page by page in the load-more callback by
     * copying entries out of list_product. A null entry is a temporary loading marker.
     */
    private ArrayList<Bean_ProductDetail> list_product1=new ArrayList<>();
    /**
     * Both are read from intent extras in onCreate; getStringExtra gives null when an extra is
     * missing. Only Parent_CategoryId is sent to the server.
     */
    private String Parent_CategoryId="",maincatid="";
    /**
     * Cursor field shared by retriveFilterData and retriveApplyFilterData; each query overwrites
     * it.
     */
    private Cursor cursor;
    private Filter filtercat,filterShop,filterBrand,filtercolor;
    private ListView listdata, listfilterdata;
    private BrandAdapter bAdapter;
    private ColorAdapter colorAdapter;
    private GridAdapter gAdapter;
    private GridView list_grid;
    private static final int ITEMS_PPAGE = 20;
    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mLastPage = false;
    private RecyclerView.LayoutManager mLayoutManager;
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Not read: the adapter's scroll listener gates on the adapter's own isLoading flag.
     */
    private boolean loading = true;
    private ArrayList<Bean_Filter_Atributes> list_Brand = new ArrayList<>();
    private ArrayList<Bean_Filter_Atributes> list_Shop = new ArrayList<>();
    private ArrayList<Bean_Filter_Atributes> list_Color = new ArrayList<>();
    private ArrayList<Bean_Filter_Atributes> list_category= new ArrayList<>();
    private ArrayList<Bean_Filter_Atributes> list_Size = new ArrayList<>();
    private String mcatID="",mShop_ID="",mBrandID="",mColor_ID="",mSize="";
    private String pressedbrand="0",pressedshop="0",pressedcat="0",pressedcolor="0",pressedsize="0";
    private String Search="";
    /**
     * Remembers the last sort choice so that reopening the sort dialog shows the tick beside it.
     * Each option sets its own flag to 1 and the rest to 0; all zero means no choice yet.
     */
    private  int checkrec=0,checkmostv=0,checklow=0,chekhoigh=0;
    /**
     * Mode passed to UpdateData: 1 updates one filter value row, 0 resets every value of a group.
     */
    private int mclick=0;
    /**
     * Index in list_Filter of the last group row tapped in the filter dialog; the clear button
     * resets that group. It starts at 0, the first group.
     */
    private int pos=0;
    /**
     * Filter query built by the apply button, shaped as segments like Group@Type=id1,id2| joined
     * together. While it is empty, opening the filter dialog preloads the first group's values.
     */
    private String Param_String="";
    /**
     * Position of the group row drawn highlighted in the left pane; set on tap and starts at the
     * first row.
     */
    private int mSelectedItem=0;

    public Activity_Endless_ProductLoading() {
    }

    /**
     * Only stores a threshold; Android creates activities through the no-argument constructor, so
     * this one runs only if code calls it directly.
     */
    public Activity_Endless_ProductLoading(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_popularstore);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Parent_CategoryId=getIntent().getStringExtra("CategoryId");
        maincatid=getIntent().getStringExtra("maincatid");
        UserInfo=new GetUserInfo(this);
        txt_search=(EditText)findViewById(R.id.txt_search);
        layout_filter=(LinearLayout)findViewById(R.id.layout_filter);
        btn_filter=(MaterialBadgeTextView)findViewById(R.id.btn_filter);
        btn_short=(MaterialBadgeTextView)findViewById(R.id.btn_short);
        layout_loading=(LinearLayout)findViewById(R.id.layout_loading);
        layout_recycle=(LinearLayout)findViewById(R.id.layout_recycle);
        // The task starts before adapter_BestSeller is assigned. Its onPostExecute runs on the
        // main thread, which cannot happen until onCreate returns, so the adapter exists by the
        // time results arrive.
        new RetriveproductDetailList(Parent_CategoryId).execute();
        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_productdetails);
        // Two cards per row.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager(mLayoutManager);
        adapter_BestSeller= new BestSellerAdapter();
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);

        // MyScroller decides when show and hide are called. show slides the filter bar back to its
        // resting place; hide moves it down by its own height, off its resting place.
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

        // Adds a null marker to list_product1, waits seven seconds on the main thread, removes the
        // marker and copies the next ten list_product entries (fewer at the end) at the same
        // indices. For example, at size 20 the marker goes in at 20, is removed, and indices 20 to
        // 29 are copied.
        adapter_BestSeller.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Keeps paging while list_product1 is smaller than list_product; after that it
                // only shows a toast.
                if(list_product1.size() < list_product.size())
                {
                    list_product1.add(null);
                    adapter_BestSeller.notifyItemInserted(list_product1.size() - 1);
                    // A Handler built with no arguments binds to the current thread's looper, here
                    // the main thread, so the delayed block may touch the adapter.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            list_product1.remove(list_product1.size() - 1);
                            // notifyItemRemoved gets the size after removal, which is the old
                            // index of the marker.
                            adapter_BestSeller.notifyItemRemoved(list_product1.size());
                            int index = list_product1.size();
                            int end = Math.min(index + 10, list_product.size());
                            for (int i = index; i < end; i++)
                            {

                                list_product1.add(i,list_product.get(i));
                            }

                            adapter_BestSeller.notifyDataSetChanged();
                            // setLoaded clears the adapter's isLoading flag, which lets the
                            // scroll listener ask for the next page.
                            adapter_BestSeller.setLoaded();
                        }
                    }, 7000);
                }
                else {
                    Toast.makeText(Activity_Endless_ProductLoading.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The Up arrow's click reaches onOptionsItemSelected as android.R.id.home, which goes
        // back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }




    /**
     * BaseAdapter over list_product for a GridView. It inflates a fresh card on every getView call
     * and ignores convertView, so no rows are recycled.
     */
    private class GridAdapter extends BaseAdapter
    {
        private Context mContext;

        GridAdapter(Context context)
        {
            mContext = context;
        }
        public int getCount()
        {
            return list_product.size();
        }

        public Object getItem(int position)
        {
            return list_product.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }
        /**
         * Fills one card with name, price, discount and shop, loads the image with Glide, and
         * wires the share icon.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final Bean_ProductDetail pro_id=list_product.get(position);
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View grid=inflater.inflate(R.layout.listitem_card_productpage, null);
            final ProgressBar imgprogressbar=(ProgressBar)grid.findViewById(R.id.imgprogressbar);
            ImageView img_product=(ImageView)grid.findViewById(R.id.img_product);
            TextView txt_shop_name=(TextView)grid.findViewById(R.id.txt_shop_name);
            TextView txt_dsc_prize=(TextView)grid.findViewById(R.id.txt_dsc_prize);
            final TextView txt_pro_prize=(TextView)grid.findViewById(R.id.txt_pro_prize);
            TextView txt_prod_name=(TextView)grid.findViewById(R.id.txt_prod_name);
            TextView txt_dsc_prcnt=(TextView)grid.findViewById(R.id.txt_dsc_prcnt);
            final ImageView img_share=(ImageView)grid.findViewById(R.id.img_share);
            TextView txt_dsc_prize_rpicon=(TextView)grid.findViewById(R.id.txt_dsc_prize_rpicon);
            txt_prod_name.setText(pro_id.getProduct_Name());
            // The discount was already trimmed by two characters during parsing, and two more come
            // off here before parseInt. What remains must be an integer string, or
            // NumberFormatException is thrown; fewer than two characters makes substring throw.
            if(Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount()))>0)
            {
                txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                txt_dsc_prize.setText(pro_id.getProduct_Prize());
                txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_dsc_prcnt.setText(pro_id.getProduct_Discount()+"%");
            }
            else
            {
                txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                txt_dsc_prize.setVisibility(View.GONE);
                txt_dsc_prcnt.setVisibility(View.GONE);
                txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }
            txt_shop_name.setText(pro_id.getShop_Name());

            // Captured as finals so the share click can use them after getView returns.
            final String mid=pro_id.getImage_Path().toString();
            final String Shopname=pro_id.getShop_Name().toString();
            try
            {
                // Both listener methods hide the card's spinner. Returning false lets Glide still
                // put the image, or the error icon on failure, into the view.
                Glide.with(Activity_Endless_ProductLoading.this)
                        .load(mid)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                                imgprogressbar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                imgprogressbar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .error(R.mipmap.ic_launcher)
                        .fitCenter()
                        .into(img_product);



            }catch (Exception e)
            {
                e.printStackTrace();
            }

            // Loads the same image again as a Bitmap through Picasso. On success it saves the
            // image to a file and opens a share chooser with text built from the product name, the
            // shown price and the shop name; on failure nothing happens.
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    Picasso.with(getApplicationContext()).load(mid).into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                        {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            String shareBody = "Hey, I just found this awesome product on @youshopapp. Check it out : "+pro_id.getProduct_Name()+" Rs."+txt_pro_prize.getText().toString()+", At Shop : "+Shopname;
                            share.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                            share.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // getLocalBitmapUri returns null when writing the file fails, and the
                            // intent then carries a null stream extra.
                            share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(share, "Share Image"));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });


                }
            });



            return grid;
        }




    }


    /**
     * Fetches the category's products and filter metadata off the main thread, then fills
     * list_product, list_Filter and tbl_filterdetails on the main thread.
     */
    private class RetriveproductDetailList extends AsyncTask<String, Integer, String>
    {

        private ProgressDialog dialog;
        private String perant_id="",bCity="";

        /**
         * Reads the user's based city at construction time, on the thread that creates the task;
         * it is sent with the request.
         */
        public RetriveproductDetailList(String perant_id)
        {
            this.perant_id=perant_id;
            bCity=UserInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        /**
         * Both values go to UshopParser with two empty strings and a fixed first argument. The
         * reply passes through String.valueOf unparsed; any text that is not a JSON object with
         * the three tables ends in the catch block of onPostExecute.
         */
        @Override
        protected String doInBackground(String... params)
        {

            String resresult = "";
            UshopParser sc1 = new UshopParser("RetriveProductList");
            resresult = (String.valueOf(sc1.RetriveProductList(String.valueOf(7), "","", perant_id,bCity)));
            return resresult;

        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);

            // Clearing first keeps a repeat run from duplicating entries. If parsing fails part
            // way, the lists are left holding only what was added before the failure.
            list_product.clear();
            list_Filter.clear();
            try
            {


                String strjson = String.valueOf(s);

                JSONObject mainobj=new JSONObject(String.valueOf(strjson));
                JSONArray jarry=mainobj.getJSONArray("Table");
                JSONArray jarry1=mainobj.getJSONArray("Table1");
                JSONArray jarry2=mainobj.getJSONArray("Table2");

                // An empty product table shows a toast and finishes the activity via
                // onBackPressed, but this call still goes on to process Table1 and Table2.
                if (jarry.length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else {


                    for (int i = 0; i < jarry.length(); i++)
                    {
                        JSONObject jobj1 = jarry.getJSONObject(i);
                        Bean_ProductDetail beanObj = new Bean_ProductDetail();
                        beanObj.setProduct_Id(jobj1.getString("Product_Id"));
                        beanObj.setShop_Id(jobj1.getString("Shop_Id"));
                        beanObj.setShop_Name(jobj1.getString("Shop_Name"));
                        beanObj.setProduct_Name(jobj1.getString("Product_Name"));
                        beanObj.setProduct_Description(jobj1.getString("Product_Description"));
                        beanObj.setProductBrand_Id(jobj1.getString("ProductBrand_Id"));
                        beanObj.setBrand_Name(jobj1.getString("Brand_Name"));
                        beanObj.setColor_Name(jobj1.getString("Color_Name"));
                        beanObj.setProduct_Prize(jobj1.getString("Product_Prize"));
                        // Trims two characters from the discount at parse time; every later reader
                        // of getProduct_Discount sees the trimmed form.
                        beanObj.setProduct_Discount(removeLasttwoChar(jobj1.getString("Product_Discount")));
                        beanObj.setImage_Path(jobj1.getString("Image_Path"));
                        beanObj.setProduct_Price_After_Disc(jobj1.getString("Product_Price_After_Disc"));

                        String gimg = jobj1.getString("Image_Path");
                        list_product.add(beanObj);
                    }
                    // Shows the products in the opposite order to the server's.
                    Collections.reverse(list_product);
                    int checkloop=list_product.size();
                    showProducts(ITEMS_PPAGE);
                }
                if(jarry1.length()==0)
                {

                }
                else
                {
                    for (int i = 0; i < jarry1.length(); i++)
                    {
                        JSONObject jobj1 = jarry1.getJSONObject(i);

                        Bean_Filter_Atributes beanObjfilter = new Bean_Filter_Atributes();
                        beanObjfilter.setFilter_GroupId(jobj1.getString("Filter_GroupId"));
                        beanObjfilter.setFilter_Group_Name(jobj1.getString("Filter_Group_Name"));
                        beanObjfilter.setFilter_Type(jobj1.getString("Filter_Type"));
                        beanObjfilter.setSort_Order(jobj1.getString("Sort_Order"));
                        // Groups whose Filter_GroupId equals Color or Brand, ignoring case, are
                        // left out of the left pane; the same test keeps their values out of
                        // SQLite below.
                        if(!jobj1.getString("Filter_GroupId").equalsIgnoreCase("Color") && !jobj1.getString("Filter_GroupId").equalsIgnoreCase("Brand"))
                        {
                            list_Filter.add(beanObjfilter);
                        }

                    }
                }
                if(jarry2.length()==0)
                {

                }else {
                    SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Deletes every row first, so the table only holds values for the latest
                    // fetch, and any checked state saved earlier is lost. insertData opens its own
                    // connection for each row.
                    db.delete("tbl_filterdetails", null, null);
                    db.close();
                    for (int i1 = 0; i1 < jarry2.length(); i1++)
                    {

                            JSONObject jobj_f2 = jarry2.getJSONObject(i1);
                            Bean_Filter_Atributes fat = new Bean_Filter_Atributes();
                            String Filter_GroupId = jobj_f2.getString("Filter_GroupId");
                            String Filter_Group_Name = jobj_f2.getString("Filter_Group_Name");
                            String Filter_Type = jobj_f2.getString("Filter_Type");
                            String Sort_Order = jobj_f2.getString("Sort_Order");
                            String FilterValue_Id = jobj_f2.getString("FilterValue_Id");
                            String FilterValue_Name = jobj_f2.getString("FilterValue_Name");
                            if(!jobj_f2.getString("Filter_GroupId").equalsIgnoreCase("Color") && !jobj_f2.getString("Filter_GroupId").equalsIgnoreCase("Brand"))
                            {
                                insertData(Filter_GroupId, Filter_Group_Name, Filter_Type, Sort_Order, FilterValue_Id, FilterValue_Name);
                            }
                    }
                }

                // Reached only when every table parsed, so the grid replaces the loading layout
                // only on success.
                layout_loading.setVisibility(View.GONE);
                layout_recycle.setVisibility(View.VISIBLE);



            }catch (Exception e)
            {
                // Any failure, such as bad JSON or a missing key, keeps the loading layout up and
                // shows a toast; nothing retries on its own.
                e.getMessage();
                layout_loading.setVisibility(View.VISIBLE);
                layout_recycle.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Error While Loding Data, Please Try Again..!",Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * RecyclerView adapter over list_product1 with two row types: product cards, and a spinner row
     * for null entries.
     */
    private class BestSellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private OnLoadMoreListener onLoadMoreListener;
        private boolean isLoading;
        private Activity activity;
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        private ArrayList<Bean_ProductDetail> list_product2 = new ArrayList<>();

        /**
         * Attaches the load-more scroll listener only if the RecyclerView already has a
         * GridLayoutManager when the adapter is built. The listener fires when the total count is
         * at most the last visible position plus 5. For example, with 20 items and last visible
         * position 15, 20 <= 20 triggers onLoadMore.
         */
        public BestSellerAdapter()
        {
            if(RecyclerView_productdetails.getLayoutManager() instanceof GridLayoutManager)
            {
                final GridLayoutManager linearLayoutManager = (GridLayoutManager) RecyclerView_productdetails.getLayoutManager();
                RecyclerView_productdetails.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold))
                        {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            isLoading = true;
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry in list_product1 becomes the loading row; any other entry is a product
            // card.
            return list_product1.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.onLoadMoreListener = mOnLoadMoreListener;
        }

        /**
         * Only view types 0 and 1 are ever produced; any other value would return a null holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder vh = null;
            View view;
            if (viewType == VIEW_TYPE_ITEM)
            {
                view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_card_productpage,parent,false);
                vh = new UserViewHolder(view);
            }
            else if (viewType == VIEW_TYPE_LOADING)
            {
                view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading,parent,false);
                vh = new LoadingViewHolder(view);
            }
            return vh;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            if(holder instanceof UserViewHolder)
            {
                final Bean_ProductDetail pro_id=list_product1.get(position);
                final UserViewHolder userViewHolder = (UserViewHolder) holder;

                userViewHolder.txt_prod_name.setText(pro_id.getProduct_Name());
                // The discount is already trimmed to an integer string. If it is positive, the
                // card shows the discounted price, the original price struck through, and the
                // percent. With no discount and equal prices, it shows one plain price. With no
                // discount but different prices, for example 500 against 450, it strikes through
                // 500 and hides the percent. Prices must parse as integers.
                if(Integer.parseInt(pro_id.getProduct_Discount())>0)
                {
                    userViewHolder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                    userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                    userViewHolder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                    userViewHolder.txt_dsc_prize.setPaintFlags(userViewHolder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    userViewHolder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount()+"%");
                }
                else if(Integer.parseInt(pro_id.getProduct_Prize())==Integer.parseInt(pro_id.getProduct_Price_After_Disc()))
                {
                    userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                    userViewHolder.txt_dsc_prize.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.GONE);

                }
                else
                {
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                    userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                    userViewHolder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                    userViewHolder.txt_dsc_prize.setPaintFlags(userViewHolder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                userViewHolder.txt_shop_name.setText(pro_id.getShop_Name());
                final String mid=pro_id.getImage_Path().toString();
                final String Shopname=pro_id.getShop_Name().toString();
                try
                {
                    // memoryPolicy and skipMemoryCache both bypass Picasso's memory cache, so each
                    // bind loads again from disk or network; a failed load shows the gray
                    // placeholder.
                    Picasso.with(getApplicationContext())
                            .load(mid)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .skipMemoryCache()
                            .error(R.drawable.youshop_gray_128)
                            .fit()
                            .into(userViewHolder.img_product);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }


                // Opens the detail screen with the product id under p_Id, reading list_product at
                // the bound position when tapped.
                userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent in = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                        in.putExtra("p_Id", list_product1.get(position).getProduct_Id().toString());
                        startActivity(in);
                    }
                });


                userViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        // Same share flow as in GridAdapter, with a longer message and a different
                        // chooser title.
                        Picasso.with(getApplicationContext()).load(mid).into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                            {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                String shareBody = "Hey, I just found this awesome product on YouShop App https://play.google.com/store/apps/details?id=com.syvenix.ushop Android App. Check it out : "+pro_id.getProduct_Name()+" Rs."+userViewHolder.txt_pro_prize.getText().toString()+", At Shop : "+Shopname;
                                share.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                                share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                startActivity(Intent.createChooser(share, "Share Product"));
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });

                    }
                });

            }else if (holder instanceof LoadingViewHolder)
            {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // Spinner rows only need the bar set to indeterminate.
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            // Counts list_product1, including any null markers in it.
            return list_product1 == null ? 0 : list_product1.size();
        }

        public void setLoaded() {
            isLoading = false;
        }


        /**
         * Looks up the card's views once per holder so binding does not search the tree again.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder
        {
            private final ImageView img_product;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;
            private TextView txt_shop_name,txt_dsc_prcnt;
            private TextView txt_dsc_prize;
            private TextView txt_pro_prize;
            private TextView txt_prod_name;

            public UserViewHolder(View view)
            {
                super(view);
                img_product=(ImageView)view.findViewById(R.id.img_product);
                txt_shop_name=(TextView)view.findViewById(R.id.txt_shop_name);
                txt_dsc_prize=(TextView)view.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize=(TextView)view.findViewById(R.id.txt_pro_prize);
                txt_prod_name=(TextView)view.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt=(TextView)view.findViewById(R.id.txt_dsc_prcnt);
                img_share=(ImageView)view.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon=(TextView)view.findViewById(R.id.txt_dsc_prize_rpicon);
            }
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder
        {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view)
            {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            }
        }

    }

    /**
     * Sorts list_product in place by CODE. "1" compares discounted prices as text, ascending,
     * ignoring case. "2" reverses that. "3" compares each element's shop id against keyword1
     * alone, ignoring the second element. Text order puts "100" before "99". Any other code
     * returns 0, and because Collections.sort is stable the order stays unchanged.
     */
    private void SortingBy(final String CODE, final String keyword1)
    {
        Collections.sort(list_product, new Comparator<Bean_ProductDetail>()
        {
            @Override
            public int compare( Bean_ProductDetail prod1,  Bean_ProductDetail prod2)
            {
                if (CODE.equals("1"))
                {

                    return prod1.getProduct_Price_After_Disc().compareToIgnoreCase(prod2.getProduct_Price_After_Disc());
                }
                else  if (CODE.equals("2"))
                {

                    return prod2.getProduct_Price_After_Disc().compareToIgnoreCase(prod1.getProduct_Price_After_Disc());
                }
                else  if (CODE.equals("3"))
                {
                    return prod1.getShop_Id().compareToIgnoreCase(keyword1);
                }
                return 0;
            }
        });
        showProducts(list_product1.size());
    }


    /**
     * Sort dialog that cannot be cancelled from outside; it closes through the close icon or by
     * picking an option. Price options reorder list_product and refresh the grid.
     */
    public void ShowShortingDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_shortproduct);
        ImageView img_close=(ImageView)dialog.findViewById(R.id.img_close);
        ImageView img_mvew=(ImageView)dialog.findViewById(R.id.img_mvew);
        ImageView img_lowtohigh=(ImageView)dialog.findViewById(R.id.img_lowtohigh);
        ImageView img_hightolow=(ImageView)dialog.findViewById(R.id.img_hightolow);
        LinearLayout layout_mostviewd=(LinearLayout) dialog.findViewById(R.id.layout_mostviewd);
        LinearLayout layout_hightolow=(LinearLayout)dialog.findViewById(R.id.layout_hightolow);
        LinearLayout layout_lowtohigh=(LinearLayout)dialog.findViewById(R.id.layout_lowtohigh);

        // Shows only the tick for the remembered choice, or no tick if nothing has been chosen.
        if(checkmostv==1)
        {
            img_mvew.setVisibility(View.VISIBLE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        }
        else if(checklow==1)
        {
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.VISIBLE);
            img_hightolow.setVisibility(View.GONE);
        }
        else if(chekhoigh==1)
        {
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.VISIBLE);
        }
        else
        {
            img_mvew.setVisibility(View.GONE);
            img_lowtohigh.setVisibility(View.GONE);
            img_hightolow.setVisibility(View.GONE);
        }

        // Most viewed only records the choice and closes; it does not reorder the list.
        layout_mostviewd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                checkrec=0;
                checkmostv=1;
                checklow=0;
                chekhoigh=0;
                dialog.dismiss();
            }
        });
        layout_hightolow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                checkrec=0;
                checkmostv=0;
                checklow=0;
                chekhoigh=1;
                // The parameter names are swapped, so the subtraction sorts from high to low. For
                // example, prices 300 and 500 put 500 first. Non-integer prices make parseInt
                // throw.
                Collections.sort(list_product, new Comparator<Bean_ProductDetail>()
                {
                    @Override
                    public int compare( Bean_ProductDetail prod2,  Bean_ProductDetail prod1)
                    {

                        return Integer.parseInt(prod1.getProduct_Price_After_Disc()) -Integer.parseInt(prod2.getProduct_Price_After_Disc());


                    }
                });
                showProducts(list_product1.size());
                dialog.dismiss();
            }
        });
        layout_lowtohigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                checkrec=0;
                checkmostv=0;
                checklow=1;
                chekhoigh=0;


                // Sorts from low to high by discounted price parsed as an integer.
                Collections.sort(list_product, new Comparator<Bean_ProductDetail>()
                {
                    @Override
                    public int compare( Bean_ProductDetail prod1,  Bean_ProductDetail prod2)
                    {
                        return Integer.parseInt(prod1.getProduct_Price_After_Disc()) - Integer.parseInt(prod2.getProduct_Price_After_Disc());
                    }
                });
                showProducts(list_product1.size());
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        // Sizing and background are set on the dialog's window after setContentView; the animation
        // style must be set before show.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;

        dialog.show();
    }


    /**
     * Builds the full-screen filter dialog. BrandAdapter lists the groups from list_Filter in
     * listfilterdata, and ColorAdapter lists the selected group's values from list_Filter_Data in
     * listdata. listdata and txt_edittext are stored in fields because retriveFilterData and the
     * row clicks use them later.
     */
    public void ShowFilterData()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_filter_data);
        ImageView btn_Cancel=(ImageView)dialog.findViewById(R.id.btn_Cancel);
        listdata=(ListView)dialog.findViewById(R.id.listdata);
        listdata.setItemsCanFocus(true);
        registerForContextMenu(listdata);

        listfilterdata=(ListView)dialog.findViewById(R.id.listfilterdata);
        listfilterdata.setItemsCanFocus(true);
        registerForContextMenu(listfilterdata);

        TextView button_clear=(TextView) dialog.findViewById(R.id.button_clear);
        txt_edittext=(EditText)dialog.findViewById(R.id.txt_edittext);
        final Button button_apply=(Button)dialog.findViewById(R.id.button_apply);
        CheckBox chk_select_all=(CheckBox)dialog.findViewById(R.id.chk_select_all);

        bAdapter=new BrandAdapter(getApplicationContext(),list_Filter);
        listfilterdata.setAdapter(bAdapter);
        bAdapter.notifyDataSetChanged();

        colorAdapter=new ColorAdapter(getApplicationContext(),list_Filter_Data);
        listdata.setAdapter(colorAdapter);

        colorAdapter.notifyDataSetChanged();
        // Preloads the first group's values only before any filter has been applied and when at
        // least one group exists. Otherwise the right pane keeps whatever group was loaded last.
        if(Param_String.equalsIgnoreCase("") && list_Filter.size()>0)
        {
            String  Filter_Group_Name=list_Filter.get(0).getFilter_Group_Name().toString();
            String Filter_Type=list_Filter.get(0).getFilter_Type().toString();
            retriveFilterData(Filter_Group_Name, Filter_Type);
        }


        // Sets every value of the shown group in memory and in tbl_filterdetails, which apply
        // reads, and redraws.
        chk_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (int i = 0; i < list_Filter_Data.size(); i++)
                {
                    if(b)
                    {
                        list_Filter_Data.get(i).setIsChecked("true");
                    }
                    else
                    {
                        list_Filter_Data.get(i).setIsChecked("false");
                    }
                    UpdateData(list_Filter_Data.get(i).getFilterValue_Id(), list_Filter_Data.get(i).getFilterValue_Name(), list_Filter_Data.get(i).getIsChecked(), 1);
                }
                colorAdapter.notifyDataSetChanged();
            }

        });
        /* Add TextChangeListener for EditText(Search) */
        txt_edittext.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                colorAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the text in Search and runs ColorAdapter's filter on it.
                // Filtering runs in the background and replaces the shown list when done.
                Search = txt_edittext.getText().toString();
                colorAdapter.getFilter().filter(Search);
            }
        });

        // Rebuilds Param_String from scratch: each group with checked values appends a segment
        // through retriveApplyFilterData. If nothing is checked, it stays empty and a snackbar
        // asks for a choice while the dialog stays open. Otherwise it starts the filtered fetch
        // and closes the dialog.
        button_apply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Param_String="";
                for (int i = 0; i < list_Filter.size(); i++)
                {
                    String  Filter_Group_Name=list_Filter.get(i).getFilter_Group_Name().toString();
                    String Filter_Type=list_Filter.get(i).getFilter_Type().toString();
                    retriveApplyFilterData(Filter_Group_Name, Filter_Type);
                }
                if(!Param_String.equalsIgnoreCase(""))
                {
                    // RetriveFilterdProduct strips the final "|" before sending.
                    new RetriveFilterdProduct(Param_String).execute();
                    dialog.dismiss();
                }
                else
                {
                    Snackbar.make(button_apply," Please Select Any Filter Option...", Snackbar.LENGTH_LONG).show();

                }
            }
        });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        // Resets every value of the group at pos to unchecked with mode 0, which also reloads that
        // group into the right pane. It does nothing while list_Filter has no group at pos.
        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(pos<list_Filter.size())
                {
                    String  Filter_Group_Name=list_Filter.get(pos).getFilter_Group_Name();
                    String Filter_Type=list_Filter.get(pos).getFilter_Type();
                    mclick=0;
                    UpdateData(Filter_Group_Name,Filter_Type,"false",mclick);
                }

            }
        });
        // Makes the dialog fill the screen in both directions.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;

        dialog.show();
    }


    /**
     * Adapter for the group names in the filter dialog's left pane. Both list fields refer to the
     * list passed in, and every row is freshly inflated.
     */
    public class BrandAdapter extends BaseAdapter implements Filterable
    {
        private Context mContext;
        View ConvertView;
        private LinearLayout layout_text1;
        TextView textView_AttributeName,textView_AttributeSet;
        CheckBox chk_filter;
        ImageView imageView_delete;
        private ArrayList<Bean_Filter_Atributes> BrandListItem;
        private ArrayList<Bean_Filter_Atributes> BrandListItem1;
        public BrandAdapter(Context context,ArrayList<Bean_Filter_Atributes> list)
        {
            this.mContext = context;
            this.BrandListItem =list;
            this.BrandListItem1= BrandListItem;
        }

        @Override
        public int getCount()
        {
            return BrandListItem.size();
        }
        @Override
        public Object getItem(int i)
        {
            return BrandListItem.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            ConvertView = convertView;
            LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ConvertView = mInflater.inflate(R.layout.list_item_filterdata, null);
            textView_AttributeName = (TextView) ConvertView.findViewById(R.id.txt_filterdata);
            final Bean_Filter_Atributes BrandData =(Bean_Filter_Atributes) BrandListItem.get(position);

            // Colors only the selected group row; the other rows keep the layout's default look
            // because they are freshly inflated.
            if (position == mSelectedItem)
            {
                textView_AttributeName.setTextColor(Color.parseColor("#ec407a"));
                textView_AttributeName.setBackgroundColor(Color.parseColor("#E9E9E9"));

            }


            // Loads the tapped group's values from SQLite into the right pane, remembers the row
            // for clear and highlight, refreshes both lists, and empties the search box. Emptying
            // the box fires the text watcher, and an empty search matches every value.
            ConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    String  Filter_Group_Name=list_Filter.get(position).getFilter_Group_Name().toString();
                    String Filter_Type=list_Filter.get(position).getFilter_Type().toString();
                    retriveFilterData(Filter_Group_Name, Filter_Type);
                    pos=position;
                    mSelectedItem = position;
                    bAdapter.notifyDataSetChanged();
                    colorAdapter.notifyDataSetChanged();
                    txt_edittext.setText("");

                }
            });



            // Rows with an empty group name hide their label.
            if(!BrandListItem.get(position).getFilter_Group_Name().equalsIgnoreCase(""))
            {
                textView_AttributeName.setText(BrandData.getFilter_Group_Name().toString());

            }
            else
            {
                textView_AttributeName.setVisibility(View.GONE);
                if(chk_filter!=null)
                {
                    chk_filter.setVisibility(View.GONE);
                }
            }

            int positions = BrandListItem.size();
            return ConvertView;
        }


        /**
         * Created lazily and stored in the activity field filterBrand. Its performFiltering
         * returns zero results and publishResults only redraws, so searching never changes this
         * list.
         */
        @Override
        public Filter getFilter()
        {
            if(filterBrand==null)
            {
                filterBrand=new SearchFilter();
            }
            return filterBrand;
        }

        private class SearchFilter extends  Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();
                results.count = 0;

                return  results;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results)
            {
                notifyDataSetChanged();

            }


        }


    }

    /**
     * Adapter for one group's values with checkboxes. ColorlistItem is what is shown;
     * ColorlistItem1 keeps the full list that searches read from, so one search does not shrink
     * the next.
     */
    public class ColorAdapter extends BaseAdapter implements Filterable
    {
        private Context mContext;
        TextView textView_AttributeName;
        CheckBox chk_filter;
        private ArrayList<Bean_Filter_Atributes> ColorlistItem;
        private ArrayList<Bean_Filter_Atributes> ColorlistItem1;
        String Sortorder="";
        public ColorAdapter(Context context,ArrayList<Bean_Filter_Atributes> list)
        {
            this.mContext = context;
            this.ColorlistItem =list;
            this.ColorlistItem1=ColorlistItem;
            filtercolor=null;
        }

        @Override
        public int getCount()
        {
            return ColorlistItem.size();
        }
        @Override
        public Object getItem(int i)
        {
            return ColorlistItem.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            View ConvertView = convertView;
            LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ConvertView = mInflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) ConvertView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) ConvertView.findViewById(R.id.chk_filter);
            final Bean_Filter_Atributes ColorData =(Bean_Filter_Atributes) ColorlistItem.get(position);
            ColorData.getFilterValue_Name().toString();
            textView_AttributeName.setText(ColorData.getFilterValue_Name().toString());

            // Detaching the listener before setChecked stops the saved state being restored from
            // counting as a user toggle and calling UpdateData.
            chk_filter.setOnCheckedChangeListener(null);
            chk_filter.setFocusable(false);
            // parseBoolean is true only for "true" in any case, so the empty isChecked written by
            // insertData reads as unchecked.
            Boolean cat1=Boolean.parseBoolean(ColorlistItem.get(position).getIsChecked());
            chk_filter.setChecked(cat1);
            // A toggle updates the in-memory flag and the matching row in tbl_filterdetails, found
            // by value id and name, with mode 1.
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    String FilterValue_Id=ColorlistItem.get(position).getFilterValue_Id().toString();
                    String FilterValue_Name=ColorlistItem.get(position).getFilterValue_Name().toString();
                    if (isChecked)
                    {
                        ColorlistItem.get(position).setIsChecked("true");
                        mclick=1;
                        UpdateData(FilterValue_Id,FilterValue_Name,"true",mclick);
                    } else {
                        ColorlistItem.get(position).setIsChecked("false");
                        mclick=1;
                        UpdateData(FilterValue_Id,FilterValue_Name,"false",mclick);
                    }

                }
            });

            return ConvertView;
        }


        /**
         * Stored in the activity field filtercolor, which each new ColorAdapter resets. A
         * SearchFilter is an inner instance bound to the ColorAdapter that created it.
         */
        @Override
        public Filter getFilter()
        {
            if(filtercolor==null)
            {
                filtercolor=new SearchFilter();
            }
            return filtercolor;
        }

        private class SearchFilter extends  Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();
                final List<Bean_Filter_Atributes> nlist = new ArrayList<>();
                // Because of ||, this branch runs whenever filterString is not null, so the
                // matching loop always runs. An empty search matches every value.
                if (filterString != null || filterString.length() > 0)
                {
                    final List<Bean_Filter_Atributes> list = ColorlistItem1;
                    int count = list.size();

                    for (int i = 0; i < count; i++)
                    {
                        Bean_Filter_Atributes Bestdata=list.get(i);
                        // Case-insensitive substring match on the value name. For example, "re"
                        // keeps Red and Green.
                        if(ColorlistItem1.get(i).getFilterValue_Name().toString().toString().toLowerCase().contains(filterString))
                        {
                            nlist.add(Bestdata);
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();
                }
                else
                {
                    results.values = ColorlistItem;
                    results.count = ColorlistItem.size();
                    notifyDataSetChanged();


                }
                // Overwrites results with the match list whichever branch ran.
                results.values = nlist;
                results.count = nlist.size();
                return  results;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results)
            {

                // publishResults runs on the main thread and swaps in the match list;
                // ColorlistItem1 still holds the full list.
                ColorlistItem = (ArrayList<Bean_Filter_Atributes>) results.values;
                notifyDataSetChanged();
            }


        }
    }

    /**
     * Shows the first count entries of list_product (all of them when fewer) as the grid's pages.
     */
    private void showProducts(int count)
    {
        list_product1.clear();
        list_product1.addAll(list_product.subList(0, Math.min(count, list_product.size())));
        adapter_BestSeller.notifyDataSetChanged();
        adapter_BestSeller.setLoaded();
    }

    /**
     * Drops the final character, for example the trailing "|" of the filter query. An empty string
     * makes substring throw.
     */
    private String removeLastChar(String s)
    {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Drops the last two characters, so "1500" becomes "15". Strings shorter than two characters
     * make substring throw.
     */
    private String removeLasttwoChar(String s)
    {
        return s.substring(0, s.length() - 2);
    }

    /**
     * Writes the bitmap as a PNG under a name stamped with the current time in the app's external
     * pictures folder, then turns it into a content Uri through FileProvider. The authority must
     * match the provider declared in the manifest. PNG is lossless, so the quality value has no
     * effect. An IOException returns null.
     */
    public Uri getLocalBitmapUri(Bitmap bmp){
        Uri bmpUri = null;
        try {
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        // Draws the home item with a badge icon and hides the badge counter, so only the icon
        // shows.
        menuItemHome = menu.findItem(R.id.action_homemenu);

        MenuItemBadge.update(this, menuItemHome, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_home_black_24dp))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));
        TextView tv_counter = MenuItemBadge.getBadgeTextView(menuItemHome);
        tv_counter.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_homemenu:
                Intent in=new Intent(this,MainActivity.class);
                startActivity(in);
                finish();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs before the default back handling; both end this activity.
        finish();
        super.onBackPressed();
    }

    /**
     * Writes one value row with an empty isChecked, which ColorAdapter reads as unchecked. Each
     * call opens and closes its own connection.
     */
    public void insertData(String Filter_GroupId,String Filter_Group_Name ,String Filter_Type,String Sort_Order, String FilterValue_Id,String FilterValue_Name)
    {
        SQLiteDatabase db = new Open_Helper(this).getWritableDatabase();
        ContentValues values = new ContentValues();
        values. put("Filter_GroupId", Filter_GroupId);
        values. put("Filter_Group_Name", Filter_Group_Name );
        values.put("Filter_Type", Filter_Type);
        values.put("Sort_Order", Sort_Order);
        values.put("FilterValue_Id", FilterValue_Id);
        values.put("FilterValue_Name", FilterValue_Name);
        values.put("isChecked", "");

        long l = db.insert("tbl_filterdetails", null, values);
        db.close();

    }

    /**
     * In mode 1 the first two arguments are a value id and name and one row changes. In mode 0 the
     * same two slots carry a group name and type: the clear button passes them, every value row of
     * that group gets the new state, and the right pane is reloaded from SQLite. Any other mode
     * writes nothing.
     */
    public void UpdateData(String FilterValue_Id, String FilterValue_Name, String isChecked, int Xclick)
    {

        SQLiteDatabase db = new Open_Helper(this).getWritableDatabase();
        ContentValues values = new ContentValues();
        // Xclick 1 updates a single filter value, 0 clears a whole filter group
        String whereClause = "FilterValue_Id=? And FilterValue_Name=?";
        String whereClause1 = "Filter_Group_Name=? And Filter_Type=?";
        String[] whereArgs = {String.valueOf(FilterValue_Id), String.valueOf(FilterValue_Name)};
        values.put("isChecked", isChecked);
        if(Xclick==1)
        {
            db.update("tbl_filterdetails", values, whereClause, whereArgs);
        }
        else  if(Xclick==0)
        {
            db.update("tbl_filterdetails", values, whereClause1, whereArgs);
            // Reloading after the update makes the right pane show the reset checkboxes; this
            // needs the dialog's listdata to exist.
            retriveFilterData(FilterValue_Id,FilterValue_Name);
            colorAdapter.notifyDataSetChanged();
        }
        db.close();
    }

    /**
     * Loads every value of one group and type from tbl_filterdetails into list_Filter_Data, then
     * binds a new ColorAdapter to listdata. An empty result leaves the list and adapter unchanged.
     * This must run only after ShowFilterData has set listdata.
     */
    private void retriveFilterData(String p_FilterName, String p_type)
    {

        String whereClause = "Filter_Group_Name=? And Filter_Type=?";
        String[] whereArgs = {String.valueOf(p_FilterName), String.valueOf(p_type)};
        SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
        String[] columns={"id","Filter_GroupId","Filter_Group_Name","Filter_Type","Sort_Order","FilterValue_Id","FilterValue_Name","isChecked"};
        cursor = db.query("tbl_filterdetails", columns, whereClause, whereArgs, null,null,null,null);
        if (cursor.getCount() == 0)
        {
            cursor.close();
        }
        else
        {
            list_Filter_Data.clear();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Bean_Filter_Atributes beanObj = new Bean_Filter_Atributes();
                beanObj.setFilter_GroupId(cursor.getString(cursor.getColumnIndex("Filter_GroupId")));
                beanObj.setFilter_Group_Name(cursor.getString(cursor.getColumnIndex("Filter_Group_Name")));
                beanObj.setFilter_Type(cursor.getString(cursor.getColumnIndex("Filter_Type")));
                beanObj.setSort_Order(cursor.getString(cursor.getColumnIndex("Sort_Order")));
                beanObj.setFilterValue_Id(cursor.getString(cursor.getColumnIndex("FilterValue_Id")));
                beanObj.setFilterValue_Name(cursor.getString(cursor.getColumnIndex("FilterValue_Name")));
                beanObj.setIsChecked(cursor.getString(cursor.getColumnIndex("isChecked")));
                String ratinValue=cursor.getString(cursor.getColumnIndex("isChecked"));
                list_Filter_Data.add(beanObj);
                cursor.moveToNext();
            }
            cursor.close();
            // A new adapter is built because a finished search may have left the old one showing a
            // filtered copy rather than list_Filter_Data.
            colorAdapter=new ColorAdapter(getApplicationContext(),list_Filter_Data);
            listdata.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();
        }
        db.close();

    }
    /**
     * Appends one Param_String segment for a group if any of its values are checked. The SQL
     * matches the text 'true' exactly. Groups with nothing checked add nothing.
     */
    private void retriveApplyFilterData(String p_FilterName, String p_type)
    {

        String whereClause = "Filter_Group_Name=? And Filter_Type=? And isChecked='true'";
        String[] whereArgs = {String.valueOf(p_FilterName), String.valueOf(p_type)};
        SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
        String[]  columns={"id","Filter_GroupId","Filter_Group_Name","Filter_Type","Sort_Order","FilterValue_Id","FilterValue_Name","isChecked"};
        cursor = db.query("tbl_filterdetails", columns, whereClause, whereArgs, null,null,null,null);


        if (cursor.getCount() != 0)
        {
            String Pstring="";
            String Filter_name="";
            String Filter_Value="";


            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                Bean_Filter_Atributes beanObj = new Bean_Filter_Atributes();
                String ratinValue=cursor.getString(cursor.getColumnIndex("isChecked"));
                String Filter_GroupId=cursor.getString(cursor.getColumnIndex("Filter_GroupId"));
                String Filter_Group_Name=cursor.getString(cursor.getColumnIndex("Filter_Group_Name"));
                String  Filter_Type=cursor.getString(cursor.getColumnIndex("Filter_Type"));
                String  Sort_Order=cursor.getString(cursor.getColumnIndex("Sort_Order"));
                String  FilterValue_Id=cursor.getString(cursor.getColumnIndex("FilterValue_Id"));
                String  FilterValue_Name=cursor.getString(cursor.getColumnIndex("FilterValue_Name"));
                // Builds ",3,7" from ids 3 and 7; the leading comma is cut below.
                Filter_Value=Filter_Value+","+FilterValue_Id;
                // Every row shares the group and type from the where clause, so keeping the last
                // one is enough.
                Filter_name=Filter_Group_Name+"@"+Filter_Type+"=";
                cursor.moveToNext();

            }
            cursor.close();
            if(!Filter_Value.equals(""))
            {
                Filter_Value = Filter_Value.substring(1, Filter_Value.length());
            }
            // For example, group Size, type List and ids 3 and 7 append "Size@List=3,7|".
            Pstring=Filter_name+Filter_Value+"|";
            Param_String=Param_String+Pstring;


        }
        else
        {
            cursor.close();
        }
        db.close();


    }

    /**
     * Sends the built filter query to the server and replaces list_product with the filtered
     * products, behind a progress dialog.
     */
    private class RetriveFilterdProduct extends AsyncTask<String, Integer, String>
    {

        private ProgressDialog dialog;
        private String cat_id="",bid="",Sid="",colorid="";
        private String param="";

        public RetriveFilterdProduct(String fparm)
        {
            // Strips the final "|" of the last segment; an empty query would make substring throw.
            this.param=removeLastChar(fparm);

        }

        @Override
        protected void onPreExecute()
        {
            // Built in onPreExecute on the main thread and dismissed first thing in onPostExecute.
            dialog = new ProgressDialog(Activity_Endless_ProductLoading.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params)
        {

            String resresult = "";
            UshopParser sc1 = new UshopParser("RetriveFilterdProduct");
            // Sends the trimmed query with a fixed first argument; the reply comes back as text
            // for onPostExecute to parse.
            resresult = (String.valueOf(sc1.RetriveFilterdProduct(String.valueOf(1),param)));
            return resresult;

        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            dialog.dismiss();
            try
            {
                String strjson = String.valueOf(s);
                JSONObject mainobj=new JSONObject(String.valueOf(strjson));

                JSONArray jarry=mainobj.getJSONArray("Table");

                // No matches keeps the current grid, shows a snackbar and reopens the filter
                // dialog. Param_String is no longer empty, so the right pane keeps its last group.
                if (jarry.length()==0)
                {
                    Snackbar.make(btn_filter,"No Filtered Product Found Found..!!", Snackbar.LENGTH_LONG).show();
                    ShowFilterData();
                }
                else
                {
                    // Replaces the whole list. Unlike the first load, the server order is kept,
                    // and no earlier sort choice is applied again.
                    list_product.clear();


                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject jobj1 = jarry.getJSONObject(i);
                        Bean_ProductDetail beanObj = new Bean_ProductDetail();
                        beanObj.setProduct_Id(jobj1.getString("Product_Id"));
                        beanObj.setShop_Id(jobj1.getString("Shop_Id"));
                        beanObj.setShop_Name(jobj1.getString("Shop_Name"));
                        beanObj.setProduct_Name(jobj1.getString("Product_Name"));
                        beanObj.setProduct_Description(jobj1.getString("Product_Description"));
                        beanObj.setProductBrand_Id(jobj1.getString("ProductBrand_Id"));
                        beanObj.setBrand_Name(jobj1.getString("Brand_Name"));
                        beanObj.setColor_Name(jobj1.getString("Color_Name"));
                        beanObj.setProduct_Prize(jobj1.getString("Product_Prize"));
                        // Discounts are trimmed the same way as in the first load, so the
                        // adapter's parseInt sees the same form.
                        beanObj.setProduct_Discount(removeLasttwoChar(jobj1.getString("Product_Discount")));
                        beanObj.setImage_Path(jobj1.getString("Image_Path"));
                        beanObj.setProduct_Price_After_Disc(jobj1.getString("Product_Price_After_Disc"));

                        String gimg = jobj1.getString("Image_Path");

                        list_product.add(beanObj);


                    }

                    showProducts(ITEMS_PPAGE);


                }
            }
            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(),"Error While Loding Data, Please Try Again..!",Toast.LENGTH_LONG).show();
            }
        }
    }


}
