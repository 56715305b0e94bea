/*
 * Lists products for an admin in one of three modes chosen by the intent's "mode" extra, lets the
 * admin tick rows, and sends approve or reject requests for the ticked ones.
 * RetriveproductDetailList fetches the list in the background, parses the JSON "Table" array into
 * list_product, and refilters it through RetailerAdapter with the current search text. Tick state
 * lives on each Bean_ProductDetail as the string "true" or "false", and the approve and reject
 * buttons read it to build list_Apprej. ApproveRejectProduct then sends one call per entry,
 * empties list_Apprej, and on a numeric reply reloads the list with the same mode flag. The list
 * is also loaded again in onResume, so it refreshes after the detail screen is closed.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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

import com.syvenix.ushop.Bean.Bean_Approve_Reject;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.DateFormeter;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the scroll listener so that onScroll can start a reload near the end of the list;
 * loading, previousTotal and currentPage below hold the state for that check.
 */
public class Activity_ProductApproval extends AppCompatActivity implements AbsListView.OnScrollListener{

    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mLastPage = false;
    private static final int ITEMS_PPAGE = 20;

    /**
     * visibleThreshold is how many rows before the end of the list onScroll starts another load;
     * loading starts true so nothing is triggered until the first load has added rows.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;

    private EditText txt_search;
    /**
     * Last text typed in the search box; every reload passes it to the filter again, so a fresh
     * list stays filtered the way the user left it.
     */
    private String searchtext = "";
    private RetailerAdapter mAdapter;
    /**
     * Created on first use by RetailerAdapter.getFilter and then reused for every search.
     */
    private Filter filter;

    private GetUserAdminInfo Ad_info;
    private GetUserInfo userInfo;
    private CheckBox chk_select_all;
    private ArrayList<String> list_retailerdetails = new ArrayList<String>();
    /**
     * Entries for one approve or reject run; the buttons fill it and ApproveRejectProduct empties
     * it once the reply arrives.
     */
    private ArrayList<Bean_Approve_Reject> list_Apprej = new ArrayList<Bean_Approve_Reject>();
    private ListView list_retailer;
    private MaterialBadgeTextView button_approve, button_reject;
    private ProgressBar imgprogress;
    /**
     * Full product list from the last load; the adapter's unfiltered reference points at this same
     * list, so clearing and refilling it changes what the search looks through.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();
    private LinearLayout layout_apprej;
    private String PASSED_Mode = "";

    public Activity_ProductApproval(){

    }

    /**
     * Sets the row distance from the end of the list at which onScroll starts a reload.
     */
    public Activity_ProductApproval(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__product_approval);
        Ad_info = new GetUserAdminInfo(this);
        userInfo = new GetUserInfo(this);

        // The launching intent must carry "mode": Pending, Approved and Rejected, in any letter
        // case, each pick a request flag (5, 4 or 11) and a title; any other value loads nothing.
        PASSED_Mode = getIntent().getStringExtra("mode");
        // Keeps the keyboard closed when the screen opens, even though it contains the search box.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        list_retailer = (ListView) findViewById(R.id.list_productapp);
        layout_apprej = (LinearLayout) findViewById(R.id.layout_apprej);
        button_approve = (MaterialBadgeTextView) findViewById(R.id.button_approve);
        button_reject = (MaterialBadgeTextView) findViewById(R.id.button_reject);
        chk_select_all = (CheckBox) findViewById(R.id.chk_select_all);
        txt_search = (EditText)findViewById(R.id.txt_search);
        list_retailer.setOnScrollListener(this);
        // The adapter is bound to list_product before any load, so the list starts empty and fills
        // when a load calls notifyDataSetChanged.
        mAdapter = new RetailerAdapter(Activity_ProductApproval.this, list_product);
        list_retailer.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Pending keeps both buttons as the layout sets them; Approved shows only reject and
        // Rejected shows only approve, so an item can only be moved to the other state.
        if (PASSED_Mode.equalsIgnoreCase("Pending")) {
            getSupportActionBar().setTitle("Product Approval");
            new RetriveproductDetailList("5").execute();
        } else if (PASSED_Mode.equalsIgnoreCase("Approved")) {
            button_approve.setVisibility(View.GONE);
            button_reject.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Approved Product List");
            new RetriveproductDetailList("4").execute();
        } else if (PASSED_Mode.equalsIgnoreCase("Rejected")) {
            button_approve.setVisibility(View.VISIBLE);
            button_reject.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Rejected Product List");
            new RetriveproductDetailList("11").execute();
        }

