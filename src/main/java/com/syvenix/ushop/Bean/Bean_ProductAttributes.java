/*
 * Holds one product-to-attribute link: product id and name, attribute id and name, attribute set
 * id and name, an Active marker and created and modified by/on values. All are text and start
 * empty. Names sit beside their ids but are stored independently, so updating an id leaves the old
 * name until its own setter runs.
 */
package com.syvenix.ushop.Bean;

public class Bean_ProductAttributes {
	private String Product_Id = "";
	private String Product_Name = "";
	/**
	 * Attribute_Id and AttributeSet_Id here use the same names and accessors as in Attributes, so
	 * values can be copied between the two classes field by field; neither class does this copying
	 * itself.
	 */
	private String Attribute_Id = "";
	private String Attribute_Name = "";
	private String AttributeSet_Id = "";
	private String AttributeSet_Name = "";
	private String Active = "";
	private String CreatedBy = "";
	private String CreatedOn = "";
	private String ModifiedBy = "";
	private String ModifiedOn = "";

	public String getProduct_Id() {
		return Product_Id;
	}

	public void setProduct_Id(String product_Id) {
		Product_Id = product_Id;
	}

	public String getProduct_Name() {
		return Product_Name;
	}

	public void setProduct_Name(String product_Name) {
		Product_Name = product_Name;
	}

	public String getAttribute_Id() {
		return Attribute_Id;
	}

	public void setAttribute_Id(String attribute_Id) {
		Attribute_Id = attribute_Id;
	}

	public String getAttribute_Name() {
		return Attribute_Name;
	}

	public void setAttribute_Name(String attribute_Name) {
		Attribute_Name = attribute_Name;
	}

	public String getAttributeSet_Id() {
		return AttributeSet_Id;
	}

	public void setAttributeSet_Id(String attributeSet_Id) {
		AttributeSet_Id = attributeSet_Id;
	}

	public String getAttributeSet_Name() {
		return AttributeSet_Name;
	}

	public void setAttributeSet_Name(String attributeSet_Name) {
		AttributeSet_Name = attributeSet_Name;
	}

	public String getActive() {
		return Active;
	}

	public void setActive(String active) {
		Active = active;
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

}
