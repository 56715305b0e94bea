/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (the library is not served by any registry).
 * Only the members the app uses: the SOAP 1.1 version constant.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
