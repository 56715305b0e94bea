/*
 * Shows one shop's details screen: two AsyncTasks fetch the shop record and its product categories
 * from a web service through UshopParser and fill the header and the category list, while the
 * tables tbl_uploadedproducts and tbl_products in the local SQLite database supply the
 * uploaded-product list and the cart badge count. A shop image can be taken with the camera or
 * picked from the gallery, optionally cropped through ChoosePhoto, previewed, and after
 * confirmation sent by UploadImages over FTP, which then reports the stored file name to the
 * service. The shop id in PASSED_SHOP_ID comes from the intent in onCreate and is read again in
 * every onResume; it keys the database queries and is passed on to the catalog, product and cart
 * screens. The image steps hand data between callbacks through the path, mImageCaptureUri and
 * ShopImagePath fields, so the camera or gallery request must run before onActivityResult and
 * SaveImage read them.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.syvenix.ushop.Bean.BeanProductSqlData;
import com.syvenix.ushop.Bean.Bean_UploadedProduct;
import com.syvenix.ushop.ImageCrop.ChoosePhoto;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.MaterialLetterIcon.MaterialLetterIcon;
import com.syvenix.ushop.Support.DateFormeter;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetShopId;
import com.syvenix.ushop.sqllite.GetUploadProductInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.codetail.widget.RevealFrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDetails extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult branches on PICK_FROM_FILE and
     * PICK_FROM_CAMERA, and crops started through choosePhoto come back under
     * ChoosePhoto.SELECTED_IMG_CROP instead.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private static final int PICK_FROM_IMAGE_CROP = 3;
    /**
     * Supplies the shop id that onResume copies into PASSED_SHOP_ID and that retreiveSQLData
     * matches cart rows against, plus the retailer id sent to the profile screen.
     */
    private GetShopId UserShopID;
    private ImageButton btnShop_name;
    private MaterialBadgeTextView btn_product_catalog;
    private Button button_multipleproduct;
    private Button button_new_product;
    private Button button_shopImage;
    private Button button_singleproduct;
    /**
     * Shared by retreiveSQLData and retreiveDataFormultipleData; each of them closes it on both of
     * its branches before returning.
     */
    private Cursor cursor;
    private ImageView imageView_shop;
    public MaterialLetterIcon imageViewshopname;
    private EditText input_FullName;
    private ListView list_sopcatagory;
    private ListView listviewprodata;
    private ProductAdapter mAdapter;
    private NewProductAdapter mAdapter_newProduct;
    /**
     * Holds the FileProvider content uri of the camera output file, or the uri returned by a
     * gallery pick; the camera branch of onActivityResult hands it to choosePhoto for cropping.
     */
    private Uri mImageCaptureUri;
    private MenuItem menuItemHome;
    private MenuItem menuItemRetailer;
    private MenuItem menuItemShopCart;
    private ProgressBar progressBar;
    private RecyclerView recyclerView_NewProduct;
    private GetUserRetailerInfo retailerInfo;
    private RevealFrameLayout reveal_listitems;
    private ShopcatAdapter sAdapter;
    private ArrayAdapter<String> shopAdapter;
    private TextView txt_Shop_name;
    private TextView txt_clearall;
    private TextView txt_contact_mo;
    private MaterialBadgeTextView txt_editshop;
    private TextView txt_searchname;
    private TextView txt_shopcategorylist;
    private GetUserInfo userInfo;


    /**
     * Set from the MediaStore lookup when a gallery image comes back; may be null if that lookup
     * finds nothing.
     */
    private String SelectedImagePath = "";
    /**
     * Local path of the image UploadImages sends; while it is the empty string the upload task
     * connects and logs in but transfers no file.
     */
    private String ShopImagePath = "";

    public StoreDetails() {
    }

    private ChoosePhoto choosePhoto = null;

    /**
     * Filled from the "SHOP_ID" intent extra in onCreate and replaced in every onResume; it is the
     * shop_id filter for tbl_uploadedproducts and the id passed to the server tasks.
     */
    private String PASSED_SHOP_ID = "";
    /**
     * Image address from the shop detail JSON; the text "null" means the shop has no image and the
     * Picasso load is skipped.
     */
    private String retriveimg = "";
    private String retriveimgpath = "";

    /**
     * Rows of tbl_uploadedproducts for the current shop in reversed query order; ProductAdapter
     * reads this list directly, so a change here plus notifyDataSetChanged redraws the list.
     */
    private ArrayList<Bean_UploadedProduct> list_up_pr = new ArrayList<>();
    /**
     * Number of tbl_products rows belonging to the current shop, written by retreiveSQLData and
     * shown as the cart badge text when the options menu is built.
     */
    private int mCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_storedetails);
        // The layout holds the search field input_FullName, so the keyboard is kept hidden when
        // the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setTitle("Shop Details");

        choosePhoto = new ChoosePhoto(this);
        retailerInfo = new GetUserRetailerInfo(this);
        // Null when the launching intent carries no "SHOP_ID" extra; onResume overwrites it anyway
        // before the screen is shown.
        PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");

        userInfo = new GetUserInfo(this);
        UserShopID = new GetShopId(this);

        listviewprodata = (ListView) findViewById(R.id.listviewprodata);
        imageView_shop = (ImageView) findViewById(R.id.imageView_shop);
        imageViewshopname = (MaterialLetterIcon) findViewById(R.id.imageViewshopname);
        button_shopImage = (Button) findViewById(R.id.button_shopImage);
        btn_product_catalog = (MaterialBadgeTextView) findViewById(R.id.btn_product_catalog);
        txt_Shop_name = (TextView) findViewById(R.id.txt_Shop_name);
        btnShop_name = (ImageButton) findViewById(R.id.btnShop_name);
        txt_contact_mo = (TextView) findViewById(R.id.txt_contact_mo);
        txt_clearall = (TextView) findViewById(R.id.txt_clearall);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        txt_shopcategorylist = (TextView) findViewById(R.id.txt_shopcategorylist);
        list_sopcatagory = (ListView) findViewById(R.id.list_sopcatagory);
        input_FullName = (EditText) findViewById(R.id.input_FullName);
        txt_searchname = (TextView) findViewById(R.id.txt_searchname);

        button_singleproduct =(Button)findViewById(R.id.button_singleproduct);
        button_multipleproduct =(Button)findViewById(R.id.button_multipleproduct);


        // Counting cart rows first sets mCount, and retreiveSQLData invalidates the menu so the
        // badge is rebuilt with that count.
        retreiveSQLData();

        // Runs in the background; the shop name, phone and image appear only when onPostExecute
        // parses the reply.
        new RetriveShopDetailList(PASSED_SHOP_ID).execute();

        // The adapter must exist before retreiveDataFormultipleData runs, because that method
        // calls mAdapter.notifyDataSetChanged on every path and would throw a NullPointerException
        // otherwise.
        mAdapter = new ProductAdapter(this);
        listviewprodata.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        retreiveDataFormultipleData();

        // The category lists stay empty until this task's onPostExecute runs on the UI thread,
        // which cannot happen before onCreate returns, so sAdapter below starts with zero rows and
        // is refilled by the task.
        new RetriveShopWiseProductCatagory(PASSED_SHOP_ID).execute();
        sAdapter = new ShopcatAdapter();
        list_sopcatagory.setAdapter(sAdapter);
        sAdapter.notifyDataSetChanged();

        txt_searchname.setOnClickListener(new View.OnClickListener() {
            private Handler h;

            public void onClick(View v) {
                // Any non-empty text, even a single space, passes this check and starts the
                // search; only an empty field shows the toast.
                if (!input_FullName.getText().toString().equalsIgnoreCase("")) {
                    // The Handler is created on the UI thread, so the delayed runnable runs there
                    // and may start an activity; the extra thread only posts it, and the search
                    // text is read when the runnable fires, one second after the click.
                    h = new Handler();
                    // open the catalog search after a short delay
                    new Thread(new Runnable() {
                        public void run() {
                            h.postDelayed(new Runnable() {
                                public void run() {
                                    Intent intentd = new Intent(StoreDetails.this, Activity_ProductCatalog.class);
                                    String Name=input_FullName.getText().toString();
                                    // The "ID" extra carries the key name "Name", which is the
                                    // extra holding the search text; the category click below
                                    // follows the same pattern with "Product_Catagory".
                                    intentd.putExtra("ID", "Name");
                                    intentd.putExtra("Name",Name);
                                    intentd.putExtra("SHOP_ID",PASSED_SHOP_ID);
                                    startActivity(intentd);
                                }
                            }, 1000);
                        }
                    }).start();
                }else {
                    Toast.makeText(getApplicationContext(), "Please enter search text...!", Toast.LENGTH_LONG).show();
                }
            }
        });

        list_sopcatagory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes list_ShopCatId, which is filled in step with list_ShopCatName
                // shown by sAdapter, so the id sent matches the name the user tapped.
                Intent i = new Intent(StoreDetails.this, Activity_ProductCatalog.class);
                i.putExtra("ID", "Product_Catagory");
                // The category name is passed as an empty string; only the id in PCAT_id
                // identifies the category.
                i.putExtra("Product_Catagory", "");
                i.putExtra("PCAT_id", list_ShopCatId.get(position).toString());
                i.putExtra("SHOP_ID",PASSED_SHOP_ID);
                startActivity(i);
            }
        });

        txt_clearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes every uploaded-product row stored for this shop, then reloads the list
                // through retreiveDataFormultipleData.
                Open_Helper open_helper = new Open_Helper(getApplicationContext());
                SQLiteDatabase db = open_helper.getWritableDatabase();
                db.delete("tbl_uploadedproducts","shop_id=?",new String[]{String.valueOf(PASSED_SHOP_ID)});
                retreiveDataFormultipleData();
                mAdapter.notifyDataSetChanged();
            }
        });


        btnShop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the shop form in mode "E" for this shop id.
                Intent i = new Intent(getApplicationContext(),Activity_Admin_NewShop.class);
                i.putExtra("mode","E");
                i.putExtra("SHOP_ID",PASSED_SHOP_ID);
                startActivity(i);
            }
        });

        btn_product_catalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent product_catalog = new Intent(StoreDetails.this, Activity_search_productcatalog.class);
                product_catalog.putExtra("SHOP_ID",PASSED_SHOP_ID);
                startActivity(product_catalog);
            }
        });

        button_shopImage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
            public void onClick(View v) {
                StoreDetails.this.ShowEmptyDataDialog();
            }
        });

        button_singleproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-product form in mode "A" for this shop; ShowShopDialog offers
                // the same action.
                Intent product_list = new Intent(StoreDetails.this, RetailerNewProduct.class);
                product_list.putExtra("SHOP_ID",PASSED_SHOP_ID);
                product_list.putExtra("mode","A");

                startActivity(product_list);

            }
        });

        button_multipleproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the multiple-product screen in mode "A" for this shop; ShowShopDialog
                // offers the same action.
                Intent i = new Intent(getApplicationContext(),Activity_Add_MultipleProduct_ToCart.class);
                i.putExtra("mode","A");
                i.putExtra("SHOP_ID",PASSED_SHOP_ID);
                startActivity(i);

            }
        });

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and is handled there
        // as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    /**
     * Recounts cart rows for the current shop; retreiveSQLData also invalidates the options menu,
     * so the badge shows the new count.
     */
    public void setRefreshCart(){
        retreiveSQLData();

    }

    /**
     * Fixes the list's height to the sum of its rows' measured heights plus the dividers between
     * them, so every row shows without the list scrolling on its own. With 3 rows of 120 px and a
     * 2 px divider the height becomes 120 × 3 + 2 × (3 − 1) = 364 px. With no adapter nothing
     * changes; the only caller here runs it after at least one category was added, so count − 1 is
     * not negative.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with no recycled view and measured with measure(0, 0), which
            // is MeasureSpec.UNSPECIFIED on both axes, so it reports its natural size.
            View view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Builds a non-cancelable dialog offering single or multiple product entry for this shop; it
     * closes only through img_close, and choosing an option starts the screen without dismissing
     * it.
     */
    public void ShowShopDialog() {
        final Dialog d = new Dialog(StoreDetails.this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.setContentView(R.layout.dialog_edit_shop_products);
        ImageView img_close = (ImageView) d.findViewById(R.id.img_close);
        LinearLayout layout_multiple=(LinearLayout)d.findViewById(R.id.layout_multiple);
        LinearLayout layout_single=(LinearLayout)d.findViewById(R.id.layout_single);

        layout_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent product_list = new Intent(StoreDetails.this, RetailerNewProduct.class);
                product_list.putExtra("SHOP_ID",PASSED_SHOP_ID);
                product_list.putExtra("mode","A");

                startActivity(product_list);

            }
        });
        layout_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),Activity_Add_MultipleProduct_ToCart.class);
                i.putExtra("mode","A");
                i.putExtra("SHOP_ID",PASSED_SHOP_ID);
                startActivity(i);

            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        Window window = d.getWindow();
        // Full screen width, with the height taken from the dialog's content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        // The animation style must be set on the window attributes before show for it to apply to
        // the opening transition.
        d.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        d.show();
    }




    /**
     * Runs on first display and again after every invalidateOptionsMenu, so the cart badge shows
     * whatever mCount holds at that moment; the profile and home items keep their badges hidden
     * and show only icons.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addtocart, menu);
        menuItemRetailer = menu.findItem(R.id.action_retailer_profile);
        MenuItemBadge.update(this, menuItemRetailer, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_user))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));

        MenuItemBadge.getBadgeTextView(menuItemRetailer).setVisibility(View.GONE);

        menuItemShopCart = menu.findItem(R.id.action_addtocart);
        MenuItemBadge.update(this, menuItemShopCart, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shoppingcart))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));

        MenuItemBadge.getBadgeTextView(menuItemShopCart).setText(String.valueOf(mCount));


        menuItemHome = menu.findItem(R.id.action_homemenu);
        MenuItemBadge.update(this, menuItemHome, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_home_black_24dp))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));

        MenuItemBadge.getBadgeTextView(menuItemHome).setVisibility(View.GONE);
        return true;

    }

    public void setOptionsInvalidate() {
        invalidateOptionsMenu();
    }

    /**
     * Up and home-menu clicks leave the screen, the home item also finishing this activity; the
     * cart item sends the shop id under the lowercase key "shopid"; any other id also returns
     * true, marking the click as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_addtocart:
                Intent i=new Intent(this,Activity_AddProductToCart.class);
                i.putExtra("shopid",PASSED_SHOP_ID);
                startActivity(i);
                // Rebuilding the menu here redraws the badge with the current mCount; the count
                // itself is refreshed by retreiveSQLData when onResume runs on return.
                setOptionsInvalidate();
                return true;

            case R.id.action_retailer_profile:
                Intent retailer = new Intent(getApplicationContext(), RetialerRegistration.class);
                retailer.putExtra("UserID", UserShopID.getmRetailerID());
                startActivity(retailer);

                break;

            case R.id.action_homemenu:
                Intent e = new Intent(this, MainActivity.class);
                startActivity(e);
                finish();
                return true;



        }
        return true;
    }

    /**
     * Runs after onCreate as well as on each return from a launched screen, so products or cart
     * entries added elsewhere show up; the shop id is taken from UserShopID before both reloads so
     * they query the same shop.
     */
    @Override
    protected void onResume() {
        PASSED_SHOP_ID=UserShopID.getmShopID();
        retreiveSQLData();
        retreiveDataFormultipleData();
        super.onResume();
    }

    /**
     * Reads every tbl_products row with no filter and counts those whose mShop_Id equals
     * UserShopID.getmShopID(), ignoring case; mCount is reset to 0 first and stays 0 when nothing
     * matches. For rows with mShop_Id "7", "9" and "7" and shop id "7", mCount ends at 2. A null
     * mShop_Id never matches, because equalsIgnoreCase(null) returns false.
     */
    private void retreiveSQLData() {
        mCount = 0;
        Open_Helper openHelper = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String[] coloums = {
                "Id", "UserName", "UserID", "Date", "Notification", "IsRead",
        };
        cursor = db.query("tbl_products", null, null, null, null, null, null, null);
        if (cursor.getCount() != 0) {
            int count = 0;
            cursor.moveToFirst();
            BeanProductSqlData data = new BeanProductSqlData();
            while (!cursor.isAfterLast()) {
                String myShopId = cursor.getString(cursor.getColumnIndex("mShop_Id"));

                if (UserShopID.getmShopID().equalsIgnoreCase(myShopId)) {
                    count++;
                    mCount = count;
                }
                cursor.moveToNext();
            }
            cursor.close();
            // Both branches invalidate the menu so onCreateOptionsMenu runs again and shows the
            // new count.
            invalidateOptionsMenu();
        } else {
            cursor.close();
            invalidateOptionsMenu();

        }
        db.close();

    }

    /**
     * Loads this shop's uploaded products into list_up_pr and refreshes mAdapter; it relies on
     * mAdapter already existing, and it reads PASSED_SHOP_ID, so onResume sets the id before
     * calling it.
     */
    private void  retreiveDataFormultipleData() {

        GetUploadProductInfo getUploadProductinfo = new GetUploadProductInfo(this);
        Open_Helper open_helper = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = open_helper.getWritableDatabase();
        // fields to read from the database
        String[] coloums = {"shop_id",
                "pcode",
                "Product_name",
                "sDate",
                "sPath_Thumbnail",
        };
        // uploaded products of the current shop
        cursor = db.query("tbl_uploadedproducts", coloums,
                "shop_id=?", new String[]{String.valueOf(PASSED_SHOP_ID)}, null, null, null, null);
        if (cursor.getCount() != 0) {
            // Cleared before refilling so that repeated calls from onResume, the delete actions
            // and onCreate do not add the same rows twice.
            list_up_pr.clear();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Bean_UploadedProduct bean_uploadedProduct = new Bean_UploadedProduct();
                String s = cursor.getString(cursor.getColumnIndex("shop_id"));
                bean_uploadedProduct.setShop_id((cursor.getString(cursor.getColumnIndex("shop_id"))));
                bean_uploadedProduct.setPcode((cursor.getString(cursor.getColumnIndex("pcode"))));
                bean_uploadedProduct.setProduct_Name((cursor.getString(cursor.getColumnIndex("Product_name"))));
                bean_uploadedProduct.setSdate((cursor.getString(cursor.getColumnIndex("sDate"))));
                bean_uploadedProduct.setsThumbpath((cursor.getString(cursor.getColumnIndex("sPath_Thumbnail"))));
                list_up_pr.add(bean_uploadedProduct);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            // The query has no ORDER BY, so rows arrive in the database's own order and are
            // reversed for display: rows A, B, C are shown as C, B, A.
            Collections.reverse(list_up_pr);
            if (list_up_pr.size() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // The list is made visible again and its adapter reattached in case an earlier
                // empty result hid it.
                listviewprodata.setVisibility(View.VISIBLE);
                listviewprodata.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            cursor.close();
            db.close();
            if (list_up_pr.size() == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                listviewprodata.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Backs listviewprodata straight from the activity's list_up_pr; getItemId is just the
     * position, and each row offers a remove button that deletes from the database and reloads.
     */
    private class ProductAdapter extends BaseAdapter {
        private ImageView img_remove;
        private Context mContext;
        private ImageView profile_image;
        private TextView txt_date;
        private MaterialBadgeTextView txt_productname;

        ProductAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return list_up_pr.size();
        }

        @Override
        public Object getItem(int i) {
            return list_up_pr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view is ignored, so the view
            // fields below only refer to the row being built at that moment.
            view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_up_product, null);
            final Bean_UploadedProduct dbean_uploaded_product = list_up_pr.get(i);
            final String profile_image1 = dbean_uploaded_product.getsThumbpath();
            // The stored sDate text is reformatted for display through
            // DateFormeter.StanderDateTimeFormate.
            final String sdate = DateFormeter.StanderDateTimeFormate(dbean_uploaded_product.getSdate()).toString();
            profile_image = (ImageView) view.findViewById(R.id.imageView2);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            img_remove = (ImageView) view.findViewById(R.id.img_remove);
            txt_productname =(MaterialBadgeTextView)view.findViewById(R.id.product_name);

            final String Prduct_name= dbean_uploaded_product.getProduct_Name().toString();
            txt_productname.setText(Prduct_name);
            txt_date.setText(sdate);

            // The thumbnail is read from a local file path; when the file is gone the row keeps
            // whatever image the layout defines.
            final File f = new File(profile_image1);
            if (f.exists()) {
                // The whole file is decoded at full size for each row that is built.
                Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                profile_image.setImageBitmap(myBitmap);
            }

            // The listener captures position i, not the shared view fields, so it acts on the row
            // it was created for.
            img_remove.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Open_Helper open_helper = new Open_Helper(getApplicationContext());
                    SQLiteDatabase db = open_helper.getWritableDatabase();
                    String key_cond = "pcode=?";
                    // Deletes by pcode alone, so every tbl_uploadedproducts row with this product
                    // code goes, whatever its shop_id; the list is then rebuilt from the database.
                    db.delete("tbl_uploadedproducts", key_cond,
                            new String[]{String.valueOf(list_up_pr.get(i).getPcode())});
                    db.close();
                    retreiveDataFormultipleData();
                    mAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Shows the camera or gallery choice for the shop image; each button starts the matching
     * request through ImageImtent and then dismisses the dialog, which can also be cancelled with
     * nothing started.
     */
    private void ShowEmptyDataDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.image_choice_dailog, null);
        AlertDialog.Builder errorsDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        errorsDialogBuilder.setView(mView);
        errorsDialogBuilder.setCancelable(true);
        final AlertDialog errorsDialog = errorsDialogBuilder.show();
        mView.findViewById(R.id.button_camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StoreDetails.this.ImageImtent(0);
                errorsDialog.dismiss();
            }
        });
        mView.findViewById(R.id.button_gallary).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StoreDetails.this.ImageImtent(1);
                errorsDialog.dismiss();
            }
        });
    }

    /**
     * Absolute path of the image currently being handled; set when the camera request is built or
     * when a gallery result arrives, then read by the rotation step, the crop dialogs and
     * SaveImage.
     */
    String path;

    /**
     * An index of 0 starts the camera, any other value the gallery chooser; both results come back
     * through onActivityResult.
     */
    private void ImageImtent(int index) {
        if (index == 0) {
            Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
            // The current time in milliseconds makes each capture a new file in the external
            // storage root, named tmp_avatar_ followed by the milliseconds and .jpg.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            mImageCaptureUri = Uri.fromFile(file);
            path = file.getAbsolutePath();
            mImageCaptureUri = FileProvider.getUriForFile(this, "com.syvenix.ushop.provider", file);
            // When no camera app can handle the intent, nothing is started and no message is
            // shown.
            if (i.resolveActivity(getPackageManager()) != null) {
                try {
                    i.putExtra("output", mImageCaptureUri);
                    i.putExtra("return-data", true);
                    startActivityForResult(i, PICK_FROM_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setType("image/*");
            Intent chooser = Intent.createChooser(intent, "Select Image");
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{intent2});
            startActivityForResult(chooser, PICK_FROM_FILE);
        }
    }


    /**
     * Asks the system crop activity to crop mImageCaptureUri to 300 × 400 output; when no app
     * handles the action, the ActivityNotFoundException is turned into a toast.
     */
    public void cropImage() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(this.mImageCaptureUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", true);
            intent.putExtra("aspectY", true);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 400);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, PICK_FROM_IMAGE_CROP);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes path2 and writes a compressed cache copy through SaveImage(Bitmap, String); the
     * copy's path is stored in ShopImagePath before the copy is decoded again and scaled to 600 ×
     * 350 for the preview. A 4000 × 3000 photo thus becomes a quality-50 file such as Image-42.jpg
     * and a 600 × 350 preview that does not keep the aspect ratio. OK then uploads ShopImagePath;
     * Cancel keeps the preview but uploads nothing.
     */
    public void SaveImage(String path2) {
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(this.ShopImagePath = SaveImage(BitmapFactory.decodeFile(path2), path2)), 600, 350, true);
        imageView_shop.setImageBitmap(bitmap);
        imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);

        AlertDialog.Builder builder=new AlertDialog.Builder(StoreDetails.this, R.style.MyAlertDialogStyle);
        builder.setTitle("Save Image");
        builder.setMessage("Do You want Save Image..?");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                new UploadImages(PASSED_SHOP_ID).execute();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery request leaves the preview and
     * ShopImagePath as they were. The three branches cover the gallery pick, the crop returned
     * from choosePhoto and the camera capture.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AlertDialog.Builder crop_dioalog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_FROM_FILE) {
                try {
                    // The gallery uri is turned into a file path through the MediaStore DATA
                    // column, falling back to the uri's own path; any failure, including a null
                    // data intent, ends in the error toast below.
                    mImageCaptureUri = data.getData();
                    path = getRealPathFromURI(mImageCaptureUri);
                    SelectedImagePath = path;
                    if (path == null) {
                        path = mImageCaptureUri.getPath();
                    }
                    if (path != null) {
                        ShopImagePath = path;

                    }
                    // ShopImagePath starts empty and is set only when a path was found, so the
                    // crop question appears only once there is a file to work on.
                    if (!ShopImagePath.equalsIgnoreCase("")) {

                        crop_dioalog.setTitle("Crop Image");
                        crop_dioalog.setMessage("Do You want to Crop Image..?");
                        // Declining the crop compresses and previews the picked file directly
                        // through SaveImage.
                        crop_dioalog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SaveImage(path);

                                    }
                                });

                        crop_dioalog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Accepting hands the gallery intent to choosePhoto; the finished
                                // crop comes back under ChoosePhoto.SELECTED_IMG_CROP, handled by
                                // the branch below.
                                choosePhoto.handleGalleryResult(data);
                            }
                        });

                        AlertDialog alertDialog = crop_dioalog.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Error To pick image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == ChoosePhoto.SELECTED_IMG_CROP) {

                // The cropped file is previewed as is, without the compression SaveImage applies,
                // and its path becomes the file UploadImages sends once the user confirms.
                ShopImagePath = choosePhoto.getCropImageUrl().getPath();
                imageView_shop.setImageURI(choosePhoto.getCropImageUrl());
                imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                builder.setTitle("Save Image");
                builder.setMessage("Do You want Save Image..?");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new UploadImages(PASSED_SHOP_ID).execute();

                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else if (requestCode == PICK_FROM_CAMERA) {
                try {
                    Uri finalUri = this.mImageCaptureUri;
                    // the camera may return no intent when it writes to the given output uri
                    String Url = data != null ? data.getDataString() : null;
                    // The camera wrote its image to the file at path, so the result is read from
                    // there rather than from the returned intent.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    try {
                        ExifInterface exif = new ExifInterface(path);
                        Bitmap original = bitmap;
                        // Photos saved with an EXIF rotation tag are turned upright; for
                        // ORIENTATION_ROTATE_90 a 4000 × 3000 image becomes 3000 × 4000. Normal or
                        // undefined orientation leaves the bitmap untouched.
                        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED)) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                bitmap = rotateImage(bitmap,180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                bitmap = rotateImage(bitmap,90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                bitmap = rotateImage(bitmap,270);
                                break;
                        }
                        // rotateImage returns a new Bitmap, so a changed reference means a
                        // rotation happened; only then is the file rewritten as JPEG at quality
                        // 100, so later reads of path see the upright image.
                        if (bitmap != original) {
                            FileOutputStream out = new FileOutputStream(path);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                        }
                    }catch(Exception e) {
                        e.getMessage();
                    }
                    if (!path.equalsIgnoreCase("")) {
                        crop_dioalog.setTitle("Crop Image");
                        crop_dioalog.setMessage("Do You want to Crop Image..?");
                        crop_dioalog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SaveImage(path);
                                    }
                                });
                        // The listener keeps its own final copy of the uri, so a later change to
                        // mImageCaptureUri does not alter what this dialog passes to choosePhoto.
                        final Uri finalUri1 = finalUri;
                        crop_dioalog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                choosePhoto.handleCameraResult(finalUri1);

                            }
                        });

                        AlertDialog alert = crop_dioalog.create();
                        alert.show();
                    }

                } catch (Exception e) {
                    Toast.makeText(this, "Error To capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns a new bitmap rotated by angle degrees with filtering on, leaving the source
     * unchanged; a 90 or 270 degree turn swaps width and height.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Looks up the MediaStore DATA column for the uri and returns null when there is no cursor or
     * no such column. managedQuery ties the cursor's lifetime to the activity, so it is not closed
     * here; an empty result makes getString throw, which the gallery branch of onActivityResult
     * turns into its error toast.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (columnIndex == -1) {
            return null;
        }
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }

    /**
     * Writes the bitmap into the app cache directory as "Image-" plus a random number from 0 to
     * 9999 and ".jpg", for example Image-42.jpg, at JPEG quality 50, replacing any file of that
     * name. The path is returned even when writing failed, after an error toast.
     */
    private String SaveImage(Bitmap finalBitmap, String path) {
        Environment.getExternalStorageDirectory().toString();
        String fname = "Image-" + new Random().nextInt(10000) + ".jpg";
        File file = new File(getCacheDir(), fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error To compress image", Toast.LENGTH_SHORT).show();
        }
        return file.getPath();
    }

    /**
     * Uploads ShopImagePath in the background: it connects to Constant.ftp_host on
     * Constant.ftp_port, logs in, creates and enters the folder /Shop/<shop code>, stores the
     * file, then reports the stored name to the service through UshopParser.ShopImageUpdate. A
     * progress dialog covers the whole run.
     */
    private class UploadImages extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private FTPClient ftpClient;
        /**
         * Stays null unless the service call runs, which needs a successful login, a non-empty
         * ShopImagePath and a successful storeFile; onPostExecute shows the success message only
         * when it is set.
         */
        private Object uploadResponse;
        private String SHOP_CODE = "";
        private String ImageExtnsn = "";

        public UploadImages(String SHOP_CODE) {
            this.SHOP_CODE = SHOP_CODE;
        }

        protected void onPreExecute() {
            dialog = new ProgressDialog(StoreDetails.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait, Uploading Image...");
            dialog.show();
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            try {
                ftpClient = new FTPClient();
                ftpClient.connect(InetAddress.getByName(Constant.ftp_host), Constant.ftp_port);
                if (ftpClient.login("YOUR_FTP_USERNAME", "YOUR_FTP_PASSWORD")) {
                    // makeDirectory reports failure when the folder already exists; its result is
                    // not checked, so repeat uploads for the same shop still go on.
                    ftpClient.makeDirectory("/Shop/" + SHOP_CODE);
                    ftpClient.cwd(SHOP_CODE);
                    ftpClient.cwd("/Shop/" + SHOP_CODE + "/");
                    // Passive mode makes the client open the data connection itself, which must be
                    // chosen before the transfer starts.
                    ftpClient.enterLocalPassiveMode();
                    // Binary mode keeps the JPEG bytes unchanged; ASCII mode could alter
                    // line-ending bytes.
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                    if (!ShopImagePath.equals("")) {
                        File fCurrentFile;
                        FileInputStream fiStream = null;
                        try {
                            fCurrentFile = new File(ShopImagePath);
                            String filePath = fCurrentFile.getParent();
                            // For /data/.../cache/Image-42.jpg this gives oldName "Image-42.jpg",
                            // Extnsn "jpg" and newFile /data/.../cache/shopimage.jpg, so the
                            // remote file is "shopimage.jpg" and each upload for a shop replaces
                            // the previous image in its folder.
                            String oldName = fCurrentFile.getAbsolutePath().substring(fCurrentFile.getAbsolutePath().lastIndexOf("/") + 1);
                            String Extnsn = fCurrentFile.getAbsolutePath().substring(fCurrentFile.getAbsolutePath().lastIndexOf(".") + 1);
                            File oldFile = new File(filePath, oldName);
                            File newFile = new File(filePath, "shopimage." + Extnsn);
                            ImageExtnsn="shopimage." + Extnsn;
                            boolean rename = oldFile.renameTo(newFile);
                            long length = newFile.length();

                            String SelectedImagePath = newFile.getAbsolutePath();
                            fiStream = new FileInputStream(new File(SelectedImagePath));
                            // A false return from storeFile ends the task with no service call,
                            // leaving uploadResponse null, so no success dialog appears.
                            if (ftpClient.storeFile(ImageExtnsn, fiStream)) {
                                String UserID=retailerInfo.getUser_ID();
                                uploadResponse = new UshopParser("ShopImageUpdate").ShopImageUpdate(SHOP_CODE, ImageExtnsn,UserID);
                            } else {
                                return null;
                            }
                        } catch (final Exception e2) {
                            Log.e("uploading Image file ", e2 + "");
                            // Toast needs the UI thread's Looper, so the error message is posted
                            // there from the background thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Error " + e2.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            return null;
                        } finally {
                            if (fiStream != null) {
                                try {
                                    fiStream.close();
                                } catch (Exception e3) {
                                    Log.e("uploading Image file ", e3 + "");
                                }
                            }
                        }
                    }
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (Exception e2nd) {
                Log.e("uploading file", "" + e2nd.getMessage());
                return null;
            } finally {
                // Runs on every exit, including the early returns and the normal path, which has
                // already logged out; the connection is closed here only if it is still open.
                if (ftpClient != null && ftpClient.isConnected()) {
                    try {
                        ftpClient.logout();
                    } catch (Exception e) {
                        Log.e("uploading file", "" + e.getMessage());
                    }
                    try {
                        ftpClient.disconnect();
                    } catch (Exception e) {
                        Log.e("uploading file", "" + e.getMessage());
                    }
                }
            }
            // onPostExecute checks the uploadResponse field rather than this string, because
            // String.valueOf turns a null response into the text "null".
            return String.valueOf(uploadResponse);
        }

        protected void onPostExecute(final String success) {
            super.onPostExecute(success);
            // The progress dialog is dismissed first so it closes on failure too, where the method
            // returns without any message.
            dialog.dismiss();

            if (uploadResponse == null) {
                return;
            }
            AlertDialog.Builder builder1 = new AlertDialog.Builder(StoreDetails.this, R.style.MyAlertDialogStyle);
            builder1.setTitle("Success");
            builder1.setMessage("Image Uploaded");
            builder1.setCancelable(false);
            builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder1.create().show();
        }
    }


    /**
     * Shows one row per category name with a round letter badge made from the name's first
     * character; getCount uses list_ShopCatId, which is filled in step with list_ShopCatName, so
     * both lists have the same size. Each name must be non-empty, since charAt(0) throws on an
     * empty string.
     */
    public class ShopcatAdapter extends BaseAdapter {
        private ImageView gmailitem_letter;
        private TextView gmailitem_title;
        private LayoutInflater inflater;

        ShopcatAdapter() {
        }

        @Override
        public int getCount() {
            return list_ShopCatId.size();
        }

        @Override
        public Object getItem(int location) {
            return list_ShopCatId.get(location);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        ColorGenerator generator = ColorGenerator.MATERIAL;

        String letter;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is fetched once and recycled row views are reused, so the fields below
            // point at whichever row was bound last.
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) StoreDetails.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.gmail_list_item,null);
            }
            this.gmailitem_title = (TextView) convertView.findViewById(R.id.gmailitem_title);
            this.gmailitem_letter = (ImageView) convertView.findViewById(R.id.gmailitem_letter);
            this.gmailitem_title.setText(list_ShopCatName.get(position));
            letter = String.valueOf(list_ShopCatName.get(position).charAt(0));
            // A random material colour is chosen on each getView call, so a row's badge colour can
            // change when the row is redrawn.
            TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());
            this.gmailitem_letter.setImageDrawable(drawable);
            return convertView;
        }
    }

    public class NewProductAdapter extends RecyclerView.Adapter<StoreDetails.NewProductAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder{
            public MyViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_new_product_retailer,parent,false);
            return new MyViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }


    private int error = 0;
    /**
     * Fetches the shop record in the background with UshopParser.RetriveShopDetail, passing "3",
     * empty strings, the shop id and the user's based city, and fills the header from the "Table"
     * array of the JSON reply. An empty array shows a toast and leaves the screen through
     * onBackPressed.
     */
    private class RetriveShopDetailList extends AsyncTask<String, Integer, String> {
        private String shop_id = "";
        private String bCity="";

        public RetriveShopDetailList(String shop_id) {
            this.shop_id = shop_id;
            // The based city is read in the constructor, on the UI thread, before the task starts.
            bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Object result = new UshopParser("RetriveShop").RetriveShopDetail("3", "", shop_id,"",bCity);
            return String.valueOf(result);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {
                String jsonString = String.valueOf(result);
                // A reply that is not a JSON object, such as the text "null" from a null result,
                // throws here and ends in the outer toast.
                JSONObject jObject = new JSONObject(String.valueOf(jsonString));
                final JSONArray jsonArry_shopDetails = jObject.getJSONArray("Table");
                if (jsonArry_shopDetails.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Shop Details Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();

                } else {
                    int count = jsonArry_shopDetails.length();
                    try {
                        // Each entry overwrites the name, phone and image, so with several entries
                        // the last one is shown.
                        for (int i = 0; i < jsonArry_shopDetails.length(); i++) {
                            JSONObject c = jsonArry_shopDetails.getJSONObject(i);
                            final String shopname = c.getString("Shop_Name");
                            txt_Shop_name.setText(shopname);
                            final String contact_mo = c.getString("Shop_Mobile");
                            txt_contact_mo.setText(contact_mo);
                            retriveimgpath = c.getString("Image_Path");


                            imageViewshopname.setLettersNumber(1);
                            imageViewshopname.setLetterSize(80);
                            imageViewshopname.setShapeType(MaterialLetterIcon.Shape.ROUND_RECT);
                            imageViewshopname.setShapeColor(ContextCompat.getColor(StoreDetails.this, R.color.light_orange));
                            // The letter icon takes the first letter of the shop name just written
                            // into txt_Shop_name, drawn as a rounded square in light orange.
                            imageViewshopname.setLetter(txt_Shop_name.getText().toString());
                            imageViewshopname.setVisibility(View.VISIBLE);

                            try {
                                // Android's JSONObject.getString returns the text "null" for a
                                // JSON null, so that text is treated as no image.
                                if (!retriveimgpath.toString().equalsIgnoreCase("null")) {
                                    Picasso.Builder builder = new Picasso.Builder(getApplicationContext());
                                    builder.listener(new Picasso.Listener()
                                    {
                                        @Override
                                        public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                                            exception.printStackTrace();
                                            imageView_shop.setImageResource(R.drawable.youshop_gray_128);
                                            imageView_shop.setScaleType(ImageView.ScaleType.CENTER);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                    progressBar.setVisibility(View.GONE);
                                    // Memory and network caching are both turned off so a newly
                                    // uploaded image with the same address is fetched again; fit()
                                    // scales the image to the view's measured size.
                                    builder.build().load(retriveimgpath.toString()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).skipMemoryCache().fit().into(imageView_shop);
                                    progressBar.setVisibility(View.GONE);
                                    imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                            }catch (Exception r){
                                r.printStackTrace();
                            }


                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Unable to load shop details", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(), "Unable to load shop details", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Parallel lists: index i of each holds the id and name of the same category from the reply,
     * and the category click reads the id at the tapped position.
     */
    private ArrayList<String> list_ShopCatId = new ArrayList<>();
    private ArrayList<String> list_ShopCatName = new ArrayList<>();
    /**
     * Fetches the shop's product categories with UshopParser.ShopWiseProductCatagory(ShopId,
     * bCity) behind a progress dialog and fills the two category lists from the "Table" array of
     * the reply.
     */
    private class RetriveShopWiseProductCatagory extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String ShopId = "";
        private String bCity="";

        public RetriveShopWiseProductCatagory(String shopId) {
            ShopId = shopId;
            bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(StoreDetails.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Object result = new UshopParser("ShopWiseProductCatagory").ShopWiseProductCatagory(ShopId,bCity);
            return String.valueOf(result);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Cleared before parsing so a second run does not add the categories again; if parsing
            // fails the lists stay empty.
            list_ShopCatId.clear();
            list_ShopCatName.clear();
            try {
                String jsonString = String.valueOf(result);
                JSONObject jObject = new JSONObject(String.valueOf(jsonString));
                final JSONArray jsonArry_RetriveShopCat = jObject.getJSONArray("Table");
                // With no categories the list is hidden and txt_shopcategorylist is shown in its
                // place.
                if (jsonArry_RetriveShopCat.length() == 0) {
                    list_sopcatagory.setVisibility(View.GONE);
                    txt_shopcategorylist.setVisibility(View.VISIBLE);
                }else
                {
                    for (int i = 0; i < jsonArry_RetriveShopCat.length(); i++) {
                        JSONObject c = jsonArry_RetriveShopCat.getJSONObject(i);

                        String shop_cat_id = c.getString("Product_Category_Id");
                        String shop_cat_name = c.getString("Category_Name");

                        list_ShopCatId.add(shop_cat_id);
                        list_ShopCatName.add(shop_cat_name);
                    }
                    list_sopcatagory.setAdapter(sAdapter);
                    sAdapter.notifyDataSetChanged();
                    // The height is fixed only after all rows are added, so every category shows
                    // at full length; at least one row exists at this point.
                    setListViewHeightBasedOnChildren(list_sopcatagory);
                    sAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(), "Unable to load categories", Toast.LENGTH_LONG).show();
            }
        }

    }

}
