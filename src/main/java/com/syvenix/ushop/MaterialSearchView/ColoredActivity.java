/*
 * Searches products from a toolbar search box and shows the matches in a two-column grid. Each
 * non-empty keystroke starts ShowSearchData, which fetches suggestion rows for the typed text and
 * the user's based city and passes them to the search view. Submitting a query starts
 * RetriveSearchProduct, which parses the server's "Table" array into list_product and refreshes
 * the grid. SearchproductAdapter binds list_product, shows discount pricing, opens a detail screen
 * on tap and shares a product image through getLocalBitmapUri. Both tasks read the city from
 * userInfo, so userInfo must be created in onCreate before any listener can start a task.
 */
package com.syvenix.ushop.MaterialSearchView;

import android.app.Activity;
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
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Activity_Search_Home;
import com.syvenix.ushop.Activity_product_detail_view;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Bean_SearchData;
import com.syvenix.ushop.Listner.MyScroller;
import com.syvenix.ushop.Listner.OnLoadMoreListener;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.R;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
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

public class ColoredActivity extends AppCompatActivity {

    private MaterialSearchView searchView;
    /**
     * Supplies the based city that both server requests send. Each task reads it in its
     * constructor, so it must be set before any search starts.
     */
    private GetUserInfo userInfo;

    //Product Recycleview
    private RecyclerView RecyclerView_productdetails;
    private ColoredActivity.SearchproductAdapter adapter_BestSeller;
    /**
     * list_product holds the full parsed result of the last product search, in reversed server
     * order, and is the list the adapter counts and binds. list_product1 is the paged copy that
     * the load-more callback grows ten rows at a time from list_product.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();
    private ArrayList<Bean_ProductDetail> list_product1 = new ArrayList<Bean_ProductDetail>();
    //Search List
    private ArrayList<Bean_SearchData> list_searchdata = new ArrayList<Bean_SearchData>();

    private Activity_Search_Home.BrandAdapter bAdapter;
    private Activity_Search_Home.ShopAdapter sAdapter;

    private String Parent_CategoryId = "";

    private LinearLayout layout_filter;

    private MaterialBadgeTextView btn_filter, btn_short;

    private String maincatid = "";

    private LinearLayout layout_search;

    private ShowSearchData searchDataTask;

    private Target shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colored);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        userInfo=new GetUserInfo(ColoredActivity.this);

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        // Voice input is turned off in the view, but onActivityResult still accepts recognizer
        // results sent back with request code 9999.
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Empty submits are ignored. Each real submit builds a new task because an
                // AsyncTask instance can be executed only once.
                if (!query.equalsIgnoreCase("")) {

                    // Echoes the query in a Snackbar anchored to R.id.container, then starts the
                    // product search, which shows its own blocking progress dialog.
                    Snackbar.make(findViewById(R.id.container), "Query: " + query, Snackbar.LENGTH_LONG).show();
                    new RetriveSearchProduct(query).execute();
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change starts a request with its own progress dialog. The
                // earlier request is cancelled and its dialog closed, so only the latest response
                // sets the suggestions.
                if (!newText.equalsIgnoreCase("")) {
                    if (searchDataTask != null) {
                        searchDataTask.cancel(false);
                        searchDataTask.dialog.dismiss();
                    }
                    searchDataTask = new ShowSearchData(newText);
                    searchDataTask.execute();
                }

                return false;
            }
        });

        searchView.setSubmitOnClick(true);

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_search_productdetails);
        adapter_BestSeller = new ColoredActivity.SearchproductAdapter(ColoredActivity.this);

        // Two columns, so each product card normally takes half the width.
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_productdetails.setLayoutManager(layoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);
        // MyScroller decides when to call show and hide. show slides layout_filter back to its
        // resting position, and hide moves it down by its own height so it leaves through the
        // bottom edge. Decelerate on entry and accelerate on exit make the motion ease in the
        // direction of travel.
        RecyclerView_productdetails.setOnScrollListener(new MyScroller() {
            @Override
            public void show() {
                layout_filter.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .start();
            }

            @Override
            public void hide() {
                layout_filter.animate()
                        .translationY(layout_filter.getHeight())
                        .setInterpolator(new AccelerateInterpolator(2))
                        .start();
            }
        });
        // Paging works on list_product1. It appends a null placeholder and announces the insertion
        // at the last index, then waits 5000 ms. It removes the placeholder and copies the next
        // ten entries of list_product into the same positions. For example, with 10 rows shown,
        // the null goes to index 10 and rows 10 to 19 are copied. list_product must hold at least
        // index plus ten entries, or get throws IndexOutOfBoundsException.
        adapter_BestSeller.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More rows are added only while list_product1 is no larger than the full result
                // list. Otherwise the user just sees a completion toast.
                if (list_product1.size() <= list_product.size()) {
                    list_product1.add(null);
                    adapter_BestSeller.notifyItemInserted(list_product1.size() - 1);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The placeholder is removed first so that index below equals the
                            // count of real rows. notifyItemRemoved uses the new size, which is
                            // the placeholder's old position.
                            list_product1.remove(list_product1.size() - 1);
                            adapter_BestSeller.notifyItemRemoved(list_product1.size());
                            //Generating more data
                            int index = list_product1.size();
                            int end = index + 10;
                            for (int i = index; i < end; i++) {
                                list_product1.add(i, list_product.get(i));
                            }
                            adapter_BestSeller.notifyDataSetChanged();
                            // Clears the adapter's isLoading flag after the new rows have been
                            // announced.
                            adapter_BestSeller.setLoaded();
                        }
                    }, 5000);
                } else {
                    Toast.makeText(ColoredActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow behaves like the back key. Every other item also returns true and
        // is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view is linked to the toolbar menu item here. This relies on searchView
        // having already been assigned in onCreate.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_menu_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 9999 with RESULT_OK is handled here; anything else goes to the superclass.
        // The first non-empty recognition match is put into the search box. The false argument
        // leaves it unsubmitted so the user can edit it first.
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
     * Drops the last two characters, so "12345" becomes "123". A string shorter than two
     * characters throws StringIndexOutOfBoundsException. In onPostExecute the catch swallows
     * it and stops parsing at that row.
     */
    private String removeLasttwoChar(String line) {
        return line.substring(0, line.length() - 2);
    }


