/*
 * Stand-in for Google Play services' com.google.android.gms.location.places.Place (Play services is a
 * device service this host lacks). Only the members the app reads.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
