/*
 * Lets an administrator create a shop record or open an existing one to view, approve or reject
 * it, and pushes the shop's picture to an FTP server. onCreate binds the form and starts two
 * chains. An internet check is followed by loading the shop categories, and the retailer list
 * loads at the same time. The "mode" intent extra then either leaves a blank form or fetches one
 * shop's details into it. A picked or captured image is rotated from its EXIF tag, recompressed as
 * JPEG, and its path kept in ShopImagePath. When SaveShop or ApproveRejectShop gets an all-digit
 * reply, UploadImages stores that file in a server folder named by the returned ID.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.InternetChecker;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form state lives in activity fields that the inner AsyncTasks read and write directly. The
 * category and retailer lists must be filled before a save or approve click can pick IDs from the
 * spinners.
 */
public class Activity_Admin_NewShop extends AppCompatActivity {


    /**
     * For the camera this holds the FileProvider content URI handed to the camera app as its
     * output target. For the gallery it holds the URI the picker returned.
     */
    private Uri mImageCaptureUri;
    /**
     * onActivityResult handles the place and gallery codes explicitly and treats every other OK
     * result as a camera capture, so these codes must stay distinct from PLACE_PICKER_REQUEST.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    /**
     * Absolute file path that gets decoded after an image is chosen. The camera branch sets it
     * before launching, because the result intent carries no path; the gallery branch sets it from
     * the returned URI.
     */
    String path;
    private String SelectedImagePath ="";

    /**
     * Request code for the place picker. It is checked first in onActivityResult, before the image
     * codes.
     */
    private int PLACE_PICKER_REQUEST = 3;
    private ArrayAdapter<String> mAdapter;
    /**
     * Display names for the retailer spinner, kept index-aligned with list_retailerdetailsID. Row
     * i of the spinner is retailer ID i.
     */
    private ArrayList<String> list_retailerdetails = new ArrayList<String>();
    /**
     * Retailer IDs sent to the server; looked up by the retailer spinner's selected position.
     */
    private ArrayList<String> list_retailerdetailsID = new ArrayList<String>();

    //******* Logged in user retrived informations *************
    private GetUserAdminInfo userAdminInfo;
    /**
     * Source of the based city that RetriveShopDetailList sends with its request.
     */
    private GetUserInfo userInfo;

    //********** All other class level variables *************
    private String USER_ADDRESS="";
    /**
     * Latitude and longitude as strings. They are filled either by the place picker or from a
     * loaded shop, and sent unchanged on save, so an edited shop keeps its stored coordinates
     * unless a new place is picked.
     */
    private String USER_LATITUTE ="";
    private String USER_LONGITUTE ="";
    private String USER_GENDER ="";
    /**
     * Value of the loaded shop's "Active" column, echoed back to the server whenever an existing
     * shop is resent.
     */
    private String Mactive = "";
    private ArrayAdapter<String> adapter_spinner_shopCategory;
    /**
     * Category names for the spinner, index-aligned with list_shopCategoryID.
     */
    private List<String> list_shopCategoryName = new ArrayList<String>();
    /**
     * Category IDs looked up by spinner position when saving, and searched when a loaded shop's
     * category must be selected.
     */
    private List<String> list_shopCategoryID = new ArrayList<String>();

    /**
     * Stays visible in the detail modes until the shop image load has been started; hidden at once
     * for a new shop.
     */
    private ProgressBar progressBar;
    /**
     * Value of the "mode" intent extra. "E" gives a read-only profile, "rejected", "approved" and
     * "pending" give approval screens, and anything else gives a blank new-shop form.
     */
    private String MODE = "";
    /**
     * Shop being viewed; empty for a new shop. ApproveRejectShop picks its flag from whether this
     * is empty.
     */
    private String PASSED_SHOP_ID = "";
    //******* UI COMPONENTS *********
    private MaterialBadgeTextView ACButton_Save;
    private MaterialBadgeTextView button_approve;
    private MaterialBadgeTextView button_reject;
    private MaterialBadgeTextView button_save;
    private MaterialBadgeTextView button_addtocart;
    private Button button_shopImage;
    private ImageView imageView_shop;
    private Spinner spinner_shopCategory;
    private Spinner spinner_shopretailer;
    private TextInputEditText input_ShopName;
    private TextInputEditText input_mobileNO;
    private TextInputEditText input_OwnerName;
    private TextInputEditText input_LandLineNo;
    private TextInputEditText input_AboutShop;
    private TextInputEditText input_address;
    private TextInputEditText input_Pincode;
    private TextInputEditText input_locality;
    private TextInputEditText input_City;
    private TextInputEditText input_state;
    private TextInputEditText input_Landmark;
    private TextInputEditText input_VatNo;
    private TextInputEditText input_GSTno;
    private TextInputEditText input_PanNo;
    private TextView textview_mapLocation;
    private TextView textview_latitute;
    private TextView textview_longitute;

    /**
     * Image name stored for the loaded shop. It is sent back unchanged when an existing shop is
     * resent without a newly picked image.
     */
    private String retriveimg = "";
    /**
     * Local path of the compressed image file. UploadImages uploads it only when this is
     * non-empty.
     */
    private String ShopImagePath = "";
    /**
     * Name the server is told for the image, "shopimage." plus the local file's extension.
     * UploadImages renames the local file to the same name before storing it, so the two match.
     */
    private String imgshopExt = "";
    /**
     * Set to 1 after an image is picked. A numeric save reply then starts UploadImages instead of
     * showing the success dialog.
     */
    private int chngeimg = 0;
    /**
     * When 1, an update sends imgshopExt rather than retriveimg as the image name.
     */
    private int imgpath = 0;

