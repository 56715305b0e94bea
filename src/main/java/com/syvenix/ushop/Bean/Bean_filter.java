/*
 * Holds one filter option as id and name String pairs for a brand, a color and a shop, plus a
 * selection marker. All fields default to "", and each accessor just stores or returns its value.
 */
package com.syvenix.ushop.Bean;

public class Bean_filter {
	
	
	
	
	private String Brand_name="";
	private String Brand_ID="";	
	private String Color_Name="";
	private String Color_ID="";
	private String Shop_ID="";
	private String Shop_Name="";
	/**
	 * Selection is a String rather than a boolean; a new option reports its "" default until a
	 * setter changes it.
	 */
	private String isSelected="";
		
	
	public String getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
	public String getBrand_name() {
		return Brand_name;
	}
	public void setBrand_name(String brand_name) {
		Brand_name = brand_name;
	}
	public String getBrand_ID() {
		return Brand_ID;
	}
	public void setBrand_ID(String brand_ID) {
		Brand_ID = brand_ID;
	}
	public String getColor_Name() {
		return Color_Name;
	}
	public void setColor_Name(String color_Name) {
		Color_Name = color_Name;
	}
	public String getColor_ID() {
		return Color_ID;
	}
	public void setColor_ID(String color_ID) {
		Color_ID = color_ID;
	}
	public String getShop_ID() {
		return Shop_ID;
	}
	public void setShop_ID(String shop_ID) {
		Shop_ID = shop_ID;
	}
	public String getShop_Name() {
		return Shop_Name;
	}
	public void setShop_Name(String shop_Name) {
		Shop_Name = shop_Name;
	}
		
}
