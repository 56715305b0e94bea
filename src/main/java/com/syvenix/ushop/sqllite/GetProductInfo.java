/*
 * Reads single values of the latest product entry straight from tbl_products in the local SQLite
 * database. Every getter passes its column name to RetriveuserInfo, which opens a connection,
 * queries all projected columns over every row, keeps the chosen column from the last row and
 * closes the database; the getter then caches that result in its field and returns it. Setters
 * only assign the field, which the next getter call overwrites, so stored data is never changed
 * here. Because each getter is its own query, reading a whole product costs one full-table query
 * per value.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetProductInfo {
	/**
	 * Fields hold only the last value fetched or set; values from separate getter calls can come
	 * from different rows if tbl_products changes between calls.
	 */
	private String ID = "";
	private String Flag = "";
	private String Product_Id = "";
	private String Shop_Id = "";
	private String retailer_Id = "";
	private String Product_Name = "";
	private String Product_Description = "";
	private String ProductBrand_Id = "";
	private String Product_Category_Id = "";
	private String Product_ColorId = "";
	private String Product_Prize = "";
	private String Product_Discount = "";
	private String NewArrival_Ind = "";
	private String Product_Attributes = "";
	private String mActive = "";
	private String sCreteUpdateBy = "";
	private String ProductCode = "";
	private String Thumbnail = "";
	private String Product_Image1 = "";
	private String Product_Image2 = "";
	private String Product_Image3 = "";
	private String Product_Image4 = "";
	private String Product_Image5 = "";
	private String Path_Image1 = "";
	private String Path_Image2 = "";
	private String Path_Image3 = "";
	private String Path_Image4 = "";
	private String Path_Image5 = "";
	private String mPath_Thumbnail = "";
	private String Product_Category_Name = "";
	private String ItemAvilStatus = "";

	private ContentResolver contentresolver;
	private Cursor cursor;
	private SQLiteDatabase database;
	public Open_Helper openhelper;
	private Context mcontext;

	public GetProductInfo(Context mcontext) {
		this.mcontext = mcontext;
	}

	/**
	 * Column names carry an m prefix that the fields lack, e.g. this getter reads mItemAvilStatus
	 * into ItemAvilStatus.
	 */
	public String getItemAvilStatus() {
		ItemAvilStatus = RetriveuserInfo("mItemAvilStatus");
		return ItemAvilStatus;
	}

	/**
	 * Like every setter here, this only changes the cached field; the table is untouched and the
	 * next getter call replaces the value.
	 */
	public void setItemAvilStatus(String itemAvilStatus) {
		ItemAvilStatus = itemAvilStatus;
	}

	public String getProduct_Category_Name() {
		Product_Category_Name = RetriveuserInfo("mProduct_Category_Name");
		return Product_Category_Name;
	}

	public void setProduct_Category_Name(String product_Category_Name) {
		Product_Category_Name = product_Category_Name;
	}

	/**
	 * Here the field and the column share the name mPath_Thumbnail.
	 */
	public String getmPath_Thumbnail() {
		mPath_Thumbnail = RetriveuserInfo("mPath_Thumbnail");
		return mPath_Thumbnail;
	}

	public void setmPath_Thumbnail(String mPath_Thumbnail) {
		this.mPath_Thumbnail = mPath_Thumbnail;
	}

	/**
	 * id is the one column read here without the m prefix.
	 */
	public String getID() {
		ID = RetriveuserInfo("id");
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFlag() {
		Flag = RetriveuserInfo("mFlag");
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getProduct_Id() {
		Product_Id = RetriveuserInfo("mProduct_Id");
		return Product_Id;
	}

	public void setProduct_Id(String product_Id) {
		Product_Id = product_Id;
	}

	public String getShop_Id() {
		Shop_Id = RetriveuserInfo("mShop_Id");
		return Shop_Id;
	}

	public void setShop_Id(String shop_Id) {
		Shop_Id = shop_Id;
	}

	public String getRetailer_Id() {
		retailer_Id = RetriveuserInfo("mretailer_Id");
		return retailer_Id;
	}

	public void setRetailer_Id(String retailer_Id) {
		this.retailer_Id = retailer_Id;
	}

	public String getProduct_Name() {
		Product_Name = RetriveuserInfo("mProduct_Name");
		return Product_Name;
	}

	public void setProduct_Name(String product_Name) {
		Product_Name = product_Name;
	}

	public String getProduct_Description() {
		Product_Description = RetriveuserInfo("mProduct_Description");
		return Product_Description;
	}

	public void setProduct_Description(String product_Description) {
		Product_Description = product_Description;
	}

	public String getProductBrand_Id() {
		ProductBrand_Id = RetriveuserInfo("mProductBrand_Id");
		return ProductBrand_Id;
	}

	public void setProductBrand_Id(String productBrand_Id) {
		ProductBrand_Id = productBrand_Id;
	}

	public String getProduct_Category_Id() {
		Product_Category_Id = RetriveuserInfo("mProduct_Category_Id");
		return Product_Category_Id;
	}

	public void setProduct_Category_Id(String product_Category_Id) {
		Product_Category_Id = product_Category_Id;
	}

	public String getProduct_ColorId() {
		Product_ColorId = RetriveuserInfo("mProduct_ColorId");
		return Product_ColorId;
	}

	public void setProduct_ColorId(String product_ColorId) {
		Product_ColorId = product_ColorId;
	}

	/**
	 * The value comes back as text from getString, so callers must parse it before doing
	 * arithmetic; the same holds for the discount below.
	 */
	public String getProduct_Prize() {
		Product_Prize = RetriveuserInfo("mProduct_Prize");
		return Product_Prize;
	}

	public void setProduct_Prize(String product_Prize) {
		Product_Prize = product_Prize;
	}

	public String getProduct_Discount() {
		Product_Discount = RetriveuserInfo("mProduct_Discount");
		return Product_Discount;
	}

	public void setProduct_Discount(String product_Discount) {
		Product_Discount = product_Discount;
	}

	public String getNewArrival_Ind() {
		NewArrival_Ind = RetriveuserInfo("mNewArrival_Ind");
		return NewArrival_Ind;
	}

	public void setNewArrival_Ind(String newArrival_Ind) {
		NewArrival_Ind = newArrival_Ind;
	}

	public String getProduct_Attributes() {
		Product_Attributes = RetriveuserInfo("mProduct_Attributes");
		return Product_Attributes;
	}

	public void setProduct_Attributes(String product_Attributes) {
		Product_Attributes = product_Attributes;
	}

	/**
	 * Reads column mmActive, with a doubled m, into the field mActive.
	 */
	public String getActive() {
		mActive = RetriveuserInfo("mmActive");
		return mActive;
	}

	public void setActive(String mActive) {
		this.mActive = mActive;
	}

	/**
	 * Reads column msCreteUpdateBy into the field sCreteUpdateBy.
	 */
	public String getsCreteUpdateBy() {
		sCreteUpdateBy = RetriveuserInfo("msCreteUpdateBy");
		return sCreteUpdateBy;
	}

	public void setsCreteUpdateBy(String sCreteUpdateBy) {
		this.sCreteUpdateBy = sCreteUpdateBy;
	}

	public String getProductCode() {
		ProductCode = RetriveuserInfo("mProductCode");
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getThumbnail() {
		Thumbnail = RetriveuserInfo("mThumbnail");
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	/**
	 * The five image getters read mProduct_Image1 to mProduct_Image5, and the five path getters
	 * below read mPath_Image1 to mPath_Image5, one query each.
	 */
	public String getProduct_Image1() {
		Product_Image1 = RetriveuserInfo("mProduct_Image1");
		return Product_Image1;
	}

	public void setProduct_Image1(String product_Image1) {
		Product_Image1 = product_Image1;
	}

	public String getProduct_Image2() {
		Product_Image2 = RetriveuserInfo("mProduct_Image2");
		return Product_Image2;
	}

	public void setProduct_Image2(String product_Image2) {
		Product_Image2 = product_Image2;
	}

	public String getProduct_Image3() {
		Product_Image3 = RetriveuserInfo("mProduct_Image3");
		return Product_Image3;
	}

	public void setProduct_Image3(String product_Image3) {
		Product_Image3 = product_Image3;
	}

	public String getProduct_Image4() {
		Product_Image4 = RetriveuserInfo("mProduct_Image4");
		return Product_Image4;
	}

	public void setProduct_Image4(String product_Image4) {
		Product_Image4 = product_Image4;
	}

	public String getProduct_Image5() {
		Product_Image5 = RetriveuserInfo("mProduct_Image5");
		return Product_Image5;
	}

	public void setProduct_Image5(String product_Image5) {
		Product_Image5 = product_Image5;
	}

	public String getPath_Image1() {
		Path_Image1 = RetriveuserInfo("mPath_Image1");
		return Path_Image1;
	}

	public void setPath_Image1(String path_Image1) {
		Path_Image1 = path_Image1;
	}

	public String getPath_Image2() {
		Path_Image2 = RetriveuserInfo("mPath_Image2");
		return Path_Image2;
	}

	public void setPath_Image2(String path_Image2) {
		Path_Image2 = path_Image2;
	}

	public String getPath_Image3() {
		Path_Image3 = RetriveuserInfo("mPath_Image3");
		return Path_Image3;
	}

	public void setPath_Image3(String path_Image3) {
		Path_Image3 = path_Image3;
	}

	public String getPath_Image4() {
		Path_Image4 = RetriveuserInfo("mPath_Image4");
		return Path_Image4;
	}

	public void setPath_Image4(String path_Image4) {
		Path_Image4 = path_Image4;
	}

	public String getPath_Image5() {
		Path_Image5 = RetriveuserInfo("mPath_Image5");
		return Path_Image5;
	}

	public void setPath_Image5(String path_Image5) {
		Path_Image5 = path_Image5;
	}

	// Returns the given column's value from the last row of tbl_products.
	private String RetriveuserInfo(String column_name) {
		String actual_value = "";
		// A fresh helper and writable connection are made per call, and the database is closed
		// before returning, so nothing stays open between getter calls.
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();
		contentresolver = mcontext.getContentResolver();
		// Lists every column any getter asks for; a new getter needs its column added here, or
		// getColumnIndex returns -1 and the read fails. The trailing comma is legal in a Java
		// array initializer.
		String[] project = new String[] { "id", "mFlag", "mProduct_Id",
				"mShop_Id", "mretailer_Id", "mProduct_Name",
				"mProduct_Description", "mProductBrand_Id",
				"mProduct_Category_Id", "mProduct_Category_Name",
				"mProduct_ColorId", "mProduct_Prize", "mProduct_Discount",
				"mNewArrival_Ind", "mProduct_Attributes", "mmActive",
				"msCreteUpdateBy", "mProductCode",
				"mThumbnail", "mPath_Thumbnail",
				"mProduct_Image1", "mProduct_Image2",
				"mProduct_Image3", "mProduct_Image4",
				"mProduct_Image5", "mPath_Image1",
				"mPath_Image2", "mPath_Image3",
				"mPath_Image4", "mPath_Image5",
				"mItemAvilStatus", };

		// No selection, order or limit is given, so the cursor holds all rows in whatever order
		// SQLite returns them, and the last of that order wins.
		cursor = database.query("tbl_products", project, null, null, null,
				null, null, null);

		// Walks every row, overwriting actual_value each time, so with rows A, B and C the result
		// is C's value; an empty table skips the loop and returns "".
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			actual_value = cursor.getString(cursor.getColumnIndex(column_name));
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return actual_value;
	}

}
