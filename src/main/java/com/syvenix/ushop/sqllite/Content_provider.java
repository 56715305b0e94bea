/*
 * Exposes one SQLite database through the ContentProvider interface, so callers reach twelve
 * tables by Uri instead of holding a database handle. The constructor registers each table path in
 * the static matcher, and onCreate opens the writable database into a field. Each of delete,
 * getType, insert, query and update matches the incoming Uri and runs the same SQLiteDatabase call
 * against the table that code belongs to. A Uri that matches no registered path runs no SQL:
 * delete and update return 0, getType and query return null, and insert returns the Uri it was
 * given.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Content provider for the "com.syvenix.ushop" authority: each path segment names one table, and
 * every operation maps the matched code back to that table by a chain of equality checks.
 */
public class Content_provider extends ContentProvider
{
	private Cursor cursor;
	/**
	 * Opened once in onCreate and shared by every operation below; no method here closes it, so it
	 * stays open for the provider's life.
	 */
	private SQLiteDatabase database;
	/**
	 * Match codes are distinct ints from 2 to 13 registered in the constructor and compared with
	 * == in each operation, so a new table needs a new code, an addURI call and a branch in all
	 * five methods.
	 */
	private static final int CODE_Filter_details = 9;
	private static final int CODE_OTHER_MASTER = 2;
	private static final int CODE_USER_ADMIN = 4;
	private static final int CODE_USER_RETAILER = 3;
	private static final int CODE_Product_details = 5;
	private static final int CODE_UploadProduct_details = 6;
	private static final int CODE_recent_details = 7;
	private static final int CODE_wishlist_details = 8;
	private static final int Code_TestType = 1;
	/**
	 * Value 10 is the code registered for tbl_Userloin, and every operation routes it to that
	 * table.
	 */
	private static final int Code_Customer_Notification = 10;
	private static final int CODE_ProductID = 11;
	private static final int Code_Notification = 12;
	private static final int Code_Shopiddata = 13;

	/**
	 * The root code is NO_MATCH (-1), so any Uri outside the registered paths matches -1 and falls
	 * through every branch.
	 */
	public static UriMatcher uri_matcher = new UriMatcher(UriMatcher.NO_MATCH);

