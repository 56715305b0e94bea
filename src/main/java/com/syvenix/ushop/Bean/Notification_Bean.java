/*
 * Holds one notification as String properties: its id, the user id, a date, the message text, an
 * image URI, offer, category and shop ids, and a read flag. Each field defaults to "", and the
 * accessors store and return values exactly as given, with no parsing of the date or the read
 * flag.
 */
package com.syvenix.ushop.Bean;

public class Notification_Bean {
 private String ID="";
 private String User_ID="";
 private String Date="";
 private String Notification="";
 
 
 
 
 public String getOfferid() {
	return Offerid;
}
public void setOfferid(String offerid) {
	Offerid = offerid;
}
public String getCatid() {
	return Catid;
}
public void setCatid(String catid) {
	Catid = catid;
}
public String getShop_id() {
	return Shop_id;
}
public void setShop_id(String shop_id) {
	Shop_id = shop_id;
}

public String getImageUri() {
	return ImageUri;
}
public void setImageUri(String imageUri) {
	ImageUri = imageUri;
}
public String getIs_Read() {
	return Is_Read;
}
public void setIs_Read(String is_Read) {
	Is_Read = is_Read;
}

 /**
  * Offer, category and shop ids are separate fields; one that is never set reads as "" rather than
  * null.
  */
 private String ImageUri="";
 private String Offerid="";
 private String Catid="";
 private String Shop_id="";

  private String Is_Read="";
 
 
 
public String getID() {
	return ID;
}
public void setID(String iD) {
	ID = iD;
}
public String getUser_ID() {
	return User_ID;
}
public void setUser_ID(String user_ID) {
	User_ID = user_ID;
}
public String getDate() {
	return Date;
}
public void setDate(String date) {
	Date = date;
}
public String getNotification() {
	return Notification;
}
public void setNotification(String notification) {
	Notification = notification;
}
 
}
