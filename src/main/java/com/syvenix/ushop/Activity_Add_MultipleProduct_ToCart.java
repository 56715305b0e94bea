/*
 * Collects one shared set of product details plus one name per picked image. On save, it inserts
 * one tbl_products row per image into the local database, which serves as the upload cart. Picked
 * images arrive through onActivityResult, which hands each path to AddProductRow; that method
 * keeps list_ImagePath and list_NameInput in step, so index i in both lists belongs to the same
 * row. SaveToCart validates the form, copies a thumbnail beside each image and writes the rows
 * with the retailer id and with SHOP_ID from the launching intent. The brand and colour spinners
 * are filled by their NameList helpers when onCreate calls Load.
 */
package com.syvenix.ushop;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Adds several products to the upload cart at once: one tbl_products row per picked image, each
 * with its own name, all sharing the category, brand, colour, price, discount and availability.
 */
public class Activity_Add_MultipleProduct_ToCart extends AppCompatActivity {
    /**
     * Shop id read from the launching intent's "SHOP_ID" extra and written into every saved row.
     */
    private String SHOP_ID = "";

    private TextView textView_Category, txt_noimages;
    private Spinner spinner_brand, spinner_color;
    private EditText input_price, input_discount;
    private RadioGroup radioGroup_availability;
    private LinearLayout layout_products;
    private Button button_addimages, button_addtocart, button_addBrand, button_addColor;

    private ProductFormParts.NameList brands, colors;

    /**
     * Stays empty until a category pick result comes back in onActivityResult; CheckChoices
     * receives it as it stands.
     */
    private String Category_Id = "";
    private String Category_Name = "";

    // Private copies of the picked images, one per product, and the name field of each row
    private ArrayList<String> list_ImagePath = new ArrayList<>();
    /**
     * Parallel to list_ImagePath: the EditText at index i names the image at index i, and
     * AddProductRow only adds to or removes from both lists together.
     */
    private ArrayList<EditText> list_NameInput = new ArrayList<>();
    private ProductFormParts.ImagePicker picker;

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

        brands = new ProductFormParts.NameList(this, "Brand", spinner_brand, button_addBrand, false);
        colors = new ProductFormParts.NameList(this, "Colour", spinner_color, button_addColor, false);
        picker = new ProductFormParts.ImagePicker(this, true);

        textView_Category.setOnClickListener(ProductFormParts.PickCategory(this));
        button_addimages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.ShowImageChoiceDialog();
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

        brands.Load();
        colors.Load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not only Up.
        return true;
    }

    //******************** one tbl_products row per picked image ***************
    private void SaveToCart() {
        String brandId = brands.GetSelectedId();
        String colorId = colors.GetSelectedId();
        String price = input_price.getText().toString().trim();
        String discount = ProductFormParts.ReadDiscount(input_discount);
        String status = ProductFormParts.ReadStatus(radioGroup_availability);

        // Checks run in this order: images, then category, brand, colour and price, then names.
        // The first failure stops the save before anything is written.
        if (list_ImagePath.size() == 0) {
            Toast.makeText(this, "Please add the product images", Toast.LENGTH_LONG).show();
            return;
        }
        if (!ProductFormParts.CheckChoices(this, Category_Id, brandId, colorId, input_price)) {
            return;
        }
        // Only the first empty name gets the error and focus. For example, with rows "A", "" and
        // "", the second row is flagged and the third is not checked until the next tap.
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
            // Example: for .../pick/a.jpg the extension is "jpg", the thumbnail becomes
            // .../pick/thumb.jpg, and the row names its files thumb_image.jpg and image1.jpg.
            String ext = FilenameUtils.getExtension(imagePath);
            // The thumbnail is a second copy beside the image: the upload renames and deletes both
            File thumb = new File(new File(imagePath).getParent(), "thumb." + ext);
            try {
                FileUtils.copyFile(new File(imagePath), thumb);
            } catch (Exception e) {
                Log.e("copy thumbnail", "" + e);
                // A failed copy skips only this image and writes no row for it, so count can end
                // up below the number of images.
                continue;
            }
            // The two six-slot arrays pair file names with local paths: slot 0 is the thumbnail
            // and slot 1 the image. The other four slots are empty because each product saved here
            // has a single image.
            ContentValues values = ProductFormParts.ProductRow(SHOP_ID, retailerId, list_NameInput.get(i).getText().toString().trim(),
                    "", brandId, Category_Id, Category_Name, colorId, price, discount, "0", "", "1",
                    new String[]{"thumb_image." + ext, "image1." + ext, "", "", "", ""},
                    new String[]{thumb.getAbsolutePath(), imagePath, "", "", "", ""}, status);
            db.insert("tbl_products", null, values);
            count++;
        }
        db.close();
        Toast.makeText(this, count + " Products added to upload cart", Toast.LENGTH_LONG).show();
        // The screen closes after saving even if some images were skipped; the toast's count says
        // how many rows went in.
        finish();
    }

    private void AddProductRow(final String path) {
        // Inflated with layout_products as the parent for layout params but not attached; addView
        // below attaches it after both lists are updated.
        final View row = LayoutInflater.from(this).inflate(R.layout.listitem_multiple_product, layout_products, false);
        ImageView imageView_product = (ImageView) row.findViewById(R.id.imageView_product);
        final EditText input_productName = (EditText) row.findViewById(R.id.input_productName);
        TextView img_remove = (TextView) row.findViewById(R.id.img_remove);
        Picasso.with(this).load(new File(path)).error(R.drawable.youshop_gray_128).fit().centerCrop().into(imageView_product);
        img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time because removing earlier rows shifts
                // positions. The same index is then removed from both lists so they stay parallel.
                int index = list_ImagePath.indexOf(path);
                list_ImagePath.remove(index);
                list_NameInput.remove(index);
                layout_products.removeView(row);
                // Deletes the image file for this row as well, so a removed row leaves no copy
                // behind.
                new File(path).delete();
                txt_noimages.setVisibility(list_ImagePath.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        list_ImagePath.add(path);
        list_NameInput.add(input_productName);
        layout_products.addView(row);
        txt_noimages.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any other OK result is treated as an image pick, and every path the picker returns
        // becomes its own product row.
        if (requestCode == ProductFormParts.PICK_CATEGORY) {
            Category_Id = data.getStringExtra("CODE");
            String text = data.getStringExtra("SelctionText");
            // The id comes from "CODE", while the label shown is "SelctionText"; CategoryName
            // derives the stored name from that label.
            Category_Name = ProductFormParts.CategoryName(text);
            textView_Category.setText(text);
        } else {
            for (String path : picker.Result(requestCode, data)) {
                AddProductRow(path);
            }
        }
    }
}
