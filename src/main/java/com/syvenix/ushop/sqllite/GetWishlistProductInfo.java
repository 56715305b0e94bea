/*
 * Reads single fields of saved wishlist products from the local SQLite database, one column per
 * call. Each getter passes its column name to RetriveuserInfo, which opens the database through
 * Open_Helper, queries every row of tbl_wishlistproducts, and returns that column's value from the
 * last row it visits, or an empty string when the table has no rows. The value read is also stored
 * in the matching field. The helper, database and cursor fields are overwritten on every read, so
 * one instance reuses these slots across calls. Setters only write fields, and nothing here writes
 * to the database.
 */
package com.syvenix.ushop.sqllite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GetWishlistProductInfo 
{

	/**
	 * Replaced with a fresh helper on each read, so it refers to the helper built by the most
	 * recent getter call; it stays null until the first getter runs.
	 */
	public Open_Helper openhelper;
    /**
     * Holds the database handle from the latest read; it is closed before RetriveuserInfo returns,
     * so it is not usable once a getter has finished.
     */
    private SQLiteDatabase database;
    private ContentResolver contentresolver;
    /**
     * Holds the cursor from the latest read, which is also closed before the read returns.
     */
    private Cursor cursor;
    /**
     * Every getter uses this context to build the helper and look up a content resolver, so it
     * must be non-null.
     */
    private Context mcontext;
    
    /**
     * Opens nothing; the database is first touched when a getter runs.
     */
    public GetWishlistProductInfo(Context context)
    {
    	mcontext=context;
    }
    
			/**
			 * Cache fields, one per table column, start as empty strings; each is overwritten by
			 * its getter with the value just read, so each holds whatever was last fetched or set.
			 */
			private String ID="";
			private String Flag="";
			private String Product_Id="";
			private String Shop_Id="";
			private String Shop_Name="";
			private String retailer_Id="";
			private String Product_Name="";
			private String Product_Description="";
			private String ProductBrand_Id="";
			private String ProductBrand_name="";
			private String Product_Category_Id="";
			private String Product_Category_Name="";
			private String Product_ColorId="";
			private String Product_ColorName="";
			private String Product_Prize="";
			private String Product_Discount="";
			private String NewArrival_Ind="";
			private String Product_Attributes="";
			private String mActive="";
			private String sCreteUpdateBy="";
			private String ProductCode="";
			private String Thumbnail="";
			private String Product_Image1="";
			private String Product_Image2="";
			private String Product_Image3="";
			private String Product_Image4="";
			private String Product_Image5="";
			private String Path_Image1="";
			private String Path_Image2="";
			private String Path_Image3="";
			private String Path_Image4="";
			private String Path_Image5="";
			private String mPath_Thumbnail="";
			
	
			/**
			 * Like every getter below, this runs a full open, query and scan of the table, so
			 * reading ten fields costs ten separate queries, and each value reflects the table at
			 * the moment of its own call.
			 */
			public String getProductBrand_name() {
				
				ProductBrand_name=RetriveuserInfo("wProductBrand_Name");
				return ProductBrand_name;
			}
		
			/**
			 * Like the other setters, this changes only the field; the matching getter replaces it
			 * with the value read from the table, and nothing is written to the database.
			 */
			public void setProductBrand_name(String productBrand_name) {
				ProductBrand_name = productBrand_name;
			}
		
			public String getProduct_Category_Name() {
				
				Product_Category_Name=RetriveuserInfo("wProduct_Category_name");
				return Product_Category_Name;
			}
		
			public void setProduct_Category_Name(String product_Category_Name) {
				Product_Category_Name = product_Category_Name;
			}
		
			public String getProduct_ColorName() {
				Product_ColorName=RetriveuserInfo("wProduct_ColorName");
				return Product_ColorName;
			}
		
			public void setProduct_ColorName(String product_ColorName) {
				Product_ColorName = product_ColorName;
			}
		
			public String getShop_Name() {
				Shop_Name=RetriveuserInfo("wShop_Name");
				return Shop_Name;
			}
		
			public void setShop_Name(String shop_Name) {
				Shop_Name = shop_Name;
			}
		
			public String getmPath_Thumbnail() {
				mPath_Thumbnail=RetriveuserInfo("wPath_Thumbnail");
				return mPath_Thumbnail;
			}
		
			public void setmPath_Thumbnail(String mPath_Thumbnail) {
				this.mPath_Thumbnail = mPath_Thumbnail;
			}
	
			
			/**
			 * Reads the integer key column; the cursor returns it as a string like the other
			 * columns.
			 */
			public String getID() {

				ID=RetriveuserInfo("id");
				return ID;
			}
	
			public void setID(String iD) {
				ID = iD;
			}
	
			public String getFlag() {
				Flag=RetriveuserInfo("wFlag");
				return Flag;
			}
	
			public void setFlag(String flag) {
				Flag = flag;
			}
	
			public String getProduct_Id() {
				Product_Id=RetriveuserInfo("wProduct_Id");
				return Product_Id;
			}
	
			public void setProduct_Id(String product_Id) {
				Product_Id = product_Id;
			}
	
			public String getShop_Id() {
				Shop_Id=RetriveuserInfo("wShop_Id");
				return Shop_Id;
			}
	
			public void setShop_Id(String shop_Id) {
				Shop_Id = shop_Id;
			}
	
			public String getRetailer_Id() {
				retailer_Id=RetriveuserInfo("wretailer_Id");
				return retailer_Id;
			}
	
			public void setRetailer_Id(String retailer_Id) {
				this.retailer_Id = retailer_Id;
			}
	
			public String getProduct_Name() {
				Product_Name=RetriveuserInfo("wProduct_Name");
				return Product_Name;
			}
	
			public void setProduct_Name(String product_Name) {
				Product_Name = product_Name;
			}
	
			public String getProduct_Description() {
				Product_Description=RetriveuserInfo("wProduct_Description");
				return Product_Description;
			}
	
			public void setProduct_Description(String product_Description) {
				Product_Description = product_Description;
			}
	
			public String getProductBrand_Id() {
				
				ProductBrand_Id=RetriveuserInfo("wProductBrand_Id");
				return ProductBrand_Id;
			}
	
			public void setProductBrand_Id(String productBrand_Id) {
				ProductBrand_Id = productBrand_Id;
			}
	
			public String getProduct_Category_Id() {
				
				Product_Category_Id=RetriveuserInfo("wProduct_Category_Id");
				return Product_Category_Id;
			}
	
			public void setProduct_Category_Id(String product_Category_Id) {
				Product_Category_Id = product_Category_Id;
			}
	
			public String getProduct_ColorId() {
				Product_ColorId=RetriveuserInfo("wProduct_ColorId");
				return Product_ColorId;
			}
	
			public void setProduct_ColorId(String product_ColorId) {
				Product_ColorId = product_ColorId;
			}
	
			/**
			 * Price and discount come back as the text stored in the table, so callers that need
			 * numbers must parse them.
			 */
			public String getProduct_Prize() {
				
				Product_Prize=RetriveuserInfo("wProduct_Prize");
				return Product_Prize;
			}
	
			public void setProduct_Prize(String product_Prize) {
				Product_Prize = product_Prize;
			}
	
			public String getProduct_Discount() {
				
				Product_Discount=RetriveuserInfo("wProduct_Discount");
				return Product_Discount;
			}
	
			public void setProduct_Discount(String product_Discount) {
				Product_Discount = product_Discount;
			}
	
			public String getNewArrival_Ind() {
				
				NewArrival_Ind=RetriveuserInfo("wNewArrival_Ind");
				return NewArrival_Ind;
			}
	
			public void setNewArrival_Ind(String newArrival_Ind) {
				NewArrival_Ind = newArrival_Ind;
			}
	
			public String getProduct_Attributes() {
				Product_Attributes=RetriveuserInfo("wProduct_Attributes");
				return Product_Attributes;
			}
	
			public void setProduct_Attributes(String product_Attributes) {
				Product_Attributes = product_Attributes;
			}
	
			public String getActive() {
				mActive=RetriveuserInfo("wActive");
				return mActive;
			}
	
			public void setActive(String mActive) {
				this.mActive = mActive;
			}
	
			public String getsCreteUpdateBy() {
				sCreteUpdateBy=RetriveuserInfo("wsCreteUpdateBy");
				return sCreteUpdateBy;
			}
	
			public void setsCreteUpdateBy(String sCreteUpdateBy) {
				this.sCreteUpdateBy = sCreteUpdateBy;
			}
	
			public String getProductCode() {
				ProductCode=RetriveuserInfo("wProductCode");
				return ProductCode;
			}
	
			public void setProductCode(String productCode) {
				ProductCode = productCode;
			}
	
			public String getThumbnail() {
				Thumbnail=RetriveuserInfo("wThumbnail");
				return Thumbnail;
			}
	
			public void setThumbnail(String thumbnail) {
				Thumbnail = thumbnail;
			}
	
			/**
			 * Image name and path getters each read their own column, so a full set of five images
			 * plus five paths costs ten queries.
			 */
			public String getProduct_Image1() {
				
				Product_Image1=RetriveuserInfo("wProduct_Image1");
				return Product_Image1;
			}
	
			public void setProduct_Image1(String product_Image1) {
				Product_Image1 = product_Image1;
			}
	
			public String getProduct_Image2() {
				
				Product_Image2=RetriveuserInfo("wProduct_Image2");
				return Product_Image2;
			}
	
			public void setProduct_Image2(String product_Image2) {
				Product_Image2 = product_Image2;
			}
	
			public String getProduct_Image3() {
				
				Product_Image3=RetriveuserInfo("wProduct_Image3");
				return Product_Image3;
			}
	
			public void setProduct_Image3(String product_Image3) {
				Product_Image3 = product_Image3;
			}
	
			public String getProduct_Image4() {
				
				Product_Image4=RetriveuserInfo("wProduct_Image4");
				return Product_Image4;
			}
	
			public void setProduct_Image4(String product_Image4) {
				Product_Image4 = product_Image4;
			}
	
			public String getProduct_Image5() {
				
				Product_Image5=RetriveuserInfo("wProduct_Image5");
				return Product_Image5;
			}
	
			public void setProduct_Image5(String product_Image5) {
				Product_Image5 = product_Image5;
			}
	
			public String getPath_Image1() {
				
				Path_Image1=RetriveuserInfo("wPath_Image1");
				return Path_Image1;
			}
	
			public void setPath_Image1(String path_Image1) {
				Path_Image1 = path_Image1;
			}
	
			public String getPath_Image2() {
				Path_Image2=RetriveuserInfo("wPath_Image2");
				return Path_Image2;
			}
	
			public void setPath_Image2(String path_Image2) {
				Path_Image2 = path_Image2;
			}
	
			public String getPath_Image3() {
				Path_Image3=RetriveuserInfo("wPath_Image3");
				return Path_Image3;
			}
	
			public void setPath_Image3(String path_Image3) {
				Path_Image3 = path_Image3;
			}
	
			public String getPath_Image4() {
				
				Path_Image4=RetriveuserInfo("wPath_Image4");
				return Path_Image4;
			}
	
			public void setPath_Image4(String path_Image4) {
				Path_Image4 = path_Image4;
			}
	
			public String getPath_Image5() {
				Path_Image5=RetriveuserInfo("wPath_Image5");
				return Path_Image5;
			}
	
			public void setPath_Image5(String path_Image5) {
				Path_Image5 = path_Image5;
			}
	
	
			
	
			
	
			/**
		   *Reads the given column from the wishlist products table; the value of the last row wins
		   */
		  private String RetriveuserInfo(String columnName)
		    {
			  	// Stays empty when the table has no rows, so an empty result can mean either no
			  	// wishlist entries or a stored empty string.
			  	String cloumnvalue="";
		        // A new helper is created on every call and kept in the public field, replacing
		        // the previous one. The cursor and the database handle it opens are closed
		        // before returning.
		        openhelper = new Open_Helper(mcontext);
		        database = openhelper.getWritableDatabase();
		        contentresolver = mcontext.getContentResolver();
		           // Lists every wishlist column; columnName must be one of these, since
		           // getColumnIndex only finds columns present in the query's projection.
		           String[] projection = {
		        		 "id",
		        		 "wFlag",
		        		 "wProduct_Id",
		        		 "wShop_Id",
		        		 "wShop_Name",
		        		 "wretailer_Id",
		        		 "wProduct_Name",
		        		 "wProduct_Description",
		        		 "wProductBrand_Id",
		        		 "wProductBrand_Name",
		        		 "wProduct_Category_Id",
		        		 "wProduct_Category_name",
		        		 "wProduct_ColorId",
		        		 "wProduct_ColorName",
		        		 "wProduct_Prize",
		        		 "wProduct_Discount",
		        		 "wNewArrival_Ind",
		        		 "wProduct_Attributes",
		        		 "wActive",
		        		 "wsCreteUpdateBy",
		        		 "wProductCode",
		        		 "wThumbnail",
		        		 "wPath_Thumbnail",
		        		 "wProduct_Image1",
		        		 "wProduct_Image2",
		        		 "wProduct_Image3",
		        		 "wProduct_Image4",
		        		 "wProduct_Image5",
		        		 "wPath_Image1",
		        		 "wPath_Image2",
		        		 "wPath_Image3",
		        		 "wPath_Image4",
		        		 "wPath_Image5"
		        		  };

		           // No selection, grouping, ordering or limit is given, so all rows are returned
		           // in whatever order SQLite yields them, and the loop below keeps whichever
		           // comes last.
		           cursor = database.query("tbl_wishlistproducts", projection, null, null, null, null, null, null);

		           // On an empty result moveToFirst fails and the cursor sits after the last row,
		           // so the loop body never runs and the empty string is returned.
		           cursor.moveToFirst();

		           while (cursor.isAfterLast() == false) 
		           {
		        	   // With two rows whose wProduct_Name values are Shirt then Shoes, the first
		        	   // pass stores Shirt, the second overwrites it with Shoes, and Shoes is
		        	   // returned.
		        	   cloumnvalue=cursor.getString(cursor.getColumnIndex(columnName));  
		                 cursor.moveToNext();
		           }
		           // Closing the cursor first and then the database releases both handles opened
		           // above; the next getter opens new ones through a new helper.
		           cursor.close();
		           database.close();
		    return cloumnvalue;	    
		    }
}
