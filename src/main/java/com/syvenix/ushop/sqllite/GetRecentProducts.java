/*
 * Reads single values from the local tbl_recentproducts table, one column per getter call. Each
 * getre_ getter passes a column name to RetriveuserInfo. That method opens a database through
 * Open_Helper, selects every row and returns the column's value from the last row the cursor
 * visits, or "" when the table is empty. Setters only overwrite the cached field, and the next
 * getter call replaces it with the stored value, so nothing written through a setter reaches the
 * table.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetRecentProducts {
	private Context mcontext;
	private SQLiteDatabase database;
	private ContentResolver contentresolver;
	public com.syvenix.ushop.sqllite.Open_Helper openhelper;

	private Cursor cursor;

	private String re_shop_id = "";
	private String re_pcode = "";
	private String re_Product_Name = "";
	private String re_Date = "";
	private String re_Path_thumbnail = "";
	/**
	 * Unlike the other fields, this one is never loaded from the table, even though mBasecity is
	 * in the query's column list; it stays "" until setmBasecity is called.
	 */
	private String mBasecity = "";
	public GetRecentProducts(Context context) {
		this.mcontext = context;
	}

	
	public String getmBasecity() {
		return mBasecity;
	}


	public void setmBasecity(String mBasecity) {
		this.mBasecity = mBasecity;
	}


	public String getre_shop_id() {
		re_shop_id = RetriveuserInfo("mshopid");
		return re_shop_id;

	}

	public void setShop_id(String shop_id) {
		this.re_shop_id = shop_id;
	}
	
	public String getre_pcode() {
		re_pcode = RetriveuserInfo("mpcode");
		return re_pcode;

	}

	public void setre_pcode(String pcode) {
		this.re_pcode = pcode;
	}
	
	public String getre_Product_Name() {
		re_Product_Name = RetriveuserInfo("mProduct_name");
		return re_Product_Name;

	}

	public void setre_Product_Name(String Product_Name) {
		this.re_Product_Name = Product_Name;
	}
	
	public String getre_Date() {
		re_Date = RetriveuserInfo("mDate");
		return re_Date;

	}

	public void setre_Date(String Date) {
		this.re_Date = Date;
	}
	
	public String getre_Path_thumbnail() {
		re_Path_thumbnail = RetriveuserInfo("Path_Thumbnail");
		return re_Path_thumbnail;

	}

	public void setPath_thumbnail(String Path_thumbnail) {
		this.re_Path_thumbnail = Path_thumbnail;
	}
	
	/**
	 * col must be one of the names in COLUMNS, because getColumnIndex only finds projected
	 * columns.
	 */
	private String RetriveuserInfo(String col) {
		String gettingvalue="";
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();

		contentresolver = mcontext.getContentResolver();

		String[] COLUMNS = { "mshopid", "mpcode", "mProduct_name", "rShop_Name", "rProduct_Description",
				"rProduct_Prize", "rProduct_Discount", "mDate", "mBasecity", "Path_Thumbnail" };

		cursor = database.query("tbl_recentproducts", COLUMNS, null,
				null, null, null, null, null);

		// the value from the last row wins
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			gettingvalue= cursor.getString(cursor.getColumnIndex(col));
			
		}
		
		// The cursor and the database handle are closed here; each call opens its own.
		cursor.close();
		openhelper.close();
		return gettingvalue;

	}

}
