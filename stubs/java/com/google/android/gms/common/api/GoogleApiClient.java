package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API client, which no registry serves: the app only names it as a field's type. */
public abstract class GoogleApiClient {
}
