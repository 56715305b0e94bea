/*
 * Wraps a single image string, defaulting to "", behind one getter and setter.
 */
package com.syvenix.ushop.Bean;

public class Bean_women_pr_cat {

	private String imgstr="";

	public String getImgstr() {
		return imgstr;
	}

	public void setImgstr(String imgstr) {
		this.imgstr = imgstr;
	}
	
}
