package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Maps SDK's map fragment (Google Play services are not served here). Its view is a plain
 * surface (id 1) with a my-location button (id 2) beside it; a tap on the surface reaches the map's click
 * listener with the point under it, a long press its long-click listener.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private float touchX = Float.NaN, touchY = Float.NaN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        final View surface = new View(getActivity());
        surface.setId(1);
        surface.setBackgroundColor(Color.rgb(200, 230, 201));
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        // Every click reaches onMapClick here. The real map skips it when a marker or other
        // overlay takes the tap.
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.clickListener != null) {
                    map.clickListener.onMapClick(touched(surface));
                }
            }
        });
        surface.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (map.longClickListener != null) {
                    map.longClickListener.onMapLongClick(touched(surface));
                }
                return true;
            }
        });
        root.addView(surface, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Always shown in this stub. The real map shows its my-location button only once the
        // location layer is enabled.
        Button myLocation = new Button(getActivity());
        myLocation.setId(2);
        myLocation.setText("My location");
        RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        place.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        place.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(myLocation, place);
        return root;
    }

    /** The point under the last touch, or the centre when the click came without one. */
    private com.google.android.gms.maps.model.LatLng touched(View surface) {
        float dx = Float.isNaN(touchX) ? 0 : touchX - surface.getWidth() / 2f;
        float dy = Float.isNaN(touchY) ? 0 : touchY - surface.getHeight() / 2f;
        touchX = touchY = Float.NaN;
        return map.pointAt(dx, dy);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
