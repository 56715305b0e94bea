-- Replacement for the outside web service's data: the seed rows that the replacement server
-- (stubserver.StubServer) loads into its in-memory H2 database after schema.sql.
-- Every image named here is generated as a small solid-colour PNG in the upload folder at start-up.

INSERT INTO BaseCity (BaseCity_Id, BaseCity_Name) VALUES (1, 'Pune'), (2, 'Mumbai'), (3, 'Nashik');
ALTER TABLE BaseCity ALTER COLUMN BaseCity_Id RESTART WITH 10;

-- equal to the manifest's versionName
INSERT INTO AppVersion VALUES ('1.0');

INSERT INTO UserType VALUES (1, 'Customer'), (2, 'Retailer'), (3, 'Admin');

INSERT INTO Users (User_Id, UserType_Id, User_Name, Password, Full_Name, Gender, Age, Mobile_No, Email_Id, User_Location,
  UserLoc_Latitute, UserLoc_Longitude, User_PinCode, User_City, User_Address, ShopName, BaseCity_Id,
  Active, User_Approved, User_ApprovedBy, User_Rejected, User_RejectedBy, CreatedOn) VALUES
 (1, 3, 'admin', 'admin123', 'Shop Admin', 'Male', '35', '9000000001', 'admin@ushop.example', 'Pune',
  '18.5204', '73.8567', '411001', 'Pune', 'Camp, Pune', '', '1', 1, 1, '1', 0, '', TIMESTAMP '2024-01-01 10:00:00'),
 (2, 2, 'ravi', 'ravi123', 'Ravi Kumar', 'Male', '40', '9000000002', 'ravi@ushop.example', 'FC Road, Pune',
  '18.5236', '73.8478', '411004', 'Pune', '12 FC Road, Pune', 'Ravi Fashions', '1', 1, 1, '1', 0, '', TIMESTAMP '2024-01-02 10:00:00'),
 (3, 2, 'meera', 'meera123', 'Meera Shah', 'Female', '33', '9000000003', 'meera@ushop.example', 'Bandra, Mumbai',
  '19.0596', '72.8295', '400050', 'Mumbai', '5 Hill Road, Bandra, Mumbai', 'Meera Styles', '2', 1, 1, '1', 0, '', TIMESTAMP '2024-01-03 10:00:00'),
 (4, 2, 'sunil', 'sunil123', 'Sunil Patil', 'Male', '28', '9000000004', 'sunil@ushop.example', 'Kothrud, Pune',
  '18.5074', '73.8077', '411038', 'Pune', '8 Paud Road, Kothrud, Pune', 'Sunil Electronics', '1', 1, 0, '', 0, '', TIMESTAMP '2024-02-01 10:00:00'),
 (5, 2, 'anil', 'anil123', 'Anil Desai', 'Male', '45', '9000000005', 'anil@ushop.example', 'Dadar, Mumbai',
  '19.0178', '72.8478', '400014', 'Mumbai', '3 Station Road, Dadar, Mumbai', 'Old Bazaar', '2', 1, 0, '', 1, '1', TIMESTAMP '2024-02-02 10:00:00'),
 (6, 1, '9876543210', '', '', 'Male', '30', '9876543210', '', 'Shivaji Nagar, Pune',
  '18.5308', '73.8475', '411005', 'Pune', '', '', '1', 1, 1, '', 0, '', TIMESTAMP '2024-03-01 10:00:00');
ALTER TABLE Users ALTER COLUMN User_Id RESTART WITH 100;

-- the category tree: level 1, level 2 under it, level 3 under that
INSERT INTO Category (Category_Id, Category_Name, Parent_CategoryId, Level_No, Sort_Order, Image) VALUES
 (1, 'Men', '', 1, '1', 'Category/1/1.png'),
 (2, 'Women', '', 1, '2', 'Category/2/2.png'),
 (3, 'Electronics', '', 1, '3', 'Category/3/3.png'),
 (4, 'Men Clothing', '1', 2, '1', 'Category/4/4.png'),
 (5, 'Men Accessories', '1', 2, '2', 'Category/5/5.png'),
 (6, 'Women Clothing', '2', 2, '1', 'Category/6/6.png'),
 (7, 'Women Footwear', '2', 2, '2', 'Category/7/7.png'),
 (8, 'Shirts', '4', 3, '1', 'Category/8/8.png'),
 (9, 'T-Shirts', '4', 3, '2', 'Category/9/9.png'),
 (10, 'Watches', '5', 3, '1', 'Category/10/10.png'),
 (11, 'Sarees', '6', 3, '1', 'Category/11/11.png'),
 (12, 'Kurtis', '6', 3, '2', 'Category/12/12.png'),
 (13, 'Sandals', '7', 3, '1', 'Category/13/13.png'),
 (14, 'Mobiles', '3', 2, '1', 'Category/14/14.png');
ALTER TABLE Category ALTER COLUMN Category_Id RESTART WITH 100;

INSERT INTO ShopCategory (ShopCatagory_Id, ShopCatagory_Name, Image) VALUES
 (1, 'Clothing', 'ShopCategory/1.png'), (2, 'Footwear', 'ShopCategory/2.png'), (3, 'Electronics', 'ShopCategory/3.png');
