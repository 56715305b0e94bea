/*
 * Holds one filter value with the group it belongs to: group id and name, filter type, sort order,
 * value id and name, and a text isChecked marker. All are empty strings until set.
 */
package com.syvenix.ushop.Bean;

public class Bean_Filter_Atributes {
	private String Filter_GroupId = "";
	private String Filter_Group_Name = "";
	private String Filter_Type = "";
	private String Sort_Order = "";
	private String FilterValue_Id = "";
	private String FilterValue_Name = "";
	/**
	 * isChecked is a String, so callers mark and test it by string contents; a new instance holds
	 * "" until setIsChecked runs.
	 */
	private String isChecked = "";

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getFilter_GroupId() {
		return Filter_GroupId;
	}

	public void setFilter_GroupId(String filter_GroupId) {
		Filter_GroupId = filter_GroupId;
	}

	public String getFilter_Group_Name() {
		return Filter_Group_Name;
	}

	public void setFilter_Group_Name(String filter_Group_Name) {
		Filter_Group_Name = filter_Group_Name;
	}

	public String getFilter_Type() {
		return Filter_Type;
	}

	public void setFilter_Type(String filter_Type) {
		Filter_Type = filter_Type;
	}

	public String getSort_Order() {
		return Sort_Order;
	}

	public void setSort_Order(String sort_Order) {
		Sort_Order = sort_Order;
	}

	public String getFilterValue_Id() {
		return FilterValue_Id;
	}

	public void setFilterValue_Id(String filterValue_Id) {
		FilterValue_Id = filterValue_Id;
	}

	public String getFilterValue_Name() {
		return FilterValue_Name;
	}

	public void setFilterValue_Name(String filterValue_Name) {
		FilterValue_Name = filterValue_Name;
	}
}
