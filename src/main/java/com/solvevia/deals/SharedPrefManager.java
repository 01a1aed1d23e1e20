package com.solvevia.deals;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the push device token, which nothing here registers yet: it reads as null. */
public class SharedPrefManager {

    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences("deals_device", Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getInstance(Context context) {
        // Each call makes a new instance on the application context, so no activity is held.
        return new SharedPrefManager(context.getApplicationContext());
    }

    public String getDeviceToken() {
        // Null when no token has been saved under "token".
        return preferences.getString("token", null);
    }
}
