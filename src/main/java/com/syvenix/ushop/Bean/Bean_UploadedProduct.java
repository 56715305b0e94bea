/*
 * Carries an uploaded product entry as String properties: shop id and name, product code and name,
 * a date, a thumbnail path, a base city, price, discount and description. All fields start as "",
 * and the accessors neither validate nor convert, so the date and price come back as the exact
 * text that was set.
 */
package com.syvenix.ushop.Bean;

public class Bean_UploadedProduct {

	
	
	public String getProduct_Discount() {
		return Product_Discount;
	}

	public void setProduct_Discount(String product_Discount) {
		Product_Discount = product_Discount;
	}

	public String getProduct_Prize() {
		return Product_Prize;
	}

	public void setProduct_Prize(String product_Prize) {
		Product_Prize = product_Prize;
	}

	public String getProduct_Description() {
		return Product_Description;
	}

	public void setProduct_Description(String product_Description) {
		Product_Description = product_Description;
	}

	public String getShop_Name() {
		return Shop_Name;
	}

	public void setShop_Name(String shop_Name) {
		Shop_Name = shop_Name;
	}

	/**
	 * The accessor names keep the fields' lower-case prefixes, as in getmBasecity and
	 * getsThumbpath, so code that looks up accessors by name must use these exact spellings.
	 */
	public String getmBasecity() {
		return mBasecity;
	}

	public void setmBasecity(String mBasecity) {
		this.mBasecity = mBasecity;
	}

	/**
	 * shop_id and Shop_Name are separate fields with no link between them, and sdate stays a
	 * String that is never parsed as a date.
	 */
	private String shop_id = "";
	private String pcode = "";
	private String product_Name = "";
	private String sdate = "";
	private String sThumbpath = "";
	private String mBasecity="";

	
	/**
	 * Price and discount are independent texts that nothing here combines.
	 */
	private String Product_Discount="";
	private String Product_Prize="";
	private String Product_Description="";
	private String Shop_Name="";
	
	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getProduct_Name() {
		return product_Name;
	}

	public void setProduct_Name(String product_Name) {
		this.product_Name = product_Name;
	}

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public String getsThumbpath() {
		return sThumbpath;
	}

	public void setsThumbpath(String sThumbpath) {
		this.sThumbpath = sThumbpath;
	}
}
