/*
 * Defines the app's local SQLite database, named USHOP at schema version 1, and creates its twelve
 * tables the first time the database is opened. Callers such as GetWishlistProductInfo build this
 * helper and depend on the table and column names written here. Every column apart from the
 * integer id keys and the notification Date column is declared as text.
 */
package com.syvenix.ushop.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Open_Helper extends SQLiteOpenHelper 
{

	/**
	 * Passing null for the cursor factory selects the default cursor; the version number 1 is what
	 * Android compares with the stored version to decide whether onUpgrade runs.
	 */
	public Open_Helper(Context context) 
	{
		super(context,"USHOP", null,1);
	}

	/**
	 * Called by SQLiteOpenHelper only when the USHOP database does not exist yet, so edits to
	 * these statements reach fresh installs only, not devices that already have the database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		
		db.execSQL(" create table tbl_Userloin( id integer primary key  , User_Name text , User_ID text , Password text , BasedcityId text , BasedcityName text , Islogin text , Is_RememberMe text , Company_Name text , Email text , Mobile text , CompanyCode text , CompanyBranch text , CompanyBranchName text , ApplicableBranchId text , User_Type text );");//1
		db.execSQL(" create table tbl_UserRetailer( id integer primary key  , User_Name text , User_ID text , Password text , Islogin text , Is_RememberMe text , Company_Name text , Email text , Mobile text , CompanyCode text , CompanyBranch text , CompanyBranchName text , ApplicableBranchId text , ShopName text , User_Type text );");//2
		db.execSQL(" create table tbl_UserADMIN( id integer primary key  , User_Name text , User_ID text , Password text , Islogin text , Is_RememberMe text , Company_Name text , Email text , Mobile text , CompanyCode text , CompanyBranch text , CompanyBranchName text , ApplicableBranchId text , User_Type text );");//3
		db.execSQL(" create table tbl_otherMaster( id integer primary key  , CompanyCode text , CompanyBranch text , MasterTypeID text , Value text , SubID text , Value1 text , Active text );");//4
		// AUTOINCREMENT on id keeps SQLite from reusing the keys of deleted rows.
		db.execSQL(" create table tbl_products( id INTEGER PRIMARY KEY AUTOINCREMENT  , mFlag text , mProduct_Id text , mShop_Id text , mretailer_Id text , mProduct_Name text , mProduct_Description text , mProductBrand_Id text , mProduct_Category_Id text , mProduct_Category_Name text , mProduct_ColorId text , mProduct_Prize text , mProduct_Discount text , mNewArrival_Ind text , mProduct_Attributes text , mmActive text , msCreteUpdateBy text , mProductCode text , mThumbnail text , mPath_Thumbnail text , mProduct_Image1 text , mProduct_Image2 text , mProduct_Image3 text , mProduct_Image4 text , mProduct_Image5 text , mPath_Image1 text , mPath_Image2 text , mPath_Image3 text , mPath_Image4 text , mPath_Image5 text , mItemAvilStatus text );");//5
		// This table has no key, so identical rows can be inserted more than once.
		db.execSQL(" create table tbl_uploadedproducts( shop_id text  , pcode text  , Product_name text , sDate text , sPath_Thumbnail text );");//6
		db.execSQL(" create table tbl_ProductID( mProductID text );");//7
		db.execSQL(" create table tbl_ShopID( mShopID text  , mRetailerID text );");//8
		db.execSQL(" create table tbl_recentproducts( mshopid text  , mpcode text  , mProduct_name text , rShop_Name text , rProduct_Description text , rProduct_Prize text , rProduct_Discount text , mDate text , mBasecity text , Path_Thumbnail text );");//9
		// Column names here must match the projection in GetWishlistProductInfo; a column that is
		// missing from this table makes that query fail.
		db.execSQL(" create table tbl_wishlistproducts( id INTEGER PRIMARY KEY AUTOINCREMENT  , wFlag text , wProduct_Id text , wShop_Id text , wShop_Name text , wretailer_Id text , wProduct_Name text , wProduct_Description text , wProductBrand_Id text , wProductBrand_Name text , wProduct_Category_Id text , wProduct_Category_name text , wProduct_ColorId text , wProduct_ColorName text , wProduct_Prize text , wProduct_Discount text , wNewArrival_Ind text , wProduct_Attributes text , wActive text , wsCreteUpdateBy text , wProductCode text , wThumbnail text , wPath_Thumbnail text , wProduct_Image1 text , wProduct_Image2 text , wProduct_Image3 text , wProduct_Image4 text , wProduct_Image5 text , wPath_Image1 text , wPath_Image2 text , wPath_Image3 text , wPath_Image4 text , wPath_Image5 text );");//10
		db.execSQL(" create table tbl_filterdetails( id integer primary key  , Filter_GroupId text , Filter_Group_Name text , Filter_Type text , Sort_Order text , FilterValue_Id text , FilterValue_Name text , isChecked text );");//11
		db.execSQL("create table tbl_Notification(Id integer Primary Key,UserName text,UserID text ,Notification text ,Islogin text ,IsRead text ,ImageUri text ,Offerid text ,Catid text ,Shop_id text ,Date date );");//12
	}

	/**
	 * Runs when the version passed to the constructor is higher than the stored one; with an empty
	 * body, such a change leaves the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}

}
