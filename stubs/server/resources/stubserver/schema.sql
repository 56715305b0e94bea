-- Replacement for the outside web service's database: the tables behind the SOAP operations that the
-- app calls (see stubserver.Operations). Kept in H2 in memory; filled from seed.sql at start-up.
-- Image columns hold paths under the FTP upload folder (e.g. 'Product/1/image1.png'); the replies
-- turn them into http://<this server>/files/<path>.

CREATE TABLE BaseCity (BaseCity_Id INT AUTO_INCREMENT PRIMARY KEY, BaseCity_Name VARCHAR(100) NOT NULL);

CREATE TABLE AppVersion (AppVersion VARCHAR(20) NOT NULL);

CREATE TABLE UserType (UserType_Id INT PRIMARY KEY, UserType VARCHAR(30) NOT NULL);

CREATE TABLE Users (
  User_Id INT AUTO_INCREMENT PRIMARY KEY, UserType_Id INT NOT NULL,
  User_Name VARCHAR(100) DEFAULT '' NOT NULL, Password VARCHAR(100) DEFAULT '' NOT NULL,
  Full_Name VARCHAR(100) DEFAULT '' NOT NULL, Gender VARCHAR(10) DEFAULT '' NOT NULL, Age VARCHAR(10) DEFAULT '' NOT NULL,
  Mobile_No VARCHAR(20) DEFAULT '' NOT NULL, Email_Id VARCHAR(100) DEFAULT '' NOT NULL,
  User_Location VARCHAR(200) DEFAULT '' NOT NULL, UserLoc_Latitute VARCHAR(30) DEFAULT '' NOT NULL,
  UserLoc_Longitude VARCHAR(30) DEFAULT '' NOT NULL, User_PinCode VARCHAR(10) DEFAULT '' NOT NULL,
  User_City VARCHAR(100) DEFAULT '' NOT NULL, User_Address VARCHAR(300) DEFAULT '' NOT NULL,
  ShopName VARCHAR(100) DEFAULT '' NOT NULL, BaseCity_Id VARCHAR(10) DEFAULT '' NOT NULL,
  RegistrationID VARCHAR(300) DEFAULT '' NOT NULL,
  Active INT DEFAULT 1 NOT NULL, User_Approved INT DEFAULT 0 NOT NULL, User_ApprovedBy VARCHAR(10) DEFAULT '' NOT NULL,
  User_ApprovedOn VARCHAR(30) DEFAULT '' NOT NULL, User_Rejected INT DEFAULT 0 NOT NULL,
  User_RejectedBy VARCHAR(10) DEFAULT '' NOT NULL, User_RejectedOn VARCHAR(30) DEFAULT '' NOT NULL,
  CreatedBy VARCHAR(10) DEFAULT '' NOT NULL, CreatedOn TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL,
  ModifiedBy VARCHAR(10) DEFAULT '' NOT NULL, ModifiedOn VARCHAR(30) DEFAULT '' NOT NULL);

CREATE TABLE Category (
  Category_Id INT AUTO_INCREMENT PRIMARY KEY, Category_Name VARCHAR(100) NOT NULL,
  Parent_CategoryId VARCHAR(100) DEFAULT '' NOT NULL, Level_No INT NOT NULL, Sort_Order VARCHAR(10) DEFAULT '' NOT NULL,
  Active INT DEFAULT 1 NOT NULL, Image VARCHAR(200), CreatedBy VARCHAR(10) DEFAULT '' NOT NULL);

CREATE TABLE ShopCategory (
  ShopCatagory_Id INT AUTO_INCREMENT PRIMARY KEY, ShopCatagory_Name VARCHAR(100) NOT NULL, Active INT DEFAULT 1 NOT NULL,
  Image VARCHAR(200), Created_By VARCHAR(10) DEFAULT '1' NOT NULL, Created_On TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL,
  Modified_By VARCHAR(10) DEFAULT '' NOT NULL, Modified_On VARCHAR(30) DEFAULT '' NOT NULL);

CREATE TABLE Brand (Brand_Id INT AUTO_INCREMENT PRIMARY KEY, Brand_Name VARCHAR(100) NOT NULL, Active INT DEFAULT 1 NOT NULL,
  CreatedBy VARCHAR(10) DEFAULT '' NOT NULL);

