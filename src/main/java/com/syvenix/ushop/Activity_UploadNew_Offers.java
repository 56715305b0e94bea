/*
 * Collects an offer's name, description, price or discount, shop, brand, product, category and one
 * picture, then creates the offer on the server and uploads the picture over FTP. Shop, brand and
 * product choices come from full-screen dialogs. Each dialog's list is fetched by an AsyncTask and
 * filtered by typed text, and its apply button stores the chosen names and IDs, joined by commas,
 * in activity fields. A picked gallery image is rotated by its EXIF tag, scaled to 600 by 300 and
 * saved as a JPEG copy; its path and derived upload name are kept in fields. Saving runs
 * isValidateData, then OfferSave, then UploadImages when the server replies with a number.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Bean_filter;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the whole offer form as instance state: the selection lists behind the three dialogs, the
 * IDs those dialogs produce, and the paths of the prepared image. The save tasks and the two clear
 * methods read and reset these fields directly.
 */
public class Activity_UploadNew_Offers extends AppCompatActivity {
    /**
     * Filled by RetriveShop and shown by ShopAdapter. A shop counts as chosen when its bean's
     * isSelected flag reads "true", and the shop apply button reads those flags from this list.
     */
    private ArrayList<Bean_filter> list_Shop = new ArrayList<Bean_filter>();
    /**
     * Filled by RetriveBrandList and shown by BrandAdapter; the brand apply button reads the
     * isSelected flags of the beans kept here.
     */
    private ArrayList<Bean_filter> list_Brand = new ArrayList<Bean_filter>();
    /**
     * Filled by RetriveShopProductList for the currently chosen shops; the product apply button
     * reads each bean's isChecked flag from this list.
     */
    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();
    private ArrayList<String> list_ColorID = new ArrayList<String>();
    private CardView cardView_shop, cardView_brand, cardView_products;
    private ShopAdapter sAdapter;
    private BrandAdapter bAdapter;
    private Productdapter pAdapter;
    /**
     * mTag records which card was tapped last. mcatID comes back from the category screen, and
     * mShop_ID and mBrandID hold comma-joined IDs such as "3,7". An empty string means nothing has
     * been chosen.
     */
    private String mTag = "", mcatID = "", mShop_ID = "", mBrandID = "";
    /**
     * Shared with the adapters. Each adapter's constructor sets its filter back to null, so the
     * first getFilter call on a new adapter builds a SearchFilter bound to that adapter and not to
     * an older one.
     */
    private Filter filterShop, filterBrand, filterProduct;
    private TextView textView_shop, textView_brand, textView_products, textView_Category;
    private MaterialBadgeTextView button_save;
    private TextInputEditText input_offerName, input_offerDescription, input_discount, input_prise;
    /**
     * Comma-joined product IDs from the product dialog, for example "12,15"; OfferSave sends the
     * string unchanged.
     */
    private String Pro_id = "";
    private GetUserInfo userInfo;
    private ListView listviewdata;
    private LinearLayout layout_filter, layout_Category;
    private ImageView imageView_offer;
    private ImageButton imageButton_remove1;
    /**
     * Receives the media-store path of the picked image before the fallback to the URI path is
     * tried.
     */
    private String SelectedImagePath = "";
    /**
     * Path of the scaled JPEG copy written to external storage. An empty value means no image,
     * which isValidateData rejects, and UploadImages uploads the file found at this path.
     */
    private String OfferImagePath = "";
    private Uri mImageCaptureUri;
    /**
     * Path of the picked or captured source image, either resolved from the media store or taken
     * from the URI.
     */
    private String path;
    /**
     * Upload name derived from the copy's extension, for example "offerimage.jpg". OfferSave sends
     * it as the image field, and UploadImages renames the local copy to this name before storing
     * it.
     */
    private String imgofferExt = "";
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell the
     * category screen apart from the image pickers, so each code must be distinct.
     */
    private final static int PICK_CATEGORY = 303;
    private int chngeimg = 0, imgpath = 0;
    private final static int PICK_FROM_CAMERA = 1;
    private final static int PICK_FROM_FILE = 2;
    /**
     * Exactly one of these two is checked after any user toggle. The checked box decides whether
     * the price field or the discount field is editable.
     */
    private CheckBox chk_offamt, chk_offdisc;
    private CardView cardView_Category, cardView_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below must finish before the checkbox and click listeners are attached,
        // because every listener touches these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__upload_new__offers);
        userInfo = new GetUserInfo(this);
        button_save = (MaterialBadgeTextView) findViewById(R.id.button_save);
        layout_Category = (LinearLayout) findViewById(R.id.layout_Category);
        chk_offdisc = (CheckBox) findViewById(R.id.chk_offdisc);
        chk_offamt = (CheckBox) findViewById(R.id.chk_offamt);
        input_prise = (TextInputEditText) findViewById(R.id.input_prise);
        input_discount = (TextInputEditText) findViewById(R.id.input_discount);
        input_offerName = (TextInputEditText) findViewById(R.id.input_offerName);
        input_offerDescription = (TextInputEditText) findViewById(R.id.input_offerDescription);
        cardView_shop = (CardView) findViewById(R.id.cardView_shop);
        cardView_brand = (CardView) findViewById(R.id.cardView_brand);
        cardView_Category = (CardView) findViewById(R.id.cardView_Category);
        cardView_images = (CardView) findViewById(R.id.cardView_images);
        cardView_products = (CardView) findViewById(R.id.cardView_products);
        textView_shop = (TextView) findViewById(R.id.textView_shop);
        textView_brand = (TextView) findViewById(R.id.textView_brand);
        textView_Category = (TextView) findViewById(R.id.textView_Category);
        textView_products = (TextView) findViewById(R.id.textView_products);
        imageView_offer = (ImageView) findViewById(R.id.imageView_offer);
        imageButton_remove1 = (ImageButton) findViewById(R.id.imageButton_remove1);
        // The remove button stays hidden until an image has been picked and prepared in
        // onActivityResult.
        imageButton_remove1.setVisibility(View.INVISIBLE);
        // Brings the two fields in line with the layout's initial checkbox state. If the amount
        // box starts unchecked, discount mode is chosen: the discount box is checked and the price
        // field is cleared and disabled.
        if (chk_offamt.isChecked()) {
            chk_offdisc.setChecked(false);
            input_discount.setEnabled(false);
            input_discount.setText("");
            input_prise.setEnabled(true);
        } else {
            chk_offdisc.setChecked(true);
            input_prise.setEnabled(false);
            input_prise.setText("");
            input_discount.setEnabled(true);
        }
        // Tapping the picture opens the image-source sheet, which offers only the gallery.
        imageView_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowEmptyDataDialog();
            }
        });
        imageButton_remove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path makes isValidateData reject the form again until a new image
                // is picked.
                OfferImagePath = "";
                imageView_offer.setImageBitmap(null);
                imageButton_remove1.setVisibility(View.GONE);
            }
        });
        cardView_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTag is set before each dialog opens; none of the dialog code reads it.
                mTag = "Shop";
                ShopDialog();
            }
        });
        cardView_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTag = "Brand";
                BrandDialog();
            }
        });
        cardView_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTag = "Products";
                // The product list is fetched for the chosen shop IDs, so the shop label must be
                // filled first. An empty label means no shop has been applied.
                if (!textView_shop.getText().toString().equalsIgnoreCase("")) {
                    ProductDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Shop First..!", Toast.LENGTH_LONG).show();
                }

            }
        });
        cardView_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category screen is told it is picking for an offer; its answer arrives in
                // onActivityResult under PICK_CATEGORY.
                Intent intent = new Intent(Activity_UploadNew_Offers.this, Category_for_Admin.class);
                intent.putExtra("mode", "offer");
                startActivityForResult(intent, PICK_CATEGORY);

            }
        });
        // Checking one box unchecks the other, whose own listener then runs. Example: checking the
        // amount box sets the discount box false; its listener calls setChecked(true) on the
        // amount box, which is already true, so nothing more fires. Both listeners then leave
        // discount disabled and cleared and price enabled.
        chk_offamt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_offdisc.setChecked(false);
                    input_discount.setEnabled(false);
                    input_discount.setText("");
                    input_prise.setEnabled(true);
                } else {
                    chk_offdisc.setChecked(true);
                    input_prise.setEnabled(false);
                    input_discount.setEnabled(true);
                }
            }
        });
        // The same as the amount listener in mirror form. Unchecking this box re-checks the amount
        // box, so the user can never end with both boxes unchecked.
        chk_offdisc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chk_offamt.setChecked(false);
                    input_prise.setEnabled(false);
                    input_prise.setText("");
                    input_discount.setEnabled(true);
                } else {
                    chk_offamt.setChecked(true);
                    input_discount.setEnabled(false);
                    input_prise.setEnabled(true);
                }
            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new OfferSave is built only after validation passes, because its constructor
                // copies the field values at that moment.
                if (isValidateData()) {
                    new OfferSave().execute();
                }
            }
        });
        getSupportActionBar().setTitle("Upload Offers");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catches the hardware back key so leaving needs a Yes in the dialog; "No" just closes the
        // dialog and the form stays as it was.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setTitle("Caution...");
            builder.setMessage("Are you sure, you want to exit..?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Activity_UploadNew_Offers.this.finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            // the dialog decides whether to leave; the default back handling would finish at once
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, not through the back-key dialog in
        // onKeyDown. The method returns true for every menu item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Counts failing fields and marks each one, so all problems are shown at once instead of only
     * the first. The offer name field is checked last among the text fields, so it takes focus
     * whenever it is empty.
     */
    private Boolean isValidateData() {
        int error = 0;
        // Price and discount are alternatives, and an error is raised only when both are empty.
        // Example: discount "" and price "50" clears both errors; both empty adds 2 errors.
        if (input_discount.getText().toString().equals("")) {
            if (input_prise.getText().toString().equalsIgnoreCase("")) {
                error++;
                input_discount.setError("Discount!");
                input_discount.requestFocus();
            } else {
                input_discount.setError(null);
            }
        } else {
            input_discount.setError(null);
        }
        if (input_prise.getText().toString().equals("")) {
            if (input_discount.getText().toString().equalsIgnoreCase("")) {
                error++;
                input_prise.setError("Price!");
                input_prise.requestFocus();
            } else {
                input_prise.setError(null);
            }
        } else {
            input_prise.setError(null);
        }
        if (input_offerDescription.getText().toString().equals("")) {
            error++;
            input_offerDescription.setError("Description!");
            input_offerDescription.requestFocus();
        } else {
            input_offerDescription.setError(null);
        }
        if (input_offerName.getText().toString().equals("")) {
            error++;
            input_offerName.setError("Product Name!");
            input_offerName.requestFocus();
        } else {
            input_offerName.setError(null);
        }
        // The image and shop cards cannot show a text error, so their background colour is changed
        // instead and set back to white once they are filled. Brand, product and category are
        // optional here.
        if (OfferImagePath.equals("")) {
            error++;
            cardView_images.setCardBackgroundColor(Color.parseColor("#84be1717"));
        } else {
            cardView_images.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (mShop_ID.equals("")) {
            error++;
            cardView_shop.setCardBackgroundColor(Color.parseColor("#84be1717"));
        } else {
            cardView_shop.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }

        // True only when the error count stayed at zero.
        if (error == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the offer record to the server; on a numeric reply it starts the image upload with
     * that number.
     */
    private class OfferSave extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        String Flag = "", Product_Id = "", Shop_Id = "", offer_Name = "", offer_Description = "";
        String ProductBrand_Id = "", Product_Category_Id = "", offer_Prize = "", offer_Discount = "";
        String Active = "", sCreteUpdateBy = "", NewColorName = "", offerid = "", offer_Image = "";

        /**
         * Runs on the UI thread and copies every form value into task fields, so edits made while
         * the request is running do not change what is sent. Flag and Active are fixed at "1" and
         * offerid is empty.
         */
        public OfferSave() {
            GetUserAdminInfo user = new GetUserAdminInfo(Activity_UploadNew_Offers.this);
            Flag = "1";
            Product_Id = Pro_id;
            Active = "1";
            offerid = "";
            offer_Image = imgofferExt;
            Shop_Id = mShop_ID;
            offer_Name = input_offerName.getText().toString();
            offer_Description = input_offerDescription.getText().toString();
            ProductBrand_Id = mBrandID;
            Product_Category_Id = mcatID;
            // An empty price or discount is sent as "0". With price "50" and no discount, the
            // request carries price "50" and discount "0".
            if (input_prise.getText().toString().equalsIgnoreCase("")) {
                offer_Prize = "0";
            } else {
                offer_Prize = input_prise.getText().toString();
            }
            if (input_discount.getText().toString().equalsIgnoreCase("")) {
                offer_Discount = "0";
            } else {
                offer_Discount = input_discount.getText().toString();
            }
            // The creator ID comes from the stored admin user, not from the user held in userInfo.
            sCreteUpdateBy = user.getUser_ID();
        }

        @Override
        protected void onPreExecute() {
            // The dialog is modal for outside touches and is dismissed first in onPostExecute,
            // whatever the result.
            dialog = new ProgressDialog(Activity_UploadNew_Offers.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            GetUserRetailerInfo userRetailerInfo = new GetUserRetailerInfo(Activity_UploadNew_Offers.this);
            // The network call runs on the background thread. String.valueOf turns the parser's
            // return value into the text that onPostExecute inspects.
            UshopParser parser = new UshopParser("OfferInsUpd");
            return String.valueOf(parser.OfferInsUpdSave(Flag, offerid, offer_Name, offer_Description, offer_Image,
                    Product_Id, Product_Category_Id, Shop_Id, Active, ProductBrand_Id, offer_Discount,
                    offer_Prize, sCreteUpdateBy));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The reply counts as success only if the whole string is digits. Example: "57" starts
            // UploadImages with folder name "57"; an empty string or any message text fails the
            // match, and the text is shown in the alert.
            if (result.matches("[0-9]+")) {
                new UploadImages(result).execute();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_UploadNew_Offers.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Caution!");
                builder.setMessage("Offer upload failed!\n" + result);
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        /**
         * Uploads the prepared image into a server folder named after the offer number. It first
         * creates the folder with commons-net FTPClient, then stores the file with SimpleFTP.
         */
        private class UploadImages extends AsyncTask<String, Integer, String> {
            private String Offer_CODE = "";

            /**
             * Offer_CODE is the numeric reply from OfferSave and becomes the name of the remote
             * folder under /Offer.
             */
            public UploadImages(String offer) {
                Offer_CODE = offer;
            }

            private FTPClient ftpClient;
            private ProgressDialog mdialog;

            @Override
            protected void onPreExecute() {
                // A second progress dialog covers the upload; the one from OfferSave is already
                // dismissed by now.
                mdialog = new ProgressDialog(Activity_UploadNew_Offers.this);
                mdialog.setCanceledOnTouchOutside(false);
                mdialog.setMessage("Uploading Offer Image\nPlease wait...");
                mdialog.show();
                super.onPreExecute();


            }

            @Override
            protected String doInBackground(String... params) {
                // This first session only creates /Offer/<code>. Its IOExceptions are logged, not
                // returned, so the upload below still runs; it may then fail at cwd if the folder
                // could not be made.
                ftpClient = new FTPClient();
                try {
                    ftpClient.connect(Constant.ftp_host, Constant.ftp_port);
                    ftpClient.login("FTP_USER", "FTP_PASSWORD");
                    // Passive mode has the client open the data connection, so no inbound
                    // connection to the device is needed.
                    ftpClient.enterLocalPassiveMode();
                    System.out.println("Connected");
                    String str = "/Offer/" + Offer_CODE;
                    ftpClient.makeDirectory(str);
                    ftpClient.cwd(Offer_CODE);
                    ftpClient.logout();
                    ftpClient.disconnect();
                    System.out.println("Disconnected");
                } catch (IOException e) {
                    e.printStackTrace();
                    if (ftpClient.isConnected()) {
                        try {
                            ftpClient.disconnect();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // A null error means success; onPostExecute uses that to choose between the
                // failure toast and the success dialog.
                String error = null;
                SimpleFTP ftp = new SimpleFTP();
                try {
                    ftp.connect(Constant.ftp_host, Constant.ftp_port, "FTP_USER", "FTP_PASSWORD");
                    // Binary mode is set before storing so the JPEG bytes are not altered as text.
                    ftp.bin();
                    ftp.cwd("Offer");
                    String str = "/Offer/" + Offer_CODE;
                    // The absolute folder path is used, so reaching it does not depend on the
                    // relative cwd just before.
                    ftp.cwd("/Offer/" + Offer_CODE + "/");
                    // Validation keeps this path non-empty on a normal save; the check only skips
                    // the upload if it were empty.
                    if (!OfferImagePath.equals("")) {
                        try {
                            File file = new File(OfferImagePath);
                            String file_path = file.getParent();
                            // Splits off the last path segment as the file name. Example:
                            // "/storage/x/offer_image-42.jpg" gives name "offer_image-42.jpg" in
                            // folder "/storage/x".
                            String file_name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);
                            File from = new File(file_path, file_name);
                            // The local copy is renamed to the upload name in the same folder, so
                            // SimpleFTP stores it under that name. Example:
                            // ".../offer_image-42.jpg" becomes ".../offerimage.jpg".
                            File to = new File(file_path, offer_Image);
                            from.renameTo(to);
                            long l = to.length();
                            String path = to.getAbsolutePath();
                            // stor sends the file into the current remote folder, /Offer/<code>.
                            ftp.stor(new File(path));
                            to.getAbsolutePath();
                        } catch (Exception e) {
                            Log.e("uploading Image file ", "" + e);
                            error = "" + e;
                        }
                    }
                    ftp.disconnect();
                } catch (Exception e) {
                    Log.d("uploading file", "" + e);
                    error = "" + e;
                    try {
                        ftp.disconnect();
                    } catch (Exception ex) {
                        Log.d("uploading file", "" + ex);
                    }
                }
                return error;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mdialog.dismiss();
                // On failure the form is left as it is and only a toast with the error text is
                // shown.
                if (s != null) {
                    Toast.makeText(Activity_UploadNew_Offers.this, "Offer image upload failed!\n" + s, Toast.LENGTH_LONG).show();
                    return;
                }
                // On success the user chooses between leaving the screen, starting a new offer
                // with the same details, or starting a fresh one.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_UploadNew_Offers.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Success");
                builder.setMessage("Offer upload Complete.\nDo You want to add new Offer..?");
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity_UploadNew_Offers.this.finish();
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_UploadNew_Offers.this, R.style.MyAlertDialogStyle);
                        builder.setTitle("Make a Choice");
                        builder.setMessage("Do You want to add new Offer with same details?");
                        // "Yes" keeps the text, shops, brand, product and category and clears only
                        // the image, so the next save needs a new picture.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ClearImage();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // "No" resets every field and selection through ClearAll.
                                ClearAll();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });


                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;
        Bitmap bitmap = null;
        if (requestCode == PICK_CATEGORY) {
            if (resultCode == RESULT_OK) {
                // The category screen returns its label under "SelctionText" and its ID under
                // "CODE". The label is shown and the ID is kept for OfferSave.
                String selection = data.getExtras().getString("SelctionText").toString();
                mcatID = data.getExtras().getString("CODE").toString();
                textView_Category.setText(selection.toString());
            }
        } else if (requestCode == PICK_FROM_FILE) {
            try {
                // The path is resolved from the media store first; if that gives null, the URI's
                // own path is used, which suits file-manager picks.
                mImageCaptureUri = data.getData();
                path = getRealPathFromURI(mImageCaptureUri); //from Gallery
                SelectedImagePath = path;
                if (path == null)
                    path = mImageCaptureUri.getPath(); //from File Manager

                if (path != null)
                    bitmap = BitmapFactory.decodeFile(path);
                try {
                    // Reads the EXIF orientation tag and rotates the bitmap upright. If the tag is
                    // missing or the read throws, the bitmap is kept as decoded.
                    ExifInterface ei = new ExifInterface(path);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateImage(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateImage(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateImage(bitmap, 270);
                            break;
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                // The random number keeps the file name from repeating between picks, for example
                // "offer_image-42." followed by the source extension.
                Random r = new Random();
                int rendom = r.nextInt(12121212);
                Bitmap bitmap2 = bitmap;
                String extention = FilenameUtils.getExtension(path);
                // Two 600 by 300 copies are made: the filtered one for the on-screen preview, and
                // the unfiltered one that is compressed to JPEG at quality 80 for upload.
                Bitmap red = Bitmap.createScaledBitmap(bitmap2, 600, 300, true);
                Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, 600, 300, false);
                ByteArrayOutputStream bytes1 = new ByteArrayOutputStream();
                scaledBitmap2.compress(Bitmap.CompressFormat.JPEG, 80, bytes1);
                String name = "offer_image-" + rendom + ".";
                // The copy is written to the root of external storage, and OfferImagePath points
                // at it afterwards.
                File f1 = new File(Environment.getExternalStorageDirectory() + File.separator + name + extention);
                f1.createNewFile();
                //write the bytes in file
                FileOutputStream fos = new FileOutputStream(f1);
                fos.write(bytes1.toByteArray());
                fos.close();
                f1.getAbsolutePath();

                OfferImagePath = f1.getPath();

                // The upload name keeps the copy's extension. Example: "offer_image-42.jpg" gives
                // imgofferExt "offerimage.jpg".
                if (!OfferImagePath.equalsIgnoreCase("")) {
                    String extension = FilenameUtils.getExtension(OfferImagePath);
                    imgofferExt = "offerimage." + extension;
                } else {
                    imgofferExt = "";
                }
                // FIT_XY stretches the 600 by 300 preview to the view's bounds, and the remove
                // button becomes visible now that an image exists.
                imageView_offer.setImageBitmap(red);
                imageView_offer.setScaleType(ImageView.ScaleType.FIT_XY);
                imageButton_remove1.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                Toast.makeText(this, "Error To pick image", Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 to the given path, deleting any file already there
     * first. A write failure shows a toast, but the path is still returned.
     */
    private String SaveImage(Bitmap finalBitmap, String patth1) {
        String root = Environment.getExternalStorageDirectory().toString();
        Random r = new Random();
        int rendom = r.nextInt(10000);
        String name = "Image-" + rendom + ".jpg";
        String path = patth1;
        File f1 = new File(path);
        if (f1.exists()) {
            f1.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f1);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error To compress image", Toast.LENGTH_SHORT).show();
        }

        return f1.getPath();
    }

    /**
     * Rotates the bitmap about its origin, and createBitmap sizes the result to the rotated
     * bounds. Example: a 400 by 300 bitmap turned by 90 comes back as 300 by 400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Looks up the file path of a media-store URI through its DATA column. It returns null when
     * the query gives no cursor or lacks that column, and the caller then falls back to the URI
     * path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor == null)
            return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index == -1)
            return null;
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Opens a full-screen, non-cancelable dialog listing shops with checkboxes. Its apply button
     * turns the checked beans in list_Shop into comma-joined names for the label and IDs for
     * mShop_ID.
     */
    public void ShopDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_shop);
        ImageView btn_Cancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        ListView list_data = (ListView) dialog.findViewById(R.id.list_data);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        final EditText txt_edittext = (EditText) dialog.findViewById(R.id.txt_edittext);
        MaterialBadgeTextView button_apply = (MaterialBadgeTextView) dialog.findViewById(R.id.button_apply);
        // Each opening creates a new adapter over the same list_Shop, so the checks made in an
        // earlier opening stay visible.
        sAdapter = new ShopAdapter(getApplicationContext(), list_Shop);
        list_data.setAdapter(sAdapter);
        sAdapter.notifyDataSetChanged();
        txt_title.setText("Select Shop");
        // Shops are fetched only while no shop has been applied; once the label is filled, the
        // list is reused with its selection flags.
        if (!textView_shop.getText().toString().equalsIgnoreCase("")) {
            sAdapter.notifyDataSetChanged();
        } else {
            new RetriveShop().execute();
        }
        // Each keystroke filters the adapter by shop name; the filtering itself happens in
        // ShopAdapter.SearchFilter.
        txt_edittext.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = txt_edittext.getText().toString();
                sAdapter.getFilter().filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                sAdapter.notifyDataSetChanged();
            }
        });
        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String CityName, CityID;
                CityName = "";
                CityID = "";
                // Loops over the full list_Shop, not the filtered view, so shops hidden by the
                // current search still count if they were checked.
                for (int i = 0; i < list_Shop.size(); i++) {
                    if (list_Shop.get(i).getIsSelected().equalsIgnoreCase("true")) {

                        CityName = CityName + "," + list_Shop.get(i).getShop_Name();
                        CityID = CityID + "," + list_Shop.get(i).getShop_ID();
                    }
                }
                // Drops the leading comma. Example: shops A (ID 3) and B (ID 7) build ",A,B" and
                // ",3,7", which become "A,B" and "3,7".
                if (!CityName.equals("")) {
                    CityName = CityName.substring(1, CityName.length());
                }
                if (!CityID.equals("")) {
                    CityID = CityID.substring(1, CityID.length());
                }
                mShop_ID = CityID.toString();
                textView_shop.setText("");
                textView_shop.setText(CityName.toString());
                // The dialog stays open when nothing is checked. In that case mShop_ID and the
                // label have already been set to empty.
                if (!CityName.toString().equalsIgnoreCase("")) {
                    dialog.dismiss();
                }
            }
        });
        // Cancel closes the dialog without touching mShop_ID or the label.
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window layout and white background can be set only once the dialog has been created,
        // and they make it cover the whole screen.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Works like ShopDialog but over list_Brand. It fetches brands through RetriveBrandList and
     * writes the joined result to mBrandID and the brand label.
     */
    public void BrandDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_brand);
        ImageView btn_Cancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        ListView list_data = (ListView) dialog.findViewById(R.id.list_data);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        final EditText txt_edittextbrand = (EditText) dialog.findViewById(R.id.txt_edittextbrand);
        MaterialBadgeTextView button_apply = (MaterialBadgeTextView) dialog.findViewById(R.id.button_apply);
        bAdapter = new BrandAdapter(this, list_Brand);
        list_data.setAdapter(bAdapter);
        bAdapter.notifyDataSetChanged();
        txt_title.setText("Select Brand");
        // The brand list is fetched only while no brand has been applied, so earlier checks
        // survive when the dialog is reopened.
        if (!textView_brand.getText().toString().equalsIgnoreCase("")) {
            bAdapter.notifyDataSetChanged();
        } else {
            new RetriveBrandList().execute();
        }
        txt_edittextbrand.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = txt_edittextbrand.getText().toString();
                bAdapter.getFilter().filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bAdapter.notifyDataSetChanged();
            }
        });
        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String CityName, CityID;
                CityName = "";
                CityID = "";
                // Loops over the full list_Brand, so brands hidden by the search text still count
                // if they were checked. Names and IDs are joined by commas the same way as for
                // shops.
                for (int i = 0; i < list_Brand.size(); i++) {
                    if (list_Brand.get(i).getIsSelected().equalsIgnoreCase("true")) {

                        CityName = CityName + "," + list_Brand.get(i).getBrand_name();
                        CityID = CityID + "," + list_Brand.get(i).getBrand_ID();
                    }
                }
                if (!CityName.equals("")) {
                    CityName = CityName.substring(1, CityName.length());
                }
                if (!CityID.equals("")) {
                    CityID = CityID.substring(1, CityID.length());
                }
                mBrandID = CityID.toString();
                textView_brand.setText("");
                textView_brand.setText(CityName.toString());
                if (!CityName.toString().equalsIgnoreCase("")) {
                    dialog.dismiss();
                }
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Reuses the shop dialog layout to list the products of the chosen shops. The joined IDs go to
     * Pro_id, which OfferSave sends as the product.
     */
    public void ProductDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_shop);
        ImageView btn_Cancel = (ImageView) dialog.findViewById(R.id.btn_Cancel);
        ListView list_data = (ListView) dialog.findViewById(R.id.list_data);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        final EditText txt_edittext = (EditText) dialog.findViewById(R.id.txt_edittext);
        MaterialBadgeTextView button_apply = (MaterialBadgeTextView) dialog.findViewById(R.id.button_apply);
        pAdapter = new Productdapter(getApplicationContext(), list_product);
        list_data.setAdapter(pAdapter);
        pAdapter.notifyDataSetChanged();
        txt_title.setText("Select Product");
        // Products are fetched only while no product has been applied. The fetch uses mShop_ID as
        // it stands when the dialog opens, so changing the shops later does not reload an already
        // filled list.
        if (!textView_products.getText().toString().equalsIgnoreCase("")) {
            pAdapter.notifyDataSetChanged();
        } else {
            new RetriveShopProductList().execute();
        }
        txt_edittext.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = txt_edittext.getText().toString();
                pAdapter.getFilter().filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pAdapter.notifyDataSetChanged();
            }
        });
        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String CityName, CityID;
                CityName = "";
                CityID = "";
                // Product beans carry their check in isChecked, not isSelected; the joining rule
                // is the same as for shops.
                for (int i = 0; i < list_product.size(); i++) {
                    if (list_product.get(i).getIsChecked().equalsIgnoreCase("true")) {

                        CityName = CityName + "," + list_product.get(i).getProduct_Name();
                        CityID = CityID + "," + list_product.get(i).getProduct_Id();
                    }
                }
                if (!CityName.equals("")) {
                    CityName = CityName.substring(1, CityName.length());
                }
                if (!CityID.equals("")) {
                    CityID = CityID.substring(1, CityID.length());
                }
                Pro_id = CityID.toString();
                textView_products.setText("");
                textView_products.setText(CityName.toString());
                if (!CityName.toString().equalsIgnoreCase("")) {
                    dialog.dismiss();
                }
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Shows the image-source sheet with its camera button hidden, so the gallery path is the only
     * choice offered here.
     */
    private void ShowEmptyDataDialog() {
        View sheetView = LayoutInflater.from(Activity_UploadNew_Offers.this).inflate(R.layout.image_choice_dailog, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(sheetView);
        builder.setCancelable(true);
        // builder.show returns the dialog, which is kept so the gallery button can dismiss it
        // after starting the picker.
        final AlertDialog ad = builder.show();
        sheetView.findViewById(R.id.button_camera).setVisibility(View.GONE);
        sheetView.findViewById(R.id.button_gallary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageImtent(1);
                ad.dismiss();
            }
        });
    }

    // 0 opens the camera, any other value opens the image chooser
    private void ImageImtent(int imagePick) {
        if (imagePick == 0) {
            // The camera branch saves the shot to a timestamped file in external storage and
            // shares it through the FileProvider authority. The picker starts only if some
            // activity can handle the capture intent.
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File(Environment.getExternalStorageDirectory(),
                    "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            mImageCaptureUri = Uri.fromFile(file);
            path = file.getAbsolutePath();
            mImageCaptureUri = FileProvider.getUriForFile(Activity_UploadNew_Offers.this, "com.syvenix.ushop.provider", file);
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, PICK_FROM_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Combines a GET_CONTENT image request with a media-store PICK intent as an initial
            // choice in one chooser; the result comes back as PICK_FROM_FILE.
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoPickerIntent});
            startActivityForResult(chooserIntent, PICK_FROM_FILE);
        }
    }

    /**
     * Loads the brand list in the background and rebuilds list_Brand from the "Table" array of the
     * reply.
     */
    private class RetriveBrandList extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveBrandList");
            return String.valueOf(parser.RetriveBrandList("1", ""));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is cleared before parsing, so a reply that cannot be parsed leaves it
            // empty, because the exception is caught with no action.
            list_Brand.clear();
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jArray = jsonObject.getJSONArray("Table");
                if (jArray.length() != 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        Bean_filter bbDetail = new Bean_filter();
                        String brand_Name = obj.getString("Brand_Name");
                        String Brand_Id = obj.getString("Brand_Id");
                        bbDetail.setBrand_name(brand_Name);
                        bbDetail.setBrand_ID(Brand_Id);
                        // Rows with an empty brand name are skipped, so they never show as blank
                        // checkbox rows.
                        if (!brand_Name.equalsIgnoreCase("")) {
                            list_Brand.add(bbDetail);
                        }
                    }
                    bAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Loads the shops for the user's base city and rebuilds list_Shop from the "Table" array of
     * the reply.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String bCity = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // The city is read from userInfo inside the background thread each time the task runs.
            bCity = userInfo.getBasedcity();
            String Retailer_ID = new GetUserRetailerInfo(getApplicationContext()).getUser_ID().toString();
            UshopParser parser = new UshopParser("RetriveShop");
            return String.valueOf(parser.RetriveShopDetail("4", "", "", "", bCity));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            list_Shop.clear();
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jArray = jsonObject.getJSONArray("Table");
                if (jArray.length() != 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        Bean_filter bbDetail = new Bean_filter();
                        bbDetail.setShop_ID(obj.getString("Shop_Id"));
                        bbDetail.setShop_Name(obj.getString("Shop_Name"));
                        // The shop name is also stored as the brand name because
                        // ShopAdapter.getView shows getBrand_name, while the shop filter and the
                        // apply button use getShop_Name.
                        bbDetail.setBrand_name(obj.getString("Shop_Name"));
                        if (!obj.getString("Shop_Name").equalsIgnoreCase("")) {
                            list_Shop.add(bbDetail);
                        }
                    }

                }
            } catch (Exception e) {
                Log.e("RetriveShop", "" + e);
            }
            // The adapter is notified even after a parse error, so the dialog shows whatever
            // list_Shop now holds.
            sAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the colour list under a progress dialog and parses each "Table" row into a
     * Bean_filter, storing the colour name and ID through the brand setters.
     */
    private class RetriveColorList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_UploadNew_Offers.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveColorList");
            return String.valueOf(parser.RetriveColorList("1", ""));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jArray = jsonObject.getJSONArray("Table");
                if (jArray.length() != 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        String Color_Name = obj.getString("Color_Name");
                        String Color_Id = obj.getString("Color_Id");
                        Bean_filter bbDetail = new Bean_filter();
                        bbDetail.setBrand_name(Color_Name);
                        bbDetail.setBrand_ID(Color_Id);
                    }
                    bAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    }

    private class RetriveShopProductList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String bCity = "", mShopID = "";

        /**
         * Runs on the UI thread when the task is created, capturing the city and the joined shop
         * IDs (for example "3,7") before the background call uses them.
         */
        RetriveShopProductList() {
            bCity = userInfo.getBasedcity();
            mShopID = mShop_ID.toString();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_UploadNew_Offers.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveProductListFromMulipleShop");
            // One request covers every chosen shop, because the comma-joined IDs are passed as a
            // single argument.
            return String.valueOf(parser.RetriveProductListFromMulipleShop("1", mShopID, bCity));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            list_product.clear();
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                JSONArray jArray = jsonObject.getJSONArray("Table");
                if (jArray.length() != 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        String Product_Name = obj.getString("Product_Name");
                        String Product_Id = obj.getString("Product_Id");
                        // Only the product name and ID are set from each row; the other bean
                        // fields keep whatever defaults Bean_ProductDetail gives them.
                        Bean_ProductDetail bbDetail = new Bean_ProductDetail();
                        bbDetail.setProduct_Name(Product_Name);
                        bbDetail.setProduct_Id(Product_Id);
                        list_product.add(bbDetail);
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveShopProductList", "" + e);
            }
            pAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapts a list of Bean_filter to checkbox rows. ShopListItem is the list currently shown,
     * possibly filtered, and ShopListItem1 keeps the full list passed in.
     */
    public class ShopAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_filter> ShopListItem, ShopListItem1;
        private ImageView imageView_delete;
        private TextView textView_AttributeName, textView_AttributeSet;
        private CheckBox chk_filter;

        public ShopAdapter(Context context, ArrayList<Bean_filter> shopList) {
            this.mContext = context;
            ShopListItem = shopList;
            // Both fields start as the same list object, list_Shop. Filtering later replaces only
            // ShopListItem, so ShopListItem1 stays the full source for every search.
            ShopListItem1 = ShopListItem;
            filterShop = null;
        }

        @Override
        public int getCount() {
            return ShopListItem.size();
        }

        @Override
        public Object getItem(int i) {
            return ShopListItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the row ID, so IDs change when a filter changes the visible
            // list.
            return i;
        }

        /**
         * Inflates a new row on every call instead of reusing the recycled view. Rows with an
         * empty brand name have their label and checkbox hidden.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View layoutView = view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) layoutView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) layoutView.findViewById(R.id.chk_filter);
            Bean_filter amenities_list = ShopListItem.get(position);
            if (!amenities_list.getBrand_name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(amenities_list.getBrand_name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            // The saved flag is applied before the listener is attached, so restoring the check
            // does not write back to the bean.
            if (ShopListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }
            // Position refers to the shown list, but both lists hold the same bean objects, so a
            // toggle in a filtered view updates the bean that list_Shop also holds.
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ShopListItem.get(position).setIsSelected("true");
                    } else {
                        ShopListItem.get(position).setIsSelected("false");
                    }
                }
            });
            return layoutView;
        }

        /**
         * Built lazily and kept in the activity field filterShop, which the constructor cleared,
         * so one filter serves this adapter.
         */
        public Filter getFilter() {
            if (filterShop == null) {
                filterShop = new Activity_UploadNew_Offers.ShopAdapter.SearchFilter();
            }
            return filterShop;
        }

        private class SearchFilter extends Filter {
            /**
             * Runs on the Filter's worker thread. The query is lowercased first, and because
             * toString never returns null, the first branch always runs.
             */
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                charSequence = charSequence.toString().toLowerCase();
                Filter.FilterResults filterResult = new Filter.FilterResults();
                ArrayList<Bean_filter> filters = new ArrayList<Bean_filter>();
                if (charSequence != null || charSequence.length() > 0) {
                    // Scans the full list for shop names containing the query, ignoring case. An
                    // empty query matches every shop, since every string contains "". Example:
                    // "ma" keeps "Main Mart" and "Roma".
                    for (int i = 0; i < ShopListItem1.size(); i++) {
                        Bean_filter countryList = ShopListItem1.get(i);
                        String shopName = ShopListItem1.get(i).getShop_Name().toString().toString();
                        if (shopName.toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        }
                    }
                    filterResult.values = filters;
                    filterResult.count = filters.size();
                } else {
                    filterResult.values = ShopListItem;
                    filterResult.count = ShopListItem.size();
                    ShopAdapter.this.notifyDataSetChanged();
                }
                return filterResult;
            }

            /**
             * Runs on the UI thread and swaps the shown list for the filter's result.
             */
            protected void publishResults(CharSequence CharSequence, Filter.FilterResults filterResult) {
                ShopListItem = (ArrayList<Bean_filter>) filterResult.values;
                ShopAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same structure as ShopAdapter, over brand beans. BrandListItem is the list shown and
     * BrandListItem1 the full list, and matching uses the brand name.
     */
    public class BrandAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_filter> BrandListItem, BrandListItem1;
        private ImageView imageView_delete;
        private TextView textView_AttributeName, textView_AttributeSet;
        private CheckBox chk_filter;

        public BrandAdapter(Context context, ArrayList<Bean_filter> brandList) {
            this.mContext = context;
            BrandListItem = brandList;
            // Both fields point at list_Brand until a filter result replaces BrandListItem.
            BrandListItem1 = BrandListItem;
            filterBrand = null;
        }

        @Override
        public int getCount() {
            return BrandListItem.size();
        }

        @Override
        public Object getItem(int i) {
            return BrandListItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View layoutView = view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) layoutView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) layoutView.findViewById(R.id.chk_filter);
            Bean_filter amenities_list = BrandListItem.get(position);
            // Brand rows with an empty name are hidden, although RetriveBrandList already drops
            // such rows.
            if (!BrandListItem.get(position).getBrand_name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(amenities_list.getBrand_name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            int size = BrandListItem.size();
            // The saved check is restored before the listener is set, so the restore does not
            // write the flag back.
            if (BrandListItem.get(position).getIsSelected().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }
            // The bean at this position is shared with list_Brand, so the brand apply button sees
            // the toggle even when the list is filtered.
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        BrandListItem.get(position).setIsSelected("true");
                    } else {
                        BrandListItem.get(position).setIsSelected("false");
                    }
                }
            });
            return layoutView;
        }

        public Filter getFilter() {
            if (filterBrand == null) {
                filterBrand = new Activity_UploadNew_Offers.BrandAdapter.SearchFilter();
            }
            return filterBrand;
        }

        private class SearchFilter extends Filter {
            /**
             * Keeps brands whose name contains the lowercased query; an empty query keeps every
             * brand.
             */
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                charSequence = charSequence.toString().toLowerCase();
                Filter.FilterResults filterResult = new Filter.FilterResults();
                ArrayList<Bean_filter> filters = new ArrayList<Bean_filter>();
                if (charSequence != null || charSequence.length() > 0) {
                    for (int i = 0; i < BrandListItem1.size(); i++) {
                        Bean_filter countryList = BrandListItem1.get(i);
                        String brandName = BrandListItem1.get(i).getBrand_name().toString().toString();
                        if (brandName.toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        }
                    }
                    filterResult.values = filters;
                    filterResult.count = filters.size();
                } else {
                    filterResult.values = BrandListItem;
                    filterResult.count = BrandListItem.size();
                    BrandAdapter.this.notifyDataSetChanged();
                }
                return filterResult;
            }

            /**
             * Replaces the shown list with the result and redraws; the full list in BrandListItem1
             * is left as it was.
             */
            protected void publishResults(CharSequence CharSequence, Filter.FilterResults filterResult) {
                BrandListItem = (ArrayList<Bean_filter>) filterResult.values;
                BrandAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapts product beans to checkbox rows. ProductListItem is the list shown and
     * ProductListItem1 the full list, and selection is stored in each bean's isChecked flag.
     */
    public class Productdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayList<Bean_ProductDetail> ProductListItem, ProductListItem1;
        private ImageView imageView_delete;
        private TextView textView_AttributeName, textView_AttributeSet;
        private CheckBox chk_filter;

        public Productdapter(Context context, ArrayList<Bean_ProductDetail> productlist) {
            this.mContext = context;
            ProductListItem = productlist;
            // Both fields start as list_product, which is also the list the product apply button
            // loops over.
            ProductListItem1 = ProductListItem;
            filterProduct = null;
        }

        @Override
        public int getCount() {
            return ProductListItem.size();
        }

        @Override
        public Object getItem(int i) {
            return ProductListItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View layoutView = view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.listitem_filterdata, null);
            textView_AttributeName = (TextView) layoutView.findViewById(R.id.textView_AttributeName);
            chk_filter = (CheckBox) layoutView.findViewById(R.id.chk_filter);
            Bean_ProductDetail amenities_list = ProductListItem.get(position);
            // Rows whose product name is empty have their label and checkbox hidden.
            if (!ProductListItem.get(position).getProduct_Name().equalsIgnoreCase("")) {
                textView_AttributeName.setText(amenities_list.getProduct_Name().toString());
            } else {
                textView_AttributeName.setVisibility(View.GONE);
                chk_filter.setVisibility(View.GONE);
            }
            int size = ProductListItem.size();
            // The stored isChecked flag is restored before the listener is attached, so redrawing
            // does not change it.
            if (ProductListItem.get(position).getIsChecked().equalsIgnoreCase("true")) {
                chk_filter.setChecked(true);
            }
            chk_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ProductListItem.get(position).setIsChecked("true");
                    } else {
                        ProductListItem.get(position).setIsChecked("false");
                    }
                }
            });
            return layoutView;
        }

        public Filter getFilter() {
            if (filterProduct == null) {
                filterProduct = new Activity_UploadNew_Offers.Productdapter.SearchFilter();
            }
            return filterProduct;
        }

        private class SearchFilter extends Filter {
            /**
             * Searches the full list on a worker thread, trying each bean field in turn until one
             * contains the lowercased query. The first hit adds the product once, so a product
             * matching in several fields is not duplicated.
             */
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                charSequence = charSequence.toString().toLowerCase();
                Filter.FilterResults filterResult = new Filter.FilterResults();
                ArrayList<Bean_ProductDetail> filters = new ArrayList<Bean_ProductDetail>();
                if (charSequence != null || charSequence.length() > 0) {
                    for (int i = 0; i < ProductListItem1.size(); i++) {
                        Bean_ProductDetail countryList = ProductListItem1.get(i);
                        String productname = ProductListItem1.get(i).getProduct_Name().toString();
                        String productcatname = ProductListItem1.get(i).getCategory_Name().toString();
                        if (productname.toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (list_product.get(i).getProduct_Code().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (productcatname.toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getProduct_Prize().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getProduct_Id().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getProduct_Price_After_Disc().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getProduct_Discount().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getColor_Name().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getBrand_Name().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        } else if (ProductListItem1.get(i).getProduct_Description().toString().toLowerCase().contains(charSequence)) {
                            filters.add(countryList);
                        }
                    }
                    filterResult.values = filters;
                    filterResult.count = filters.size();
                } else {
                    filterResult.values = ProductListItem;
                    filterResult.count = ProductListItem.size();
                    Productdapter.this.notifyDataSetChanged();
                }
                return filterResult;
            }

            /**
             * Swaps in the matched products and redraws; the full list stays in ProductListItem1.
             */
            protected void publishResults(CharSequence CharSequence, Filter.FilterResults filterResult) {
                ProductListItem = (ArrayList<Bean_ProductDetail>) filterResult.values;
                Productdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the prepared image, so the next save from the success dialog keeps every other
     * field but must pick a new picture.
     */
    public void ClearImage() {
        imageButton_remove1.setVisibility(View.INVISIBLE);
        imageView_offer.setImageBitmap(null);
        OfferImagePath = "";
        path = "";
        chngeimg = 0;
        imgpath = 0;
    }

    /**
     * Resets the form to its empty state after a successful save. It also clears the three lists,
     * so each dialog fetches again, and every earlier check is lost.
     */
    public void ClearAll() {
        input_offerName.setText("");
        input_offerDescription.setText("");
        input_discount.setText("");
        input_prise.setText("");
        textView_Category.setText("Select Category");
        textView_brand.setText("");
        textView_shop.setText("");
        textView_products.setText("");
        mShop_ID = "";
        mBrandID = "";
        mcatID = "";
        Pro_id = "";
        imageButton_remove1.setVisibility(View.INVISIBLE);
        imageView_offer.setImageBitmap(null);
        // These two calls run the checkbox listeners. Whatever the starting state, the chain ends
        // with the amount box checked, the discount box unchecked, and price editable while
        // discount is disabled and empty.
        chk_offamt.setChecked(false);
        chk_offdisc.setChecked(false);
        input_prise.setText("");
        input_prise.setHint("Offer Price");
        input_discount.setText("");
        input_discount.setHint("Discount");
        OfferImagePath = "";
        path = "";
        chngeimg = 0;
        imgpath = 0;
        // With the lists and labels cleared, the next opening of each dialog takes the fetch
        // branch.
        list_Brand.clear();
        list_Shop.clear();
        list_product.clear();
    }

}
