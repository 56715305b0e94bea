/*
 * Holds one search entry as four String values, the result text and the criteria along with a
 * brand name and a category name, each defaulting to "" and stored or returned unchanged.
 */
package com.syvenix.ushop.Bean;

public class Bean_SearchData {

	
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public String getCriteria() {
		return Criteria;
	}
	public void setCriteria(String criteria) {
		Criteria = criteria;
	}
	public String getBrand_Name() {
		return Brand_Name;
	}
	public void setBrand_Name(String brand_Name) {
		Brand_Name = brand_Name;
	}
	public String getCategory_Name() {
		return Category_Name;
	}
	public void setCategory_Name(String category_Name) {
		Category_Name = category_Name;
	}
	private String Result="";
	private String Criteria="";
	private String Brand_Name="";
	private String Category_Name="";
	

	
	
}