ALTER TABLE ShopCategory ALTER COLUMN ShopCatagory_Id RESTART WITH 10;

INSERT INTO Brand (Brand_Id, Brand_Name) VALUES (1, 'Levis'), (2, 'Peter England'), (3, 'Titan'), (4, 'Bata'), (5, 'Fabindia');
ALTER TABLE Brand ALTER COLUMN Brand_Id RESTART WITH 100;

INSERT INTO Color (Color_Id, Color_Name) VALUES (1, 'Red'), (2, 'Blue'), (3, 'Black'), (4, 'White'), (5, 'Green');
ALTER TABLE Color ALTER COLUMN Color_Id RESTART WITH 100;

INSERT INTO AttributeSet (AttributeSet_Id, AttributeSet_Name, Catagory_Id) VALUES (1, 'Size', 4), (2, 'Material', 6), (3, 'Shoe Size', 7);
ALTER TABLE AttributeSet ALTER COLUMN AttributeSet_Id RESTART WITH 10;

INSERT INTO Attribute (Attribute_Id, Attribute_Name, AttributeSet_Id) VALUES
 (1, 'S', 1), (2, 'M', 1), (3, 'L', 1), (4, 'XL', 1), (5, 'Cotton', 2), (6, 'Silk', 2), (7, 'Leather', 2),
 (8, '7', 3), (9, '8', 3), (10, '9', 3);
ALTER TABLE Attribute ALTER COLUMN Attribute_Id RESTART WITH 100;

INSERT INTO FilterGroup VALUES
 ('Brand', 'Brand', 'List', 1, NULL), ('Color', 'Color', 'List', 2, NULL),
 ('1', 'Size', 'List', 3, 1), ('2', 'Material', 'List', 4, 2), ('3', 'Shoe Size', 'List', 5, 3);

INSERT INTO Shop (Shop_Id, User_Id, Shop_CategoryID, BaseCity_Id, Shop_Name, Shop_OwnerName, About_Shop, Shop_Address,
  Shop_Pincode, Shop_Locality, Shop_Landmark, Shop_City, Shop_State, Shop_Country, Shop_Mobile, Shop_Landline,
  Shop_Location, Shop_Latitude, Shop_Longitude, Shop_GSTNo, Active, Shop_Approved, Shop_Rejected, Shop_Image, CreatedOn) VALUES
 (1, 2, 1, 1, 'Ravi Fashions', 'Ravi Kumar', 'Shirts, T-shirts and watches for men', '12 FC Road', '411004', 'Deccan',
  'Near Goodluck Cafe', 'Pune', 'Maharashtra', 'India', '9000000002', '02025530001', 'FC Road, Pune', '18.5236', '73.8478',
  '27AAAAA0000A1Z5', 1, 1, 0, 'shopimage.png', TIMESTAMP '2024-01-05 10:00:00'),
 (2, 2, 2, 1, 'Ravi Footwear', 'Ravi Kumar', 'Sandals and shoes', '14 FC Road', '411004', 'Deccan',
  'Near Goodluck Cafe', 'Pune', 'Maharashtra', 'India', '9000000002', '', 'FC Road, Pune', '18.5240', '73.8480',
  NULL, 1, 1, 0, '', TIMESTAMP '2024-01-06 10:00:00'),
 (3, 3, 1, 2, 'Meera Styles', 'Meera Shah', 'Sarees, kurtis and linen', '5 Hill Road', '400050', 'Bandra West',
  'Opposite Elco Market', 'Mumbai', 'Maharashtra', 'India', '9000000003', '02226400001', 'Bandra, Mumbai', '19.0596', '72.8295',
  NULL, 1, 1, 0, 'shopimage.png', TIMESTAMP '2024-01-07 10:00:00'),
 (4, 4, 3, 1, 'Sunil Electronics', 'Sunil Patil', 'Mobiles and accessories', '8 Paud Road', '411038', 'Kothrud',
  'Near Vanaz', 'Pune', 'Maharashtra', 'India', '9000000004', '', 'Kothrud, Pune', '18.5074', '73.8077',
  NULL, 1, 0, 0, 'shopimage.png', TIMESTAMP '2024-02-03 10:00:00'),
 (5, 5, 1, 2, 'Old Bazaar', 'Anil Desai', 'General clothing', '3 Station Road', '400014', 'Dadar',
  'Near Dadar Station', 'Mumbai', 'Maharashtra', 'India', '9000000005', '', 'Dadar, Mumbai', '19.0178', '72.8478',
  NULL, 1, 0, 1, '', TIMESTAMP '2024-02-04 10:00:00');
ALTER TABLE Shop ALTER COLUMN Shop_Id RESTART WITH 100;

