package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Adds several products to the upload cart at once: one tbl_products row per picked image, each
 * with its own name, all sharing the category, brand, colour, price, discount and availability.
 */
public class Activity_Add_MultipleProduct_ToCart extends AppCompatActivity {
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private static final int PICK_CATEGORY = 3;

    private String SHOP_ID = "";

    private TextView textView_Category, txt_noimages;
    private Spinner spinner_brand, spinner_color;
    private EditText input_price, input_discount;
    private RadioGroup radioGroup_availability;
    private LinearLayout layout_products;
    private Button button_addimages, button_addtocart, button_addBrand, button_addColor;

    private ArrayList<String> list_BrandId = new ArrayList<>();
    private ArrayList<String> list_BrandName = new ArrayList<>();
    private ArrayList<String> list_ColorId = new ArrayList<>();
    private ArrayList<String> list_ColorName = new ArrayList<>();
    private ArrayAdapter<String> brandAdapter, colorAdapter;
    private String SelectedBrandId = "";
    private String SelectedColorId = "";

    private String Category_Id = "";
    private String Category_Name = "";

    // Private copies of the picked images, one per product, and the name field of each row
    private ArrayList<String> list_ImagePath = new ArrayList<>();
    private ArrayList<EditText> list_NameInput = new ArrayList<>();
    private String cameraPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_multiple_product);
        SHOP_ID = getIntent().getStringExtra("SHOP_ID");

        textView_Category = (TextView) findViewById(R.id.textView_Category);
        txt_noimages = (TextView) findViewById(R.id.txt_noimages);
        spinner_brand = (Spinner) findViewById(R.id.spinner_brand);
        spinner_color = (Spinner) findViewById(R.id.spinner_color);
        input_price = (EditText) findViewById(R.id.input_price);
        input_discount = (EditText) findViewById(R.id.input_discount);
        radioGroup_availability = (RadioGroup) findViewById(R.id.radioGroup_availability);
        layout_products = (LinearLayout) findViewById(R.id.layout_products);
        button_addimages = (Button) findViewById(R.id.button_addimages);
        button_addtocart = (Button) findViewById(R.id.button_addtocart);
        button_addBrand = (Button) findViewById(R.id.button_addBrand);
        button_addColor = (Button) findViewById(R.id.button_addColor);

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

        textView_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Add_MultipleProduct_ToCart.this, New_Product_Category.class);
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
        button_addimages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImageChoiceDialog();
            }
        });
        button_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveToCart();
            }
        });

        getSupportActionBar().setTitle("Add Products");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        new RetriveBrandList().execute();
        new RetriveColorList().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    //******************** one tbl_products row per picked image ***************
    private void SaveToCart() {
        String brandId = list_BrandId.get(spinner_brand.getSelectedItemPosition());
        String colorId = list_ColorId.get(spinner_color.getSelectedItemPosition());
        String price = input_price.getText().toString().trim();
        String discount = input_discount.getText().toString().trim();
        if (discount.equals("")) {
            discount = "0";
        }
        String status = "1";
        int checked = radioGroup_availability.getCheckedRadioButtonId();
        if (checked == R.id.radio_onorder) {
            status = "2";
        } else if (checked == R.id.radio_outofstock) {
            status = "3";
        }

        if (list_ImagePath.size() == 0) {
            Toast.makeText(this, "Please add the product images", Toast.LENGTH_LONG).show();
            return;
        }
        if (Category_Id.equals("")) {
            Toast.makeText(this, "Please select a category", Toast.LENGTH_LONG).show();
            return;
        }
        if (brandId.equals("")) {
            Toast.makeText(this, "Please select a brand", Toast.LENGTH_LONG).show();
            return;
        }
        if (colorId.equals("")) {
            Toast.makeText(this, "Please select a colour", Toast.LENGTH_LONG).show();
            return;
        }
        if (price.equals("")) {
            input_price.setError("Enter Price");
            input_price.requestFocus();
            return;
        }
        for (int i = 0; i < list_NameInput.size(); i++) {
            if (list_NameInput.get(i).getText().toString().trim().equals("")) {
                list_NameInput.get(i).setError("Enter Product Name");
                list_NameInput.get(i).requestFocus();
                return;
            }
        }

        String retailerId = new GetUserRetailerInfo(Activity_Add_MultipleProduct_ToCart.this).getUser_ID();
        SQLiteDatabase db = new Open_Helper(Activity_Add_MultipleProduct_ToCart.this).getWritableDatabase();
        int count = 0;
        for (int i = 0; i < list_ImagePath.size(); i++) {
            String imagePath = list_ImagePath.get(i);
            String ext = FilenameUtils.getExtension(imagePath);
            // The thumbnail is a second copy beside the image: the upload renames and deletes both
            File thumb = new File(new File(imagePath).getParent(), "thumb." + ext);
            try {
                FileUtils.copyFile(new File(imagePath), thumb);
            } catch (Exception e) {
                Log.e("copy thumbnail", "" + e);
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("mFlag", "1");
            values.put("mProduct_Id", "");
            values.put("mShop_Id", SHOP_ID);
            values.put("mretailer_Id", retailerId);
            values.put("mProduct_Name", list_NameInput.get(i).getText().toString().trim());
            values.put("mProduct_Description", "");
            values.put("mProductBrand_Id", brandId);
            values.put("mProduct_Category_Id", Category_Id);
            values.put("mProduct_Category_Name", Category_Name);
            values.put("mProduct_ColorId", colorId);
            values.put("mProduct_Prize", price);
            values.put("mProduct_Discount", discount);
            values.put("mNewArrival_Ind", "0");
            values.put("mProduct_Attributes", "");
            values.put("mmActive", "1");
            values.put("msCreteUpdateBy", retailerId);
            values.put("mProductCode", "");
            values.put("mThumbnail", "thumb_image." + ext);
            values.put("mPath_Thumbnail", thumb.getAbsolutePath());
            values.put("mProduct_Image1", "image1." + ext);
            values.put("mPath_Image1", imagePath);
            for (int j = 2; j <= 5; j++) {
                values.put("mProduct_Image" + j, "");
                values.put("mPath_Image" + j, "");
            }
            values.put("mItemAvilStatus", status);
            db.insert("tbl_products", null, values);
            count++;
        }
        db.close();
        Toast.makeText(this, count + " Products added to upload cart", Toast.LENGTH_LONG).show();
        finish();
    }

    private void AddProductRow(final String path) {
        final View row = LayoutInflater.from(this).inflate(R.layout.listitem_multiple_product, layout_products, false);
        ImageView imageView_product = (ImageView) row.findViewById(R.id.imageView_product);
        final EditText input_productName = (EditText) row.findViewById(R.id.input_productName);
        TextView img_remove = (TextView) row.findViewById(R.id.img_remove);
        Picasso.with(this).load(new File(path)).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageView_product);
        img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = list_ImagePath.indexOf(path);
                list_ImagePath.remove(index);
                list_NameInput.remove(index);
                layout_products.removeView(row);
                new File(path).delete();
                txt_noimages.setVisibility(list_ImagePath.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        list_ImagePath.add(path);
        list_NameInput.add(input_productName);
        layout_products.addView(row);
        txt_noimages.setVisibility(View.GONE);
    }

    //******************** pictures: camera or gallery, kept as private copies ***************
    private void ShowImageChoiceDialog() {
        LayoutInflater li = LayoutInflater.from(Activity_Add_MultipleProduct_ToCart.this);
        View dialogview = li.inflate(R.layout.image_choice_dailog, null);

        final AlertDialog.Builder alertbblr = new AlertDialog.Builder(Activity_Add_MultipleProduct_ToCart.this, R.style.MyAlertDialogStyle);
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
            File file = new File(RetailerNewProduct.NewImageFolder(this), "camera.jpg");
            cameraPath = file.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(Activity_Add_MultipleProduct_ToCart.this, "com.syvenix.ushop.provider", file);
            if (intent.resolveActivity(getPackageManager()) != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, PICK_FROM_CAMERA);
            } else {
                Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            }
        } else {
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Images"), PICK_FROM_FILE);
        }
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
        } else if (requestCode == PICK_FROM_CAMERA) {
            if (new File(cameraPath).length() > 0) {
                AddProductRow(cameraPath);
            } else {
                Toast.makeText(this, "Error To capture image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PICK_FROM_FILE) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size(); i++) {
                String path = RetailerNewProduct.CopyToPrivate(this, uris.get(i));
                if (!path.equals("")) {
                    AddProductRow(path);
                } else {
                    Toast.makeText(this, "Error To pick image", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //******************** brand and colour ***************
    private void ShowNewNameDialog(final String what) {
        final EditText editText = new EditText(Activity_Add_MultipleProduct_ToCart.this);
        editText.setHint(what + " Name");
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Add_MultipleProduct_ToCart.this, R.style.MyAlertDialogStyle);
        builder.setTitle("New " + what);
        builder.setView(editText);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String name = editText.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(Activity_Add_MultipleProduct_ToCart.this, "Please enter the " + what + " Name", Toast.LENGTH_LONG).show();
                } else {
                    new SaveName(what, name).execute();
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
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
            if (list_BrandId.indexOf(SelectedBrandId) > 0) {
                spinner_brand.setSelection(list_BrandId.indexOf(SelectedBrandId));
            }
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
            if (list_ColorId.indexOf(SelectedColorId) > 0) {
                spinner_color.setSelection(list_ColorId.indexOf(SelectedColorId));
            }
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
            userId = new GetUserRetailerInfo(Activity_Add_MultipleProduct_ToCart.this).getUser_ID();
            dialog = new ProgressDialog(Activity_Add_MultipleProduct_ToCart.this);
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
                Toast.makeText(Activity_Add_MultipleProduct_ToCart.this, what + " Saved", Toast.LENGTH_SHORT).show();
                if (what.equals("Brand")) {
                    SelectedBrandId = result;
                    new RetriveBrandList().execute();
                } else {
                    SelectedColorId = result;
                    new RetriveColorList().execute();
                }
            } else {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Activity_Add_MultipleProduct_ToCart.this, R.style.MyAlertDialogStyle);
                alertBuilder.setTitle("Caution!");
                alertBuilder.setMessage(result);
                alertBuilder.setPositiveButton("OK", null);
                alertBuilder.show();
            }
        }
    }
}
