/*
 * Shows one shop's retailer product catalogue in a three-column grid, with a search box that
 * filters the loaded products as the user types. The intent's ID extra picks a mode (Name, Code or
 * Product_Catagory) and the extra that fills mName. onResume runs RetriveRetailerProductList,
 * whose onPostExecute refills the shared list_product, reverses it and re-applies the current
 * search text through the adapter's filter. Each cell offers edit, delete and enable/disable
 * actions; delete and the active toggle run their own background tasks and, after the user
 * acknowledges the success dialog, reload with the same mode. scrollpos and dltInd carry the
 * tapped position across that reload so the grid scrolls back near it.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onScroll, from the AbsListView scroll listener interface, requests another load when the user
 * nears the end of a list, using the paging fields below.
 */
public class Activity_ProductCatalog extends AppCompatActivity implements AbsListView.OnScrollListener {
    /**
     * Request code passed to startActivityForResult when the search button opens the advanced
     * search screen.
     */
    int PLACE_PICKER_REQUEST = 1;
    private RecyclerView RecyclerView_productdetails;
    /**
     * The single backing list: the adapter receives this same object at construction,
     * RetriveRetailerProductList clears and refills it, and getFilter copies it before each search
     * pass.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();
    private EditText textView, txt_search;
    private GridView list_grid;
    private GetUserInfo user_info;
    /**
     * Taken from the SHOP_ID extra; sent with every list and delete call and forwarded to the
     * search and edit screens.
     */
    private String SHOP_ID = "";
    private ImageButton img_search;
    private SearchView searchView;
    private Filter filter;
    /**
     * Last text typed in the search box, kept so each reload can filter the new rows with the same
     * query.
     */
    private String searchtext = "";
    /**
     * Paging: a load is requested once no more than this many items remain past the visible
     * window.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    /**
     * Item count seen when the last load finished; onScroll only treats a load as done when the
     * total grows beyond it.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * The mode from the ID extra; it decides which extra fills mName and whether mName is sent as
     * the name or the pid argument.
     */
    private String id = "";
    private String mName = "";
    private ProgressBar searchprogressbar;

    private CatlogProductAdapter adapter_BestSeller;

    /**
     * Android creates activities through this public no-argument constructor.
     */
    public Activity_ProductCatalog() {
    }

    /**
     * Sets only the paging threshold; every other field keeps its initializer.
     */
    public Activity_ProductCatalog(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Adapter position of the last edit, delete, enable or disable tap; the next non-empty reload
     * scrolls there, and 0 means no scroll at all.
     */
    private int scrollpos = 0;
    /**
     * Set to 1 only when a delete is confirmed, so the next reload scrolls one row up; a non-empty
     * reload resets it to 0.
     */
    private int dltInd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__product_catalog);
        getSupportActionBar().setTitle("Product Catalog");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the soft keyboard closed on entry even though the search field is visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        user_info = new GetUserInfo(this);

        txt_search = (EditText) findViewById(R.id.txt_search);
        img_search = (ImageButton) findViewById(R.id.img_search);
        txt_search.setVisibility(View.VISIBLE);
        RecyclerView_productdetails = (RecyclerView) findViewById(R.id.RecyclerView_productdetails);
        // Because the adapter holds list_product itself, refilling that list and notifying updates
        // the grid until the first filter pass swaps in its own result list.
        adapter_BestSeller = new CatlogProductAdapter(this, list_product);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        RecyclerView_productdetails.setLayoutManager(mLayoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);

        SHOP_ID = getIntent().getStringExtra("SHOP_ID");
        id = getIntent().getStringExtra("ID");
        // The ID extra must be present, since a null id throws here; a value other than the three
        // modes leaves mName empty and onResume loads nothing.
        if (id.equalsIgnoreCase("Name")) {
            mName = getIntent().getStringExtra("Name").toString();
        } else if (id.equalsIgnoreCase("Code")) {
            mName = getIntent().getStringExtra("Code").toString();
        } else if (id.equalsIgnoreCase("Product_Catagory")) {
            // In category mode mName holds the PCAT_id extra, which onResume sends as the third
            // (pid) argument instead of the name.
            mName = getIntent().getStringExtra("PCAT_id").toString();
        }

