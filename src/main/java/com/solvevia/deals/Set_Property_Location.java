/*
 * Lets the user pick a point on a Google map and hands it back to the calling activity. Starting
 * coordinates arrive as the string extras "latitude" and "longitude" and are parsed into the
 * Latitude and Longitude fields. Map taps, address searches through a background GeocoderTask and
 * the re-centre image all read or rewrite those fields. The map loads asynchronously, so the map
 * field stays null until onMapReady runs setUpMap. Leaving through the submit text or the back
 * button returns the current fields as "LAT" and "LONG" strings with result code 2.
 */
package com.solvevia.deals;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class Set_Property_Location extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Assigned in onMapReady; every handler that draws on the map depends on that callback having
     * run first.
     */
    GoogleMap map;
    GetCurrentLocation currentLoc;
    LatLng latLng;
    String latitude, longitude, Property_Id;
    /**
     * The point that will be returned; both start at 0.0 and stay there when the incoming extras
     * are missing, empty or the literal text "null".
     */
    double Latitude, Longitude;
    TextView Txt_Submit_Next;
    Button Btn_Find_Address;
    EditText Edt_Enter_Address;
    MarkerOptions markerOptions;
    ImageView Img_Campus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set__property__location);

        // Colour the status bar
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Registers this activity as the callback; onMapReady arrives later, after onCreate has
        // wired the views and parsed the extras.
        mapFragment.getMapAsync(this);

        currentLoc = new GetCurrentLocation(this);

        Txt_Submit_Next = (TextView) findViewById(R.id.Txt_Submit_Next);
        Btn_Find_Address = (Button) findViewById(R.id.Btn_Find_Address);
        Edt_Enter_Address = (EditText) findViewById(R.id.Edt_Enter_Address);

        Img_Campus = (ImageView) findViewById(R.id.Img_Campus);

        Btn_Find_Address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String location = Edt_Enter_Address.getText().toString();
                // Empty input starts no search; each search uses a new GeocoderTask because an
                // AsyncTask instance can be executed only once.
                if (location != null && !location.equals("")) {
                    new GeocoderTask().execute(location);
                }

            }
        });

        Intent intent = getIntent();
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");

        System.out.print("######LatLong=====" + latitude);
        System.out.print("######LatLong=====" + longitude);

        // Skips absent extras and the text "null"; any other non-numeric text would make
        // parseDouble throw NumberFormatException.
        if (latitude != null && !latitude.isEmpty() && !latitude.equals("null")) {
            Latitude = Double.parseDouble(latitude);
        }
        if (longitude != null && !longitude.isEmpty() && !longitude.equals("null")) {
            Longitude = Double.parseDouble(longitude);
        }
        Txt_Submit_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns 12.9716 into "12.9716"; an untouched field gives "0.0".
                String Lat = String.valueOf(Latitude);
                String Long = String.valueOf(Longitude);
                final Intent intent = new Intent();
                intent.putExtra("LAT", Lat);
                intent.putExtra("LONG", Long);

                // The caller reads result code 2 and the LAT and LONG keys; onBackPressed sends
                // the same result.
                setResult(2, intent);
                finish();
            }
        });
        Img_Campus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses whatever point the fields hold now, which may come from a tap or a search
                // rather than from the intent.
                double latitude = Latitude;
                double longitude = Longitude;
                LatLng latLng = new LatLng(latitude, longitude);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // Adding a marker
                map.addMarker(markerOptions);

                // Move the camera to the stored position, then zoom in
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // Zoom level 20 is applied after the camera has been centred on the point.
                map.animateCamera(CameraUpdateFactory.zoomTo(20));
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // setUpMap dereferences map, so it may only run once the map has been assigned above.
        setUpMap();
    }

    private void setUpMap() {
        System.out.println("#####Latitude====  11111");
        map.addMarker(new MarkerOptions()
                .position(new LatLng(Latitude, Longitude)).title("Marker"));

        LatLng latLng = new LatLng(Latitude, Longitude);
        System.out.println("######Latlog======" + Latitude);
        System.out.println("######Latlog======" + Longitude);
        // Zooms to level 18 on the starting point; with no usable extras, the view is centred on
        // 0.0, 0.0.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        //Add marker on map
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title("Demo Site");
        map.addMarker(markerOptions);


        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {

                // After a tap only one marker remains: earlier markers, including search results,
                // are removed first.
                map.clear();
                MarkerOptions markerOptions = new MarkerOptions();

                // Setting the position for the marker
                markerOptions.position(point);
                // Setting the title for the marker.
                // This will be displayed on taping the marker
                markerOptions.title("Marker");

                // Replaces the "Marker" title set just above, so the info window shows text such
                // as "12.97,77.59".
                markerOptions.title(point.latitude + "," + point.longitude);
                System.out.println("#####LATITUDE======" + point.latitude);
                System.out.println("#####LATITUDE======" + point.longitude);
                // Storing the tapped point here is what the submit and back handlers later return.
                Latitude = point.latitude;
                Longitude = point.longitude;
                Latitude = point.latitude;
                Longitude = point.longitude;
                map.addMarker(markerOptions);
            }
        });
        // A long press removes markers only; Latitude and Longitude keep the last chosen point.
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng point) {
                // Removing all marker on the map
                map.clear();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connect in onResume is paired with disconnect in onStop on the same helper.
        currentLoc.connectGoogleApi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentLoc.disConnectGoogleApi();
    }

    @Override
    public void onBackPressed() {
        // Because super.onBackPressed is not called, back returns the chosen point with code 2
        // instead of a plain cancel.
        String Lat = String.valueOf(Latitude);
        String Long = String.valueOf(Longitude);
        final Intent intent = new Intent();
        intent.putExtra("LAT", Lat);
        intent.putExtra("LONG", Long);

        setResult(2, intent);
        finish();
    }

    /**
     * Geocodes off the UI thread in doInBackground; only onPostExecute, which runs on the UI
     * thread, touches the map.
     */
    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {
        @Override
        protected List<Address> doInBackground(String... locationName) {
            // Creating an instance of Geocoder class
            Geocoder geocoder = new Geocoder(getBaseContext());
            // Stays null when the lookup throws IOException, which onPostExecute reports the same
            // way as an empty match list.
            List<Address> addresses = null;

            try {
                // Getting a maximum of 3 Address that matches the input text
                addresses = geocoder.getFromLocationName(locationName[0], 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return addresses;
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {

            // With no match, the existing markers and the stored point are left unchanged.
            if (addresses == null || addresses.size() == 0) {
                Toast.makeText(getBaseContext(), "No Location found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Clears all the existing markers on the map

            map.clear();

            // Adding Markers on Google Map for each matching address
            for (int i = 0; i < addresses.size(); i++) {

                Address address = addresses.get(i);

                // Each match overwrites the stored point, so with three results every match gets a
                // marker but the last one is what submit returns.
                latLng = new LatLng(address.getLatitude(), address.getLongitude());
                Latitude = address.getLatitude();
                Longitude = address.getLongitude();
                System.out.println("#####search_Location=====" + Latitude);
                System.out.println("#####search_Location=====" + Longitude);


                // When the highest address line index is 0, the first part is empty, giving a
                // title such as ", <country>".
                String addressText = String.format("%s, %s",
                        address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "", address.getCountryName());

                markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title(addressText);

                map.addMarker(markerOptions);

                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // The terrain map type stays in effect after the search.
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                if (i == 0)
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }

        }
    }
}
