/*
 * Holds a latitude and a longitude as strings. Make_Payment takes the last stored pair as the
 * order's position.
 */
package com.solvevia.deals;

public class Lat_Long {

    String Latitude;
    String Logitude;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLogitude() {
        return Logitude;
    }

    public void setLogitude(String Logitude) {
        this.Logitude = Logitude;
    }
}