	public Content_provider() {
		uri_matcher.addURI("com.syvenix.ushop", "tbl_Userloin",
				Code_Customer_Notification);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_otherMaster",
				CODE_OTHER_MASTER);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_otherMaster",
				CODE_OTHER_MASTER);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_UserADMIN",
				CODE_USER_ADMIN);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_UserRetailer",
				CODE_USER_RETAILER);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_products",
				CODE_Product_details);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_uploadedproducts",
				CODE_UploadProduct_details);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_recentproducts",
				CODE_recent_details);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_wishlistproducts",
				CODE_wishlist_details);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_filterdetails",
				CODE_Filter_details);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_ProductID",
				CODE_ProductID);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_Notification",
				Code_Notification);
		uri_matcher.addURI("com.syvenix.ushop", "tbl_ShopID",
				Code_Shopiddata);
	}

	@Override
	public boolean onCreate() {
		// Every other method reads the database field set here, so the provider depends on
		// onCreate running before any request; returning true reports a successful start.
		Open_Helper openhelper = new Open_Helper(getContext());
		database = openhelper.getWritableDatabase();
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int value = uri_matcher.match(uri);
		// Stays 0 for an unmatched Uri, so a caller cannot tell an unknown path from a delete that
		// removed nothing; a null selection removes every row of the matched table.
		int rows = 0;
		if (value == Code_Customer_Notification) {
			rows = database.delete("tbl_Userloin", selection, selectionArgs);
		} else if (value == CODE_OTHER_MASTER) {
			rows = database.delete("tbl_otherMaster", selection, selectionArgs);
		} else if (value == CODE_USER_RETAILER) {
			rows = database.delete("tbl_UserRetailer", selection, selectionArgs);
		} else if (value == CODE_USER_ADMIN) {
			rows = database.delete("tbl_UserADMIN", selection, selectionArgs);
		} else if (value == CODE_Product_details) {
			rows = database.delete("tbl_products", selection, selectionArgs);
		} else if (value == CODE_UploadProduct_details) {
			rows = database.delete("tbl_uploadedproducts", selection, selectionArgs);
		} else if (value == CODE_recent_details) {
			rows = database.delete("tbl_recentproducts", selection, selectionArgs);
		} else if (value == CODE_wishlist_details) {
			rows = database.delete("tbl_wishlistproducts", selection, selectionArgs);
		} else if (value == CODE_Filter_details) {
			rows = database.delete("tbl_filterdetails", selection, selectionArgs);
		}else if (value == CODE_ProductID) {
			rows = database.delete("tbl_ProductID", selection, selectionArgs);
		}else if (value == Code_Notification) {
			rows = database.delete("tbl_Notification", selection, selectionArgs);
		}else if (value == Code_Shopiddata) {
			rows = database.delete("tbl_ShopID", selection, selectionArgs);
		}
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		int value = uri_matcher.match(uri);
		// Each table gets a fixed label, e.g. tbl_products yields path_tbl_products; an unmatched
		// Uri leaves this null.
		String PathName = null;
		if (value == Code_Customer_Notification) {
			PathName = "path_tbl_UserLogin";
		} else if (value == CODE_OTHER_MASTER) {
			PathName = "path_tbl_other_master";
		} else if (value == CODE_USER_ADMIN) {
			PathName = "path_tbl_UserADMIN";
		} else if (value == CODE_USER_RETAILER) {
			PathName = "path_tbl_UserRetailer";
		} else if (value == CODE_Product_details) {
			PathName = "path_tbl_products";
		} else if (value == CODE_UploadProduct_details) {
			PathName = "path_tbl_uploadedproducts";
		} else if (value == CODE_recent_details) {
			PathName = "path_tbl_recentproducts";
		} else if (value == CODE_wishlist_details) {
			PathName = "path_tbl_wishlistproducts";
		} else if (value == CODE_Filter_details) {
			PathName = "path_tbl_filterdetails";
		}else if (value == CODE_ProductID) {
			PathName = "path_tbl_ProductID";
		}else if (value == Code_Notification) {
			PathName = "path_tbl_Notification";
		}else if (value == Code_Shopiddata) {
			PathName = "path_tbl_ShopID";
		}
		return PathName;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int value = uri_matcher.match(uri);
		// Starts at 0, not -1: for an unmatched Uri no insert runs, the check below passes, and
		// the input Uri comes back although no row was written.
		long id = 0;
		if (value == Code_Customer_Notification) {
			// With a null column hack, an empty values set cannot form a valid INSERT, which
			// SQLiteDatabase.insert reports as -1.
			id = database.insert("tbl_Userloin", null, values);
		} else if (value == CODE_OTHER_MASTER) {
			id = database.insert("tbl_otherMaster", null, values);
		} else if (value == CODE_USER_RETAILER) {
			id = database.insert("tbl_UserRetailer", null, values);
		} else if (value == CODE_USER_ADMIN) {
			id = database.insert("tbl_UserADMIN", null, values);
		} else if (value == CODE_Product_details) {
			id = database.insert("tbl_products", null, values);
		} else if (value == CODE_UploadProduct_details) {
			id = database.insert("tbl_uploadedproducts", null, values);
		} else if (value == CODE_recent_details) {
			id = database.insert("tbl_recentproducts", null, values);
		} else if (value == CODE_wishlist_details) {
			id = database.insert("tbl_wishlistproducts", null, values);
		} else if (value == CODE_Filter_details) {
			id = database.insert("tbl_filterdetails", null, values);
		}else if (value == CODE_ProductID) {
			id = database.insert("tbl_ProductID", null, values);
		}else if (value == Code_Notification) {
			id = database.insert("tbl_Notification", null, values);
		}else if (value == Code_Shopiddata) {
			id = database.insert("tbl_ShopID", null, values);
		}
		// -1 is SQLiteDatabase.insert's failure result, such as on a constraint violation; the
		// caller then gets null.
		if (id == -1) {
			return null;
		}
		// The new row id is not appended, so the returned Uri equals the one passed in and a
		// caller must query to find the row.
		return uri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// The cursor is local to each call; when the Uri does not match, no query runs and null
		// is returned.
		Cursor cursor = null;
		// groupBy, having and limit are always null, so the result is every row that passes
		// selection, ordered by sortOrder.
		int value = uri_matcher.match(uri);
		if (value == Code_Customer_Notification) {
			cursor = database.query("tbl_Userloin", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_OTHER_MASTER) {
			cursor = database.query("tbl_otherMaster", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_USER_RETAILER) {
			cursor = database.query("tbl_UserRetailer", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_USER_ADMIN) {
			cursor = database.query("tbl_UserADMIN", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_Product_details) {
			cursor = database.query("tbl_products", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_UploadProduct_details) {
			cursor = database.query("tbl_uploadedproducts", projection,
					selection, selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_recent_details) {
			cursor = database.query("tbl_recentproducts", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_wishlist_details) {
			cursor = database.query("tbl_wishlistproducts", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == CODE_Filter_details) {
			cursor = database.query("tbl_filterdetails", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		}else if (value == CODE_ProductID) {
			cursor = database.query("tbl_ProductID", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		} else if (value == Code_Notification) {
			cursor = database.query("tbl_Notification", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		}else if (value == Code_Shopiddata) {
			cursor = database.query("tbl_ShopID", projection, selection,
					selectionArgs, null, null, sortOrder, null);
		}
		// The caller owns the returned cursor and must close it; it reads from the shared database
		// field, which stays open.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int value = uri_matcher.match(uri);
		// Holds the count of changed rows, 0 for an unmatched Uri; a null selection updates every
		// row of the matched table.
		int rows = 0;
		if (value == Code_Customer_Notification) {
			rows = database.update("tbl_Userloin", values, selection, selectionArgs);
		} else if (value == CODE_OTHER_MASTER) {
			rows = database.update("tbl_otherMaster", values, selection, selectionArgs);
		} else if (value == CODE_USER_RETAILER) {
			rows = database.update("tbl_UserRetailer", values, selection, selectionArgs);
		} else if (value == CODE_USER_ADMIN) {
			rows = database.update("tbl_UserADMIN", values, selection, selectionArgs);
		}
		else if (value == CODE_Product_details) {
			rows = database.update("tbl_products", values, selection, selectionArgs);
		} 
		else if (value == CODE_UploadProduct_details) {
			rows = database.update("tbl_uploadedproducts", values, selection, selectionArgs);
		} else if (value == CODE_recent_details) {
			rows = database.update("tbl_recentproducts", values, selection, selectionArgs);
		} else if (value == CODE_wishlist_details) {
			rows = database.update("tbl_wishlistproducts", values, selection, selectionArgs);
		} else if (value == CODE_Filter_details) {
			rows = database.update("tbl_filterdetails", values, selection, selectionArgs);
		}else if (value == CODE_ProductID) {
			rows = database.update("tbl_ProductID", values, selection, selectionArgs);
		}else if (value == Code_Notification) {
			rows = database.update("tbl_Notification", values, selection, selectionArgs);
		}
		else if (value == Code_Shopiddata) {
			rows = database.update("tbl_ShopID", values, selection, selectionArgs);
		}
		return rows;
	}
}
