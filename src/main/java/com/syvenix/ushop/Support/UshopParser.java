/*
 * Sends SOAP 1.1 requests to one web service endpoint and returns what the service answers. The
 * constructor fixes the operation name, which becomes both the request element's name and the
 * SOAPAction header, so a caller builds one instance per operation and then calls the method whose
 * arguments match it. Every request method creates a SoapObject in the target namespace, appends
 * string-typed properties in a fixed order and passes it to responceObject. responceObject wraps
 * the request in an envelope, posts it and returns the response part or an error string, and it
 * also keeps that outcome in a field the next call overwrites. filterString is a static helper
 * that needs no instance.
 */
package com.syvenix.ushop.Support;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All soap communication done through this application layer object.
 * One object for one method
 */


public class UshopParser {
    /**
     * Namespace of every request element, and also the prefix of SOAP_ACTION. The constructor
     * appends the operation name to it directly, so any separator the service expects between the
     * two must already be at the end of this string.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://webservice.example/";
    /**
     * Endpoint address, read from the system property ushop.soap.url when the instance is created,
     * with the literal default used if that property is unset. The value is captured in this final
     * field, so setting the property later only affects instances built afterwards.
     */
    public final String SOAP_ADDRESS = System.getProperty("ushop.soap.url", "http://webservice.example/webmethod.asmx");
    /**
     * The one operation this instance serves. Every request method uses it as the element name of
     * the SoapObject it builds, whatever that method is called, so the method's argument list must
     * match this operation on the service side.
     */
    public final String OPERATION_NAME;
    /**
     * Value sent as the SOAPAction HTTP header on every call from this instance. It is derived
     * once in the constructor from the namespace and the operation name.
     */
    public final String SOAP_ACTION;
    /**
     * Last value produced by responceObject, either the service's response part or an exception's
     * text. The same object is returned to the caller, and the next call on this instance replaces
     * it.
     */
    private Object response;
    private SoapObject soapResponse;

    /**
     * Field initializers run before this body, so WSDL_TARGET_NAMESPACE is already set when
     * SOAP_ACTION is built. For example, an operation name of RetriveBaseCity gives the namespace
     * text followed directly by RetriveBaseCity, with nothing inserted between them. A null name
     * would be stored as is, and the concatenation would then append the text "null".
     */
    public UshopParser(final String OPERATION_NAME) {
        this.OPERATION_NAME = OPERATION_NAME;
        this.SOAP_ACTION = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
    }

    // On failure the exception text is returned in place of the response.
    public Object responceObject(SoapObject requestObject) {
        // One envelope object carries both directions: the request is placed in its Body before
        // the call, and after the call the same envelope holds the parsed reply that getResponse
        // reads. The envelope is built fresh on every call, so nothing from an earlier exchange is
        // carried over.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Switches ksoap2 to the encoding style that .NET web services expect for element
        // namespaces and typing. Without it, a .NET service may not recognise the parameters the
        // request methods add.
        envelope.dotNet = true;
        // The request's properties are serialized in the order they were added, which is why each
        // request method adds its properties in a fixed sequence.
        envelope.setOutputSoapObject(requestObject);

        // A new transport is created per call and bound to the endpoint read at construction. No
        // connection object is kept between calls, so consecutive calls on one instance are
        // independent HTTP exchanges.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        // Clears the previous call's outcome. Both branches below assign a new value, so the field
        // ends up holding only this call's result.
        response = null;
        try {
            // Posts the envelope with the SOAPAction header and blocks until the reply has been
            // read and parsed into the envelope. Because it blocks, the thread that calls any
            // request method waits for the whole network round trip.
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first part of the reply body, typically a SoapPrimitive for
            // a simple value or a SoapObject for structured data. If the service replied with a
            // SOAP fault, getResponse throws instead, and the catch below takes that case too.
            response = envelope.getResponse();

        } catch (Exception exception) {
            // Catching Exception folds network failures, malformed XML, service faults and runtime
            // errors into one path. The caller gets the exception class name plus its message as a
            // String in the same Object slot a real response would use, so a failure can only be
            // told apart by inspecting the returned value.
            response = exception.toString();
        }
        return response;
    }

    /**
     * Sends one string argument named para. Like every request method here, it relies on this
     * instance having been built with the operation that expects that argument.
     */
    public Object getMaterialDetails(String para) {
        // The request element takes its name from OPERATION_NAME, not from this method. Calling
        // this method on an instance built for a different operation would send that other
        // operation's element with para inside it.
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        // A PropertyInfo carries the element name, its value and its declared type. Setting
        // String.class makes the serializer write the value as plain text.
        PropertyInfo protp = new PropertyInfo();
        protp.setName("para");
        protp.setValue(para);
        protp.setType(String.class);
        request.addProperty(protp);
        return responceObject(request);
    }

