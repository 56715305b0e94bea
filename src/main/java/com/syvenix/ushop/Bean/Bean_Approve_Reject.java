/*
 * Holds one decision as six text fields, each read and written through its own getter and setter
 * pair with no checks or conversion. Approve and Reject are separate values, so any pair is
 * accepted, both set or neither. A setter given null stores null in place of the "" default.
 */
package com.syvenix.ushop.Bean;

/**
 * One product's approve or reject decision by an admin, sent to SaveProductApproveReject. All
 * fields are Strings that default to "".
 */
public class Bean_Approve_Reject {
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getShopId() {
		return ShopId;
	}
	public void setShopId(String shopId) {
		ShopId = shopId;
	}
	public String getApprove() {
		return Approve;
	}
	public void setApprove(String approve) {
		Approve = approve;
	}
	public String getReject() {
		return Reject;
	}
	public void setReject(String reject) {
		Reject = reject;
	}
	public String getApproveRejectBy() {
		return ApproveRejectBy;
	}
	public void setApproveRejectBy(String approveRejectBy) {
		ApproveRejectBy = approveRejectBy;
	}
	public String getsCreteUpdateBy() {
		return sCreteUpdateBy;
	}
	public void setsCreteUpdateBy(String sCreteUpdateBy) {
		this.sCreteUpdateBy = sCreteUpdateBy;
	}
	private String ProductId="";
	private String ShopId="";
	private String Approve="";
	private String Reject="";
	private String ApproveRejectBy="";
	private String sCreteUpdateBy="";
}
