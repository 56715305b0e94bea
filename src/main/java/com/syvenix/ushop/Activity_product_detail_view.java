/*
 * Shows one product, identified by the "p_Id" intent extra, and lets the customer like it, add it
 * to the wishlist and share it. onCreate queues four background tasks: the product detail, its
 * attributes, a view record and the like state, and each fills its own part of the screen when it
 * returns. RetriveProductDetail is the only place that sets product, and showProduct,
 * saveRecentProduct, addToWishlist and shareProduct all read that field, so the wishlist and share
 * actions depend on the detail having loaded. The like state lives in mLike and mNo_Of_Likes;
 * RetriveProductLikes and each successful SaveProductLike set it, and showLikes renders it.
 */
package com.syvenix.ushop;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ProductAttributes;
import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.ViewPager.ViewPagerFragment;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One product, opened with the extra "p_Id": its images in a pager, prices, description and
 * attributes; records the view, shows and toggles the customer's like, adds the product to the
 * local wishlist, shares it, and keeps a row in tbl_recentproducts for the Home tab.
 */
public class Activity_product_detail_view extends AppCompatActivity {

    private ViewPager pager_product_images;
    private TextView txt_image_count, txt_prod_name, txt_shop_name, txt_brand_name, txt_color_name;
    private TextView txt_pro_prize, txt_dsc_prize, txt_dsc_prize_rpicon, txt_dsc_prcnt, txt_description;
    private TextView txt_like, txt_wishlist, txt_share;
    private LinearLayout layout_detail, layout_attributes, layout_attribute_list;
    private ProgressBar progress;

