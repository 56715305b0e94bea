/*
 * Reads the most recent filter entry straight from tbl_filterdetails in the local SQLite database,
 * without going through the content provider. Each getter passes one column name to
 * RetriveuserInfo, which opens its own connection, scans the table and returns that column from
 * the last row; the getter caches the result in its field. Setters only write the field, and the
 * next getter call overwrites it with the stored value, so they never change what a getter
 * returns.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetFilterDetails
{
	/**
	 * Each field only caches the value from the latest getter or setter call; no getter returns it
	 * without first re-reading the table.
	 */
	private String ID = "";
	private String Filter_GroupId = "";
	private String Filter_Group_Name = "";
	private String Filter_Type = "";
	private String Sort_Order = "";
	private String FilterValue_Id = "";
	private String FilterValue_Name = "";
	private String isChecked = "";

	private ContentResolver contentresolver;
	private Cursor cursor;
	private SQLiteDatabase database;
	public Open_Helper openhelper;
	private Context mcontext;

	public GetFilterDetails(Context mcontext) {
		this.mcontext = mcontext;
	}

	/**
	 * Each getter is a full table query, so reading all eight values costs eight queries and eight
	 * open and close cycles.
	 */
	public String getID() {
		ID = RetriveuserInfo("id");
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFilter_GroupId() {
		Filter_GroupId = RetriveuserInfo("Filter_GroupId");
		return Filter_GroupId;
	}

	public void setFilter_GroupId(String filter_GroupId) {
		Filter_GroupId = filter_GroupId;
	}

	public String getFilter_Group_Name() {
		Filter_Group_Name = RetriveuserInfo("Filter_Group_Name");
		return Filter_Group_Name;
	}

	public void setFilter_Group_Name(String filter_Group_Name) {
		Filter_Group_Name = filter_Group_Name;
	}

	public String getFilter_Type() {
		Filter_Type = RetriveuserInfo("Filter_Type");
		return Filter_Type;
	}

	public void setFilter_Type(String filter_Type) {
		Filter_Type = filter_Type;
	}

	public String getSort_Order() {
		Sort_Order = RetriveuserInfo("Sort_Order");
		return Sort_Order;
	}

	public void setSort_Order(String sort_Order) {
		Sort_Order = sort_Order;
	}

	public String getFilterValue_Id() {
		FilterValue_Id = RetriveuserInfo("FilterValue_Id");
		return FilterValue_Id;
	}

	public void setFilterValue_Id(String filterValue_Id) {
		FilterValue_Id = filterValue_Id;
	}

	public String getFilterValue_Name() {
		FilterValue_Name = RetriveuserInfo("FilterValue_Name");
		return FilterValue_Name;
	}

	public void setFilterValue_Name(String filterValue_Name) {
		FilterValue_Name = filterValue_Name;
	}

	public String getIsChecked() {
		isChecked = RetriveuserInfo("isChecked");
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	// Returns the given column's value from the last row of tbl_filterdetails.
	private String RetriveuserInfo(String column_name) {
		String actual_value = "";
		// A new helper and connection are built on every call, and the database is closed before
		// returning, so no connection outlives the call.
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();
		contentresolver = mcontext.getContentResolver();
		// column_name must be one of these names; any other gives getColumnIndex -1, and the read
		// then fails.
		String[] project = new String[] { "id", "Filter_GroupId",
				"Filter_Group_Name", "Filter_Type", "Sort_Order",
				"FilterValue_Id" ,"FilterValue_Name", "isChecked"};

		cursor = database.query("tbl_filterdetails", project, null,
				null, null, null, null, null);
		
		// On an empty table moveToFirst finds no row, isAfterLast is true at once, the loop is
		// skipped and "" is returned; with three rows all three are read and the third value is
		// kept.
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
