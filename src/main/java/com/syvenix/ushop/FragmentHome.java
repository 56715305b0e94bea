/*
 * Fills four horizontal RecyclerViews from two sources: in onCreateView three AsyncTasks fetch
 * banners, categories and shops from the server, and each onResume reads recent products from the
 * local SQLite table. Every section owns one list and one inner adapter that reads that list
 * directly. A loader clears its list, refills it from the response's "Table" array and calls
 * notifyDataSetChanged on the main thread. The three network tasks run independently and may
 * finish in any order. A tap on an item opens another activity with the item's id as an extra, and
 * loadImage serves all four adapters.
 */
package com.syvenix.ushop;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenix.ushop.Bean.BeanHS_VS_Homepage;
import com.syvenix.ushop.Bean.Bean_Category_list;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Shop;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetRecentProducts;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home tab: the city's home banners, the top categories, the city's shops as popular stores and
 * the products recently opened on this device.
 */
public class FragmentHome extends Fragment {

    /**
     * Each list is read directly by its adapter below; it is cleared and refilled in place, never
     * replaced, so the adapter always sees the current rows.
     */
    private ArrayList<BeanHS_VS_Homepage> list_banner = new ArrayList<>();
    private ArrayList<Bean_Category_list> list_category = new ArrayList<>();
    private ArrayList<Shop> list_shop = new ArrayList<>();
    private ArrayList<Bean_ProductDetail> list_recent = new ArrayList<>();

    private BannerAdapter adapter_Banner;
    private CategoryAdapter adapter_Category;
    private ShopAdapter adapter_Shop;
    private RecentAdapter adapter_Recent;

    /**
     * Banners are hidden through their RecyclerView, while shops and recents are hidden through
     * their enclosing layouts instead.
     */
    private RecyclerView RecyclerView_banner, RecyclerView_category, RecyclerView_shop, RecyclerView_recent;
    private LinearLayout layout_shop, layout_recent;
    private TextView txt_all_category;
    private GetUserInfo userInfo;
    private View myFragmentView;

    private OnFragmentInteractionListener mListener;

