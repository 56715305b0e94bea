/*
 * Holds one product attribute as Strings: its id and name, plus attribute-set ids and names. Each
 * defaults to "" and is stored and returned as given.
 */
package com.syvenix.ushop.Bean;

public class ProductAttributes {

	public String getAttributeID() {
		return AttributeID;
	}
	public void setAttributeID(String attributeID) {
		AttributeID = attributeID;
	}
	public String getAttributeNsme() {
		return AttributeNsme;
	}
	public void setAttributeNsme(String attributeNsme) {
		AttributeNsme = attributeNsme;
	}
	/**
	 * The set ids and the set names are each one String; this class never splits or matches them,
	 * so whoever builds the value decides any delimiter.
	 */
	public String getAttributeSetIDs() {
		return AttributeSetIDs;
	}
	public void setAttributeSetIDs(String attributeSetIDs) {
		AttributeSetIDs = attributeSetIDs;
	}
	public String getAttributeSetNsmes() {
		return AttributeSetNsmes;
	}
	public void setAttributeSetNsmes(String attributeSetNsmes) {
		AttributeSetNsmes = attributeSetNsmes;
	}
	private String AttributeID="";
	private String AttributeNsme="";
	private String AttributeSetIDs="";
	private String AttributeSetNsmes="";
}
