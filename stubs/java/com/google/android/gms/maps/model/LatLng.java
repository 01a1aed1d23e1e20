package com.google.android.gms.maps.model;

/** Stand-in for the Maps SDK's point (Google Play services are not served here). */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping, unlike the Maps SDK's LatLng.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