CREATE TABLE Color (Color_Id INT AUTO_INCREMENT PRIMARY KEY, Color_Name VARCHAR(100) NOT NULL, Active INT DEFAULT 1 NOT NULL,
  CreatedBy VARCHAR(10) DEFAULT '' NOT NULL);

CREATE TABLE AttributeSet (AttributeSet_Id INT AUTO_INCREMENT PRIMARY KEY, AttributeSet_Name VARCHAR(100) NOT NULL,
  Catagory_Id INT, Active INT DEFAULT 1 NOT NULL);

CREATE TABLE Attribute (Attribute_Id INT AUTO_INCREMENT PRIMARY KEY, Attribute_Name VARCHAR(100) NOT NULL,
  AttributeSet_Id INT NOT NULL REFERENCES AttributeSet, Active INT DEFAULT 1 NOT NULL);

-- Filter groups of the category product screen: Brand and Color, or one attribute set each.
CREATE TABLE FilterGroup (Filter_GroupId VARCHAR(20) PRIMARY KEY, Filter_Group_Name VARCHAR(50) NOT NULL,
  Filter_Type VARCHAR(20) NOT NULL, Sort_Order INT NOT NULL, AttributeSet_Id INT);

CREATE TABLE Shop (
  Shop_Id INT AUTO_INCREMENT PRIMARY KEY, User_Id INT, Shop_CategoryID INT, BaseCity_Id INT,
  Shop_Name VARCHAR(100) DEFAULT '' NOT NULL, Shop_OwnerName VARCHAR(100) DEFAULT '' NOT NULL,
  About_Shop VARCHAR(500) DEFAULT '' NOT NULL, Shop_Address VARCHAR(300) DEFAULT '' NOT NULL,
  Shop_Pincode VARCHAR(10) DEFAULT '' NOT NULL, Shop_Locality VARCHAR(100) DEFAULT '' NOT NULL,
  Shop_Landmark VARCHAR(100) DEFAULT '' NOT NULL, Shop_City VARCHAR(100) DEFAULT '' NOT NULL,
  Shop_State VARCHAR(100) DEFAULT '' NOT NULL, Shop_Country VARCHAR(100) DEFAULT '' NOT NULL,
  Shop_Mobile VARCHAR(20) DEFAULT '' NOT NULL, Shop_Landline VARCHAR(20) DEFAULT '' NOT NULL,
  Shop_Location VARCHAR(200) DEFAULT '' NOT NULL, Shop_Latitude VARCHAR(30) DEFAULT '' NOT NULL,
  Shop_Longitude VARCHAR(30) DEFAULT '' NOT NULL, Shop_VATNo VARCHAR(30), Shop_PANNo VARCHAR(30), Shop_GSTNo VARCHAR(30),
  Active INT DEFAULT 1 NOT NULL, Shop_Approved INT DEFAULT 0 NOT NULL, Shop_Rejected INT DEFAULT 0 NOT NULL,
  ApproveRejectBy VARCHAR(10) DEFAULT '' NOT NULL, Shop_Image VARCHAR(100) DEFAULT '' NOT NULL,
  CreatedBy VARCHAR(10) DEFAULT '' NOT NULL, CreatedOn TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL);

-- Product ids are handed out by GetMaxProductId before the product is saved.
CREATE SEQUENCE Product_Seq START WITH 100;