INSERT INTO Product (Product_Id, Shop_Id, retailer_Id, Product_Name, Product_Description, ProductBrand_Id, Product_Category_Id,
  Product_ColorId, Product_Prize, Product_Discount, NewArrival_Ind, Product_Attributes, Active, Product_Approved,
  Product_Rejected, ProductCode, Product_Image1, Product_Thumbnail, CreatedBy, CreatedOn) VALUES
 (1, 1, '2', 'Slim Fit Shirt', 'Blue slim fit formal shirt', 2, 8, 2, 1200, 10, '1', '2,5', 1, 1, 0, 'RF001', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-03-01 10:00:00'),
 (2, 1, '2', 'Denim Shirt', 'Washed denim shirt', 1, 8, 2, 1500, 20, '0', '3,5', 1, 1, 0, 'RF002', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-03-02 10:00:00'),
 (3, 1, '2', 'Cotton T-Shirt', 'Plain white cotton t-shirt', 1, 9, 4, 500, 0, '1', '1,5', 1, 1, 0, 'RF003', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-03-03 10:00:00'),
 (4, 1, '2', 'Analog Watch', 'Black dial analog watch', 3, 10, 3, 3000, 15, '0', '', 1, 1, 0, 'RF004', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-03-04 10:00:00'),
 (5, 2, '2', 'Leather Sandals', 'Black leather sandals', 4, 13, 3, 900, 10, '0', '9,7', 1, 1, 0, 'RW001', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-03-05 10:00:00'),
 (6, 3, '3', 'Silk Saree', 'Red silk saree with golden border', 5, 11, 1, 4000, 25, '1', '6', 1, 1, 0, 'MS001', 'image1.png', 'thumb_image.png', '3', TIMESTAMP '2024-03-06 10:00:00'),
 (7, 3, '3', 'Printed Kurti', 'Green printed cotton kurti', 5, 12, 5, 800, 5, '1', '2,5', 1, 1, 0, 'MS002', 'image1.png', 'thumb_image.png', '3', TIMESTAMP '2024-03-07 10:00:00'),
 (8, 3, '3', 'Linen Shirt', 'White linen shirt', 2, 8, 4, 1300, 0, '0', '3,5', 1, 1, 0, 'MS003', 'image1.png', 'thumb_image.png', '3', TIMESTAMP '2024-03-08 10:00:00'),
 (9, 1, '2', 'Polo T-Shirt', 'Red polo t-shirt', 1, 9, 1, 700, 10, '1', '2,5', 1, 0, 0, 'RF005', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-04-01 10:00:00'),
 (10, 2, '2', 'Sports Sandals', 'Blue sports sandals', 4, 13, 2, 1100, 0, '0', '8', 1, 0, 1, 'RW002', 'image1.png', 'thumb_image.png', '2', TIMESTAMP '2024-04-02 10:00:00'),
 (11, 3, '3', 'Cotton Kurti', 'Blue cotton kurti', 5, 12, 2, 600, 10, '1', '1,5', 1, 0, 0, 'MS004', 'image1.png', 'thumb_image.png', '3', TIMESTAMP '2024-04-03 10:00:00');

INSERT INTO ProductAttribute VALUES (1, 2), (1, 5), (2, 3), (2, 5), (3, 1), (3, 5), (5, 9), (5, 7), (6, 6), (7, 2), (7, 5),
 (8, 3), (8, 5), (9, 2), (9, 5), (10, 8), (11, 1), (11, 5);

INSERT INTO ProductLike VALUES (1, '6');
INSERT INTO ProductView VALUES (1, '6', 3);

INSERT INTO Offer (Offer_Id, Offer_Title, Offer_Description, Offer_Image, Product_Id, Catagory_Id, Shop_Id, Brand_Id,
  Perc_BaseDisc, Amount_BaseDisc, Active, Created_By, Created_On) VALUES
 (1, 'Summer Sale', 'Shirts and sarees at special prices', 'offerimage.png', '1,2,6', '8', '1,3', '1,2', '10', '0', 1, '1', TIMESTAMP '2024-04-10 10:00:00'),
 (2, 'Footwear Week', 'Sandals for the season', 'offerimage.png', '5', '13', '2', '4', '10', '0', 1, '1', TIMESTAMP '2024-04-11 10:00:00');
ALTER TABLE Offer ALTER COLUMN Offer_Id RESTART WITH 100;

INSERT INTO HomePage (Id, Image_Sr_No, ImageName, ImageLocation, Offer_Id, Shop_Id, Shop_Product_Catagory_Id,
  General_Product_Catagory_Id, BaseCity_Id, Image) VALUES
 (1, 1, '1.png', 'Top', 1, NULL, NULL, NULL, 1, 'Home/1.png'),
 (2, 2, '2.png', 'Top', NULL, 1, 8, NULL, 1, 'Home/2.png'),
 (3, 3, '3.png', 'Middle', NULL, NULL, NULL, 9, 1, 'Home/3.png'),
 (4, 1, '4.png', 'Top', 1, NULL, NULL, NULL, 2, 'Home/4.png'),
 (5, 2, '5.png', 'Middle', NULL, NULL, NULL, 11, 2, 'Home/5.png');
ALTER TABLE HomePage ALTER COLUMN Id RESTART WITH 100;

INSERT INTO ContactUs VALUES ('ushop', 'Camp, Pune 411001', '9000000001', 'support@ushop.example', 'http://ushop.example');
