/*
 * A product form whose mode extra picks the flow. In mode "U" it loads a queued cart row from
 * SQLite; in modes "E" and "P" it fetches a server product and its attribute ids; either way it
 * then fills the form. Once a category is known, RetriveAttributes builds one checkbox per
 * attribute and ticks those listed in mProduct_Attributes. Picture slots hold private copies made
 * through ProductFormParts.ImagePicker: a tap picks into a slot and a long press clears it. Saving
 * calls CheckForm, which snapshots the fields through ReadForm, then either writes the cart row or
 * runs UploadProduct, which sends changed pictures by FTP before calling the save or approval
 * service.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
    private String mode = "";
    /**
     * In mode "U" this is replaced by the shop id stored in the cart row.
     */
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

    private ProductFormParts.NameList brands, colors;

    private ArrayList<Attributes> list_Attributes = new ArrayList<>();
    private ArrayList<CheckBox> list_AttributeCheck = new ArrayList<>();
    // True once the checkboxes of Category_Id are on screen
    private boolean attributesShown = false;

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
    private ProductFormParts.ImagePicker picker;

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

        // The admin flag is true only in mode "P", so a brand or colour added during approval is
        // saved under the admin user.
        brands = new ProductFormParts.NameList(this, "Brand", spinner_brand, button_addBrand, mode.equalsIgnoreCase("P"));
        colors = new ProductFormParts.NameList(this, "Colour", spinner_color, button_addColor, mode.equalsIgnoreCase("P"));
        // Single-pick gallery mode, because each slot holds one picture.
        picker = new ProductFormParts.ImagePicker(this, false);

        for (int i = 0; i < imageViews.length; i++) {
            final int slot = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSlot = slot;
                    picker.ShowImageChoiceDialog();
                }
            });
            imageViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Clearing marks the slot as changed but leaves the path empty, so
                    // UploadProduct uploads nothing for it and sends an empty name. In mode "U",
                    // SaveToCart deletes the old copy because it now differs from origPaths.
                    imagePaths[slot] = "";
                    imageNames[slot] = "";
                    imageChanged[slot] = true;
                    imageViews[slot].setImageResource(R.drawable.youshop_gray_128);
                    return true;
                }
            });
        }

        textView_Category.setOnClickListener(ProductFormParts.PickCategory(this));
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckForm()) {
                    return;
                }
                // Mode "E" saves straight to the server. Modes "A" and "U" only write the local
                // cart. In mode "P" this button is hidden.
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
                    // The two arguments are the approve and reject flags sent to
                    // SaveProductApproveReject.
                    new UploadProduct("1", "0").execute();
                }
            }
        });
        button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejection skips the checks, but ReadForm still has to run so that the s* values
                // sent are current.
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

        // The lists load at the same time as the product. Both RetriveList and RetriveProduct call
        // Select, so the stored brand and colour get selected whichever finishes last.
        brands.Load();
        colors.Load();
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
        // Every item counts as handled; only Up does anything.
        return true;
    }

    //******************** the queued row (mode "U") ***************
    private void LoadLocalProduct() {
        SQLiteDatabase db = new Open_Helper(RetailerNewProduct.this).getWritableDatabase();
        // The cart row is looked up by its id column, using the "mID" extra. A missing row shows a
        // toast and closes the form.
        Cursor cursor = db.query("tbl_products", null, "id=?", new String[]{mID}, null, null, null);
        if (cursor.moveToFirst()) {
            SHOP_ID = cursor.getString(cursor.getColumnIndex("mShop_Id"));
            input_productName.setText(cursor.getString(cursor.getColumnIndex("mProduct_Name")));
            input_description.setText(cursor.getString(cursor.getColumnIndex("mProduct_Description")));
            brands.selectedId = cursor.getString(cursor.getColumnIndex("mProductBrand_Id"));
            colors.selectedId = cursor.getString(cursor.getColumnIndex("mProduct_ColorId"));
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
            // origPaths keeps the loaded paths, so SaveToCart can delete copies that an edit
            // replaced or cleared.
            for (int i = 0; i < imagePaths.length; i++) {
                origPaths[i] = imagePaths[i];
                if (!imagePaths[i].equals("")) {
                    Picasso.with(RetailerNewProduct.this).load(new File(imagePaths[i])).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageViews[i]);
                }
            }
            // mProduct_Attributes is already loaded at this point, so the checkboxes come up
            // ticked.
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
        // The reverse of ProductFormParts.ReadStatus: "2" is on order, "3" is out of stock and
        // anything else is in store.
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
        sBrandId = brands.GetSelectedId();
        sColorId = colors.GetSelectedId();
        sPrice = input_price.getText().toString().trim();
        sDiscount = ProductFormParts.ReadDiscount(input_discount);
        sNewArrival = chk_newarrival.isChecked() ? "1" : "0";
        sStatus = ProductFormParts.ReadStatus(radioGroup_availability);
        // Until the checkboxes are on screen, mProduct_Attributes keeps its loaded value. A save
        // made before the list arrives therefore keeps the old attributes.
        if (!attributesShown) {
            return;
        }
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < list_AttributeCheck.size(); i++) {
            if (list_AttributeCheck.get(i).isChecked()) {
                if (attributes.length() > 0) {
                    attributes.append(",");
                }
                // list_AttributeCheck and list_Attributes share positions, as RetriveAttributes
                // fills them together. For example, ticking the 2nd and 4th of ids 3, 5, 7, 9
                // gives "5,9".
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
        if (!ProductFormParts.CheckChoices(RetailerNewProduct.this, Category_Id, sBrandId, sColorId, input_price)) {
            return false;
        }
        // The thumbnail is checked by name. In mode "E" the name comes from the server's
        // Product_Thumbnail, so an unchanged server thumbnail passes.
        if (imageNames[0].equals("")) {
            Toast.makeText(RetailerNewProduct.this, "Please pick a thumbnail image", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    //******************** modes "A" and "U": the upload cart row ***************
    private void SaveToCart() {
        String retailerId = new GetUserRetailerInfo(RetailerNewProduct.this).getUser_ID();
        ContentValues values = ProductFormParts.ProductRow(SHOP_ID, retailerId, sName, sDescription, sBrandId, Category_Id,
                Category_Name, sColorId, sPrice, sDiscount, sNewArrival, mProduct_Attributes, Active, imageNames, imagePaths, sStatus);

        SQLiteDatabase db = new Open_Helper(RetailerNewProduct.this).getWritableDatabase();
        if (mode.equalsIgnoreCase("U")) {
            // The row is replaced in place, keyed by the same id that LoadLocalProduct read.
            db.update("tbl_products", values, "id=?", new String[]{mID});
            // The copies this row no longer uses
            for (int i = 0; i < origPaths.length; i++) {
                // For example, if slot 2 held /x/picked.jpg and now holds /y/picked.png, the old
                // file is deleted. A cleared slot ("") also deletes its old copy.
                if (!origPaths[i].equals("") && !origPaths[i].equals(imagePaths[i])) {
                    new File(origPaths[i]).delete();
                }
            }
            Toast.makeText(RetailerNewProduct.this, "Product updated in upload cart", Toast.LENGTH_LONG).show();
        } else {
            // In mode "A" the picked copies stay on the device; the row points at them through its
            // mPath columns.
            db.insert("tbl_products", null, values);
            Toast.makeText(RetailerNewProduct.this, "Product added to upload cart", Toast.LENGTH_LONG).show();
        }
        db.close();
        finish();
    }

    //******************** pictures ***************
    private void SetImage(int slot, String path) {
        imagePaths[slot] = path;
        imageChanged[slot] = true;
        // The name the server will get. For example, slot 3 with .../picked.png becomes
        // "image3.png", and slot 0 with camera.jpg becomes "thumb_image.jpg". The file itself is
        // renamed only in UploadProduct.
        imageNames[slot] = (slot == 0 ? "thumb_image" : "image" + slot) + "." + FilenameUtils.getExtension(path);
        Picasso.with(RetailerNewProduct.this).load(new File(path)).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageViews[slot]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or category choice changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ProductFormParts.PICK_CATEGORY) {
            // New_Product_Category returns the id in "CODE" and the full path text, such as "A > B
            // > C", in "SelctionText".
            Category_Id = data.getStringExtra("CODE");
            String text = data.getStringExtra("SelctionText");
            Category_Name = ProductFormParts.CategoryName(text);
            textView_Category.setText(text);
            // The old ticks belong to the old category, so they are dropped before its attributes
            // load.
            mProduct_Attributes = "";
            new RetriveAttributes().execute();
        } else {
            // With single-pick mode there is at most one path, and it goes to the slot that was
            // tapped.
            for (String path : picker.Result(requestCode, data)) {
                SetImage(pickSlot, path);
            }
        }
    }

    //******************** attributes of the category ***************
    private class RetriveAttributes extends AsyncTask<String, Integer, String> {
        private ArrayList<Attributes> attributes = new ArrayList<>();
        private ArrayList<String> setNames = new ArrayList<>();
        private String catId;
        private boolean failed = false;

        @Override
        protected void onPreExecute() {
            // The category is copied on the UI thread so onPostExecute can tell whether the user
            // changed it meanwhile.
            catId = Category_Id;
            // While loading, ReadForm keeps mProduct_Attributes instead of reading checkboxes that
            // are about to be replaced.
            attributesShown = false;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // One request fetches the sets, then one more request runs per set, so N sets make
                // N + 1 calls.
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
                        // One set name per attribute, kept at the same position, so each row can
                        // show its set.
                        setNames.add(setName);
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveAttributes", "" + e);
                // Any failure drops the whole result, even attributes that were already read.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A newer task started for the current category will draw the list, so a stale result
            // is dropped.
            if (!catId.equals(Category_Id)) {
                return;
            }
            if (failed) {
                // attributesShown stays false, so the ticked ids in mProduct_Attributes are kept
                // for the save.
                Toast.makeText(RetailerNewProduct.this, "Could not load attributes", Toast.LENGTH_LONG).show();
                return;
            }
            list_Attributes = attributes;
            list_AttributeCheck.clear();
            layout_attributes.removeAllViews();
            // For example, "3,7" ticks the attributes with ids 3 and 7. An id is compared as a
            // whole string, so "3" does not match "13".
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
            // The heading shows only when the category has attributes.
            txt_attribute_lbl.setVisibility(attributes.size() == 0 ? View.GONE : View.VISIBLE);
            attributesShown = true;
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
            // The product is looked up by pro_id and SHOP_ID, together with the user's city.
            String product = String.valueOf(new UshopParser("RetriveProductList").RetriveProductList("1", pro_id, SHOP_ID, "", city));
            // This is fetched in the same background run and kept in a field for onPostExecute.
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
                brands.selectedId = obj.getString("ProductBrand_Id");
                colors.selectedId = obj.getString("Product_ColorId");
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
                // The brand or colour list may already be loaded, so the selection is applied
                // again here.
                brands.Select();
                colors.Select();
                for (int i = 0; i <= 5; i++) {
                    // Slot 0 comes from Image_Path and slots 1 to 5 from Image1 to Image5. A JSON
                    // null reads as the text "null", hence the second check.
                    String url = obj.getString(i == 0 ? "Image_Path" : "Image" + i);
                    if (!url.equals("") && !url.equalsIgnoreCase("null")) {
                        // The thumbnail name is given directly; the others are the last URL
                        // segment, so ".../image2.jpg" gives "image2.jpg". imagePaths stays "", so
                        // unchanged server pictures are never uploaded again.
                        imageNames[i] = i == 0 ? obj.getString("Product_Thumbnail") : url.substring(url.lastIndexOf("/") + 1);
                        // Both the memory and disk caches are skipped, so a picture replaced on
                        // the server under the same name shows fresh.
                        Picasso.with(getApplicationContext()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageViews[i]);
                    }
                }
            } catch (Exception e) {
                Log.e("RetriveProduct", "" + e);
                Toast.makeText(RetailerNewProduct.this, "Could not load product details", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // A separate try: if the attributes fail, the form stays filled and only the ticks are
            // missing.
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
            // An upload is needed only if a slot got a new picture here. Cleared slots only change
            // the name that is sent.
            for (int i = 0; i < imagePaths.length; i++) {
                if (imageChanged[i] && !imagePaths[i].equals("")) {
                    upload = true;
                }
            }
            if (upload) {
                // This client only creates the product folder. Its failure is logged and ignored,
                // for example when the folder already exists, and the upload below goes ahead.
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
                // A second connection does the upload, in binary mode so the image bytes arrive
                // unchanged.
                SimpleFTP ftp = new SimpleFTP();
                try {
                    ftp.connect(Constant.ftp_host, Constant.ftp_port, Constant.ftp_username, Constant.ftp_passward);
                    ftp.bin();
                    ftp.cwd("/Product/" + pro_id + "/");
                    for (int i = 0; i < imagePaths.length; i++) {
                        if (imageChanged[i] && !imagePaths[i].equals("")) {
                            File file = new File(imagePaths[i]);
                            // The copy is renamed in its own folder to the server name, such as
                            // image1.jpg, and stored under that name.
                            File toFile = new File(file.getParent(), imageNames[i]);
                            file.renameTo(toFile);
                            // The path follows the rename, so onPostExecute deletes the renamed
                            // file.
                            imagePaths[i] = toFile.getAbsolutePath();
                            ftp.stor(toFile);
                        }
                    }
                    ftp.disconnect();
                } catch (Exception e) {
                    Log.e("uploading file", "" + e);
                    try {
                        ftp.disconnect();
                    } catch (Exception ignored) {
                    }
                    // The message is not made only of digits, so onPostExecute shows it as an
                    // error.
                    return "Image upload failed: " + e.getMessage();
                }
            }

            Object obj;
            if (mode.equalsIgnoreCase("P")) {
                String adminId = new GetUserAdminInfo(getApplicationContext()).getUser_ID();
                // Mode "P" sends the approve and reject flags with the admin id, then the edit
                // (flag "2") with all the form fields. The picture names go as image 1 to 5
                // followed by the thumbnail.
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
            // A reply made only of digits means success; any other text is shown to the user.
            if (result.matches("[0-9]+")) {
                // The uploaded copies are no longer needed
                for (int i = 0; i < imagePaths.length; i++) {
                    // Only the copies made and uploaded here are deleted.
                    if (imageChanged[i] && !imagePaths[i].equals("")) {
                        new File(imagePaths[i]).delete();
                    }
                }
                String msg = "Product Successfully Updated";
                // approve and reject are empty in mode "E", so that case keeps the "Updated"
                // message.
                if (approve.equals("1")) {
                    msg = "Product Successfully Approved";
                } else if (reject.equals("1")) {
                    msg = "Product Successfully Rejected";
                }
                // With close set, OK finishes the form.
                ProductFormParts.ShowMessage(RetailerNewProduct.this, "Success", msg, true);
            } else {
                ProductFormParts.ShowMessage(RetailerNewProduct.this, "Caution!", result, false);
            }
        }
    }
}
