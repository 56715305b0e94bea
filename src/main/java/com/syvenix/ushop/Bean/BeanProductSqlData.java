/*
 * Carries one product record as thirty-two independent text fields: identifiers, name and
 * description, the Product_Prize and Product_Discount values, flags, an attribute string, a code,
 * and a thumbnail plus five image names, each with a matching path field. Every field starts as an
 * empty string, so a fresh object returns "" rather than null from each getter. Setters store the
 * given value as is, null included, with no parsing, trimming or cross-checking. Any numeric or
 * yes/no meaning therefore lives entirely with the code that fills and reads the object.
 */
package com.syvenix.ushop.Bean;

public class BeanProductSqlData {
	/**
	 * ID and Product_Id are separate fields with separate setters; nothing here ties one to the
	 * other.
	 */
	private String ID = "";
	private String Flag = "";
	private String Product_Id = "";
	private String Shop_Id = "";
	private String retailer_Id = "";
	private String Product_Name = "";
	private String Product_Description = "";
	private String ProductBrand_Id = "";
	private String Product_Category_Id = "";
	private String Product_ColorId = "";
	/**
	 * Product_Prize and Product_Discount are text, so arithmetic needs parsing by the caller. The
	 * starting value "" makes Integer.parseInt and Double.parseDouble throw NumberFormatException.
	 */
	private String Product_Prize = "";
	private String Product_Discount = "";
	private String NewArrival_Ind = "";
	/**
	 * Product_Attributes holds one string for all attributes; any list inside it has to be split
	 * and joined outside this class.
	 */
	private String Product_Attributes = "";
	private String mActive = "";
	private String sCreteUpdateBy = "";
	private String ProductCode = "";
	/**
	 * Thumbnail pairs with mPath_Thumbnail, and each Product_ImageN pairs with Path_ImageN by
	 * number. Setting a name does not set its path, so each pair must be filled separately.
	 */
	private String Thumbnail = "";
	private String Product_Image1 = "";
	private String Product_Image2 = "";
	private String Product_Image3 = "";
	private String Product_Image4 = "";
	private String Product_Image5 = "";
	private String Path_Image1 = "";
	private String Path_Image2 = "";
	private String Path_Image3 = "";
	private String Path_Image4 = "";
	private String Path_Image5 = "";
	private String mPath_Thumbnail = "";
	/**
	 * isChecked is held as text, not a boolean, so tests of it compare string contents with
	 * equals.
	 */
	private String isChecked = "";
	private String Product_Category_Name = "";
	private String ItemAvilStatus = "";

	public String getItemAvilStatus() {
		return ItemAvilStatus;
	}

	public void setItemAvilStatus(String itemAvilStatus) {
		ItemAvilStatus = itemAvilStatus;
	}

	public String getProduct_Category_Name() {
		return Product_Category_Name;
	}

	public void setProduct_Category_Name(String product_Category_Name) {
		Product_Category_Name = product_Category_Name;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * setID takes a lowercase parameter and assigns the upper-case field; accessor names follow
	 * the field names exactly.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getProduct_Id() {
		return Product_Id;
	}

	public void setProduct_Id(String product_Id) {
		Product_Id = product_Id;
	}

	public String getShop_Id() {
		return Shop_Id;
	}

	public void setShop_Id(String shop_Id) {
		Shop_Id = shop_Id;
	}

	public String getRetailer_Id() {
		return retailer_Id;
	}

	public void setRetailer_Id(String retailer_Id) {
		this.retailer_Id = retailer_Id;
	}

	public String getProduct_Name() {
		return Product_Name;
	}

	public void setProduct_Name(String product_Name) {
		Product_Name = product_Name;
	}

	public String getProduct_Description() {
		return Product_Description;
	}

	public void setProduct_Description(String product_Description) {
		Product_Description = product_Description;
	}

	public String getProductBrand_Id() {
		return ProductBrand_Id;
	}

	public void setProductBrand_Id(String productBrand_Id) {
		ProductBrand_Id = productBrand_Id;
	}

	public String getProduct_Category_Id() {
		return Product_Category_Id;
	}

	public void setProduct_Category_Id(String product_Category_Id) {
		Product_Category_Id = product_Category_Id;
	}

	public String getProduct_ColorId() {
		return Product_ColorId;
	}

	public void setProduct_ColorId(String product_ColorId) {
		Product_ColorId = product_ColorId;
	}

	public String getProduct_Prize() {
		return Product_Prize;
	}

	public void setProduct_Prize(String product_Prize) {
		Product_Prize = product_Prize;
	}

	public String getProduct_Discount() {
		return Product_Discount;
	}

	public void setProduct_Discount(String product_Discount) {
		Product_Discount = product_Discount;
	}

	public String getNewArrival_Ind() {
		return NewArrival_Ind;
	}

	public void setNewArrival_Ind(String newArrival_Ind) {
		NewArrival_Ind = newArrival_Ind;
	}

	public String getProduct_Attributes() {
		return Product_Attributes;
	}

	public void setProduct_Attributes(String product_Attributes) {
		Product_Attributes = product_Attributes;
	}

	/**
	 * Accessor names keep the field's lowercase prefix, giving getmActive and setsCreteUpdateBy,
	 * so code that builds accessor names from field names must use these exact forms.
	 */
	public String getmActive() {
		return mActive;
	}

	public void setmActive(String mActive) {
		this.mActive = mActive;
	}

	public String getsCreteUpdateBy() {
		return sCreteUpdateBy;
	}

	public void setsCreteUpdateBy(String sCreteUpdateBy) {
		this.sCreteUpdateBy = sCreteUpdateBy;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getProduct_Image1() {
		return Product_Image1;
	}

	public void setProduct_Image1(String product_Image1) {
		Product_Image1 = product_Image1;
	}

	public String getProduct_Image2() {
		return Product_Image2;
	}

	public void setProduct_Image2(String product_Image2) {
		Product_Image2 = product_Image2;
	}

	public String getProduct_Image3() {
		return Product_Image3;
	}

	public void setProduct_Image3(String product_Image3) {
		Product_Image3 = product_Image3;
	}

	public String getProduct_Image4() {
		return Product_Image4;
	}

	public void setProduct_Image4(String product_Image4) {
		Product_Image4 = product_Image4;
	}

	public String getProduct_Image5() {
		return Product_Image5;
	}

	public void setProduct_Image5(String product_Image5) {
		Product_Image5 = product_Image5;
	}

	public String getPath_Image1() {
		return Path_Image1;
	}

	public void setPath_Image1(String path_Image1) {
		Path_Image1 = path_Image1;
	}

	public String getPath_Image2() {
		return Path_Image2;
	}

	public void setPath_Image2(String path_Image2) {
		Path_Image2 = path_Image2;
	}

	public String getPath_Image3() {
		return Path_Image3;
	}

	public void setPath_Image3(String path_Image3) {
		Path_Image3 = path_Image3;
	}

	public String getPath_Image4() {
		return Path_Image4;
	}

	public void setPath_Image4(String path_Image4) {
		Path_Image4 = path_Image4;
	}

	public String getPath_Image5() {
		return Path_Image5;
	}

	public void setPath_Image5(String path_Image5) {
		Path_Image5 = path_Image5;
	}

	public String getmPath_Thumbnail() {
		return mPath_Thumbnail;
	}

	public void setmPath_Thumbnail(String mPath_Thumbnail) {
		this.mPath_Thumbnail = mPath_Thumbnail;
	}
}
