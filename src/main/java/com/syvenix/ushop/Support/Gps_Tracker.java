package com.syvenix.ushop.Support;

/**
 * The type of the profile screens' gps field. Those screens never create or call one, so it has no
 * members.
 */
public class Gps_Tracker {
}
