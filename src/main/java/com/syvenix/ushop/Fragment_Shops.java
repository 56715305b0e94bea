/*
 * Shows shops for the city stored in GetUserInfo as a two-column grid, narrows the grid as the
 * user types part of a shop name, and offers a full-screen category dialog that reloads the grid
 * for the chosen category. onCreateView wires the views and starts RetriveProductShopList with an
 * empty category id. A tap on img_storecat opens ShowDialog and then runs RetriveShopCategoryList,
 * which fills list_shopcategory behind the dialog's adapter. Both tasks fetch JSON through
 * UshopParser in the background and parse its Table array on the UI thread. list_shop is shared by
 * the loading task and the grid adapter's filter, which runs on a worker thread, so both lock on
 * it.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ShopCategory;
import com.syvenix.ushop.Bean.Shop;
import com.syvenix.ushop.MaterialLetterIcon.MaterialLetterIcon;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Shops extends Fragment {
    private TextView txt_offers;
    private View myFragmentView;
    private EditText txt_edittext;
    private ListView listShopdata;
    private ShopcategoryAdapter cAdapter;
    /**
     * Full list of shops from the last load. CategoryAdapter keeps this same object as its
     * unfiltered source, so the task refills it in place rather than replacing it. Every change is
     * made under a lock on it, because the adapter's filter reads it off the UI thread.
     */
    private ArrayList<Shop> list_shop = new ArrayList<>();
    /**
     * Category rows for the dialog. Each ShopcategoryAdapter built in ShowDialog wraps this same
     * object, so RetriveShopCategoryList fills it in place.
     */
    private ArrayList<Bean_ShopCategory> list_shopcategory = new ArrayList<>();
    private ShopAdapter sAdapter;
    /**
     * Instance of the Adapter class
     */
    private CategoryAdapter adapter_BestSeller;
    private ImageView img1;
    private GetUserInfo userInfo;
    /**
     * Random Number Generator
     */
    private static final Random RANDOM = new Random();
    private LinearLayout layout_listdata;
    private RelativeLayout layout_no_data;
    /**
     * Last text typed into either the grid's search box or the dialog's search box; both watchers
     * overwrite it.
     */
    private String Search = "";
    private ImageView img_storecat;
    /**
     * Cached name filter, created lazily by the getFilter of both CategoryAdapter and ShopAdapter.
     * Whichever calls first creates it, and it stays bound to the adapter instance that made it.
     */
    private Filter filterShop;
    /**
     * Cached filter for the category dialog. ShowDialog resets it to null, so the next getFilter
     * builds one bound to that dialog's new adapter.
     */
    private Filter filterShopcat;
    private RecyclerView RecyclerView_productdetails;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the fragment arguments under param1 and param2 in onCreate.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Host activity, typed as NewOfferFragment's listener; set in onAttach and cleared in
     * onDetach.
     */
    private NewOfferFragment.OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The grid adapter is built over list_shop before any data arrives, so the grid starts empty
     * and the shop load started at the end fills it. userInfo must be assigned before that load is
     * created, because the task's constructor reads the city from it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.fragment_shops_list, container, false);
        txt_edittext = (EditText) myFragmentView.findViewById(R.id.txt_edittext);
        listShopdata = (ListView) myFragmentView.findViewById(R.id.listShopdata);
        RecyclerView_productdetails = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_productdetails);
        img_storecat = (ImageView) myFragmentView.findViewById(R.id.img_storecat);
        layout_listdata = (LinearLayout) myFragmentView.findViewById(R.id.layout_listdata);
        layout_no_data = (RelativeLayout) myFragmentView.findViewById(R.id.layout_no_data);
        adapter_BestSeller = new CategoryAdapter(getContext(), list_shop);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        RecyclerView_productdetails.setLayoutManager(mGridLayoutManager);
        RecyclerView_productdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_productdetails.setAdapter(adapter_BestSeller);
        userInfo = new GetUserInfo(getActivity());
        // View.setOnScrollChangeListener exists only from API 23, so older devices skip this
        // listener. On scroll the host is cast to MainActivity, which throws ClassCastException if
        // another activity hosts the fragment.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            RecyclerView_productdetails.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ((MainActivity) getActivity()).SetHIdeTiles();
                }
            });
        }

        /**
         * Filters the shop list by shop name as the user types
         */
        txt_edittext.addTextChangedListener(new TextWatcher() {

            // Each keystroke reruns the name filter over the full shop list; filtering is
            // asynchronous, and publishResults swaps the grid's visible list when it finishes.
            // Typing MART becomes mart and keeps names that contain it, such as Alpha Mart. An
            // empty box keeps every shop, because every name contains the empty string.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                Search = txt_edittext.getText().toString();
                adapter_BestSeller.getFilter().filter(Search);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter_BestSeller.notifyDataSetChanged();
            }
        });
        // ShowDialog must run before the category task starts, because that task's onPostExecute
        // notifies cAdapter, which ShowDialog creates. The task then fills the dialog that is
        // already showing.
        img_storecat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog();
                new RetriveShopCategoryList().execute();
            }
        });
        //Executes Shop Details
        new RetriveProductShopList("").execute();
        return myFragmentView;
    }

    /**
     * The check is against NewOfferFragment's listener interface, not the
     * OnFragmentInteractionListener declared in this class. A host that implements only this
     * class's interface makes attach throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewOfferFragment.OnFragmentInteractionListener) {
            mListener = (NewOfferFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Builds a new full-screen dialog on each call, with its own ShopcategoryAdapter over the
     * shared list_shopcategory. setCancelable(false) keeps the back key from closing it; only the
     * cancel button or choosing a category dismisses it.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_shops_products);
        ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        final ListView listShopcate = (ListView) dialog.findViewById(R.id.listShopcate);
        final EditText txt_edittext = (EditText) dialog.findViewById(R.id.txt_edittext);
        cAdapter = new ShopcategoryAdapter(getContext(), list_shopcategory);
        // The cached filter is an inner instance of the previous dialog's adapter and would
        // publish into that adapter, so it is dropped here.
        filterShopcat = null;
        listShopcate.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
        // The tapped row comes from the adapter's current visible list, which may be filtered, so
        // position i maps to the row the user sees. The shop load then reruns with that category
        // id and replaces list_shop.
        listShopcate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ShopcategoryAdapter adapter = (ShopcategoryAdapter) adapterView.getAdapter();
                Bean_ShopCategory item = (Bean_ShopCategory) adapter.getItem(i);
                String shopid = item.getShopCatagory_Id();
                //Executes Shop Details
                new RetriveProductShopList(shopid).execute();
                dialog.dismiss();
            }
        });
        // Filters categories by name in the same way as the shop search, and also writes the
        // shared Search field.
        txt_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                Search = txt_edittext.getText().toString();
                cAdapter.getFilter().filter(Search);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cAdapter.notifyDataSetChanged();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Layout and background are applied to the window after setContentView so that the dialog
        // covers the whole screen on a white background.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Set the background of the layout to white
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * List adapter for shop names. A tap opens Activity_ShopProducts_view with the shop id and an
     * empty PCAT_id. ShoplistItem is the list shown and ShoplistItem1 the full list passed in;
     * filtering replaces only ShoplistItem.
     */
    public class ShopAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Shop> ShoplistItem;
        private ArrayList<Shop> ShoplistItem1;
        private CheckBox chk_filter;
        private RelativeLayout relative_layout;
        private TextView textView_AttributeName;
        private String Sortorder = "";

        /**
         * Constructor of ShopAdapter
         */
        public ShopAdapter(Context context, ArrayList<Shop> shoplistItem) {
            mContext = context;
            ShoplistItem = shoplistItem;
            ShoplistItem1 = ShoplistItem;
        }

        public int getCount() {
            return ShoplistItem.size();
        }

        public Object getItem(int position) {
            return ShoplistItem.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row, hides its checkbox, sets a white background and binds the shop at this
         * position of the visible list.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) view.findViewById(R.id.textView_AttributeName);
            relative_layout = (RelativeLayout) view.findViewById(R.id.relative_layout);
            chk_filter = (CheckBox) view.findViewById(R.id.chk_filter);
            relative_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            chk_filter.setVisibility(View.GONE);
            final Shop shop = ShoplistItem.get(position);
            textView_AttributeName.setText(shop.getShop_Name().toString());
            relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(Fragment_Shops.this.getActivity(), Activity_ShopProducts_view.class);
                    in.putExtra("Shop_Id", shop.getShop_Id());
                    in.putExtra("PCAT_id", "");
                    startActivity(in);
                }
            });

            return view;
        }

        /**
         * The filter is stored in the fragment's filterShop field, which CategoryAdapter.getFilter
         * also fills. If that field already holds the grid's filter, this returns that filter, and
         * filtering then updates the grid instead of this list.
         */
        public Filter getFilter() {
            if (filterShop == null) {
                filterShop = new SearchFilter();
            }
            return filterShop;
        }

        private class SearchFilter extends Filter {
            /**
             * Lowercases the constraint and keeps every shop from the full list whose lowercased
             * name contains it; the returned result carries that matched list in both branches.
             * For example, shop keeps My Shop and Shoppers but not City Mart.
             */
            protected FilterResults performFiltering(CharSequence constraint) {

                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Shop> filteredItems = new ArrayList<Shop>();
                if (constraint != null || constraint.length() > 0) {

                    for (int i = 0; i < ShoplistItem1.size(); i++) {
                        Shop item = ShoplistItem1.get(i);
                        if (ShoplistItem1.get(i).getShop_Name().toString().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(item);
                        }
                    }

                    result.values = filteredItems;
                    result.count = filteredItems.size();
                } else {
                    result.values = ShoplistItem;
                    result.count = ShoplistItem.size();
                    notifyDataSetChanged();

                }


                result.values = filteredItems;
                result.count = filteredItems.size();

                return result;
            }

            /**
             * Runs on the UI thread and swaps the visible list for the matched one; ShoplistItem1
             * keeps the full list for the next search.
             */
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                ShoplistItem = (ArrayList<Shop>) results.values;
                notifyDataSetChanged();

            }
        }
    }

    /**
     * Adapter for the category dialog. ShopCategory is the list shown and ShopCategory1 the full
     * list_shopcategory. Because of this, a refill by RetriveShopCategoryList reaches the visible
     * list only while no filter result has replaced ShopCategory.
     */
    public class ShopcategoryAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_ShopCategory> ShopCategory;
        private ArrayList<Bean_ShopCategory> ShopCategory1;
        private CheckBox chk_filter;
        private RelativeLayout relative_layout;
        private TextView textView_AttributeName;
        private String Sortorder = "";

        /**
         * Constructor of ShopcategoryAdapter
         */
        public ShopcategoryAdapter(Context context, ArrayList<Bean_ShopCategory> shopCategory) {
            mContext = context;
            ShopCategory = shopCategory;
            ShopCategory1 = ShopCategory;
        }

        public int getCount() {
            return ShopCategory.size();
        }

        public Object getItem(int position) {
            return ShopCategory.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Shows only the category name; taps are handled by the item listener set in ShowDialog.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.listitem_shopcatlist, null);
            textView_AttributeName = (TextView) view.findViewById(R.id.textView_AttributeName);
            Bean_ShopCategory category = ShopCategory.get(position);
            textView_AttributeName.setText(category.getShopCatagory_Name().toString());
            return view;
        }

        /**
         * Cached in filterShopcat, which ShowDialog clears each time it builds a new adapter.
         */
        public Filter getFilter() {
            if (filterShopcat == null) {
                filterShopcat = new SearchFilter();
            }
            return filterShopcat;
        }

        private class SearchFilter extends Filter {
            /**
             * Matches category names from ShopCategory1 the same way as the shop filter:
             * lowercased containment. An empty constraint keeps all categories, and the result
             * holds the matched list.
             */
            protected FilterResults performFiltering(CharSequence constraint) {

                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                ArrayList<Bean_ShopCategory> filteredItems = new ArrayList<Bean_ShopCategory>();
                if (constraint != null || constraint.length() > 0) {

                    for (int i = 0; i < ShopCategory1.size(); i++) {
                        Bean_ShopCategory item = ShopCategory1.get(i);
                        if (ShopCategory1.get(i).getShopCatagory_Name().toString().toString().toLowerCase().contains(constraint)) {
                            filteredItems.add(item);
                        }
                    }

                    result.values = filteredItems;
                    result.count = filteredItems.size();
                } else {
                    result.values = ShopCategory;
                    result.count = ShopCategory.size();
                    notifyDataSetChanged();

                }


                result.values = filteredItems;
                result.count = filteredItems.size();

                return result;
            }

            /**
             * Replaces the shown categories with the matched ones on the UI thread.
             */
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                ShopCategory = (ArrayList<Bean_ShopCategory>) results.values;
                notifyDataSetChanged();

            }
        }
    }

    /*
    *
    *
    * @Var:        RetriveProductShopList
    * @Mdes:       AsyncTask<String, Integer, String>
    * @Return:     string
    * @Descr:      It is used to retrieve the List of Shops.
    *
    */

    private class RetriveProductShopList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String Flag = "", Uid = "", mCatid = "";
        private String city = "";

        /**
         * Runs on the UI thread when the task is created, and reads the city at that moment. An
         * empty catid is passed for the first load in onCreateView, and a category id when one is
         * picked in the dialog.
         */
        public RetriveProductShopList(String catid) {
            mCatid = catid;
            city = userInfo.getBasedcity();

        }


        @Override
        protected void onPreExecute() {
            // Outside taps do not close the progress dialog. It is dismissed first in
            // onPostExecute, before parsing, so a parse failure still closes it.
            dialog = new ProgressDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... string) {
            new GetUserRetailerInfo(getActivity());
            // Calls the shop service with the category id and city. String.valueOf turns a null
            // response into the text null, so nothing throws here and the parse step in
            // onPostExecute deals with it.
            String Response = String.valueOf(new UshopParser("RetriveShop").RetriveShopDetail("11", "", "", mCatid, city));
            return String.valueOf(Response);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Cleared under the same lock the grid filter takes while it reads this list on a
            // worker thread, so the filter never iterates a list that is being cleared.
            synchronized (list_shop) {
                list_shop.clear();
            }
            try {
                JSONArray ShopProductDetail;
                String strres = String.valueOf(result);
                JSONObject re = new JSONObject(String.valueOf(strres));
                JSONObject jsonresponsedummy = null;
                ShopProductDetail = re.getJSONArray("Table");
                // With no rows, the no-data layout replaces the grid and the filter is not rerun,
                // so the grid still holds the previous rows out of sight.
                if (ShopProductDetail.length() == 0) {
                    Toast.makeText(getContext(), "No Records Found..!!", Toast.LENGTH_LONG).show();
                    layout_listdata.setVisibility(View.GONE);
                    layout_no_data.setVisibility(View.VISIBLE);

                } else {
                    // Builds one Shop per row of Table, in server order.
                    for (int j = 0; j < ShopProductDetail.length(); j++) {
                        jsonresponsedummy = ShopProductDetail.getJSONObject(j);
                        // populating Shop Properties

                        Shop shop = new Shop();
                        // Each key is read with getString, which throws if a key is missing. One
                        // incomplete row stops the loop, and the catch below discards the rows
                        // added so far.
                        shop.setShop_Id(jsonresponsedummy.getString("Shop_Id"));
                        shop.setShop_Name(jsonresponsedummy.getString("Shop_Name"));
                        shop.setShop_OwnerName(jsonresponsedummy.getString("Shop_OwnerName"));
                        shop.setAbout_Shop(jsonresponsedummy.getString("About_Shop"));
                        shop.setShop_Address(jsonresponsedummy.getString("Shop_Address"));
                        shop.setShop_Pincode(jsonresponsedummy.getString("Shop_Pincode"));
                        shop.setShop_City(jsonresponsedummy.getString("Shop_City"));
                        shop.setShop_State(jsonresponsedummy.getString("Shop_State"));
                        shop.setShop_Country(jsonresponsedummy.getString("Shop_Country"));
                        shop.setShop_Mobile(jsonresponsedummy.getString("Shop_Mobile"));
                        shop.setShop_Landline(jsonresponsedummy.getString("Shop_Landline"));
                        shop.setShop_Location(jsonresponsedummy.getString("Shop_Location"));
                        shop.setShop_Latitude(jsonresponsedummy.getString("Shop_Latitude"));
                        shop.setShop_Longitude(jsonresponsedummy.getString("Shop_Longitude"));
                        shop.setActive(jsonresponsedummy.getString("Active"));
                        shop.setShop_Approved(jsonresponsedummy.getString("Shop_Approved"));
                        shop.setImage_path(jsonresponsedummy.getString("Image_Path"));
                        shop.setShopCatagory_Name(jsonresponsedummy.getString("ShopCatagory_Name"));
                        synchronized (list_shop) {
                            list_shop.add(shop);
                        }
                    }

                    // The grid shows the last filter result, so the typed name is applied again
                    // to the refilled list_shop; its publishResults shows the rows.
                    adapter_BestSeller.getFilter().filter(txt_edittext.getText().toString());
                    // Visibility is restored here in case an earlier empty result had swapped in
                    // the no-data layout.
                    layout_listdata.setVisibility(View.VISIBLE);
                    layout_no_data.setVisibility(View.GONE);


                }
            } catch (Exception e) {
                // A parse failure or a missing key lands here. The list is cleared and the filter
                // rerun so the grid shows nothing, while both layouts keep whatever visibility
                // they had.
                e.getMessage();
                synchronized (list_shop) {
                    list_shop.clear();
                }
                adapter_BestSeller.getFilter().filter(txt_edittext.getText().toString());
            }
        }
    }

    /*
   *
   *
   * @Var:        RetriveShopCategoryList
   * @Mdes:       AsyncTask<String, Integer, String>
   * @Return:     string
   * @Descr:      It is used to retrieve the List of Shops Categories.
   *
   */
    private class RetriveShopCategoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String Flag = "", Uid = "", Shopid = "";
        private String city = "";

        /**
         * Reads the city when the task is created on the UI thread.
         */
        public RetriveShopCategoryList() {

            city = userInfo.getBasedcity();

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... string) {
            new GetUserRetailerInfo(getActivity());
            // Fetches categories for the stored city; onPostExecute parses the response.
            String Response = String.valueOf(new UshopParser("RetriveShopCatagory").RetriveShopCatagory("1", "", city));
            return String.valueOf(Response);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Cleared before parsing so that a new load replaces the old rows.
            list_shopcategory.clear();
            try {
                JSONArray catecount;
                String strres = String.valueOf(result);
                JSONObject re = new JSONObject(String.valueOf(strres));
                JSONObject jsonresponsedummy = null;
                catecount = re.getJSONArray("Table");
                // With no rows, the notify shows the now empty list.
                if (catecount.length() == 0) {
                    Toast.makeText(getContext(), "No Records Found..!!", Toast.LENGTH_LONG).show();
                    cAdapter.notifyDataSetChanged();
                } else {
                    for (int j = 0; j < catecount.length(); j++) {
                        jsonresponsedummy = catecount.getJSONObject(j);
                        Bean_ShopCategory bean_shopCategory = new Bean_ShopCategory();
                        bean_shopCategory.setShopCatagory_Id(jsonresponsedummy.getString("ShopCatagory_Id"));
                        bean_shopCategory.setShopCatagory_Name(jsonresponsedummy.getString("ShopCatagory_Name"));
                        bean_shopCategory.setActive(jsonresponsedummy.getString("Active"));
                        bean_shopCategory.setImage_Path(jsonresponsedummy.getString("Image_Path"));
                        bean_shopCategory.setCreated_By(jsonresponsedummy.getString("Created_By"));
                        bean_shopCategory.setCreated_On(jsonresponsedummy.getString("Created_On"));
                        bean_shopCategory.setModified_By(jsonresponsedummy.getString("Modified_By"));
                        bean_shopCategory.setModified_On(jsonresponsedummy.getString("Modified_On"));
                        list_shopcategory.add(bean_shopCategory);
                    }
                    // Rows are shown in reverse of server order: if rows A, B, C arrive, the
                    // dialog lists C, B, A.
                    Collections.reverse(list_shopcategory);
                    cAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // The list is not cleared on failure, so rows added before the failing row stay
                // and are shown.
                cAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
                 *
                 *
                 * @Var:        CategoryAdapter
                 * @Mdes:       RecyclerView.Adapter<MyViewHolder>, Filterable
                 * @Descr:      This management adapter is used to fill the data
                 *
                 */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> implements Filterable {
        private final TypedValue mTypedValue = new TypedValue();
        private int mBackground;
        private int[] mMaterialColors;
        private ArrayList<Shop> ShopListItem;
        private ArrayList<Shop> ShopListItem1;
        private Context mContext;

        CategoryAdapter(Context context, ArrayList<Shop> shopListItem) {
            mContext = context;
            // Resolves the theme's selectableItemBackground to a resource id, so every cell gets
            // the theme's touch feedback background. mMaterialColors supplies the letter icon
            // colours.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mMaterialColors = context.getResources().getIntArray(R.array.colors);
            mBackground = mTypedValue.resourceId;
            ShopListItem = shopListItem;
            ShopListItem1 = ShopListItem;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_shop, null);

            itemView.setBackgroundResource(mBackground);

            return new MyViewHolder(itemView);
        }

        /**
         * The letter icon is set up on every bind, even when an image will replace it, with a
         * colour drawn at random from mMaterialColors. A shop's colour can therefore change each
         * time its cell is rebound.
         */
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Shop shop = ShopListItem.get(position);

            holder.textView_AttributeName.setText(shop.getShop_Name());
            holder.mIcon.setVisibility(View.GONE);
            {
                // Customize the letter icon
                holder.mIcon.setLetter(shop.getShop_Name());
                holder.mIcon.setLettersNumber(1);
                holder.mIcon.setLetterSize(60);
                holder.mIcon.setShapeType(MaterialLetterIcon.Shape.RECT);
                holder.mIcon.setShapeColor(mMaterialColors[RANDOM.nextInt(mMaterialColors.length)]);
            }
            {
                // An empty name hides the label. Otherwise the label is made visible again,
                // because a recycled holder may have had it hidden.
                if (ShopListItem.get(position).getShop_Name().equalsIgnoreCase("")) {

                    holder.textView_AttributeName.setVisibility(View.GONE);
                } else {
                    String Productname = shop.getShop_Name().toString();
                    holder.textView_AttributeName.setText(Productname);
                    holder.textView_AttributeName.setVisibility(View.VISIBLE);

                }


            }
            {
                // A non-empty Image_path shows the image view at once and lets Picasso settle it:
                // success keeps the image, failure swaps to the letter icon. NO_CACHE and NO_STORE
                // skip reading and writing Picasso's memory cache, so each bind loads the image
                // again, and fit waits until the view is measured.
                String url = shop.getImage_path();
                if (!url.equalsIgnoreCase("")) {
                    holder.mIcon.setVisibility(View.GONE);
                    holder.img_product.setVisibility(View.VISIBLE);
                    try {
                        Picasso.with(getActivity()).load(url)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).skipMemoryCache()
                                .error(R.drawable.youshop_gray_128).fit()
                                .into(holder.img_product, new Callback() {

                                    @Override
                                    public void onSuccess() {

                                        holder.mIcon.setVisibility(View.GONE);
                                        holder.img_product.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError() {
                                        holder.mIcon.setVisibility(View.VISIBLE);
                                        holder.img_product.setVisibility(View.GONE);
                                    }
                                });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Without an image path, the letter icon stands in for the image, with one
                    // letter at size 60.
                    holder.mIcon.setVisibility(View.VISIBLE);
                    holder.img_product.setVisibility(View.GONE);
                    // Customize the letter icon
                    holder.mIcon.setLettersNumber(1);
                    holder.mIcon.setLetterSize(60);
                    holder.mIcon.setShapeType(MaterialLetterIcon.Shape.RECT);
                    holder.mIcon.setShapeColor(mMaterialColors[RANDOM.nextInt(mMaterialColors.length)]);
                    holder.mIcon.setLetter(shop.getShop_Name());

                }
            }
            /*
            *
            * This function is used to start next activity
            *
            * */
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Tapping a cell opens Activity_ShopsProducts_Categary with that shop's id.
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(Fragment_Shops.this.getActivity(), Activity_ShopsProducts_Categary.class);
                    in.putExtra("Shop_Id", shop.getShop_Id());
                    startActivity(in);

                }
            });


        }


        @Override
        public int getItemCount() {
            return ShopListItem.size();
        }

        /**
         * Shares the filterShop field with ShopAdapter.getFilter, so whichever adapter calls
         * getFilter first owns the cached filter for both.
         */
        public Filter getFilter() {
            if (filterShop == null) {
                filterShop = new SearchFilter();
            }
            return filterShop;
        }

        private class SearchFilter extends Filter {
            /**
             * Runs on a worker thread. It locks ShopListItem1, which is list_shop, so
             * RetriveProductShopList cannot clear or add rows while the loop reads. A shop is kept
             * when its lowercased name contains the lowercased text: Alpha Mart and BETA MART both
             * pass for mart, and Gamma Store does not.
             */
            protected FilterResults performFiltering(CharSequence constraint) {

                constraint = constraint.toString().toLowerCase();
                Filter.FilterResults result = new FilterResults();
                ArrayList<Shop> filteredItems = new ArrayList<Shop>();
                if (constraint != null || constraint.length() > 0) {

                    synchronized (ShopListItem1) {
                        for (int i = 0; i < ShopListItem1.size(); i++) {
                            Shop item = ShopListItem1.get(i);
                            if (ShopListItem1.get(i).getShop_Name().toString().toString().toLowerCase().contains(constraint)) {
                                filteredItems.add(item);
                            }
                        }
                    }

                    result.values = filteredItems;
                    result.count = filteredItems.size();
                } else {
                    result.values = ShopListItem;
                    result.count = ShopListItem.size();
                    notifyDataSetChanged();

                }

                return result;
            }

            /**
             * Runs on the UI thread. The grid now shows the matched list, while ShopListItem1
             * keeps the full one. After each load, onPostExecute reruns the filter, so new rows
             * reach the grid through this method.
             */
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                ShopListItem = (ArrayList<Shop>) results.values;
                notifyDataSetChanged();

            }
        }

        /**
         * Holds the letter icon, image and name views of one grid cell. onBindViewHolder toggles
         * the icon and the image so that only one of them is visible.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final MaterialLetterIcon mIcon;
            public ImageView img_product;
            private TextView textView_AttributeName;
            private CheckBox chk_product;


            public MyViewHolder(View view) {
                super(view);
                mIcon = (MaterialLetterIcon) itemView.findViewById(R.id.icon);
                textView_AttributeName = (TextView) view.findViewById(R.id.textView_AttributeName);
                img_product = (ImageView) view.findViewById(R.id.img_product);


            }

        }
    }
}