    public FragmentHome() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.fragment_home, container, false);

        // Created before the tasks below, whose constructors read the based city from it.
        userInfo = new GetUserInfo(getActivity());

        RecyclerView_banner = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_banner);
        RecyclerView_category = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_category);
        RecyclerView_shop = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_shop);
        RecyclerView_recent = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_recent);
        layout_shop = (LinearLayout) myFragmentView.findViewById(R.id.layout_shop);
        layout_recent = (LinearLayout) myFragmentView.findViewById(R.id.layout_recent);
        txt_all_category = (TextView) myFragmentView.findViewById(R.id.txt_all_category);

        adapter_Banner = new BannerAdapter();
        adapter_Category = new CategoryAdapter();
        adapter_Shop = new ShopAdapter();
        adapter_Recent = new RecentAdapter();
        // Adapters are attached before any data arrives; each shows nothing until its loader fills
        // the list.
        setHorizontal(RecyclerView_banner, adapter_Banner);
        setHorizontal(RecyclerView_category, adapter_Category);
        setHorizontal(RecyclerView_shop, adapter_Shop);
        setHorizontal(RecyclerView_recent, adapter_Recent);

        txt_all_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllCategory.class));
            }
        });

        // As on the Sell tab, a touch (here on the scrolling page) closes MainActivity's panels.
        myFragmentView.findViewById(R.id.scroll_home).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ((MainActivity) getActivity()).SetHIdeTiles();
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                return false;
            }
        });

        // The three tasks start together; each touches only its own list and adapter, so their
        // completion order does not matter.
        new RetriveHomePageSetings().execute();
        new RetriveCatagoryList().execute();
        new RetriveShopList().execute();
        return myFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every return, so a product just opened in the detail view shows up here.
        retriveRecentProducts();
    }

    /**
     * Each call makes its own LayoutManager, since one manager cannot serve two RecyclerViews.
     */
    private void setHorizontal(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host fails at
        // attach with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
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

    /**
     * Reads this city's rows of tbl_recentproducts, newest first. The section stays hidden while
     * the table is empty.
     */
    private void retriveRecentProducts() {
        // Cleared first, so repeated resumes do not add the same rows twice.
        list_recent.clear();
        // When GetRecentProducts reports an empty code, the table is not opened and the section is
        // hidden.
        if (new GetRecentProducts(getActivity()).getre_pcode().equals("")) {
            layout_recent.setVisibility(View.GONE);
            return;
        }
        Open_Helper open_helper = new Open_Helper(getActivity());
        SQLiteDatabase db = open_helper.getWritableDatabase();
        // Only rows whose mBasecity equals the user's based city are read, in table order.
        Cursor cursor = db.query("tbl_recentproducts", new String[]{"mshopid", "mpcode", "mProduct_name",
                "rShop_Name", "rProduct_Description", "rProduct_Prize", "rProduct_Discount", "mDate",
                "mBasecity", "Path_Thumbnail"}, "mBasecity=?", new String[]{userInfo.getBasedcity()}, null, null, null, null);
        // On an empty result the cursor reports isAfterLast at once, so the loop body never runs
        // and the section is hidden below.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Bean_ProductDetail productDetail = new Bean_ProductDetail();
            productDetail.setShop_Id(cursor.getString(cursor.getColumnIndex("mshopid")));
            productDetail.setProduct_Id(cursor.getString(cursor.getColumnIndex("mpcode")));
            productDetail.setProduct_Name(cursor.getString(cursor.getColumnIndex("mProduct_name")));
            productDetail.setShop_Name(cursor.getString(cursor.getColumnIndex("rShop_Name")));
            productDetail.setProduct_Description(cursor.getString(cursor.getColumnIndex("rProduct_Description")));
            productDetail.setProduct_Prize(cursor.getString(cursor.getColumnIndex("rProduct_Prize")));
            productDetail.setProduct_Discount(cursor.getString(cursor.getColumnIndex("rProduct_Discount")));
            productDetail.setImage_Path(cursor.getString(cursor.getColumnIndex("Path_Thumbnail")));
            list_recent.add(productDetail);
            cursor.moveToNext();
        }
        cursor.close();
        // The cursor is closed before the database, after every row has been copied into beans.
        db.close();
        // Rows are appended as products are opened, so reversing puts the latest first.
        Collections.reverse(list_recent);
        adapter_Recent.notifyDataSetChanged();
        // Also hidden when the table has rows but none for this city.
        layout_recent.setVisibility(list_recent.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the home banners of the based city (flag "1": all banners of the city).
     */
    private class RetriveHomePageSetings extends AsyncTask<String, Integer, String> {
        /**
         * Read on the main thread when the task is created, so the background step never touches
         * userInfo.
         */
        private String bCity = "";

        public RetriveHomePageSetings() {
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected String doInBackground(String... params) {
            // Appending "" turns a null reply into the text "null", which fails to parse below,
            // leaving the list empty and the banner row hidden.
            return new UshopParser("RetriveHomePageSetings").RetriveHomePageSetings("1", "", bCity) + "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            list_banner.clear();
            try {
                // A missing key or malformed reply jumps to the catch; rows parsed before the
                // failure stay in the list and are shown.
                JSONObject mainJObject = new JSONObject(response + "");
                JSONArray jsonArray = mainJObject.getJSONArray("Table");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    BeanHS_VS_Homepage homepage = new BeanHS_VS_Homepage();
                    homepage.setId(jObject.getString("Id"));
                    homepage.setImage_Sr_No(jObject.getString("Image_Sr_No"));
                    homepage.setImageName(jObject.getString("ImageName"));
                    homepage.setImageLocation(jObject.getString("ImageLocation"));
                    homepage.setOffer_Id(jObject.getString("Offer_Id"));
                    homepage.setShop_Id(jObject.getString("Shop_Id"));
                    homepage.setShopName(jObject.getString("ShopName"));
                    homepage.setShop_Product_Catagory_Id(jObject.getString("Shop_Product_Catagory_Id"));
                    homepage.setShop_ProductCatagory(jObject.getString("Shop_ProductCatagory"));
                    homepage.setGeneral_Product_Catagory_Id(jObject.getString("General_Product_Catagory_Id"));
                    homepage.setGeneral_ProductCatagory(jObject.getString("General_ProductCatagory"));
                    homepage.setBaseCity_Id(jObject.getString("BaseCity_Id"));
                    homepage.setBaseCity_Name(jObject.getString("BaseCity_Name"));
                    homepage.setImage_Path(jObject.getString("Image_Path"));
                    list_banner.add(homepage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the catch as well, so the adapter and the visibility always match
            // whatever was parsed.
            adapter_Banner.notifyDataSetChanged();
            RecyclerView_banner.setVisibility(list_banner.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fetches the top-level categories, as AllCategory does.
     */
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // String.valueOf gives "null" for a null reply, which fails to parse just as in the
            // banner task.
            return String.valueOf(new UshopParser("RetriveCatagoryList").RetriveCatagoryList("3", "", "", ""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_category.clear();
            try {
                JSONObject json_data = new JSONObject(String.valueOf(result));
                JSONArray arrysub = json_data.getJSONArray("Table");
                for (int i = 0; i < arrysub.length(); i++) {
                    JSONObject obj = arrysub.getJSONObject(i);
                    Bean_Category_list bean = new Bean_Category_list();
                    bean.setCategory_Id(obj.getString("Category_Id"));
                    bean.setCategory_Name(obj.getString("Category_Name"));
                    bean.setImage_Path(obj.getString("Image_Path"));
                    list_category.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other sections, the category row stays visible even when the list is
            // empty.
            adapter_Category.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the based city's shops (RetriveShop flag "4") for the popular-stores row.
     */
    private class RetriveShopList extends AsyncTask<String, Integer, String> {
        private String bCity = "";

        public RetriveShopList() {
            // The city is fixed when the task is created, as in the banner task.
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("RetriveShop").RetriveShopDetail("4", "", "", "", bCity));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_shop.clear();
            try {
                JSONObject re = new JSONObject(String.valueOf(result));
                JSONArray ShopDetail = re.getJSONArray("Table");
                for (int j = 0; j < ShopDetail.length(); j++) {
                    JSONObject jsonObject = ShopDetail.getJSONObject(j);
                    Shop shop = new Shop();
                    shop.setShop_Id(jsonObject.getString("Shop_Id"));
                    shop.setShop_Name(jsonObject.getString("Shop_Name"));
                    shop.setShop_City(jsonObject.getString("Shop_City"));
                    shop.setImage_path(jsonObject.getString("Image_Path"));
                    shop.setShopCatagory_Name(jsonObject.getString("ShopCatagory_Name"));
                    list_shop.add(shop);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter_Shop.notifyDataSetChanged();
            // As with banners, a failed parse keeps the rows read so far, and the section hides
            // only when none were read.
            layout_shop.setVisibility(list_shop.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Loads the url into the view while bypassing Picasso's memory cache, so each bind fetches the
     * image anew; fit scales it to the view's measured size, and a failed load shows the gray
     * placeholder.
     */
    private void loadImage(String url, ImageView imageView) {
        try {
            Picasso.with(getActivity())
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .skipMemoryCache()
                    .error(R.drawable.youshop_gray_128)
                    .fit()
                    .into(imageView);
        } catch (Exception e) {
            // An empty path throws here; the placeholder is shown instead.
            e.printStackTrace();
            imageView.setImageResource(R.drawable.youshop_gray_128);
        }
    }

    /**
     * Banners. A tap routes as the notifications do; ids are strings and "" means unset: an
     * offer opens its products, a shop opens its products (of one shop category when one is
     * set), a general category opens the category products.
     */
    private class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_home_banner, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final BeanHS_VS_Homepage homepage = list_banner.get(position);
            loadImage(homepage.getImage_Path(), holder.img_banner);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked in this order, so an offer id wins over a shop id and a shop id over
                    // a category; e.g. offer "" with shop "12" opens shop 12's products. With all
                    // three empty the tap does nothing.
                    if (!homepage.getOffer_Id().equals("")) {
                        //Offer
                        Intent i1 = new Intent(getActivity(), Activity_View_OfferProducts.class);
                        i1.putExtra("off_Id", homepage.getOffer_Id());
                        startActivity(i1);
                    } else if (!homepage.getShop_Id().equals("")) {
                        //Productlist from particular shop
                        Intent i1 = new Intent(getActivity(), Activity_ShopProducts_view.class);
                        i1.putExtra("Shop_Id", homepage.getShop_Id());
                        i1.putExtra("PCAT_id", homepage.getShop_Product_Catagory_Id());
                        startActivity(i1);
                    } else if (!homepage.getGeneral_Product_Catagory_Id().equals("")) {
                        // Category
                        Intent i1 = new Intent(getActivity(), Activity_Endless_ProductLoading.class);
                        i1.putExtra("CategoryId", homepage.getGeneral_Product_Catagory_Id());
                        i1.putExtra("maincatid", "");
                        startActivity(i1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_banner.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_banner;

            public MyViewHolder(View view) {
                super(view);
                img_banner = (ImageView) view.findViewById(R.id.img_banner);
            }
        }
    }

    /**
     * Top categories; a tap opens the level-2 grid of that category.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_home_category, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Bean_Category_list bean = list_category.get(position);
            holder.txt_catname.setText(bean.getCategory_Name());
            loadImage(bean.getImage_Path(), holder.img_icon);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Activity_womenProduct_Categories.class);
                    intent.putExtra("Category_Id", bean.getCategory_Id());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_category.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_icon;
            private TextView txt_catname;

            public MyViewHolder(View view) {
                super(view);
                img_icon = (ImageView) view.findViewById(R.id.img_icon);
                txt_catname = (TextView) view.findViewById(R.id.txt_catname);
            }
        }
    }

    /**
     * Popular stores; a tap opens the store's details.
     */
    private class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_home_shop, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Shop shop = list_shop.get(position);
            holder.txt_shop_name.setText(shop.getShop_Name());
            // A null category arrives as "null"; the label is then left empty.
            holder.txt_shop_cat.setText(shop.getShopCatagory_Name().equalsIgnoreCase("null") ? "" : shop.getShopCatagory_Name());
            loadImage(shop.getImage_path(), holder.img_shop);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), Activity_popular_store_details.class);
                    in.putExtra("Shop_Id", shop.getShop_Id());
                    startActivity(in);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_shop.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_shop;
            private TextView txt_shop_name, txt_shop_cat;

            public MyViewHolder(View view) {
                super(view);
                img_shop = (ImageView) view.findViewById(R.id.img_shop);
                txt_shop_name = (TextView) view.findViewById(R.id.txt_shop_name);
                txt_shop_cat = (TextView) view.findViewById(R.id.txt_shop_cat);
            }
        }
    }

    /**
     * Recently viewed products; a tap opens the product again.
     */
    private class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_home_recent, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Bean_ProductDetail product = list_recent.get(position);
            holder.txt_prod_name.setText(product.getProduct_Name());
            holder.txt_shop_name.setText(product.getShop_Name());
            // The discount is kept in the server's form ("10.0"); the last two characters are
            // dropped before parsing, as on the product cards, which show the price after it.
            String discount = product.getProduct_Discount();
            // Needs a discount of at least two characters with a whole number before the last two,
            // and a whole-number price, or parsing throws during binding. E.g. discount "10.0"
            // gives 10, and price "499" shows 499 - 4990/100 = 499 - 49 = 450.
            int percent = Integer.parseInt(discount.substring(0, discount.length() - 2));
            int price = Integer.parseInt(product.getProduct_Prize());
            // Integer division truncates the discount amount, so the shown price rounds up; e.g.
            // 99 at 15% is 99 - 1485/100 = 99 - 14 = 85.
            holder.txt_pro_prize.setText(String.valueOf(price - price * percent / 100));
            // Visibility is set in both branches because a recycled holder keeps the previous
            // row's state; a zero discount hides the label.
            if (percent > 0) {
                holder.txt_dsc_prcnt.setText(percent + "%off");
                holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
            } else {
                holder.txt_dsc_prcnt.setVisibility(View.GONE);
            }
            loadImage(product.getImage_Path(), holder.img_product);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), Activity_product_detail_view.class);
                    in.putExtra("p_Id", product.getProduct_Id());
                    startActivity(in);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_recent.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_product;
            private TextView txt_prod_name, txt_shop_name, txt_pro_prize, txt_dsc_prcnt;

            public MyViewHolder(View view) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_prod_name = (TextView) view.findViewById(R.id.txt_prod_name);
                txt_shop_name = (TextView) view.findViewById(R.id.txt_shop_name);
                txt_pro_prize = (TextView) view.findViewById(R.id.txt_pro_prize);
                txt_dsc_prcnt = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
            }
        }
    }

    /**
     * Host activities implement this; onAttach stores the host as mListener and onDetach clears
     * it.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

}
