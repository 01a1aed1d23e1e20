package com.solvevia.deals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from the platform's LocationManager, as latitude and longitude strings
 * (null until a fix is known). connectGoogleApi reads it again; disConnectGoogleApi has nothing to release.
 */
public class GetCurrentLocation {

    public String latitude, longitude;
    private final LocationManager locationManager;

    /**
     * The position is read once here. Both fields stay null if no enabled provider has a cached
     * fix.
     */
    public GetCurrentLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        connectGoogleApi();
    }

    public void connectGoogleApi() {
        try {
            // Only enabled providers are tried. The first one with a cached fix wins, and nothing
            // waits for a new fix.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission: the position stays unknown
        }
    }

    public void disConnectGoogleApi() {
    }
}
