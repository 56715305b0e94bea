/*
 * Holds one row of image data together with the offer, shop, category and city ids and names it
 * refers to, as fourteen independent text fields. Every field starts as an empty string, so a new
 * instance returns "" rather than null from each getter until a setter stores something else.
 * Setters keep whatever they are given, null included, without trimming or checking, and no field
 * is derived from another.
 */
package com.syvenix.ushop.Bean;

public class BeanHS_VS_Homepage {
	private String Id = "";
	/**
	 * Image_Sr_No is held as text like the other fields; comparing two values as strings puts "10"
	 * before "9", so numeric order needs parsing first.
	 */
	private String Image_Sr_No = "";
	private String ImageName = "";
	/**
	 * ImageLocation and Image_Path are separate fields; neither setter updates the other, so
	 * callers must set each one they need.
	 */
	private String ImageLocation = "";
	private String Offer_Id = "";
	private String Shop_Id = "";
	private String ShopName = "";
	/**
	 * Each category id sits beside its matching name field (Shop_ProductCatagory,
	 * General_ProductCatagory), but the class does not keep a pair consistent, so changing an id
	 * leaves the old name in place.
	 */
	private String Shop_Product_Catagory_Id = "";
	private String Shop_ProductCatagory = "";
	private String General_Product_Catagory_Id = "";
	private String General_ProductCatagory = "";
	private String BaseCity_Id = "";
	private String BaseCity_Name = "";
	private String Image_Path = "";

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getImage_Sr_No() {
		return Image_Sr_No;
	}

	public void setImage_Sr_No(String image_Sr_No) {
		Image_Sr_No = image_Sr_No;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getImageLocation() {
		return ImageLocation;
	}

	public void setImageLocation(String imageLocation) {
		ImageLocation = imageLocation;
	}

	public String getOffer_Id() {
		return Offer_Id;
	}

	public void setOffer_Id(String offer_Id) {
		Offer_Id = offer_Id;
	}

	public String getShop_Id() {
		return Shop_Id;
	}

	public void setShop_Id(String shop_Id) {
		Shop_Id = shop_Id;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getShop_Product_Catagory_Id() {
		return Shop_Product_Catagory_Id;
	}

	public void setShop_Product_Catagory_Id(String shop_Product_Catagory_Id) {
		Shop_Product_Catagory_Id = shop_Product_Catagory_Id;
	}

	public String getShop_ProductCatagory() {
		return Shop_ProductCatagory;
	}

	public void setShop_ProductCatagory(String shop_ProductCatagory) {
		Shop_ProductCatagory = shop_ProductCatagory;
	}

	public String getGeneral_Product_Catagory_Id() {
		return General_Product_Catagory_Id;
	}

	public void setGeneral_Product_Catagory_Id(String general_Product_Catagory_Id) {
		General_Product_Catagory_Id = general_Product_Catagory_Id;
	}

	public String getGeneral_ProductCatagory() {
		return General_ProductCatagory;
	}

	public void setGeneral_ProductCatagory(String general_ProductCatagory) {
		General_ProductCatagory = general_ProductCatagory;
	}

	public String getBaseCity_Id() {
		return BaseCity_Id;
	}

	public void setBaseCity_Id(String baseCity_Id) {
		BaseCity_Id = baseCity_Id;
	}

	public String getBaseCity_Name() {
		return BaseCity_Name;
	}

	public void setBaseCity_Name(String baseCity_Name) {
		BaseCity_Name = baseCity_Name;
	}

	public String getImage_Path() {
		return Image_Path;
	}

	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
	}
}
