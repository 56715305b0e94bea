/*
 * Shows one shop's details and a grid of its products. onCreate reads the shop id from the
 * launching intent and starts two background tasks. One fills the header and detail views and the
 * map coordinates. The other fills list_product, which GridAdapter reads to build product cards.
 * onScroll watches the grid and starts further product requests using the loading, previousTotal
 * and currentPage counters. Taps on the address, phone number, share label and each card's share
 * icon hand off to map, dial, share-chooser and image-share intents.
 */
package com.syvenix.ushop;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own scroll listener, so the product grid reports scrolling straight to
 * onScroll below.
 */
public class Activity_popular_store_details extends AppCompatActivity implements AbsListView.OnScrollListener{

    /**
     * Header and detail views that only the shop detail task fills; until then they show their
     * layout defaults.
     */
    private TextView txt_Shop_name, txt_shop_city, txt_owner_name, txt_shop_add, txt_contact_mo, txt_detail_shopname,
            txt_detail_shopcat, txt_detail_shopmo, txt_detail_shop_ph, txt_detail_shopAdd, txt_detail_shop_Abt, txt_share_shop;
    private ImageView img_shop;
    private MaterialBadgeTextView txt_shop_product;
    /**
     * Shop_Id comes from the intent extra, and may be null if the extra is absent. The coordinates
     * stay empty until the shop detail task stores them, and the address click handler branches on
     * that.
     */
    private String Shop_Id = "", mLatitude = "", mLongitude = "", mPlace = "";
    private GetUserInfo userInfo;
    private ProgressBar progressBar;
    private String retriveimg = "";
    /**
     * Image URL from the shop response; the literal text "null" means the shop has no image and
     * the load is skipped.
     */
    private String retriveimgpath = "";
    private GridView list_grid;
    private GridAdapter gAdapter;
    private int mVisibleThreshold = 5;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private boolean mLastPage = false;
    private static final int ITEMS_PPAGE = 20;
    /**
     * Paging state for onScroll: loading starts true, so the first rise in the grid's item count
     * is taken as the first page having arrived.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * Shared product rows. The product task rewrites them in onPostExecute on the UI thread, and
     * GridAdapter reads them by position.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<>();
    private MenuItem menuItemHome;
    /**
     * Replaced on each share tap, so only the most recent share load keeps a strong reference.
     */
    private com.squareup.picasso.Target shareTarget;

    public Activity_popular_store_details()
    {
    }
    /**
     * Lets onScroll use a prefetch distance other than the default 5 items.
     */
    public Activity_popular_store_details(int visibleThreshold)
    {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_popular_store_details);

