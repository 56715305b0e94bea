/*
 * Looks up the shop and retailer IDs kept in tbl_ShopID. Each getter runs a fresh query over all
 * rows and returns the named column from the last row, or "" for an empty table. Setters change
 * only the in-memory field, which the next getter call overwrites.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetShopId {
	private Context mcontext;
	private SQLiteDatabase database;
	private ContentResolver contentresolver;
	public com.syvenix.ushop.sqllite.Open_Helper openhelper;

	private Cursor cursor;

	private String mShopID = "";
	private String mRetailerID = "";

	public GetShopId(Context context) {
		this.mcontext = context;
	}

	public String getmShopID() {
		mShopID = RetriveuserInfo("mShopID");
		return mShopID;

	}

	public void setmShopID(String shopID) {
		this.mShopID = shopID;
	}
	
	public String getmRetailerID() {
		mRetailerID = RetriveuserInfo("mRetailerID");
		return mRetailerID;

	}

	public void setmRetailerID(String retailerID) {
		this.mRetailerID = retailerID;
	}

	private String RetriveuserInfo(String col) {
		String gettingvalue = "";
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();

		contentresolver = mcontext.getContentResolver();

		String[] COL = { "mShopID", "mRetailerID" };
		cursor = database.query("tbl_ShopID", COL, null, null, null,
				null, null, null);

		// the value from the last row wins
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			gettingvalue = cursor.getString(cursor.getColumnIndex(col));

		}

		cursor.close();
		// Here the database handle is closed rather than the helper; each call builds its own
		// Open_Helper, so no handle is reused across calls.
		database.close();
		return gettingvalue;

	}

}
