/*
 * Returns the product id stored last in tbl_ProductID by querying the database directly:
 * getProduct_id opens a connection, walks every row and keeps the mProductID value of the final
 * one, while setProduct_id only changes the cached field that the next getter call replaces.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetProductId
{
	private String Product_id = "";

	private ContentResolver contentresolver;
	private Cursor cursor;
	private SQLiteDatabase database;
	public Open_Helper openhelper;
	private Context mcontext;

	public GetProductId(Context mcontext) {
		this.mcontext = mcontext;
	}

	/**
	 * mProductID is the only projected column, so it is the one name RetriveuserInfo can read
	 * here.
	 */
	public String getProduct_id() {
		Product_id = RetriveuserInfo("mProductID");
		return Product_id;
	}

	public void setProduct_id(String product_id) {
		Product_id = product_id;
	}

	// Returns the given column's value from the last row of tbl_ProductID.
	private String RetriveuserInfo(String column_name) {
		String actual_value = "";
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();
		contentresolver = mcontext.getContentResolver();
		String[] project = new String[] { "mProductID" };

		cursor = database.query("tbl_ProductID", project, null,
				null, null, null, null, null);
		
		// With no rows the loop never runs and "" is returned; otherwise the last row in SQLite's
		// returned order wins.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			actual_value = cursor.getString(cursor.getColumnIndex(column_name));
			cursor.moveToNext();
		}
		cursor.close();
		openhelper.close();
		return actual_value;
	}

}
