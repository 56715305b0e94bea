/*
 * Holds the fixed names shared by the app's SQLite and content URI code: the database name, table
 * names, one path segment per table, content URIs under one authority, column keys grouped by
 * table, FTP connection settings and string type codes. The content URIs are parsed once, when the
 * class is first initialized, and every value is fixed after that. Each column key holds the same
 * text as its constant name, so a hand-typed column name in SQL must match it exactly, case aside.
 */
package com.syvenix.ushop.sqllite;

import android.net.Uri;

/**
 * All members are static and are read through the class name.
 */
public class Constant {

	// ============================= DATA BASE DETAILS
	// ===========================
	public static final String db_Name = "USHOP";
	/**
	 * Private, so other classes cannot read this version number through Constant.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * The table's SQL name is the string literal, not the constant's own name, so SQL should name
	 * this table through the constant.
	 */
	public static final String tbl_UserLogin = "tbl_Userloin";
	public static final String tbl_UserRetailer = "tbl_UserRetailer";
	public static final String tbl_UserADMIN = "tbl_UserADMIN";
	public static final String tbl_otherMaster = "tbl_otherMaster";
	public static final String tbl_products = "tbl_products";
	public static final String tbl_uploadedproducts = "tbl_uploadedproducts";
	public static final String tbl_recentproducts = "tbl_recentproducts";
	public static final String tbl_temprecentproducts = "tbl_temprecentproducts";
	public static final String tbl_wishlistproducts = "tbl_wishlistproducts";
	public static final String tbl_ProductID = "tbl_ProductID";
	public static final String tbl_Notification = "tbl_Notification";
	public static final String tbl_ShopID = "tbl_ShopID";
	public static final String tbl_filterdetails = "tbl_filterdetails";


	// =======================================Path var======================================
	public static final String path_tbl_UserLogin = "path_tbl_UserLogin";
	/**
	 * Each path value becomes the last segment of the matching content URI below, so renaming one
	 * changes that URI's text too.
	 */
	public static final String path_tbl_UserRetailer = "path_tbl_UserRetailer";
	public static final String path_tbl_UserADMIN = "path_tbl_UserADMIN";
	public static final String path_tbl_other_master = "path_tbl_other_master";
	public static final String path_tbl_products = "path_tbl_products";
	public static final String path_tbl_uploadedproducts ="path_tbl_uploadedproducts";
	public static final String path_tbl_recentproducts ="path_tbl_recentproducts";
	public static final String path_tbl_wishlistproducts ="path_tbl_wishlistproducts";
	public static final String path_tbl_ProductID = "path_tbl_ProductID";
	public static final String path_tbl_Notification = "path_tbl_Notification";
	public static final String path_tbl_ShopID = "path_tbl_ShopID";
	public static final String path_tbl_filterdetails="path_tbl_filterdetails";
	/**
	 * Every content URI in this class uses this authority, and a ContentResolver reaches a
	 * provider only when the authority matches the one the provider is registered under.
	 */
	public static final String AUTHORITY = "com.syvenix.ushop";



	// =======================================CONTENT
	// URI'S====================================

