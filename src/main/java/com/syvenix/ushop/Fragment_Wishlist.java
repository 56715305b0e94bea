/*
 * Shows the wishlist saved in the local SQLite table tbl_wishlistproducts as a vertical list.
 * onCreateView sets up the RecyclerView and its adapter, then calls retreiveWishlistData. That
 * method clears list_product, fills it from the table and reverses it before refreshing the
 * adapter, or shows the no-data layout when the table is empty. The inner adapter binds each
 * Bean_ProductDetail; tapping a row opens the product detail screen, and tapping delete removes
 * the row from the table and reloads the list. The host activity must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.syvenix.ushop;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvenix.ushop.Bean.Bean_Offers;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.sqllite.GetUploadProductInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class Fragment_Wishlist extends Fragment {

    private RecyclerView RecyclerView_BestSeller;
    private View myFragmentView;
    private BestSellerAdapter adapter_Category;
    private LinearLayout layout_no_data;
    /**
     * Holds the result of the latest wishlist query; it is reassigned on each reload and closed
     * before retreiveWishlistData returns.
     */
    private Cursor cursor;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the fragment arguments in onCreate when arguments are present, otherwise left
     * null.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private ArrayList<Bean_Offers> list_bestSeller = new ArrayList<>();
    /**
     * Backing list shared by the adapter and retreiveWishlistData, which clears and refills it;
     * the adapter reads it by position.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, so both params stay null when none were supplied.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myFragmentView = inflater.inflate(R.layout.activity_new_offer_fragment, container, false);
        RecyclerView_BestSeller = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_BestSeller);

        layout_no_data = (LinearLayout) myFragmentView.findViewById(R.id.layout_no_data);


        adapter_Category = new BestSellerAdapter();
        // The list is vertical, and auto-measure lets the RecyclerView size itself to its items.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        ((LinearLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);
        RecyclerView_BestSeller.setLayoutManager(mLayoutManager);
        RecyclerView_BestSeller.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_BestSeller.setAdapter(adapter_Category);
        // The list is still empty at this point; rows arrive through the retreiveWishlistData call
        // below.
        adapter_Category.notifyDataSetChanged();

        // Must run after the adapter and layout_no_data are assigned, because retreiveWishlistData
        // uses both.
        retreiveWishlistData();
        return myFragmentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException naming the host when it does not implement the
        // listener; the reference is cleared again in onDetach.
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


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Returns the string minus its last two characters, so "500" becomes "5". A string shorter
     * than two characters makes substring throw StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    private String removeLasttwoChar(String s) {
        int stringLength = s.length();
        s.length();
        String withoutLastTwoLetters = s.substring(0, s.length() - 2);
        return withoutLastTwoLetters;
    }

    private class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.MyViewHolder> {

        /**
         * Caches the item's views; txt_dsc_prize and txt_dsc_prcnt are looked up by the same id,
         * so both refer to one TextView.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView img_product;
            public final ProgressBar imgprogressbar;
            private TextView txt_shop_name, txt_dsc_prize, txt_pro_prize, txt_prod_name, txt_dsc_prize_rpicon, txt_dsc_prcnt, txt_color_lbl, txt_brandname_lbl, txt_description, txt_disprice_lbl;
            private ImageView img_dlt;
            private TextView icon_rs;


            public MyViewHolder(View itemView) {
                super(itemView);
                imgprogressbar = (ProgressBar) itemView.findViewById(R.id.imgprogress1);
                img_product = (ImageView) itemView.findViewById(R.id.image_product22);
                txt_shop_name = (TextView) itemView.findViewById(R.id.txt_shop_name_lbl);
                txt_dsc_prize = (TextView) itemView.findViewById(R.id.txt_dsc_prcnt);
                txt_pro_prize = (TextView) itemView.findViewById(R.id.txt_price_lbl);
                txt_prod_name = (TextView) itemView.findViewById(R.id.txt_productname_lbl);
                txt_dsc_prcnt = (TextView) itemView.findViewById(R.id.txt_dsc_prcnt);
                img_dlt = (ImageView) itemView.findViewById(R.id.img_dlt);
                icon_rs = (TextView) itemView.findViewById(R.id.icon_rs);
                txt_color_lbl = (TextView) itemView.findViewById(R.id.txt_color_lbl);
                txt_brandname_lbl = (TextView) itemView.findViewById(R.id.txt_brandname_lbl);
                txt_description = (TextView) itemView.findViewById(R.id.txt_description);
                txt_disprice_lbl = (TextView) itemView.findViewById(R.id.txt_disprice_lbl);


            }
        }


        @Override
        public BestSellerAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent view, so the item root gets no layout params from the
            // RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_wishlist, null);
            BestSellerAdapter.MyViewHolder vh = new BestSellerAdapter.MyViewHolder(view);
            return vh;
        }


        @Override
        public void onBindViewHolder(BestSellerAdapter.MyViewHolder holder, final int position) {

            final Bean_ProductDetail objectItem = list_product.get(position);
            holder.txt_prod_name.setText(objectItem.getProduct_Name());
            holder.txt_color_lbl.setText(objectItem.getColor_Name());
            holder.txt_brandname_lbl.setText(objectItem.getBrand_Name());
            holder.txt_description.setText(objectItem.getProduct_Description());


            // Trims the discount and parses the rest as an int: "500" gives "5", which is 5, so
            // the discounted layout is used. A remainder that is not an integer throws
            // NumberFormatException, which is not caught here.
            if (Integer.parseInt(removeLasttwoChar(objectItem.getProduct_Discount())) > 0) {
                // The discounted price comes from Product_Price_After_Disc, which
                // retreiveWishlistData fills from the wProduct_Attributes column.
                holder.txt_disprice_lbl.setText(objectItem.getProduct_Price_After_Disc());
                holder.txt_pro_prize.setVisibility(View.VISIBLE);
                holder.icon_rs.setVisibility(View.VISIBLE);
                holder.txt_pro_prize.setText(objectItem.getProduct_Prize());
                // The strike-through flag is ORed into the existing paint flags so other text
                // styling is kept.
                holder.txt_pro_prize.setPaintFlags(holder.txt_pro_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.icon_rs.setPaintFlags(holder.icon_rs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The label uses the untrimmed discount string, so "500" shows as "500%off".
                holder.txt_dsc_prcnt.setText(objectItem.getProduct_Discount() + "%off");
            } else {

                // With no discount, the regular price goes in the main price slot, and the
                // original price and currency icon are hidden.
                holder.txt_disprice_lbl.setText(objectItem.getProduct_Prize());
                holder.txt_pro_prize.setVisibility(View.GONE);
                holder.txt_pro_prize.setVisibility(View.GONE);
                holder.icon_rs.setVisibility(View.GONE);

            }


            holder.txt_shop_name.setText(objectItem.getShop_Name());


            // The image path holds the wProduct_Image1 value; toString throws NullPointerException
            // if it is null.
            String image_url = objectItem.getImage_Path().toString();
            String shop_name = objectItem.getShop_Name().toString();
            try {
                // skipMemoryCache makes Picasso skip its memory cache for this image, and load
                // failures show the launcher icon. Exceptions thrown while the request is built
                // are printed, and the image view is left as it is.
                Picasso.with(getActivity())
                        .load(image_url)
                        .skipMemoryCache()
                        .error(R.mipmap.ic_launcher)
                        .into(holder.img_product);


            } catch (Exception e) {
                e.printStackTrace();

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The detail screen receives the product id as the "p_Id" extra.
                    Intent intent = new Intent(getActivity(), Activity_product_detail_view.class);
                    intent.putExtra("p_Id", list_product.get(position).getProduct_Id().toString());
                    startActivity(intent);

                }
            });
            holder.img_dlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    // Opens its own writable database and deletes every wishlist row whose
                    // wProduct_Id matches this item. It closes the database before reloading the
                    // list.
                    Open_Helper my_obj = new Open_Helper(getActivity());
                    SQLiteDatabase db = my_obj.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    String whereClause = "wProduct_Id=?";
                    db.delete("tbl_wishlistproducts", whereClause, new String[]{list_product.get(position).getProduct_Id().toString()});
                    db.close();

                    // Rebuilds list_product from the table, so the removed row drops out of the
                    // list.
                    retreiveWishlistData();

                }
            });

        }


        @Override
        public int getItemCount() {
            // Reflects list_product as of the last reload.
            return list_product.size();
        }
    }


    /**
     * Reads every wishlist row into list_product and refreshes the adapter, or switches to the
     * empty layout; it runs from onCreateView and after each delete.
     */
    private void retreiveWishlistData() {


        GetUploadProductInfo getUploadProductInfo = new GetUploadProductInfo(getActivity());
        Open_Helper my_obj = new Open_Helper(getActivity());
        SQLiteDatabase db = my_obj.getWritableDatabase();
        // Clearing first keeps rows from being duplicated across reloads.
        list_product.clear();


        // Only some of these columns are read into the bean below.
        String[] columns = {"id", "wFlag", "wProduct_Id", "wShop_Id", "wShop_Name", "wretailer_Id", "wProduct_Name", "wProduct_Description",
                "wProductBrand_Id", "wProductBrand_Name", "wProduct_Category_Id", "wProduct_Category_name", "wProduct_ColorId",
                "wProduct_ColorName", "wProduct_Prize", "wProduct_Discount", "wNewArrival_Ind", "wProduct_Attributes", "wActive", "wsCreteUpdateBy", "wProductCode",
                "wThumbnail", "wPath_Thumbnail",
                "wProduct_Image1", "wProduct_Image2", "wProduct_Image3", "wProduct_Image4", "wProduct_Image5", "wPath_Image1", "wPath_Image2", "wPath_Image3", "wPath_Image4", "wPath_Image5"};
        String whereClause = null;
        String[] whereArgs = null;
        String groupBy = null;
        String having = null;
        String order = null;
        // With every clause null, the query returns the whole table with no ORDER BY and no limit.
        cursor = db.query("tbl_wishlistproducts", columns, whereClause, whereArgs, groupBy, having, order, null);

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // Walks rows from moveToFirst until isAfterLast, building one bean per row.
            while (!cursor.isAfterLast()) {
                Bean_ProductDetail objDeal = new Bean_ProductDetail();
                String productId = cursor.getString(cursor.getColumnIndex("wProduct_Id"));
                objDeal.setProduct_Id(cursor.getString(cursor.getColumnIndex("wProduct_Id")));
                objDeal.setShop_Id(cursor.getString(cursor.getColumnIndex("wShop_Id")));
                objDeal.setShop_Name(cursor.getString(cursor.getColumnIndex("wShop_Name")));
                objDeal.setProduct_Name(cursor.getString(cursor.getColumnIndex("wProduct_Name")));
                objDeal.setProduct_Description(cursor.getString(cursor.getColumnIndex("wProduct_Description")));
                objDeal.setProductBrand_Id(cursor.getString(cursor.getColumnIndex("wProductBrand_Id")));
                objDeal.setBrand_Name(cursor.getString(cursor.getColumnIndex("wProductBrand_Name")));
                objDeal.setColor_Name(cursor.getString(cursor.getColumnIndex("wProduct_ColorName")));
                objDeal.setProduct_Prize(cursor.getString(cursor.getColumnIndex("wProduct_Prize")));
                objDeal.setProduct_Discount(cursor.getString(cursor.getColumnIndex("wProduct_Discount")));
                // Only the first image column is used for the list thumbnail.
                objDeal.setImage_Path(cursor.getString(cursor.getColumnIndex("wProduct_Image1")));
                // The price after discount is stored in the wProduct_Attributes column and is read
                // from there.
                objDeal.setProduct_Price_After_Disc(cursor.getString(cursor.getColumnIndex("wProduct_Attributes")));
                list_product.add(objDeal);
                cursor.moveToNext();
            }
            cursor.close();


            // Reversing puts the rows in the opposite of the order the query returned them.
            Collections.reverse(list_product);
            // Setting the adapter again and notifying redraws the list from the refilled
            // list_product.
            RecyclerView_BestSeller.setAdapter(adapter_Category);
            adapter_Category.notifyDataSetChanged();

        } else {
            // Empty table: the placeholder is shown and the list hidden; list_product was already
            // cleared above.
            layout_no_data.setVisibility(View.VISIBLE);
            RecyclerView_BestSeller.setVisibility(View.GONE);
            cursor.close();
        }
        // Runs after the cursor has been closed in either branch.
        db.close();


    }

}