        chk_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Loops over mAdapter.getCount, which is the filtered list, so select-all ticks or
                // clears only the rows the current search shows.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (isChecked)
                        ((Bean_ProductDetail) mAdapter.getItem(i)).setIsChecked("true");
                    else
                        ((Bean_ProductDetail) mAdapter.getItem(i)).setIsChecked("false");
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Hides the approve/reject bar while the user drags the list and shows it again once
        // scrolling stops.
        list_retailer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    layout_apprej.setVisibility(View.VISIBLE);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // Resets any vertical offset on the bar before hiding it, so it reappears in
                    // its normal place.
                    layout_apprej.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                    layout_apprej.setVisibility(View.GONE);
                }
            }

        });


        button_reject.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {

                                                  // Every checked row is added as an approval or
                                                  // rejection entry; list_Apprej is cleared when the
                                                  // reply arrives.
                                                  for (int i = 0; i < list_product.size(); i++) {
                                                      if (list_product.get(i).getIsChecked().equalsIgnoreCase("true")) {
                                                          Bean_Approve_Reject bean_Approve_Reject = new Bean_Approve_Reject();
                                                          bean_Approve_Reject.setProductId(list_product.get(i).getProduct_Id().toString());
                                                          bean_Approve_Reject.setShopId(list_product.get(i).getShop_Id().toString());
                                                          bean_Approve_Reject.setApprove("0");
                                                          bean_Approve_Reject.setReject("1");
                                                          bean_Approve_Reject.setApproveRejectBy(Ad_info.getUser_ID());
                                                          bean_Approve_Reject.setsCreteUpdateBy(Ad_info.getUser_ID());
                                                          list_Apprej.add(bean_Approve_Reject);
                                                      }
                                                  }
                                                  // An empty list means no row was ticked; no request
                                                  // starts then, so ApproveRejectProduct always has at
                                                  // least one entry to send.
                                                  if (list_Apprej.size() == 0) {
                                                      Toast.makeText(getApplicationContext(), "Please Select Any Product to Approve or Reject..!!", Toast.LENGTH_LONG).show();
                                                  } else {
                                                      // The pair ("0","1") only selects which success
                                                      // toast appears; each entry already carries its own
                                                      // approve and reject flags.
                                                      new ApproveRejectProduct("0","1").execute();
                                                  }
                                              }
                                          });
        button_approve.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {

                                                           // Same as the reject button with the flags reversed;
                                                           // rows come from list_product, so a row ticked and
                                                           // then hidden by the search is still sent.
                                                           for (int i = 0; i < list_product.size(); i++) {
                                                               if (list_product.get(i).getIsChecked().equalsIgnoreCase("true")) {
                                                                   Bean_Approve_Reject bean_Approve_Reject = new Bean_Approve_Reject();
                                                                   bean_Approve_Reject.setProductId(list_product.get(i).getProduct_Id().toString());
                                                                   bean_Approve_Reject.setShopId(list_product.get(i).getShop_Id().toString());
                                                                   bean_Approve_Reject.setApprove("1");
                                                                   bean_Approve_Reject.setReject("0");
                                                                   bean_Approve_Reject.setApproveRejectBy(Ad_info.getUser_ID());
                                                                   bean_Approve_Reject.setsCreteUpdateBy(Ad_info.getUser_ID());
                                                                   list_Apprej.add(bean_Approve_Reject);
                                                               }
                                                           }
                                                           if (list_Apprej.size() == 0) {
                                                               Toast.makeText(getApplicationContext(), "Please Select Any Product to Approve or Reject..!!", Toast.LENGTH_LONG).show();
                                                           } else {
                                                               // ("1","0") makes the success handler show the
                                                               // approved toast.
                                                               new ApproveRejectProduct("1","0").execute();
                                                           }
                                                       }

                                                   });

        txt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new filter pass; the pass runs in the background and the
                // list changes when its results are published.
                searchtext = txt_search.getText().toString();
                mAdapter.getFilter().filter(searchtext);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter still holds the previous filtered list here; the new one appears
                // when publishResults runs.
                mAdapter.notifyDataSetChanged();


            }
        });


        // Shows the up arrow, which onOptionsItemSelected maps to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    /**
     * Example with visibleThreshold 5: after a load of 20 rows, totalItemCount 20 exceeds
     * previousTotal 0, so loading turns false and currentPage becomes 1; once firstVisibleItem is
     * 7 with 8 rows visible, 20 - 8 = 12 is at most 7 + 5 = 12 and a reload starts.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
                currentPage++;
            }
        }

        // The request carries only the mode flag, so each trigger reloads the whole list for that
        // mode rather than a further page.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            if (PASSED_Mode.equalsIgnoreCase("Pending")) {
                new RetriveproductDetailList("5").execute();
            } else if (PASSED_Mode.equalsIgnoreCase("Approved")) {
                new RetriveproductDetailList("4").execute();
            } else if (PASSED_Mode.equalsIgnoreCase("rejected")) {
                new RetriveproductDetailList("11").execute();
            }
            // Blocks further triggers until the row count grows past previousTotal; a reload that
            // returns the same number of rows leaves loading set.
            loading = true;
        }
    }

    /**
     * Shows ProductListItem, which the filter replaces with each result list, while
     * ProductListItem1 keeps the reference passed at construction (list_product) for searching.
     */
    private class RetailerAdapter extends BaseAdapter implements Filterable {
        private ArrayList<Bean_ProductDetail> ProductListItem;
        private Context mContext;
        private ArrayList<Bean_ProductDetail> ProductListItem1;

        RetailerAdapter(Context context, ArrayList<Bean_ProductDetail> ProductListItems) {
            mContext = context;
            ProductListItem = ProductListItems;
            ProductListItem1 = ProductListItem;
        }

        @Override
        public int getCount() {
            // Counts the shown (filtered) list, so positions everywhere in the adapter refer to
            // filtered rows.
            return ProductListItem.size();
        }

        @Override
        public Object getItem(int arg0) {
            return ProductListItem.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Uses the row position as its id, since the beans are given no separate numeric key
            // here.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Bean_ProductDetail productDetail = ProductListItem.get(position);

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view is inflated on every call and convertView is not reused, so listeners set
            // on an earlier row never carry over to this one.
            View view = inflater.inflate(R.layout.listitem_productapproval, null);

            // The field is overwritten for each row built, so it ends up holding the progress bar
            // of the most recently built row.
            imgprogress = (ProgressBar) view.findViewById(R.id.imgprogress);

            final TextView txt_ean = (TextView) view.findViewById(R.id.txt_productname_lbl);
            ImageView img_catlogo = (ImageView) view.findViewById(R.id.image_product);
            TextView txt_shop = (TextView) view.findViewById(R.id.txt_shop_name_lbl);
            TextView txt_cat = (TextView) view.findViewById(R.id.txt_cat_lbl);
            TextView txt_color = (TextView) view.findViewById(R.id.txt_color_lbl);
            TextView txt_disprice = (TextView) view.findViewById(R.id.txt_disprice_lbl);
            TextView txt_price = (TextView) view.findViewById(R.id.txt_price_lbl);
            TextView txt_dsc_prcnt = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
            TextView txt_brand = (TextView) view.findViewById(R.id.txt_brandname_lbl);
            TextView txt_des = (TextView) view.findViewById(R.id.txt_description);
            TextView txt_createdon = (TextView) view.findViewById(R.id.txt_createdon);
            TextView txt_pendingdays = (TextView) view.findViewById(R.id.txt_pendingdays);

            TextView icon_rs = (TextView) view.findViewById(R.id.icon_rs);
            LinearLayout layout_productlist = (LinearLayout) view.findViewById(R.id.layout_productlist);
            CheckBox chk_apprej = (CheckBox) view.findViewById(R.id.chk_apprej);

            txt_shop.setText("Product : " + productDetail.getProduct_Name());
            txt_ean.setText(productDetail.getShop_Name());
            txt_cat.setText("Category : " + productDetail.getCategory_Name());
            txt_color.setText("Color : " + productDetail.getColor_Name());
            txt_brand.setText("Brand : " + productDetail.getBrand_Name());
            txt_des.setText("Description : " + productDetail.getProduct_Description());
            txt_price.setText("Price : " + productDetail.getProduct_Prize());
            // The raw CreatedOn text from the reply is passed through DateFormeter before display.
            txt_createdon.setText("Created On : " + DateFormeter.StanderDateFormate(productDetail.getCreatedOn()));
            txt_pendingdays.setText("Pending Days : " + productDetail.getPendingSinceDays());

            // Drops the last two characters before parsing, for example "1234" becomes "12"; a
            // discount text shorter than two characters makes substring throw.
            int Dis = Integer.parseInt(removeLasttwoChar(productDetail.getProduct_Discount()));
            // A discount of zero or less hides the percentage label; a positive one shows the full
            // unparsed discount text followed by "%".
            if (Dis > 0) {
                txt_dsc_prcnt.setText(productDetail.getProduct_Discount() + "%");
            } else {
                txt_dsc_prcnt.setVisibility(View.GONE);
            }

            // skipMemoryCache makes Picasso fetch again instead of reusing a cached bitmap, and a
            // failed load shows the launcher icon; the try keeps an exception from stopping the
            // row being built.
            String path = productDetail.getImage_Path().toString();
            try {
                Picasso.with(getApplicationContext())
                        .load(path)
                        .skipMemoryCache()
                        .error(R.mipmap.ic_launcher)
                        .into(img_catlogo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            layout_productlist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Approved items only show a toast; the others open RetailerNewProduct with
                    // mode "P" and the shop and product ids so the item can be viewed there.
                    if (PASSED_Mode.equalsIgnoreCase("Approved")) {
                        Toast.makeText(getApplicationContext(), "This Product is approved..!!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Activity_ProductApproval.this, RetailerNewProduct.class);
                        intent.putExtra("mode", "P");
                        intent.putExtra("SHOP_ID", productDetail.getShop_Id());
                        intent.putExtra("pro_id", productDetail.getProduct_Id());
                        startActivity(intent);
                    }
                }
            });


            // The box is ticked before its listener is attached, so restoring the saved state does
            // not write it back; other rows keep the layout's initial state.
            if (ProductListItem.get(position).getIsChecked().equalsIgnoreCase("true")) {
                chk_apprej.setChecked(true);
            }
            // Writes the state onto the bean, which is the same object held in list_product, so
            // the approve and reject buttons see the tick.
            chk_apprej.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        productDetail.setIsChecked("true");
                    } else {
                        productDetail.setIsChecked("false");
                    }
                }
            });



            return view;
        }

        private class SearchFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a filter worker thread; the text is lowercased and each field is
                // lowercased too, so matching ignores letter case.
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                ArrayList<Bean_ProductDetail> FilteredArrList = new ArrayList<>();


                if (filterString == null && filterString.length() <= 0) {
                    results.values = ProductListItem;
                    int len = ProductListItem.size();
                    results.count = len;
                    notifyDataSetChanged();
                } else {
                    // Searches the full list; with an empty search text every field contains it,
                    // so every row is kept.
                    for (int i = 0; i < ProductListItem1.size(); i++) {

                        Bean_ProductDetail values = ProductListItem1.get(i);


                        String ProductName = ProductListItem1.get(i).getProduct_Name().toString();
                        String Category = ProductListItem1.get(i).getCategory_Name().toString();

                        // The else-if chain stops at the first matching field, so each row is
                        // added at most once however many fields match.
                        if (ProductName.toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (list_product.get(i).getProduct_Code().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (Category.toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getProduct_Prize().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getProduct_Id().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getProduct_Price_After_Disc().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getProduct_Discount().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getColor_Name().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getBrand_Name().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        } else if (ProductListItem1.get(i).getProduct_Description().toString().toLowerCase().contains(filterString)) {
                            FilteredArrList.add(values);
                        }
                    }
                    // The filtered list is new on each pass, so the full list is never altered by
                    // searching.
                    results.values = FilteredArrList;
                    results.count = FilteredArrList.size();
                }
                return results;
            }


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Runs on the UI thread and swaps the list the adapter shows; the full list is
                // kept in ProductListItem1.
                ProductListItem = (ArrayList<Bean_ProductDetail>) results.values;
                notifyDataSetChanged();
            }


        }


        @Override
        public Filter getFilter() {

            // One SearchFilter is kept in the activity field and reused for every call.
            if (filter == null) {
                filter = new SearchFilter();
            }
            return filter;
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first display a second load starts as
        // well; later it reloads the list when the user returns from the detail screen.
        if (PASSED_Mode.equalsIgnoreCase("Pending")) {
            new RetriveproductDetailList("5").execute();
        } else if (PASSED_Mode.equalsIgnoreCase("Approved")) {
            new RetriveproductDetailList("4").execute();
        } else if (PASSED_Mode.equalsIgnoreCase("rejected")) {
            new RetriveproductDetailList("11").execute();
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, whether or not it is the up arrow.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes the activity, so the empty-list handler's call to onBackPressed leaves the
        // screen.
        finish();
        super.onBackPressed();
    }
    /**
     * Sends the entries in list_Apprej one by one in the background and reports success or
     * failure; the caller must fill list_Apprej first.
     */
    private class ApproveRejectProduct extends AsyncTask<String,Integer,String> {
        private ProgressDialog dialog;
        private String Approve = "";
        private String Reject = "";
        private String ShopID = "";
        private String proID = "";
        private String ApproveRejectBy = "";
        private String sCreteUpdateBy = "";
        private Object obj;

        /**
         * Set by the button that started the task; exactly one of the two is "1", and it picks the
         * success toast.
         */
        private String mApprove="",mReject="";

        public ApproveRejectProduct(String Approve,String Reject){
            this.mApprove=Approve;
            this.mReject=Reject;
        }

        @Override
        protected void onPreExecute() {
            // Touching outside the dialog does not close it, which keeps the user on the screen
            // until the reply arrives.
            dialog = new ProgressDialog(Activity_ProductApproval.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // One parser instance serves every call in the loop below.
            UshopParser ui = new UshopParser("ApproveReject_MultipleProduct");

            // Each selected product is sent in a separate call; the first reply that is not a
            // success is kept and returned, otherwise the reply from the last call.
            Object failed = null;
            for (int i = 0; i < list_Apprej.size(); i++) {
                // These fields are overwritten on each pass and only hold the current entry's
                // values.
                Approve = list_Apprej.get(i).getApprove().toString();
                Reject = list_Apprej.get(i).getReject().toString();
                ShopID = list_Apprej.get(i).getShopId().toString();
                proID = list_Apprej.get(i).getProductId().toString();
                ApproveRejectBy = list_Apprej.get(i).getApproveRejectBy().toString();
                sCreteUpdateBy = list_Apprej.get(i).getsCreteUpdateBy().toString();

                obj= ui.MultipleProductApproveReject(ShopID, proID, Approve, Reject, ApproveRejectBy, sCreteUpdateBy);
                // A reply counts as success only if it is made of digits: "1" passes, while "-1"
                // or any text is treated as a failure.
                if (failed == null && !String.valueOf(obj).matches("[0-9]+")) {
                    failed = obj;
                }
            }
            if (failed != null) {
                return String.valueOf(failed);
            }
            return String.valueOf(obj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the result is checked, so it closes on both success
            // and failure.
            dialog.dismiss();
            try {
                // Emptied before the result is checked, so the next button press starts from an
                // empty list even after a failure.
                list_Apprej.clear();
                if (result.matches("[0-9]+")) {

                    if (list_Apprej.size() == 0) {
                        // On success the toast matches the action, and the list reloads with the
                        // same mode flag so processed items drop out or update.
                        if (mApprove.equalsIgnoreCase("1")){
                            Toast.makeText(getApplicationContext(), "Product Successfully Approved..", Toast.LENGTH_LONG).show();
                            if (PASSED_Mode.equalsIgnoreCase("Pending")) {
                                new RetriveproductDetailList("5").execute();
                            } else if (PASSED_Mode.equalsIgnoreCase("Approved")) {
                                new RetriveproductDetailList("4").execute();
                            } else if (PASSED_Mode.equalsIgnoreCase("rejected")) {
                                new RetriveproductDetailList("11").execute();
                            }
                        }
                        if (mReject.equalsIgnoreCase("1")){
                            Toast.makeText(getApplicationContext(), "Product Successfully Rejected..", Toast.LENGTH_LONG).show();
                            if (PASSED_Mode.equalsIgnoreCase("Pending")) {
                                new RetriveproductDetailList("5").execute();
                            } else if (PASSED_Mode.equalsIgnoreCase("Approved")) {
                                new RetriveproductDetailList("4").execute();
                            } else if (PASSED_Mode.equalsIgnoreCase("rejected")) {
                                new RetriveproductDetailList("11").execute();
                            }
                        }
                    }
                } else {
                    // A failed reply is shown in full in the dialog so the admin sees what the
                    // server returned.
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(Activity_ProductApproval.this, R.style.MyAlertDialogStyle);
                    alertbox.setTitle("Caution!");
                    alertbox.setMessage("Product Approved/Reject failed!\n"  + result);
                    alertbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertbox.create().show();
                }

            } catch (Exception ex) {
                // Any exception here is ignored, so the screen stays as it was.
                ex.getMessage();
            }
        }
    }

    /**
     * Fetches the product list for one mode flag in the background and fills list_product from the
     * reply.
     */
    private class RetriveproductDetailList extends AsyncTask<String,Integer,String> {
        private ProgressDialog dialog;
        private String Flag = "", bCity = "";

        public RetriveproductDetailList(String flag){
            this.Flag = flag;
            // The user's based city is read when the task is created, on the UI thread, and is
            // sent with the request.
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_ProductApproval.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            UshopParser ui = new UshopParser("RetriveProductList");
            // The three empty arguments leave those request fields blank; only the flag and city
            // vary.
            Object objectResult = ui.RetriveProductList(Flag, "", "", "", bCity);
            // Glide's clearDiskCache must run off the main thread, which is why it is called here
            // rather than in onPostExecute.
            Glide.get(Activity_ProductApproval.this).clearDiskCache();
            return String.valueOf(objectResult);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The list is emptied before parsing, so a reply that fails to parse leaves the screen
            // with the rows parsed so far, and the user is told the load failed.
            list_product.clear();
            // Glide's clearMemory must run on the main thread, so it is done here with the list
            // cleared.
            Glide.get(Activity_ProductApproval.this).clearMemory();

            try {
                String ResultSet = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(ResultSet));
                // getJSONArray throws if the reply has no "Table" array or is not JSON, which
                // sends control to the catch below.
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

                // An empty table shows a toast and then closes the screen through onBackPressed.
                if (jsonArray.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                   onBackPressed();
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        Bean_ProductDetail productDetail = new Bean_ProductDetail();
                        // getString throws if any listed key is missing from a row, which ends
                        // parsing at that row.
                        productDetail.setProduct_Id(jsonObject1.getString("Product_Id"));
                        productDetail.setShop_Id(jsonObject1.getString("Shop_Id"));
                        productDetail.setShop_Name(jsonObject1.getString("Shop_Name"));
                        productDetail.setProduct_Name(jsonObject1.getString("Product_Name"));
                        productDetail.setProduct_Description(jsonObject1.getString("Product_Description"));
                        productDetail.setProductBrand_Id(jsonObject1.getString("ProductBrand_Id"));
                        productDetail.setBrand_Name(jsonObject1.getString("Brand_Name"));
                        productDetail.setColor_Name(jsonObject1.getString("Color_Name"));
                        productDetail.setProduct_Prize(jsonObject1.getString("Product_Prize"));
                        productDetail.setProduct_Discount(jsonObject1.getString("Product_Discount"));
                        productDetail.setImage_Path(jsonObject1.getString("Image_Path"));
                        productDetail.setCategory_Name(jsonObject1.getString("Category_Name"));
                        productDetail.setCreatedOn(jsonObject1.getString("CreatedOn"));
                        productDetail.setPendingSinceDays(jsonObject1.getString("PendingSinceDays"));
                        list_product.add(productDetail);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The adapter shows the filter's list, so the reloaded rows go through the
                    // search text as typed.
                    mAdapter.getFilter().filter(searchtext);
                }

            } catch (Exception ex) {
                ex.getMessage();
                // Shows the rows parsed before the failure, filtered by the current search text,
                // and then tells the user the load failed.
                mAdapter.notifyDataSetChanged();
                mAdapter.getFilter().filter(searchtext);
                Toast.makeText(getApplicationContext(), "Unable to load product list..!!", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Returns the string without its last two characters; the caller parses the remainder as the
     * discount number.
     */
    private String removeLasttwoChar(String s) {
        return s.substring(0, s.length() - 2);
    }

}
