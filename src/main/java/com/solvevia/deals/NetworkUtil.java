/*
 * Reports connectivity as one of three fixed strings. Callers test for "Not connected to Internet"
 * by exact match, so that text must not change.
 */
package com.solvevia.deals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        if (network == null || !network.isConnected()) {
            return "Not connected to Internet";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled" : "Mobile data enabled";
    }
}
