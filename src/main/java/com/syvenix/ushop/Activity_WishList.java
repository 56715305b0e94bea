/*
 * Shows the products saved in the local SQLite table tbl_wishlistproducts as a vertical list, and
 * loads them again each time the screen resumes. retreiveWishlistData reads every row into the
 * shared list_product, reverses the order, and switches between the list and a no-data layout. The
 * inner BestSellerAdapter binds that list by position and picks one of three price layouts from
 * the discount and the two prices. Tapping a row opens Activity_product_detail_view with the
 * product id. The delete icon removes that product's rows from the table and reloads the list.
 */
package com.syvenix.ushop;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class Activity_WishList extends AppCompatActivity {

    private LinearLayout layout_filter,layout_no_data;
    private View myFragmentView;
    private RecyclerView RecyclerView_BestSeller,RecyclerView_productdetails;
    private BestSellerAdapter adapter_Category;
    private ArrayList<Bean_Offers> list_bestSeller = new ArrayList<>();
    /**
     * Shared state: retreiveWishlistData rebuilds this list and the adapter reads it by position,
     * so it must be refilled before notifyDataSetChanged for the item count and the rows to match.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    /**
     * Holds the latest wishlist query and is replaced on every reload.
     */
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_offer_fragment);

        RecyclerView_BestSeller = (RecyclerView) findViewById( R.id.RecyclerView_BestSeller);
        layout_no_data = (LinearLayout) findViewById( R.id.layout_no_data);

        adapter_Category = new BestSellerAdapter();
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the RecyclerView size itself from its items when a parent measures it
        // with wrap_content.
        mLayoutManager.setAutoMeasureEnabled(true);
        RecyclerView_BestSeller.setLayoutManager(mLayoutManager);
        RecyclerView_BestSeller.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_BestSeller.setAdapter(adapter_Category);
        // The list is still empty at this point; rows arrive from retreiveWishlistData on the next
        // line.
        adapter_Category.notifyDataSetChanged();

        // onResume follows onCreate, so on first launch the table is read here and then read again
        // in onResume.
        retreiveWishlistData();

// get the action bar
        getSupportActionBar().setTitle("WishList");

