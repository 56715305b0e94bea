/*
 * Pairs an Integer listimg, null until set, with a text title that starts empty; both setters
 * store values unchanged.
 */
package com.syvenix.ushop.Bean;

public class Bean_Circle {
	private Integer listimg = null;
	private String title = "";

	public Integer getListimg() {
		return listimg;
	}

	public void setListimg(Integer listimg) {
		this.listimg = listimg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
