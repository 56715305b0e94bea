/*
 * Holds one offer as seventeen text fields: image name and path, id, title, description, product,
 * category, shop and brand ids, the Perc_BaseDisc and Amount_BaseDisc values, created and modified
 * by/on values, and Active and IsChecked markers. Each starts as an empty string, and setters
 * store values unchanged, null included. No field is computed from another, so Perc_BaseDisc and
 * Amount_BaseDisc can both be set at once and this class rejects neither.
 */
package com.syvenix.ushop.Bean;

public class Bean_Offers {
	/**
	 * Offer_Image and Offer_Image_Path are set separately; the path is not built from the image
	 * name.
	 */
	private String Offer_Image = "";
	private String Offer_Id = "";
    private String Offer_Title = "";
	private String Offer_Description = "";
	private String Offer_Image_Path = "";
	private String Product_Id = "";
	private String Catagory_Id = "";
	private String Shop_Id = "";
	private String Brand_Id = "";
	private String Perc_BaseDisc = "";
	private String Amount_BaseDisc = "";
	private String Created_By = "";
	/**
	 * Created_On and Modified_On are plain strings, so no date format is enforced here. Ordering
	 * them as text matches time order only if every writer uses one sortable format.
	 */
	private String Created_On = "";
	private String Modified_By = "";
	private String Modified_On = "";
	private String Active = "";
	private String IsChecked = "";

	public String getIsChecked() {
		return IsChecked;
	}

	public void setIsChecked(String isChecked) {
		IsChecked = isChecked;
	}

	public String getOffer_Title() {
		return Offer_Title;
	}

	public void setOffer_Title(String offer_Title) {
		Offer_Title = offer_Title;
	}

	public String getOffer_Id() {
        return Offer_Id;
    }

    public void setOffer_Id(String offer_Id) {
        Offer_Id = offer_Id;
    }

    public String getOffer_Description() {
        return Offer_Description;
    }

    public void setOffer_Description(String offer_Description) {
        Offer_Description = offer_Description;
    }

    public String getOffer_Image_Path() {
		return Offer_Image_Path;
	}

	public void setOffer_Image_Path(String offer_Image_Path) {
		Offer_Image_Path = offer_Image_Path;
	}

	public String getProduct_Id() {
		return Product_Id;
	}

	public void setProduct_Id(String product_Id) {
		Product_Id = product_Id;
	}

	public String getCatagory_Id() {
		return Catagory_Id;
	}

	public void setCatagory_Id(String catagory_Id) {
		Catagory_Id = catagory_Id;
	}

	public String getShop_Id() {
		return Shop_Id;
	}

	public void setShop_Id(String shop_Id) {
		Shop_Id = shop_Id;
	}

	public String getBrand_Id() {
		return Brand_Id;
	}

	public void setBrand_Id(String brand_Id) {
		Brand_Id = brand_Id;
	}

	public String getPerc_BaseDisc() {
		return Perc_BaseDisc;
	}

	public void setPerc_BaseDisc(String perc_BaseDisc) {
		Perc_BaseDisc = perc_BaseDisc;
	}

	public String getAmount_BaseDisc() {
		return Amount_BaseDisc;
	}

	public void setAmount_BaseDisc(String amount_BaseDisc) {
		Amount_BaseDisc = amount_BaseDisc;
	}

	public String getCreated_By() {
		return Created_By;
	}

	public void setCreated_By(String created_By) {
		Created_By = created_By;
	}

	public String getCreated_On() {
		return Created_On;
	}

	public void setCreated_On(String created_On) {
		Created_On = created_On;
	}

	public String getModified_By() {
		return Modified_By;
	}

	public void setModified_By(String modified_By) {
		Modified_By = modified_By;
	}

	public String getModified_On() {
		return Modified_On;
	}

	public void setModified_On(String modified_On) {
		Modified_On = modified_On;
	}

	public String getActive() {
		return Active;
	}

	public void setActive(String active) {
		Active = active;
	}

	public String getOffer_Image() {
		return Offer_Image;
	}

	public void setOffer_Image(String offer_Image) {
		Offer_Image = offer_Image;
	}
}
