package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.syvenix.ushop.Bean.Attributes;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.jibble.simpleftp.SimpleFTP;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One product's form. Mode "A" adds a tbl_products row for the upload cart, "U" edits such a row
 * (extra "mID"), "E" edits a product on the server (extras "SHOP_ID", "pro_id") and "P" lets the
 * admin approve or reject it.
 */
public class RetailerNewProduct extends AppCompatActivity {
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private static final int PICK_CATEGORY = 3;

    private String mode = "";
    private String SHOP_ID = "";
    private String pro_id = "";
    private String mID = "";

    private EditText input_productName, input_description, input_price, input_discount;
    private TextView textView_Category, txt_attribute_lbl;
    private Spinner spinner_brand, spinner_color;
    private CheckBox chk_newarrival;
    private RadioGroup radioGroup_availability;
    private LinearLayout layout_attributes, layout_approval;
    private Button button_save, button_approve, button_reject, button_addBrand, button_addColor;
    // Slot 0 is the thumbnail, slots 1 to 5 the product images.
    private ImageView[] imageViews = new ImageView[6];

    private ArrayList<String> list_BrandId = new ArrayList<>();
    private ArrayList<String> list_BrandName = new ArrayList<>();
    private ArrayList<String> list_ColorId = new ArrayList<>();
    private ArrayList<String> list_ColorName = new ArrayList<>();
    private ArrayAdapter<String> brandAdapter, colorAdapter;
    private String SelectedBrandId = "";
    private String SelectedColorId = "";

    private ArrayList<Attributes> list_Attributes = new ArrayList<>();
    private ArrayList<CheckBox> list_AttributeCheck = new ArrayList<>();

    private String Category_Id = "";
    private String Category_Name = "";
    // Comma list of the ticked Attribute_Id values, e.g. "3,7"
    private String mProduct_Attributes = "";
    private String Product_Code = "";
    private String Active = "1";

    // Per slot: the private copy on this device ("" if none), the file name sent to the server
    // (imageN.<ext> / thumb_image.<ext>, "" if none) and whether it was picked or removed here.
    private String[] imagePaths = {"", "", "", "", "", ""};
    private String[] imageNames = {"", "", "", "", "", ""};
    private String[] origPaths = {"", "", "", "", "", ""};
    private boolean[] imageChanged = new boolean[6];
    private int pickSlot = 0;
    private String cameraPath = "";
    private static int imageCounter = 0;