// Enabling Back navigation on Action Bar icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onResume() {

        // Reloading on every resume makes changes made on other screens, such as the detail screen
        // opened from a row, show up on return.
        retreiveWishlistData();

        super.onResume();
    }

    /**
     * Rebuilds list_product from the wishlist table, shows or hides the no-data layout, and
     * refreshes the adapter; it is called from onCreate, onResume and after each delete.
     */
    private void retreiveWishlistData(){
        GetUploadProductInfo productInfo = new GetUploadProductInfo(getApplicationContext());
        Open_Helper open_helper = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = open_helper.getWritableDatabase();
        // Clearing first keeps repeated reloads from adding the same rows twice.
        list_product.clear();

        // Selects the listed columns with no filter, grouping or ordering, so every row comes back
        // in the table's default order; only some of these columns are copied into the bean below.
        cursor = db.query("tbl_wishlistproducts", new String[]{
                "id",
                "wFlag",
                "wProduct_Id",
                "wShop_Id",
                "wShop_Name",
                "wretailer_Id",
                "wProduct_Name",
                "wProduct_Description",
                "wProductBrand_Id",
                "wProductBrand_Name",
                "wProduct_Category_Id",
                "wProduct_Category_name",
                "wProduct_ColorId",
                "wProduct_ColorName",
                "wProduct_Prize",
                "wProduct_Discount",
                "wNewArrival_Ind",
                "wProduct_Attributes",
                "wActive",
                "wsCreteUpdateBy",
                "wProductCode",
                "wThumbnail",
                "wPath_Thumbnail",
                "wProduct_Image1",
                "wProduct_Image2",
                "wProduct_Image3",
                "wProduct_Image4",
                "wProduct_Image5",
                "wPath_Image1",
                "wPath_Image2",
                "wPath_Image3",
                "wPath_Image4",
                "wPath_Image5",
        }, null, null, null, null, null, null);

        // With no rows the no-data layout replaces the list, and list_product stays empty after
        // the clear above.
        if(cursor.getCount()==0){
            layout_no_data.setVisibility(View.VISIBLE);
            RecyclerView_BestSeller.setVisibility(View.GONE);

        }else {
            layout_no_data.setVisibility(View.GONE);
            RecyclerView_BestSeller.setVisibility(View.VISIBLE);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                // Each cursor row becomes one Bean_ProductDetail, read by column name so the
                // column order in the query does not matter.
                Bean_ProductDetail productDetail = new Bean_ProductDetail();

                    String column_name = cursor.getString(cursor.getColumnIndex("wProduct_Id"));
                    productDetail.setProduct_Id(cursor.getString(cursor.getColumnIndex("wProduct_Id")));
                    productDetail.setShop_Id(cursor.getString(cursor.getColumnIndex("wShop_Id")));
                    productDetail.setShop_Name(cursor.getString(cursor.getColumnIndex("wShop_Name")));
                    productDetail.setProduct_Name(cursor.getString(cursor.getColumnIndex("wProduct_Name")));
                    productDetail.setProduct_Description(cursor.getString(cursor.getColumnIndex("wProduct_Description")));
                    productDetail.setProductBrand_Id(cursor.getString(cursor.getColumnIndex("wProductBrand_Id")));
                    productDetail.setBrand_Name(cursor.getString(cursor.getColumnIndex("wProductBrand_Name")));
                    productDetail.setColor_Name(cursor.getString(cursor.getColumnIndex("wProduct_ColorName")));
                    productDetail.setProduct_Prize(cursor.getString(cursor.getColumnIndex("wProduct_Prize")));
                    productDetail.setProduct_Discount(cursor.getString(cursor.getColumnIndex("wProduct_Discount")));
                    // The first image column becomes the image path that Picasso loads in
                    // onBindViewHolder.
                    productDetail.setImage_Path(cursor.getString(cursor.getColumnIndex("wProduct_Image1")));
                    // The price after discount is taken from the wProduct_Attributes column, and
                    // the adapter parses it as an int when the discount is zero.
                    productDetail.setProduct_Price_After_Disc(cursor.getString(cursor.getColumnIndex("wProduct_Attributes")));

                    list_product.add(productDetail);
                cursor.moveToNext();
            }
            cursor.close();

            // Reverses the query order for display; rows returned as A, B, C are shown as C, B, A.
            Collections.reverse(list_product);

            // Setting the adapter again and notifying makes the RecyclerView rebind every visible
            // row from the new list.
            RecyclerView_BestSeller.setAdapter(adapter_Category);
            adapter_Category.notifyDataSetChanged();

        }
    }

    /**
     * Drops the last two characters, so "2500" becomes "25". The string needs at least two
     * characters, or substring throws StringIndexOutOfBoundsException.
     */
    private String removeLasttwoChar(String string){
        int length = string.length();
        length = string.length();
        string = string.substring(0,string.length() - 2);
        return string;
    }

    /**
     * Binds list_product rows to listitem_wishlist views and handles the row tap and the delete
     * icon for each position.
     */
    private class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.MyViewHolder> {

        @Override
        public BestSellerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout_ attributes on the item root are not
            // applied.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_wishlist, null);

            return new BestSellerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BestSellerAdapter.MyViewHolder holder, final int position) {


            Bean_ProductDetail beanProductDetail = list_product.get(position);
            holder.txt_prod_name.setText(beanProductDetail.getProduct_Name());
            holder.txt_color_lbl.setText(beanProductDetail.getColor_Name());
            holder.txt_brandname_lbl.setText(beanProductDetail.getBrand_Name());
            holder.txt_description.setText(beanProductDetail.getProduct_Description());

            // The discount string loses its last two characters and what remains is parsed as an
            // int; "1000" gives 10 and takes the first branch. Text that is not a whole number
            // makes parseInt throw NumberFormatException.
            int dis = Integer.parseInt(removeLasttwoChar(beanProductDetail.getProduct_Discount()));
            if(dis>0) {
                // A positive discount shows the discounted price, strikes through the original
                // price and its currency icon, and shows the full discount string followed by
                // "%off".
                holder.txt_disprice_lbl.setText(beanProductDetail.getProduct_Price_After_Disc());
                holder.txt_pro_prize.setText(beanProductDetail.getProduct_Prize());
                holder.txt_pro_prize.setPaintFlags(holder.txt_pro_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.icon_rs.setPaintFlags(holder.icon_rs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txt_dsc_prcnt.setText(beanProductDetail.getProduct_Discount() + "%off");
                holder.txt_pro_prize.setVisibility(View.VISIBLE);
                holder.icon_rs.setVisibility(View.VISIBLE);
                holder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
            }else if(Integer.parseInt(beanProductDetail.getProduct_Prize()) == Integer.parseInt(beanProductDetail.getProduct_Price_After_Disc())){
                holder.txt_disprice_lbl.setText(beanProductDetail.getProduct_Prize());
                holder.txt_pro_prize.setVisibility(View.GONE);
                holder.txt_pro_prize.setVisibility(View.GONE);
                holder.icon_rs.setVisibility(View.GONE);
                holder.txt_dsc_prcnt.setVisibility(View.GONE);
            }else{
                // With no discount but different prices, both prices are shown with the original
                // struck through and no percentage.
                holder.txt_dsc_prcnt.setVisibility(View.GONE);
                holder.txt_pro_prize.setVisibility(View.VISIBLE);
                holder.icon_rs.setVisibility(View.VISIBLE);
                holder.txt_disprice_lbl.setText(beanProductDetail.getProduct_Price_After_Disc());
                holder.txt_pro_prize.setText(beanProductDetail.getProduct_Prize());
                holder.txt_pro_prize.setPaintFlags(holder.txt_pro_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }

            holder.txt_shop_name.setText(beanProductDetail.getShop_Name());


            final String image = beanProductDetail.getImage_Path().toString();
            String shop_name = beanProductDetail.getShop_Name().toString();
            try {
                // Loads the image path without reading or writing Picasso's memory cache, scales
                // it to the ImageView with fit, and shows youshop_gray_128 if loading fails.
                Picasso.with(getApplicationContext())
                        .load(image)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .skipMemoryCache()
                        .error(R.drawable.youshop_gray_128)
                        .fit()
                        .into(holder.img_product);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are replaced on every bind; position is the one captured for this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent_ProductDetailView = new Intent(getApplicationContext(),Activity_product_detail_view.class);
                    // The detail screen receives the product id under the key "p_Id".
                    Intent_ProductDetailView.putExtra("p_Id", list_product.get(position).getProduct_Id().toString());
                    startActivity(Intent_ProductDetailView);
                }
            });

            holder.img_dlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Open_Helper open_helper = new Open_Helper(getApplicationContext());
                        SQLiteDatabase db = open_helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();

                        // Deletes every row with this product id, so duplicate wishlist entries
                        // for one product are removed together.
                        db.delete("tbl_wishlistproducts", "wProduct_Id=?", new String[]{list_product.get(position).getProduct_Id().toString()});
                        db.close();

                    // Reloading rebuilds list_product and refreshes the adapter, which shows the
                    // no-data layout if this was the last row.
                    retreiveWishlistData();

                }
            });



        }

        @Override
        public int getItemCount() {
            return list_product.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{

            private final ProgressBar imgprogressbar;
            private final ImageView img_product;
            private TextView txt_shop_name,txt_dsc_prize,txt_pro_prize,txt_prod_name,txt_dsc_prcnt,txt_dsc_prize_rpicon;

            private ImageView img_dlt;
            private TextView icon_rs,txt_color_lbl,txt_brandname_lbl,txt_description,txt_disprice_lbl;

            public MyViewHolder(View view) {
                super(view);

                this.imgprogressbar = (ProgressBar) view.findViewById(R.id.imgprogress1);
                this.img_product  = (ImageView) view.findViewById(R.id.image_product22);
                this.txt_shop_name = (TextView) view.findViewById(R.id.txt_shop_name_lbl);
                // txt_dsc_prize and txt_dsc_prcnt are both looked up from R.id.txt_dsc_prcnt, so
                // they refer to the same view.
                this.txt_dsc_prize = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
                this.txt_pro_prize = (TextView) view.findViewById(R.id.txt_price_lbl);
                this.txt_prod_name = (TextView) view.findViewById(R.id.txt_productname_lbl);
                this.txt_dsc_prcnt = (TextView) view.findViewById(R.id.txt_dsc_prcnt);
                this.img_dlt = (ImageView) view.findViewById(R.id.img_dlt);
                this.icon_rs = (TextView) view.findViewById(R.id.icon_rs);
                this.txt_color_lbl = (TextView) view.findViewById(R.id.txt_color_lbl);
                this.txt_brandname_lbl = (TextView) view.findViewById(R.id.txt_brandname_lbl);
                this.txt_description = (TextView) view.findViewById(R.id.txt_description);
                this.txt_disprice_lbl = (TextView) view.findViewById(R.id.txt_disprice_lbl);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder and returns a file URI,
     * or null if writing fails.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The current time in milliseconds in the name gives each call a new file rather than
            // overwriting an earlier one.
            File file =  new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar up arrow behaves like the back key.
            case android.R.id.home:
                // app icon in action bar clicked; go back.
                this.onBackPressed();
                return true;
            default:
        }
        // Every other item also returns true, so any menu selection counts as handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() ends the activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, although nothing is inflated into it.
        return true;
    }
}