    private String retriveimgpath = "";
    /**
     * Category ID of the loaded shop, kept so RetriveShopCategory can select it if the categories
     * arrive after the shop details.
     */
    private String retriveCategoryId = "";
    /**
     * Binds the views and wires the buttons, then starts the background loads before applying the
     * mode. The detail fetch therefore runs alongside the category and retailer fetches, and
     * whichever finishes last decides what the spinners show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__admin__new_shop);
        getSupportActionBar().setTitle("New Shop");

        //** Initialize the logged in user table
        userAdminInfo = new GetUserAdminInfo(Activity_Admin_NewShop.this);
        userInfo = new GetUserInfo(Activity_Admin_NewShop.this);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        //******* BIND ALL UI COMPONENTS *************
        button_approve = (MaterialBadgeTextView) findViewById(R.id.button_approve);
        button_reject = (MaterialBadgeTextView) findViewById(R.id.button_reject);
        input_ShopName = (TextInputEditText) findViewById(R.id.input_ShopName);
        input_mobileNO = (TextInputEditText) findViewById(R.id.input_mobileNO);
        input_OwnerName = (TextInputEditText) findViewById(R.id.input_OwnerName);
        input_LandLineNo = (TextInputEditText) findViewById(R.id.input_LandLineNo);
        input_AboutShop = (TextInputEditText) findViewById(R.id.input_AboutShop);
        input_address = (TextInputEditText) findViewById(R.id.input_address);
        input_Pincode = (TextInputEditText) findViewById(R.id.input_Pincode);
        input_locality = (TextInputEditText) findViewById(R.id.input_locality);
        input_City = (TextInputEditText) findViewById(R.id.input_City);
        input_state = (TextInputEditText) findViewById(R.id.input_state);
        input_VatNo = (TextInputEditText) findViewById(R.id.input_VatNo);
        input_GSTno = (TextInputEditText) findViewById(R.id.input_GSTno);
        input_PanNo = (TextInputEditText) findViewById(R.id.input_PanNo);
        input_Landmark = (TextInputEditText) findViewById(R.id.input_Landmark);
        textview_mapLocation = (TextView) findViewById(R.id.textview_mapLocation);
        textview_latitute = (TextView) findViewById(R.id.textview_latitute);
        textview_longitute = (TextView) findViewById(R.id.textview_longitute);
        spinner_shopCategory = (Spinner) findViewById(R.id.spinner_shopCategory);
        spinner_shopretailer = (Spinner) findViewById(R.id.spinner_shopretailer);
        ACButton_Save = (MaterialBadgeTextView) findViewById(R.id.ACButton_Save);
        button_shopImage = (Button) findViewById(R.id.button_shopImage);
        imageView_shop = (ImageView) findViewById(R.id.imageView_shop);


        // Opens a small chooser dialog whose two buttons start either the camera or the gallery.
        button_shopImage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 22)
            @Override
            public void onClick(View v) {
                ShowEmptyDataDialog();
            }
        });

        // Starts the place picker. If Play services is missing or needs repair, only a stack trace
        // is printed and no picker opens.
        textview_mapLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

                // The chosen place comes back in onActivityResult under PLACE_PICKER_REQUEST.
                try {
                    // starting place picker activity from an activity,
                    // startActivityForResult method is used
                    startActivityForResult(builder.build(Activity_Admin_NewShop.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }

        });

        // The save starts only when every required field passes. SaveShop reads the form in its
        // constructor, so the values sent are those at the moment of the click.
        ACButton_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isValidateData()) {
                    SaveShop ss = new SaveShop();
                    ss.execute();
                }
            }
        });

        // Approve sends "1" for approve and "0" for reject. The task resends the whole form
        // together with the decision.
        button_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Approve = "1";
                String Reject = "0";
                ApproveRejectShop ARS = new ApproveRejectShop(PASSED_SHOP_ID,Approve,Reject);
                ARS.execute();
            }
        });
        // Reject sends the opposite pair; for this case the task sends only the shop ID, the
        // decision and the acting user.
        button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Approve = "0";
                String Reject = "1";
                ApproveRejectShop ARS = new ApproveRejectShop(PASSED_SHOP_ID,Approve,Reject);
                ARS.execute();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //************** Get All ShopCategory **************
        InternetAvailibily IA = new InternetAvailibily();
        // Categories are fetched only after the connectivity check succeeds; with no connection
        // the activity offers only to close.
        IA.execute();
        //*************
        GetRetailerData mTask = new GetRetailerData();
        // Retailers load independently of the connectivity check, so they may fail with their own
        // toast even when the network is fine.
        mTask.execute();

        // equalsIgnoreCase makes the mode match case-insensitive, so "e" also selects the profile
        // view.
        MODE = getIntent().getStringExtra("mode");
        // Profile mode: every input, the map link and both spinners are disabled, and the save,
        // approve, reject and image buttons are all hidden, so the screen only shows the fetched
        // shop.
        if(MODE.equalsIgnoreCase("E")){
            PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");
            getSupportActionBar().setTitle("Shop Profile");
            ACButton_Save.setText("Update");
            button_approve.setVisibility(View.GONE);
            button_reject.setVisibility(View.GONE);
            ACButton_Save.setVisibility(View.GONE);
            button_shopImage.setVisibility(View.GONE);
            input_City.setEnabled(false);
            input_AboutShop.setEnabled(false);
            input_address.setEnabled(false);
            input_GSTno.setEnabled(false);
            input_LandLineNo.setEnabled(false);
            input_locality.setEnabled(false);
            input_mobileNO.setEnabled(false);
            input_OwnerName.setEnabled(false);
            input_Landmark.setEnabled(false);
            input_PanNo.setEnabled(false);
            input_Pincode.setEnabled(false);
            input_ShopName.setEnabled(false);
            input_state.setEnabled(false);
            input_VatNo.setEnabled(false);
            textview_mapLocation.setEnabled(false);
            spinner_shopCategory.setEnabled(false);
            spinner_shopretailer.setEnabled(false);
            RetriveShopDetailList rsdl = new RetriveShopDetailList(PASSED_SHOP_ID);
            rsdl.execute();
        }else if(MODE.equalsIgnoreCase("rejected")) {
            PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");
            getSupportActionBar().setTitle("Approve Shop");
            button_approve.setVisibility(View.VISIBLE);
            button_reject.setVisibility(View.GONE);
            ACButton_Save.setVisibility(View.GONE);
            RetriveShopDetailList rsdl = new RetriveShopDetailList(PASSED_SHOP_ID);
            rsdl.execute();
        }else if(MODE.equalsIgnoreCase("approved")){
            PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");
            getSupportActionBar().setTitle("Reject Shop");
            button_approve.setVisibility(View.GONE);
            button_reject.setVisibility(View.VISIBLE);
            ACButton_Save.setVisibility(View.GONE);
            RetriveShopDetailList rsdl = new RetriveShopDetailList(PASSED_SHOP_ID);
            rsdl.execute();
        }else if(MODE.equalsIgnoreCase("pending")){
            PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");
            getSupportActionBar().setTitle("Approve Shop");
            button_approve.setVisibility(View.VISIBLE);
            button_reject.setVisibility(View.VISIBLE);
            ACButton_Save.setVisibility(View.GONE);
            RetriveShopDetailList rsdl = new RetriveShopDetailList(PASSED_SHOP_ID);
            rsdl.execute();
        }else{
            button_approve.setVisibility(View.GONE);
            button_reject.setVisibility(View.GONE);
            getSupportActionBar().setTitle("New Shop");
            progressBar.setVisibility(View.GONE);
        }
    }


    // used when the hardware back key is pressed; asks before leaving.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open unless "Yes" is tapped.
        // The dialog cannot be dismissed by touching outside it, and "No" simply closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Admin_NewShop.this,R.style.MyAlertDialogStyle);
            alertBuilder.setTitle("Caution...");
            alertBuilder.setMessage("Are you sure, you want to exit..?\nYour Data will be lost..!!");
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertBuilder.create();
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar up arrow calls onBackPressed, which does not pass through onKeyDown, so this
     * path closes without the confirmation dialog. Every menu item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * Runs every check instead of stopping at the first failure, so all bad fields show their
     * error together. Each failing field requests focus in turn, so focus ends on the last failing
     * check in code order. For example, with state and shop name both empty, focus lands on the
     * shop name. Locality, landmark, landline, VAT, GST and PAN are never checked.
     */
    private Boolean isValidateData(){
        int icho = 0;
        //******* Shop state ***************
        if(input_state.getText().toString().equals("")) {
            icho++;
            input_state.setError("State!");
            input_state.requestFocus();
        }else {
            input_state.setError(null);
        }

        //******* Shop City ***************
        if(input_City.getText().toString().equals("")) {
            icho++;
            input_City.setError("City!");
            input_City.requestFocus();
        }else {
            input_City.setError(null);
        }

        //******* Shop Pincode ***************
        if(input_Pincode.getText().toString().equals("") || input_Pincode.getText().toString().length()!= 6) {
            icho++;
            input_Pincode.setError("Pincode!");
            input_Pincode.requestFocus();
        }else {
            input_Pincode.setError(null);
        }

        //******* Shop address ***************
        if(input_address.getText().toString().equals("")) {
            icho++;
            input_address.setError("Adress!");
            input_address.requestFocus();
        }else {
            input_address.setError(null);
        }

        //******* Shop location ***************
        if(textview_mapLocation.getText().toString().contains("Choice your")) {
            icho++;
            textview_mapLocation.setTextColor(Color.RED);
        }else {
            textview_mapLocation.setTextColor(Color.BLACK);
        }

        //******* Shop about ***************
        if(input_AboutShop.getText().toString().equals("")) {
            icho++;
            input_AboutShop.setError("About Shop!");
            input_AboutShop.requestFocus();
        }else {
            input_AboutShop.setError(null);
        }

        //******* Shop owner name ***************
        if(input_OwnerName.getText().toString().equals("")) {
            icho++;
            input_OwnerName.setError("Shop owner!");
            input_OwnerName.requestFocus();
        }else {
            input_OwnerName.setError(null);
        }

        //******* Shop mobile no ***************
        if(input_mobileNO.getText().toString().equals("") || input_mobileNO.getText().toString().length() != 10) {
            icho++;
            input_mobileNO.setError("Mobile number!");
            input_mobileNO.requestFocus();
        }else {
            input_mobileNO.setError(null);
        }

        //******* Shop Name ***************
        if(input_ShopName.getText().toString().equals("")) {
            icho++;
            input_ShopName.setError("Shop Name!");
            input_ShopName.requestFocus();
        }else {
            input_ShopName.setError(null);
        }

        // icho counts the failed checks, so any non-zero count blocks the save.
        if(icho == 0) {
            return true;
        }else{
            return false;
        }
    }


