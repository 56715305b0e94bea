/*
 * Uploads locally saved products to the shop's server in the background. onStartCommand loads rows
 * from the local tbl_products table into list_product. It takes either every row, sending only
 * those of one shop, or a chosen set of row ids. It then starts one GetMaxProductId task per row
 * index. Each of those fetches a fresh product id and starts an UploadImages task, which renames
 * and sends up to six image files over FTP, saves the product through a ProductSave call, and on
 * success removes the local row and files and records the product in tbl_uploadedproducts. After
 * each success retreiveData checks tbl_ProductID and sends a push notification once it is empty,
 * while a failed upload clears that table instead.
 */
package com.syvenix.ushop;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.syvenix.ushop.Bean.BeanProductSqlData;
import com.syvenix.ushop.Bean.BeanTask;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Content_provider;
import com.syvenix.ushop.sqllite.Constant;
import com.syvenix.ushop.sqllite.GetProductInfo;
import com.syvenix.ushop.sqllite.GetUploadProductInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All work is started from onStartCommand, which runs on the main thread, so every network and
 * database step below is done in AsyncTasks launched from there rather than in onHandleIntent.
 */
public class UploadImgService extends IntentService {

    public static final String NOTIFICATION = "Product Upload Successfully";
    private ContentResolver contentresolver;
    /**
     * Shared cursor field; retreiveData and both loaders each assign a new query result to it, so
     * it only ever refers to the most recent query.
     */
    public Cursor cursor;
    private String[] list_id;
    private GetProductInfo pinfo;
    private GetUserRetailerInfo reinfo;
    /**
     * Rows of the current batch; the two loaders replace this list with a new one, and each task
     * keeps the reference it saw when it was built.
     */
    private ArrayList<BeanProductSqlData> list_product = new ArrayList<BeanProductSqlData>();
    /**
     * Row ids passed in for the "selected" mode; its size sets how many upload tasks that mode
     * starts.
     */
    private ArrayList<String> list_p = new ArrayList<>();

    /**
     * Filled by retreiveData with the ids still waiting in tbl_ProductID; it is cleared before
     * each refill, so it holds only the latest read.
     */
    private ArrayList<BeanTask> currentTasks = new ArrayList<BeanTask>();

    /**
     * Set from the intent on every start command; compared case-insensitively against "All" and
     * "selected".
     */
    private String mode = "";
    private String shopid = "";

    public UploadImgService() {
        super("UploadImgService");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // reinfo must exist before any TaskNotification is built, because that task reads the user
        // name from it in a field initializer.
        pinfo = new GetProductInfo(UploadImgService.this);
        reinfo = new GetUserRetailerInfo(UploadImgService.this);
    }

    /**
     * Left empty; the intent is handled in onStartCommand and the real work runs in the AsyncTasks
     * it starts.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Expects a non-null intent carrying a "mode" extra; any value other than the two handled
        // below starts no task.
        mode = intent.getStringExtra("mode");
        // "All" mode loads every stored product and uploads only those whose shop id matches,
        // ignoring case. Example: rows with shops A, B, a and shopid "A" start tasks for indexes 0
        // and 2.
        if (mode.equalsIgnoreCase("All")) {
            shopid = intent.getStringExtra("shopid");
            //Getting Data from table tbl_products
            retreiveDataFormultipleData();
            // Indexes refer to list_product after it has been reversed by the loader, which is the
            // same list each task reads.
            for (int i = 0; i < list_product.size(); i++) {
                if (shopid.equalsIgnoreCase(list_product.get(i).getShop_Id().toString())) {
                    new GetMaxProductId(i).execute();
                }
            }
        } else if (mode.equalsIgnoreCase("selected")) {
            // "selected" mode loads only the rows whose local id appears in the "listid" extra.
            list_p = intent.getStringArrayListExtra("listid");
            retreiveDataFormultipleDatalist(list_p);
            // The loop counts requested ids, not loaded rows, so each index lines up with a row
            // only when every id matched exactly one row.
            for (int i = 0; i < list_p.size(); i++) {
                new GetMaxProductId(i).execute();
            }
        }
        // The returned flag comes from IntentService, which also queues the intent for the empty
        // onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    //Upload Product method
    private class UploadImages extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        /**
         * Server-issued id from GetMaxProductId; it names the remote folder and is sent as
         * Product_Id.
         */
        private String PRODUCT_CODE = "";
        private Object obj;
        private FTPClient ftpClient;
        /**
         * Set to 1 when any storeFile call returns false; the remaining images are still tried,
         * but the product is then not saved.
         */
        private int error = 0;
        /**
         * Default list; GetMaxProductId overwrites it with the list it captured before executing
         * the task.
         */
        private ArrayList<BeanProductSqlData> list_product = UploadImgService.this.list_product;

        String Flag = "";
        String Product_Id = "";
        String Shop_Id = "";
        String retailer_Id = "";
        String Product_Name = "";
        String Product_Description = "";
        String ProductBrand_Id = "";
        String Product_Category_Id = "";
        String Product_ColorId = "";
        String Product_Prize = "";
        String Product_Discount = "";
        String NewArrival_Ind = "";
        String Product_Attributes = "";
        String Active = "";
        String sCreteUpdateBy = "";
        String ProductCode = "";
        String Thumbnail = "";
        String Product_Image1 = "";
        String Product_Image2 = "";
        String Product_Image3 = "";
        String Product_Image4 = "";
        String Product_Image5 = "";
        /**
         * Local image paths as read from the row before renaming; the cleanup step deletes these
         * if they still exist.
         */
        String Image1Path_ = "";
        String Image2Path_ = "";
        String Image3Path_ = "";
        String Image4Path_ = "";
        String Image5Path_ = "";
        String ImageThumbPath_ = "";

        /**
         * Absolute paths of the renamed local files, for example ".../image1.jpg"; written back to
         * the row on a failed transfer and deleted after a successful save.
         */
        String StorePath_1 = "";
        String StorePath_2 = "";
        String StorePath_3 = "";
        String StorePath_4 = "";
        String StorePath_5 = "";
        String StorePath_ThumbPath_ = "";

