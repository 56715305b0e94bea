/*
 * Fetches details of uploaded products from tbl_uploadedproducts, one column per call. Every
 * getter queries the whole table through RetriveuserInfo and keeps the last row's value: with rows
 * whose pcode values are "P1" then "P2", getPcode returns "P2". An empty table yields "". Because
 * each getter issues its own query, two getters called in turn can report values from different
 * rows if the table changes between them.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetUploadProductInfo {
	private Context mcontext;
	private SQLiteDatabase database;
	private ContentResolver contentresolver;
	public com.syvenix.ushop.sqllite.Open_Helper openhelper;

	private Cursor cursor;

	private String shop_id = "";
	private String pcode = "";
	private String Product_Name = "";
	private String Date = "";
	private String Path_thumbnail = "";

	public GetUploadProductInfo(Context context) {
		this.mcontext = context;
	}

	
	
	public String getShop_id() {
		shop_id = RetriveuserInfo("shop_id");
		return shop_id;

	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	
	public String getPcode() {
		pcode = RetriveuserInfo("pcode");
		return pcode;

	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	
	public String getProduct_Name() {
		Product_Name = RetriveuserInfo("Product_name");
		return Product_Name;

	}

	public void setProduct_Name(String Product_Name) {
		this.Product_Name = Product_Name;
	}
	
	public String getDate() {
		// The field is named Date but the stored column is sDate; the getter's argument, not the
		// field name, must match an entry in COLUMNS.
		Date = RetriveuserInfo("sDate");
		return Date;

	}

	public void setDate(String Date) {
		this.Date = Date;
	}
	
	public String getPath_thumbnail() {
		Path_thumbnail = RetriveuserInfo("sPath_Thumbnail");
		return Path_thumbnail;

	}

	public void setPath_thumbnail(String Path_thumbnail) {
		this.Path_thumbnail = Path_thumbnail;
	}

	private String RetriveuserInfo(String col) {
		String gettingvalue = "";
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();

		contentresolver = mcontext.getContentResolver();

		String[] COLUMNS = { "shop_id", "pcode", "Product_name", "sDate", "sPath_Thumbnail" };

		cursor = database.query("tbl_uploadedproducts", COLUMNS,
				null, null, null, null, null, null);

		// the value from the last row wins
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			gettingvalue = cursor.getString(cursor.getColumnIndex(col));

		}

		// Closing the helper releases the database it opened at the start of this call.
		cursor.close();
		openhelper.close();
		return gettingvalue;

	}

}