    /**
     * Inflates the image choice layout into a cancelable dialog. Each button starts its intent and
     * then dismisses the dialog through the final reference captured from show().
     */
    private void ShowEmptyDataDialog(){

        LayoutInflater li = LayoutInflater.from(Activity_Admin_NewShop.this);
        View dialogview;
        dialogview = li.inflate(R.layout.image_choice_dailog, null);

        final AlertDialog.Builder alertbblr = new AlertDialog.Builder(Activity_Admin_NewShop.this,R.style.MyAlertDialogStyle);
        alertbblr.setView(dialogview);
        alertbblr.setCancelable(true);
        final AlertDialog ad = alertbblr.show();

        View button_camera = (View) dialogview.findViewById(R.id.button_camera);
        button_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageImtent(0);
                ad.dismiss();

            }
        });
        View button_gallary = (View) dialogview.findViewById(R.id.button_gallary);
        button_gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageImtent(1);
                ad.dismiss();

            }
        });
    }

    //******************** get image from camera or gallary ***************
    private void ImageImtent(int i){
        // 0 selects the camera; any other value opens the gallery chooser.
        if(i == 0) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Names the capture file with the current milliseconds so repeated captures do not
            // overwrite each other. It sits in the external storage root.
            File file = new File(Environment.getExternalStorageDirectory(),"tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            mImageCaptureUri = Uri.fromFile(file);
            path = file.getAbsolutePath();
            // The camera app receives a FileProvider URI, not a file URI, while path keeps the
            // plain absolute path that is decoded after capture. The authority string must match a
            // provider declared for this app.
            mImageCaptureUri = FileProvider.getUriForFile(Activity_Admin_NewShop.this,
                    "com.syvenix.ushop.provider",
                    file);
            // When no app can handle the capture intent, nothing is launched and no feedback is
            // shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mImageCaptureUri);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, PICK_FROM_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            // GET_CONTENT is the main chooser target, and the ACTION_PICK media intent is added as
            // an extra initial choice, so both document pickers and gallery apps are offered.
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");

            final Intent chooserIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            chooserIntent.setType("image/*");

            final Intent chooserIntent2 = Intent.createChooser(galleryIntent, "Select Image");
            chooserIntent2.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { chooserIntent });

            startActivityForResult(chooserIntent2, PICK_FROM_FILE);

        }

    }
    /**
     * Any non-OK result, such as a cancel, returns before the request code is checked. That makes
     * the RESULT_OK test inside the place branch always true. Image results replace ShopImagePath
     * and set the upload flags only when the whole decode-save-scale sequence completes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != this.RESULT_OK) {
            return;
        }


        Bitmap bitmap = null;
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The user has selected a place. Extract the name and address.

                final Place place = PlacePicker.getPlace(data, this);

                // The place name gets a "Place: " prefix, so USER_ADDRESS and the displayed text
                // both start with it.
                final String name = String.format("Place: %s", place.getName());
                final CharSequence address = place.getAddress();

                USER_ADDRESS = name+" "+address;
                USER_LATITUTE = String.valueOf(place.getLatLng().latitude);
                USER_LONGITUTE = String.valueOf(place.getLatLng().longitude);

                //********** Showing result ************
                String showinglocation = name +"\n"+address+"\n Lattitude - "+USER_LATITUTE+" Longitute - "+USER_LONGITUTE;
                // Replacing the prompt text is what lets the location check in isValidateData
                // pass.
                textview_mapLocation.setText(showinglocation);
                textview_mapLocation.setTextColor(Color.BLACK);

                //**** The code below is used to retrive the full address details city and pincode ****
                List<Address> addresses = null;
                // Reverse geocoding asks for a single result. If it throws IOException, addresses
                // stays null and the address fields are left as they were.
                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                try {
                    addresses = gcd.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(addresses != null && !addresses.isEmpty()){
                    String city = addresses.get(0).getLocality();
                    String finalpincode = addresses.get(0).getPostalCode();
                    String state = addresses.get(0).getAdminArea();
                    //************ directly set the values to the edit text
                    input_address.setText(place.getAddress());
                    // Only the first geocoder result is used; it overwrites whatever city, pincode
                    // and state were typed before.
                    input_City.setText(city);
                    input_Pincode.setText(finalpincode);
                    input_state.setText(state);
                }


            }


        }
        else {
            if (requestCode == PICK_FROM_FILE) {

                try {

                    // The picked content URI is resolved to a file path through the media store.
                    // When that yields null, the URI's own path is used instead.
                    final Uri imageUri = data.getData();
                    mImageCaptureUri = imageUri;
                    path = getRealPathFromURI(mImageCaptureUri);
                    SelectedImagePath = path;
                    if (path == null) {
                        path = mImageCaptureUri.getPath();
                    }

                    if (path != null) {
                        // The bitmap is decoded only when a path exists. If path is null, the
                        // ExifInterface call below throws, the exception is swallowed, and no
                        // rotation is applied.
                        bitmap = BitmapFactory.decodeFile(path);

                    }

                    try {
                        ExifInterface exif = new ExifInterface(path);
                        int orientation = exif
                                .getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED);

                        // The rotation undoes the EXIF orientation tag. A photo tagged ROTATE_90
                        // is turned 90 degrees so the saved JPEG displays upright without the tag.
                        // Other orientations, including flips, are left alone.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                bitmap = rotateImage(bitmap, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                bitmap = rotateImage(bitmap, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                bitmap = rotateImage(bitmap, 270);
                                break;

                        }
                    } catch (Exception ex) {
                        ex.getMessage();

                    }

                    // The picked file is never modified. A JPEG copy is written to the cache
                    // directory, named with the current milliseconds and the source's extension. A
                    // picked "a.png" thus becomes a cache file "Image-<millis>.png" that holds
                    // JPEG bytes, and imgshopExt becomes "shopimage.png".
                    String savedPath = SaveImage(bitmap, new File(getCacheDir(), "Image-" + System.currentTimeMillis() + "." + FilenameUtils.getExtension(path)).getAbsolutePath());
                    // The saved file is re-decoded and scaled to 600x350 for the preview only. The
                    // full-size compressed file remains the one that gets uploaded.
                    bitmap = BitmapFactory.decodeFile(savedPath);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 600, 350, true);

                    ShopImagePath = savedPath;
                    // SaveImage returns the target path in every case, so this check tests the
                    // path string, not whether the write succeeded.
                    if (!ShopImagePath.equalsIgnoreCase("")) {
                        chngeimg = 1;
                        imgpath = 1;
                        imgshopExt = "shopimage."+FilenameUtils.getExtension(ShopImagePath);
                    } else {
                        imgshopExt = "";
                    }

                    imageView_shop.setImageBitmap(bitmap);
                    imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                catch(Exception e){
                    // Any failure here, such as a null bitmap reaching createScaledBitmap, happens
                    // before ShopImagePath and the flags are assigned, so the earlier selection is
                    // kept.
                    Toast.makeText(Activity_Admin_NewShop.this, "Error To pick image", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                try {


                    // Decodes the file that the camera wrote to the path prepared in ImageImtent.
                    bitmap = BitmapFactory.decodeFile(path);
                    int orientation;

                    try {
                        ExifInterface exif = new ExifInterface(path);
                        orientation = exif
                                .getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED);

                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                bitmap = rotateImage(bitmap, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                bitmap = rotateImage(bitmap, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                bitmap = rotateImage(bitmap, 270);
                                break;

                        }
                    } catch (Exception ex) {
                        ex.getMessage();

                    }

                    // Unlike the gallery branch, the capture is compressed back over the same
                    // file, replacing the camera's original with a 60-quality JPEG.
                    String savedPath = SaveImage(bitmap, path);
                    bitmap = BitmapFactory.decodeFile(savedPath);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 600, 350, true);

                    ShopImagePath = savedPath;
                    if (!ShopImagePath.equalsIgnoreCase("") ){
                        chngeimg = 1;
                        imgpath = 1;
                        imgshopExt = "shopimage."+FilenameUtils.getExtension(ShopImagePath);
                    }else{
                        imgshopExt = "";
                    }


                    imageView_shop.setImageBitmap(bitmap);
                    imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);

                } catch (Exception e) {
                    // As with the gallery branch, a failure leaves ShopImagePath and the flags
                    // untouched.
                    Toast.makeText(Activity_Admin_NewShop.this, "Error To capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Builds a new bitmap through a rotation matrix with filtering on. For 90 or 270 degrees the
     * width and height swap, so a 400x300 source comes out 300x400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    //************** Convert URI to real PATH ************
    public String getRealPathFromURI(Uri contentUri) {
        // Looks up the media store DATA column, which holds a file path, for the given URI. It
        // returns null when the query gives no cursor or the column is absent, and callers then
        // fall back to the URI path. managedQuery ties the cursor to the activity lifecycle.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor == null){
            return null;
        }
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index == -1){
            return null;
        }
        cursor.moveToFirst();
        // Reads only the first row, which a single-item media URI is expected to return.
        return cursor.getString(column_index);
    }
    //****** compress the image into path: a captured image in place, a selected one into a cache copy ***************
    private String SaveImage(Bitmap finalBitmap, String path) {

        Environment.getExternalStorageDirectory().toString();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";

        // Writes the bitmap as JPEG at quality 60 to exactly the given path, deleting any existing
        // file first. A null bitmap returns the path without writing anything. On a write error
        // only a toast is shown, and the path is still returned.
        File file = new File(path);
        if (finalBitmap == null)
            return file.getPath();
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Activity_Admin_NewShop.this, "Error To compress image", Toast.LENGTH_SHORT).show();
        }


        return file.getPath();
    }


//**************************** START ASYNC TASK ************************************************

//******************************** Async task to Approve reject shop**********************
    private class ApproveRejectShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        //orignal Approve and Reject parameters
        private String Approve = "";
        private String Reject = "";
        private String ShopID = "";
        private String ApproveRejectBy = "";
        private String sCreteUpdateBy = "";

        //Second Approve and Reject parameters
        String Flag = "";
        String Retailer_Id = "";
        String shopCatagoryId = "";
        String Shop_Id = "";
        String Shop_Name = "";
        String Shop_OwnerName = "";
        String About_Shop = "";
        String Shop_Address = "";
        String Shop_Pincode = "";
        String Shop_Locality = "";
        String Shop_Landmark = "";
        String Shop_City = "";
        String Shop_State = "";
        String Shop_Country = "";
        String Shop_Mobile = "";
        String Shop_Landline = "";
        String Shop_Location = "";
        String Shop_Latitude = "";
        String Shop_Longitude = "";
        String Shop_VATNo = "";
        String Shop_PANNo = "";
        String Shop_GSTNo = "";
        String Active = "";
        String ShopImage = "";

        private Object obj;
        /**
         * Reads the two spinner positions as indexes into the ID lists. Both lists must already be
         * loaded: an empty spinner reports position -1, which the list lookup rejects.
         */
        public ApproveRejectShop(String shopid,String approve,String reject){
            ShopID = shopid;
            Approve = approve;
            Reject = reject;
            ApproveRejectBy = userAdminInfo.getUser_ID();

            GetUserAdminInfo UserAdminInfo = new GetUserAdminInfo(Activity_Admin_NewShop.this);
            // In every mode that shows a decision button the shop ID is set, so this branch sends
            // flag "2" with the stored Active value and the existing shop ID. The "1" branch
            // applies only when no shop ID was passed.
            if(!PASSED_SHOP_ID.equals("")){
                Flag = "2";
                Active = Mactive;
                Shop_Id = PASSED_SHOP_ID;
                if(imgpath == 1){
                    ShopImage = imgshopExt;
                }else{
                    ShopImage = retriveimg;
                }
            }else{
                Flag = "1";
                Active = "";
                Shop_Id = "";
                ShopImage = imgshopExt;
            }
            Retailer_Id = list_retailerdetailsID.get(spinner_shopretailer.getSelectedItemPosition());
            shopCatagoryId = list_shopCategoryID.get(spinner_shopCategory.getSelectedItemPosition());
            Shop_Name = input_ShopName.getText().toString();
            Shop_OwnerName = input_OwnerName.getText().toString();
            About_Shop = input_AboutShop.getText().toString();
            Shop_Address = input_address.getText().toString();
            Shop_Pincode = input_Pincode.getText().toString();
            Shop_Locality = input_locality.getText().toString();
            Shop_Landmark = input_Landmark.getText().toString();
            Shop_City = input_City.getText().toString();
            Shop_State = input_state.getText().toString();
            Shop_Country = "";
            Shop_Mobile = input_mobileNO.getText().toString();
            Shop_Landline = input_LandLineNo.getText().toString();
            Shop_Location = textview_mapLocation.getText().toString();
            Shop_Latitude = USER_LATITUTE;
            Shop_Longitude = USER_LONGITUTE;
            Shop_VATNo = input_VatNo.getText().toString();
            Shop_PANNo = input_PanNo.getText().toString();
            Shop_GSTNo = input_GSTno.getText().toString();
            sCreteUpdateBy = UserAdminInfo.getUser_ID();
        }
        /**
         * Shows a progress dialog that cannot be dismissed by touching outside it, and closes it
         * in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin_NewShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        /**
         * Only one branch runs because the click handlers always pass exactly one "1". A rejection
         * sends blanks for every form field. String.valueOf turns a null reply into "null", which
         * onPostExecute then treats as an error.
         */
        @Override
        protected String doInBackground(String... arg0) {
            UshopParser Parser = new UshopParser("ShopApproveReject");
            if(Approve.equalsIgnoreCase("1")){
               obj =  Parser.SaveApproveRejectShop(ShopID,Approve,Reject,ApproveRejectBy,Flag,Retailer_Id,shopCatagoryId,Shop_Id,Shop_Name
                                                ,Shop_OwnerName,About_Shop,Shop_Address,Shop_Pincode,Shop_Locality,Shop_Landmark,Shop_City
                                                ,Shop_State,Shop_Country,Shop_Mobile,Shop_Landline,Shop_Location,Shop_Latitude,Shop_Longitude
                                                ,Shop_VATNo,Shop_PANNo,Shop_GSTNo,Active,ShopImage,sCreteUpdateBy);

            }else if(Reject.equalsIgnoreCase("1")){
                obj = Parser.SaveApproveRejectShop(ShopID,Approve,Reject,ApproveRejectBy,"","","","",""
                                                ,"","","","","","","","","","","","","","","","",""
                                                ,"","",sCreteUpdateBy);
            }
            return String.valueOf(obj);
        }

        /**
         * An all-digit reply counts as success and is the shop ID, which UploadImages uses as the
         * folder name. A reply such as "57" with a picked image triggers an upload; any other text
         * is shown as it is in a caution dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
           dialog.dismiss();
            String response = "";
            try {
                response = String.valueOf(result);
                if(response.matches("[0-9]+")){
                    // Only a newly picked image starts an upload. UploadImages then shows its own
                    // final dialog and closes the activity, so the approve/reject message is not
                    // shown on that path.
                    if(chngeimg ==1){
                        UploadImages UI = new UploadImages(result);
                        UI.execute();
                    }else {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Admin_NewShop.this, R.style.MyAlertDialogStyle);
                        alertBuilder.setTitle("Success");
                        if(Approve.equalsIgnoreCase("1")) {
                            alertBuilder.setMessage("Shop Successfully Approved.");
                        }else if(Reject.equalsIgnoreCase("1")){
                            alertBuilder.setMessage("Shop Successfully Rejected.");
                        }
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        AlertDialog alert = alertBuilder.create();
                        alert.show();
                    }
                }else{
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Admin_NewShop.this,R.style.MyAlertDialogStyle);
                    alertBuilder.setTitle("Caution!");
                    alertBuilder.setMessage(result);
                    alertBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                }
            } catch (Exception e) {
                e.getMessage();

            }
        }
    }

//******************************** Async task to Retrive Shop Detail List**********************
    private class RetriveShopDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String shop_id = "";
        private  String bCity = "";
        /**
         * The based city is read here on the calling thread and stored for doInBackground.
         */
        public RetriveShopDetailList(String sid){
            shop_id = sid;
            bCity = userInfo.getBasedcity();
        }
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin_NewShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        /**
         * Returns the raw reply text; "null" if the parser returned null, which then fails JSON
         * parsing below.
         */
        @Override
        protected String doInBackground(String... arg0) {
            UshopParser Parser = new UshopParser("RetriveShop");
            Object response = Parser.RetriveShopDetail("3","",shop_id,"",bCity);
            return String.valueOf(response);
        }

        /**
         * Reads the "Table" array. An empty array or any parsing error shows a toast and leaves
         * through onBackPressed. Each row overwrites every field, so with several rows the last
         * one wins.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            String response = "";
            try {
                response = String.valueOf(result);
                JSONObject nodes = new JSONObject(String.valueOf(response));
                // Getting JSON Array node
                JSONArray DATA = nodes.getJSONArray("Table");
               if(DATA.length() == 0) {
                   Toast.makeText(getApplicationContext(),"No Shop Details Found..!!",Toast.LENGTH_LONG).show();
                   onBackPressed();
               }else {
                   for (int i = 0; i < DATA.length(); i++) {
                       JSONObject c = DATA.getJSONObject(i);

                       input_ShopName.setText(c.getString("Shop_Name"));
                       input_City.setText(c.getString("Shop_City"));
                       input_OwnerName.setText(c.getString("Shop_OwnerName"));
                       textview_mapLocation.setText(c.getString("Shop_Location"));
                       input_mobileNO.setText(c.getString("Shop_Mobile"));
                       input_LandLineNo.setText(c.getString("Shop_Landline"));
                       input_AboutShop.setText(c.getString("About_Shop"));
                       input_locality.setText(c.getString("Shop_Locality"));
                       input_Landmark.setText(c.getString("Shop_Landmark"));
                       input_state.setText(c.getString("Shop_State"));
                       input_Pincode.setText(c.getString("Shop_Pincode"));
                       // org.json's getString returns the text "null" for a JSON null, so these
                       // optional numbers are copied only when they hold real values.
                       if(!c.getString("Shop_GSTNo").equalsIgnoreCase("null")){
                           input_GSTno.setText(c.getString("Shop_GSTNo"));
                       }
                       if(!c.getString("Shop_PANNo").equalsIgnoreCase("null")){
                           input_PanNo.setText(c.getString("Shop_PANNo"));
                       }
                       if(!c.getString("Shop_VATNo").equalsIgnoreCase("null")){
                           input_VatNo.setText(c.getString("Shop_VATNo"));
                       }
                       input_address.setText(c.getString("Shop_Address"));
                       // Stored so that a later save or approval resends the shop's existing
                       // coordinates instead of empty strings.
                       USER_LATITUTE = c.getString("Shop_Latitude");
                       USER_LONGITUTE = c.getString("Shop_Longitude");
                       Mactive = c.getString("Active");
                       retriveimg = c.getString("Shop_Image");
                       // Remote image URL for the preview. The text "null" means there is no image
                       // and no load is attempted.
                       retriveimgpath = c.getString("Image_Path");


                       try {

                           // Glide's memory cache is cleared before and after, and Picasso is told
                           // to skip its memory and network caches, so a freshly replaced image on
                           // the server is fetched again instead of shown from a cache.
                           Glide.get(getApplicationContext()).clearMemory();
                           if(!retriveimgpath.toString().equalsIgnoreCase("null")) {
                               Picasso.Builder builder = new Picasso.Builder(getApplicationContext());
                               // On a failed load, a grey placeholder is shown centred and the
                               // progress bar is hidden.
                               builder.listener(new Picasso.Listener() {
                                   @Override
                                   public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                                       exception.printStackTrace();
                                       imageView_shop.setImageResource(R.drawable.youshop_gray_128);
                                       imageView_shop.setScaleType(ImageView.ScaleType.CENTER);
                                       progressBar.setVisibility(View.GONE);
                                   }
                               });
                               builder.build().load(retriveimgpath.toString())
                                       .memoryPolicy(MemoryPolicy.NO_CACHE)
                                       .networkPolicy(NetworkPolicy.NO_CACHE)
                                       .skipMemoryCache()
                                       .fit()
                                       .into(imageView_shop);
                           }
                           // Hidden right after the load is started, not when it finishes, so the
                           // image may still appear later.
                           progressBar.setVisibility(View.GONE);
                           Glide.get(getApplicationContext()).clearMemory();

                       } catch (Exception e) {
                           e.printStackTrace();
                       }

                       retriveCategoryId = c.getString("Shop_CategoryID");
                       // Selection works only if the categories are already loaded. Otherwise
                       // retriveCategoryId, set just above, lets RetriveShopCategory apply it when
                       // they arrive.
                       if(!c.getString("Shop_CategoryID").equalsIgnoreCase("null")){
                           for(int k=0; k< list_shopCategoryID.size(); k++){
                               if(list_shopCategoryID.get(k).equalsIgnoreCase(c.getString("Shop_CategoryID"))){
                                   spinner_shopCategory.setSelection(k);
                                   break;
                               }
                           }
                       }
                       // Selects the shop's retailer if the retailer list is already loaded.
                       // GetRetailerData has no step that reapplies this selection.
                       if(!c.getString("User_Id").equalsIgnoreCase("null")){
                           for(int m=0; m< list_retailerdetailsID.size(); m++){
                               if(list_retailerdetailsID.get(m).toString().equalsIgnoreCase(c.getString("User_Id"))){
                                   spinner_shopretailer.setSelection(m);
                                   break;
                               }
                           }
                       }

                   }
               }
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(),"Unable to load shop details..!!",Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }
    }

//******************************** Async task for Get retailer user ID's **********************
    private class GetRetailerData extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String UserTypeID="";
        private String UserID ="";
        public GetRetailerData(){

        }
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin_NewShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        /**
         * UserID stays empty, as no code here assigns it.
         */
        @Override
        protected String doInBackground(String... arg0) {
            UshopParser Parser = new UshopParser("RetriveUsers");

            Object response = Parser.GetPendingApprData("4","2",UserID);
            return String.valueOf(response);
        }

        /**
         * Both lists are cleared before refilling, so a repeated load does not duplicate rows.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            String response = "";
            try {
                response = String.valueOf(result);

                JSONObject nodes = new JSONObject(String.valueOf(response));
                // Getting JSON Array node
                JSONArray DATA = nodes.getJSONArray("Table");

                // With no rows, a single "No Records Found" entry with ID "0" keeps the spinner
                // non-empty, so a save would send retailer "0" instead of failing on the lookup.
                if(DATA.length() == 0) {
                    Toast.makeText(Activity_Admin_NewShop.this,"No Records Found...!",Toast.LENGTH_LONG).show();
                    list_retailerdetails.clear();
                    list_retailerdetailsID.clear();

                    list_retailerdetails.add("No Records Found");
                    list_retailerdetailsID.add("0");
                    mAdapter = new ArrayAdapter<String>(Activity_Admin_NewShop.this, android.R.layout.simple_list_item_activated_1, list_retailerdetails);
                    spinner_shopretailer.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }else {

                    list_retailerdetails.clear();
                    list_retailerdetailsID.clear();

                    for (int i = 0; i < DATA.length(); i++) {
                        JSONObject c = DATA.getJSONObject(i);

                        String userid = c.getString("User_Id");
                        String username = c.getString("Full_Name");
                        list_retailerdetails.add(username);
                        list_retailerdetailsID.add(userid);
                    }
                    mAdapter = new ArrayAdapter<String>(Activity_Admin_NewShop.this, android.R.layout.simple_list_item_activated_1, list_retailerdetails);
                    spinner_shopretailer.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }catch(Exception e){
               // A parse failure closes the whole activity, because a shop cannot be saved without
               // a retailer list.
               e.getMessage();
               Toast.makeText(Activity_Admin_NewShop.this,"Unable to load retailers..!!",Toast.LENGTH_LONG).show();
               finish();
            }
        }
    }

//******************** Async task for upload images to ftp ****************************
   private class UploadImages extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private FTPClient ftpClient ;
        private String SHOP_CODE = "";
        private boolean uploadFailed = false;

        /**
         * returnID is the all-digit shop ID from the save or approve reply, used as the server
         * folder name.
         */
        public UploadImages(String returnID){
            SHOP_CODE = returnID;
        }
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin_NewShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        /**
         * A failure in the folder-creation session is only printed and does not set uploadFailed.
         * The second session then finds out whether the folder exists when it changes into it.
         */
        @Override
        protected String doInBackground(String... arg0) {
            //*************************************Create FTP Folder on the server *********************

            ftpClient = new FTPClient();
            // Passive mode makes the client open the data connections itself, which is needed when
            // the device is behind NAT.
            try {
                ftpClient.connect(Constant.ftp_host, Constant.ftp_port);
                ftpClient.login("FTP_USER", "FTP_PASSWORD");
                ftpClient.enterLocalPassiveMode();
                System.out.println("Connected");

                String FolderName = "/Shop/"+SHOP_CODE;
                ftpClient.makeDirectory(FolderName);
                ftpClient.cwd(SHOP_CODE);

                ftpClient.logout();
                ftpClient.disconnect();
                System.out.println("Disconnected");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //*************************************************************************
            SimpleFTP ftp = new SimpleFTP();
            try {
                // Connect to an FTP server on port 21.
                ftp.connect(Constant.ftp_host, Constant.ftp_port, "FTP_USER", "FTP_PASSWORD");
                // Binary mode keeps the JPEG bytes unchanged in transit.
                ftp.bin();
                ftp.cwd("Shop");

                String FolderName = "/Shop/"+SHOP_CODE;
                ftp.cwd(FolderName+"/");




                if (!ShopImagePath.equals("")) {
                    try {

                        File file = new File(ShopImagePath);
                        String absfolder = file.getParent();
                        // The name and extension are cut at the last "/" and "." of the path. For
                        // cache/Image-123.jpg that gives file_name "Image-123.jpg" and extension
                        // "jpg".
                        String file_name = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                        String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);


                        File dstfile = new File(absfolder, file_name);
                        File srcfile = new File(absfolder, "shopimage." + extension);
                        // dstfile is the existing file and srcfile the new name. The local file
                        // becomes shopimage.<ext> in the same folder, matching the imgshopExt name
                        // already sent to the server, and that renamed file is what stor uploads.
                        dstfile.renameTo(srcfile);

                        srcfile.length();
                        String readpath = srcfile.getAbsolutePath();
                        ftp.stor(new File(readpath));
                    } catch (Exception e) {
                        Log.e("uploading Image file ", "" + e);
                        uploadFailed = true;
                    }

                }

                // Quit from the FTP server.
                ftp.disconnect();
            }
            catch (Exception e) {
                Log.e("uploading file","" +e);
                uploadFailed = true;
            }
            finally {
                // Ensures a disconnect even after an exception. A second disconnect after a normal
                // quit may throw, which is ignored here.
                try {
                    ftp.disconnect();
                } catch (Exception e) {
                }
            }

            // The outcome is carried by uploadFailed, not by this return value.
            return null;
        }

        /**
         * The dialog always closes the activity when tapped. A failed upload still reports the
         * shop as saved, because the server accepted it before this task started.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Admin_NewShop.this,R.style.MyAlertDialogStyle);
            alertBuilder.setTitle(uploadFailed ? "Caution!" : "Success");
            alertBuilder.setMessage(uploadFailed ? "Shop saved, but the shop image could not be uploaded." : "Shop Successfully Uploaded");
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alert = alertBuilder.create();
            alert.show();

        }
    }

//******************************** Async task to check internet connection is availble or not **********************
    private class InternetAvailibily extends AsyncTask<Boolean, Integer, Boolean> {

        /**
         * Checks connectivity off the main thread and either starts the category load or blocks
         * the screen.
         */
        public InternetAvailibily(){
        }
        @Override
        protected Boolean doInBackground(Boolean... arg0) {
            boolean isconnected = false;
            isconnected = InternetChecker.isInternetAvailable(Activity_Admin_NewShop.this);
            if (isconnected) {
                return  true;
            }
            else {
                return  false;
            }

        }

        /**
         * On failure an indefinite snackbar stays until its "Ok" action, which closes the
         * activity. The snackbar is anchored to the save button view.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result)
            {
                RetriveShopCategory task = new RetriveShopCategory();
                task.execute();

            }
            else
            {
                Snackbar snackbar = Snackbar
                        .make(ACButton_Save, "No data or wifi connection availble!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();

                            }
                        });

                // Changing message text color
                View sbView = snackbar.getView();
                // The message text view is found by the design support library's snackbar_text ID
                // so it can be coloured red.
                TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
            }
        }
    }

//******************************** Async task save shop data **********************
private class SaveShop extends AsyncTask<String, Integer, String> {
    /**
     * Creates a new shop, or updates one in profile mode, from the form values captured in the
     * constructor.
     */
    private ProgressDialog dialog;

    String Flag = "";
    String Retailer_Id = "";
    String shopCatagoryId = "";
    String Shop_Id = "";
    String Shop_Name = "";
    String Shop_OwnerName = "";
    String About_Shop = "";
    String Shop_Address = "";
    String Shop_Pincode = "";
    String Shop_Locality = "";
    String Shop_Landmark = "";
    String Shop_City = "";
    String Shop_State = "";
    String Shop_Country = "";
    String Shop_Mobile = "";
    String Shop_Landline = "";
    String Shop_Location = "";
    String Shop_Latitude = "";
    String Shop_Longitude = "";
    String Shop_VATNo = "";
    String Shop_PANNo = "";
    String Shop_GSTNo = "";
    String Active = "";
    String ShopImage = "";
    String sCreteUpdateBy = "";

    /**
     * Flag "2" means an update of PASSED_SHOP_ID with the stored Active value and the image name
     * chosen by imgpath. Flag "1" is a new shop with no ID and only a newly picked image name.
     * Both spinner positions must index loaded ID lists.
     */
    public SaveShop(){
        GetUserAdminInfo UserAdminInfo = new GetUserAdminInfo(Activity_Admin_NewShop.this);
        if(MODE.equalsIgnoreCase("E")){
            Flag = "2";
            Active = Mactive;
            Shop_Id = PASSED_SHOP_ID;
            if(imgpath == 1){
                ShopImage = imgshopExt;
            }else{
                ShopImage = retriveimg;
            }

        }else{
            Flag = "1";
            Active = "";
            Shop_Id = "";
            ShopImage = imgshopExt;
        }
        Retailer_Id = list_retailerdetailsID.get(spinner_shopretailer.getSelectedItemPosition());
        shopCatagoryId = list_shopCategoryID.get(spinner_shopCategory.getSelectedItemPosition());
        Shop_Name = input_ShopName.getText().toString();
        Shop_OwnerName = input_OwnerName.getText().toString();
        About_Shop = input_AboutShop.getText().toString();
        Shop_Address = input_address.getText().toString();
        Shop_Pincode = input_Pincode.getText().toString();
        Shop_Locality = input_locality.getText().toString();
        Shop_Landmark = input_Landmark.getText().toString();
        Shop_City = input_City.getText().toString();
        Shop_State = input_state.getText().toString();
        Shop_Country = "";
        Shop_Mobile = input_mobileNO.getText().toString();
        Shop_Landline = input_LandLineNo.getText().toString();
        Shop_Location = textview_mapLocation.getText().toString();
        Shop_Latitude = USER_LATITUTE;
        Shop_Longitude = USER_LONGITUTE;
        Shop_VATNo = input_VatNo.getText().toString();
        Shop_PANNo = input_PanNo.getText().toString();
        Shop_GSTNo = input_GSTno.getText().toString();
        sCreteUpdateBy = UserAdminInfo.getUser_ID();
    }
    /**
     * Same non-dismissable progress dialog as the other tasks, closed in onPostExecute.
     */
    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(Activity_Admin_NewShop.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please wait...");
        dialog.show();
        super.onPreExecute();
    }

    /**
     * Sends every captured field in the parser's fixed argument order. A null reply becomes the
     * text "null".
     */
    @Override
    protected String doInBackground(String... arg0) {
        UshopParser Parser = new UshopParser("ShopSave");

        Object response  = Parser.RetailerShopSave(Flag, Retailer_Id,shopCatagoryId, Shop_Id, Shop_Name, Shop_OwnerName,About_Shop, Shop_Address
                                                , Shop_Pincode, Shop_Locality,Shop_Landmark, Shop_City, Shop_State, Shop_Country, Shop_Mobile
                                                , Shop_Landline, Shop_Location, Shop_Latitude,Shop_Longitude, Shop_VATNo, Shop_PANNo, Shop_GSTNo
                                                , Active,ShopImage, sCreteUpdateBy);
        return String.valueOf(response);

    }

    /**
     * An all-digit reply is the saved shop's ID. With a picked image it starts UploadImages, which
     * shows the final dialog; without one the success dialog closes the activity.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dialog.dismiss();


            // Anything else, such as a server error message or "null", is shown in a caution
            // dialog and the form stays open for another try.
            if(result.matches("[0-9]+")){
                if(chngeimg ==1){
                    UploadImages UI = new UploadImages(result);
                    UI.execute();
                }else {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Admin_NewShop.this, R.style.MyAlertDialogStyle);
                    alertBuilder.setTitle("Success");
                    alertBuilder.setMessage("Shop upload Complete.");
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                }
            }else{
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Admin_NewShop.this,R.style.MyAlertDialogStyle);
                alertBuilder.setTitle("Caution!");
                alertBuilder.setMessage(result);
                alertBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            }

    }
}

//******************************** Async task for Retrive Shop catagory list **********************
    private class RetriveShopCategory extends AsyncTask<String, Integer, String> {
        /**
         * Loads the shop category list into the category spinner; started only by
         * InternetAvailibily after a successful check.
         */
        private ProgressDialog dialog;


        public RetriveShopCategory(){

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin_NewShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        /**
         * Returns the raw reply text for parsing on the main thread.
         */
        @Override
        protected String doInBackground(String... arg0) {
            UshopParser Parser = new UshopParser("RetriveShopCatagory");
            Object response = Parser.RetriveShopCatagory("1","","");
            return String.valueOf(response);
        }

        /**
         * Both lists are cleared before parsing, so after a failure they stay empty and the
         * activity closes. An empty "Table" leaves the spinner without an adapter.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            String response = "";

            list_shopCategoryID.clear();
            list_shopCategoryName.clear();

            try {
                response = String.valueOf(result);

                JSONObject nodes = new JSONObject(String.valueOf(response));
                // Getting JSON Array node
                JSONArray DATA = nodes.getJSONArray("Table");

                if(DATA.length() != 0) {


                    for (int i = 0; i < DATA.length(); i++) {
                        JSONObject c = DATA.getJSONObject(i);

                        String SCatagoryid = c.getString("ShopCatagory_Id");
                        String SCategoryname = c.getString("ShopCatagory_Name");

                        list_shopCategoryID.add(SCatagoryid);
                        list_shopCategoryName.add(SCategoryname);
                    }
                    //Update Spinner List value to the shop Category Spinner
                    adapter_spinner_shopCategory = new ArrayAdapter<String>(Activity_Admin_NewShop.this, android.R.layout.simple_list_item_activated_1, list_shopCategoryName);
                    spinner_shopCategory.setAdapter(adapter_spinner_shopCategory);
                    adapter_spinner_shopCategory.notifyDataSetChanged();
                    // Reapplies the loaded shop's category when the shop details arrived before
                    // the categories. For a new shop retriveCategoryId stays empty and normally
                    // matches no ID.
                    if(list_shopCategoryID.contains(retriveCategoryId)){
                        spinner_shopCategory.setSelection(list_shopCategoryID.indexOf(retriveCategoryId));
                    }
                }
            }catch(Exception e){
                Toast.makeText(Activity_Admin_NewShop.this,"Unable to load shop categories..!!",Toast.LENGTH_LONG).show();
                finish();
            }



        }
    }
}
