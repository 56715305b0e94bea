/*
 * Lets an admin create a product category: a name, an optional parent picked in another screen, an
 * active flag and an image, with the image required only when no parent is chosen. A gallery image
 * is rotated by its EXIF tag, scaled to 200x200 and written as a JPEG to external storage, and its
 * path is kept in CategoryImagePath. Save runs CatagorySave in the background, which sends the
 * fields to the server. If the reply is a numeric id and an image is pending, UploadImages then
 * sends that file by FTP into a folder named after the id. The activity closes from whichever
 * dialog comes last.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;

public class Activity_Create_Category_Admin extends AppCompatActivity {
    /**
     * Parent selection state shared by the picker result, validation and CatagorySave: mcatID is
     * the parent category code and mLevel its level, both empty while no parent is chosen.
     */
    private TextInputEditText input_CatagoryName, input_level;
    private CardView cardView_productCategory, cardView_images;
    private MaterialBadgeTextView button_save;
    private RadioButton rd_active, rd_inactive;
    private String mcatID = "";
    private String mActive = "";
    private String mInActive = "";
    private String mLevel = "";
    private Spinner spinner_parent_name;
    private static final int PICK_CATEGORY = 303;
    /**
     * Path of the scaled JPEG written by the gallery branch of onActivityResult; an empty string
     * means no image, and both validation and the upload step test for that.
     */
    private String SelectedImagePath = "";
    private String CategoryImagePath = "";
    private String imgcatExt = "";
    private String path;
    private Uri mImageCaptureUri;
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private TextView textView_productCategory, txt_parentimg;
    private ImageView imageView_category, imageButton_remove1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__create__category__admin);
        getSupportActionBar().setTitle("Create Product Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        input_CatagoryName = (TextInputEditText)findViewById(R.id.input_CatagoryName);
        input_level = (TextInputEditText)findViewById(R.id.input_level);
        cardView_productCategory= (CardView)findViewById(R.id.cardView_productCategory);
        cardView_images= (CardView)findViewById(R.id.cardView_images);
        button_save = (MaterialBadgeTextView)findViewById(R.id.button_save);
        rd_active = (RadioButton)findViewById(R.id.rd_active);
        rd_inactive= (RadioButton)findViewById(R.id.rd_inactive);
        textView_productCategory = (TextView)findViewById(R.id.textView_productCategory);
        txt_parentimg = (TextView)findViewById(R.id.txt_parentimg);
        imageView_category= (ImageView)findViewById(R.id.imageView_category);
        imageButton_remove1 = (ImageView)findViewById(R.id.imageButton_remove1);
        imageButton_remove1.setVisibility(View.GONE);

        cardView_productCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image card is hidden while a parent is being picked; onActivityResult shows
                // it again when the picker returns no parent.
                cardView_images.setVisibility(View.GONE);
                txt_parentimg.setVisibility(View.GONE);
                Intent intent=new Intent(Activity_Create_Category_Admin.this,Category_for_Admin.class);
                intent.putExtra("mode","category");
                startActivityForResult(intent,PICK_CATEGORY);
            }
        });

        rd_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mActive = "1";
                }
            }
        });
        rd_inactive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    mActive = "0";
                }
            }
        });
        // mActive is read again from rd_active at save time, so a category with neither button
        // checked is saved as inactive ("0"), whatever the change listeners last stored.
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidateData()) {
                    if (rd_active.isChecked()) {
                        mActive = "1";
                    } else {
                        mActive = "0";
                    }
                    new CatagorySave().execute();
                }
            }
        });
        imageView_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEmptyDataDialog();
            }
        });
        // Clearing the path makes validation and the post-save step treat the category as having
        // no image.
        imageButton_remove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryImagePath = "";
                imageView_category.setImageBitmap(null);
                imageButton_remove1.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }
    /**
     * Counts failed checks in i rather than returning early, so every field gets its error mark in
     * one pass. For example, an empty name with no parent and no image gives i = 2 and returns
     * false; the same form with a parent picked gives i = 1.
     */
    private Boolean isValidateData() {
        int i=0;
        if (input_CatagoryName.getText().toString().equals("")) {
            input_CatagoryName.setError("Category Name!");
            input_CatagoryName.requestFocus();
            i++;
        }
        else {
            input_CatagoryName.setError(null);
        }
        // An image is mandatory only for a top-level category (mcatID empty); with a parent
        // chosen, a missing image is accepted and the card is reset to white.
        if(CategoryImagePath.equals("")){
            if(mcatID.equalsIgnoreCase("")){
                i++;
                cardView_images.setCardBackgroundColor(Color.parseColor("#84be1717"));
            }else {
                cardView_images.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
        }else {
            cardView_images.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }

        if (i==0) {
            return true;
        }
        else {
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any cancelled result, from the category picker or the gallery, lands here; if no parent
        // is shown yet, the image card comes back because a top-level category needs an image.
        if (resultCode != RESULT_OK) {
            if (textView_productCategory.getText().toString().equalsIgnoreCase("")) {
                cardView_images.setVisibility(View.VISIBLE);
                txt_parentimg.setVisibility(View.VISIBLE);
                textView_productCategory.setText("");
            }
            return;
        }
        Bitmap bitmap = null;
        switch (requestCode) {
            case PICK_CATEGORY:
                if (resultCode == RESULT_OK) {
                    // Choosing a parent discards any image already picked, since a child category
                    // does not need one. The image card only reappears when the picker returns an
                    // empty selection text, meaning a top-level category.
                    CategoryImagePath="";
                    imageView_category.setImageBitmap(null);
                    imageButton_remove1.setVisibility(View.GONE);
                    cardView_images.setVisibility(View.GONE);
                    txt_parentimg.setVisibility(View.GONE);
                    // The picker returns the display text, the parent code and its level as
                    // extras; CatagorySave later sends the code and level as the parent id and
                    // level number.
                    String selectionText = intent.getExtras().getString("SelctionText").toString();
                    String code = intent.getExtras().getString("CODE").toString();
                    String level = intent.getExtras().getString("level").toString();
                    mcatID = code;
                    mLevel = level;
                    if (selectionText.toString().equalsIgnoreCase("")) {
                        cardView_images.setVisibility(View.VISIBLE);
                        txt_parentimg.setVisibility(View.VISIBLE);
                        textView_productCategory.setText("");
                    } else {
                        textView_productCategory.setText(selectionText.toString());
                    }
                }
                break;

            case PICK_FROM_FILE:
                try {
                    mImageCaptureUri = intent.getData();
                    // Tries the MediaStore DATA column first and falls back to the raw Uri path
                    // when that lookup gives null. SelectedImagePath keeps only the MediaStore
                    // result, so it can stay null.
                    path = getRealPathFromURI(mImageCaptureUri); // from Gallery
                    SelectedImagePath = path;
                    if (path == null)
                        path = mImageCaptureUri.getPath(); // from File Manager
                    if (path != null)
                        bitmap = BitmapFactory.decodeFile(path);
                    // If reading EXIF fails, the exception is swallowed and the bitmap is used
                    // unrotated. A null bitmap fails later at scaling and is caught by the outer
                    // catch, which shows the error toast.
                    try {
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
                            case ExifInterface.ORIENTATION_NORMAL:
                            default:
                                break;
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    // A random suffix from 0 to 12121211 gives each pick its own file name in the
                    // external storage root, for example category_image-4821.jpg.
                    int Random11 = new Random().nextInt(12121212);

                    Bitmap source = bitmap;

                    // Both copies ignore aspect ratio and are forced to 200x200. The filtered copy
                    // b is only displayed, while the unfiltered copy bb is compressed at JPEG
                    // quality 80 and written to disk.
                    Bitmap b = Bitmap.createScaledBitmap(source, 200, 200, true);
                    Bitmap bb = Bitmap.createScaledBitmap(source, 200, 200, false);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bb.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "category_image-" + Random11 + ".jpg");
                    destination.createNewFile();

                    FileOutputStream fo = new FileOutputStream(destination);
                    fo.write(stream.toByteArray());
                    fo.close();
                    destination.getAbsolutePath();
                    CategoryImagePath = destination.getPath();
                    if(!CategoryImagePath.equalsIgnoreCase(""))
                    {
                        // Because the file is always written with a .jpg name, this yields
                        // "categoryimage.jpg" whenever a path exists.
                        imgcatExt = "categoryimage." + FilenameUtils.getExtension(CategoryImagePath);
                    }
                    else
                    {
                        imgcatExt = "";
                    }
                    imageView_category.setImageBitmap(b);
                    imageView_category.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageButton_remove1.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Toast.makeText(this, "Error To pick image", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * Returns a new bitmap rotated about the origin with filtering; createBitmap sizes the result
     * to the rotated bounds, so 90 or 270 degrees swap width and height.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. It returns null
     * when the query gives no cursor or the column is absent, and the caller then falls back to
     * Uri.getPath().
     */
    public String getRealPathFromURI(Uri contentUri) {
        Uri uri = contentUri;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index == -1) return null;
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        return s;
    }
    /**
     * Opens the image source dialog with the camera button hidden, so the gallery is the only way
     * in and ImageImtent gets 1.
     */
    private void ShowEmptyDataDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.image_choice_dailog, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        dialog.setView(dialogView);
        dialog.setCancelable(true);

        final AlertDialog ad = dialog.show();
        dialogView.findViewById(R.id.button_camera).setVisibility(View.GONE);
        dialogView.findViewById(R.id.button_gallary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageImtent(1);
                ad.dismiss();
            }
        });
    }
    /**
     * A which of 0 starts a camera capture into a FileProvider Uri with request PICK_FROM_CAMERA.
     * Any other value, including the 1 passed by the dialog, opens a chooser that merges
     * ACTION_GET_CONTENT with a MediaStore ACTION_PICK and returns under PICK_FROM_FILE.
     */
    private void ImageImtent(final int which) {
        switch (which) {
            case 0:
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                mImageCaptureUri = Uri.fromFile(file);
                path = file.getAbsolutePath();
                mImageCaptureUri = FileProvider.getUriForFile(this, "com.syvenix.ushop.provider", file);
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    try {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                        cameraIntent.putExtra("return-data", true);
                        this.startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(intent, "Select Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                startActivityForResult(chooserIntent, PICK_FROM_FILE);
                break;
        }
    }
    /**
     * Sends the category to the server through UshopParser and decides on the reply what to do
     * next. A reply of digits only is taken as the new category id; any other reply is shown to
     * the user as the failure reason.
     */
    private class CatagorySave extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        String Flag;
        String Catagory_id;
        String CatagoryName;
        String parentCatagory_id;
        String LevelNo;
        String sortOrder;
        String Active;
        String sCreteUpdateBy;
        private String NewColorName="";

        /**
         * Fields are copied from the activity on the UI thread before execute, so doInBackground
         * never touches views. Flag "1" with an empty Catagory_id and sort order is what gets sent
         * for a new category. With no parent the level is forced to "0" in place of mLevel.
         */
        public CatagorySave() {
            GetUserAdminInfo  mGetUserAdminInfo = new GetUserAdminInfo(Activity_Create_Category_Admin.this);
            Flag = "1";
            Catagory_id = "";
            CatagoryName = input_CatagoryName.getText().toString();
            parentCatagory_id = mcatID.toString();
            LevelNo=mLevel;
            sortOrder="";
            Active = mActive;
            // Reads the logged-in admin's id from local storage to record as the creator.
            sCreteUpdateBy = mGetUserAdminInfo.getUser_ID().toString();
            if (mcatID.equalsIgnoreCase("")){
                LevelNo="0";
            }
        }
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Create_Category_Admin.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            UshopParser m_UshopParser = new UshopParser("CatagorySave");
            String cData = String.valueOf(m_UshopParser.CatagorySave(Flag,Catagory_id,CatagoryName,parentCatagory_id,LevelNo,sortOrder,Active,sCreteUpdateBy));
            return cData;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // For example, a reply of "42" with an image pending starts UploadImages("42"), which
            // keeps this activity open until its own dialog finishes it. A reply of "42" with no
            // image shows success and finishes here.
            if (s.matches("[0-9]+")) {
                    if (!CategoryImagePath.equalsIgnoreCase("")){
                        new UploadImages(s).execute();
                    }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Create_Category_Admin.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Successful");
                    builder.setMessage("Category Uploaded...");
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.create().show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Create_Category_Admin.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Caution!");
                builder.setMessage("Category upload failed!\n" + s);
                builder.setNegativeButton("OK", null);
                builder.create().show();
            }
        }
    }
    /**
     * Uploads the pending category image in two FTP sessions: Commons Net FTPClient first creates
     * the remote folder /Category/<id>, then SimpleFTP changes into it and stores the file.
     * uploadFailed is set only by failures in the second session; an IOException in the first is
     * just printed.
     */
    private class UploadImages extends AsyncTask<String,Integer,String> {
        private ProgressDialog mdialog;
        private String Category_CODE = "";
        private FTPClient ftpClient;
        private boolean uploadFailed = false;

        public UploadImages(String Category_ID) {
            Category_CODE = Category_ID;
        }

        @Override
        protected void onPreExecute() {
            mdialog = new ProgressDialog(Activity_Create_Category_Admin.this);
            mdialog.setCanceledOnTouchOutside(false);
            mdialog.setMessage("Uploading Category Image\nPlease wait...");
            mdialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            ftpClient = new FTPClient();
            try {
                ftpClient.connect(Constant.ftp_host, Constant.ftp_port);

                ftpClient.login("FTP_USER", "FTP_PASSWORD");
                ftpClient.enterLocalPassiveMode();
                System.out.println("Connected");
                String path1 = "/Category/" + Category_CODE;
                ftpClient.makeDirectory(path1);
                ftpClient.cwd(Category_CODE);
                ftpClient.logout();
                ftpClient.disconnect();
                System.out.println("Disconnected");
            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // The finally block disconnects if the first session failed after connecting, so
                // the socket is not left open before the second session starts.
                if (ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException ignored) {
                    }
                }
            }

            SimpleFTP ftp = new SimpleFTP();
            try {
                ftp.connect(Constant.ftp_host, Constant.ftp_port, "FTP_USER", "FTP_PASSWORD");

                // Binary mode keeps the JPEG bytes unchanged in transfer.
                ftp.bin();// Use Binary mode as we are transfering only binary files.

                ftp.cwd("Category");
                String path = "/Category/" +Category_CODE;

                ftp.cwd("/Category/" + Category_CODE + "/");


                if (!CategoryImagePath.equals("")) {
                    try {
                        File file = new File(CategoryImagePath);
                        String ParentPath = file.getParent();
                        String fileNameorg = file.getAbsolutePath();
                        // The local file is renamed to <id>.<extension> in the same folder before
                        // storing, so with id 42 the server receives 42.jpg. The rename's boolean
                        // result is not checked, and stor then reads dest as it stands.
                        fileNameorg = fileNameorg.substring(fileNameorg.lastIndexOf("/") + 1);
                        String orgG = file.getAbsolutePath();
                        orgG = orgG.substring(orgG.lastIndexOf(".") + 1);
                        File sd = new File(ParentPath, fileNameorg);
                        File dest = new File(ParentPath, Category_CODE + "." + orgG);
                        sd.renameTo(dest);
                        dest.length();

                        String filePath = dest.getAbsolutePath();
                        ftp.stor(new File(filePath));

                        filePath = dest.getAbsolutePath();

                    } catch (Exception e) {

                        uploadFailed = true;
                        Log.e("uploading Image file ", "" + e);
                    }

                }

                // Any exception in this session, including from connect or cwd, is caught below
                // and marks the upload as failed.
                ftp.disconnect();

            } catch (Exception e) {
                uploadFailed = true;
                Log.d("uploading file", "" + e);
            }
            return null;
        }

        /**
         * Both outcomes close the activity from the dialog, because the category record already
         * exists on the server even when only the image failed.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mdialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Create_Category_Admin.this, R.style.MyAlertDialogStyle);
            builder.setTitle(uploadFailed ? "Caution!" : "Success");
            builder.setMessage(uploadFailed ? "Category saved, but image upload failed!" : "Category upload Complete.");
            builder.setNegativeButton(uploadFailed ? "OK" : "Thank You", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.create().show();
        }
    }
}
