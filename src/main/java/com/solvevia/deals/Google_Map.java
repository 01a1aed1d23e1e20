/*
 * Lets the user choose a map location, starting from latitude and longitude strings passed in the
 * launching Intent. The Latitude and Longitude fields hold the current choice. Map taps replace
 * them, as does the relocated my-location button, which uses currentLoc's coordinates. Both the
 * Submit button and the back button return the current choice as LAT/LONG strings with result code
 * 2 and finish. currentLoc is connected in onResume and disconnected in onStop.
 */
package com.solvevia.deals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Google_Map extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    GetCurrentLocation currentLoc;

    TextView Txt_Submit_Next;

    /**
     * These doubles are the current pick and are shared by the map listeners and the two return
     * paths.
     */
    double Latitude, Longitude;

    String latitude,longitude;

    View mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google__map);

        currentLoc = new GetCurrentLocation(Google_Map.this);

        Txt_Submit_Next=(TextView)findViewById(R.id.Txt_Submit_Next);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapView=mapFragment.getView();

        mapFragment.getMapAsync(this);

        Intent intent=getIntent();

        latitude=intent.getStringExtra("latitude");
        longitude=intent.getStringExtra("longitude");

        // Double.parseDouble throws a NullPointerException if an extra is missing, and a
        // NumberFormatException if it is not numeric. For example, "12.5" parses to 12.5.
        Latitude=Double.parseDouble(latitude);
        Longitude=Double.parseDouble(longitude);

        System.out.println("#####Latttt======"+Latitude);
        System.out.println("#####Latttt======"+Longitude);

        Txt_Submit_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // String.valueOf writes the double in Java's standard form; for example, 12.5
                // becomes "12.5".
                String Lat=String.valueOf(Latitude);
                String Long=String.valueOf(Longitude);

                Intent intent1=new Intent();

                intent1.putExtra("LAT", Lat);

                intent1.putExtra("LONG", Long);

                // This uses the same result code and keys as onBackPressed, so either way out
                // returns the latest pick.
                setResult(2, intent1);

                finish();

            }
        });

    }

    /**
     * Called once the map is available: marks the given coordinates, moves the
     * camera there and lets the user pick a new point by tapping the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Enabling the location layer needs the location permission already granted, or the map
        // raises a SecurityException.
        mMap.setMyLocationEnabled(true);

        LatLng latLng = new LatLng( Latitude, Longitude );
        // Two markers are placed at the same point, one with an empty title and one titled.
        mMap.addMarker(new MarkerOptions().position(latLng).title("")); //Set Marker.
        mMap.moveCamera( CameraUpdateFactory.newLatLng( latLng ) ); //Move camera to the given coordinates.
        // moveCamera jumps to the point, then animateCamera zooms to level 18 there.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom( latLng, 18));

        mMap.addMarker(new MarkerOptions().position(latLng).title("Sample Place"));

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // The button is found through fixed view ids inside the map fragment's view. If either
        // lookup fails, this block is skipped and the default location button behavior stays.
        if (mapView != null &&
                mapView.findViewById(Integer.parseInt("1")) != null) {
            // Get the my-location button view
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    locationButton.getLayoutParams();
            // position at the bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 30, 100);

            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both strings come from currentLoc; parseDouble throws if either is null or
                    // not a number.
                    String latitude=currentLoc.latitude;

                    String longitude=currentLoc.longitude;

                    Latitude=Double.parseDouble(latitude);
                    Longitude=Double.parseDouble(longitude);

                    // Clearing first removes the earlier markers, so only the new point is shown,
                    // zoomed to level 20.
                    mMap.clear();

                    LatLng latLng = new LatLng( Latitude, Longitude );
                    mMap.addMarker(new MarkerOptions().position(latLng).title("")); //Set Marker.
                    mMap.moveCamera( CameraUpdateFactory.newLatLng( latLng ) ); //Move camera to the given coordinates.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom( latLng, 20));

                    mMap.addMarker(new MarkerOptions().position(latLng).title("Sample Place"));

                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                }
            });
        }

        // Map taps pick the point, whether or not the location button was found above.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {


                // Clears all markers, so only the tapped point stays marked.
                mMap.clear();

                MarkerOptions markerOptions=new MarkerOptions();

                markerOptions.position(point);
                markerOptions.title("Marker");
                // The second title call replaces "Marker"; a tap at 12.5, 77.3 shows "12.5,77.3".
                markerOptions.title(point.latitude + "," + point.longitude);

                System.out.println("#####LATITUDE======"+point.latitude);
                System.out.println("#####LATITUDE======"+point.longitude);


                // Updating these fields is what the Submit and back paths send back.
                Latitude=point.latitude;
                Longitude=point.longitude;


                Latitude=point.latitude;
                Longitude=point.longitude;

                mMap.addMarker(markerOptions);



            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back returns the current pick instead of cancelling, and finish closes the screen
        // without calling super.
        String Lat=String.valueOf(Latitude);
        String Long=String.valueOf(Longitude);

        Intent intent1=new Intent();

        intent1.putExtra("LAT", Lat);

        intent1.putExtra("LONG", Long);

        setResult(2, intent1);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The location client is connected while the activity is in the foreground and
        // disconnected in onStop.
        currentLoc.connectGoogleApi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentLoc.disConnectGoogleApi();
    }


}
