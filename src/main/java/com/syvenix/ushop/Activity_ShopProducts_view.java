/*
 * Lists one shop's products in a two-column RecyclerView, with text search and per-product
 * sharing. onCreate reads the "Shop_Id" and "PCAT_id" extras and starts one of two AsyncTasks.
 * Each task fetches through UshopParser off the main thread, parses the "Table" JSON array into
 * the shared list_product, reverses it and refreshes the RecyclerView. BestSellerAdapter keeps no
 * list of its own: it reads count and items through GridAdapter, whose SearchFilter swaps in the
 * matching items as the user types. Sharing loads the image with Picasso, saves it as a PNG and
 * sends it through a FileProvider URI.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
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
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.bumptech.glide.Glide;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as an AbsListView scroll listener whose onScroll keeps a page counter and starts
 * another fetch when the end of the list comes near.
 */
public class Activity_ShopProducts_view extends AppCompatActivity implements AbsListView.OnScrollListener {
    private GridView my_gridview;
    private static final int ITEMS_PPAGE = 20;
    /**
     * How many items may remain below the visible ones before onScroll asks for the next page; the
     * one-argument constructor can override it.
     */
    private int visibleThreshold=5;
    /**
     * Page counter, raised once each time onScroll sees the item total grow.
     */
    private int currentPage=0;
    /**
     * Item total last seen by onScroll; a larger total means a requested page has arrived.
     */
    private int previousTotal=0;
    /**
     * True while a page request is outstanding; it starts true so that the first growth of the
     * total counts as a finished load.
     */
    private boolean loading=true;
    /**
     * Shared by both fetch tasks and both adapters: the tasks clear and refill it, and GridAdapter
     * starts out holding this same list object, so refilled data reaches the RecyclerView without
     * new adapters.
     */
    private ArrayList<Bean_ProductDetail> list_product=new ArrayList<Bean_ProductDetail>();
    private GridAdapter gAdapter;
    /**
     * Cached SearchFilter, created on the first GridAdapter.getFilter call and reused afterwards.
     */
    private Filter filter;
    private EditText txt_search;
    private String Shop_Id = "";
    private String searchtext = "";
    private GetUserInfo userInfo;
    private GridView list_grid;
    private ProgressBar imgprogressbar;
    private GridAdapter CircleAdapter;
    private String id = "";
    private LinearLayout layout_filter;
    private String mName = "";
    private BestSellerAdapter adapter_BestSeller;
    private LinearLayout layout_loading;
    private RecyclerView RecyclerView_productdetails;
    private MenuItem menuItemHome ;
    /**
     * Picasso holds a Target only weakly, so the share callback is kept here to stop it being
     * collected before the bitmap arrives; each share tap replaces it.
     */
    private Target shareTarget;

    /**
     * The system builds the activity through this no-argument constructor.
     */
    public Activity_ShopProducts_view(){ }

