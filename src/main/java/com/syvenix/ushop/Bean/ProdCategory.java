/*
 * Describes one product category with its id, name, parent id, level number, sort order, active
 * flag and a checked marker, all Strings that default to "". Parent id, level and sort order are
 * stored as given, and no tree building or ordering happens in this class.
 */
package com.syvenix.ushop.Bean;

public class ProdCategory {

	public String getCategory_Id() {
		return Category_Id;
	}
	public void setCategory_Id(String category_Id) {
		Category_Id = category_Id;
	}
	public String getCategory_Name() {
		return Category_Name;
	}
	public void setCategory_Name(String category_Name) {
		Category_Name = category_Name;
	}
	public String getParent_CategoryId() {
		return Parent_CategoryId;
	}
	public void setParent_CategoryId(String parent_CategoryId) {
		Parent_CategoryId = parent_CategoryId;
	}
	public String getLevel_No() {
		return Level_No;
	}
	public void setLevel_No(String level_No) {
		Level_No = level_No;
	}
	/**
	 * Held as text, so comparing these values as Strings puts "10" before "9"; numeric order needs
	 * the caller to parse them.
	 */
	public String getSort_Order() {
		return Sort_Order;
	}
	public void setSort_Order(String sort_Order) {
		Sort_Order = sort_Order;
	}
	public String getActive() {
		return Active;
	}
	public void setActive(String active) {
		Active = active;
	}
	private String Category_Id="";
	private String Category_Name="";
	private String Parent_CategoryId="";
	private String Level_No="";
	private String Sort_Order="";
	private String Active="";
	/**
	 * A String marker rather than a boolean; its getter and setter use the same isCheked spelling.
	 */
	private String isCheked="";
	
	
	public String getIsCheked() {
		return isCheked;
	}
	public void setIsCheked(String isCheked) {
		this.isCheked = isCheked;
	}
	

}
