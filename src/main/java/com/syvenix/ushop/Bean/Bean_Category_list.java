/*
 * Describes one category entry: an Integer listimg plus eight text fields for id, name, parent id,
 * level, sort order, Active, image path and selection state. Setters store values unchanged.
 */
package com.syvenix.ushop.Bean;

public class Bean_Category_list {
	/**
	 * listimg starts as null, unlike the text fields which start as "", so unboxing it into an int
	 * before setListimg runs throws NullPointerException.
	 */
	private Integer listimg = null;
	private String Category_Id = "";
	private String Category_Name = "";
	private String Parent_CategoryId = "";
	/**
	 * Level_No and Sort_Order are text, so they compare by characters unless parsed.
	 * Parent_CategoryId is only stored, with no link to another instance.
	 */
	private String Level_No = "";
	private String Sort_Order = "";
	private String Active = "";
	private String Image_Path = "";
    private String IsSelected = "";

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
    }

    public String getImage_Path() {
		return Image_Path;
	}

	public void setImage_Path(String image_Path) {
		Image_Path = image_Path;
	}

	public Integer getListimg() {
		return listimg;
	}

	public void setListimg(Integer listimg) {
		this.listimg = listimg;
	}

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

}