        userInfo = new GetUserInfo(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        txt_share_shop = (TextView) findViewById(R.id.txt_share_shop);
        txt_Shop_name = (TextView) findViewById(R.id.txt_Shop_name);
        txt_shop_city= (TextView) findViewById(R.id.txt_shop_city);
        txt_owner_name = (TextView) findViewById(R.id.txt_owner_name);
        txt_shop_add = (TextView) findViewById(R.id.txt_shop_add);
        txt_contact_mo = (TextView) findViewById(R.id.txt_contact_mo);
        txt_detail_shopname = (TextView) findViewById(R.id.txt_detail_shopname);
        txt_detail_shopcat = (TextView) findViewById(R.id.txt_detail_shopcat);
        txt_detail_shopmo = (TextView) findViewById(R.id.txt_detail_shopmo);
        txt_detail_shop_ph = (TextView) findViewById(R.id.txt_detail_shop_ph);
        txt_detail_shopAdd = (TextView) findViewById(R.id.txt_detail_shopAdd);
        txt_detail_shop_Abt = (TextView) findViewById(R.id.txt_detail_shop_Abt);

        img_shop=(ImageView)findViewById(R.id.img_shop);
        txt_shop_product=(MaterialBadgeTextView)findViewById(R.id.txt_shop_product);
        list_grid=(GridView)findViewById(R.id.list_grid);
        list_grid.setOnScrollListener(this);

        // Passed unchanged to both tasks and to the product list screen.
        Shop_Id = getIntent().getStringExtra("Shop_Id");

        // On current platforms execute() queues tasks on one serial executor, so the product
        // request runs after the shop request in the background.
        new RetriveShopDetailList(Shop_Id).execute();
        new RetriveproductDetailList(Shop_Id).execute();


        // Opens the full product screen for this shop with an empty category id, meaning no
        // category filter is sent.
        txt_shop_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_popular_store_details.this,Activity_ShopProducts_view.class);
                intent.putExtra("Shop_Id",Shop_Id);
                intent.putExtra("PCAT_id","");
                startActivity(intent);
            }
        });
        txt_shop_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With coordinates, the query pins the point and labels it with the address text.
                // For example, lat "12.9", lon "77.5" and address "Main Rd" give
                // "geo:0,0?q=12.9,77.5 (Main Rd)". That intent is only started when some installed
                // app can handle it.
                if (!mLatitude.equalsIgnoreCase("") && !mLongitude.equalsIgnoreCase("")) {
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + mLatitude + "," + mLongitude + " (" + txt_shop_add.getText().toString() + ")");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    if (mapIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mapIntent);
                    }
                } else {
                    // Without coordinates, the map app searches by the address text instead, and
                    // the intent is aimed at one maps package directly.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + txt_shop_add.getText().toString());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            }
        });
        // Shares fixed text only; nothing about this particular shop is added to the message.
        txt_share_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I just found this Shop on @samplemarketapp. You can get awesome product there. Check it out");
                startActivity(Intent.createChooser(sendIntent, "Share Image"));
            }
        });
        txt_contact_mo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever number the shop detail task put in the view, or the layout default
                // if it has not finished.
                MakeAcall(txt_contact_mo.getText().toString());
            }
        });

        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }
    /**
     * Asks for confirmation before dialling. On YES without CALL_PHONE, it only requests the
     * permission with request code 1, and this tap ends without a call. With the permission
     * granted, it starts ACTION_CALL directly, which dials without showing the dialer first.
     */
    private void MakeAcall(final String MobileNo) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        alertDialog.setTitle("Call");

        alertDialog.setMessage("Do you want call on this no = '" + MobileNo + "' ?");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if (ActivityCompat.checkSelfPermission(Activity_popular_store_details.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Activity_popular_store_details.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // Any failure to start the call, such as a SecurityException, becomes a toast
                    // instead of a crash.
                    try {
                        Intent call;
                        call = new Intent(Intent.ACTION_CALL);
                        call.setData(Uri.parse("tel:" + MobileNo));
                        startActivity(call);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to start the call..!!", Toast.LENGTH_LONG).show();
                    }
                }
            }

        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Writes the bitmap as a PNG into the app's external pictures folder under a
     * millisecond-timestamped name. It then returns a content URI from the FileProvider authority
     * so receiving apps can read the file. PNG is lossless, so the quality value 90 has no effect.
     * On an IOException the method returns null, and the share intent then carries no stream.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(this, "com.syvenix.ushop.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    /**
     * Fetches the shop record while a modal progress dialog blocks the screen, then copies its
     * fields into the views.
     */
    private class RetriveShopDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String shop_id="",bCity="";

        public RetriveShopDetailList(String shop_id) {
            this.shop_id = shop_id;
            // The user's base city is read on the UI thread at construction and sent with the
            // request.
            this.bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_popular_store_details.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        protected String doInBackground(String... parm) {
            // The "" prefix turns a null parser result into the text "null". That text then fails
            // JSON parsing in onPostExecute and reaches the catch.
            return ""+new UshopParser("RetriveShop").RetriveShopDetail("3", "", shop_id, "", bCity);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so the dialog closes even when the response cannot be
            // parsed.
            dialog.dismiss();

            try {
                String shopList= String.valueOf(result);
                JSONObject json = new JSONObject(""+shopList);

                JSONArray jArray = json.getJSONArray("Table");

                // An empty "Table" array means the shop was not found; the user is told and the
                // screen closes.
                if (jArray.length()==0)
                {
                    Toast.makeText(getApplicationContext(), "No Shop Details Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else
                {
                    // Each row writes the same views, so if the response holds several rows the
                    // last one wins.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject flight = jArray.getJSONObject(i);
                        txt_Shop_name.setText(flight.getString("Shop_Name"));
                        txt_shop_city.setText(""+flight.getString("Shop_City"));
                        txt_owner_name.setText("Owner : "+flight.getString("Shop_OwnerName"));
                        txt_shop_add.setText(flight.getString("Shop_Address"));
                        txt_contact_mo.setText(flight.getString("Shop_Mobile"));
                        txt_detail_shopname.setText(flight.getString("Shop_Name"));
                        // getString returns the text "null" for a JSON null, so the category view
                        // is hidden rather than showing that word.
                        if(flight.getString("ShopCatagory_Name").equalsIgnoreCase("null")){
                            txt_detail_shopcat.setVisibility(View.GONE);
                        }else{
                            txt_detail_shopcat.setText(flight.getString("ShopCatagory_Name"));
                        }
                        txt_detail_shopmo.setText(flight.getString("Shop_Mobile"));
                        txt_detail_shop_ph.setText(flight.getString("Shop_Landline"));
                        txt_detail_shopAdd.setText(flight.getString("Shop_Address"));
                        txt_detail_shop_Abt.setText(flight.getString("About_Shop"));
                        // Stored for the address click handler, which switches to a coordinate
                        // query once both values are non-empty.
                        mLongitude = flight.getString("Shop_Longitude");
                        mLatitude = flight.getString("Shop_Latitude");
                        mPlace = flight.getString("Shop_Location");
                        retriveimgpath = flight.getString("Image_Path");

                        try
                        {
                            if (!retriveimgpath.toString().equalsIgnoreCase("null")) {

                                // A dedicated Picasso instance is built here only so this load can
                                // have a failure listener. On failure the listener shows the gray
                                // placeholder centred and hides the spinner.
                                Picasso.Builder builder = new Picasso.Builder(getApplicationContext());

                                builder.listener(new Picasso.Listener()
                                {
                                    @Override
                                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception)
                                    {

                                        exception.printStackTrace();
                                        img_shop.setImageResource(R.drawable.youshop_gray_128); img_shop.setScaleType(ImageView.ScaleType.CENTER); progressBar.setVisibility(View.GONE);
                                    }
                                });


                                // The spinner is hidden as soon as the load is queued, not when it
                                // completes.
                                progressBar.setVisibility(View.GONE);
                                // Memory and network caching are both turned off, so the shop
                                // image is fetched fresh on every visit. fit() waits until
                                // img_shop has been measured before decoding to its size.
                                builder.build().load(retriveimgpath)
                                        .memoryPolicy( MemoryPolicy.NO_CACHE )
                                        .networkPolicy( NetworkPolicy.NO_CACHE)
                                        .skipMemoryCache()
                                        .fit()
                                        .into(img_shop);

                                // Set straight away for the loaded image; the failure listener
                                // later switches to CENTER for the placeholder.
                                img_shop.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }

                }
            } catch (Exception ex) {
                // Any parse error, including a non-JSON or "null" response, shows a message and
                // leaves the views at their layout defaults.
                ex.getMessage();
                Toast.makeText(getApplicationContext(), "Unable to load Shop Details..!!", Toast.LENGTH_LONG).show();
            }

        }
    }


    //Grid view Product
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Example with a threshold of 5: the first 20 products arrive, 20 > previousTotal 0, so
     * loading turns false, previousTotal becomes 20 and currentPage becomes 1. Once 20 minus
     * visibleItemCount, say 8, giving 12, is at most firstVisibleItem + 5 (so firstVisibleItem of
     * 7 or more), a task starts with "2" and loading turns true again. Another request only
     * follows once the item count rises above 20.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
                currentPage++;
            }
        }
        if(!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            new RetriveproductDetailList(Shop_Id).execute(String.valueOf(currentPage+1));
            loading = true;
        }

    }

    /**
     * Fetches the shop's product rows and rebuilds the grid from them, with no progress dialog.
     */
    private class RetriveproductDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String Shop_id ="" ,bCity="";

        public RetriveproductDetailList(String shop_id) {
            this.Shop_id=shop_id;
            this.bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        protected String doInBackground(String... parm) {
            // Glide requires clearDiskCache to run off the main thread, which is why it is called
            // here in the background.
            String result=""+new UshopParser("RetriveProductList").RetriveProductList("2", "", Shop_id, "", bCity);
            Glide.get(Activity_popular_store_details.this).clearDiskCache();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The rows are emptied before parsing. Glide requires clearMemory on the main thread,
            // which onPostExecute provides.
            list_product.clear();
            Glide.get(Activity_popular_store_details.this).clearMemory();
            try {
                String productList= String.valueOf(result);
                JSONObject json = new JSONObject(""+productList);
                JSONArray jArray = json.getJSONArray("Table");

                // An empty product array also closes the screen, the same as an empty shop result.
                if (jArray.length()==0)
                {
                    Toast.makeText(getApplicationContext(), "No product Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else
                {
                    // A row missing any of these keys makes getString throw. Rows added before it
                    // stay in list_product, but the grid is not rebuilt and the error toast shows.
                    for (int i = 0; i < jArray.length(); i++)
                    {
                        JSONObject flight = jArray.getJSONObject(i);

                        Bean_ProductDetail viewData=new Bean_ProductDetail();
                        viewData.setProduct_Id(flight.getString("Product_Id"));
                        viewData.setShop_Id(flight.getString("Shop_Id"));
                        viewData.setShop_Name(flight.getString("Shop_Name"));
                        viewData.setProduct_Name(flight.getString("Product_Name"));
                        viewData.setProduct_Description(flight.getString("Product_Description"));
                        viewData.setProductBrand_Id(flight.getString("ProductBrand_Id"));
                        viewData.setBrand_Name(flight.getString("Brand_Name"));
                        viewData.setColor_Name(flight.getString("Color_Name"));
                        viewData.setProduct_Prize(flight.getString("Product_Prize"));
                        viewData.setProduct_Discount(flight.getString("Product_Discount"));
                        viewData.setImage_Path(flight.getString("Image_Path"));
                        viewData.setProduct_Price_After_Disc(flight.getString("Product_Price_After_Disc"));

                        list_product.add(viewData);
                    }

                    // A new adapter is attached after each successful parse, so the grid always
                    // reflects the latest list_product.
                    gAdapter = new GridAdapter(Activity_popular_store_details.this);
                    list_grid.setAdapter(gAdapter);
                    gAdapter.notifyDataSetChanged();

                }
            } catch (Exception ex) {
                ex.getMessage();
                Toast.makeText(getApplicationContext(), "Unable to load products..!!", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Reads list_product directly instead of holding a copy, so getCount and getItem follow the
     * shared list; an item's id is simply its position.
     */
    private class GridAdapter extends BaseAdapter  {

        private Context mContext;

        GridAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return list_product.size();
        }

        public Object getItem(int position) {
            return list_product.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * A fresh card is inflated on each call instead of reusing convertView, so no visibility
         * or listener state carries over from another position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Bean_ProductDetail products = list_product.get(position);

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater. inflate(R.layout.listitem_card_productpage, null);

            final ProgressBar imgprogressbar=(ProgressBar)layout.findViewById(R.id.imgprogressbar);
            final ImageView img_product_grid_all = (ImageView) layout.findViewById(R.id.img_product);
            TextView txt_product_shop_name = (TextView) layout.findViewById(R.id.txt_shop_name);
            TextView txt_dsc_prize = (TextView) layout.findViewById(R.id.txt_dsc_prize);
            final TextView txt_pro_prize = (TextView) layout.findViewById(R.id.txt_pro_prize);
            TextView txt_product_name_ap = (TextView) layout.findViewById(R.id.txt_prod_name);
            TextView txt_dsc_prcnt = (TextView) layout.findViewById(R.id.txt_dsc_prcnt);
            ImageView img_share = (ImageView) layout.findViewById(R.id.img_share);
            TextView txt_dsc_prize_rpicon = (TextView) layout.findViewById(R.id.txt_dsc_prize_rpicon);
            // The launcher icon stays as the placeholder until Glide delivers the image or its
            // error drawable.
            img_product_grid_all.setImageResource(R.mipmap.ic_launcher);
            txt_product_name_ap.setText(products.getProduct_Name());

            String dprice=products.getProduct_Discount();
            // Value is expected to carry a two-character suffix that is stripped before parsing,
            // e.g. "15.0" -> "15" -> 15 > 0 shows the discount. A value shorter than two
            // characters or a non-integer remainder throws here, and nothing in getView catches
            // it.
            if (Integer.parseInt(removeLasttwoChar(dprice))>0) {
                // Discounted case: the after-discount price is the main price, the original price
                // is struck through, and the discount is shown with "%".
                txt_pro_prize.setText(products.getProduct_Price_After_Disc());
                txt_dsc_prize.setText(products.getProduct_Prize());
                txt_dsc_prize.setPaintFlags(txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_dsc_prcnt.setText(products.getProduct_Discount() + "%");
            }
            else {
                // No discount, for example "0.0" becoming 0: the list price is shown alone and
                // every discount view is hidden.
                txt_pro_prize.setText(products.getProduct_Prize());
                txt_dsc_prize.setVisibility(View.GONE);
                txt_dsc_prcnt.setVisibility(View.GONE);
                txt_dsc_prize_rpicon.setVisibility(View.GONE);
            }

            txt_product_shop_name.setText(products.getShop_Name());

            // Final copies so the Glide listener and the share click handler can capture them.
            final String imagePath= products.getImage_Path().toString();
            final String shopName=products.getShop_Name().toString();
            try {
                // Both callbacks only hide the card's spinner. Returning false lets Glide itself
                // show the image or the error icon.
                Glide.with(Activity_popular_store_details.this)
                        .load(imagePath)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                imgprogressbar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                imgprogressbar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .error(R.mipmap.ic_launcher)
                        .fitCenter()
                        .into(img_product_grid_all);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // insertImage reads imagePath as a local file. If no such file exists it
                        // throws FileNotFoundException, which is printed, and the share still goes
                        // ahead.
                        MediaStore.Images.Media.insertImage(getContentResolver(),imagePath,"",null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Picasso holds the Target only weakly, so it is kept in a field to stay
                    // reachable until the load finishes.
                    shareTarget = new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The price is read from the card's main price view when the bitmap
                            // arrives: the discounted price when there is a discount, otherwise
                            // the list price.
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("image/*");
                            String yourShareTextKannada = "Hey, I just found this awesome product on @samplemarketapp. Check it out : "+products.getProduct_Name()+" Rs."+txt_pro_prize.getText().toString()+", At Shop : "+shopName;
                            i.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                            i.putExtra(Intent.EXTRA_TEXT, yourShareTextKannada);
                            i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(i, "Share Image"));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    // The shared Picasso instance loads the image and calls shareTarget on the
                    // main thread, where starting the chooser is allowed.
                    Picasso.with(getApplicationContext()).load(imagePath).into(shareTarget);


                }
            });

            return layout;
        }

    }
    // Drops the last two characters of the given value
    private String removeLasttwoChar(String proddetl) {
        // Example: "100" becomes "1" and "15.0" becomes "15". An input with fewer than two
        // characters gives a negative end index and throws StringIndexOutOfBoundsException.
        String resultStr=proddetl.substring(0, (proddetl.length() - 2));
        return resultStr;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homemenu, menu);
        // The home item uses the badge helper only for its tinted icon; the count badge is hidden
        // right after.
        menuItemHome = menu.findItem(R.id.action_homemenu);
        MenuItemBadge.update(this, menuItemHome, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_home_black_24dp))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE)
        );
        View badgeAction = MenuItemBadge.getBadgeTextView(menuItemHome);
        badgeAction.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts the same as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if(id==R.id.action_homemenu) {
            // Opens the main screen and finishes this one, so back from the main screen does not
            // return here.
            Intent intent=new Intent(Activity_popular_store_details.this,MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        // Any other item is also reported as handled.
        return true;
    }
    @Override
    public void onBackPressed() {
        // Closes the screen; the empty-result paths in both tasks and the up arrow also come
        // through here.
        finish();

        super.onBackPressed();
    }
}
