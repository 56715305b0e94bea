/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by any
 * registry): holds the outgoing request (bodyOut) and, after HttpTransportSE.call, the incoming
 * <OperationResponse> element (bodyIn). Only the members the app uses.
 */
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
    public final int version;
    public boolean dotNet;
    public SoapObject bodyOut;
    public SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the response element (the <OperationResult>), or null when there is none. */
    public Object getResponse() {
        if (bodyIn == null || bodyIn.getPropertyCount() == 0) {
            return null;
        }
        return bodyIn.getProperty(0);
    }
}