        //Getting params from constructor...
        private String Newpid = "";
        /**
         * Index into list_product, not the local database id.
         */
        private int row = 0;
        /**
         * Outcome flag read by onPostExecute: 0 after a successful server save, 1 on any failure
         * or early exit.
         */
        private int p_index = 0;
        String Status = "";

        /**
         * pid becomes PRODUCT_CODE and row_no selects the list_product entry to upload.
         */
        public UploadImages(String pid, int row_no) {

            PRODUCT_CODE = pid;

            row = row_no;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Steps run in a fixed order: connect and log in, change to the product folder, send each
         * non-empty image slot, then save on the server and clean up. Each exit path sets p_index,
         * and the finally block closes the FTP link and the database.
         */
        @Override
        protected String doInBackground(String... voids) {
            // This database handle is closed in the finally block, so onPostExecute opens its own.
            Open_Helper openHelper = new Open_Helper(getApplicationContext());
            SQLiteDatabase db = openHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();

            GetProductInfo pinfo = new GetProductInfo(getApplicationContext());
            String filename = "";
            try {

                // The client is kept in a field so the finally block can disconnect it on every
                // exit path.
                ftpClient = new FTPClient();

                ftpClient.connect(InetAddress.getByName(Constant.ftp_host), Constant.ftp_port);

                // A false login throws nothing; control skips to the end of the method, which
                // marks the task failed and returns "null".
                if (ftpClient.login("FTP_USERNAME", "FTP_PASSWORD")) {
                    // makeDirectory's result is not checked, so a folder left by an earlier
                    // attempt does not stop the upload.
                    String dirPath = ("/Product/" + String.valueOf(PRODUCT_CODE));
                    ftpClient.makeDirectory(dirPath);
                    // The second, absolute cwd decides the working folder whatever the relative
                    // one did, so files land in /Product/<id>/.
                    ftpClient.cwd(String.valueOf(PRODUCT_CODE));
                    ftpClient.cwd(("/Product/" + String.valueOf(PRODUCT_CODE)) + "/");
                    // Passive mode and binary type are set before any transfer; binary mode keeps
                    // image bytes unchanged on the server.
                    ftpClient.enterLocalPassiveMode();
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);


                    //code for uploading image file....
                    Image1Path_ = list_product.get(row).getPath_Image1();
                    if (!Image1Path_.equals("")) {
                        try {

                            File file = new File(Image1Path_);
                            String pathname = file.getParent();
                            String absolutePath = file.getAbsolutePath();
                            // Example: "/sdcard/Pics/photo.jpg" gives Filename "photo.jpg" and
                            // FileExtension "jpg". A path with no dot makes lastIndexOf return -1,
                            // so the extension becomes the whole absolute path.
                            String Filename = absolutePath.substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String FileExtension = absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                            File fromFile = new File(pathname, Filename);
                            // The file is renamed in its own folder to a fixed name, e.g.
                            // "/sdcard/Pics/image1.jpg", so the server gets a predictable name per
                            // slot.
                            File toFile = new File(pathname, "image1" + "." + FileExtension);

                            // The rename result is not checked; if the file is not at toFile
                            // afterwards, opening the stream throws and the inner catch ends the
                            // task. On a retry the stored path already ends in image1.<ext>, so
                            // both File objects name the same file.
                            boolean rename = fromFile.renameTo(toFile);

                            // Remote name matches the local renamed name and is relative to the
                            // product folder entered above.
                            filename = "image1" + "." + FileExtension;
                            String i = String.valueOf(toFile.length());
                            String s = toFile.getAbsolutePath();
                            FileInputStream file_in = new FileInputStream(new File(s));
                            boolean result;
                            // The finally closes the stream even when storeFile throws, before the
                            // inner catch runs.
                            try {
                                result = ftpClient.storeFile(filename, file_in);
                            } finally {
                                file_in.close();
                            }

                            String filename_ = toFile.getAbsolutePath();
                            StorePath_1 = filename_;


                            // On a refused transfer the row's path is pointed at the renamed file,
                            // so the stored path still names an existing file for a later attempt.
                            if (result) {
                                Log.v("upload result", "succeeded");
                            } else {
                                String error_pid = list_product.get(row).getID();
                                error = 1;
                                Update_ProductInfo(error_pid, "image1", StorePath_1);
                            }
                            file_in.close();
                        } catch (Exception ftpe) {
                            Log.e("uploading Image file ", ftpe.getMessage() + "");
                            db.delete("tbl_ProductID", null, null);
                            p_index = 1;

                            return null;
                        }
                    }
                    // Slot 2, same steps as slot 1 with the fixed name "image2.<ext>" and the
                    // mPath_Image2 column on failure.
                    Image2Path_ = list_product.get(row).getPath_Image2();
                    if (!Image2Path_.equals("")) {
                        try {
                            File file = new File(Image2Path_);
                            String pathname = file.getParent();
                            String absolutePath = file.getAbsolutePath();
                            String Filename = absolutePath.substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String FileExtension = absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                            File fromFile = new File(pathname, Filename);
                            File toFile = new File(pathname, "image2" + "." + FileExtension);

                            boolean rename = fromFile.renameTo(toFile);

                            String i = String.valueOf(toFile.length());
                            String s = toFile.getAbsolutePath();
                            filename = "image2" + "." + FileExtension;

                            // create file input stream
                            FileInputStream file_in = new FileInputStream(new File(s));
                            // upload file to ftp server
                            boolean result;
                            try {
                                result = ftpClient.storeFile(filename, file_in);
                            } finally {
                                file_in.close();
                            }
                            String filename_ = toFile.getAbsolutePath();

                            StorePath_2 = filename_;

                            if (result) {
                                Log.v("upload result", "succeeded");
                            } else {
                                String error_pid = list_product.get(row).getID();
                                error = 1;
                                Update_ProductInfo(error_pid, "image2", StorePath_2);
                            }
                            file_in.close();
                        } catch (Exception ftpe) {
                            Log.e("uploading Image file ", ftpe.getMessage() + "");
                            db.delete("tbl_ProductID", null, null);
                            p_index = 1;
                            return null;
                        }
                    }

                    // Slot 3, same steps with "image3.<ext>".
                    Image3Path_ = list_product.get(row).getPath_Image3();
                    if (!Image3Path_.equals("")) {
                        try {

                            File file = new File(Image3Path_);
                            String pathname = file.getParent();
                            String absolutePath = file.getAbsolutePath();
                            String Filename = absolutePath.substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String FileExtension = absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                            File fromFile = new File(pathname, Filename);
                            File toFile = new File(pathname, "image3" + "." + FileExtension);

                            boolean rename = fromFile.renameTo(toFile);

                            String i = String.valueOf(toFile.length());
                            String s = toFile.getAbsolutePath();
                            filename = "image3" + "." + FileExtension;
                            // create file input stream

                            FileInputStream file_in = new FileInputStream(new File(s));
                            // upload file to ftp server
                            boolean result;
                            try {
                                result = ftpClient.storeFile(filename, file_in);
                            } finally {
                                file_in.close();
                            }
                            String filename_ = toFile.getAbsolutePath();

                            StorePath_3 = filename_;

                            if (result) {
                                Log.v("upload result", "succeeded");
                            } else {
                                String error_pid = list_product.get(row).getID();
                                error = 1;
                                Update_ProductInfo(error_pid, "image3", StorePath_3);
                            }
                            file_in.close();
                        } catch (Exception ftpe) {
                            Log.e("uploading Image file ", ftpe.getMessage() + "");
                            db.delete("tbl_ProductID", null, null);
                            p_index = 1;
                            return null;
                        }
                    }
                    // Slot 4, same steps with "image4.<ext>".
                    Image4Path_ = list_product.get(row).getPath_Image4();
                    if (!Image4Path_.equals("")) {
                        try {

                            File file = new File(Image4Path_);
                            String pathname = file.getParent();
                            String absolutePath = file.getAbsolutePath();
                            String Filename = absolutePath.substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String FileExtension = absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                            File fromFile = new File(pathname, Filename);
                            File toFile = new File(pathname, "image4" + "." + FileExtension);

                            boolean rename = fromFile.renameTo(toFile);
                            String i = String.valueOf(toFile.length());


                            String s = toFile.getAbsolutePath();
                            filename = "image4" + "." + FileExtension;
                            // create file input stream

                            FileInputStream file_in = new FileInputStream(new File(s));
                            // upload file to ftp server
                            boolean result;
                            try {
                                result = ftpClient.storeFile(filename, file_in);
                            } finally {
                                file_in.close();
                            }
                            String filename_ = toFile.getAbsolutePath();
                            StorePath_4 = filename_;

                            if (result) {
                                Log.v("upload result", "succeeded");
                            } else {
                                String error_pid = list_product.get(row).getID();
                                error = 1;
                                Update_ProductInfo(error_pid, "image4", StorePath_4);
                            }
                            file_in.close();
                        } catch (Exception ftpe) {
                            Log.e("uploading Image file ", ftpe.getMessage() + "");
                            db.delete("tbl_ProductID", null, null);
                            p_index = 1;
                            return null;
                        }
                    }
                    // Slot 5, same steps with "image5.<ext>".
                    Image5Path_ = list_product.get(row).getPath_Image5();
                    if (!Image5Path_.equals("")) {
                        try {

                            File file = new File(Image5Path_);
                            String pathname = file.getParent();
                            String absolutePath = file.getAbsolutePath();
                            String Filename = absolutePath.substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String FileExtension = absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                            File fromFile = new File(pathname, Filename);
                            File toFile = new File(pathname, "image5" + "." + FileExtension);

                            boolean rename = fromFile.renameTo(toFile);
                            String i = String.valueOf(toFile.length());
                            String s = toFile.getAbsolutePath();
                            filename = "image5" + "." + FileExtension;
                            // create file input stream

                            FileInputStream file_in = new FileInputStream(new File(s));
                            // upload file to ftp server
                            boolean result;
                            try {
                                result = ftpClient.storeFile(filename, file_in);
                            } finally {
                                file_in.close();
                            }
                            String filename_ = toFile.getAbsolutePath();
                            StorePath_5 = filename_;

                            if (result) {
                                Log.v("upload result", "succeeded");
                            } else {
                                String error_pid = list_product.get(row).getID();
                                error = 1;
                                Update_ProductInfo(error_pid, "image5", StorePath_5);
                            }
                            file_in.close();
                        } catch (Exception ftpe) {
                            Log.e("uploading Image file ", ftpe.getMessage() + "");
                            db.delete("tbl_ProductID", null, null);
                            p_index = 1;
                            return null;
                        }
                    }
                    // Thumbnail slot, same steps with the fixed name "thumb_image.<ext>" and the
                    // mPath_Thumbnail column on failure.
                    ImageThumbPath_ = list_product.get(row).getmPath_Thumbnail();
                    if (!ImageThumbPath_.equals("")) {
                        try {
                            File file = new File(ImageThumbPath_);
                            String pathname = file.getParent();
                            String absolutePath = file.getAbsolutePath();
                            String Filename = absolutePath.substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                            String FileExtension = absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1);

                            File fromFile = new File(pathname, Filename);
                            File toFile = new File(pathname, "thumb_image" + "." + FileExtension);

                            boolean rename = fromFile.renameTo(toFile);

                            String i = String.valueOf(toFile.length());
                            String s = toFile.getAbsolutePath();
                            filename = "thumb_image" + "." + FileExtension;
                            // create file input stream

                            FileInputStream file_in = new FileInputStream(new File(s));
                            // upload file to ftp server
                            boolean result;
                            try {
                                result = ftpClient.storeFile(filename, file_in);
                            } finally {
                                file_in.close();
                            }

                            StorePath_ThumbPath_ = toFile.getAbsolutePath();

                            if (result) {
                                Log.v("upload result", "succeeded");
                            } else {
                                String error_pid = list_product.get(row).getID();
                                error = 1;
                                Update_ProductInfo(error_pid, "thumb_image", StorePath_ThumbPath_);
                            }
                            file_in.close();
                        } catch (Exception ftpe) {
                            Log.e("uploading Image file ", ftpe.getMessage() + "");
                            db.delete("tbl_ProductID", null, null);
                            p_index = 1;
                            return null;
                        }
                    }


                    // Logged out here after all six slots; early returns rely on the finally block
                    // instead.
                    ftpClient.logout();
                    ftpClient.disconnect();
                    // If any slot was refused, the product is not saved on the server and the
                    // whole pending-id table is cleared.
                    if (error != 0) {
                        p_index = 1;
                        db.delete("tbl_ProductID", null, null);
                    } else {

                        Newpid = PRODUCT_CODE;

                        // Retailer and creator ids both come from the signed-in user, not from the
                        // row's own retailer field.
                        GetUserRetailerInfo emp_info = new GetUserRetailerInfo(getApplicationContext());
                        UshopParser obj_soap = new UshopParser("ProductSave");

                        //Sending Product Info to the server for save
                        Flag = list_product.get(row).getFlag();
                        Product_Id = PRODUCT_CODE;
                        Active = list_product.get(row).getmActive();
                        // Always sent empty, whatever mProductCode holds in the row.
                        ProductCode = "";
                        Product_Image1 = list_product.get(row).getProduct_Image1();
                        Product_Image2 = list_product.get(row).getProduct_Image2();
                        Product_Image3 = list_product.get(row).getProduct_Image3();
                        Product_Image4 = list_product.get(row).getProduct_Image4();
                        Product_Image5 = list_product.get(row).getProduct_Image5();
                        Thumbnail = list_product.get(row).getThumbnail();
                        Shop_Id = list_product.get(row).getShop_Id();
                        retailer_Id = emp_info.getUser_ID();
                        Product_Name = list_product.get(row).getProduct_Name().toString();
                        Product_Description = list_product.get(row).getProduct_Description().toString();
                        ProductBrand_Id = list_product.get(row).getProductBrand_Id();
                        Product_Category_Id = list_product.get(row).getProduct_Category_Id();
                        Product_ColorId = list_product.get(row).getProduct_ColorId();
                        Product_Prize = list_product.get(row).getProduct_Prize();
                        Product_Discount = list_product.get(row).getProduct_Discount();
                        NewArrival_Ind = list_product.get(row).getNewArrival_Ind();
                        Product_Attributes = list_product.get(row).getProduct_Attributes();
                        sCreteUpdateBy = emp_info.getUser_ID();
                        Status = list_product.get(row).getItemAvilStatus();

                        // The server save call; its result decides whether the local row is
                        // removed.
                        obj = obj_soap.ProductSave(Flag, Product_Id, Shop_Id, retailer_Id, Product_Name, Product_Description, ProductBrand_Id
                                , Product_Category_Id, Product_ColorId, Product_Prize, Product_Discount, NewArrival_Ind, Product_Attributes
                                , Active, sCreteUpdateBy, ProductCode, Product_Image1, Product_Image2, Product_Image3, Product_Image4
                                , Product_Image5, Thumbnail, Status);
                        // Only an all-digit reply counts as success: "57" passes, while "", "null"
                        // or any error text fails and is returned as the task result with p_index
                        // 1.
                        if (!String.valueOf(obj).matches("[0-9]+")) {
                            p_index = 1;
                            return String.valueOf(obj);
                        }

                        //DELETING Records from Table
                        db.delete("tbl_products", "id=?", new String[]{list_product.get(row).getID()});
                        db.delete("tbl_ProductID", "mProductID=?", new String[]{list_product.get(row).getID()});

                        // The uploaded record keys on the server id PRODUCT_CODE and keeps the
                        // thumbnail path as stored in the row.
                        String shop = list_product.get(row).getShop_Id();
                        String name = list_product.get(row).getProduct_Name();
                        String thumb_path = list_product.get(row).getmPath_Thumbnail();
                        String pcode = String.valueOf(PRODUCT_CODE);

                        //Save the uploaded product into the local database
                        indertData(pcode, name, thumb_path, shop);

                        // Deletes both the original and the renamed local file of each non-empty
                        // slot; after a successful rename the original no longer exists and is
                        // skipped. A failure here is only logged and does not change the result.
                        try {
                            if (Image1Path_.equalsIgnoreCase("")) {

                            } else {
                                File fdelete = new File(Image1Path_);
                                if (fdelete.exists()) {
                                    boolean b = fdelete.delete();
                                }
                                File sdelete = new File(StorePath_1);
                                if (sdelete.exists()) {
                                    boolean b = sdelete.delete();
                                }
                            }
                            if (Image2Path_.equalsIgnoreCase("")) {

                            } else {
                                File fdelete = new File(Image2Path_);
                                if (fdelete.exists()) {
                                    boolean b = fdelete.delete();
                                }
                                File sdelete = new File(StorePath_2);
                                if (sdelete.exists()) {
                                    boolean b = sdelete.delete();
                                }
                            }
                            if (Image3Path_.equalsIgnoreCase("")) {

                            } else {
                                File fdelete = new File(Image3Path_);
                                if (fdelete.exists()) {
                                    boolean b = fdelete.delete();
                                }
                                File sdelete = new File(StorePath_3);
                                if (sdelete.exists()) {
                                    boolean b = sdelete.delete();
                                }
                            }
                            if (Image4Path_.equalsIgnoreCase("")) {

                            } else {
                                File fdelete = new File(Image4Path_);
                                if (fdelete.exists()) {
                                    boolean b = fdelete.delete();
                                }
                                File sdelete = new File(StorePath_4);
                                if (sdelete.exists()) {
                                    boolean b = sdelete.delete();
                                }
                            }
                            if (Image5Path_.equalsIgnoreCase("")) {

                            } else {
                                File fdelete = new File(Image5Path_);
                                if (fdelete.exists()) {
                                    boolean b = fdelete.delete();
                                }
                                File sdelete = new File(StorePath_5);
                                if (sdelete.exists()) {
                                    boolean b = sdelete.delete();
                                }
                            }
                            if (ImageThumbPath_.equalsIgnoreCase("")) {

                            } else {
                                //deleting file from local....
                                File fdelete = new File(ImageThumbPath_);
                                if (fdelete.exists()) {
                                    boolean b = fdelete.delete();
                                }
                                File sdelete = new File(StorePath_ThumbPath_);
                                if (sdelete.exists()) {
                                    boolean b = sdelete.delete();
                                }
                            }

                        } catch (Exception e) {
                            Log.e("Deleting File", "" + e.getMessage());
                        }
                    }


                    // Success result: the server's numeric reply, with p_index still 0.
                    return String.valueOf(obj);

                }

            } catch (Exception ex) {
                p_index = 1;
                Log.e("uploading file", ex.getMessage() + "");
                db.delete("tbl_ProductID", null, null);
                return null;
            } finally {
                if (ftpClient != null && ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (Exception e) {
                        Log.e("uploading file", e.getMessage() + "");
                    }
                }
                db.close();
            }
            // Reached only when login returned false; obj is still null, so the result is the
            // string "null".
            p_index = 1;
            return String.valueOf(obj);
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            // After a success, retreiveData checks whether any product ids are still pending and,
            // if none are, sends the notification.
            if (p_index == 0) {
                Toast.makeText(getApplicationContext(), "Product (" + s + ") upload Complete.", Toast.LENGTH_LONG).show();
                retreiveData();
            } else {
                Open_Helper openHelper = new Open_Helper(getApplicationContext());
                SQLiteDatabase db = openHelper.getWritableDatabase();
                Toast.makeText(getApplicationContext(), "Server Connection Error...", Toast.LENGTH_LONG).show();
                db.delete("tbl_ProductID", null, null);
            }


        }

    }//Upload Product method


    //Records an uploaded product in the local database
    public void indertData(String p_code, String product_name, String path_thumb, String ShopId) {

        // The timestamp is rebuilt from Calendar fields. Calendar.MONTH is zero-based like the
        // Date constructor's month, and the constructor takes the year minus 1900, so the fields
        // map back to the current local time to the second.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        int yr = cal.get(Calendar.YEAR);
        int mon = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int m = cal.get(Calendar.MINUTE);
        int s = cal.get(Calendar.SECOND);
        Date date = new Date(yr - 1900, mon, day, h, m, s);
        String sDate = simpleDateFormat.format(date);

        Open_Helper openHelper = new Open_Helper(UploadImgService.this);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // One row per uploaded product; pcode is the server id the caller passes in.
        cv.put("shop_id", ShopId);
        cv.put("pcode", p_code);
        cv.put("Product_name", product_name);
        cv.put("sDate", sDate);
        cv.put("sPath_Thumbnail", path_thumb);

        db.insert("tbl_uploadedproducts", null, cv);
        db.close();
    }

    //Fetches the maximum product id from the server and starts the upload of the row
    private class GetMaxProductId extends AsyncTask<String, Integer, String> {

        /**
         * Unlike UploadImages, this task does not carry its row's data; it only holds the row
         * index and the list reference.
         */
        private ProgressDialog dialog;
        private Object obj;
        private int mRow = 0;
        /**
         * Captures the list the outer field points to when the task is built, so a later start
         * command that replaces that field does not change which rows this task's upload reads.
         */
        private final ArrayList<BeanProductSqlData> list_product = UploadImgService.this.list_product;

        public GetMaxProductId(int row) {
            mRow = row;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Asks the server for a new product id; the raw reply is turned into text for parsing on
         * the main thread.
         */
        @Override
        protected String doInBackground(String... strings) {
            UshopParser obj_soap = new UshopParser("GetMaxProductId");
            obj = obj_soap.GetMaxProductId();
            return String.valueOf(obj);
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            try {
                String Newpid = "";
                // The reply is expected to be a JSON object with a "Table" array of objects that
                // carry "Product_Id".
                String jsonString = String.valueOf(s);
                try {
                    JSONObject jsonobj = new JSONObject(String.valueOf(jsonString));
                    JSONArray getArray = jsonobj.getJSONArray("Table");
                    if (getArray.length() != 0) {
                        // Every element is read but only the last one's id is kept. Example:
                        // [{"Product_Id":"7"},{"Product_Id":"8"}] yields "8".
                        for (int i = 0; i < getArray.length(); i++) {
                            JSONObject subobj = getArray.getJSONObject(i);
                            Newpid = subobj.getString("Product_Id");
                        }
                        // An empty array or an empty id starts no upload and shows no message.
                        if (!Newpid.equalsIgnoreCase("")) {
                            UploadImages upload = new UploadImages(Newpid, mRow);
                            // Hands over the captured list so the upload reads the same rows this
                            // task was built for.
                            upload.list_product = list_product;
                            upload.execute();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Open_Helper(getApplicationContext()).getWritableDatabase().delete("tbl_ProductID", null, null);
                    Toast.makeText(getApplicationContext(), "Error Product Id : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.getMessage();
                Toast.makeText(getApplicationContext(), "Error Get Product Id : " + ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Writes a new local path into one image-path column of a tbl_products row, selected by the
     * slot name; every caller in this class passes one of the six names handled below.
     */
    public void Update_ProductInfo(String ProductId, String colmn_name, String value) {
        Open_Helper openHelper = new Open_Helper(this);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // Slot names are matched ignoring case, and each maps to exactly one mPath_ column.
        if (colmn_name.equalsIgnoreCase("thumb_image")) {
            cv.put("mPath_Thumbnail", value);
        } else if (colmn_name.equalsIgnoreCase("image5")) {
            cv.put("mPath_Image5", value);
        } else if (colmn_name.equalsIgnoreCase("image4")) {
            cv.put("mPath_Image4", value);
        } else if (colmn_name.equalsIgnoreCase("image3")) {
            cv.put("mPath_Image3", value);
        } else if (colmn_name.equalsIgnoreCase("image2")) {
            cv.put("mPath_Image2", value);
        } else if (colmn_name.equalsIgnoreCase("image1")) {
            cv.put("mPath_Image1", value);
        }

        // The row is matched by its local id, the same id the loaders read from the "id" column.
        db.update("tbl_products", cv, "id=?", new String[]{ProductId});
        db.close();

    }

    //Reads the pending product ids; when none are left, notifies the server
    private void retreiveData() {

        //for getting Product ID//
        GetUploadProductInfo pinfo = new GetUploadProductInfo(getApplicationContext());
        // Called after each successful upload to see whether any product ids are still waiting.
        Open_Helper sq = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = sq.getWritableDatabase();

        // Only the mProductID column is read; rows are taken in whatever order the query returns
        // them.
        cursor = db.query("tbl_ProductID", new String[]{"mProductID"}, null, null, null, null, null, null);
        // Pending ids are copied into currentTasks as BeanTask objects.
        if (cursor.getCount() != 0) {
            currentTasks.clear();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                BeanTask objtask = new BeanTask();
                String id = cursor.getString(cursor.getColumnIndex("mProductID"));
                objtask.setId(cursor.getString(cursor.getColumnIndex("mProductID")));
                currentTasks.add(objtask);
            }
            cursor.close();
        } else {
            // An empty table means no product is waiting, so the notification is sent now.
            cursor.close();
            //All products have been uploaded, so send the notification to the server
            new TaskNotification().execute();
        }

    }//for Download data from the database.


    //Sends the product upload push notification
    private class TaskNotification extends AsyncTask<String, String, String> {
        /**
         * The message text is fixed when the task object is built, using the user name held by the
         * service's reinfo.
         */
        ProgressDialog progressDialog;
        private Object obj;
        private String resp;
        String msg = "Product uploaded by {" + reinfo.getUser_Name() + "}";

        /**
         * Sends the message with two fixed arguments through the push-notification call; the reply
         * is returned as text.
         */
        @Override
        protected String doInBackground(String... params) {
            GetUserRetailerInfo objid = new GetUserRetailerInfo(getApplicationContext());
            String RetailerId = objid.getID();
            UshopParser obj_soap = new UshopParser("SendCustomPushNotifications");

            obj = obj_soap.SendCustomPushNotifications("1", "3", msg);
            return String.valueOf(obj);
        }


        /**
         * The reply is not checked, so a failed notification is silent.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


    /**
     * Loads every row of tbl_products into a new list for the "All" mode.
     */
    private void retreiveDataFormultipleData() {
        Open_Helper sq = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = sq.getWritableDatabase();

        // No ordering is requested, so the list follows the order the query returns.
        cursor = db.query("tbl_products", null, null, null, null, null, null, null);

        // The previous list is replaced only when rows exist; an empty table leaves list_product
        // as it was.
        if (cursor.getCount() != 0) {
            list_product = new ArrayList<BeanProductSqlData>();

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                BeanProductSqlData objtask = new BeanProductSqlData();
                String id = cursor.getString(cursor.getColumnIndex("id"));
                objtask.setID(cursor.getString(cursor.getColumnIndex("id")));
                objtask.setFlag(cursor.getString(cursor.getColumnIndex("mFlag")));
                objtask.setProduct_Id(cursor.getString(cursor.getColumnIndex("mProduct_Id")));
                objtask.setShop_Id(cursor.getString(cursor.getColumnIndex("mShop_Id")));
                objtask.setRetailer_Id(cursor.getString(cursor.getColumnIndex("mretailer_Id")));
                objtask.setProduct_Name(cursor.getString(cursor.getColumnIndex("mProduct_Name")));
                objtask.setProduct_Description(cursor.getString(cursor.getColumnIndex("mProduct_Description")));
                objtask.setProductBrand_Id(cursor.getString(cursor.getColumnIndex("mProductBrand_Id")));
                objtask.setProduct_Category_Id(cursor.getString(cursor.getColumnIndex("mProduct_Category_Id")));
                objtask.setProduct_ColorId(cursor.getString(cursor.getColumnIndex("mProduct_ColorId")));
                objtask.setProduct_Prize(cursor.getString(cursor.getColumnIndex("mProduct_Prize")));
                objtask.setProduct_Discount(cursor.getString(cursor.getColumnIndex("mProduct_Discount")));
                objtask.setNewArrival_Ind(cursor.getString(cursor.getColumnIndex("mNewArrival_Ind")));
                objtask.setProduct_Attributes(cursor.getString(cursor.getColumnIndex("mProduct_Attributes")));
                objtask.setmActive(cursor.getString(cursor.getColumnIndex("mmActive")));
                objtask.setsCreteUpdateBy(cursor.getString(cursor.getColumnIndex("msCreteUpdateBy")));
                objtask.setProductCode(cursor.getString(cursor.getColumnIndex("mProductCode")));
                objtask.setThumbnail(cursor.getString(cursor.getColumnIndex("mThumbnail")));
                objtask.setProduct_Image1(cursor.getString(cursor.getColumnIndex("mProduct_Image1")));
                objtask.setProduct_Image2(cursor.getString(cursor.getColumnIndex("mProduct_Image2")));
                objtask.setProduct_Image3(cursor.getString(cursor.getColumnIndex("mProduct_Image3")));
                objtask.setProduct_Image4(cursor.getString(cursor.getColumnIndex("mProduct_Image4")));
                objtask.setProduct_Image5(cursor.getString(cursor.getColumnIndex("mProduct_Image5")));
                objtask.setPath_Image1(cursor.getString(cursor.getColumnIndex("mPath_Image1")));
                objtask.setPath_Image2(cursor.getString(cursor.getColumnIndex("mPath_Image2")));
                objtask.setPath_Image3(cursor.getString(cursor.getColumnIndex("mPath_Image3")));
                objtask.setPath_Image4(cursor.getString(cursor.getColumnIndex("mPath_Image4")));
                objtask.setPath_Image5(cursor.getString(cursor.getColumnIndex("mPath_Image5")));
                objtask.setmPath_Thumbnail(cursor.getString(cursor.getColumnIndex("mPath_Thumbnail")));
                objtask.setItemAvilStatus(cursor.getString(cursor.getColumnIndex("mItemAvilStatus")));
                String i1 = cursor.getString(cursor.getColumnIndex("mProduct_Image1"));
                String i2 = cursor.getString(cursor.getColumnIndex("mThumbnail"));
                list_product.add(objtask);
            }
            cursor.close();
            // Reversed after loading, so index 0 is the last row the query returned.
            Collections.reverse(list_product);
        } else {
            // With no rows, only a toast is shown; onStartCommand then loops over whatever
            // list_product still holds.
            cursor.close();
            Toast.makeText(UploadImgService.this, "No Products available in cart", Toast.LENGTH_LONG).show();
        }

    }//for Download data from the database.

    /**
     * Loads only the rows whose local id is in the given list, for the "selected" mode.
     */
    private void retreiveDataFormultipleDatalist(ArrayList<String> list) {
        Open_Helper sq = new Open_Helper(getApplicationContext());
        SQLiteDatabase db = sq.getWritableDatabase();
        contentresolver = getContentResolver();
        // A new list is made even if none of the ids match, so an unmatched batch ends with an
        // empty list.
        list_product = new ArrayList<BeanProductSqlData>();
        Content_provider objcontent = new Content_provider();
        // One query per id; rows are added in the order the ids were given.
        for (int i = 0; i < list.size(); i++) {
            String id1 = list.get(i).toString();


            // Same columns the full loader reads, so both loaders build identical row objects.
            String[] projection = {"id", "mFlag", "mProduct_Id", "mShop_Id", "mretailer_Id", "mProduct_Name", "mProduct_Description", "mProductBrand_Id", "mProduct_Category_Id"
                    , "mProduct_ColorId", "mProduct_Prize", "mProduct_Discount", "mNewArrival_Ind", "mProduct_Attributes", "mmActive", "msCreteUpdateBy", "mProductCode",
                    "mThumbnail", "mPath_Thumbnail", "mProduct_Image1", "mProduct_Image2", "mProduct_Image3", "mProduct_Image4", "mProduct_Image5", "mPath_Image1",
                    "mPath_Image2", "mPath_Image3", "mPath_Image4", "mPath_Image5", "mItemAvilStatus"};

            String whereClause = "id=?";
            try {

                cursor = db.query("tbl_products", projection, whereClause, new String[]{id1}, null, null, null, null);

            } catch (Exception ex) {
                ex.getMessage();
            }

            // An id that matches no row adds nothing and shows a toast, which shortens the list
            // relative to the id list.
            if (cursor.getCount() != 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    BeanProductSqlData objtask = new BeanProductSqlData();
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    objtask.setID(cursor.getString(cursor.getColumnIndex("id")));
                    objtask.setFlag(cursor.getString(cursor.getColumnIndex("mFlag")));
                    objtask.setProduct_Id(cursor.getString(cursor.getColumnIndex("mProduct_Id")));
                    objtask.setShop_Id(cursor.getString(cursor.getColumnIndex("mShop_Id")));
                    objtask.setRetailer_Id(cursor.getString(cursor.getColumnIndex("mretailer_Id")));
                    objtask.setProduct_Name(cursor.getString(cursor.getColumnIndex("mProduct_Name")));
                    objtask.setProduct_Description(cursor.getString(cursor.getColumnIndex("mProduct_Description")));
                    objtask.setProductBrand_Id(cursor.getString(cursor.getColumnIndex("mProductBrand_Id")));
                    objtask.setProduct_Category_Id(cursor.getString(cursor.getColumnIndex("mProduct_Category_Id")));
                    objtask.setProduct_ColorId(cursor.getString(cursor.getColumnIndex("mProduct_ColorId")));
                    objtask.setProduct_Prize(cursor.getString(cursor.getColumnIndex("mProduct_Prize")));
                    objtask.setProduct_Discount(cursor.getString(cursor.getColumnIndex("mProduct_Discount")));
                    objtask.setNewArrival_Ind(cursor.getString(cursor.getColumnIndex("mNewArrival_Ind")));
                    objtask.setProduct_Attributes(cursor.getString(cursor.getColumnIndex("mProduct_Attributes")));
                    objtask.setmActive(cursor.getString(cursor.getColumnIndex("mmActive")));
                    objtask.setsCreteUpdateBy(cursor.getString(cursor.getColumnIndex("msCreteUpdateBy")));
                    objtask.setProductCode(cursor.getString(cursor.getColumnIndex("mProductCode")));
                    objtask.setThumbnail(cursor.getString(cursor.getColumnIndex("mThumbnail")));
                    objtask.setProduct_Image1(cursor.getString(cursor.getColumnIndex("mProduct_Image1")));
                    objtask.setProduct_Image2(cursor.getString(cursor.getColumnIndex("mProduct_Image2")));
                    objtask.setProduct_Image3(cursor.getString(cursor.getColumnIndex("mProduct_Image3")));
                    objtask.setProduct_Image4(cursor.getString(cursor.getColumnIndex("mProduct_Image4")));
                    objtask.setProduct_Image5(cursor.getString(cursor.getColumnIndex("mProduct_Image5")));
                    objtask.setPath_Image1(cursor.getString(cursor.getColumnIndex("mPath_Image1")));
                    objtask.setPath_Image2(cursor.getString(cursor.getColumnIndex("mPath_Image2")));
                    objtask.setPath_Image3(cursor.getString(cursor.getColumnIndex("mPath_Image3")));
                    objtask.setPath_Image4(cursor.getString(cursor.getColumnIndex("mPath_Image4")));
                    objtask.setPath_Image5(cursor.getString(cursor.getColumnIndex("mPath_Image5")));
                    objtask.setmPath_Thumbnail(cursor.getString(cursor.getColumnIndex("mPath_Thumbnail")));
                    objtask.setItemAvilStatus(cursor.getString(cursor.getColumnIndex("mItemAvilStatus")));


                    list_product.add(objtask);
                }
                cursor.close();
            } else {
                Toast.makeText(UploadImgService.this, "No Products available in cart", Toast.LENGTH_LONG).show();
            }

        }
        // Reversed once after all ids, so the last requested id that matched comes first.
        Collections.reverse(list_product);
    }//for Download data from the database.

    /**
     * Saves one product on the server without sending any images, and on success removes its local
     * row and records it as uploaded. Its status argument is always "1".
     */
    private class ProductSave extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private Object obj;

        String Flag = "";
        String Product_Id = "";
        String Shop_Id = "";
        String retailer_Id = "";
        String Product_Name = "";
        String Product_Description = "";
        String ProductBrand_Id = "";
        String Product_Category_Id = "";
        String Product_ColorId = "";
        String Product_Prize = "";
        String Product_Discount = "";
        String NewArrival_Ind = "";
        String Product_Attributes = "";
        String Active = "";
        String sCreteUpdateBy = "";
        String ProductCode = "";
        String Thumbnail = "";
        String Product_Image1 = "";
        String Product_Image2 = "";
        String Product_Image3 = "";
        String Product_Image4 = "";
        String Product_Image5 = "";
        String Path_Image1 = "";
        String Path_Image2 = "";
        String Path_Image3 = "";
        String Path_Image4 = "";
        String Path_Image5 = "";


        //Getting params from constructor
        private String Newpid = "";
        private int row = 0;
        private int p_index = 0;

        /**
         * row_no is turned into the text sent as Product_Id, and pindex selects the list_product
         * entry; the outer list field is read when the task runs, not when it is built.
         */
        public ProductSave(int row_no, int pindex) {
            GetUserRetailerInfo reinfo = new GetUserRetailerInfo(getApplicationContext());
            Newpid = String.valueOf(row_no);
            p_index = pindex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds the same ProductSave payload as UploadImages, but from the outer list_product and
         * with a fixed status.
         */
        @Override
        protected String doInBackground(String... voids) {

            GetUserRetailerInfo reinfo = new GetUserRetailerInfo(getApplicationContext());
            GetUserRetailerInfo emp_info = new GetUserRetailerInfo(getApplicationContext());
            UshopParser obj_soap = new UshopParser("ProductSave");

            //Sending Product Info to the server for save
            Flag = list_product.get(p_index).getFlag();
            Product_Id = Newpid;
            Active = list_product.get(p_index).getmActive();
            ProductCode = "";
            Product_Image1 = list_product.get(p_index).getProduct_Image1();
            Product_Image2 = list_product.get(p_index).getProduct_Image2();
            Product_Image3 = list_product.get(p_index).getProduct_Image3();
            Product_Image4 = list_product.get(p_index).getProduct_Image4();
            Product_Image5 = list_product.get(p_index).getProduct_Image5();
            Thumbnail = list_product.get(p_index).getThumbnail();
            Shop_Id = list_product.get(p_index).getShop_Id();
            retailer_Id = emp_info.getUser_ID();
            Product_Name = list_product.get(p_index).getProduct_Name().toString();
            Product_Description = list_product.get(p_index).getProduct_Description().toString();
            ProductBrand_Id = list_product.get(p_index).getProductBrand_Id();
            Product_Category_Id = list_product.get(p_index).getProduct_Category_Id();
            Product_ColorId = list_product.get(p_index).getProduct_ColorId();
            Product_Prize = list_product.get(p_index).getProduct_Prize();
            Product_Discount = list_product.get(p_index).getProduct_Discount();
            NewArrival_Ind = list_product.get(p_index).getNewArrival_Ind();
            Product_Attributes = list_product.get(p_index).getProduct_Attributes();
            sCreteUpdateBy = emp_info.getUser_ID();

            // The last argument is the status; here it is always "1" instead of the row's
            // availability field.
            obj = obj_soap.ProductSave(Flag, Product_Id, Shop_Id, retailer_Id, Product_Name, Product_Description, ProductBrand_Id
                    , Product_Category_Id, Product_ColorId, Product_Prize, Product_Discount, NewArrival_Ind, Product_Attributes
                    , Active, sCreteUpdateBy, ProductCode, Product_Image1, Product_Image2, Product_Image3, Product_Image4
                    , Product_Image5, Thumbnail, "1");


            return String.valueOf(obj);


        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            // Same all-digit success rule as UploadImages; any other reply leaves the local row
            // untouched and shows nothing.
            if (s.matches("[0-9]+")) {

                Open_Helper openHelper = new Open_Helper(getApplicationContext());
                SQLiteDatabase db = openHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                GetProductInfo pinfo = new GetProductInfo(getApplicationContext());
                // Only the product row is deleted; tbl_ProductID is not touched here.
                db.delete("tbl_products", "id=?", new String[]{list_product.get(p_index).getID()});

                String shop1 = list_product.get(p_index).getShop_Id();
                String name = list_product.get(p_index).getProduct_Name();
                String thumb_path = list_product.get(p_index).getmPath_Thumbnail();

                //Save the uploaded product into the local database
                indertData(s, name, thumb_path, shop1);

                // The reply is shown followed by "th", e.g. "42th Product upload Complete." for
                // the reply "42".
                Toast.makeText(getApplicationContext(), s + "th Product upload Complete.", Toast.LENGTH_LONG).show();

            }


        }

    }
}
