/*
 * Holds one shop's profile and status as a mutable bean in which every field is a String that
 * starts as the empty string, so a new instance returns "" rather than null from each getter. Each
 * getter returns its field as stored, and each setter overwrites it with no validation, trimming
 * or conversion. A null passed to a setter is therefore returned as null later. No field depends
 * on another, so the methods may be called in any order.
 */
package com.syvenix.ushop.Bean;

public class Shop {
    /**
     * The id is text like every other field, so callers compare it as a String, not as a number,
     * and "" stands for an id not yet assigned.
     */
    private String Shop_Id = "";
    private String Shop_Name = "";
    private String Shop_OwnerName = "";
    private String About_Shop = "";
    private String Shop_Address = "";
    private String Shop_Pincode = "";
    private String Shop_Locality = "";
    private String Shop_Landmark = "";
    private String Shop_City = "";
    private String Shop_State = "";
    private String Shop_Country = "";
    private String Shop_Mobile = "";
    private String Shop_Landline = "";
    private String Shop_Location = "";
    /**
     * Coordinates stay as strings and nothing here parses them, so a value such as "12.97" must be
     * converted by the caller before any arithmetic.
     */
    private String Shop_Latitude = "";
    private String Shop_Longitude = "";
    private String ShopCatagory_Name = "";
    /**
     * Tax registration numbers are kept exactly as given, with no format or length check.
     */
    private String Shop_VATNo = "";
    private String Shop_PANNo = "";
    private String Shop_GSTNo = "";
    /**
     * These three status fields take any string; nothing here limits their values or keeps
     * approval and rejection consistent with each other.
     */
    private String Active = "";
    private String Shop_Approved = "";
    private String Image_path="";
    private String Shop_rejected="";

    /**
     * Returns "" until a value is set, or null if null was stored.
     */
    public String getShop_rejected() {
        return Shop_rejected;
    }

    public void setShop_rejected(String shop_rejected) {
        Shop_rejected = shop_rejected;
    }


    public String getImage_path() {
        return Image_path;
    }

    public void setImage_path(String image_path) {
        Image_path = image_path;
    }


    /**
     * The category is stored by name only, not as a reference, so renaming a category does not
     * update shops that already hold the old name.
     */
    public String getShopCatagory_Name() {
        return ShopCatagory_Name;
    }

    public void setShopCatagory_Name(String shopCatagory_Name) {
        ShopCatagory_Name = shopCatagory_Name;
    }


    public String getShop_Id() {
        return Shop_Id;
    }

    /**
     * Replaces the id without checking for duplicates or emptiness.
     */
    public void setShop_Id(String shop_Id) {
        Shop_Id = shop_Id;
    }

    public String getShop_Name() {
        return Shop_Name;
    }

    public void setShop_Name(String shop_Name) {
        Shop_Name = shop_Name;
    }

    public String getShop_OwnerName() {
        return Shop_OwnerName;
    }

    public void setShop_OwnerName(String shop_OwnerName) {
        Shop_OwnerName = shop_OwnerName;
    }

    public String getAbout_Shop() {
        return About_Shop;
    }

    public void setAbout_Shop(String about_Shop) {
        About_Shop = about_Shop;
    }

    public String getShop_Address() {
        return Shop_Address;
    }

    public void setShop_Address(String shop_Address) {
        Shop_Address = shop_Address;
    }

    public String getShop_Pincode() {
        return Shop_Pincode;
    }

    public void setShop_Pincode(String shop_Pincode) {
        Shop_Pincode = shop_Pincode;
    }

    public String getShop_Locality() {
        return Shop_Locality;
    }

    public void setShop_Locality(String shop_Locality) {
        Shop_Locality = shop_Locality;
    }

    public String getShop_Landmark() {
        return Shop_Landmark;
    }

    public void setShop_Landmark(String shop_Landmark) {
        Shop_Landmark = shop_Landmark;
    }

    public String getShop_City() {
        return Shop_City;
    }

    public void setShop_City(String shop_City) {
        Shop_City = shop_City;
    }

    public String getShop_State() {
        return Shop_State;
    }

    public void setShop_State(String shop_State) {
        Shop_State = shop_State;
    }

    public String getShop_Country() {
        return Shop_Country;
    }

    public void setShop_Country(String shop_Country) {
        Shop_Country = shop_Country;
    }

    public String getShop_Mobile() {
        return Shop_Mobile;
    }

    public void setShop_Mobile(String shop_Mobile) {
        Shop_Mobile = shop_Mobile;
    }

    public String getShop_Landline() {
        return Shop_Landline;
    }

    public void setShop_Landline(String shop_Landline) {
        Shop_Landline = shop_Landline;
    }

    public String getShop_Location() {
        return Shop_Location;
    }

    public void setShop_Location(String shop_Location) {
        Shop_Location = shop_Location;
    }

    public String getShop_Latitude() {
        return Shop_Latitude;
    }

    /**
     * Stores the text unparsed, so a malformed coordinate is accepted here and only fails where a
     * caller converts it.
     */
    public void setShop_Latitude(String shop_Latitude) {
        Shop_Latitude = shop_Latitude;
    }

    public String getShop_Longitude() {
        return Shop_Longitude;
    }

    public void setShop_Longitude(String shop_Longitude) {
        Shop_Longitude = shop_Longitude;
    }

    public String getShop_VATNo() {
        return Shop_VATNo;
    }

    public void setShop_VATNo(String shop_VATNo) {
        Shop_VATNo = shop_VATNo;
    }

    public String getShop_PANNo() {
        return Shop_PANNo;
    }

    public void setShop_PANNo(String shop_PANNo) {
        Shop_PANNo = shop_PANNo;
    }

    public String getShop_GSTNo() {
        return Shop_GSTNo;
    }

    public void setShop_GSTNo(String shop_GSTNo) {
        Shop_GSTNo = shop_GSTNo;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getShop_Approved() {
        return Shop_Approved;
    }

    /**
     * Overwrites the approval status independently of the rejection and active fields.
     */
    public void setShop_Approved(String shop_Approved) {
        Shop_Approved = shop_Approved;
    }
}