	public static final Uri URI_tbl_UserLogin = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_UserLogin);

	public static final Uri URI_tbl_UserRetailer = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_UserRetailer);

	public static final Uri URI_tbl_UserADMIN = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_UserADMIN);

	public static final Uri URI_tbl_ticket = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_other_master);

	public static final Uri URI_tbl_products = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_products);

	/**
	 * The uploaded, recent and wishlist URIs all follow the same pattern and differ only in their
	 * last path segment.
	 */
	public static final Uri URI_tbl_uploadedproducts = Uri.parse("content://" + AUTHORITY + "/"
            + path_tbl_uploadedproducts);

    public static final Uri URI_tbl_recentproducts = Uri.parse("content://" + AUTHORITY + "/"
            + path_tbl_recentproducts);

    public static final Uri URI_tbl_wishlistproducts = Uri.parse("content://" + AUTHORITY + "/"
            + path_tbl_wishlistproducts);

    public static final Uri URI_tbl_ProductID = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_ProductID);

	public static final Uri URI_tbl_Notification = Uri.parse("content://" + AUTHORITY + "/"
			+ path_tbl_Notification);
	public static final Uri URI_tbl_ShopID = Uri.parse("content://"+ AUTHORITY + "/"
			+ path_tbl_ShopID);
	//=================================Constand Variable========================
	/** Constant Field **/
	public static final String ApplicableBranchId="ApplicableBranchId";
	public static final String BasedcityName="BasedcityName";
	public static final String BasedcityId="BasedcityId";
	public static final String ImageUri="ImageUri";
	public static final String SubID="SubID";
	public static final String Catid="Catid";
	public static final String MasterTypeID="MasterTypeID";
	public static final String FilterValue_Id="FilterValue_Id";
	public static final String FilterValue_Name="FilterValue_Name";
	public static final String Offerid="Offerid";
	public static final String CompanyCode="CompanyCode";
	public static final String CompanyBranch="CompanyBranch";
	public static final String CompanyBranchName="CompanyBranchName";
	public static final String ShopName="ShopName";


	// Profile Table
	public static final String Id = "Id";
	/**
	 * SQLite compares column names without regard to case, so Id and id name the same column and
	 * cannot both be declared in one table.
	 */
	public static final String id = "id";
	public static final String UserID = "UserID";
	public static final String UserName = "UserName";
	public static final String Password = "Password";
	public static final String Company_Name = "Company_Name";
	/**
	 * Matches shop_id further down when case is ignored, so SQLite treats the two keys as one
	 * column name within a table.
	 */
	public static final String Shop_id = "Shop_id";
	public static final String Active="Active";
	public static final String Islogin = "Islogin";
	public static final String Is_RememberMe="Is_RememberMe";
	public static final String User_Type = "User_Type";


	// Master Table
	public static final String User_Name = "User_Name";
	public static final String Mobile = "Mobile";
	public static final String Email = "Email";
	public static final String Filter_Type = "Filter_Type";
	public static final String User_ID = "User_ID";
	public static final String Filter_GroupId = "Filter_GroupId";
	public static final String Filter_Group_Name = "Filter_Group_Name";
	public static final String Value = "Value";
	public static final String Value1 = "Value1";
	/**
	 * Like every column key, this stays a plain string, and any ordering by it depends on how the
	 * column is declared in SQL.
	 */
	public static final String Sort_Order = "Sort_Order";

	// product_tbl

	public static final String mPath_Thumbnail = "mPath_Thumbnail";
	/**
	 * The thumbnail has a path key and a content key, and the numbered image keys follow the same
	 * pairing.
	 */
	public static final String mThumbnail = "mThumbnail";
	public static final String Path_Thumbnail = "Path_Thumbnail";

	/**
	 * Each of the five image slots has a path key and an image key, so a sixth slot would need
	 * both keys added.
	 */
	public static final String mPath_Image1 = "mPath_Image1";
	public static final String mProduct_Image1 = "mProduct_Image1";
	public static final String mPath_Image2 = "mPath_Image2";
	public static final String mProduct_Image2 = "mProduct_Image2";
	public static final String mPath_Image3 = "mPath_Image3";
	public static final String mProduct_Image3 = "mProduct_Image3";
	public static final String mPath_Image4 = "mPath_Image4";
	public static final String mProduct_Image4 = "mProduct_Image4";
	public static final String mPath_Image5 = "mPath_Image5";
	public static final String mProduct_Image5 = "mProduct_Image5";

	public static final String mProduct_Id = "mProduct_Id";
	public static final String mProduct_Name = "mProduct_Name";
	public static final String mProduct_Prize = "mProduct_Prize";
	public static final String mProduct_Description = "mProduct_Description";
	public static final String mRetailerID = "mRetailerID";
	public static final String mProduct_Category_Id = "mProduct_Category_Id";
	public static final String mProduct_Category_Name = "mProduct_Category_Name";
	public static final String mProductBrand_Id = "mProductBrand_Id";
	public static final String mProduct_ColorId = "mProduct_ColorId";
	public static final String mProductCode = "mProductCode";
	public static final String mProduct_Discount = "mProduct_Discount";
	public static final String mProduct_Attributes = "mProduct_Attributes";
	/**
	 * Differs from mProduct_Name only in case, so SQLite resolves both to the same column name.
	 */
	public static final String mProduct_name = "mProduct_name";
	public static final String mNewArrival_Ind = "mNewArrival_Ind";
	public static final String mFlag = "mFlag";

	// rjsyht_tbl

	public static final String rShop_Name = "rShop_Name";
	/**
	 * The r-prefixed keys are a separate set of names for shop, price, description and discount,
	 * distinct from the m and w sets.
	 */
	public static final String rProduct_Prize = "rProduct_Prize";
	public static final String rProduct_Description = "rProduct_Description";
	public static final String rProduct_Discount = "rProduct_Discount";

	//wish_tbl
	public static final String wpid ="wpid";
	public static final String wActive ="wActive";
	public static final String wFlag ="wFlag";

	/**
	 * The w-prefixed keys hold the same kinds of fields as the m-prefixed set, but with different
	 * names, so the two sets cannot be swapped in SQL.
	 */
	public static final String wsCreteUpdateBy ="wsCreteUpdateBy";
	public static final String wProduct_Category_name = "wProduct_Category_name";
	public static final String wProduct_Category_Id = "wProduct_Category_Id";
	public static final String wProduct_Attributes = "wProduct_Attributes";
	public static final String wProduct_ColorId = "wProduct_ColorId";
	public static final String wProduct_ColorName = "wProduct_ColorName";
	public static final String wProductCode = "wProductCode";
	public static final String wProductBrand_Id = "wProductBrand_Id";
	public static final String wProductBrand_Name = "wProductBrand_Name";


    //other master
	public static final String Product_name ="Product_name";
	public static final String pid = "pid";
	public static final String pcode = "pcode";

	/**
	 * Matches Shop_id above when case is ignored, so the two cannot both be columns of one table.
	 */
	public static final String shop_id = "shop_id";
	public static final String mShop_Id = "mShop_Id";

	//Product_tbl
	public static final String mpcode = "mpcode";
	/**
	 * The prefix keeps this key distinct from Path_Thumbnail, mPath_Thumbnail and wPath_Thumbnail.
	 */
	public static final String sPath_Thumbnail = "sPath_Thumbnail";
	public static final String mretailer_Id = "mretailer_Id";
	public static final String msCreteUpdateBy = "msCreteUpdateBy";

	public static final String wProduct_Id = "wProduct_Id";
	public static final String wProduct_Name = "wProduct_Name";
	public static final String wProduct_Prize = "wProduct_Prize";
	public static final String wProduct_Discount = "wProduct_Discount";
	public static final String wProduct_Description = "wProduct_Description";
	public static final String wretailer_Id = "wretailer_Id";

	public static final String wPath_Thumbnail = "wPath_Thumbnail";
	public static final String wThumbnail = "wThumbnail";

	/**
	 * The wPath_Image keys pair by number with the wProduct_Image keys below, one to five.
	 */
	public static final String wPath_Image1 = "wPath_Image1";
	public static final String wPath_Image2 = "wPath_Image2";
	public static final String wPath_Image3 = "wPath_Image3";
	public static final String wPath_Image4 = "wPath_Image4";
	public static final String wPath_Image5 = "wPath_Image5";

	public static final String wProduct_Image1 = "wProduct_Image1";
	public static final String wProduct_Image2 = "wProduct_Image2";
	public static final String wProduct_Image3 = "wProduct_Image3";
	public static final String wProduct_Image4 = "wProduct_Image4";
	public static final String wProduct_Image5 = "wProduct_Image5";
	public static final String wShop_Id = "wShop_Id";
	public static final String wShop_Name = "wShop_Name";

	public static final String wNewArrival_Ind = "wNewArrival_Ind";

	//date
	public static final String mDate ="mDate";
	/**
	 * Date, mDate and sDate are three separate keys that differ only in prefix.
	 */
	public static final String Date ="Date";
	public static final String sDate ="sDate";

	//shopID
	public static final String mmActive="mmActive";
	/**
	 * mshopid and mShopID differ only in case, so SQLite treats them as the same column name.
	 */
	public static final String mshopid="mshopid";
	public static final String mShopID="mShopID";

	//FTP Details

	public static final String ftp_path = "files.example";
	/**
	 * A string literal constant is copied into each class that refers to it when that class is
	 * compiled, so changing it means recompiling those classes.
	 */
	public static final String ftp_username = "ftpuser";
	public static final String ftp_passward = "YOUR_FTP_PASSWORD";
	/**
	 * Read once, at class initialization, from the system property ushop.ftp.host, falling back to
	 * ftp_path; setting the property later has no effect.
	 */
	public static final String ftp_host = System.getProperty("ushop.ftp.host", ftp_path);
	/**
	 * Integer.getInteger returns 21 when ushop.ftp.port is unset or not a valid integer; for
	 * example 2121 yields 2121, while abc yields 21.
	 */
	public static final int ftp_port = Integer.getInteger("ushop.ftp.port", 21);

	//Notification
	public static final String isChecked="isChecked";
	/**
	 * Differs from mProduct_Id, so the notification data and the product data use different column
	 * keys.
	 */
	public static final String mProductID="mProductID";
    public static final String mBasecity ="mBasecity";
	/**
	 * Only a column key; the notification table is named by tbl_Notification.
	 */
	public static final String Notification = "Notification";

    public static final String IsRead  = "IsRead";

	//Check Shop Status

	public static final String mItemAvilStatus  = "mItemAvilStatus";

	//Flag

	public static final String CONSTRUCTION_TYPE = "1";
	/**
	 * The type codes are strings, so compare them with equals rather than ==. Here they run from 1
	 * up to 22, and 2 is the value of COLOR_TYPE below.
	 */
	public static final String FLOORING_TYPE = "3";
	public static final String WIRING_TYPE = "4";
	public static final String DOOR_TYPE = "5";
	public static final String WINDOW_TYPE = "6";
	public static final String KITCHEN_PLATFORM_TYPE = "7";
	public static final String PLUMBING_WORK_TYPE = "8";
	public static final String TANK_TYPE = "9";
	public static final String STAIR_CASE_FLOORING_TYPE = "10";
	public static final String WATER_SUPPLY_TYPE = "11";
	public static final String DRAINAGE_TYPE = "12";
	public static final String PROPERTY_USEG_TYPE = "13";
	public static final String SURROUNDING_AREA_TYPE = "14";
	public static final String LOCALITY_TYPE = "15";
	public static final String PROPERTY_TYPE = "16";
	public static final String SERVICE_TYPE ="17";
	public static final String PURPOSE_TYPE ="18";
	public static final String OWNERSHIP_TYPE ="19";
	public static final String FLOORS = "20";
	public static final String FLOORS_DETAILS="21";
	public static final String PRIORITY="22";
	/**
	 * Declared out of order, but its value of 2 fills the gap between CONSTRUCTION_TYPE and
	 * FLOORING_TYPE.
	 */
	public static final String COLOR_TYPE="2";
	/**
	 * The valuation codes reuse 1 and 2 from the type codes, so the value alone cannot show which
	 * group a code belongs to. The caller must already know the group.
	 */
	public static final String HDFC_VALUATION_FORMATE="1";
	public static final String BOB_VALUATION_FORMATE="2";
	/**
	 * Zero is used only by this valuation code and by none of the type codes.
	 */
	public static final String OTHER_VALUATION_FORMATE="0";

}
