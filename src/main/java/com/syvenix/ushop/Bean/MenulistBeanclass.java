package com.syvenix.ushop.Bean;

/**
 * One menu tile: its name and its drawable id. item_name starts as "" and img_m1 as 0 (no
 * drawable).
 */
public class MenulistBeanclass {
	private String item_name = "";
	private int img_m1 = 0;

	public String getItem_name() {
		return item_name;
	}

	public int getImg_m1() {
		return img_m1;
	}
}
