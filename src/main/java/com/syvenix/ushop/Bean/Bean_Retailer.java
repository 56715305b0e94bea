/*
 * Carries one retailer's user account as String properties: login and identity data, contact and
 * location details, approval and rejection audit, and creation and modification audit. Each field
 * defaults to the empty string, and each accessor pair stores or returns the value unchanged, with
 * no validation, trimming or type conversion. Fields that look related, such as City and User_City
 * or Address and User_Address, are stored separately and never copied between each other.
 */
package com.syvenix.ushop.Bean;

public class Bean_Retailer {
	public String getUserType_Id() {
		return UserType_Id;
	}
	public void setUserType_Id(String userType_Id) {
		UserType_Id = userType_Id;
	}
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
	public String getUser_Name() {
		return User_Name;
	}
	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}
	/**
	 * User_Id and User_Name are independent fields; nothing here checks that either is non-empty
	 * or unique.
	 */
	public String getUser_Id() {
		return User_Id;
	}
	public void setUser_Id(String user_Id) {
		User_Id = user_Id;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getFull_Name() {
		return Full_Name;
	}
	public void setFull_Name(String full_Name) {
		Full_Name = full_Name;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getMobile_No() {
		return Mobile_No;
	}
	public void setMobile_No(String mobile_No) {
		Mobile_No = mobile_No;
	}
	public String getEmail_Id() {
		return Email_Id;
	}
	public void setEmail_Id(String email_Id) {
		Email_Id = email_Id;
	}
	public String getUser_Location() {
		return User_Location;
	}
	public void setUser_Location(String user_Location) {
		User_Location = user_Location;
	}
	/**
	 * Coordinates stay as text in the exact form set; nothing here parses them or checks their
	 * range, so a caller reading them must handle the "" default.
	 */
	public String getUserLoc_Latitute() {
		return UserLoc_Latitute;
	}
	public void setUserLoc_Latitute(String userLoc_Latitute) {
		UserLoc_Latitute = userLoc_Latitute;
	}
	public String getUserLoc_Longitude() {
		return UserLoc_Longitude;
	}
	public void setUserLoc_Longitude(String userLoc_Longitude) {
		UserLoc_Longitude = userLoc_Longitude;
	}
	public String getUser_PinCode() {
		return User_PinCode;
	}
	public void setUser_PinCode(String user_PinCode) {
		User_PinCode = user_PinCode;
	}
	public String getUser_City() {
		return User_City;
	}
	public void setUser_City(String user_City) {
		User_City = user_City;
	}
	public String getUser_Address() {
		return User_Address;
	}
	public void setUser_Address(String user_Address) {
		User_Address = user_Address;
	}
	public String getActive() {
		return Active;
	}
	public void setActive(String active) {
		Active = active;
	}
	/**
	 * The approved and rejected groups are independent; setting one does not clear the other, so
	 * both can hold values at the same time.
	 */
	public String getUser_Approved() {
		return User_Approved;
	}

	public void setUser_Approved(String user_Approved) {
		User_Approved = user_Approved;
	}

	public String getUser_ApprovedBy() {
		return User_ApprovedBy;
	}

	public void setUser_ApprovedBy(String user_ApprovedBy) {
		User_ApprovedBy = user_ApprovedBy;
	}

	public String getUser_ApprovedOn() {
		return User_ApprovedOn;
	}

	public void setUser_ApprovedOn(String user_ApprovedOn) {
		User_ApprovedOn = user_ApprovedOn;
	}

	public String getUser_Rejected() {
		return User_Rejected;
	}

	public void setUser_Rejected(String user_Rejected) {
		User_Rejected = user_Rejected;
	}

	public String getUser_RejectedBy() {
		return User_RejectedBy;
	}

	public void setUser_RejectedBy(String user_RejectedBy) {
		User_RejectedBy = user_RejectedBy;
	}

	public String getUser_RejectedOn() {
		return User_RejectedOn;
	}

	public void setUser_RejectedOn(String user_RejectedOn) {
		User_RejectedOn = user_RejectedOn;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getCreatedOn() {
		return CreatedOn;
	}
	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}
	public String getModifiedBy() {
		return ModifiedBy;
	}
	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}
	public String getModifiedOn() {
		return ModifiedOn;
	}
	public void setModifiedOn(String modifiedOn) {
		ModifiedOn = modifiedOn;
	}
	/**
	 * City, RetailerName and Address sit next to User_City, Full_Name and User_Address with no
	 * link between them, so updating one leaves the other unchanged.
	 */
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getRetailerName() {
		return RetailerName;
	}
	public void setRetailerName(String retailerName) {
		RetailerName = retailerName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * All fields start as "", so a new instance never returns null unless null is passed to a
	 * setter.
	 */
	private String RetailerName="";
	private String Address="";
	private String City="";
	private String UserType_Id="";
	private String UserType="";
	private String User_Name="";
	private String User_Id="";
	private String Password="";
	private String Full_Name="";
	private String Gender="";
	private String Age="";
	private String Mobile_No="";
	private String Email_Id="";
	private String User_Location="";
	private String UserLoc_Latitute="";
	private String UserLoc_Longitude="";
	private String User_PinCode="";
	private String User_City="";
	private String User_Address="";
	private String Active="";
    private String User_Approved="";
    private String User_ApprovedBy="";
    private String User_ApprovedOn="";
    private String User_Rejected="";
    private String User_RejectedBy="";
    private String User_RejectedOn="";
private String CreatedBy="";
private String CreatedOn="";
private String ModifiedBy="";
private String ModifiedOn="";
}
