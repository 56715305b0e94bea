/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (Play services is
 * a device service this host lacks). Only the constant the app uses.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
