package com.google.android.gms.maps;

/** Stand-in for the Maps SDK's ready callback (Google Play services are not served here). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
