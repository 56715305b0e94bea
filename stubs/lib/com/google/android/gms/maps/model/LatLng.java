/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng (Play services is a
 * device service this host lacks).
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