    public Activity_ShopProducts_view(int visibleThreshold)
    {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_womencategary_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        userInfo = new GetUserInfo(this);
        Shop_Id = getIntent().getStringExtra("Shop_Id");
        mName = getIntent().getStringExtra("PCAT_id");

        // The "PCAT_id" extra must be present, since equalsIgnoreCase on a null would throw. A
        // non-empty value fetches one category through RetriveRetailerProductList; an empty one
        // fetches the whole shop.
        if(!mName.equalsIgnoreCase(""))
        {
            // The task starts before the views below are looked up. This works because
            // onPostExecute is posted to the main thread and runs only after onCreate returns. The
            // retailer task's onPreExecute, however, runs at once to show its dialog.
            new RetriveRetailerProductList(Shop_Id,mName).execute();
        }
        else
        {
            new RetriveproductDetailList(Shop_Id).execute();
        }

        txt_search = (EditText)findViewById(R.id.txt_search);
        layout_loading=(LinearLayout) findViewById(R.id.layout_loading);
        RecyclerView_productdetails=(RecyclerView) findViewById(R.id.RecyclerView_productdetails);
        adapter_BestSeller=new BestSellerAdapter();
        // GridAdapter is never attached to a view here; it only serves as the filtered data source
        // that BestSellerAdapter reads from.
        gAdapter = new GridAdapter(getApplicationContext(), list_product);
        GridLayoutManager layoutManager =new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager (layoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);
        RecyclerView_productdetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        txt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters on the whole text. Filter works asynchronously and drops
                // pending requests, so only the latest text reaches publishResults.
                searchtext = txt_search.getText().toString();
                gAdapter.getFilter().filter(searchtext);
            }
            @Override
            public void afterTextChanged(Editable s) {
                gAdapter.notifyDataSetChanged();
            }
        });

        // Shows the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.homemenu, menu);
        menuItemHome =menu.findItem(R.id.action_homemenu);
        // Builds the home icon with a badge; the badge text is hidden right after, so only the
        // tinted icon shows.
        MenuItemBadge.update(Activity_ShopProducts_view.this, menuItemHome, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(Activity_ShopProducts_view.this, R.drawable.ic_home_black_24dp))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));

        TextView BadgeText =	MenuItemBadge.getBadgeTextView(menuItemHome);
        BadgeText.setVisibility(View.GONE);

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
                // Opens MainActivity and finishes this screen, so it is not left on the back
                // stack.
                Intent mnIntnt = new Intent(Activity_ShopProducts_view.this,MainActivity.class);
                startActivity(mnIntnt);
                finish();
                return true;

            // Any other item is reported as handled, without taking any action.
            default:

                return true;
        }

    }


    @Override
    public void onBackPressed()
    {
        Activity_ShopProducts_view.this.finish();
        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // While a request is in flight, a grown total means its page has landed: the flag clears,
        // the new total is remembered and the page counter advances.
        if(loading)
        {
            if (totalItemCount > previousTotal)
            {
                loading = false;
                previousTotal = totalItemCount;
                currentPage++;
            }

        }
        // Fetches the next page when the unseen items below the window are no more than
        // visibleThreshold past the first visible position. For example, a total of 20 with 6
        // visible, the first visible at 10 and a threshold of 5 gives 14 <= 15, so page
        // currentPage+1 is requested and loading blocks repeat requests.
        if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold )))
        {
            new RetriveproductDetailList(Shop_Id).execute(String.valueOf(currentPage+1));
            loading = true;
        }
    }

    /**
     * BaseAdapter over product rows with a Filterable search. ProductListItem is the list
     * currently shown, and ProductListItem1 is the full list that filtering always searches.
     */
    private class GridAdapter extends BaseAdapter implements Filterable {
        private ArrayList<Bean_ProductDetail> ProductListItem;
        private Context mContext;
        private ArrayList<Bean_ProductDetail> ProductListItem1;

        GridAdapter(Context mContext, ArrayList<Bean_ProductDetail> ProductTypes)
        {
            this.mContext = mContext;
            this.ProductListItem = ProductTypes;
            // Both fields start as the same list object passed in, which in this activity is
            // list_product. After a filter runs, ProductListItem points at a new result list,
            // while ProductListItem1 still refers to the full one.
            this.ProductListItem1 = ProductListItem;
        }

        public int getCount() {
            return ProductListItem.size();
        }

        public Object getItem(int position)
        {
            return ProductListItem.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Inflates a fresh row on every call and fills in the name, prices and image of the
         * product at that position.
         */
        public View getView(final int position, View view, ViewGroup parent)
        {
            final Bean_ProductDetail pro_id  = ProductListItem.get(position);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_product_page, null);
            ImageView img_product = (ImageView)view.findViewById(R.id.img_product);
            ImageView img_edit = (ImageView)view.findViewById(R.id.img_edit_product);
            TextView txt_dsc_prize = (TextView)view.findViewById(R.id.txt_dsc_prize);
            final TextView txt_pro_prize = (TextView)view.findViewById(R.id.txt_pro_prize);
            TextView txt_prod_name = (TextView)view.findViewById(R.id.txt_prod_name);
            TextView txt_dsc_prcnt = (TextView)view.findViewById(R.id.txt_dsc_prcnt);
            ImageView img_share = (ImageView)view.findViewById(R.id.img_share);
            final TextView txt_dsc_prize_rpicon = (TextView)view.findViewById(R.id.txt_dsc_prize_rpicon);
            txt_prod_name.setText(pro_id.getProduct_Name());

            // The discount is trimmed by removeLasttwoChar before parsing, so what remains must be
            // an integer. For example, "1500" gives 15, which is above zero, so the discounted
            // price shows with the original struck through, next to the untrimmed discount text
            // plus "%".
            if (Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount())) > 0) {
                txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                txt_dsc_prize.setText(pro_id.getProduct_Prize());
                txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_dsc_prcnt.setText(pro_id.getProduct_Discount() +"%");
            }
            else {

                    // With no positive discount, only the regular price shows and all discount
                    // views are hidden.
                    txt_pro_prize.setText(pro_id.getProduct_Prize());
                    txt_dsc_prize.setVisibility(View.GONE);
                    txt_dsc_prcnt.setVisibility(View.GONE);
                    txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }
            final String mid=  pro_id.getImage_Path().toString();
            final String Shopname =  pro_id.getShop_Name().toString();
            try
            {
                // Picasso loads asynchronously, and the launcher icon replaces a failed image; the
                // catch only covers errors thrown while the request is being set up.
                Picasso.with(getApplicationContext()).load(mid).skipMemoryCache().error(R.mipmap.ic_launcher).into(img_product);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            img_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    try {
                        // Registers the image path with the media store first; a missing file is
                        // only printed, and the share still goes ahead.
                        MediaStore.Images.Media.insertImage(getContentResolver(), mid, "", null);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The bitmap is loaded again for sharing, and the chooser opens only once it
                    // arrives; a failed load does nothing.
                    Picasso.with(getApplicationContext()).load(mid).into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            // The price is taken from the row's price text as displayed, which is
                            // the discounted price when a discount applies.
                            String shareBody = "Hey, I just found this awesome product on @examplestoreapp. Check it out : "+pro_id.getProduct_Name()+" Rs."+txt_pro_prize.getText().toString()+", At Shop : "+Shopname;
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "You Shop");
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            // The stream URI is null when saving the PNG fails.
                            intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(intent, "Share Image"));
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
            return view;
        }

        @Override
        public Filter getFilter()
        {
            if (filter == null)
            {
                filter = new SearchFilter();
            }

            return filter;
        }

        /**
         * As with any android.widget.Filter, performFiltering runs on a worker thread and
         * publishResults runs on the main thread.
         */
        private class SearchFilter extends Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // The query and each field are both lower-cased, so matching ignores case.
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();

                ArrayList<Bean_ProductDetail> filteredItems = new ArrayList<Bean_ProductDetail>();

                // A non-null query always takes this branch. An empty query keeps every item,
                // because every string contains the empty string, so clearing the box restores the
                // full list.
                if (constraint != null || constraint.length() > 0)
                {
                    // Each product is added at most once, because the else-if chain stops at the
                    // first field that contains the query. The fields are checked in this order:
                    // name, code, category, price, id, discounted price, discount, colour, brand,
                    // description. The code is read through list_product, which is the same list
                    // object as ProductListItem1 here.
                    for (int i = 0; i < ProductListItem1.size(); i++)
                    {
                        Bean_ProductDetail pizza = ProductListItem1.get(i);
                        String PName = ProductListItem1.get(i).getProduct_Name().toString();
                        String Category_Name = ProductListItem1.get(i).getCategory_Name().toString();
                        if (PName.toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(list_product.get(i).getProduct_Code().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(Category_Name.toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getProduct_Prize().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getProduct_Id().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getProduct_Price_After_Disc().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getProduct_Discount().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getColor_Name().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getBrand_Name().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }
                        else if(ProductListItem1.get(i).getProduct_Description().toString().toLowerCase().contains(constraint))
                        {
                            filteredItems.add(pizza);
                        }

                    }
                    result.count = filteredItems.size();
                    result.values = filteredItems;

                }else{
                    result.values = ProductListItem;
                    result.count = ProductListItem.size();
                    notifyDataSetChanged();
                }

                return result;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Replaces the shown list with the result and refreshes both adapters.
                // BestSellerAdapter needs its own notify, since it reads count and items through
                // this adapter.
                ProductListItem = (ArrayList<Bean_ProductDetail>) results.values;
                notifyDataSetChanged();
                adapter_BestSeller.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external pictures folder, under a name built from
     * the current time in milliseconds. It then returns a FileProvider content URI for the given
     * authority; any IOException is printed and null is returned.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
                File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(this,"com.syvenix.ushop.provider", file);

        } catch (IOException e) {
            e.printStackTrace();

        }
        return bmpUri;

    }

    // Drops the last two characters of the value
    private String removeLasttwoChar(String str) {

        // The value needs at least two characters: "ab" gives an empty string, and a one-character
        // value makes substring throw StringIndexOutOfBoundsException.
        return str.substring(0,str.length()-2);
    }

    /**
     * RecyclerView adapter for the visible grid. It keeps no data of its own and maps positions
     * straight onto GridAdapter, so it always shows the current filter result.
     */
    private class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.MyViewHolder> {

        /**
         * Looks up the card's views once per inflated card, so binding needs no further lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder  {

            private  TextView txt_shop_name,txt_dsc_prize,txt_dsc_prcnt,txt_pro_prize,txt_prod_name, txt_dsc_prize_rpicon;
            private  ImageView img_share;
            private  final ImageView img_product;
            private  final ProgressBar imgprogressbar;

            public MyViewHolder(View view) {
                super(view);
                imgprogressbar=(ProgressBar) view.findViewById(R.id.imgprogressbar);
                img_product = (ImageView)view.findViewById(R.id.img_product);
                txt_shop_name = (TextView)view.findViewById(R.id.txt_shop_name);
                txt_dsc_prize = (TextView)view.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize = (TextView)view.findViewById(R.id.txt_pro_prize);
                txt_prod_name = (TextView)view.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt = (TextView)view.findViewById(R.id.txt_dsc_prcnt);
                img_share = (ImageView)view.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon = (TextView)view.findViewById(R.id.txt_dsc_prize_rpicon);

            }
        }

        @Override
        public BestSellerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_card_productpage, null);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final BestSellerAdapter.MyViewHolder holder, final int position) {
            // Items come from gAdapter, so positions refer to the filtered list.
            final Bean_ProductDetail pro_id  = (Bean_ProductDetail) gAdapter.getItem(position);
            holder.txt_prod_name.setText(pro_id.getProduct_Name());

            // Same discount rule as GridAdapter.getView. Cards are recycled, so each branch sets
            // every visibility and the strike-through flag explicitly; otherwise a card bound
            // earlier with a discount would carry its state over.
            if (Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount())) > 0) {
                holder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                holder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount() +"%");
                holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
            }
            else {
                // With no positive discount, equal integer prices mean there is no reduction: only
                // the price shows and the strike-through is cleared. Both values must parse as
                // integers, or NumberFormatException is thrown.
                if(Integer.parseInt(pro_id.getProduct_Prize())==Integer.parseInt(pro_id.getProduct_Price_After_Disc()))
                {
                    holder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                    holder.txt_dsc_prize.setVisibility(View.GONE);
                    holder.txt_dsc_prcnt.setVisibility(View.GONE);
                    holder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
                    holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                else
                {
                    // The prices differ even though no discount percent applies, for example 500
                    // and 450: 450 is shown with 500 struck through, and the percent label stays
                    // hidden.
                    holder.txt_dsc_prcnt.setVisibility(View.GONE);
                    holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                    holder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                    holder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                    holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
            holder.txt_shop_name.setText((pro_id.getShop_Name()));
            final String mid=  pro_id.getImage_Path().toString();
            final String Shopname =  pro_id.getShop_Name().toString();
            try {
                // NO_CACHE and NO_STORE make Picasso skip reading and writing its memory cache, so
                // every bind loads the image again. fit() waits until the view is measured and
                // scales the image to it.
                Picasso.with(getApplicationContext()).load(mid).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .skipMemoryCache()
                        .error(R.drawable.youshop_gray_128).fit().into(holder.img_product);
                holder.img_product.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Tapping a card opens the detail screen and passes the product id as "p_Id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                    intent.putExtra("p_Id", pro_id.getProduct_Id().toString());
                    startActivity(intent);
                }
            });

            holder.img_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Same share path as the grid row: the target is kept in shareTarget, the
                    // chooser opens once the bitmap has loaded, and a failed load does nothing.
                    Picasso.with(getApplicationContext()).load(mid).into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            // The price is taken from the card's text as displayed.
                            String shareBody = "Hey, I just found this awesome product on YouShop App https://play.google.com/store/apps/details?id=com.syvenix.ushop "+"Check it out : "+pro_id.getProduct_Name()+" Rs."+holder.txt_pro_prize.getText().toString()+", At Shop : "+Shopname;
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "You Shop");
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(intent, "Share Image"));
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

        }

        @Override
        public int getItemCount() {
            // The count follows gAdapter, so after filtering the grid shrinks to the matches.
            return gAdapter.getCount();
        }
    }

    /**
     * Fetches every product of one shop; the result replaces the contents of list_product.
     */
    private class RetriveproductDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog mDialog;
        private String Shop_id = "";
        private String bCity = "";
        private String mCatId = "";

        public RetriveproductDetailList(String shopId)
        {
            Shop_id = shopId;
            // The user's based city is read from userInfo when the task is built, on the calling
            // thread.
            bCity = userInfo.getBasedcity();
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // A null reply becomes the text "null" through String.valueOf, which then fails JSON
            // parsing in onPostExecute.
            Object str = new UshopParser("RetriveProductList").RetriveProductList("2", "", Shop_id, "", bCity);
            // Glide requires clearDiskCache to be called off the main thread, which is why it runs
            // here in doInBackground.
            Glide.get(Activity_ShopProducts_view.this).clearDiskCache();
            return String.valueOf(str);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // The list is cleared before parsing, so a failed parse leaves only the rows added
            // before the failure, in unreversed order.
            list_product.clear();
            try
            {
                String json_string = String.valueOf(result);
                JSONObject json = new JSONObject(String.valueOf(json_string));
                JSONArray jsonarray = json.getJSONArray("Table");
                // An empty "Table" array shows a message and closes the screen.
                if (jsonarray.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else
                {
                    // Every listed key must exist, since getString throws JSONException for a
                    // missing key. This task does not read Product_Code, Category_Name or Active.
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject obj = jsonarray.getJSONObject(i);
                        Bean_ProductDetail pro_det=new Bean_ProductDetail();
                        pro_det.setProduct_Id(obj.getString("Product_Id"));
                        pro_det.setShop_Id(obj.getString("Shop_Id"));
                        pro_det.setShop_Name(obj.getString("Shop_Name"));
                        pro_det.setProduct_Name(obj.getString("Product_Name"));
                        pro_det.setProduct_Description(obj.getString("Product_Description"));
                        pro_det.setProductBrand_Id(obj.getString("ProductBrand_Id"));
                        pro_det.setBrand_Name(obj.getString("Brand_Name"));
                        pro_det.setColor_Name(obj.getString("Color_Name"));
                        pro_det.setProduct_Prize(obj.getString("Product_Prize"));
                        pro_det.setProduct_Discount(obj.getString("Product_Discount"));
                        pro_det.setImage_Path(obj.getString("Image_Path"));
                        pro_det.setProduct_Price_After_Disc(obj.getString("Product_Price_After_Disc"));
                        obj.getString("Image_Path");
                        list_product.add(pro_det);
                    }

                    // Reversed, so the last row of the reply is shown first.
                    Collections.reverse(list_product);
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                    layout_loading.setVisibility(View.GONE);
                    RecyclerView_productdetails.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e) {
                // Any failure, such as bad JSON or a missing key, hides the loading view and shows
                // a message instead of crashing.
                e.getMessage();
                adapter_BestSeller.notifyDataSetChanged();
                layout_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to load products", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches one category's products for the shop. Unlike RetriveproductDetailList, it blocks the
     * screen with a progress dialog and keeps the screen open when the result is empty.
     */
    private class RetriveRetailerProductList extends AsyncTask<String, Integer, String> {
        private ProgressDialog mDialog;
        private String mcatid="",mShopid="",bCity="";
        public RetriveRetailerProductList(String Shop_id, String catid)
        {
            this.mShopid=Shop_id;
            this.mcatid=catid;
            bCity = userInfo.getBasedcity();
        }

        protected void onPreExecute()
        {
            // The dialog is created and shown on the main thread before the request starts, and it
            // is dismissed first thing in onPostExecute.
            mDialog = new ProgressDialog(Activity_ShopProducts_view.this);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Please wait...");
            mDialog.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... arg0) {

            // Same parser call as the shop-wide task, but with "16" and the category id; the Glide
            // disk cache is not cleared here.
            Object str = new UshopParser("RetriveProductList").RetriveProductList("16", "", mShopid, mcatid,bCity);
            return String.valueOf(str);

        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mDialog.dismiss();
            list_product.clear();
            try {
                String json_string = String.valueOf(result);
                JSONObject json = new JSONObject(String.valueOf(json_string));
                JSONArray jsonarray = json.getJSONArray("Table");
                // An empty result only shows a message: the screen stays open and the loading view
                // stays visible.
                if (jsonarray.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject obj = jsonarray.getJSONObject(i);
                        Bean_ProductDetail pro_det=new Bean_ProductDetail();
                        pro_det.setProduct_Id(obj.getString("Product_Id"));
                        pro_det.setShop_Id(obj.getString("Shop_Id"));
                        pro_det.setShop_Name(obj.getString("Shop_Name"));
                        pro_det.setProduct_Name(obj.getString("Product_Name"));
                        pro_det.setProduct_Description(obj.getString("Product_Description"));
                        pro_det.setProductBrand_Id(obj.getString("ProductBrand_Id"));
                        pro_det.setBrand_Name(obj.getString("Brand_Name"));
                        pro_det.setColor_Name(obj.getString("Color_Name"));
                        pro_det.setProduct_Prize(obj.getString("Product_Prize"));
                        pro_det.setProduct_Discount(obj.getString("Product_Discount"));
                        pro_det.setImage_Path(obj.getString("Image_Path"));
                        pro_det.setProduct_Price_After_Disc(obj.getString("Product_Price_After_Disc"));
                        // Also reads Product_Code, Category_Name and Active; the search filter
                        // matches on the first two.
                        pro_det.setProduct_Code(obj.getString("Product_Code"));
                        pro_det.setCategory_Name(obj.getString("Category_Name"));
                        pro_det.setActive(obj.getString("Active"));
                        obj.getString("Image_Path");
                        list_product.add(pro_det);

                    }

                    // Reversed like the shop-wide list, so the last row of the reply comes first.
                    Collections.reverse(list_product);
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                    layout_loading.setVisibility(View.GONE);
                    RecyclerView_productdetails.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e) {
                e.getMessage();
                adapter_BestSeller.notifyDataSetChanged();
                layout_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to load products", Toast.LENGTH_LONG).show();
            }

        }
    }

}