    /**
     * Captures the keyword and the city on the UI thread at construction. It performs the request
     * in doInBackground and updates the lists and views in onPostExecute on the UI thread.
     */
    private class RetriveSearchProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String search_keyword = "";
        private String bCity = "";

        public RetriveSearchProduct(String search_keyword) {
            this.search_keyword = search_keyword;
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            // A modal dialog that outside touches cannot dismiss. onPostExecute dismisses it
            // before it does anything else, so it closes even when parsing fails.
            dialog = new ProgressDialog(ColoredActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // String.valueOf turns a null result into the text "null". new JSONObject then rejects
            // that text, and the catch absorbs the error.
            return String.valueOf(new UshopParser("ProductSearch").RetriveProductSearch(search_keyword, bCity));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            // The previous results are discarded before parsing, so a failed parse still leaves
            // the old rows gone.
            list_product.clear();
            try {
                response = String.valueOf(response);
                JSONObject jsonPObject = new JSONObject(String.valueOf(response));
                // The response must be an object holding a "Table" array. Any missing key or
                // malformed row throws and ends the loop, and the rows added before it stay in
                // list_product.
                JSONArray jsonArray = jsonPObject.getJSONArray("Table");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        Bean_ProductDetail bean_pojo = new Bean_ProductDetail();
                        bean_pojo.setProduct_Id(jsonobject.getString("Product_Id"));
                        bean_pojo.setShop_Id(jsonobject.getString("Shop_Id"));
                        bean_pojo.setShop_Name(jsonobject.getString("Shop_Name"));
                        bean_pojo.setProduct_Name(jsonobject.getString("Product_Name"));
                        bean_pojo.setProduct_Description(jsonobject.getString("Product_Description"));
                        bean_pojo.setProductBrand_Id(jsonobject.getString("ProductBrand_Id"));
                        bean_pojo.setBrand_Name(jsonobject.getString("Brand_Name"));
                        bean_pojo.setColor_Name(jsonobject.getString("Color_Name"));
                        // The three price fields are shortened by two characters. The adapter
                        // later calls Integer.parseInt on Product_Discount, so after trimming it
                        // must be a plain integer string.
                        bean_pojo.setProduct_Prize(removeLasttwoChar(jsonobject.getString("Product_Prize")));
                        bean_pojo.setProduct_Discount(removeLasttwoChar(jsonobject.getString("Product_Discount")));
                        bean_pojo.setImage_Path(jsonobject.getString("Image_Path"));
                        bean_pojo.setProduct_Price_After_Disc(removeLasttwoChar(jsonobject.getString("Product_Price_After_Disc")));
                        list_product.add(bean_pojo);
                    }
                    // Reversed so the last row from the server appears first in the grid.
                    Collections.reverse(list_product);
                    // The adapter is attached again and notified. Then the filter bar appears,
                    // layout_search is hidden and the grid is shown.
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                    layout_filter.setVisibility(View.VISIBLE);
                    layout_search.setVisibility(View.GONE);
                    RecyclerView_productdetails.setVisibility(View.VISIBLE);
                } else {
                    // An empty result shows a toast and swaps the grid and filter bar for
                    // layout_search.
                    Toast.makeText(getApplicationContext(), "No Search Product Found..!!", Toast.LENGTH_LONG).show();
                    layout_filter.setVisibility(View.GONE);
                    layout_search.setVisibility(View.VISIBLE);
                    RecyclerView_productdetails.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                adapter_BestSeller.notifyDataSetChanged();
            }
        }
    }
    /**
     * The item count and the view type both come from the outer list_product, so this adapter
     * always reflects the last completed product search. A null entry in that list renders as a
     * loading row.
     */
    private class SearchproductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        Context mcontext;
        Activity activity;
        boolean isLoading;
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        private ArrayList<Bean_ProductDetail> list_product2 = new ArrayList<Bean_ProductDetail>();
        private OnLoadMoreListener onLoadMoreListener;

        @Override
        public int getItemViewType(int position) {
            // A null row marks a loading placeholder, and any non-null row is a product card.
            return list_product.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }


        public SearchproductAdapter(Context mcontext) {
            this.mcontext = mcontext;
            // The span lookup gives product rows 2 spans and loading rows 1. It returns -1 while
            // adapter_BestSeller is still null, which is the case while this constructor runs.
            final GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 2);

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter_BestSeller != null) {
                        switch (adapter_BestSeller.getItemViewType(position)) {
                            case VIEW_TYPE_ITEM:
                                return 2;
                            case VIEW_TYPE_LOADING:
                                return 1;
                            default:
                                return -1;
                        }
                    }
                    return -1;
                }
            });

        }

        /**
         * Holds the load-more callback the activity registers in onCreate.
         */
        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public void setLoaded() {
            isLoading = false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_card_productpage, parent, false);
                viewHolder = new UserViewHolder(v);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(v);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof UserViewHolder) {
                final Bean_ProductDetail pro_id = list_product.get(position);
                final UserViewHolder userViewHolder = (UserViewHolder) holder;
                // The launcher icon is set first so a recycled card does not keep showing the
                // previous product's image while Picasso loads the new one.
                userViewHolder.img_product.setImageResource(R.mipmap.ic_launcher);
                userViewHolder.txt_prod_name.setText(pro_id.getProduct_Name());

                // For example, a discount of "10" shows the after-discount price as the main
                // price, the original price struck through and "10%". A non-numeric discount
                // throws NumberFormatException during binding.
                if (Integer.parseInt(pro_id.getProduct_Discount()) > 0) {
                    // Recycled holders may have these hidden from a non-discounted item
                    userViewHolder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                    userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                    userViewHolder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                    // The strike-through flag is ORed into the existing paint flags. In the
                    // non-discount branch the view is hidden, so a flag left over from a recycled
                    // card is not seen.
                    userViewHolder.txt_dsc_prize.setPaintFlags(userViewHolder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    userViewHolder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");
                } else {
                    userViewHolder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                    userViewHolder.txt_dsc_prize.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
                }
                userViewHolder.txt_shop_name.setText(pro_id.getShop_Name());

                // The image path and shop name are kept in finals so the click handlers below can
                // use the values from this bind.
                final String mid = pro_id.getImage_Path().toString();
                final String Shopname = pro_id.getShop_Name().toString();
                try {

                    // Picasso.with returns a shared instance, so the indicator and logging
                    // switches apply to every load in the app. skipMemoryCache makes each bind
                    // fetch the image again. A failed load shows the launcher icon.
                    Picasso.with(getApplicationContext()).setIndicatorsEnabled(true);
                    Picasso.with(getApplicationContext()).setLoggingEnabled(true);
                    Picasso.with(getApplicationContext()).load(mid).skipMemoryCache().error(R.mipmap.ic_launcher).into(userViewHolder.img_product);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // position is captured at bind time. A tap looks up list_product at that index and
                // sends the product id as "p_Id".
                userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                        i.putExtra("p_Id", list_product.get(position).getProduct_Id().toString());
                        startActivity(i);
                    }
                });

                // Sharing first tries to add mid to the media store as a file path, and only logs
                // a FileNotFoundException. It then loads the image into a Target. The share intent
                // is built only in onBitmapLoaded, so a failed load silently shares nothing.
                userViewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(), mid, "", null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        Picasso.with(getApplicationContext())
                                .load(mid)
                                .into(shareTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("image/*");

                                    // The price comes from the card's TextView. It is the
                                    // after-discount price when a discount applies and the base
                                    // price otherwise.
                                    String ShatMsg = "Hey, I just found this awesome product on @youshopapp. Check it out : " + pro_id.getProduct_Name()
                                            + " Rs." + userViewHolder.txt_pro_prize.getText().toString() + ", " + "At Shop : " + Shopname;
                                    share.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                                    share.putExtra(Intent.EXTRA_TEXT, ShatMsg);
                                    // getLocalBitmapUri returns null if writing the file fails.
                                    // The intent is then sent with a null stream extra.
                                    share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                    startActivity(Intent.createChooser(share, "Share Image"));
                                }

                                    @Override
                                    public void onBitmapFailed (Drawable errorDrawable){

                                }

                                    @Override
                                    public void onPrepareLoad (Drawable placeHolderDrawable){

                                }
                                });
                    }
                });

            } else if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            // The count includes null placeholder rows in list_product.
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

        /**
         * Holds the card's views, looked up once when the card is inflated and reused every time
         * the holder is bound. Each id must exist in listitem_card_productpage, or the matching
         * field is null and binding throws.
         */
        private class UserViewHolder extends RecyclerView.ViewHolder {


            private final ImageView img_product;
            private TextView txt_shop_name, txt_dsc_prize, txt_pro_prize, txt_prod_name, txt_dsc_prcnt;
            private ImageView img_share;
            private TextView txt_dsc_prize_rpicon;

            public UserViewHolder(View itemView) {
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

        /**
         * Wraps the spinner from item_loading. onBindViewHolder sets it to indeterminate because
         * no progress value is known.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory. The millisecond
     * timestamp in the name keeps separate shares from overwriting each other. The quality
     * argument 90 has no effect on lossless PNG. It returns a file Uri, or null when an
     * IOException occurs.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Fetches suggestion rows for the current search text and the based city. It follows the same
     * constructor, background and UI-thread split as RetriveSearchProduct.
     */
    private class ShowSearchData extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String mString = "";
        private String bCity = "";

        public ShowSearchData(String mString) {
            this.mString = mString;
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ColoredActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return String.valueOf(new UshopParser("RetriveSerchString").RetriveSerchString(mString, bCity));
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            // setSuggestions is called only when the response has rows, so an empty or failed
            // response passes nothing new to the search view.
            list_searchdata.clear();
            try {
                response = String.valueOf(response);
                JSONObject jsonPObject = new JSONObject(String.valueOf(response));
                JSONArray jsonArray = jsonPObject.getJSONArray("Table");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        Bean_SearchData bean_pojo = new Bean_SearchData();
                        // Each row must carry Result, Criteria, Brand_Name and Category_Name. A
                        // missing key throws, and the empty catch stops parsing before
                        // setSuggestions is called.
                        bean_pojo.setResult(jsonobject.getString("Result"));
                        bean_pojo.setCriteria(jsonobject.getString("Criteria"));
                        bean_pojo.setBrand_Name(jsonobject.getString("Brand_Name"));
                        bean_pojo.setCategory_Name(jsonobject.getString("Category_Name"));

                        list_searchdata.add(bean_pojo);
                    }
                    searchView.setSuggestions(list_searchdata);
                }
            } catch (Exception e) {
            }
        }
    }

}
