/*
 * Helpers that the product forms share: they start the category picker, read the discount and
 * availability inputs, check the required choices, build the tbl_products row and show message
 * dialogs. NameList keeps a spinner's ids and names in parallel lists, with an empty id and a
 * prompt at index 0. It fills them in the background and can save a new name, then reload and
 * select it. ImagePicker starts a camera or gallery request and turns the result into paths of
 * private copies, each in a fresh folder from NewImageFolder. The request codes let the form's
 * onActivityResult route a result to the right helper.
 */
package com.syvenix.ushop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * What the product forms RetailerNewProduct and Activity_Add_MultipleProduct_ToCart share: the
 * category, brand and colour choices, the pictures kept as private copies and the tbl_products row.
 */
class ProductFormParts {
    /**
     * Request codes for startActivityForResult. They must stay distinct, because the form sends
     * every result other than PICK_CATEGORY to ImagePicker.Result, which checks for the other two.
     */
    static final int PICK_FROM_CAMERA = 1;
    static final int PICK_FROM_FILE = 2;
    static final int PICK_CATEGORY = 3;

    /**
     * Static, so every picker and form in the process shares it. It keeps two folder names apart
     * when both are made within the same millisecond.
     */
    private static int imageCounter = 0;

    static View.OnClickListener PickCategory(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, New_Product_Category.class);
                activity.startActivityForResult(intent, PICK_CATEGORY);
            }
        };
    }

    // "A > B > C" from New_Product_Category; the name is the last part
    static String CategoryName(String text) {
        // The start is just past the last " > ", or 0 when there is none. For example, "Men >
        // Shoes > Boots" has its last separator at 11, so the result starts at 14 and is "Boots".
        // A plain "Boots" comes back whole.
        return text.substring(text.lastIndexOf(" > ") < 0 ? 0 : text.lastIndexOf(" > ") + 3);
    }

    static String ReadDiscount(EditText input_discount) {
        String discount = input_discount.getText().toString().trim();
        // A blank discount becomes "0", so the row and the server always get a number.
        if (discount.equals("")) {
            discount = "0";
        }
        return discount;
    }

    static String ReadStatus(RadioGroup radioGroup_availability) {
        // Any other id, including -1 when nothing is checked, falls through to "1" (in store).
        // SetStatus in the form maps these codes back.
        int checked = radioGroup_availability.getCheckedRadioButtonId();
        if (checked == R.id.radio_onorder) {
            return "2";
        } else if (checked == R.id.radio_outofstock) {
            return "3";
        }
        return "1";
    }

    // The category, brand, colour and price every product needs
    static boolean CheckChoices(Context context, String categoryId, String brandId, String colorId, EditText input_price) {
        // The checks stop at the first missing item, so only one toast or field error shows at a
        // time. The ids are compared with "", which is the id that NameList gives its prompt row.
        if (categoryId.equals("")) {
            Toast.makeText(context, "Please select a category", Toast.LENGTH_LONG).show();
            return false;
        }
        if (brandId.equals("")) {
            Toast.makeText(context, "Please select a brand", Toast.LENGTH_LONG).show();
            return false;
        }
        if (colorId.equals("")) {
            Toast.makeText(context, "Please select a colour", Toast.LENGTH_LONG).show();
            return false;
        }
        if (input_price.getText().toString().trim().equals("")) {
            input_price.setError("Enter Price");
            input_price.requestFocus();
            return false;
        }
        return true;
    }

    // The upload cart row. Names and paths: slot 0 the thumbnail, slots 1 to 5 the product images.
    static ContentValues ProductRow(String shopId, String retailerId, String name, String description, String brandId,
                                    String categoryId, String categoryName, String colorId, String price, String discount,
                                    String newArrival, String attributes, String active, String[] imageNames,
                                    String[] imagePaths, String status) {
        // imageNames and imagePaths need at least six entries, or the loop below throws. The
        // retailer id fills both the owner column and the msCreteUpdateBy column.
        ContentValues values = new ContentValues();
        values.put("mFlag", "1");
        values.put("mProduct_Id", "");
        values.put("mShop_Id", shopId);
        values.put("mretailer_Id", retailerId);
        values.put("mProduct_Name", name);
        values.put("mProduct_Description", description);
        values.put("mProductBrand_Id", brandId);
        values.put("mProduct_Category_Id", categoryId);
        values.put("mProduct_Category_Name", categoryName);
        values.put("mProduct_ColorId", colorId);
        values.put("mProduct_Prize", price);
        values.put("mProduct_Discount", discount);
        values.put("mNewArrival_Ind", newArrival);
        values.put("mProduct_Attributes", attributes);
        values.put("mmActive", active);
        values.put("msCreteUpdateBy", retailerId);
        values.put("mProductCode", "");
        values.put("mThumbnail", imageNames[0]);
        values.put("mPath_Thumbnail", imagePaths[0]);
        for (int i = 1; i <= 5; i++) {
            values.put("mProduct_Image" + i, imageNames[i]);
            values.put("mPath_Image" + i, imagePaths[i]);
        }
        values.put("mItemAvilStatus", status);
        return values;
    }

    static void ShowMessage(final Activity activity, String title, String message, final boolean close) {
        // The dialog cannot be cancelled, so only OK closes it. With close set, OK also finishes
        // the activity.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (close) {
                    activity.finish();
                }
            }
        });
        alertBuilder.show();
    }

    //******************** brand and colour ***************
    // The brands or the colours on the server behind a spinner, "Select Brand" or "Select Colour"
    // first, and the button that saves a new one (by the admin in the approval form).
    static class NameList {
        private Activity activity;
        private String what;
        private String key;
        private boolean admin;
        private Spinner spinner;
        private ArrayList<String> ids = new ArrayList<>();
        private ArrayList<String> names = new ArrayList<>();
        private ArrayAdapter<String> adapter;
        /**
         * The id to show once the list arrives. The form may set it before or after Load; Select
         * applies it.
         */
        String selectedId = "";

        // what: "Brand" or "Colour"
        NameList(Activity activity, String what, Spinner spinner, Button button_add, boolean admin) {
            this.activity = activity;
            this.what = what;
            // key is "Brand" or "Color". It names the JSON fields (key + "_Name", key + "_Id") and
            // picks which parser call runs, so any value other than "Brand" means colours.
            this.key = what.equals("Brand") ? "Brand" : "Color";
            this.spinner = spinner;
            this.admin = admin;
            // Index 0 is the prompt, with id "", and it is never removed. GetSelectedId therefore
            // returns "" until a real entry is chosen.
            ids.add("");
            names.add("Select " + what);
            // The adapter holds the names list itself, so the changes RetriveList makes show up
            // after notifyDataSetChanged.
            adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            button_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowNewNameDialog();
                }
            });
        }

        void Load() {
            new RetriveList().execute();
        }

        String GetSelectedId() {
            // ids and names share positions, so the spinner position indexes ids directly.
            return ids.get(spinner.getSelectedItemPosition());
        }

        void Select() {
            int index = ids.indexOf(selectedId);
            // -1 (not found) and 0 (the prompt, for an empty selectedId) both leave the spinner
            // where it is.
            if (index > 0) {
                spinner.setSelection(index);
            }
        }

        private void ShowNewNameDialog() {
            final EditText editText = new EditText(activity);
            editText.setHint(what + " Name");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder.setTitle("New " + what);
            builder.setView(editText);
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String name = editText.getText().toString().trim();
                    // A blank name only shows a toast; the dialog still closes, as a positive
                    // button does.
                    if (name.equals("")) {
                        Toast.makeText(activity, "Please enter the " + what + " Name", Toast.LENGTH_LONG).show();
                    } else {
                        new SaveName(name).execute();
                    }
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }

        // RetriveBrandList or RetriveColorList
        private class RetriveList extends AsyncTask<String, Integer, String> {
            @Override
            protected String doInBackground(String... params) {
                if (key.equals("Brand")) {
                    return String.valueOf(new UshopParser("RetriveBrandList").RetriveBrandList("1", ""));
                }
                return String.valueOf(new UshopParser("RetriveColorList").RetriveColorList("1", ""));
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // The reply must be a JSON object with a "Table" array. If parsing fails here,
                    // the old entries stay.
                    JSONArray jArray = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                    // Everything after the prompt is dropped first, so a reload after SaveName
                    // does not duplicate entries.
                    ids.subList(1, ids.size()).clear();
                    names.subList(1, names.size()).clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        String name = obj.getString(key + "_Name");
                        // A blank name skips its id too, which keeps ids and names parallel.
                        if (!name.equalsIgnoreCase("")) {
                            names.add(name);
                            ids.add(obj.getString(key + "_Id"));
                        }
                    }
                } catch (Exception e) {
                    Log.e("Retrive" + key + "List", "" + e);
                }
                // These run even after a failure, so the spinner shows whatever the lists now
                // hold.
                adapter.notifyDataSetChanged();
                // The list may arrive after the form has set selectedId, so the selection is
                // applied here.
                Select();
            }
        }

        // BrandSave or ColorSave with Flag "1" (new); the reply is the new id
        private class SaveName extends AsyncTask<String, Integer, String> {
            private ProgressDialog dialog;
            private String name;
            private String userId;

            SaveName(String name) {
                this.name = name;
            }

            @Override
            protected void onPreExecute() {
                // The admin flag decides which stored user the new name is saved under.
                if (admin) {
                    userId = new GetUserAdminInfo(activity).getUser_ID();
                } else {
                    userId = new GetUserRetailerInfo(activity).getUser_ID();
                }
                dialog = new ProgressDialog(activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please wait...");
                dialog.show();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                if (key.equals("Brand")) {
                    return String.valueOf(new UshopParser("BrandSave").BrandSave("1", "", name, "1", userId));
                }
                return String.valueOf(new UshopParser("ColorSave").ColorSave("1", "", name, "1", userId));
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                dialog.dismiss();
                // A reply made only of digits is the new id. Anything else, such as an error text
                // from the server, is shown to the user as it is.
                if (result.matches("[0-9]+")) {
                    Toast.makeText(activity, what + " Saved", Toast.LENGTH_SHORT).show();
                    // Setting selectedId before Load makes the reloaded list land on the new entry
                    // through Select.
                    selectedId = result;
                    Load();
                } else {
                    ShowMessage(activity, "Caution!", result, false);
                }
            }
        }
    }

    //******************** pictures: camera or gallery, kept as private copies ***************
    static class ImagePicker {
        private Activity activity;
        private boolean multiple;
        /**
         * Where the camera app is told to write. It is also kept in preferences, because the
         * activity may be recreated while the camera app runs, and this field would then be empty.
         */
        private String cameraPath = "";

        // multiple: the gallery may return several pictures
        ImagePicker(Activity activity, boolean multiple) {
            this.activity = activity;
            this.multiple = multiple;
        }

        void ShowImageChoiceDialog() {
            LayoutInflater li = LayoutInflater.from(activity);
            View dialogview = li.inflate(R.layout.image_choice_dailog, null);

            final AlertDialog.Builder alertbblr = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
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

        /**
         * 0 opens the camera; any other value opens the gallery.
         */
        private void ImageIntent(int i) {
            if (i == 0) {
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // camera.jpg goes in a fresh folder, so an earlier capture is never overwritten.
                File file = new File(NewImageFolder(activity), "camera.jpg");
                cameraPath = file.getAbsolutePath();
                activity.getPreferences(Context.MODE_PRIVATE).edit().putString("cameraPath", cameraPath).apply();
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(activity, "com.syvenix.ushop.provider", file);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The camera app gets write access to the content URI so it can save the photo
                    // there.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(intent, PICK_FROM_CAMERA);
                } else {
                    Toast.makeText(activity, "No camera app found", Toast.LENGTH_SHORT).show();
                }
            } else {
                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                if (multiple) {
                    // With EXTRA_ALLOW_MULTIPLE, the result may carry a ClipData with several URIs
                    // instead of one data URI.
                    galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                activity.startActivityForResult(Intent.createChooser(galleryIntent, multiple ? "Select Images" : "Select Image"), PICK_FROM_FILE);
            }
        }

        // The private copies a PICK_FROM_CAMERA or PICK_FROM_FILE result brings; a toast for each that failed
        ArrayList<String> Result(int requestCode, Intent data) {
            // Any other request code gives an empty list.
            ArrayList<String> paths = new ArrayList<>();
            if (requestCode == PICK_FROM_CAMERA) {
                // If the activity was recreated, the path comes back from the preferences written
                // in ImageIntent.
                if (cameraPath.equals("")) {
                    cameraPath = activity.getPreferences(Context.MODE_PRIVATE).getString("cameraPath", "");
                }
                // A missing or empty file has length 0, so a capture that wrote nothing leads to
                // the toast.
                if (new File(cameraPath).length() > 0) {
                    paths.add(cameraPath);
                } else {
                    Toast.makeText(activity, "Error To capture image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_FROM_FILE) {
                ArrayList<Uri> uris = new ArrayList<>();
                // ClipData is read only in multiple mode. In single mode the data URI alone
                // counts.
                ClipData clipData = multiple ? data.getClipData() : null;
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null || !multiple) {
                    // for one picture, none is an error too
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size(); i++) {
                    // A null URI, or a copy that failed, becomes "" and produces one toast for
                    // that item.
                    String path = uris.get(i) == null ? "" : CopyToPrivate(activity, uris.get(i));
                    if (!path.equals("")) {
                        paths.add(path);
                    } else {
                        Toast.makeText(activity, "Error To pick image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return paths;
        }
    }

    // A folder of its own for each picture, because the upload renames the file in place to
    // imageN.<ext> or thumb_image.<ext>.
    static File NewImageFolder(Context context) {
        // Example folder: files/product_images/<current millis>_3. Each picture has its own
        // folder, so a rename to image1.jpg in one folder never clashes with another.
        imageCounter++;
        File folder = new File(context.getFilesDir(), "product_images/" + System.currentTimeMillis() + "_" + imageCounter);
        folder.mkdirs();
        return folder;
    }

    // Copies a picked picture into a new private folder; "" if it cannot be read
    static String CopyToPrivate(Context context, Uri uri) {
        try {
            // The extension comes from the MIME type first, so image/png gives png. If that fails
            // it comes from the URI path, and if that fails too, jpg is used.
            String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            if (ext == null || ext.equals("")) {
                ext = FilenameUtils.getExtension(uri.getPath());
            }
            if (ext == null || ext.equals("")) {
                ext = "jpg";
            }
            File file = new File(NewImageFolder(context), "picked." + ext);
            // Reading goes through the content resolver, so gallery and document URIs both work.
            // Any failure in this block is logged and returns "".
            FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("copy image", "" + e);
            return "";
        }
    }
}