    // Form values read on the UI thread before a save task runs
    private String sName = "", sDescription = "", sBrandId = "", sColorId = "", sPrice = "",
            sDiscount = "", sNewArrival = "0", sStatus = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_new_product);
        mode = getIntent().getStringExtra("mode");
        SHOP_ID = getIntent().getStringExtra("SHOP_ID");
        pro_id = getIntent().getStringExtra("pro_id");
        mID = getIntent().getStringExtra("mID");

        input_productName = (EditText) findViewById(R.id.input_productName);
        input_description = (EditText) findViewById(R.id.input_description);
        input_price = (EditText) findViewById(R.id.input_price);
        input_discount = (EditText) findViewById(R.id.input_discount);
        textView_Category = (TextView) findViewById(R.id.textView_Category);
        txt_attribute_lbl = (TextView) findViewById(R.id.txt_attribute_lbl);
        spinner_brand = (Spinner) findViewById(R.id.spinner_brand);
        spinner_color = (Spinner) findViewById(R.id.spinner_color);
        chk_newarrival = (CheckBox) findViewById(R.id.chk_newarrival);
        radioGroup_availability = (RadioGroup) findViewById(R.id.radioGroup_availability);
        layout_attributes = (LinearLayout) findViewById(R.id.layout_attributes);
        layout_approval = (LinearLayout) findViewById(R.id.layout_approval);
        button_save = (Button) findViewById(R.id.button_save);
        button_approve = (Button) findViewById(R.id.button_approve);
        button_reject = (Button) findViewById(R.id.button_reject);
        button_addBrand = (Button) findViewById(R.id.button_addBrand);
        button_addColor = (Button) findViewById(R.id.button_addColor);
        imageViews[0] = (ImageView) findViewById(R.id.imageView_thumb);
        imageViews[1] = (ImageView) findViewById(R.id.imageView1);
        imageViews[2] = (ImageView) findViewById(R.id.imageView2);
        imageViews[3] = (ImageView) findViewById(R.id.imageView3);
        imageViews[4] = (ImageView) findViewById(R.id.imageView4);
        imageViews[5] = (ImageView) findViewById(R.id.imageView5);

        list_BrandId.add("");
        list_BrandName.add("Select Brand");
        brandAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_BrandName);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_brand.setAdapter(brandAdapter);
        list_ColorId.add("");
        list_ColorName.add("Select Colour");
        colorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_ColorName);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_color.setAdapter(colorAdapter);

        for (int i = 0; i < imageViews.length; i++) {
            final int slot = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSlot = slot;
                    ShowImageChoiceDialog();
                }
            });
            imageViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    imagePaths[slot] = "";
                    imageNames[slot] = "";
                    imageChanged[slot] = true;
                    imageViews[slot].setImageResource(R.drawable.youshop_gray_128);
                    return true;
                }
            });
        }

        textView_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RetailerNewProduct.this, New_Product_Category.class);
                startActivityForResult(intent, PICK_CATEGORY);
            }
        });
        button_addBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNewNameDialog("Brand");
            }
        });
        button_addColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNewNameDialog("Colour");
            }
        });
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckForm()) {
                    return;
                }
                if (mode.equalsIgnoreCase("E")) {
                    new UploadProduct("", "").execute();
                } else {
                    SaveToCart();
                }
            }
        });
        button_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckForm()) {
                    new UploadProduct("1", "0").execute();
                }
            }
        });
        button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadForm();
                new UploadProduct("0", "1").execute();
            }
        });

        if (mode.equalsIgnoreCase("P")) {
            button_save.setVisibility(View.GONE);
            layout_approval.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Product Approval");
        } else if (mode.equalsIgnoreCase("A")) {
            getSupportActionBar().setTitle("New Product");
        } else {
            getSupportActionBar().setTitle("Edit Product");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        new RetriveBrandList().execute();
        new RetriveColorList().execute();
        if (mode.equalsIgnoreCase("U")) {
            LoadLocalProduct();
        } else if (mode.equalsIgnoreCase("E") || mode.equalsIgnoreCase("P")) {
            new RetriveProduct().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    //******************** the queued row (mode "U") ***************
    private void LoadLocalProduct() {
        SQLiteDatabase db = new Open_Helper(RetailerNewProduct.this).getWritableDatabase();
        Cursor cursor = db.query("tbl_products", null, "id=?", new String[]{mID}, null, null, null);
        if (cursor.moveToFirst()) {
            SHOP_ID = cursor.getString(cursor.getColumnIndex("mShop_Id"));
            input_productName.setText(cursor.getString(cursor.getColumnIndex("mProduct_Name")));
            input_description.setText(cursor.getString(cursor.getColumnIndex("mProduct_Description")));
            SelectedBrandId = cursor.getString(cursor.getColumnIndex("mProductBrand_Id"));
            SelectedColorId = cursor.getString(cursor.getColumnIndex("mProduct_ColorId"));
            Category_Id = cursor.getString(cursor.getColumnIndex("mProduct_Category_Id"));
            Category_Name = cursor.getString(cursor.getColumnIndex("mProduct_Category_Name"));
            input_price.setText(cursor.getString(cursor.getColumnIndex("mProduct_Prize")));
            input_discount.setText(cursor.getString(cursor.getColumnIndex("mProduct_Discount")));
            chk_newarrival.setChecked(cursor.getString(cursor.getColumnIndex("mNewArrival_Ind")).equals("1"));
            mProduct_Attributes = cursor.getString(cursor.getColumnIndex("mProduct_Attributes"));
            Active = cursor.getString(cursor.getColumnIndex("mmActive"));
            SetStatus(cursor.getString(cursor.getColumnIndex("mItemAvilStatus")));
            imagePaths[0] = cursor.getString(cursor.getColumnIndex("mPath_Thumbnail"));
            imageNames[0] = cursor.getString(cursor.getColumnIndex("mThumbnail"));
            for (int i = 1; i <= 5; i++) {
                imagePaths[i] = cursor.getString(cursor.getColumnIndex("mPath_Image" + i));
                imageNames[i] = cursor.getString(cursor.getColumnIndex("mProduct_Image" + i));
            }
            cursor.close();
            db.close();
            textView_Category.setText(Category_Name);
            for (int i = 0; i < imagePaths.length; i++) {
                origPaths[i] = imagePaths[i];
                if (!imagePaths[i].equals("")) {
                    Picasso.with(RetailerNewProduct.this).load(new File(imagePaths[i])).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageViews[i]);
                }
            }
            if (!Category_Id.equals("")) {
                new RetriveAttributes().execute();
            }
        } else {
            cursor.close();
            db.close();
            Toast.makeText(RetailerNewProduct.this, "Product not found in cart", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void SetStatus(String status) {
        if (status.equals("2")) {
            radioGroup_availability.check(R.id.radio_onorder);
        } else if (status.equals("3")) {
            radioGroup_availability.check(R.id.radio_outofstock);
        } else {
            radioGroup_availability.check(R.id.radio_instore);
        }
    }

    private void ReadForm() {
        sName = input_productName.getText().toString().trim();
        sDescription = input_description.getText().toString().trim();
        sBrandId = list_BrandId.get(spinner_brand.getSelectedItemPosition());
        sColorId = list_ColorId.get(spinner_color.getSelectedItemPosition());
        sPrice = input_price.getText().toString().trim();
        sDiscount = input_discount.getText().toString().trim();
        if (sDiscount.equals("")) {
            sDiscount = "0";
        }
        sNewArrival = chk_newarrival.isChecked() ? "1" : "0";
        int checked = radioGroup_availability.getCheckedRadioButtonId();
        if (checked == R.id.radio_onorder) {
            sStatus = "2";
        } else if (checked == R.id.radio_outofstock) {
            sStatus = "3";
        } else {
            sStatus = "1";
        }
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < list_AttributeCheck.size(); i++) {
            if (list_AttributeCheck.get(i).isChecked()) {
                if (attributes.length() > 0) {
                    attributes.append(",");
                }
                attributes.append(list_Attributes.get(i).getAttribute_Id());
            }
        }
        mProduct_Attributes = attributes.toString();
    }

    private boolean CheckForm() {
        ReadForm();
        if (sName.equals("")) {
            input_productName.setError("Enter Product Name");
            input_productName.requestFocus();
            return false;
        }
        if (Category_Id.equals("")) {
            Toast.makeText(RetailerNewProduct.this, "Please select a category", Toast.LENGTH_LONG).show();
            return false;
        }
        if (sBrandId.equals("")) {
            Toast.makeText(RetailerNewProduct.this, "Please select a brand", Toast.LENGTH_LONG).show();
            return false;
        }
        if (sColorId.equals("")) {
            Toast.makeText(RetailerNewProduct.this, "Please select a colour", Toast.LENGTH_LONG).show();
            return false;
        }
        if (sPrice.equals("")) {
            input_price.setError("Enter Price");
            input_price.requestFocus();
            return false;
        }
        if (imageNames[0].equals("")) {
            Toast.makeText(RetailerNewProduct.this, "Please pick a thumbnail image", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    //******************** modes "A" and "U": the upload cart row ***************
    private void SaveToCart() {
        String retailerId = new GetUserRetailerInfo(RetailerNewProduct.this).getUser_ID();
        ContentValues values = new ContentValues();
        values.put("mFlag", "1");
        values.put("mProduct_Id", "");
        values.put("mShop_Id", SHOP_ID);
        values.put("mretailer_Id", retailerId);
        values.put("mProduct_Name", sName);
        values.put("mProduct_Description", sDescription);
        values.put("mProductBrand_Id", sBrandId);
        values.put("mProduct_Category_Id", Category_Id);
        values.put("mProduct_Category_Name", Category_Name);
        values.put("mProduct_ColorId", sColorId);
        values.put("mProduct_Prize", sPrice);
        values.put("mProduct_Discount", sDiscount);
        values.put("mNewArrival_Ind", sNewArrival);
        values.put("mProduct_Attributes", mProduct_Attributes);
        values.put("mmActive", Active);
        values.put("msCreteUpdateBy", retailerId);
        values.put("mProductCode", "");
        values.put("mThumbnail", imageNames[0]);
        values.put("mPath_Thumbnail", imagePaths[0]);
        for (int i = 1; i <= 5; i++) {
            values.put("mProduct_Image" + i, imageNames[i]);
            values.put("mPath_Image" + i, imagePaths[i]);
        }
        values.put("mItemAvilStatus", sStatus);

        SQLiteDatabase db = new Open_Helper(RetailerNewProduct.this).getWritableDatabase();
        if (mode.equalsIgnoreCase("U")) {
            db.update("tbl_products", values, "id=?", new String[]{mID});
            // The copies this row no longer uses
            for (int i = 0; i < origPaths.length; i++) {
                if (!origPaths[i].equals("") && !origPaths[i].equals(imagePaths[i])) {
                    new File(origPaths[i]).delete();
                }
            }
            Toast.makeText(RetailerNewProduct.this, "Product updated in upload cart", Toast.LENGTH_LONG).show();
        } else {
            db.insert("tbl_products", null, values);
            Toast.makeText(RetailerNewProduct.this, "Product added to upload cart", Toast.LENGTH_LONG).show();
        }
        db.close();
        finish();
    }

    //******************** pictures: camera or gallery, kept as private copies ***************
    private void ShowImageChoiceDialog() {
        LayoutInflater li = LayoutInflater.from(RetailerNewProduct.this);
        View dialogview = li.inflate(R.layout.image_choice_dailog, null);

        final AlertDialog.Builder alertbblr = new AlertDialog.Builder(RetailerNewProduct.this, R.style.MyAlertDialogStyle);
        alertbblr.setView(dialogview);
        alertbblr.setCancelable(true);
        final AlertDialog ad = alertbblr.show();

        View button_camera = (View) dialogview.findViewById(R.id.button_camera);
        button_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageIntent(0);
                ad.dismiss();
            }
        });
        View button_gallary = (View) dialogview.findViewById(R.id.button_gallary);
        button_gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageIntent(1);
                ad.dismiss();
            }
        });
    }

    private void ImageIntent(int i) {
        if (i == 0) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(NewImageFolder(RetailerNewProduct.this), "camera.jpg");
            cameraPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(RetailerNewProduct.this, "com.syvenix.ushop.provider", file);
            if (intent.resolveActivity(getPackageManager()) != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, PICK_FROM_CAMERA);
            } else {
                Toast.makeText(RetailerNewProduct.this, "No camera app found", Toast.LENGTH_SHORT).show();
            }
        } else {
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), PICK_FROM_FILE);
        }
    }

    // A folder of its own for each picture, because the upload renames the file in place to
    // imageN.<ext> or thumb_image.<ext>. Also used by Activity_Add_MultipleProduct_ToCart.
    static File NewImageFolder(Context context) {
        imageCounter++;
        File folder = new File(context.getFilesDir(), "product_images/" + System.currentTimeMillis() + "_" + imageCounter);
        folder.mkdirs();
        return folder;
    }

    // Copies a picked picture into a new private folder; "" if it cannot be read
    static String CopyToPrivate(Context context, Uri uri) {
        try {
            String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            if (ext == null || ext.equals("")) {
                ext = FilenameUtils.getExtension(uri.getPath());
            }
            if (ext == null || ext.equals("")) {
                ext = "jpg";
            }
            File file = new File(NewImageFolder(context), "picked." + ext);
            FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("copy image", "" + e);
            return "";
        }
    }

    private void SetImage(int slot, String path) {
        imagePaths[slot] = path;
        imageChanged[slot] = true;
        imageNames[slot] = (slot == 0 ? "thumb_image" : "image" + slot) + "." + FilenameUtils.getExtension(path);
        Picasso.with(RetailerNewProduct.this).load(new File(path)).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageViews[slot]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_CATEGORY) {
            Category_Id = data.getStringExtra("CODE");
            String text = data.getStringExtra("SelctionText");
            Category_Name = text.substring(text.lastIndexOf(" > ") < 0 ? 0 : text.lastIndexOf(" > ") + 3);
            textView_Category.setText(text);
            mProduct_Attributes = "";
            new RetriveAttributes().execute();
        } else if (requestCode == PICK_FROM_CAMERA) {
            if (new File(cameraPath).length() > 0) {
                SetImage(pickSlot, cameraPath);
            } else {
                Toast.makeText(RetailerNewProduct.this, "Error To capture image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PICK_FROM_FILE) {
            String path = data.getData() == null ? "" : CopyToPrivate(RetailerNewProduct.this, data.getData());
            if (!path.equals("")) {
                SetImage(pickSlot, path);
            } else {
                Toast.makeText(RetailerNewProduct.this, "Error To pick image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //******************** brand and colour ***************
    private String GetUserId() {
        if (mode.equalsIgnoreCase("P")) {
            return new GetUserAdminInfo(RetailerNewProduct.this).getUser_ID();
        }
        return new GetUserRetailerInfo(RetailerNewProduct.this).getUser_ID();
    }

    private void ShowNewNameDialog(final String what) {
        final EditText editText = new EditText(RetailerNewProduct.this);
        editText.setHint(what + " Name");
        AlertDialog.Builder builder = new AlertDialog.Builder(RetailerNewProduct.this, R.style.MyAlertDialogStyle);
        builder.setTitle("New " + what);
        builder.setView(editText);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String name = editText.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(RetailerNewProduct.this, "Please enter the " + what + " Name", Toast.LENGTH_LONG).show();
                } else {
                    new SaveName(what, name).execute();
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private void SelectBrand() {
        int index = list_BrandId.indexOf(SelectedBrandId);
        if (index > 0) {
            spinner_brand.setSelection(index);
        }
    }

    private void SelectColor() {
        int index = list_ColorId.indexOf(SelectedColorId);
        if (index > 0) {
            spinner_color.setSelection(index);
        }
    }

    private class RetriveBrandList extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveBrandList");
            return String.valueOf(parser.RetriveBrandList("1", ""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jArray = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                list_BrandId.subList(1, list_BrandId.size()).clear();
                list_BrandName.subList(1, list_BrandName.size()).clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    String brand_Name = obj.getString("Brand_Name");
                    if (!brand_Name.equalsIgnoreCase("")) {
                        list_BrandName.add(brand_Name);
                        list_BrandId.add(obj.getString("Brand_Id"));
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveBrandList", "" + e);
            }
            brandAdapter.notifyDataSetChanged();
            SelectBrand();
        }
    }

    private class RetriveColorList extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveColorList");
            return String.valueOf(parser.RetriveColorList("1", ""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jArray = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                list_ColorId.subList(1, list_ColorId.size()).clear();
                list_ColorName.subList(1, list_ColorName.size()).clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    String color_Name = obj.getString("Color_Name");
                    if (!color_Name.equalsIgnoreCase("")) {
                        list_ColorName.add(color_Name);
                        list_ColorId.add(obj.getString("Color_Id"));
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveColorList", "" + e);
            }
            colorAdapter.notifyDataSetChanged();
            SelectColor();
        }
    }

    // BrandSave or ColorSave with Flag "1" (new); the reply is the new id
    private class SaveName extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String what;
        private String name;
        private String userId;

        SaveName(String what, String name) {
            this.what = what;
            this.name = name;
        }

        @Override
        protected void onPreExecute() {
            userId = GetUserId();
            dialog = new ProgressDialog(RetailerNewProduct.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (what.equals("Brand")) {
                return String.valueOf(new UshopParser("BrandSave").BrandSave("1", "", name, "1", userId));
            }
            return String.valueOf(new UshopParser("ColorSave").ColorSave("1", "", name, "1", userId));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result.matches("[0-9]+")) {
                Toast.makeText(RetailerNewProduct.this, what + " Saved", Toast.LENGTH_SHORT).show();
                if (what.equals("Brand")) {
                    SelectedBrandId = result;
                    new RetriveBrandList().execute();
                } else {
                    SelectedColorId = result;
                    new RetriveColorList().execute();
                }
            } else {
                ShowMessage("Caution!", result, false);
            }
        }
    }

    //******************** attributes of the category ***************
    private class RetriveAttributes extends AsyncTask<String, Integer, String> {
        private ArrayList<Attributes> attributes = new ArrayList<>();
        private ArrayList<String> setNames = new ArrayList<>();
        private String catId;

        @Override
        protected void onPreExecute() {
            catId = Category_Id;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String sets = String.valueOf(new UshopParser("RetriveAttributeSetList").RetriveAttributeSetList("1", catId));
                JSONArray setArray = new JSONObject(sets).getJSONArray("Table");
                for (int i = 0; i < setArray.length(); i++) {
                    JSONObject set = setArray.getJSONObject(i);
                    String setId = set.getString("AttributeSet_Id");
                    String setName = set.getString("AttributeSet_Name");
                    String list = String.valueOf(new UshopParser("RetriveAttributeList").RetriveAttributeList("1", setId, ""));
                    JSONArray attrArray = new JSONObject(list).getJSONArray("Table");
                    for (int j = 0; j < attrArray.length(); j++) {
                        JSONObject attr = attrArray.getJSONObject(j);
                        Attributes attribute = new Attributes();
                        attribute.setAttribute_Id(attr.getString("Attribute_Id"));
                        attribute.setAttributeSet_Id(setId);
                        attribute.setAttribute_Name(attr.getString("Attribute_Name"));
                        attributes.add(attribute);
                        setNames.add(setName);
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveAttributes", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!catId.equals(Category_Id)) {
                return;
            }
            list_Attributes = attributes;
            list_AttributeCheck.clear();
            layout_attributes.removeAllViews();
            ArrayList<String> ticked = new ArrayList<>(Arrays.asList(mProduct_Attributes.split(",")));
            LayoutInflater inflater = LayoutInflater.from(RetailerNewProduct.this);
            for (int i = 0; i < attributes.size(); i++) {
                View row = inflater.inflate(R.layout.listitem_product_attribute, layout_attributes, false);
                TextView textView_AttributeSet = (TextView) row.findViewById(R.id.textView_AttributeSet);
                CheckBox chk_attribute = (CheckBox) row.findViewById(R.id.chk_attribute);
                textView_AttributeSet.setText(setNames.get(i));
                chk_attribute.setText(attributes.get(i).getAttribute_Name());
                chk_attribute.setChecked(ticked.contains(attributes.get(i).getAttribute_Id()));
                list_AttributeCheck.add(chk_attribute);
                layout_attributes.addView(row);
            }
            txt_attribute_lbl.setVisibility(attributes.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    //******************** modes "E" and "P": the product on the server ***************
    private class RetriveProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String attributes = "";

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(RetailerNewProduct.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String city = new GetUserInfo(getApplicationContext()).getBasedcity();
            String product = String.valueOf(new UshopParser("RetriveProductList").RetriveProductList("1", pro_id, SHOP_ID, "", city));
            attributes = String.valueOf(new UshopParser("RetriveProductAttributes").RetriveProductAttributes(pro_id));
            return product;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                JSONArray jArray = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                if (jArray.length() == 0) {
                    Toast.makeText(RetailerNewProduct.this, "No Product Details Found", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                JSONObject obj = jArray.getJSONObject(0);
                input_productName.setText(obj.getString("Product_Name"));
                input_description.setText(obj.getString("Product_Description"));
                SelectedBrandId = obj.getString("ProductBrand_Id");
                SelectedColorId = obj.getString("Product_ColorId");
                Category_Id = obj.getString("Product_Category_Id");
                Category_Name = obj.getString("Category_Name");
                input_price.setText(obj.getString("Product_Prize"));
                // "10.0" from the server; the form takes whole numbers
                String discount = obj.getString("Product_Discount");
                input_discount.setText(discount.contains(".") ? discount.substring(0, discount.indexOf(".")) : discount);
                chk_newarrival.setChecked(obj.getString("NewArrival_Ind").equals("1"));
                Active = obj.getString("Active");
                Product_Code = obj.getString("Product_Code");
                SetStatus(obj.getString("ItemAvilStatus"));
                textView_Category.setText(Category_Name);
                SelectBrand();
                SelectColor();
                for (int i = 0; i <= 5; i++) {
                    String url = obj.getString(i == 0 ? "Image_Path" : "Image" + i);
                    if (!url.equals("") && !url.equalsIgnoreCase("null")) {
                        imageNames[i] = url.substring(url.lastIndexOf("/") + 1);
                        Picasso.with(getApplicationContext()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageViews[i]);
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveProduct", "" + e);
            }
            try {
                JSONArray aArray = new JSONObject(attributes).getJSONArray("Table");
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < aArray.length(); i++) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(aArray.getJSONObject(i).getString("Attribute_Id"));
                }
                mProduct_Attributes = ids.toString();
            } catch (Exception e) {
                Log.e("RetriveProductAttributes", "" + e);
            }
            if (!Category_Id.equals("")) {
                new RetriveAttributes().execute();
            }
        }
    }

    // Mode "E": changed images by FTP to /Product/<pro_id>/, then ProductSave with Flag "2" (edit).
    // Mode "P": the same, then SaveProductApproveReject with approve/reject "1"/"0" or "0"/"1".
    private class UploadProduct extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String approve;
        private String reject;

        UploadProduct(String approve, String reject) {
            this.approve = approve;
            this.reject = reject;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(RetailerNewProduct.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            boolean upload = false;
            for (int i = 0; i < imagePaths.length; i++) {
                if (imageChanged[i] && !imagePaths[i].equals("")) {
                    upload = true;
                }
            }
            if (upload) {
                FTPClient ftpClient = new FTPClient();
                try {
                    ftpClient.connect(Constant.ftp_host, Constant.ftp_port);
                    ftpClient.login(Constant.ftp_username, Constant.ftp_passward);
                    ftpClient.enterLocalPassiveMode();
                    ftpClient.makeDirectory("/Product/" + pro_id);
                    ftpClient.logout();
                    ftpClient.disconnect();
                } catch (Exception e) {
                    Log.e("creating folder", "" + e);
                }
                SimpleFTP ftp = new SimpleFTP();
                try {
                    ftp.connect(Constant.ftp_host, Constant.ftp_port, Constant.ftp_username, Constant.ftp_passward);
                    ftp.bin();
                    ftp.cwd("/Product/" + pro_id + "/");
                    for (int i = 0; i < imagePaths.length; i++) {
                        if (imageChanged[i] && !imagePaths[i].equals("")) {
                            File file = new File(imagePaths[i]);
                            File toFile = new File(file.getParent(), imageNames[i]);
                            file.renameTo(toFile);
                            imagePaths[i] = toFile.getAbsolutePath();
                            ftp.stor(toFile);
                        }
                    }
                    ftp.disconnect();
                } catch (Exception e) {
                    Log.e("uploading file", "" + e);
                    return "Image upload failed: " + e.getMessage();
                }
            }

            Object obj;
            if (mode.equalsIgnoreCase("P")) {
                String adminId = new GetUserAdminInfo(getApplicationContext()).getUser_ID();
                obj = new UshopParser("SaveProductApproveReject").SaveProductApproveReject(SHOP_ID, pro_id, approve, reject, adminId,
                        "2", pro_id, SHOP_ID, "", sName, sDescription, sBrandId, Category_Id, sColorId, sPrice, sDiscount,
                        sNewArrival, mProduct_Attributes, Active, adminId, Product_Code,
                        imageNames[1], imageNames[2], imageNames[3], imageNames[4], imageNames[5], imageNames[0]);
            } else {
                String retailerId = new GetUserRetailerInfo(getApplicationContext()).getUser_ID();
                obj = new UshopParser("ProductSave").ProductSave("2", pro_id, SHOP_ID, retailerId, sName, sDescription,
                        sBrandId, Category_Id, sColorId, sPrice, sDiscount, sNewArrival, mProduct_Attributes, Active,
                        retailerId, Product_Code, imageNames[1], imageNames[2], imageNames[3], imageNames[4], imageNames[5],
                        imageNames[0], sStatus);
            }
            return String.valueOf(obj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result.matches("[0-9]+")) {
                // The uploaded copies are no longer needed
                for (int i = 0; i < imagePaths.length; i++) {
                    if (imageChanged[i] && !imagePaths[i].equals("")) {
                        new File(imagePaths[i]).delete();
                    }
                }
                String msg = "Product Successfully Updated";
                if (approve.equals("1")) {
                    msg = "Product Successfully Approved";
                } else if (reject.equals("1")) {
                    msg = "Product Successfully Rejected";
                }
                ShowMessage("Success", msg, true);
            } else {
                ShowMessage("Caution!", result, false);
            }
        }
    }

    private void ShowMessage(String title, String message, final boolean close) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(RetailerNewProduct.this, R.style.MyAlertDialogStyle);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (close) {
                    finish();
                }
            }
        });
        alertBuilder.show();
    }
}
