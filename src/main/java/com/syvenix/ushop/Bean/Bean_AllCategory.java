/*
 * Holds four numbered id and name pairs for categories, all text and all empty until set. The
 * first id field is spelled Catagory_ID_1 while the rest use Category_Id_N, so the accessor names
 * for slot 1 differ in form from those for slots 2 to 4.
 */
package com.syvenix.ushop.Bean;

public class Bean_AllCategory {
	private String Catagory_ID_1 = "";
	private String Category_Name_1 = "";
	/**
	 * Each slot is independent, and setting an id does not set its name. An unset slot reads as ""
	 * rather than null, so an emptiness test, not a null test, tells whether a slot was filled.
	 */
	private String Category_Id_2 = "";
	private String Category_Name_2 = "";
	private String Category_Id_3 = "";
	private String Category_Name_3 = "";
	private String Category_Id_4 = "";
	private String Category_Name_4 = "";

	public String getCatagory_ID_1() {
		return Catagory_ID_1;
	}

	public void setCatagory_ID_1(String catagory_ID_1) {
		Catagory_ID_1 = catagory_ID_1;
	}

	public String getCategory_Name_1() {
		return Category_Name_1;
	}

	public void setCategory_Name_1(String category_Name_1) {
		Category_Name_1 = category_Name_1;
	}

	public String getCategory_Id_2() {
		return Category_Id_2;
	}

	public void setCategory_Id_2(String category_Id_2) {
		Category_Id_2 = category_Id_2;
	}

	public String getCategory_Name_2() {
		return Category_Name_2;
	}

	public void setCategory_Name_2(String category_Name_2) {
		Category_Name_2 = category_Name_2;
	}

	public String getCategory_Id_3() {
		return Category_Id_3;
	}

	public void setCategory_Id_3(String category_Id_3) {
		Category_Id_3 = category_Id_3;
	}

	public String getCategory_Name_3() {
		return Category_Name_3;
	}

	public void setCategory_Name_3(String category_Name_3) {
		Category_Name_3 = category_Name_3;
	}

	public String getCategory_Id_4() {
		return Category_Id_4;
	}

	public void setCategory_Id_4(String category_Id_4) {
		Category_Id_4 = category_Id_4;
	}

	public String getCategory_Name_4() {
		return Category_Name_4;
	}

	public void setCategory_Name_4(String category_Name_4) {
		Category_Name_4 = category_Name_4;
	}
}