CREATE TABLE Product (
  Product_Id INT PRIMARY KEY, Shop_Id INT NOT NULL, retailer_Id VARCHAR(10) DEFAULT '' NOT NULL,
  Product_Name VARCHAR(200) DEFAULT '' NOT NULL, Product_Description VARCHAR(1000) DEFAULT '' NOT NULL,
  ProductBrand_Id INT, Product_Category_Id INT, Product_ColorId INT,
  Product_Prize INT DEFAULT 0 NOT NULL, Product_Discount INT DEFAULT 0 NOT NULL,
  NewArrival_Ind VARCHAR(10) DEFAULT '' NOT NULL, Product_Attributes VARCHAR(200) DEFAULT '' NOT NULL,
  Active INT DEFAULT 1 NOT NULL, Product_Approved INT DEFAULT 0 NOT NULL, Product_Rejected INT DEFAULT 0 NOT NULL,
  ApproveRejectBy VARCHAR(10) DEFAULT '' NOT NULL, ApproveRejectOn VARCHAR(30) DEFAULT '' NOT NULL,
  ProductCode VARCHAR(50) DEFAULT '' NOT NULL,
  Product_Image1 VARCHAR(100) DEFAULT '' NOT NULL, Product_Image2 VARCHAR(100) DEFAULT '' NOT NULL,
  Product_Image3 VARCHAR(100) DEFAULT '' NOT NULL, Product_Image4 VARCHAR(100) DEFAULT '' NOT NULL,
  Product_Image5 VARCHAR(100) DEFAULT '' NOT NULL, Product_Thumbnail VARCHAR(100) DEFAULT '' NOT NULL,
  ItemAvailStatus VARCHAR(5) DEFAULT '1' NOT NULL, EditorPick INT DEFAULT 0 NOT NULL, Deleted INT DEFAULT 0 NOT NULL,
  CreatedBy VARCHAR(10) DEFAULT '' NOT NULL, CreatedOn TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL,
  ModifiedBy VARCHAR(10) DEFAULT '' NOT NULL, ModifiedOn VARCHAR(30) DEFAULT '' NOT NULL);

CREATE TABLE ProductAttribute (Product_Id INT NOT NULL, Attribute_Id INT NOT NULL, PRIMARY KEY (Product_Id, Attribute_Id));

CREATE TABLE ProductLike (Product_Id INT NOT NULL, Customer_Id VARCHAR(10) NOT NULL, PRIMARY KEY (Product_Id, Customer_Id));

CREATE TABLE ProductView (Product_Id INT NOT NULL, Customer_Id VARCHAR(10) NOT NULL, Views INT DEFAULT 0 NOT NULL,
  PRIMARY KEY (Product_Id, Customer_Id));

-- Product_Id, Catagory_Id, Shop_Id and Brand_Id are comma lists, as the offer form sends them.
CREATE TABLE Offer (
  Offer_Id INT AUTO_INCREMENT PRIMARY KEY, Offer_Title VARCHAR(200) DEFAULT '' NOT NULL,
  Offer_Description VARCHAR(1000) DEFAULT '' NOT NULL, Offer_Image VARCHAR(100) DEFAULT '' NOT NULL,
  Product_Id VARCHAR(1000) DEFAULT '' NOT NULL, Catagory_Id VARCHAR(200) DEFAULT '' NOT NULL,
  Shop_Id VARCHAR(500) DEFAULT '' NOT NULL, Brand_Id VARCHAR(500) DEFAULT '' NOT NULL,
  Perc_BaseDisc VARCHAR(10) DEFAULT '0' NOT NULL, Amount_BaseDisc VARCHAR(10) DEFAULT '0' NOT NULL,
  Active INT DEFAULT 1 NOT NULL, Created_By VARCHAR(10) DEFAULT '' NOT NULL,
  Created_On TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0) NOT NULL, Modified_By VARCHAR(10) DEFAULT '' NOT NULL,
  Modified_On VARCHAR(30) DEFAULT '' NOT NULL);

-- Home-page banners: each routed to an offer, a shop (+ shop category) or a general category.
CREATE TABLE HomePage (
  Id INT AUTO_INCREMENT PRIMARY KEY, Image_Sr_No INT NOT NULL, ImageName VARCHAR(100) DEFAULT '' NOT NULL,
  ImageLocation VARCHAR(50) DEFAULT '' NOT NULL, Offer_Id INT, Shop_Id INT, Shop_Product_Catagory_Id INT,
  General_Product_Catagory_Id INT, BaseCity_Id INT NOT NULL, Image VARCHAR(200) NOT NULL);

CREATE TABLE ContactUs (Company VARCHAR(100), Address VARCHAR(300), Mobile_No VARCHAR(20), Email_Id VARCHAR(100),
  Website VARCHAR(100));

CREATE TABLE PushMessage (Id INT AUTO_INCREMENT PRIMARY KEY, sMode VARCHAR(10), UsertypeId VARCHAR(10),
  Msg VARCHAR(500), SentOn TIMESTAMP(0) DEFAULT LOCALTIMESTAMP(0));
