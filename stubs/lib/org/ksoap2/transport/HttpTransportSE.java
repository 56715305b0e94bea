/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served by any registry):
 * a small SOAP 1.1 client over HttpURLConnection. call() POSTs
 *   <soap:Envelope><soap:Body><Operation xmlns="namespace"><Param>text</Param>...</Operation></soap:Body></soap:Envelope>
 * with the header SOAPAction: "soapAction", and reads the <OperationResponse> element of the reply
 * into envelope.bodyIn: a child element holding text becomes a SoapPrimitive, one holding elements a
 * SoapObject. A soap:Fault throws SoapFault; any other failure throws IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = createRequest(envelope.bodyOut).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            SoapObject response = null;
            if (in != null) {
                try {
                    response = readBody(in);
                } catch (XmlPullParserException e) {
                    if (status == HttpURLConnection.HTTP_OK) {
                        throw new IOException("Bad SOAP reply: " + e.getMessage(), e);
                    }
                } finally {
                    in.close();
                }
            }
            if (status != HttpURLConnection.HTTP_OK || response == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.bodyIn = response;
        } finally {
            connection.disconnect();
        }
    }

    private static String createRequest(SoapObject body) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            PropertyInfo property = body.getPropertyInfo(i);
            xml.append('<').append(property.name).append('>');
            if (property.value != null) {
                xml.append(escape(String.valueOf(property.value)));
            }
            xml.append("</").append(property.name).append('>');
        }
        xml.append("</").append(body.getName()).append('>');
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** Returns the first element inside soap:Body, or null; throws SoapFault for a soap:Fault. */
    private static SoapObject readBody(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        boolean inBody = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (!inBody) {
                inBody = ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName());
                continue;
            }
            String namespace = parser.getNamespace();
            String name = parser.getName();
            Object element = readElement(parser);
            SoapObject result = element instanceof SoapObject ? (SoapObject) element : new SoapObject(namespace, name);
            if ("Fault".equals(name)) {
                throw fault(result);
            }
            return result;
        }
        return null;
    }

    /** Reads the element the parser stands on: a SoapObject if it has child elements, else a SoapPrimitive. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }

    private static SoapFault fault(SoapObject fault) {
        String code = null;
        String message = null;
        for (int i = 0; i < fault.getPropertyCount(); i++) {
            PropertyInfo property = fault.getPropertyInfo(i);
            if ("faultcode".equals(property.name)) {
                code = String.valueOf(property.value);
            } else if ("faultstring".equals(property.name)) {
                message = String.valueOf(property.value);
            }
        }
        return new SoapFault(code, message);
    }
}
