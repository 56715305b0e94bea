/*
 * Pairs a product name with an image path as two String properties that default to "" and are
 * stored and returned unchanged.
 */
package com.syvenix.ushop.Bean;

public class Product {

	
	
	private String ProductName="";
	private String ImagePath="";
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	

	
	
}