    private GetUserInfo userInfo;
    /**
     * Product id from the launching intent; every server call and local row in this screen is
     * keyed on it.
     */
    private String p_Id = "";
    /**
     * Null until RetriveProductDetail parses a non-empty reply.
     */
    private Bean_ProductDetail product;
    /**
     * Image URLs the pager pages through; showProduct rebuilds the list.
     */
    private ArrayList<String> list_images = new ArrayList<>();
    private ArrayList<Bean_ProductAttributes> list_attributes = new ArrayList<>();
    /**
     * Whether this customer likes the product, as the server sends it: "1" for liked, "0" for not.
     */
    private String mLike = "0";
    /**
     * Like count kept as the server's text, so it is shown unchanged.
     */
    private String mNo_Of_Likes = "0";
    // Kept in a field so the share image target is not collected while Picasso loads it.
    private Target shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_view);

        userInfo = new GetUserInfo(getApplicationContext());

        pager_product_images = (ViewPager) findViewById(R.id.pager_product_images);
        txt_image_count = (TextView) findViewById(R.id.txt_image_count);
        txt_prod_name = (TextView) findViewById(R.id.txt_prod_name);
        txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_brand_name = (TextView) findViewById(R.id.txt_brand_name);
        txt_color_name = (TextView) findViewById(R.id.txt_color_name);
        txt_pro_prize = (TextView) findViewById(R.id.txt_pro_prize);
        txt_dsc_prize = (TextView) findViewById(R.id.txt_dsc_prize);
        txt_dsc_prize_rpicon = (TextView) findViewById(R.id.txt_dsc_prize_rpicon);
        txt_dsc_prcnt = (TextView) findViewById(R.id.txt_dsc_prcnt);
        txt_description = (TextView) findViewById(R.id.txt_description);
        txt_like = (TextView) findViewById(R.id.txt_like);
        txt_wishlist = (TextView) findViewById(R.id.txt_wishlist);
        txt_share = (TextView) findViewById(R.id.txt_share);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
        layout_attributes = (LinearLayout) findViewById(R.id.layout_attributes);
        layout_attribute_list = (LinearLayout) findViewById(R.id.layout_attribute_list);
        progress = (ProgressBar) findViewById(R.id.progress);

        p_Id = getIntent().getStringExtra("p_Id");

        pager_product_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are counted from 0 and the label from 1, so the second of three images
                // shows "2/3".
                txt_image_count.setText((position + 1) + "/" + list_images.size());
            }
        });

        txt_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" likes the product, "0" takes the like back.
                new SaveProductLike(mLike.equals("1") ? "0" : "1").execute();
            }
        });

        txt_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToWishlist();
            }
        });

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });

        // Each task reads p_Id or userInfo, so both are set before these lines. The tasks update
        // separate views, so the order in which they finish does not matter.
        new RetriveProductDetail().execute();
        new RetriveProductAttributes().execute();
        new SaveProductView().execute();
        new RetriveProductLikes().execute();

        getSupportActionBar().setTitle("Product Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Drops the last two characters, so the server's discount "10.0" becomes "10".
     */
    private String removeLasttwoChar(String s) {
        // Assumes a two-character tail such as ".0"; for example, "12.5" gives "12". A string
        // shorter than two characters makes substring throw, and the detail task's catch turns
        // that into its error toast.
        return s.substring(0, s.length() - 2);
    }

    /**
     * Fills the screen from the loaded product: the image pager, names and prices as the product
     * cards show them.
     */
    private void showProduct() {
        list_images.clear();
        // Image1 to Image5 make up the gallery; an empty string marks an unused slot.
        String[] images = {product.getImage1(), product.getImage2(), product.getImage3(), product.getImage4(), product.getImage5()};
        for (String image : images) {
            if (!image.equals("")) {
                list_images.add(image);
            }
        }
        // Without separate images the card image is shown alone.
        if (list_images.size() == 0) {
            list_images.add(product.getImage_Path());
        }
        // A new adapter is set after the list is rebuilt, so the pager reads the new size.
        pager_product_images.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        txt_image_count.setText("1/" + list_images.size());
        // The counter is shown only when there is more than one page to count.
        txt_image_count.setVisibility(list_images.size() > 1 ? View.VISIBLE : View.GONE);

        txt_prod_name.setText(product.getProduct_Name());
        txt_shop_name.setText(product.getShop_Name());
        txt_brand_name.setText(product.getBrand_Name());
        txt_color_name.setText(product.getColor_Name());
        txt_description.setText(product.getProduct_Description());

        // Example: "10.0" becomes 10, shown as "10%off", with the after-discount price large and
        // the list price struck through.
        int discount = Integer.parseInt(removeLasttwoChar(product.getProduct_Discount()));
        if (discount > 0) {
            txt_pro_prize.setText(product.getProduct_Price_After_Disc());
            txt_dsc_prize.setText(product.getProduct_Prize());
            txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_dsc_prcnt.setText(discount + "%off");
        } else if (Integer.parseInt(product.getProduct_Prize()) == Integer.parseInt(product.getProduct_Price_After_Disc())) {
            txt_pro_prize.setText(product.getProduct_Prize());
            txt_dsc_prize.setVisibility(View.GONE);
            txt_dsc_prcnt.setVisibility(View.GONE);
            txt_dsc_prize_rpicon.setVisibility(View.GONE);
        } else {
            // The prices differ without a percentage, so both are shown, with the list price
            // struck through and no "%off" label.
            txt_dsc_prcnt.setVisibility(View.GONE);
            txt_pro_prize.setText(product.getProduct_Price_After_Disc());
            txt_dsc_prize.setText(product.getProduct_Prize());
            txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        getSupportActionBar().setTitle(product.getProduct_Name());
    }

    private void showLikes() {
        // Example: a liked product with a count of 5 reads "Liked (5)"; otherwise it reads "Like
        // (5)".
        txt_like.setText((mLike.equals("1") ? "Liked (" : "Like (") + mNo_Of_Likes + ")");
    }

    /**
     * Keeps one tbl_recentproducts row per product: an earlier row of the same product is
     * replaced, so the Home tab lists it once, as the latest.
     */
    private void saveRecentProduct() {
        SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
        // Deleting before inserting leaves the latest view as the only row for this product.
        db.delete("tbl_recentproducts", "mpcode=?", new String[]{product.getProduct_Id()});
        ContentValues values = new ContentValues();
        values.put("mshopid", product.getShop_Id());
        values.put("mpcode", product.getProduct_Id());
        values.put("mProduct_name", product.getProduct_Name());
        values.put("rShop_Name", product.getShop_Name());
        values.put("rProduct_Description", product.getProduct_Description());
        values.put("rProduct_Prize", product.getProduct_Prize());
        values.put("rProduct_Discount", product.getProduct_Discount());
        // This fixed-width, 24-hour pattern sorts the same way as text and as time.
        values.put("mDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        // The customer's base city, read from the local user record.
        values.put("mBasecity", userInfo.getBasedcity());
        values.put("Path_Thumbnail", product.getImage_Path());
        db.insert("tbl_recentproducts", null, values);
        db.close();
    }

    /**
     * Writes the product to tbl_wishlistproducts in the form the wishlist screens read back: the
     * discount as the server sends it, the price after discount in wProduct_Attributes and the
     * image URL in wProduct_Image1.
     */
    private void addToWishlist() {
        SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
        // Only whether a row exists matters, so just the id column is read.
        Cursor cursor = db.query("tbl_wishlistproducts", new String[]{"wProduct_Id"}, "wProduct_Id=?",
                new String[]{product.getProduct_Id()}, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        // A product already in the wishlist is not inserted twice; the database is closed on this
        // early return too.
        if (count > 0) {
            db.close();
            Toast.makeText(getApplicationContext(), "Product is already in your wishlist", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("wFlag", "1");
        values.put("wProduct_Id", product.getProduct_Id());
        values.put("wShop_Id", product.getShop_Id());
        values.put("wShop_Name", product.getShop_Name());
        values.put("wProduct_Name", product.getProduct_Name());
        values.put("wProduct_Description", product.getProduct_Description());
        values.put("wProductBrand_Id", product.getProductBrand_Id());
        values.put("wProductBrand_Name", product.getBrand_Name());
        values.put("wProduct_ColorName", product.getColor_Name());
        values.put("wProduct_Prize", product.getProduct_Prize());
        values.put("wProduct_Discount", product.getProduct_Discount());
        values.put("wProduct_Attributes", product.getProduct_Price_After_Disc());
        values.put("wProduct_Image1", product.getImage_Path());
        db.insert("tbl_wishlistproducts", null, values);
        db.close();
        Toast.makeText(getApplicationContext(), "Added to wishlist", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the product image and a line of text, as the product cards do.
     */
    private void shareProduct() {
        shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The price is read from the screen, so it is the after-discount price whenever
                // one is shown.
                String shareBody = "Hey, I just found this awesome product on YouShop App https://play.google.com/store/apps/details?id=com.syvenix.ushop Android App. Check it out : " + product.getProduct_Name() + " Rs." + txt_pro_prize.getText().toString() + ", At Shop : " + product.getShop_Name();
                share.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                // If writing the PNG failed, getLocalBitmapUri returns null and the stream extra
                // is null.
                share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                startActivity(Intent.createChooser(share, "Share Product"));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Each tap replaces shareTarget, so only the latest request stays referenced.
        Picasso.with(getApplicationContext()).load(product.getImage_Path()).into(shareTarget);
    }

    /**
     * Writes the bitmap as a PNG in the app's external pictures folder and returns a
     * FileProvider Uri for it, or null if writing fails.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // A timestamped name gives every share its own file in the app-specific pictures
            // folder.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority string must match the FileProvider authority declared for the app, or
            // getUriForFile throws.
            bmpUri = FileProvider.getUriForFile(this, "com.syvenix.ushop.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Loads the product (RetriveProductList flag "1": one product by its id).
     */
    private class RetriveProductDetail extends AsyncTask<String, Integer, String> {
        /**
         * The city is read from user info when the task is created, on the UI thread.
         */
        private String bCity = "";

        public RetriveProductDetail() {
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            layout_detail.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Arguments: flag "1", this product's id, two empty filters and the customer's city.
            return String.valueOf(new UshopParser("RetriveProductList").RetriveProductList("1", p_Id, "", "", bCity));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            try {
                JSONObject mainobj = new JSONObject(String.valueOf(result));
                JSONArray jarry = mainobj.getJSONArray("Table");
                // An empty Table means no product was returned; the screen closes instead of
                // showing blank fields.
                if (jarry.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                    return;
                }
                JSONObject jobj1 = jarry.getJSONObject(0);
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
                // Kept as the server sends it ("10.0"); the wishlist and the recent rows store
                // this form and trim it when they show it.
                beanObj.setProduct_Discount(jobj1.getString("Product_Discount"));
                beanObj.setImage_Path(jobj1.getString("Image_Path"));
                beanObj.setProduct_Price_After_Disc(jobj1.getString("Product_Price_After_Disc"));
                beanObj.setImage1(jobj1.getString("Image1"));
                beanObj.setImage2(jobj1.getString("Image2"));
                beanObj.setImage3(jobj1.getString("Image3"));
                beanObj.setImage4(jobj1.getString("Image4"));
                beanObj.setImage5(jobj1.getString("Image5"));
                product = beanObj;

                // Order matters here: showProduct fills the views before the section is revealed,
                // and saveRecentProduct runs only after product is set. An exception in either
                // skips the rest and shows the error toast.
                showProduct();
                layout_detail.setVisibility(View.VISIBLE);
                saveRecentProduct();
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(), "Error While Loding Data", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the product's attributes; each row shows as "attribute set : attribute".
     */
    private class RetriveProductAttributes extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("RetriveProductAttributes").RetriveProductAttributes(p_Id));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared first, so a second run does not duplicate rows.
            list_attributes.clear();
            layout_attribute_list.removeAllViews();
            try {
                JSONArray jarry = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject jobj = jarry.getJSONObject(i);
                    Bean_ProductAttributes attributes = new Bean_ProductAttributes();
                    attributes.setAttribute_Id(jobj.getString("Attribute_Id"));
                    attributes.setAttribute_Name(jobj.getString("Attribute_Name"));
                    attributes.setAttributeSet_Id(jobj.getString("AttributeSet_Id"));
                    attributes.setAttributeSet_Name(jobj.getString("AttributeSet_Name"));
                    list_attributes.add(attributes);
                }
            } catch (Exception e) {
                // Rows parsed before a failure are kept and still shown by the loop below.
                e.getMessage();
            }
            for (Bean_ProductAttributes attributes : list_attributes) {
                TextView textView = new TextView(Activity_product_detail_view.this);
                textView.setText(attributes.getAttributeSet_Name() + " : " + attributes.getAttribute_Name());
                textView.setPadding(0, 4, 0, 4);
                layout_attribute_list.addView(textView);
            }
            // The attributes section is hidden when there is nothing to list.
            layout_attributes.setVisibility(list_attributes.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Records that the customer opened this product; the reply is not used.
     */
    private class SaveProductView extends AsyncTask<String, Integer, String> {
        private String customerId = "";

        public SaveProductView() {
            customerId = userInfo.getUser_ID();
        }

        @Override
        protected String doInBackground(String... params) {
            // There is no onPostExecute, so the reply is ignored.
            return String.valueOf(new UshopParser("ProductViewForCustomer").ProductViewForCustomer(p_Id, customerId));
        }
    }

    /**
     * Reads whether the customer likes the product ("IsLiked" "1"/"0") and its like count.
     */
    private class RetriveProductLikes extends AsyncTask<String, Integer, String> {
        private String customerId = "";

        public RetriveProductLikes() {
            customerId = userInfo.getUser_ID();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("ProductLikesForCustomer").ProductLikesForCustomer(p_Id, customerId));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jarry = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                // If the reply has several rows, only the last row's values remain.
                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject jobj = jarry.getJSONObject(i);
                    mLike = jobj.getString("IsLiked");
                    mNo_Of_Likes = jobj.getString("No_Of_Likes");
                }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(), "Error While Loding Likes", Toast.LENGTH_LONG).show();
                // The like button is disabled, so no toggle is sent from an unknown state.
                txt_like.setEnabled(false);
                return;
            }
            showLikes();
        }
    }

    /**
     * Likes ("1") or unlikes ("0") the product; the reply is the product's like count after the
     * change.
     */
    private class SaveProductLike extends AsyncTask<String, Integer, String> {
        private String like = "";
        private String customerId = "";

        public SaveProductLike(String like) {
            this.like = like;
            customerId = userInfo.getUser_ID();
        }

        @Override
        protected String doInBackground(String... params) {
            return String.valueOf(new UshopParser("ProductLikes").ProductLikes(like, p_Id, customerId));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Success is a reply made only of digits, taken as the new count; for example, liking
            // at 4 likes returns "5" and shows "Liked (5)". Any other reply is shown as the error
            // text, and the like state stays as it was.
            if (result.matches("[0-9]+")) {
                mLike = like;
                mNo_Of_Likes = result;
                showLikes();
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One ViewPagerFragment page per image URL.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            // Each page gets its image URL through setAsset.
            fragment.setAsset(list_images.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            // Read on every call, so the count follows list_images after showProduct rebuilds it.
            return list_images.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Every other item is also reported as handled.
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
