/*
 * Describes one shop category as String properties: its id, name, active flag, image path and
 * created and modified audit values. Every field defaults to the empty string, each setter stores
 * its argument as given and each getter returns it unchanged, so a new instance yields "" rather
 * than null.
 */
package com.syvenix.ushop.Bean;

public class Bean_ShopCategory {
	public String getShopCatagory_Id() {
		return ShopCatagory_Id;
	}
	public void setShopCatagory_Id(String shopCatagory_Id) {
		ShopCatagory_Id = shopCatagory_Id;
	}
	public String getShopCatagory_Name() {
		return ShopCatagory_Name;
	}
	public void setShopCatagory_Name(String shopCatagory_Name) {
		ShopCatagory_Name = shopCatagory_Name;
	}
	/**
	 * Active is text rather than a boolean, so callers compare it against whatever values their
	 * data source uses; no mapping happens here.
	 */
	public String getActive() {
		return Active;
	}
	public void setActive(String active) {
		Active = active;
	}
	public String getImage_Path() {
		return Image_Path;
	}
	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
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

	private String ShopCatagory_Id="";
	private String ShopCatagory_Name="";
	private String Active="";
	private String Image_Path="";
	private String Created_By="";
	private String Created_On="";
	private String Modified_By="";
	private String Modified_On="";
}
