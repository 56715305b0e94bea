/*
 * Reads the retailer user's account, company, branch and shop name from tbl_UserRetailer. Every
 * getter calls RetriveuserInfo with one column name. That method queries all rows with a fixed
 * projection, walks to the end and returns the value from the last row, or "" when the table has
 * no rows. Each call opens and closes its own connection, so values read by successive getters
 * come from separate queries. Setters change only the field, and the next call to the matching
 * getter overwrites it.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetUserRetailerInfo {
	private Context mcontext;
	private SQLiteDatabase database;
	private ContentResolver contentresolver;
	public com.syvenix.ushop.sqllite.Open_Helper openhelper;

	private Cursor cursor;

	private String ID = "";

	private String User_Name = "";
	private String User_ID = "";
	private String Password = "";
	private String User_Type = "";
	private String isLogin = "";
	private String RememberMe = "";
	private String CompanyCode = "";
	private String BranchCode = "";
	private String CompanyName = "";
	private String CompanyBranchName = "";
	private String ApplicableBrachID = "";
	/**
	 * ShopName is the only column in this class's projection that the admin table query does not
	 * also select.
	 */
	private String ShopName = "";
	

	public GetUserRetailerInfo(Context context) {
		this.mcontext = context;
	}

	/**
	 * With two rows whose ShopName values are "North" and "South", in that cursor order, this
	 * returns "South".
	 */
	public String getShopName() {
		ShopName = RetriveuserInfo("ShopName");
		return ShopName;

	}

	public void setShopName(String ShopName) {
		this.ShopName = ShopName;
	}
	
	
	public String getID() {
		ID = RetriveuserInfo("id");
		return ID;

	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getIsLogin() {
		isLogin = RetriveuserInfo("Islogin");
		return isLogin;

	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public String getUser_Name() {
		User_Name = RetriveuserInfo("User_Name");
		return User_Name;

	}

	public void setUser_Name(String Name) {
		this.User_Name = Name;
	}

	public String getUser_ID() {
		User_ID = RetriveuserInfo("User_ID");
		return User_ID;
	}

	public void setUser_ID(String userID) {
		this.User_ID = userID;
	}

	public String getPassword() {
		Password = RetriveuserInfo("Password");
		return Password;

	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public String getUser_Type() {
		User_Type = RetriveuserInfo("User_Type");
		return User_Type;

	}

	public void setUser_Type(String UserType) {
		this.User_Type = UserType;
	}

	public String getRememberMe() {
		RememberMe = RetriveuserInfo("Is_RememberMe");
		return RememberMe;
	}

	public void setRememberMe(String remember_Me) {
		this.RememberMe = remember_Me;
	}

	public String getCompanyCode() {
		CompanyCode = RetriveuserInfo("CompanyCode");
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.CompanyCode = companyCode;
	}

	/**
	 * Reads the CompanyBranch column, so the field name and the column name differ.
	 */
	public String getBranchCode() {
		BranchCode = RetriveuserInfo("CompanyBranch");
		return BranchCode;
	}

	public void setBranchCode(String branchCode) {
		this.BranchCode = branchCode;
	}

	/**
	 * This getter and the two after it have no setters in this class, so their fields change only
	 * when the getters run.
	 */
	public String getCompanyBranchName() {
		CompanyBranchName = RetriveuserInfo("CompanyBranchName");
		return CompanyBranchName;
	}

	public String getCompanyName() {
		CompanyName = RetriveuserInfo("Company_Name");
		return CompanyName;
	}

	public String getApplicableBrachID() {
		ApplicableBrachID = RetriveuserInfo("ApplicableBranchId");
		return ApplicableBrachID;
	}

	private String RetriveuserInfo(String col) {
		String gettingvalue = "";
		openhelper = new Open_Helper(mcontext);
		database = openhelper.getWritableDatabase();

		contentresolver = mcontext.getContentResolver();

		String[] COLUMNS = { "id", "User_Name", "User_ID", "Password", "User_Type",
				"Islogin", "Is_RememberMe", "CompanyCode", "CompanyBranch",
				"Company_Name", "CompanyBranchName", "ApplicableBranchId", "ShopName" };

		cursor = database.query("tbl_UserRetailer", COLUMNS, null,
				null, null, null, null, null);

		// the value from the last row wins
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			// getColumnIndex returns -1 for a name outside COLUMNS, so col must match one of the
			// projected names exactly.
			gettingvalue = cursor.getString(cursor.getColumnIndex(col));

		}
		cursor.close();
		// This class closes the database rather than the helper; either way, the connection opened
		// at the top of this call is released before returning.
		database.close();
		return gettingvalue;

	}
	
	

}
