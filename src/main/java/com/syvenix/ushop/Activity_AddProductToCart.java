/*
 * Shows the locally saved products whose shop id matches the "shopid" intent extra, lets the user
 * tick, remove or edit them, and hands an upload request to UploadImgService. onResume reloads
 * list_product from tbl_products, and ProductAdapter renders that same list and writes the tick
 * state back into its beans. The upload button first reads tbl_ProductID into currentTasks and
 * refuses to start while that table holds rows; otherwise it queues product ids there and starts
 * the service in "All" or "selected" mode, depending on the mode field that a checkbox toggle
 * sets. The nested ProductSave and UploadImages tasks send one product read through GetProductInfo
 * to UshopParser, then push its image files over FTP under the returned code and empty
 * tbl_products.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.BeanProductSqlData;
import com.syvenix.ushop.Bean.BeanTask;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetProductInfo;
import com.syvenix.ushop.sqllite.GetUploadProductInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;

public class Activity_AddProductToCart extends AppCompatActivity {
    /**
     * Shared by retreiveData and retreiveDataFormultipleData; each one reassigns it to a fresh
     * query before closing it.
     */
    private Cursor cursor;
    private MaterialBadgeTextView upload_product;
    private GetProductInfo pinfo;
    private GetUserRetailerInfo retailerInfo;
    /**
     * The adapter keeps this very instance, so clearing and refilling it followed by
     * notifyDataSetChanged is enough to redraw the list.
     */
    private ArrayList<BeanProductSqlData> list_product = new ArrayList<>();
    private ListView list_addtocart;
    private RecyclerView my_recycler_view;
    private ContentResolver contentresolver;
    /**
     * Holds one BeanTask per row of tbl_ProductID as read by retreiveData; any entry here makes
     * the upload button show a wait message instead of starting a new upload.
     */
    private ArrayList<BeanTask> currentTasks = new ArrayList<>();
    private ProductAdapter mAdapter;
    /**
     * Ids of ticked products, sent to the service under "listid" in "selected" mode.
     */
    private ArrayList<String> list_product_id = new ArrayList<>();
    /**
     * 0 uploads every product shown; any checkbox change sets it to 1, after which only ticked
     * products are sent.
     */
    private int mode = 0;
    /**
     * Compared case-insensitively with each row's mShop_Id to pick the rows this screen shows.
     */
    private String shopid = "";
    /**
     * Sent by ProductSave as the Status field in its decimal text form, e.g. 0 becomes "0".
     */
    private Integer ItemAvailStatus = 0;
    /**
     * Row position last removed or opened for editing; a reload scrolls back to it when it is not
     * 0.
     */
    private int scrollpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__add_product_to_cart);
        // pinfo is read later by the ProductSave constructor to fill in the product it posts.
        pinfo = new GetProductInfo(Activity_AddProductToCart.this);
        retailerInfo = new GetUserRetailerInfo(Activity_AddProductToCart.this);
        shopid = getIntent().getStringExtra("shopid");
        list_addtocart = (ListView) findViewById(R.id.list_addtocart);
        upload_product = (MaterialBadgeTextView) findViewById(R.id.upload_product);
        // The adapter starts on the still-empty list; rows only appear once onResume has loaded
        // tbl_products.
        mAdapter = new ProductAdapter(Activity_AddProductToCart.this, list_product);
        list_addtocart.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        upload_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh the pending queue from the database before deciding whether a new upload
                // may start.
                retreiveData();
                // An empty queue means no earlier upload rows are left in tbl_ProductID, so a new
                // upload is allowed.
                if (currentTasks.size() == 0) {
                    Intent in = new Intent(Activity_AddProductToCart.this, UploadImgService.class);
                    // Mode 1 means at least one checkbox was toggled, so only rows whose bean says
                    // "true" are sent.
                    if (mode == 1) {
                        in.putExtra("mode", "selected");
                        for (int i = 0; i < list_product.size(); i++) {
                            if (list_product.get(i).getIsChecked().equalsIgnoreCase("true")) {
                                list_product_id.add(String.valueOf(list_product.get(i).getID()));
                                // Each ticked id is also written to tbl_ProductID; while those
                                // rows remain, later clicks find a non-empty currentTasks and are
                                // refused.
                                indertData(String.valueOf(list_product.get(i).getID()));
                            }
                        }
                        // With nothing ticked, no id was queued, and the user stays on the screen
                        // with a prompt.
                        if (list_product_id.size() > 0) {
                            in.putExtra("listid", list_product_id);
                            startService(in);
                            // onBackPressed is called directly, so it does not pass through the
                            // onKeyDown confirmation dialog.
                            onBackPressed();
                        } else {
                            Toast.makeText(getApplicationContext(),"Please Select Any Product to Upload..!!",Toast.LENGTH_LONG).show();
                        }
                    } else if (mode == 0) {
                        // "All" mode hands the service the shop id rather than a list, but every
                        // shown product id is still queued in tbl_ProductID.
                        in.putExtra("mode", "All");
                        in.putExtra("shopid", shopid);
                        for (int i = 0; i < list_product.size(); i++) {
                            indertData(String.valueOf(list_product.get(i).getID()));
                        }
                        startService(in);
                        finish();
                    }
                }
                else {
                    // An upload is already queued, so the screen just informs the user and closes.
                    Toast.makeText(getApplicationContext(), "Please wait, Product Upload In Process.. ", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
        getSupportActionBar().setTitle("Upload Products");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume picks up edits made in RetailerNewProduct and removals made
        // while the screen was away.
        super.onResume();
        retreiveDataFormultipleData();
    }

    /**
     * Appends one row holding the given id to tbl_ProductID; there is no duplicate check, so
     * queuing the same id twice gives two rows. Each call opens and closes its own database
     * handle.
     */
    public void indertData(String productId) {
        SQLiteDatabase sqLiteDatabase = new Open_Helper(Activity_AddProductToCart.this).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mProductID", productId);
        sqLiteDatabase.insert("tbl_ProductID", null, values);
        sqLiteDatabase.close();
    }

    /**
     * Reads every mProductID value in tbl_ProductID into currentTasks, one BeanTask per row, for
     * the busy check in the upload click handler.
     */
    private void retreiveData() {
        GetUploadProductInfo upinfo = new GetUploadProductInfo(getApplicationContext());
        SQLiteDatabase sqLiteDatabase = new Open_Helper(getApplicationContext()).getWritableDatabase();
        cursor = sqLiteDatabase.query("tbl_ProductID", new String[]{"mProductID"}, null, null, null, null, null, null);
        // Only a non-empty result replaces the contents of currentTasks.
        if (cursor.getCount() != 0) {
            currentTasks.clear();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BeanTask task1 = new BeanTask();
                String id = cursor.getString(cursor.getColumnIndex("mProductID"));
                task1.setId(cursor.getString(cursor.getColumnIndex("mProductID")));
                currentTasks.add(task1);
                cursor.moveToNext();
            }
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * The toolbar home arrow acts like a back press; true is returned for every item, so no menu
     * item reaches the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle("Caution...");
            // Because the dialog is not cancelable, only Yes, which finishes the activity, or No,
            // which only closes the dialog, can dismiss it.
            alertDialogBuilder
                    .setMessage("Are you sure, you want to exit..?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Loads every row of tbl_products and keeps only those whose mShop_Id equals shopid, ignoring
     * case, copying each column into a new BeanProductSqlData. For example, with shopid "S1", rows
     * with mShop_Id "s1" and "S2" give a list of one product. Because fresh beans are built, tick
     * states from before a reload are not carried over.
     */
    private void retreiveDataFormultipleData() {
        SQLiteDatabase sqLiteDatabase = new Open_Helper(getApplicationContext()).getWritableDatabase();
        contentresolver = getContentResolver();
        cursor = sqLiteDatabase.query("tbl_products", null, null, null, null, null, null, null);
        // Only a non-empty table clears and rebuilds list_product; the else branch below handles
        // an empty table.
        if (cursor.getCount() != 0) {
            list_product.clear();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BeanProductSqlData task1 = new BeanProductSqlData();
                String shopstring = cursor.getString(cursor.getColumnIndex("mShop_Id"));
                // The shop filter is applied in Java after the query rather than in a where
                // clause.
                if(shopid.toString().equalsIgnoreCase(shopstring)) {
                    String localproduct_id = cursor.getString(cursor.getColumnIndex("id"));
                    task1.setID(cursor.getString(cursor.getColumnIndex("id")));
                    task1.setFlag(cursor.getString(cursor.getColumnIndex("mFlag")));
                    task1.setProduct_Id(cursor.getString(cursor.getColumnIndex("mProduct_Id")));
                    task1.setShop_Id(cursor.getString(cursor.getColumnIndex("mShop_Id")));
                    task1.setRetailer_Id(cursor.getString(cursor.getColumnIndex("mretailer_Id")));
                    task1.setProduct_Name(cursor.getString(cursor.getColumnIndex("mProduct_Name")));
                    String product_name = cursor.getString(cursor.getColumnIndex("mProduct_Name"));
                    task1.setProduct_Description(cursor.getString(cursor.getColumnIndex("mProduct_Description")));
                    task1.setProductBrand_Id(cursor.getString(cursor.getColumnIndex("mProductBrand_Id")));
                    task1.setProduct_Category_Id(cursor.getString(cursor.getColumnIndex("mProduct_Category_Id")));
                    task1.setProduct_Category_Name(cursor.getString(cursor.getColumnIndex("mProduct_Category_Name")));
                    task1.setProduct_ColorId(cursor.getString(cursor.getColumnIndex("mProduct_ColorId")));
                    task1.setProduct_Prize(cursor.getString(cursor.getColumnIndex("mProduct_Prize")));
                    task1.setProduct_Discount(cursor.getString(cursor.getColumnIndex("mProduct_Discount")));
                    task1.setNewArrival_Ind(cursor.getString(cursor.getColumnIndex("mNewArrival_Ind")));
                    task1.setProduct_Attributes(cursor.getString(cursor.getColumnIndex("mProduct_Attributes")));
                    task1.setmActive(cursor.getString(cursor.getColumnIndex("mmActive")));
                    task1.setsCreteUpdateBy(cursor.getString(cursor.getColumnIndex("msCreteUpdateBy")));
                    task1.setProductCode(cursor.getString(cursor.getColumnIndex("mProductCode")));
                    task1.setThumbnail(cursor.getString(cursor.getColumnIndex("mThumbnail")));
                    task1.setProduct_Image1(cursor.getString(cursor.getColumnIndex("mProduct_Image1")));
                    task1.setProduct_Image2(cursor.getString(cursor.getColumnIndex("mProduct_Image2")));
                    task1.setProduct_Image3(cursor.getString(cursor.getColumnIndex("mProduct_Image3")));
                    task1.setProduct_Image4(cursor.getString(cursor.getColumnIndex("mProduct_Image4")));
                    task1.setProduct_Image5(cursor.getString(cursor.getColumnIndex("mProduct_Image5")));
                    task1.setPath_Image1(cursor.getString(cursor.getColumnIndex("mPath_Image1")));
                    task1.setPath_Image2(cursor.getString(cursor.getColumnIndex("mPath_Image2")));
                    task1.setPath_Image3(cursor.getString(cursor.getColumnIndex("mPath_Image3")));
                    task1.setPath_Image4(cursor.getString(cursor.getColumnIndex("mPath_Image4")));
                    task1.setPath_Image5(cursor.getString(cursor.getColumnIndex("mPath_Image5")));
                    task1.setmPath_Thumbnail(cursor.getString(cursor.getColumnIndex("mPath_Thumbnail")));
                    task1.setItemAvilStatus(cursor.getString(cursor.getColumnIndex("mItemAvilStatus")));
                    String i = cursor.getString(cursor.getColumnIndex("mProduct_Image1"));
                    String img1 = cursor.getString(cursor.getColumnIndex("mThumbnail"));
                    list_product.add(task1);
                }
                cursor.moveToNext();
            }
            cursor.close();
            sqLiteDatabase.close();
            // No row matched this shop, for example after the last one was removed, so the screen
            // closes with a message.
            if (list_product.size() == 0) {
                Toast.makeText(this, "No Products available in cart", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // The adapter is set again before the refresh; scrollpos 0 is the top row, so no
                // scroll is needed for it.
                list_addtocart.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                if(scrollpos!=0)
                {
                    list_addtocart.smoothScrollToPosition(scrollpos);
                }

            }
        } else {
            // Table is empty: both branches below show the same message and close the screen,
            // whatever list_product still holds.
            cursor.close();
            sqLiteDatabase.close();
            if (list_product.size() == 0) {
                Toast.makeText(this, "No Products available in cart", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, "No Products available in cart", Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }

    /**
     * BaseAdapter over the activity's product list; the view fields below are overwritten by every
     * getView call, so only the row being built at that moment uses them.
     */
    private class ProductAdapter extends BaseAdapter {
        private LinearLayout layout_pendingproduct;
        private TextView txt_cat_lbl;
        private Context mContext;
        private TextView txt_productname, txt_shop_name_lbl;
        private ArrayList<BeanProductSqlData> product = new ArrayList<>();
        private ArrayList<BeanProductSqlData> product1 = new ArrayList<>();
        private ImageView profile_image;
        private MaterialBadgeTextView product_remove;
        private CheckBox chk_product;
        private TextView txt_price_lbl, txt_dsc_prcnt, txt_description;
        private TextView txt_itemstatus;

        /**
         * Keeps a reference to the caller's list, not a copy, so product and product1 both follow
         * the activity's list_product as it is cleared and refilled.
         */
        ProductAdapter(Context context, ArrayList<BeanProductSqlData> country) {
            mContext = context;
            product = country;
            product1 = product;
        }

        public int getCount() {
            return product.size();
        }

        public Object getItem(int pos) {
            return product.get(pos);
        }

        /**
         * The position doubles as the row id, as the list holds no stable numeric key.
         */
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Builds a fresh row view for every call without reusing convertView. The final imgcir and
         * position are captured by the row's listeners so each one acts on its own product.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.listitem_new_cart, null);
            final BeanProductSqlData imgcir = product.get(position);
            profile_image = (ImageView) itemView.findViewById(R.id.imageView2);
            txt_productname = (TextView) itemView.findViewById(R.id.txt_productname);
            chk_product = (CheckBox) itemView.findViewById(R.id.chk_product);
            product_remove = (MaterialBadgeTextView) itemView.findViewById(R.id.product_remove);
            layout_pendingproduct = (LinearLayout) itemView.findViewById(R.id.layout_pendingproduct);
            txt_price_lbl = (TextView) itemView.findViewById(R.id.txt_price_lbl);
            txt_dsc_prcnt = (TextView) itemView.findViewById(R.id.txt_dsc_prcnt);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            txt_cat_lbl = (TextView) itemView.findViewById(R.id.txt_cat_lbl);
            txt_itemstatus = (TextView) itemView.findViewById(R.id.txt_itemstatus);
            String productname = product.get(position).getProduct_Name().toString();
            txt_productname.setText(productname);
            txt_price_lbl.setText(product.get(position).getProduct_Prize());
            // The discount is shown as stored plus a suffix, e.g. "10" becomes "10% off".
            txt_dsc_prcnt.setText(product.get(position).getProduct_Discount() + "% off");
            txt_description.setText(product.get(position).getProduct_Description());
            txt_cat_lbl.setText("Category : " + product.get(position).getProduct_Category_Name());
            // Status codes map to text: "1" in store, "2" on order, "3" out of stock; any other
            // value leaves the layout's default text.
            if (product.get(position).getItemAvilStatus().equalsIgnoreCase("1")) {
                txt_itemstatus.setText("Available in store");
            } else if (product.get(position).getItemAvilStatus().equalsIgnoreCase("2")) {
                txt_itemstatus.setText("Available on order");
            } else if (product.get(position).getItemAvilStatus().equalsIgnoreCase("3")) {
                txt_itemstatus.setText("Out of stock");
            }
            // The thumbnail is decoded at full size from the local path, and only when that file
            // exists; otherwise the layout's default image stays.
            String img1 = product.get(position).getmPath_Thumbnail();
            File imagefile1;
            Bitmap bitmap;
            imagefile1 = new File(img1);
            if (imagefile1.exists()) {
                bitmap = BitmapFactory.decodeFile(imagefile1.getAbsolutePath());
                profile_image.setImageBitmap(bitmap);
            }
            // The initial state is set before the listener is attached, so restoring it neither
            // fires the listener nor switches mode to 1.
            chk_product.setChecked(imgcir.getIsChecked().equalsIgnoreCase("true"));
            chk_product.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any toggle, including unticking, switches the upload button to selected
                    // mode; if everything ends up unticked, the click shows the select prompt.
                    mode = 1;
                    if (isChecked) {
                        imgcir.setIsChecked("true");
                    } else {
                        imgcir.setIsChecked("false");
                    }
                }
            });
            product_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes this product's row from tbl_products by its id and reloads the list;
                    // tbl_ProductID is not touched. The reload closes the screen if this shop has
                    // no rows left.
                    String id = String.valueOf(product.get(position).getID());
                    SQLiteDatabase sqLiteDatabase = new Open_Helper(getApplicationContext()).getWritableDatabase();
                    sqLiteDatabase.delete("tbl_products", "id=?", new String[]{id});
                    sqLiteDatabase.close();
                    scrollpos=position;
                    retreiveDataFormultipleData();
                }
            });
            layout_pendingproduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product editor in "U" mode for this row's id; onResume reloads the
                    // list when the user comes back.
                    Intent intentnew=new Intent(Activity_AddProductToCart.this,RetailerNewProduct.class);
                    intentnew.putExtra("mode","U");
                    intentnew.putExtra("mID",product.get(position).getID());
                    startActivity(intentnew);
                    scrollpos=position;
                }
            });
            return itemView;
        }
    }

    /**
     * Posts one product to the server. The constructor reads its fields from pinfo and the
     * retailer info on the creating thread, and doInBackground passes them to
     * UshopParser.ProductSave. A numeric reply is treated as the new product code and starts
     * UploadImages; any other reply is shown in an error dialog.
     */
    private class ProductSave extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String NewColorName = "";
        String Flag = "", Product_Id = "", Shop_Id = "", retailer_Id = "", Product_Name = "",
                Product_Description = "", ProductBrand_Id = "", Product_Category_Id = "",
                Product_ColorId = "", Product_Prize = "", Product_Discount = "",
                NewArrival_Ind = "", Product_Attributes = "", Active = "",
                sCreteUpdateBy = "", ProductCode = "", Thumbnail = "", Product_Image1 = "",
                Product_Image2 = "", Product_Image3 = "", Product_Image4 = "", Product_Image5 = "",
                Path_Image1 = "", Path_Image2 = "", Path_Image3 = "", Path_Image4 = "", Path_Image5 = "", Status = "";

        public ProductSave() {
            GetUserRetailerInfo retailerInfo = new GetUserRetailerInfo(Activity_AddProductToCart.this);
            // Flag and Active are fixed at "1", and Product_Id and ProductCode are left empty.
            Flag = "1";
            Product_Id = "";
            Active = "1";
            ProductCode = "";
            Product_Image1 = pinfo.getProduct_Image1();
            Product_Image2 = pinfo.getProduct_Image2();
            Product_Image3 = pinfo.getProduct_Image3();
            Product_Image4 = pinfo.getProduct_Image4();
            Product_Image5 = pinfo.getProduct_Image5();
            Thumbnail = pinfo.getmPath_Thumbnail();
            Shop_Id = pinfo.getShop_Id();
            retailer_Id = retailerInfo.getUser_ID();
            Product_Name = pinfo.getProduct_Name().toString();
            Product_Description = pinfo.getProduct_Description().toString();
            ProductBrand_Id = pinfo.getProductBrand_Id();
            Product_Category_Id = pinfo.getProduct_Category_Id();
            Product_ColorId = pinfo.getProduct_ColorId();
            Product_Prize = pinfo.getProduct_Prize();
            Product_Discount = pinfo.getProduct_Discount();
            NewArrival_Ind = pinfo.getNewArrival_Ind();
            // ItemAvailStatus is converted to text here, when the task is built, not when it runs.
            Status = String.valueOf(ItemAvailStatus);
            Product_Attributes = pinfo.getProduct_Attributes();
            sCreteUpdateBy = retailerInfo.getUser_ID();
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog ignores taps outside it while the request runs and is dismissed
            // in onPostExecute.
            dialog = new ProgressDialog(Activity_AddProductToCart.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            GetUserRetailerInfo retailerInfo = new GetUserRetailerInfo(Activity_AddProductToCart.this);
            UshopParser parser = new UshopParser("ProductSave");
            // The parser's reply is turned into a String so onPostExecute can test it as text.
            return String.valueOf(parser.ProductSave(Flag,
                    Product_Id, Shop_Id, retailer_Id, Product_Name, Product_Description, ProductBrand_Id, Product_Category_Id, Product_ColorId,
                    Product_Prize, Product_Discount, NewArrival_Ind, Product_Attributes, Active, sCreteUpdateBy, ProductCode, Product_Image1,
                    Product_Image2, Product_Image3, Product_Image4, Product_Image5, Thumbnail, Status));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The whole reply must be digits: "1234" starts the image upload into /Product/1234,
            // while "", "-1" or an error message shows the failure dialog with that text.
            if (result.matches("[0-9]+")) {
                new UploadImages(result).execute();
            } else {
                AlertDialog.Builder alertDialogBuilder;
                alertDialogBuilder = new AlertDialog.Builder(Activity_AddProductToCart.this, R.style.MyAlertDialogStyle);
                alertDialogBuilder.setTitle("Caution!");
                alertDialogBuilder.setMessage("Product upload failed!\n" + result);
                alertDialogBuilder.setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }

        /**
         * Uploads the product's images in two FTP sessions. The first one, with FTPClient, creates
         * /Product/<code> and logs out. The second one, with SimpleFTP, switches into that
         * directory and stores each image whose local path is not empty, after renaming it to a
         * fixed name. A failure on one image is logged and the next one is still tried; a failure
         * outside those per-image blocks skips the rest, including the table delete.
         */
        private class UploadImages extends AsyncTask<String, Integer, String> {
            private ProgressDialog dialog;
            private FTPClient ftpClient;
            private String PRODUCT_CODE = "";

            public UploadImages(String result) {
                // The numeric reply from ProductSave names the server directory that the files go
                // into.
                PRODUCT_CODE = result;
            }

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(Activity_AddProductToCart.this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please wait...");
                dialog.show();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                SQLiteDatabase sqLiteDatabase = new Open_Helper(Activity_AddProductToCart.this).getWritableDatabase();
                ContentValues values = new ContentValues();
                GetProductInfo pinfo = new GetProductInfo(Activity_AddProductToCart.this);
                ftpClient = new FTPClient();
                try {
                    // Host and port come from Constant.
                    ftpClient.connect(Constant.ftp_host, Constant.ftp_port);
                    ftpClient.login("FTP_USER", "FTP_PASSWORD");
                    ftpClient.enterLocalPassiveMode();
                    System.out.println("Connected");
                    // Create the product's directory on the server
                    String dir_name = "/Product/" + PRODUCT_CODE;
                    // The return value of makeDirectory is not checked, so a directory that
                    // already exists does not stop the flow.
                    ftpClient.makeDirectory(dir_name);
                    ftpClient.cwd(PRODUCT_CODE);
                    ftpClient.logout();
                    ftpClient.disconnect();
                    System.out.println("Disconnected");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SimpleFTP ftp = new SimpleFTP();
                try {
                    // Connect to an FTP server on port 21.
                    ftp.connect(Constant.ftp_host, Constant.ftp_port, "FTP_USER", "FTP_PASSWORD");
                    // Binary mode sends the image bytes unchanged.
                    ftp.bin();
                    ftp.cwd("Product");
                    String dir_name = "/Product/" + PRODUCT_CODE;
                    // The absolute path with a trailing slash selects the directory created in the
                    // first session.
                    ftp.cwd("/Product/" + PRODUCT_CODE + "/");
                    // An empty stored path means that image slot is unused and is skipped.
                    if (!pinfo.getPath_Image1().equals("")) {
                        try {
                            File file = new File(pinfo.getPath_Image1()); //Choose the file
                            String path = file.getParent();  //get path of the file
                            // For "/sdcard/pics/photo.jpg", fileName becomes "photo.jpg" and ext
                            // becomes "jpg", so toFile below is "/sdcard/pics/image1.jpg".
                            String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);  //get file name
                            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1); //get file extension
                            File fromFile = new File(path, fileName);
                            File toFile = new File(path, "image1" + "." + ext);     //new file name with extension
                            // The local file itself is renamed so the stored copy gets a fixed
                            // name; renameTo's result is not checked, and if the renamed file is
                            // missing, stor throws and the catch below skips this image.
                            fromFile.renameTo(toFile);     //rename
                            long fileSize = toFile.length();  //get the size of file
                            String absolutePath = toFile.getAbsolutePath();   //get file path
                            // SimpleFTP stores the file under its own name in the current remote
                            // directory, here /Product/<code>/image1.<ext>.
                            ftp.stor(new File(absolutePath));
                            String relative_path = toFile.getAbsolutePath();
                        } catch (Exception ex) {
                            Log.e("uploading Image file ", "" + ex);
                        }
                    }
                    // Same rename-and-store steps for the second image slot, stored as image2 plus
                    // its extension.
                    if (!pinfo.getPath_Image2().equals("")) {
                        try {
                            File file = new File(pinfo.getPath_Image2()); //Choose the file
                            String path = file.getParent();  //get path of the file
                            String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);  //get file name
                            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1); //get file extension
                            File fromFile = new File(path, fileName);
                            File toFile = new File(path, "image2" + "." + ext);     //new file name with extension
                            fromFile.renameTo(toFile);     //rename
                            long fileSize = toFile.length();  //get the size of file
                            String absolutePath = toFile.getAbsolutePath();   //get file path
                            ftp.stor(new File(absolutePath));
                        } catch (Exception ex) {
                            Log.e("uploading Image file ", "" + ex);
                        }
                    }
                    // Third slot, stored as image3 plus its extension.
                    if (!pinfo.getPath_Image3().equals("")) {
                        try {
                            File file = new File(pinfo.getPath_Image3()); //Choose the file
                            String path = file.getParent();  //get path of the file
                            String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);  //get file name
                            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1); //get file extension
                            File fromFile = new File(path, fileName);
                            File toFile = new File(path, "image3" + "." + ext);     //new file name with extension
                            fromFile.renameTo(toFile);     //rename
                            long fileSize = toFile.length();  //get the size of file
                            String absolutePath = toFile.getAbsolutePath();   //get file path
                            ftp.stor(new File(absolutePath));
                        } catch (Exception ex) {
                            Log.e("uploading Image file ", "" + ex);
                        }
                    }
                    // Fourth slot, stored as image4 plus its extension.
                    if (!pinfo.getPath_Image4().equals("")) {
                        try {
                            File file = new File(pinfo.getPath_Image4()); //Choose the file
                            String path = file.getParent();  //get path of the file
                            String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);  //get file name
                            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1); //get file extension
                            File fromFile = new File(path, fileName);
                            File toFile = new File(path, "image4" + "." + ext);     //new file name with extension
                            fromFile.renameTo(toFile);     //rename
                            long fileSize = toFile.length();  //get the size of file
                            String absolutePath = toFile.getAbsolutePath();   //get file path
                            ftp.stor(new File(absolutePath));
                        } catch (Exception ex) {
                            Log.e("uploading Image file ", "" + ex);
                        }
                    }
                    // Fifth slot, stored as image5 plus its extension.
                    if (!pinfo.getPath_Image5().equals("")) {
                        try {
                            File file = new File(pinfo.getPath_Image5()); //Choose the file
                            String path = file.getParent();  //get path of the file
                            String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);  //get file name
                            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1); //get file extension
                            File fromFile = new File(path, fileName);
                            File toFile = new File(path, "image5" + "." + ext);     //new file name with extension
                            fromFile.renameTo(toFile);     //rename
                            long fileSize = toFile.length();  //get the size of file
                            String absolutePath = toFile.getAbsolutePath();   //get file path
                            ftp.stor(new File(absolutePath));
                        } catch (Exception ex) {
                            Log.e("uploading Image file ", "" + ex);
                        }
                    }
                    // The thumbnail follows the same steps under a different name.
                    if (!pinfo.getmPath_Thumbnail().equals("")) {
                        try {
                            File file = new File(pinfo.getmPath_Thumbnail()); //Choose the file
                            String path = file.getParent();  //get path of the file
                            String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);  //get file name
                            String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1); //get file extension
                            File fromFile = new File(path, fileName);
                            // For "/sdcard/pics/t.png" the local file becomes
                            // "/sdcard/pics/thumb_image.png" and is stored under that name.
                            File toFile = new File(path, "thumb_" + "image" + "." + ext);     //new file name with extension
                            fromFile.renameTo(toFile);     //rename
                            long fileSize = toFile.length();  //get the size of file
                            String absolutePath = toFile.getAbsolutePath();   //get file path
                            ftp.stor(new File(absolutePath));
                        } catch (Exception ex) {
                            Log.e("uploading Image file ", "" + ex);
                        }
                    }
                    ftp.disconnect();
                    // With no where clause, every row of tbl_products is removed, for all shops;
                    // this is only reached if nothing above threw out of the outer try.
                    int del_response = sqLiteDatabase.delete("tbl_products", null, null);
                } catch (Exception e) {
                    {
                        Log.e("uploading file", "" + e);
                    }
                }
                // The result is always null; onPostExecute does not read it.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_AddProductToCart.this, R.style.MyAlertDialogStyle);
                alertDialogBuilder.setTitle("Success");
                alertDialogBuilder.setMessage("Product upload Complete.");
                alertDialogBuilder.setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Activity_AddProductToCart.this.finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }
}