    /**
     * Sends Flag and then CustomerUserName as string elements. The response is returned untouched,
     * so the caller interprets whatever structure the service sends back.
     */
    public Object RetriveCustomers(String Flag, String CustomerUserName) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        // A new PropertyInfo is created for the second argument instead of editing the one just
        // added. This keeps the Flag property already in the request unchanged.
        protp = new PropertyInfo();
        protp.setName("CustomerUserName");
        protp.setValue(CustomerUserName);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends an empty request element with no arguments. The operation name alone tells the service
     * what to return.
     */
    public Object RetriveBaseCity() {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        return responceObject(request);
    }

    /**
     * Builds the same argumentless request as RetriveBaseCity. Which data comes back depends only
     * on the operation name this instance was constructed with.
     */
    public Object getAppVersion() {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        return responceObject(request);
    }

    /**
     * Sends UserName and RegistrationID in that order, passing both values exactly as received. No
     * trimming or null check happens here.
     */
    public Object saveRegistrationID(String UserName,
                                     String RegistrationID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("UserName");
        protp.setValue(UserName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("RegistrationID");
        protp.setValue(RegistrationID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Shop_ID followed by basecity_id. The element names differ in casing style, and XML
     * names are case-sensitive, so each spelling given to setName must match the service's
     * parameter name exactly.
     */
    public Object ShopWiseProductCatagory(String Shop_ID,
                                          String basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Shop_ID");
        protp.setValue(Shop_ID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends a single ShopId element. The parameter name and the wire name are the same here,
     * unlike some later methods that send a parameter under a different name.
     */
    public Object RetriveShopProductCatagoryCount(String ShopId) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("ShopId");
        protp.setValue(ShopId);
        protp.setType(String.class);
        request.addProperty(protp);
        return responceObject(request);
    }

    /**
     * Sends three strings in the order Flag, ShopcatagoryID, Basecity_id. The Flag value is passed
     * through without checks, so any value the caller supplies reaches the service.
     */
    public Object RetriveShopCatagory(String Flag,
                                      String ShopcatagoryID,
                                      String Basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ShopcatagoryID");
        protp.setValue(ShopcatagoryID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Basecity_id");
        protp.setValue(Basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Flag, uid and shopId in that order. The same Flag/uid/shopId sequence also opens
     * RetriveShopDetail, which adds two more elements after it.
     */
    public Object RetriveShop(String Flag,
                              String uid,
                              String shopId) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("uid");
        protp.setValue(uid);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("shopId");
        protp.setValue(shopId);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends BaseCity and then userid. Both are plain strings; the method does not check that they
     * are present or numeric.
     */
    public Object RetriveRatailersShop(String BaseCity,
                                       String userid) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("BaseCity");
        protp.setValue(BaseCity);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("userid");
        protp.setValue(userid);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends five elements: Flag, uid and shopId as in RetriveShop, followed by shopCatagoryID and
     * basecity_id. The extra two arguments are appended after the shared three, keeping that order
     * on the wire.
     */
    public Object RetriveShopDetail(String Flag,
                                    String uid,
                                    String shopId,
                                    String shopCatagoryID,
                                    String basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("uid");
        protp.setValue(uid);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("shopId");
        protp.setValue(shopId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("shopCatagoryID");
        protp.setValue(shopCatagoryID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Flag, OfferID and BaseCityId. This is the read counterpart to OfferInsUpdSave and
     * DeactivateOffer, which send the same OfferID element name.
     */
    public Object RetriveOffers(String Flag,
                                String OfferID,
                                String BaseCityId) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("OfferID");
        protp.setValue(OfferID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("BaseCityId");
        protp.setValue(BaseCityId);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends a lowercase flag element and then sBrandID. The lowercase flag spelling is a distinct
     * XML name from the Flag used by other operations, and it is sent here as written.
     */
    public Object RetriveBrandList(String flag,
                                   String sBrandID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sBrandID");
        protp.setValue(sBrandID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends flag and then CatagoryID. The spelling of CatagoryID here matches the name used by
     * RetriveCatagoryList and the category-tree requests.
     */
    public Object RetriveAttributeSetList(String flag,
                                          String CatagoryID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("CatagoryID");
        protp.setValue(CatagoryID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends Product_id and Shop_ID. Note the lowercase "id" in the first name, which differs from
     * the Product_Id spelling used by the save methods.
     */
    public Object DeleteRetailerProduct(String Product_id,
                                        String Shop_ID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Product_id");
        protp.setValue(Product_id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_ID");
        protp.setValue(Shop_ID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends ProductId, ActiveInActive and sCreteUpdateBy in that order. The new state arrives as a
     * string, so the caller chooses its representation and the service interprets it.
     */
    public Object ProductActiveInactive(String ProductId,
                                        String ActiveInActive,
                                        String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("ProductId");
        protp.setValue(ProductId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ActiveInActive");
        protp.setValue(ActiveInActive);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends ProductID and then CustomerID. ProductViewForCustomer sends the identical pair, so
     * only the operation name bound to the instance separates the two requests.
     */
    public Object ProductLikesForCustomer(String ProductID,
                                          String CustomerID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("ProductID");
        protp.setValue(ProductID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("CustomerID");
        protp.setValue(CustomerID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends Like first, then ProductID and CustomerID. This is the same pair as
     * ProductLikesForCustomer with the Like value placed in front.
     */
    public Object ProductLikes(String Like,
                               String ProductID,
                               String CustomerID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Like");
        protp.setValue(Like);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ProductID");
        protp.setValue(ProductID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("CustomerID");
        protp.setValue(CustomerID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends ProductID and CustomerID in the same order and with the same names as
     * ProductLikesForCustomer.
     */
    public Object ProductViewForCustomer(String ProductID,
                                         String CustomerID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("ProductID");
        protp.setValue(ProductID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("CustomerID");
        protp.setValue(CustomerID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends only ProductID. The attributes come back in whatever form the service returns,
     * untouched by this method.
     */
    public Object RetriveProductAttributes(String ProductID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("ProductID");
        protp.setValue(ProductID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends flag, sattributeSetID and AttributeID in that order. The middle name begins with a
     * lowercase s followed by a lowercase a, and it is sent exactly as spelled.
     */
    public Object RetriveAttributeList(String flag,
                                       String sattributeSetID,
                                       String AttributeID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sattributeSetID");
        protp.setValue(sattributeSetID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("AttributeID");
        protp.setValue(AttributeID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends flag and then sColorID. This has the same shape as RetriveBrandList, with a colour id
     * in place of the brand id.
     */
    public Object RetriveColorList(String flag,
                                   String sColorID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sColorID");
        protp.setValue(sColorID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends flag, sShopIDList and basecity_id. The shop list travels as one string whose internal
     * format is set by the caller, since the method passes it through without splitting or
     * validating it.
     */
    public Object RetriveProductListFromMulipleShop(String flag,
                                                    String sShopIDList,
                                                    String basecity_id) {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sShopIDList");
        protp.setValue(sShopIDList);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Criteria and basecity_id. The search text is not escaped here; ksoap2's serializer
     * handles XML escaping when it writes the value.
     */
    public Object RetriveProductSearch(String Criteria,
                                       String basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Criteria");
        protp.setValue(Criteria);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * The filter string RetriveFilterdProduct takes: "Group@List=ids|Group@List=ids" for each
     * pair of group name and comma-joined ids whose ids are not empty.
     */
    public static String filterString(String... groupsAndIds) {
        // Each step of the loop consumes a pair: index i holds the group name and i + 1 holds that
        // group's ids. An odd number of arguments therefore makes the last step read past the end
        // and throw ArrayIndexOutOfBoundsException, and a null ids value throws
        // NullPointerException at equals. With no arguments the loop does not run and the result
        // is the empty string.
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < groupsAndIds.length; i += 2) {
            // Pairs whose ids are the empty string are skipped entirely. A group with no selection
            // therefore adds neither its name nor a separator.
            if (!groupsAndIds[i + 1].equals("")) {
                // The separator is chosen by whether anything has been written yet, not by the
                // pair's index, so a skipped first pair does not leave a leading bar. For example,
                // ("Brand","3,7","Color","","Size","2") produces Brand@List=3,7 on the first pair,
                // skips Color, then writes |Size@List=2, giving Brand@List=3,7|Size@List=2.
                filter.append(filter.length() == 0 ? "" : "|").append(groupsAndIds[i]).append("@List=").append(groupsAndIds[i + 1]);
            }
        }
        return filter.toString();
    }

    /**
     * Sends flag and then the filter text, for example a string built by filterString. The wire
     * name is sFilerString exactly as spelled, and the service must expect that name.
     */
    public Object RetriveFilterdProduct(String flag,
                                        String sFilerString) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sFilerString");
        protp.setValue(sFilerString);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends the same Criteria and basecity_id pair as RetriveProductSearch. Which operation runs
     * is decided only by the name the instance was built with.
     */
    public Object RetriveSerchString(String Criteria,
                                     String basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Criteria");
        protp.setValue(Criteria);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends four strings: flag, sParentCatagoryId, sLevalNo and CatagoryID. The level travels as
     * text, so the caller formats any number before passing it.
     */
    public Object RetriveCatagoryList(String flag,
                                      String sParentCatagoryId,
                                      String sLevalNo,
                                      String CatagoryID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sParentCatagoryId");
        protp.setValue(sParentCatagoryId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sLevalNo");
        protp.setValue(sLevalNo);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("CatagoryID");
        protp.setValue(CatagoryID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * The parameter is sCatagoryId but the element is named CatagoryID. The service sees only that
     * element name, so renaming the parameter has no effect on the request.
     */
    public Object RetriveCatagoryAndSubCatagoryList(String sCatagoryId) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("CatagoryID");
        protp.setValue(sCatagoryId);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends CatagoryID, again fed from the sCatagoryId parameter, followed by basecityid. This is
     * the single-argument category request with a city element appended.
     */
    public Object RetriveCatagoryAndSubCatagoryListCityWise(String sCatagoryId,
                                                            String basecityid) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("CatagoryID");
        protp.setValue(sCatagoryId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecityid");
        protp.setValue(basecityid);
        protp.setType(String.class);
        request.addProperty(protp);


        return responceObject(request);
    }

    /**
     * Sends RetriveOption, sSearchCriteria, sShopID, sProduct_CatagoryID and baseCityid in that
     * order. The last element uses a camel-case spelling that differs from the basecity_id used
     * elsewhere, and it is sent as written.
     */
    public Object RetriveRetailerProductList(String RetriveOption,
                                             String sSearchCriteria,
                                             String sShopID,
                                             String sProduct_CatagoryID,
                                             String baseCityid) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("RetriveOption");
        protp.setValue(RetriveOption);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sSearchCriteria");
        protp.setValue(sSearchCriteria);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sShopID");
        protp.setValue(sShopID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sProduct_CatagoryID");
        protp.setValue(sProduct_CatagoryID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("baseCityid");
        protp.setValue(baseCityid);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends flag, sProductId, sShopID, sProduct_CatagoryID and basecity_id. The shape matches
     * RetriveRetailerProductList, but it starts with flag and a product id instead of an option
     * and search text.
     */
    public Object RetriveProductList(String flag,
                                     String sProductId,
                                     String sShopID,
                                     String sProduct_CatagoryID,
                                     String basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sProductId");
        protp.setValue(sProductId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sShopID");
        protp.setValue(sShopID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sProduct_CatagoryID");
        protp.setValue(sProduct_CatagoryID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends flag, SHompepageID and basecity_id. The middle name is spelled exactly as the service
     * expects it.
     */
    public Object RetriveHomePageSetings(String flag,
                                         String SHompepageID,
                                         String basecity_id) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("SHompepageID");
        protp.setValue(SHompepageID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("basecity_id");
        protp.setValue(basecity_id);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Pick_Ind and Product_IDList. As with the multi-shop list, the product ids arrive as
     * one caller-formatted string.
     */
    public Object SaveProductUpdateForEditorPick(String Pick_Ind,
                                                 String Product_IDList) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Pick_Ind");
        protp.setValue(Pick_Ind);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_IDList");
        protp.setValue(Product_IDList);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Flag, UserTypeID and UserID. GetPendingApprData sends these same three names in the
     * same order.
     */
    public Object RetriveUser(String Flag,
                              String UserTypeID,
                              String UserID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserTypeID");
        protp.setValue(UserTypeID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserID");
        protp.setValue(UserID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends five elements: Flag, Brand_Id, BrandName, Active and sCreteUpdateBy. The same Flag
     * plus id, name, Active and sCreteUpdateBy layout is used by ColorSave, AttributeSetSave and
     * AttributeSave.
     */
    public Object BrandSave(String Flag,
                            String Brand_Id,
                            String BrandName,
                            String Active,
                            String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Brand_Id");
        protp.setValue(Brand_Id);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("BrandName");
        protp.setValue(BrandName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Flag, AttributeSet_Id, AttributeSet_Name, Catagory_Id, Active and sCreteUpdateBy.
     * Compared with BrandSave, it adds the owning category id after the name.
     */
    public Object AttributeSetSave(String Flag,
                                   String AttributeSet_Id,
                                   String AttributeSet_Name,
                                   String Catagory_Id,
                                   String Active,
                                   String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("AttributeSet_Id");
        protp.setValue(AttributeSet_Id);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("AttributeSet_Name");
        protp.setValue(AttributeSet_Name);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Catagory_Id");
        protp.setValue(Catagory_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Flag, Attribute_Id, Attribute_Name, AttributeSet_Id, Active and sCreteUpdateBy. The
     * parent set id comes right after the name, mirroring how AttributeSetSave places its category
     * id.
     */
    public Object AttributeSave(String Flag,
                                String Attribute_Id,
                                String Attribute_Name,
                                String AttributeSet_Id,
                                String Active,
                                String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Attribute_Id");
        protp.setValue(Attribute_Id);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("Attribute_Name");
        protp.setValue(Attribute_Name);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("AttributeSet_Id");
        protp.setValue(AttributeSet_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends Flag, Color_Id, ColorName, Active and sCreteUpdateBy. This is the same layout as
     * BrandSave, with colour fields in place of brand fields.
     */
    public Object ColorSave(String Flag,
                            String Color_Id,
                            String ColorName,
                            String Active,
                            String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Color_Id");
        protp.setValue(Color_Id);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("ColorName");
        protp.setValue(ColorName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends uid and pass as two string elements in the request body. The login outcome is whatever
     * the service returns, with no interpretation done here.
     */
    public Object ValidateLogin(String uid, String pass) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("uid");
        protp.setValue(uid);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("pass");
        protp.setValue(pass);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends the same Flag, UserTypeID and UserID elements as RetriveUser. The difference between
     * the two requests lies only in the operation name of the instance.
     */
    public Object GetPendingApprData(String Flag,
                                     String UserTypeID,
                                     String UserID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserTypeID");
        protp.setValue(UserTypeID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserID");
        protp.setValue(UserID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends OfferID and EmpCode. These are the offer id and the code of whoever requests the
     * change, passed through without checks.
     */
    public Object DeactivateOffer(String OfferID,
                                  String EmpCode) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("OfferID");
        protp.setValue(OfferID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("EmpCode");
        protp.setValue(EmpCode);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends twenty-one elements in the same order as the parameters. The list starts with the
     * approval fields (User_Id, approve, reject, ApproveRejectBy), then the Flag, then the full
     * user record that UserRegister also sends, without ShopName and BaseCity_ID.
     */
    public Object SaveApproveRejectRetailer(String User_Id,
                                            String approve,
                                            String reject,
                                            String ApproveRejectBy,
                                            String flag,
                                            String UserType_Id,
                                            String User_Name,
                                            String Password,
                                            String FullName,
                                            String Gender,
                                            String Age,
                                            String Mobile_No,
                                            String Email_Id,
                                            String User_Location,
                                            String UserLoc_Latitute,
                                            String UserLoc_Longitude,
                                            String City,
                                            String PinCode,
                                            String Address,
                                            String Active,
                                            String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("User_Id");
        protp.setValue(User_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("approve");
        protp.setValue(approve);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("reject");
        protp.setValue(reject);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ApproveRejectBy");
        protp.setValue(ApproveRejectBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        // The lowercase flag parameter goes out under the capitalised name Flag. Only this element
        // name is visible to the service.
        protp.setName("Flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserType_Id");
        protp.setValue(UserType_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("User_Name");
        protp.setValue(User_Name);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Password");
        protp.setValue(Password);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("FullName");
        protp.setValue(FullName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Gender");
        protp.setValue(Gender);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Age");
        protp.setValue(Age);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Mobile_No");
        protp.setValue(Mobile_No);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("Email_Id");
        protp.setValue(Email_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("User_Location");
        protp.setValue(User_Location);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserLoc_Latitute");
        protp.setValue(UserLoc_Latitute);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserLoc_Longitude");
        protp.setValue(UserLoc_Longitude);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("City");
        protp.setValue(City);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("PinCode");
        protp.setValue(PinCode);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Address");
        protp.setValue(Address);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends shopId, ProductId, approve, reject, ApproveRejectBy and sCreteUpdateBy. The product id
     * is one string, so several products are carried in whatever list format the caller builds.
     */
    public Object MultipleProductApproveReject(String shopId,
                                               String ProductId,
                                               String approve,
                                               String reject,
                                               String ApproveRejectBy,
                                               String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("shopId");
        protp.setValue(shopId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ProductId");
        protp.setValue(ProductId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("approve");
        protp.setValue(approve);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("reject");
        protp.setValue(reject);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ApproveRejectBy");
        protp.setValue(ApproveRejectBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends an empty request with no arguments. The value comes back in whatever form the service
     * returns, without conversion to a number.
     */
    public Object GetMaxProductId() {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        return responceObject(request);
    }


    /**
     * Sends twenty-seven elements: the approval fields first, then Flag and a full product record
     * like ProductSave's, except without ItemAvailStatus. Both ProductId and Product_Id, and both
     * shopId and Shop_Id, are sent. XML names are case-sensitive, so each pair is two distinct
     * elements, each filled from its own parameter.
     */
    public Object SaveProductApproveReject(String shopId,
                                           String ProductId,
                                           String approve,
                                           String reject,
                                           String ApproveRejectBy,
                                           String flag,
                                           String Product_Id,
                                           String Shop_Id,
                                           String retailer_Id,
                                           String Product_Name,
                                           String Product_Description,
                                           String ProductBrand_Id,
                                           String Product_Category_Id,
                                           String Product_ColorId,
                                           String Product_Prize,
                                           String Product_Discount,
                                           String NewArrival_Ind,
                                           String Product_Attributes,
                                           String Active,
                                           String sCreteUpdateBy,
                                           String ProductCode,
                                           String Product_Image1,
                                           String Product_Image2,
                                           String Product_Image3,
                                           String Product_Image4,
                                           String Product_Image5,
                                           String Product_Thumbnail
    ) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("shopId");
        protp.setValue(shopId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ProductId");
        protp.setValue(ProductId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("approve");
        protp.setValue(approve);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("reject");
        protp.setValue(reject);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ApproveRejectBy");
        protp.setValue(ApproveRejectBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        // As in the other approve-reject requests, the lowercase flag parameter is sent as Flag.
        protp.setName("Flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Id");
        protp.setValue(Product_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Id");
        protp.setValue(Shop_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("retailer_Id");
        protp.setValue(retailer_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Name");
        protp.setValue(Product_Name);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Description");
        protp.setValue(Product_Description);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ProductBrand_Id");
        protp.setValue(ProductBrand_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Category_Id");
        protp.setValue(Product_Category_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_ColorId");
        protp.setValue(Product_ColorId);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Prize");
        protp.setValue(Product_Prize);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Discount");
        protp.setValue(Product_Discount);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("NewArrival_Ind");
        protp.setValue(NewArrival_Ind);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Attributes");
        protp.setValue(Product_Attributes);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ProductCode");
        protp.setValue(ProductCode);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Image1");
        protp.setValue(Product_Image1);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image2");
        protp.setValue(Product_Image2);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image3");
        protp.setValue(Product_Image3);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image4");
        protp.setValue(Product_Image4);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image5");
        protp.setValue(Product_Image5);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Thumbnail");
        protp.setValue(Product_Thumbnail);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends the approval fields, then Flag, then the same shop fields and order that
     * RetailerShopSave uses. Both shopId and Shop_Id appear as separate elements, each taking its
     * own argument.
     */
    public Object SaveApproveRejectShop(String shopId,
                                        String approve,
                                        String reject,
                                        String ApproveRejectBy,
                                        String flag,
                                        String Retailer_Id,
                                        String shopCatagoryId,
                                        String Shop_Id,
                                        String Shop_Name,
                                        String Shop_OwnerName,
                                        String About_Shop,
                                        String Shop_Address,
                                        String Shop_Pincode,
                                        String Shop_Locality,
                                        String Shop_Landmark,
                                        String Shop_City,
                                        String Shop_State,
                                        String Shop_Country,
                                        String Shop_Mobile,
                                        String Shop_Landline,
                                        String Shop_Location,
                                        String Shop_Latitude,
                                        String Shop_Longitude,
                                        String Shop_VATNo,
                                        String Shop_PANNo,
                                        String Shop_GSTNo,
                                        String Active,
                                        String ShopImage,
                                        String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("shopId");
        protp.setValue(shopId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("approve");
        protp.setValue(approve);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("reject");
        protp.setValue(reject);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("ApproveRejectBy");
        protp.setValue(ApproveRejectBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Retailer_Id");
        protp.setValue(Retailer_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("shopCatagoryId");
        protp.setValue(shopCatagoryId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Id");
        protp.setValue(Shop_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Name");
        protp.setValue(Shop_Name);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_OwnerName");
        protp.setValue(Shop_OwnerName);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("About_Shop");
        protp.setValue(About_Shop);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Address");
        protp.setValue(Shop_Address);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Pincode");
        protp.setValue(Shop_Pincode);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Locality");
        protp.setValue(Shop_Locality);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Landmark");
        protp.setValue(Shop_Landmark);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_City");
        protp.setValue(Shop_City);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_State");
        protp.setValue(Shop_State);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Country");
        protp.setValue(Shop_Country);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Mobile");
        protp.setValue(Shop_Mobile);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Landline");
        protp.setValue(Shop_Landline);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Location");
        protp.setValue(Shop_Location);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Latitude");
        protp.setValue(Shop_Latitude);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Longitude");
        protp.setValue(Shop_Longitude);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_VATNo");
        protp.setValue(Shop_VATNo);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_PANNo");
        protp.setValue(Shop_PANNo);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_GSTNo");
        protp.setValue(Shop_GSTNo);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("ShopImage");
        protp.setValue(ShopImage);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends flag, RetailerId and a third element named Shop_Id. That third element is filled from
     * the shopId parameter, so the wire name and the Java name differ.
     */
    public Object GetAdminDashbordCounters(String flag,
                                           String RetailerId,
                                           String shopId) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("RetailerId");
        protp.setValue(RetailerId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Id");
        protp.setValue(shopId);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends an argumentless request, like RetriveBaseCity and getAppVersion. The contact details
     * are returned as the service sends them.
     */
    public Object getContactUs() {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        return responceObject(request);
    }


    /**
     * Sends sMode, UsertypeId and Msg. The message text is passed through unchanged, and XML
     * escaping is left to the serializer.
     */
    public Object SendCustomPushNotifications(String sMode,
                                              String UsertypeId,
                                              String Msg) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("sMode");
        protp.setValue(sMode);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UsertypeId");
        protp.setValue(UsertypeId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Msg");
        protp.setValue(Msg);
        protp.setType(String.class);
        request.addProperty(protp);
        return responceObject(request);
    }


    /**
     * Sends UserId and EnterPassword. The new password is sent as a plain string element, exactly
     * as received.
     */
    public Object PasswordChange(String UserId,
                                 String EnterPassword) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("UserId");
        protp.setValue(UserId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("EnterPassword");
        protp.setValue(EnterPassword);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends ShopID, ShopImageName and sCreteUpdateBy. Only the image name is sent, not image data.
     */
    public Object ShopImageUpdate(String ShopID,
                                  String ShopImageName,
                                  String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("ShopID");
        protp.setValue(ShopID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ShopImageName");
        protp.setValue(ShopImageName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends twenty-three elements in parameter order, starting with Flag (filled from lowercase
     * flag) and ending with ItemAvailStatus (filled from itemAvailStatus). The image arguments
     * carry whatever strings the caller holds, such as names, and no file content is read here.
     */
    public Object ProductSave(String flag,
                              String Product_Id,
                              String Shop_Id,
                              String retailer_Id,
                              String Product_Name,
                              String Product_Description,
                              String ProductBrand_Id,
                              String Product_Category_Id,
                              String Product_ColorId,
                              String Product_Prize,
                              String Product_Discount,
                              String NewArrival_Ind,
                              String Product_Attributes,
                              String Active,
                              String sCreteUpdateBy,
                              String ProductCode,
                              String Product_Image1,
                              String Product_Image2,
                              String Product_Image3,
                              String Product_Image4,
                              String Product_Image5,
                              String Product_Thumbnail,
                              String itemAvailStatus) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();

        protp.setName("Flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Id");
        protp.setValue(Product_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Id");
        protp.setValue(Shop_Id);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("retailer_Id");
        protp.setValue(retailer_Id);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Name");
        protp.setValue(Product_Name);
        protp.setType(String.class);
        request.addProperty(protp);
        // This PropertyInfo is the one filled in on the following lines for Product_Description.
        protp = new PropertyInfo();


        protp.setName("Product_Description");
        protp.setValue(Product_Description);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("ProductBrand_Id");
        protp.setValue(ProductBrand_Id);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Category_Id");
        protp.setValue(Product_Category_Id);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_ColorId");
        protp.setValue(Product_ColorId);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Prize");
        protp.setValue(Product_Prize);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Discount");
        protp.setValue(Product_Discount);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("NewArrival_Ind");
        protp.setValue(NewArrival_Ind);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Attributes");
        protp.setValue(Product_Attributes);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ProductCode");
        protp.setValue(ProductCode);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Image1");
        protp.setValue(Product_Image1);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image2");
        protp.setValue(Product_Image2);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image3");
        protp.setValue(Product_Image3);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image4");
        protp.setValue(Product_Image4);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Image5");
        protp.setValue(Product_Image5);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Product_Thumbnail");
        protp.setValue(Product_Thumbnail);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        // The element name is capitalised even though the parameter is not, so the service
        // receives ItemAvailStatus.
        protp.setName("ItemAvailStatus");
        protp.setValue(itemAvailStatus);
        protp.setType(String.class);
        request.addProperty(protp);


        return responceObject(request);
    }


    /**
     * Builds the offer request from the Flag, the offer text and image, the linked product,
     * category, shop and brand ids, the percentage and amount discount values, Active and
     * sCreteUpdateBy. Elements are written in the order of the addProperty calls below, which is
     * the wire order the service receives.
     */
    public Object OfferInsUpdSave(String Flag,
                                  String OfferID,
                                  String Offer_Title,
                                  String Offer_Description,
                                  String Offer_Image,
                                  String Product_Id,
                                  String Catagory_Id,
                                  String Shop_Id,
                                  String Active,
                                  String Brand_Id,
                                  String Perc_BaseDisc,
                                  String Amount_BaseDisc,
                                  String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("OfferID");
        protp.setValue(OfferID);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Offer_Title");
        protp.setValue(Offer_Title);
        protp.setType(String.class);
        request.addProperty(protp);


        protp = new PropertyInfo();
        protp.setName("Offer_Title");
        protp.setValue(Offer_Title);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Offer_Description");
        protp.setValue(Offer_Description);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Offer_Image");
        protp.setValue(Offer_Image);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Product_Id");
        protp.setValue(Product_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Catagory_Id");
        protp.setValue(Catagory_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Id");
        protp.setValue(Shop_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Brand_Id");
        protp.setValue(Brand_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Perc_BaseDisc");
        protp.setValue(Perc_BaseDisc);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Amount_BaseDisc");
        protp.setValue(Amount_BaseDisc);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);
        return responceObject(request);
    }


    /**
     * Sends Flag, Catagory_id, CatagoryName, parentCatagory_id, LevelNo, sortOrder, Active and
     * sCreteUpdateBy. The parent id and level place the category in the tree that
     * RetriveCatagoryList reads back.
     */
    public Object CatagorySave(String Flag,
                               String Catagory_id,
                               String CatagoryName,
                               String parentCatagory_id,
                               String LevelNo,
                               String sortOrder,
                               String Active,
                               String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();


        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Catagory_id");
        protp.setValue(Catagory_id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("CatagoryName");
        protp.setValue(CatagoryName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("parentCatagory_id");
        protp.setValue(parentCatagory_id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("LevelNo");
        protp.setValue(LevelNo);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("sortOrder");
        protp.setValue(sortOrder);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends Flag (from the lowercase flag parameter), User_Id, Mobile_No, BaseCity_ID and
     * sCreteUpdateBy. This is a shorter customer record than the full one UserRegister sends.
     */
    public Object CustomerSave(String flag,
                               String User_Id,
                               String Mobile_No,
                               String BaseCity_ID,
                               String sCreteUpdateBy) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("User_Id");
        protp.setValue(User_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Mobile_No");
        protp.setValue(Mobile_No);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("BaseCity_ID");
        protp.setValue(BaseCity_ID);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


    /**
     * Sends twenty elements in parameter order: the user record from Flag through sCreteUpdateBy,
     * then ShopName and BaseCity_ID. The two trailing elements are the only ones
     * SaveApproveRejectRetailer does not also send.
     */
    public Object UserRegister(String Flag,
                               String UserType_Id,
                               String User_Id,
                               String User_Name,
                               String Password,
                               String FullName,
                               String Gender,
                               String Age,
                               String Mobile_No,
                               String Email_Id,
                               String User_Location,
                               String UserLoc_Latitute,
                               String UserLoc_Longitude,
                               String City,
                               String PinCode,
                               String Address,
                               String Active,
                               String sCreteUpdateBy,
                               String ShopName,
                               String BaseCity_ID) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserType_Id");
        protp.setValue(UserType_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("User_Id");
        protp.setValue(User_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("User_Name");
        protp.setValue(User_Name);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Password");
        protp.setValue(Password);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("FullName");
        protp.setValue(FullName);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Gender");
        protp.setValue(Gender);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Age");
        protp.setValue(Age);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Mobile_No");
        protp.setValue(Mobile_No);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Email_Id");
        protp.setValue(Email_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("User_Location");
        protp.setValue(User_Location);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("UserLoc_Latitute");
        protp.setValue(UserLoc_Latitute);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("UserLoc_Longitude");
        protp.setValue(UserLoc_Longitude);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("City");
        protp.setValue(City);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("PinCode");
        protp.setValue(PinCode);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Address");
        protp.setValue(Address);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("ShopName");
        protp.setValue(ShopName);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("BaseCity_ID");
        protp.setValue(BaseCity_ID);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }

    /**
     * Sends twenty-five elements in parameter order, from Flag, Retailer_Id and shopCatagoryId
     * through the address, contact, location and tax fields, then Active, ShopImage and
     * sCreteUpdateBy. SaveApproveRejectShop sends this same sequence after its approval fields.
     */
    public Object RetailerShopSave(String Flag,
                                   String Retailer_Id,
                                   String shopCatagoryId,
                                   String Shop_Id,
                                   String Shop_Name,
                                   String Shop_OwnerName,
                                   String About_Shop,
                                   String Shop_Address,
                                   String Shop_Pincode,
                                   String Shop_Locality,
                                   String Shop_Landmark,
                                   String Shop_City,
                                   String Shop_State,
                                   String Shop_Country,
                                   String Shop_Mobile,
                                   String Shop_Landline,
                                   String Shop_Location,
                                   String Shop_Latitude,
                                   String Shop_Longitude,
                                   String Shop_VATNo,
                                   String Shop_PANNo,
                                   String Shop_GSTNo,
                                   String Active,
                                   String ShopImage,
                                   String sCreteUpdateBy) {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo protp = new PropertyInfo();
        protp.setName("Flag");
        protp.setValue(Flag);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Retailer_Id");
        protp.setValue(Retailer_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("shopCatagoryId");
        protp.setValue(shopCatagoryId);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Id");
        protp.setValue(Shop_Id);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Name");
        protp.setValue(Shop_Name);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_OwnerName");
        protp.setValue(Shop_OwnerName);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("About_Shop");
        protp.setValue(About_Shop);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Address");
        protp.setValue(Shop_Address);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Pincode");
        protp.setValue(Shop_Pincode);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Locality");
        protp.setValue(Shop_Locality);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Landmark");
        protp.setValue(Shop_Landmark);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_City");
        protp.setValue(Shop_City);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_State");
        protp.setValue(Shop_State);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Country");
        protp.setValue(Shop_Country);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Mobile");
        protp.setValue(Shop_Mobile);
        protp.setType(String.class);
        request.addProperty(protp);

        protp = new PropertyInfo();
        protp.setName("Shop_Landline");
        protp.setValue(Shop_Landline);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Location");
        protp.setValue(Shop_Location);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Latitude");
        protp.setValue(Shop_Latitude);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_Longitude");
        protp.setValue(Shop_Longitude);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_VATNo");
        protp.setValue(Shop_VATNo);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_PANNo");
        protp.setValue(Shop_PANNo);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Shop_GSTNo");
        protp.setValue(Shop_GSTNo);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("Active");
        protp.setValue(Active);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("ShopImage");
        protp.setValue(ShopImage);
        protp.setType(String.class);
        request.addProperty(protp);
        protp = new PropertyInfo();
        protp.setName("sCreteUpdateBy");
        protp.setValue(sCreteUpdateBy);
        protp.setType(String.class);
        request.addProperty(protp);

        return responceObject(request);
    }


}
