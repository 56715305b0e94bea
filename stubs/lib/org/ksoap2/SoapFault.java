/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault: thrown by HttpTransportSE.call when the
 * service answers with a soap:Fault; the faultstring is the message.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