        // Opens the advanced search screen for this shop; it opens the catalogue of its result itself.
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(Activity_ProductCatalog.this, Activity_search_productcatalog.class);
                searchIntent.putExtra("SHOP_ID", SHOP_ID);
                startActivityForResult(searchIntent, PLACE_PICKER_REQUEST);
            }
        });
        // Every keystroke starts an asynchronous filter pass with the whole current text; the pass
        // replaces the shown list when it publishes.
        txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchtext = txt_search.getText().toString();
                adapter_BestSeller.getFilter().filter(searchtext);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter_BestSeller.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The product_search menu holds the approve, reject and open status items handled below.
        getMenuInflater().inflate(R.menu.product_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The status items send the status word in the mode slot, for example "approved" with
        // mName as the name and an empty pid; the activity's id field is unchanged, so later
        // reloads go back to the original mode.
        if (itemId == R.id.action_approve) {
            new RetriveRetailerProductList("approved", mName, "").execute();
            return true;
        }
        if (itemId == R.id.action_reject) {
            new RetriveRetailerProductList("rejected", mName, "").execute();
            return true;
        }
        if (itemId == R.id.action_open) {
            new RetriveRetailerProductList("open", mName, "").execute();
            return true;
        }

        // Any other item is reported as handled without doing anything.
        return true;
    }


    /**
     * Reloads on every resume, so returning from the edit or detail screen shows the server's
     * current data and then restores scrollpos.
     */
    @Override
    protected void onResume() {

        if (id.equalsIgnoreCase("Name")) {
            new RetriveRetailerProductList(id, mName, "").execute();
        } else if (id.equalsIgnoreCase("Code")) {
            new RetriveRetailerProductList(id, mName, "").execute();
        } else if (id.equalsIgnoreCase("Product_Catagory")) {
            new RetriveRetailerProductList(id, "", mName).execute();
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // finish ends the activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Worked example with visibleThreshold 5: with 30 items and 9 visible, 30 - 9 <= first + 5
     * holds once firstVisibleItem reaches 16, so a load starts then. The first block marks the
     * previous load finished only when the total has grown, and counts the page.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            if (id.equalsIgnoreCase("Name")) {
                // Each branch re-reads the intent extra for its mode; category mode sends PCAT_id
                // as the pid argument with an empty name.
                String name = getIntent().getStringExtra("Name").toString();
                new RetriveRetailerProductList(id, name, "").execute();
            } else if (id.equalsIgnoreCase("Code")) {
                String code = getIntent().getStringExtra("Code").toString();
                new RetriveRetailerProductList(id, code, "").execute();
            } else if (id.equalsIgnoreCase("Product_Catagory")) {
                String cat = getIntent().getStringExtra("Product_Catagory").toString();
                String pcatid = getIntent().getStringExtra("PCAT_id").toString();
                new RetriveRetailerProductList(id, "", pcatid).execute();
            }
            // Blocks further requests until totalItemCount grows past previousTotal again.
            loading = true;
        }
    }

    /**
     * ProductListItem is the list currently shown and counted; ProductListItem1 is the unfiltered
     * source a search pass reads from.
     */
    private class CatlogProductAdapter extends RecyclerView.Adapter<CatlogProductAdapter.MyViewHolder> implements Filterable {
        private ArrayList<Bean_ProductDetail> ProductListItem;
        private ArrayList<Bean_ProductDetail> ProductListItem1;
        private Context mContext;

        CatlogProductAdapter(Context mContext, ArrayList<Bean_ProductDetail> productListItem) {
            this.mContext = mContext;
            this.ProductListItem = productListItem;
            // Both start as the activity's list_product; getFilter copies that list into
            // ProductListItem1 for each query. A filter pass then swaps only ProductListItem for its
            // result.
            this.ProductListItem1 = ProductListItem;
        }

        @Override
        public CatlogProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with a null parent, so the parent's layout parameters are not applied to
            // the item's root view.
            View itemView = inflater.inflate(R.layout.listitem_page, null);

            MyViewHolder viewHolder = new MyViewHolder(itemView);

            return viewHolder;

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView img_product;
            private TextView txt_dsc_prize;
            private TextView txt_pro_prize;
            private TextView txt_prod_name;
            private TextView txt_dsc_prcnt;
            private TextView txt_dsc_prize_rpicon;
            private ImageView img_share;
            private ImageView img_edit_product;
            private TextView txt_delete;
            private TextView txt_Enable;
            private TextView txt_disable;

            public MyViewHolder(View view) {
                super(view);
                img_edit_product = (ImageView) view.findViewById(R.id.img_edit_product);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_dsc_prize = (TextView) view.findViewById(R.id.txt_dsc_prize);
                txt_pro_prize = (TextView) view.findViewById(R.id.txt_pro_prize);
                txt_prod_name = (TextView) view.findViewById(R.id.txt_prod_name);
                txt_dsc_prcnt = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
                img_share = (ImageView) view.findViewById(R.id.img_share);
                txt_dsc_prize_rpicon = (TextView) view.findViewById(R.id.txt_dsc_prize_rpicon);
                txt_Enable=(TextView) view.findViewById(R.id.txt_Enable);
                txt_disable=(TextView) view.findViewById(R.id.txt_disable);
                txt_delete=(TextView) view.findViewById(R.id.txt_delete);
            }


        }

        @Override
        public void onBindViewHolder(CatlogProductAdapter.MyViewHolder holder, int position) {
            // The position indexes ProductListItem, so after filtering it refers to the filtered
            // list, not list_product.
            final Bean_ProductDetail pro_id = (Bean_ProductDetail) ProductListItem.get(position);
            holder.txt_prod_name.setText(pro_id.getProduct_Name());
            // The discount string loses its last two characters and must then parse as an int, for
            // example "1000" becomes "10" and then 10; above zero, the discounted price, the
            // struck-through original price and the percentage are shown, otherwise only the plain
            // price.
            if (Integer.parseInt(removeLasttwoChar(pro_id.getProduct_Discount())) > 0) {
                holder.txt_dsc_prize.setVisibility(View.VISIBLE);
                holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                holder.txt_pro_prize.setText(pro_id.getProduct_Price_After_Disc());
                holder.txt_dsc_prize.setText(pro_id.getProduct_Prize());
                // The strike-through paint flag is OR-ed into the existing flags to mark the
                // original price.
                holder.txt_dsc_prize.setPaintFlags(holder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txt_dsc_prcnt.setText(pro_id.getProduct_Discount() + "%");
            } else {
                holder.txt_pro_prize.setText(pro_id.getProduct_Prize());
                holder.txt_dsc_prize.setVisibility(View.GONE);
                holder.txt_dsc_prcnt.setVisibility(View.GONE);
                holder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }
            // Active must parse as an int; 1 shows the disable action and any other value shows
            // the enable action, so only one of the two is visible.
            if(Integer.parseInt(pro_id.getActive())==1)
            {
                holder.txt_disable.setVisibility(View.VISIBLE);
                holder.txt_Enable.setVisibility(View.GONE);
            }
            else
            {
                holder.txt_disable.setVisibility(View.GONE);
                holder.txt_Enable.setVisibility(View.VISIBLE);
            }

            final String img = pro_id.getImage_Path().toString();
            final String shop_name = pro_id.getShop_Name().toString();
            try {
                // Both Picasso memory and network cache policies are turned off, so each bind
                // refetches the image; a failed load shows the gray placeholder drawable, and fit
                // sizes it to the view.
                Picasso.with(getApplicationContext()).load(img).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).skipMemoryCache().error(R.drawable.youshop_gray_128).fit().into(holder.img_product);
                holder.img_product.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Tapping anywhere on the cell opens the product detail screen with the product id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(getApplicationContext(), Activity_product_detail_view.class);
                    in.putExtra("p_Id", pro_id.getProduct_Id().toString());
                    startActivity(in);
                }
            });
            holder.img_edit_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the product editor in "E" mode for this shop and product; scrollpos
                    // lets the reload in onResume return to this row.
                    Intent in = new Intent(Activity_ProductCatalog.this, RetailerNewProduct.class);
                    in.putExtra("mode", "E");
                    in.putExtra("SHOP_ID", SHOP_ID);
                    in.putExtra("pro_id", pro_id.getProduct_Id());
                    startActivity(in);
                    scrollpos = position;
                }
            });
            // Deletion only happens after the user confirms; "No" just closes the dialog.
            holder.txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String pro_id1 = pro_id.getProduct_Id().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ProductCatalog.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Caution!");
                    builder.setMessage("Are you sure, You want to Delete this Product...?");
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String p_id = pro_id.getProduct_Id().toString();
                            // Deleting removes a row, so dltInd makes the reload scroll to
                            // scrollpos - 1; for example, a delete at position 7 scrolls to 6.
                            scrollpos = position;
                            dltInd=1;
                            new DeleteRetailerProduct(p_id).execute();
                        }
                    });
                    builder.create().show();
                }
            });
            // Enable sends Active "1" and disable sends "0"; both record scrollpos so the reload
            // returns to the row.
            holder.txt_Enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String pro_id1 = pro_id.getProduct_Id().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ProductCatalog.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Caution!");
                    builder.setMessage("Are you sure, You want to Enable this Product...?");
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            scrollpos = position;
                            String pid = pro_id.getProduct_Id().toString();
                            new ProductActiveInactive(pid,"1").execute();
                        }
                    });
                    builder.create().show();
                }
            });
            holder.txt_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String pro_id1 = pro_id.getProduct_Id().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ProductCatalog.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Caution!");
                    builder.setMessage("Are you sure, You want to Disable this Product...?");
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            scrollpos = position;
                            String pid = pro_id.getProduct_Id().toString();
                            new ProductActiveInactive(pid,"0").execute();
                        }
                    });
                    builder.create().show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shown list, which is the filtered result after any search pass.
            return ProductListItem.size();
        }

        /**
         * One SearchFilter is created and reused; each call also takes a fresh copy of
         * list_product as the source for the next pass.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new SearchFilter();
            }
            // Copied on the UI thread so a reload clearing list_product leaves the searched set intact.
            ProductListItem1 = new ArrayList<Bean_ProductDetail>(list_product);
            return filter;
        }

        private class SearchFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the query and every compared field are lowercased, so matching ignores
                // case.
                constraint = constraint.toString().toLowerCase();
                // Read once so a newer query replacing ProductListItem1 does not change this pass.
                final ArrayList<Bean_ProductDetail> ProductListItem1 = CatlogProductAdapter.this.ProductListItem1;
                FilterResults result = new FilterResults();
                final ArrayList<Bean_ProductDetail> filteredItems = new ArrayList<Bean_ProductDetail>();
                // An empty query matches every product, because every string contains the empty
                // string.
                if (constraint != null || constraint.length() > 0) {
                    for (int i = 0; i < ProductListItem1.size(); i++) {

                        Bean_ProductDetail ppro = ProductListItem1.get(i);
                        String pro_des = ProductListItem1.get(i).getProduct_Name().toString();
                        String cat_name = ProductListItem1.get(i).getCategory_Name().toString();
                        // The fields are tried in order (name, code, category, price, id,
                        // discounted price, discount, colour, brand, description) and the first
                        // hit adds the product, so each product is added at most once; for example
                        // "20" matches a price of "200".
                        if (pro_des.toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getProduct_Code().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (cat_name.toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getProduct_Prize().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getProduct_Id().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getProduct_Price_After_Disc().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getProduct_Discount().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getColor_Name().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getBrand_Name().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        } else if (ProductListItem1.get(i).getProduct_Description().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(ppro);
                        }
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();

                } else {
                    result.values = ProductListItem;
                    result.count = ProductListItem.size();
                    notifyDataSetChanged();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread and makes the result list the shown list,
                // so ProductListItem is no longer list_product after the first pass.
                ProductListItem = (ArrayList<Bean_ProductDetail>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Drops the last two characters, for example "2500" becomes "25"; the input needs at least two
     * characters, or substring throws StringIndexOutOfBoundsException.
     */
    private String removeLasttwoChar(String s) {
        s.length();
        return s.substring(0, s.length() - 2);
    }

    /**
     * Fetches the product list for SHOP_ID and rebuilds list_product; id, name and pid are passed
     * to the server as given.
     */
    private class RetriveRetailerProductList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String id = "";
        private String name = "";
        private String pid = "";
        private String bCity = "";

        public RetriveRetailerProductList(String id, String name, String pid) {
            this.id = id;
            this.name = name;
            this.pid = pid;
            // The user's based city is read here, on the calling thread, and sent with the
            // request.
            bCity = user_info.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            // A modal progress dialog that an outside touch cannot dismiss, shown until
            // onPostExecute runs.
            dialog = new ProgressDialog(Activity_ProductCatalog.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            // The server call runs on the background thread; String.valueOf turns a null response
            // into "null", which the JSON parse below rejects.
            return String.valueOf(new UshopParser("RetriveRetailerProductList").RetriveRetailerProductList(id, name, SHOP_ID, pid, bCity));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();
            // The list is cleared before parsing, so a reload replaces the old rows instead of
            // appending to them.
            list_product.clear();

            try {
                String da1 = String.valueOf(result);
                JSONObject obj1 = new JSONObject(String.valueOf(da1));


                // The response must be a JSON object with a "Table" array; each row must carry
                // every field read below, or getString throws.
                JSONArray array = obj1.getJSONArray("Table");
                // An empty table shows a toast and re-runs the filter on a copy of the now-empty
                // list, which clears the grid.
                if (array.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    adapter_BestSeller.getFilter().filter(searchtext);
                } else {
                    for (int i = 0; i < array.length(); i++) {

                        final JSONObject cs = array.getJSONObject(i);

                        Bean_ProductDetail catalist = new Bean_ProductDetail();
                        catalist.setProduct_Id(cs.getString("Product_Id"));
                        catalist.setShop_Id(cs.getString("Shop_Id"));
                        catalist.setShop_Name(cs.getString("Shop_Name"));
                        catalist.setProduct_Name(cs.getString("Product_Name"));
                        catalist.setProduct_Description(cs.getString("Product_Description"));
                        catalist.setProductBrand_Id(cs.getString("ProductBrand_Id"));
                        catalist.setBrand_Name(cs.getString("Brand_Name"));
                        catalist.setColor_Name(cs.getString("Color_Name"));
                        catalist.setProduct_Prize(cs.getString("Product_Prize"));
                        catalist.setProduct_Discount(cs.getString("Product_Discount"));
                        catalist.setImage_Path(cs.getString("Image_Path"));
                        catalist.setProduct_Price_After_Disc(cs.getString("Product_Price_After_Disc"));
                        catalist.setProduct_Code(cs.getString("Product_Code"));
                        catalist.setCategory_Name(cs.getString("Category_Name"));
                        catalist.setActive(cs.getString("Active"));
                        final String img = cs.getString("Image_Path");
                        list_product.add(catalist);
                    }
                    // Reverses the server's row order, so the last row returned is shown first.
                    Collections.reverse(list_product);
                    RecyclerView_productdetails.setAdapter(adapter_BestSeller);
                    adapter_BestSeller.notifyDataSetChanged();
                    // A filter pass has replaced the shown list, so the reloaded products are filtered again.
                    adapter_BestSeller.getFilter().filter(searchtext);
                    // The scroll position was set by the last edit, delete or toggle tap; dltInd
                    // shifts it up one row after a delete.
                    if(scrollpos!=0){
                        if(dltInd==1) {
                            RecyclerView_productdetails.scrollToPosition(scrollpos - 1);
                        }
                        else
                        {
                            RecyclerView_productdetails.scrollToPosition(scrollpos);
                        }

                    }
                    dltInd = 0;
                }
            } catch (Exception e) {
                String message = e.getMessage();
            }

        }
    }

    /**
     * Deletes one product of SHOP_ID on the server, then offers a reload through its success
     * dialog.
     */
    private class DeleteRetailerProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String p_id = "";
        private String userid = "";
        private String Active = "";

        public DeleteRetailerProduct(String pid) {
            this.p_id = pid;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_ProductCatalog.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            return String.valueOf(new UshopParser("ProductDel").DeleteRetailerProduct(p_id, SHOP_ID));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();

            try {
                // Only an all-digit response, such as "1", counts as success; anything else,
                // including "null", shows nothing and leaves the grid as it was.
                if (result.matches("[0-9]+")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ProductCatalog.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Success");
                    builder.setMessage("Product Delete Successfully..");
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // OK reloads with the same mode and argument placement as onResume,
                            // with the category id in the pid slot.
                            if (id.equalsIgnoreCase("Name")) {
                                new RetriveRetailerProductList(id, mName, "").execute();
                            } else if (id.equalsIgnoreCase("Code")) {
                                new RetriveRetailerProductList(id, mName, "").execute();
                            } else if (id.equalsIgnoreCase("Product_Catagory")) {
                                new RetriveRetailerProductList(id, "", mName).execute();
                            }
                        }
                    });
                    builder.create().show();
                }
            } catch (Exception e) {
                String message = e.getMessage();
            }

        }
    }

    /**
     * Sets a product's Active flag on the server to "1" or "0" and offers a reload through its
     * success dialog.
     */
    private class ProductActiveInactive extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String p_id = "";
        private String userid = "";
        private String Active = "";

        /**
         * The retailer's user id is read at construction and sent with the product id and the new
         * Active value.
         */
        public ProductActiveInactive(String pid, String active) {
            this.p_id = pid;
            this.Active = active;
            userid = new GetUserRetailerInfo(Activity_ProductCatalog.this).getUser_ID();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_ProductCatalog.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            // The retailer's user id, product id and new Active value are sent from the background
            // thread.
            return String.valueOf(new UshopParser("ProductActiveInactive").ProductActiveInactive(p_id, Active,userid));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();

            try {
                if (result.matches("[0-9]+")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ProductCatalog.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Success");
                    // The success message follows the value that was sent: "1" reads as enabled,
                    // anything else as disabled.
                    if (Active.equalsIgnoreCase("1")) {
                        builder.setMessage("Product Enabled Successfully..");
                    } else {
                        builder.setMessage("Product Disabled Successfully..");
                    }
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // OK reloads the list in the current mode, so the cell shows the
                            // opposite enable/disable action afterwards.
                            if (id.equalsIgnoreCase("Name")) {
                                new RetriveRetailerProductList(id, mName, "").execute();
                            } else if (id.equalsIgnoreCase("Code")) {
                                new RetriveRetailerProductList(id, mName, "").execute();
                            } else if (id.equalsIgnoreCase("Product_Catagory")) {
                                new RetriveRetailerProductList(id, "", mName).execute();
                            }
                        }
                    });
                    builder.create().show();
                }
            } catch (Exception e) {
                String message = e.getMessage();
            }

        }
    }

    /**
     * Writes the bitmap as a PNG to the app's external Pictures directory under a timestamped name
     * and returns a file Uri; on IOException it returns null. PNG is lossless, so the quality
     * value 90 is ignored.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
