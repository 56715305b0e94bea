/*
 * Holds one product record as plain String properties: shop, brand, category and color ids and
 * names, price and discount, five images in two sets of slots, approval and rejection audit,
 * creation and modification audit, and list-view values such as likes and a checked marker. Every
 * field starts as the empty string, so a fresh instance returns "" rather than null from each
 * getter until a setter replaces it. No method validates, parses or links fields: each setter
 * stores its argument as given, null included, and each getter returns it unchanged. The one
 * static method returns a new list for callers to fill.
 */
package com.syvenix.ushop.Bean;

import java.util.ArrayList;
import java.util.List;

public class Bean_ProductDetail {

	/**
	 * Availability, pending age and like count are kept as text and nothing here converts them to
	 * numbers, so callers that parse them must handle the "" default.
	 */
	public String getItemAvilStatus() {
		return ItemAvilStatus;
	}
	public void setItemAvilStatus(String itemAvilStatus) {
		ItemAvilStatus = itemAvilStatus;
	}
	public String getPendingSinceDays() {
		return PendingSinceDays;
	}
	public void setPendingSinceDays(String pendingSinceDays) {
		PendingSinceDays = pendingSinceDays;
	}
	public String getNo_Of_Likes() {
		return No_Of_Likes;
	}
	public void setNo_Of_Likes(String no_Of_Likes) {
		No_Of_Likes = no_Of_Likes;
	}
	/**
	 * A String flag rather than a boolean; its "" default differs from any value a caller sets.
	 */
	public String getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
	/**
	 * Image1 to Image5 are separate fields from Product_Image1 to Product_Image5, so setting one
	 * slot never updates its counterpart.
	 */
	public String getImage1() {
		return Image1;
	}
	public void setImage1(String image1) {
		Image1 = image1;
	}
	public String getImage2() {
		return Image2;
	}
	public void setImage2(String image2) {
		Image2 = image2;
	}
	public String getImage3() {
		return Image3;
	}
	public void setImage3(String image3) {
		Image3 = image3;
	}
	public String getImage4() {
		return Image4;
	}
	public void setImage4(String image4) {
		Image4 = image4;
	}
	public String getImage5() {
		return Image5;
	}
	public void setImage5(String image5) {
		Image5 = image5;
	}
	public String getProduct_Code() {
		return Product_Code;
	}
	public void setProduct_Code(String product_Code) {
		Product_Code = product_Code;
	}
	/**
	 * Stored apart from Product_Prize and Product_Discount and never derived from them, so
	 * changing the price or discount leaves this value as it was until it is set too.
	 */
	public String getProduct_Price_After_Disc() {
		return Product_Price_After_Disc;
	}
	public void setProduct_Price_After_Disc(String product_Price_After_Disc) {
		Product_Price_After_Disc = product_Price_After_Disc;
	}
	public String getImage_Path() {
		return Image_Path;
	}
	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
	}

	/**
	 * Java sets every field to "" when the object is constructed, so their place after the first
	 * accessors has no effect on behaviour.
	 */
	private String Product_Id="";
	private String Shop_Id="";
	private String Shop_Name="";
	private String Product_Name="";
	private String Product_Description="";
	private String ProductBrand_Id="";
	private String Brand_Name="";
	private String Product_Category_Id="";
	private String Category_Name="";
	private String Product_ColorId="";
	private String Color_Name="";
	private String Product_Prize="";
	private String Product_Discount="";
	private String NewArrival_Ind="";
	private String Active="";
	private String Product_Image1="";
	private String Product_Image2="";
	private String Product_Image3="";
	private String Product_Image4="";
	private String Product_Image5="";
	/**
	 * Approval and rejection each have their own flag, actor and time fields, and nothing ties the
	 * two sets together, so a record can hold values in both at once.
	 */
	private String ProductApproved="";
	private String ProductApproved_By="";
	private String ProducApproved_On="";
private String CreatedBy="";
private String CreatedOn="";
private String ModifiedBy="";
private String ModifiedOn="";

private String ProductRejected="";
private String ProductRejected_By="";
private String ProductRejected_On="";
private String Image_Path="";
private String Product_Code="";
private String Product_Price_After_Disc="";
private String Image1="";
private String Image2="";
private String Image3="";
private String Image4="";
private String Image5="";

private String isChecked="";

private String No_Of_Likes="";
private String PendingSinceDays="";
private String ItemAvilStatus="";

/**
 * Like every setter in this class, those below accept null, after which the matching getter
 * returns null instead of the "" default.
 */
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
public String getShop_Name() {
	return Shop_Name;
}
public void setShop_Name(String shop_Name) {
	Shop_Name = shop_Name;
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
public String getBrand_Name() {
	return Brand_Name;
}
public void setBrand_Name(String brand_Name) {
	Brand_Name = brand_Name;
}
public String getProduct_Category_Id() {
	return Product_Category_Id;
}
public void setProduct_Category_Id(String product_Category_Id) {
	Product_Category_Id = product_Category_Id;
}
public String getCategory_Name() {
	return Category_Name;
}
public void setCategory_Name(String category_Name) {
	Category_Name = category_Name;
}
public String getProduct_ColorId() {
	return Product_ColorId;
}
public void setProduct_ColorId(String product_ColorId) {
	Product_ColorId = product_ColorId;
}
public String getColor_Name() {
	return Color_Name;
}
public void setColor_Name(String color_Name) {
	Color_Name = color_Name;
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
public String getActive() {
	return Active;
}
public void setActive(String active) {
	Active = active;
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
public String getProductApproved() {
	return ProductApproved;
}
public void setProductApproved(String productApproved) {
	ProductApproved = productApproved;
}
public String getProductApproved_By() {
	return ProductApproved_By;
}
public void setProductApproved_By(String productApproved_By) {
	ProductApproved_By = productApproved_By;
}
public String getProducApproved_On() {
	return ProducApproved_On;
}
public void setProducApproved_On(String producApproved_On) {
	ProducApproved_On = producApproved_On;
}
public String getCreatedBy() {
	return CreatedBy;
}
public void setCreatedBy(String createdBy) {
	CreatedBy = createdBy;
}
public String getCreatedOn() {
	return CreatedOn;
}
public void setCreatedOn(String createdOn) {
	CreatedOn = createdOn;
}
public String getModifiedBy() {
	return ModifiedBy;
}
public void setModifiedBy(String modifiedBy) {
	ModifiedBy = modifiedBy;
}
public String getModifiedOn() {
	return ModifiedOn;
}
public void setModifiedOn(String modifiedOn) {
	ModifiedOn = modifiedOn;
}



public String getProductRejected() {
	return ProductRejected;
}
public void setProductRejected(String productRejected) {
	ProductRejected = productRejected;
}
public String getProductRejected_By() {
	return ProductRejected_By;
}
public void setProductRejected_By(String productRejected_By) {
	ProductRejected_By = productRejected_By;
}
public String getProductRejected_On() {
	return ProductRejected_On;
}
public void setProductRejected_On(String productRejected_On) {
	ProductRejected_On = productRejected_On;
}
/**
 * Builds a fresh ArrayList on every call, so each caller owns its result; a max_prod of zero or
 * less skips the loop entirely.
 */
public static List<Bean_ProductDetail> getDataViews(int max_prod) {

	ArrayList<Bean_ProductDetail> items = new ArrayList<Bean_ProductDetail>();

	for (int i = 0; i < max_prod; i++) {
		
	}
	return items;
}

}
