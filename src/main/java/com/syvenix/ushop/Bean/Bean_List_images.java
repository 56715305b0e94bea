package com.syvenix.ushop.Bean;

/**
 * One titled picture of a list: its title and its drawable id. title starts as "" and listimg as 0
 * (no drawable).
 */
public class Bean_List_images {
	private String title = "";
	private int listimg = 0;

	public String getTitle() {
		return title;
	}

	public int getListimg() {
		return listimg;
	}
}
