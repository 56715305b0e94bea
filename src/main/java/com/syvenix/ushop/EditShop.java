/*
 * Collects a shop's details in a form, lets the user attach a photo and a map location, and sends
 * the record to a backend through UshopParser, with an optional image upload over FTP. The "mode"
 * intent extra picks the screen: "E" loads an existing shop and saves it as an update, "S" loads
 * one and offers approve or reject, and any other value starts a blank new shop. On start,
 * InternetAvailibily checks the network and then loads the category list, while the detail loader
 * runs on its own, so the category selection is restored by whichever of the two finishes last.
 * Saving runs isValidateData, then SaveShop, whose reply, if all digits, leads to UploadImages
 * when a new photo was picked. The image fields set in onActivityResult (path, ShopImagePath,
 * imgshopExt, chngeimg, imgpath) are what the save and upload tasks read later.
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
import android.os.Build;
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
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class EditShop extends AppCompatActivity {
    /**
     * Absolute file path of the image being handled; for the camera it is set before the capture
     * starts, because onActivityResult reads the photo back from this path rather than from the
     * result intent.
     */
    String path;
    /**
     * For the camera this ends up as the FileProvider content URI handed to the capture app; for
     * the gallery it is the URI returned in the result.
     */
    private Uri mImageCaptureUri;
    /**
     * Set to the MediaStore path of a gallery pick, or null when the content resolver has no path
     * for it.
     */
    private String SelectedImagePath = "";
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery or file
     * pick; any code other than the place picker and the file pick is handled as a camera result.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;

    /**
     * Request code for the place picker, kept distinct from the two image codes so
     * onActivityResult can route the result.
     */
    private int PLACE_PICKER_REQUEST = 3;
    private TextInputEditText input_ShopName, input_mobileNO, input_OwnerName, input_LandLineNo, input_AboutShop,
            input_address, input_Pincode, input_locality, input_City, input_state, input_VatNo, input_GSTno, input_PanNo, input_Landmark;
    /**
     * Latitude and longitude are kept as text, filled from the place picker or from a loaded shop,
     * and sent unchanged by the save tasks; Mactive holds the loaded shop's "Active" value so an
     * update sends it back as it was.
     */
    private String USER_ADDRESS = "", USER_LATITUTE = "", USER_LONGITUTE = "", USER_GENDER = "", Mactive = "";


    private TextView textview_mapLocation, textview_latitute, textview_longitute;
    private Spinner spinner_shopCategory;

    /**
     * Parallel lists that share an index: the spinner shows the names, and the selected position
     * is used to read the matching ID, so both must always be filled and cleared together.
     */
    private List<String> list_shopCategoryName = new ArrayList<>(), list_shopCategoryID = new ArrayList<>();
    private ArrayAdapter<String> adapter_spinner_shopCategory;

    private MaterialBadgeTextView ACButton_Save, button_approve, button_reject, button_save, button_addtocart;
    private Button button_shopImage;
    private ImageView imageView_shop;

    private GetUserAdminInfo userAdminInfo;
    private GetUserInfo userInfo;

    /**
     * MODE comes from the intent; ShopImagePath is the local file to upload, and imgshopExt is the
     * remote file name ("shopimage." plus the extension) sent to the server as the shop image.
     */
    private String MODE = "", PASSED_SHOP_ID = "", ShopImagePath = "", imgshopExt = "";

    /**
     * Both flags become 1 once a new image has been picked; chngeimg decides whether an upload
     * follows a successful save, and imgpath decides whether the save sends the new image name or
     * the loaded one.
     */
    private int chngeimg = 0, imgpath = 0;
    /**
     * Image name and URL from a loaded shop; an update with no new photo sends retriveimg back so
     * the stored image is kept.
     */
    private String retriveimg = "", retriveimgpath = "";
    /**
     * Category ID from a loaded shop, kept so the category task can select it if the category list
     * arrives after the shop details.
     */
    private String retriveCategoryId = "";

    private ProgressBar progressBar;

    /**
     * Binds the form views and their click handlers, then starts the network check, which in turn
     * loads the categories, before reading the mode. The "E" and "S" modes also start the detail
     * loader, so two network tasks can be pending at once; in new-shop mode the image progress bar
     * is hidden at once, because no remote image will be loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop);
        getSupportActionBar().setTitle("New Shop");

        userAdminInfo = new GetUserAdminInfo(this);
        userInfo = new GetUserInfo(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);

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
        ACButton_Save = (MaterialBadgeTextView) findViewById(R.id.ACButton_Save);
        button_shopImage = (Button) findViewById(R.id.button_shopImage);
        imageView_shop = (ImageView) findViewById(R.id.imageView_shop);


        // The photo button opens a chooser dialog that leads to either a camera capture or a
        // gallery pick.
        button_shopImage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
            @Override
            public void onClick(View view) {
                ShowEmptyDataDialog();
            }
        });

        // The picker needs Google Play services; when it cannot be built, only a toast is shown
        // and the location label keeps its prompt text, so validation keeps failing until a place
        // is chosen.
        textview_mapLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    startActivityForResult(builder.build(EditShop.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    Toast.makeText(EditShop.this, "Please update Google Play services", Toast.LENGTH_SHORT).show();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    Toast.makeText(EditShop.this, "Google Play services is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Nothing is sent unless every required field passes; SaveShop reads the spinner position
        // in its constructor, which relies on this check having confirmed the position is in
        // range.
        ACButton_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidateData()) {
                    new SaveShop().execute();
                }
            }
        });

        button_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two text flags are sent as approve/reject markers: "1","0" approves and
                // "0","1" rejects.
                new ApproveRejectShop(PASSED_SHOP_ID, "1", "0").execute();
            }
        });

        button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApproveRejectShop(PASSED_SHOP_ID, "0", "1").execute();
            }
        });


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        new InternetAvailibily().execute();
        // A missing extra yields null here, so callers must always pass "mode".
        MODE = getIntent().getStringExtra("mode");
        if (MODE.equalsIgnoreCase("E")) {

            PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");
            getSupportActionBar().setTitle("Shop Details");
            ACButton_Save.setText("Update");
            button_approve.setVisibility(View.GONE);
            button_reject.setVisibility(View.GONE);
            new RetriveShopDetailList(PASSED_SHOP_ID).execute();

        } else if (MODE.equalsIgnoreCase("S")) {
            PASSED_SHOP_ID = getIntent().getStringExtra("SHOP_ID");
            getSupportActionBar().setTitle("Approve Shop");
            button_approve.setVisibility(View.VISIBLE);
            button_reject.setVisibility(View.VISIBLE);
            ACButton_Save.setVisibility(View.GONE);
            new RetriveShopDetailList(PASSED_SHOP_ID).execute();

        } else {
            button_approve.setVisibility(View.GONE);
            button_reject.setVisibility(View.GONE);
            getSupportActionBar().setTitle("New Shop");
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The hardware back key always asks for confirmation before finishing, and returning true
     * consumes the key so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(EditShop.this, R.style.MyAlertDialogStyle);
            builder.setTitle("Caution...");
            builder.setMessage("Are you sure, you want to exit..?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The up arrow calls onBackPressed directly, which does not pass through onKeyDown, so it
     * leaves without the confirmation dialog; every menu item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            EditShop.this.onBackPressed();
        }
        return true;
    }

    /**
     * Checks every required field instead of stopping at the first failure, so all errors are
     * marked at once and count holds the number of failures. Each failing field calls
     * requestFocus, so focus ends on the last failing one checked, with the shop name taking
     * priority over the fields above it. Locality, landmark, landline and the tax numbers are
     * optional.
     */
    private Boolean isValidateData() {
        int count = 0;

        if (input_state.getText().toString().equals("")) {
            count++;
            input_state.setError("State!");
            input_state.requestFocus();
        } else {
            input_state.setError(null);
        }
        if (input_City.getText().toString().equals("")) {
            count++;
            input_City.setError("City!");
            input_City.requestFocus();
        } else {
            input_City.setError(null);
        }
        // The pincode must be exactly six characters: "56001" has five and fails, while an empty
        // field fails on the first test.
        if (input_Pincode.getText().toString().equals("") || input_Pincode.getText().toString().length() != 6) {
            count++;
            input_Pincode.setError("Pincode!");
            input_Pincode.requestFocus();
        } else {
            input_Pincode.setError(null);
        }
        if (input_address.getText().toString().equals("")) {
            count++;
            input_address.setError("Adress!");
            input_address.requestFocus();
        } else {
            input_address.setError(null);
        }
        // The location label still holds its prompt text until the place picker or a loaded shop
        // replaces it, so finding that text means no place was chosen; it is marked in red because
        // a TextView here gets no error icon.
        if (textview_mapLocation.getText().toString().contains("Choice your")) {
            count++;
            textview_mapLocation.setTextColor(Color.RED);

        } else {
            textview_mapLocation.setTextColor(Color.BLACK);
        }
        if (input_AboutShop.getText().toString().equals("")) {
            count++;
            input_AboutShop.setError("About Shop!");
            input_AboutShop.requestFocus();
        } else {
            input_AboutShop.setError(null);
        }
        if (input_OwnerName.getText().toString().equals("")) {
            count++;
            input_OwnerName.setError("Shop owner!");
            input_OwnerName.requestFocus();
        } else {
            input_OwnerName.setError(null);
        }

        // The mobile number must be exactly ten characters, so a number with a country prefix or
        // spaces is rejected.
        if (input_mobileNO.getText().toString().equals("") || input_mobileNO.getText().toString().length() != 10) {
            count++;
            input_mobileNO.setError("Mobile number!");
            input_mobileNO.requestFocus();
        } else {
            input_mobileNO.setError(null);
        }
        if (input_ShopName.getText().toString().equals("")) {
            count++;
            input_ShopName.setError("Shop Name!");
            input_ShopName.requestFocus();
        } else {
            input_ShopName.setError(null);
        }

        // The spinner reports -1 when it has no adapter or no items, and a position past the end
        // of the ID list would make SaveShop's lookup throw, so both cases count as a failure.
        int categoryPosition = spinner_shopCategory.getSelectedItemPosition();
        if (categoryPosition < 0 || categoryPosition >= list_shopCategoryID.size()) {
            count++;
            Toast.makeText(this, "Shop Category!", Toast.LENGTH_SHORT).show();
        }

        if (count == 0) {
            return true;
        }
        return false;
    }

    /**
     * Shows the camera/gallery chooser dialog; each button starts the matching intent through
     * ImageImtent and then closes the dialog.
     */
    private void ShowEmptyDataDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.image_choice_dailog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(dialogView);

        builder.setCancelable(true);
        final AlertDialog ad = builder.show();

        dialogView.findViewById(R.id.button_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageImtent(0);
                ad.dismiss();
            }
        });
        dialogView.findViewById(R.id.button_gallary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageImtent(1);
                ad.dismiss();
            }
        });
    }

    /**
     * Starts the image source for op 0 (camera) or any other value (gallery or file manager). For
     * the camera, the target file is created first and its path saved, because the capture app
     * writes to the supplied URI and the result intent is not used to find the photo.
     */
    private void ImageImtent(int op) {
        if (op == 0) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The time in milliseconds makes each capture file name distinct in the external
            // storage root.
            File f = new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            mImageCaptureUri = Uri.fromFile(f);
            path = f.getAbsolutePath();
            // The capture app is given a content URI rather than a file URI; the authority string
            // has to match a FileProvider declared for the app, or this call throws.
            mImageCaptureUri = FileProvider.getUriForFile(EditShop.this, "com.syvenix.ushop.provider", f);
            // The camera is launched only if some app can handle the capture intent; otherwise the
            // tap does nothing.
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
            // GET_CONTENT is the main chooser target and ACTION_PICK on the media store is added
            // as an extra choice, so both file managers and gallery apps appear in one list.
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");

            Intent pickIntent2 = new Intent(Intent.ACTION_PICK, (MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            pickIntent2.setType("image/*");


            Intent chooserIntent = Intent.createChooser(pickIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent2});
            startActivityForResult(chooserIntent, PICK_FROM_FILE);

        }
    }

    /**
     * Routes each result by request code after an early return on cancel or failure. A place pick
     * fills the location label, coordinates and, through the geocoder, city, pincode and state. A
     * gallery pick is decoded, turned upright, written as a compressed copy in the cache and
     * previewed. A camera result is decoded from the saved path and rewritten in place the same
     * way. Both image paths record the file and the remote name for the later upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                // The place name and address are joined both for USER_ADDRESS and, one per line
                // with the coordinates, for the visible location label that the save sends as the
                // shop location.
                String stBuilder = String.format("Place: %s", place.getName());
                String stBuilder2 = (String) place.getAddress();
                USER_ADDRESS = stBuilder + " " + stBuilder2;
                String latitude = USER_LATITUTE = String.valueOf(place.getLatLng().latitude);
                String longitude = USER_LONGITUTE = String.valueOf(place.getLatLng().longitude);
                textview_mapLocation.setText(stBuilder + "\n" + stBuilder2 + "\n Lattitude - " + latitude + " Longitute - " + longitude);
                textview_mapLocation.setTextColor(Color.BLACK);

                Geocoder geocoder;
                List<Address> addresses = null;
                geocoder = new Geocoder(this, Locale.getDefault());

                try {
                    // Only the first match is asked for; a network or service failure is logged
                    // and leaves addresses null.
                    addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();

                }

                // The address field takes the picker's address even when the geocoder gives
                // nothing, so only city, pincode and state depend on the geocoder lookup.
                input_address.setText(place.getAddress());
                // the geocoder may fail or find nothing for the picked place
                if (addresses != null && !addresses.isEmpty()) {
                    String city = addresses.get(0).getLocality();
                    String pincode = addresses.get(0).getPostalCode();
                    String state = addresses.get(0).getAdminArea();

                    input_City.setText(city);
                    input_Pincode.setText(pincode);
                    input_state.setText(state);
                }

            }
        } else if (requestCode == PICK_FROM_FILE) {

            try {

                // The path is taken from the media store first and then from the URI itself as a
                // file-manager fallback; SelectedImagePath keeps only the media store result, null
                // when there was none.
                mImageCaptureUri = data.getData();
                path = getRealPathFromURI(mImageCaptureUri); // from Gallery
                SelectedImagePath = path;

                if (path == null) {
                    path = mImageCaptureUri.getPath(); // from File Manager
                }
                Bitmap bitmap = null;
                // With no usable path the bitmap stays null; the following steps then fail and the
                // outer catch shows the pick-error toast.
                if (path != null) {
                    bitmap = BitmapFactory.decodeFile(path);
                }
                // EXIF orientation is applied so a photo stored sideways shows upright; if the
                // EXIF read fails, the bitmap is kept unrotated.
                try {
                    ExifInterface exif = new ExifInterface(path);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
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
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                }

                // The compressed copy goes to the app cache under a new time-stamped name with the
                // source's extension, but SaveImage always writes JPEG data, so a picked PNG
                // becomes JPEG data in a ".png" file.
                String ImagePathName = SaveImage(bitmap, new File(getCacheDir(), "Image-" + System.currentTimeMillis() + "." + FilenameUtils.getExtension(path)).getAbsolutePath());
                Bitmap thumbnail = null;
                Bitmap bitmap2 = BitmapFactory.decodeFile(ImagePathName);
                // The preview is forced to 600 by 350 pixels whatever the source's aspect ratio,
                // and FIT_XY stretches it to the view.
                thumbnail = Bitmap.createScaledBitmap(bitmap2, 600, 350, true);

                ShopImagePath = ImagePathName;
                if (!ShopImagePath.equalsIgnoreCase("")) {
                    chngeimg = 1;
                    imgpath = 1;
                    // The remote name keeps the local file's extension: a cached "Image-1700.jpg"
                    // gives "shopimage.jpg", the same name UploadImages gives the copy it sends.
                    imgshopExt = "shopimage." + FilenameUtils.getExtension(ShopImagePath);
                } else {
                    imgshopExt = "";
                }

                imageView_shop.setImageBitmap(thumbnail);// show Image
                imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);


            } catch (Exception e) {
                Toast.makeText(this, "Error To pick image", Toast.LENGTH_SHORT).show();
            }


        } else {

            try {
                // Camera branch: the photo is read from the path saved in ImageImtent, since no
                // path comes back in the intent.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                try {
                    ExifInterface exif = new ExifInterface(path);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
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
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                }
                // SaveImage is given the capture file's own path, so the rotated, recompressed
                // JPEG replaces the original capture instead of making a copy.
                String file_path = SaveImage(bitmap, path);
                Bitmap president = BitmapFactory.decodeFile(file_path);
                president = Bitmap.createScaledBitmap(president, 600, 350, true);


                ShopImagePath = file_path;
                if (!ShopImagePath.equalsIgnoreCase("")) {
                    chngeimg = 1;
                    imgpath = 1;
                    imgshopExt = "shopimage." + FilenameUtils.getExtension(ShopImagePath);
                } else {
                    imgshopExt = "";
                }

                imageView_shop.setImageBitmap(president);// show Image
                imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);


            } catch (Exception e) {
                Toast.makeText(this, "Error To capture image", Toast.LENGTH_SHORT).show();
            }


        }


    }


    /**
     * Returns a new bitmap turned clockwise by the given degrees, with filtering on; a 90 or 270
     * turn swaps the sides, so a 4000 by 3000 source gives 3000 by 4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Asks the content resolver for the file-system path column of the URI. It returns null when
     * the query gives no cursor or when the provider has no such column, which is common for
     * document and file-manager URIs, and the caller then falls back to the URI's own path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index == -1) {
            return null;
        }
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Writes the bitmap as JPEG at quality 60 to the given path, deleting any existing file there
     * first, and returns that path. A null bitmap returns the path untouched without writing. A
     * write failure shows a toast but still returns the path, so the caller may decode a partial
     * or missing file.
     */
    private String SaveImage(Bitmap finalBitmap, String path) {
        String root = Environment.getExternalStorageDirectory().toString();
        String fname = "";
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        fname = "Image-" + n + ".jpg";


        // the compressed image replaces the original file
        File file = new File(path);
        if (finalBitmap == null) {
            return file.getPath();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error To compress image", Toast.LENGTH_SHORT).show();
        }
        return file.getPath();
    }

    /**
     * Loads one shop by ID and copies its fields into the form, the coordinate and image fields,
     * and the category selection. An empty result or any parse error shows a toast and leaves the
     * screen.
     */
    private class RetriveShopDetailList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String shop_id = "";
        private String bCity = "";

        /**
         * The user's based city is read here on the UI thread and sent with the request along with
         * the shop ID.
         */
        public RetriveShopDetailList(String SHOP_ID) {
            this.shop_id = SHOP_ID;
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(EditShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... parms) {
            Object objJsonCommon;
            UshopParser ushopParser = new UshopParser("RetriveShop");
            // String.valueOf turns a null reply into the text "null", which then fails to parse as
            // JSON and takes the error path in onPostExecute.
            objJsonCommon = ushopParser.RetriveShopDetail("3", "", shop_id, "", bCity);
            return String.valueOf(objJsonCommon);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                String resultString;
                resultString = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(resultString);
                JSONArray jsonArray;
                jsonArray = jsonObject.getJSONArray("Table");

                // A reply with an empty "Table" means the shop was not found, so the screen is
                // closed instead of showing an empty form.
                if (jsonArray.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Shop Details Found..!!", Toast.LENGTH_LONG).show();
                    EditShop.this.onBackPressed();
                } else {
                    int len = jsonArray.length();
                    // Each row overwrites the same fields, so if the reply holds more than one
                    // row, the last row's values remain.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        input_ShopName.setText(json_data.getString("Shop_Name"));
                        input_City.setText(json_data.getString("Shop_City"));
                        input_OwnerName.setText(json_data.getString("Shop_OwnerName"));
                        textview_mapLocation.setText(json_data.getString("Shop_Location"));
                        input_mobileNO.setText(json_data.getString("Shop_Mobile"));
                        input_LandLineNo.setText(json_data.getString("Shop_Landline"));
                        input_AboutShop.setText(json_data.getString("About_Shop"));
                        input_locality.setText(json_data.getString("Shop_Locality"));
                        input_Landmark.setText(json_data.getString("Shop_Landmark"));
                        input_state.setText(json_data.getString("Shop_State"));
                        input_Pincode.setText(json_data.getString("Shop_Pincode"));
                        // A JSON null comes back from getString as the text "null", so the
                        // optional tax numbers are filled only when they hold a real value, to
                        // avoid putting "null" in the form.
                        if (!json_data.getString("Shop_GSTNo").equalsIgnoreCase("null")) {
                            input_GSTno.setText(json_data.getString("Shop_GSTNo"));
                        }
                        if (!json_data.getString("Shop_PANNo").equalsIgnoreCase("null")) {
                            input_PanNo.setText(json_data.getString("Shop_PANNo"));
                        }
                        if (!json_data.getString("Shop_VATNo").equalsIgnoreCase("null")) {
                            input_VatNo.setText(json_data.getString("Shop_VATNo"));
                        }

                        input_address.setText(json_data.getString("Shop_Address"));
                        // Kept as raw text so an update can send back the stored coordinates even
                        // when no new place is picked.
                        USER_LATITUTE = json_data.getString("Shop_Latitude");
                        USER_LONGITUTE = json_data.getString("Shop_Longitude");
                        Mactive = json_data.getString("Active");
                        retriveimg = json_data.getString("Shop_Image");
                        retriveimgpath = json_data.getString("Image_Path");

                        try {
                            // The memory cache is cleared before and after the load so a shop
                            // image replaced under the same URL is fetched again instead of served
                            // from memory.
                            Glide.get(getApplicationContext()).clearMemory();
                            if (!retriveimgpath.toString().equalsIgnoreCase("null")) {
                                Glide.with(getApplicationContext())
                                        .load(retriveimgpath.toString())
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                progressBar.setVisibility(View.GONE);
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                progressBar.setVisibility(View.GONE);
                                                return false;
                                            }
                                        })
                                        .fitCenter()
                                        .error(R.mipmap.ic_launcher)
                                        .into(imageView_shop);
                                imageView_shop.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            Glide.get(getApplicationContext()).clearMemory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The category ID is always recorded, and selected here only if the
                        // category list has already arrived; otherwise RetriveShopCategory selects
                        // it from retriveCategoryId once the list is loaded.
                        if (!json_data.getString("Shop_CategoryID").equalsIgnoreCase("null")) {
                            retriveCategoryId = json_data.getString("Shop_CategoryID");
                            for (int k = 0; k < list_shopCategoryID.size(); k++) {
                                if (list_shopCategoryID.get(k).equalsIgnoreCase(json_data.getString("Shop_CategoryID"))) {
                                    spinner_shopCategory.setSelection(k);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                String errMsg = ex.getMessage();
                Toast.makeText(getApplicationContext(), "Unable to load shop details..!!", Toast.LENGTH_LONG).show();
                EditShop.this.onBackPressed();
            }
        }
    }

    /**
     * Loads every shop category into the parallel ID/name lists and binds them to the spinner,
     * then selects the loaded shop's category if one has been recorded.
     */
    private class RetriveShopCategory extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(EditShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... parms) {
            Object objJsonCommon;
            UshopParser ushopParser = new UshopParser("RetriveShopCatagory");
            objJsonCommon = ushopParser.RetriveShopCatagory("1", "", "");
            return String.valueOf(objJsonCommon);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // The lists are cleared before parsing, so a failed request leaves them empty and
            // isValidateData then rejects any save for lack of a category.
            list_shopCategoryID.clear();
            list_shopCategoryName.clear();

            try {
                String resultString;
                resultString = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(resultString);
                JSONArray jsonArray;
                jsonArray = jsonObject.getJSONArray("Table");

                if (jsonArray.length() == 0) {

                } else {
                    int len = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        list_shopCategoryID.add(json_data.getString("ShopCatagory_Id"));
                        list_shopCategoryName.add(json_data.getString("ShopCatagory_Name"));
                    }
                    // The adapter is built over the same name list the loop fills, so the spinner
                    // shows exactly the entries whose IDs sit at the same positions.
                    adapter_spinner_shopCategory = new ArrayAdapter<String>(EditShop.this, android.R.layout.simple_list_item_activated_1, list_shopCategoryName);
                    spinner_shopCategory.setAdapter(adapter_spinner_shopCategory);
                    adapter_spinner_shopCategory.notifyDataSetChanged();
                    // In new-shop mode, or before shop details arrive, retriveCategoryId is empty,
                    // nothing matches, and the spinner stays on its first entry.
                    for (int k = 0; k < list_shopCategoryID.size(); k++) {
                        if (list_shopCategoryID.get(k).equalsIgnoreCase(retriveCategoryId)) {
                            spinner_shopCategory.setSelection(k);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Unable to load shop categories..!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uploads the picked shop image over FTP into a folder named after the shop code that the save
     * returned. uploadFailed tells onPostExecute which closing dialog to show.
     */
    private class UploadImages extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private FTPClient ftpClient;
        private String SHOP_CODE = "";
        private boolean uploadFailed = false;

        public UploadImages(String shopCode) {
            this.SHOP_CODE = shopCode;

        }


        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(EditShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }


        /**
         * Works in two phases: Apache FTPClient creates the shop's folder, then SimpleFTP moves
         * into it and stores the image. An error in the first phase is only logged, so the upload
         * is still tried; only the second phase sets uploadFailed.
         */
        @Override
        protected String doInBackground(String... parms) {

            //DIR Create
            ftpClient = new FTPClient();
            String dirName = "";

            try {
                // connect to the FTP server
                ftpClient.connect(Constant.ftp_host, Constant.ftp_port);
                // pass username and password, returned true if authentication is
                // successful

                ftpClient.login("FTP_USERNAME", "FTP_PASSWORD");
                // Passive mode has the client open the data connections, which is usually needed
                // from a phone behind NAT.
                ftpClient.enterLocalPassiveMode();
                System.out.println("Connected");
                dirName = "/Shop/" + SHOP_CODE;

                // The folder is created under the absolute "/Shop" path; if it already exists the
                // server refuses and the call just returns false, so an edited shop reuses its
                // folder.
                ftpClient.makeDirectory(dirName);
                dirName = SHOP_CODE;

                ftpClient.cwd(dirName);
                if (!MODE.equalsIgnoreCase("E")) {

                } else {

                }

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


            SimpleFTP ftp = new SimpleFTP();
            try {
                // Connect to an FTP server on port 21.
                ftp.connect(Constant.ftp_host, Constant.ftp_port, "FTP_USERNAME", "FTP_PASSWORD");

                // Set binary mode.
                ftp.bin();
                // Change to a new working directory on the FTP server.
                ftp.cwd("Shop");
                String DIRNAME = "/Shop/" + SHOP_CODE;

                // The absolute path makes the target folder independent of where the previous
                // change of directory left off.
                ftp.cwd("/Shop/" + SHOP_CODE + "/");
                if (!ShopImagePath.equals("")) {

                    try {
                        // The image is copied to the cache as "shopimage.<ext>" because stor sends
                        // the file under its own name, and that name must match the ShopImage
                        // value already saved; for example "Image-1700.jpg" is uploaded as
                        // "shopimage.jpg".
                        File fileImagePath = new File(ShopImagePath);
                        String oldpath = fileImagePath.getParent();
                        String strfilestr = fileImagePath.getAbsolutePath();
                        String filesplit = strfilestr.substring(strfilestr.lastIndexOf("/") + 1);
                        String filename = fileImagePath.getAbsolutePath();
                        filename = filename.substring(filename.lastIndexOf(".") + 1);
                        File oldfile = new File(oldpath, filesplit);
                        File newfile = new File(getCacheDir(), "shopimage." + filename);
                        boolean success = false;
                        FileUtils.copyFile(oldfile, newfile);
                        success = newfile.exists();
                        long filesize = newfile.length();
                        String strPathName = newfile.getAbsolutePath();
                        ftp.stor(new File(strPathName));
                    } catch (Exception e) {
                        Log.e("uploading Image file ", "" + e);
                        uploadFailed = true;

                    }
                }

                ftp.disconnect();
            } catch (Exception e) {
                Log.e("uploading file", "" + e);
                uploadFailed = true;
                try {
                    ftp.disconnect();
                } catch (Exception ex) {
                    Log.e("uploading file", "" + ex);
                }
            }

            // The return value is unused; the outcome reaches onPostExecute only through
            // uploadFailed.
            return null;
        }

        /**
         * Both outcomes close the screen on Ok, because the shop record was already saved before
         * the upload started.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            final AlertDialog.Builder builder = new AlertDialog.Builder(EditShop.this, R.style.MyAlertDialogStyle);
            builder.setTitle(uploadFailed ? "Caution!" : "Success");
            builder.setMessage(uploadFailed ? "Shop saved, but the shop image could not be uploaded." : "Shop Successfully Uploaded");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Sends the form as a create or an update and, on success, starts the image upload or confirms
     * and closes. All form values are read in the constructor on the UI thread, so the background
     * call never touches views.
     */
    private class SaveShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        String Flag = "", Retailer_Id = "", shopCatagoryId = "", Shop_Id = "", Shop_Name = "", Shop_OwnerName = "", About_Shop = "",
                Shop_Address = "", Shop_Pincode = "", Shop_Locality = "", Shop_Landmark = "", Shop_City = "", Shop_State = "",
                Shop_Country = "", Shop_Mobile = "", Shop_Landline = "", Shop_Location = "", Shop_Latitude = "", Shop_Longitude = "",
                Shop_VATNo = "", Shop_PANNo = "", Shop_GSTNo = "", Active = "", ShopImage = "", sCreteUpdateBy = "";

        /**
         * Flag "2" with the loaded shop ID and active state makes an update, and flag "1" with a
         * blank ID and active state makes a new shop. An update with no new photo sends the stored
         * image name back; a new shop with no photo sends an empty name.
         */
        public SaveShop() {
            GetUserAdminInfo userAdminInfo = new GetUserAdminInfo(EditShop.this);
            if (MODE.equalsIgnoreCase("E")) {
                Flag = "2";
                Active = Mactive;
                Shop_Id = PASSED_SHOP_ID;
                if (imgpath == 1) {
                    ShopImage = imgshopExt;
                } else {
                    ShopImage = retriveimg;
                }
            } else {
                Flag = "1";
                Active = "";
                Shop_Id = "";
                ShopImage = imgshopExt;
            }

            Retailer_Id = userAdminInfo.getUser_ID();
            // Runs only after isValidateData confirmed the position is within the ID list.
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
            // The same admin user ID is sent as both the retailer and the creating/updating user.
            sCreteUpdateBy = userAdminInfo.getUser_ID();

        }


        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(EditShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... parms) {
            Object objJsonCommon;
            UshopParser ushopParser = new UshopParser("ShopSave");

            objJsonCommon = ushopParser.RetailerShopSave(Flag, Retailer_Id, shopCatagoryId, Shop_Id, Shop_Name, Shop_OwnerName, About_Shop,
                    Shop_Address, Shop_Pincode, Shop_Locality, Shop_Landmark, Shop_City, Shop_State, Shop_Country, Shop_Mobile, Shop_Landline,
                    Shop_Location, Shop_Latitude, Shop_Longitude, Shop_VATNo, Shop_PANNo, Shop_GSTNo, Active, ShopImage, sCreteUpdateBy);
            return String.valueOf(objJsonCommon);
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // A reply of only digits is taken as success and is the shop code used as the FTP
            // folder name, so "42" uploads into "/Shop/42". Anything else, including "null" from a
            // missing reply, is shown as the error text.
            if (result.matches("[0-9]+")) {
                if (chngeimg == 1) {
                    new UploadImages(result).execute();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(EditShop.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Success");
                    builder.setMessage("Shop upload Complete.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            } else {

                final AlertDialog.Builder builder = new AlertDialog.Builder(EditShop.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Caution!");
                builder.setMessage(result);
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Approves or rejects the loaded shop for a reviewer. An approval also resends the whole form
     * so edits made during review are saved, while a rejection sends only the shop ID, the flags
     * and the user IDs with every other field blank.
     */
    private class ApproveRejectShop extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String Approve = "", Reject = "", ShopID = "", ApproveRejectBy = "";

        /**
         * The field initializers and the instance block below run before these assignments, in
         * textual order, so the snapshot of the form is taken before ShopID and the flags are set;
         * the snapshot does not read them.
         */
        public ApproveRejectShop(String shop_id, String app, String reje) {
            this.ShopID = shop_id;
            this.Approve = app;
            this.Reject = reje;
            this.ApproveRejectBy = userAdminInfo.getUser_ID();
        }

        private String sCreteUpdateBy = "";
        Object obj;
        String Flag = "", Retailer_Id = "", shopCatagoryId = "", Shop_Id = "", Shop_Name = "", Shop_OwnerName = "", About_Shop = "",
                Shop_Address = "", Shop_Pincode = "", Shop_Locality = "", Shop_Landmark = "", Shop_City = "", Shop_State = "",
                Shop_Country = "", Shop_Mobile = "", Shop_Landline = "", Shop_Location = "", Shop_Latitude = "", Shop_Longitude = "",
                Shop_VATNo = "", Shop_PANNo = "", Shop_GSTNo = "", Active = "", ShopImage = "";

        {
            GetUserRetailerInfo userRetailerInfo = new GetUserRetailerInfo(EditShop.this);
            if (MODE.equalsIgnoreCase("S")) {
                Flag = "2";
                Active = Mactive;
                Shop_Id = PASSED_SHOP_ID;
                if (imgpath == 1) {
                    ShopImage = imgshopExt;
                } else {
                    ShopImage = retriveimg;
                }
            } else {
                Flag = "1";
                Active = "";
                Shop_Id = "";
                ShopImage = imgshopExt;
            }

            Retailer_Id = userRetailerInfo.getUser_ID();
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
            sCreteUpdateBy = userRetailerInfo.getUser_ID();

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(EditShop.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... parms) {

            UshopParser ushopParser = new UshopParser("ShopApproveReject");

            // Exactly one of the two flags is "1" for both buttons; if neither were, obj would
            // stay null and the reply would read "null".
            if (Approve.equalsIgnoreCase("1")) {
                obj = ushopParser.SaveApproveRejectShop(ShopID, Approve, Reject, ApproveRejectBy, Flag, Retailer_Id, shopCatagoryId, Shop_Id,
                        Shop_Name, Shop_OwnerName, About_Shop,
                        Shop_Address, Shop_Pincode, Shop_Locality, Shop_Landmark, Shop_City, Shop_State, Shop_Country, Shop_Mobile, Shop_Landline,
                        Shop_Location, Shop_Latitude, Shop_Longitude, Shop_VATNo, Shop_PANNo, Shop_GSTNo, Active, ShopImage, sCreteUpdateBy);
            } else if (Reject.equalsIgnoreCase("1"))

            {
                obj = ushopParser.SaveApproveRejectShop(ShopID, Approve, Reject, ApproveRejectBy, "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        sCreteUpdateBy);
            }
            return String.valueOf(obj);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            try {
                String code = String.valueOf(result);
                // As with saving, an all-digit reply is success; a new photo picked during review
                // is then uploaded under that code, and otherwise the message follows which flag
                // was sent.
                if (result.matches("[0-9]+")) {
                    if (chngeimg == 1) {
                        new UploadImages(result).execute();
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(EditShop.this, R.style.MyAlertDialogStyle);
                        builder.setTitle("Success");
                        if (Approve.equalsIgnoreCase("1")) {
                            builder.setMessage("Shop Successfully Approved.");
                        } else if (Reject.equalsIgnoreCase("1")) {
                            builder.setMessage("Shop Successfully Rejected.");
                        }
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(EditShop.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Caution!");
                    builder.setMessage(result);
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            } catch (Exception ex) {
                String errMsg = ex.getMessage();
            }
        }
    }

    /**
     * Checks connectivity off the UI thread and loads the categories only when a connection
     * exists; otherwise a snackbar that does not time out is shown, and its Ok button closes the
     * screen.
     */
    private class InternetAvailibily extends AsyncTask<Boolean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... voids) {
            if (InternetChecker.isInternetAvailable(EditShop.this)) {
                return true;
            } else {
                return false;
            }
        }

        protected void onPostExecute(Boolean isnetAvailable) {
            super.onPostExecute(isnetAvailable);
            if (isnetAvailable) {
                new RetriveShopCategory().execute();
            } else {
                // The snackbar is attached to the save button's view only to find a parent layout;
                // its message text is turned red for visibility.
                final Snackbar snackbaro = Snackbar.make(ACButton_Save, "No data or wifi connection availble!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EditShop.this.finish();
                            }
                        });

                View sbView = snackbaro.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbaro.show();
            }
        }

    }

}
