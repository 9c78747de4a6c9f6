// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps): a plain view with no tiles. It shows each
// marker of its GoogleMap as a label (title, icon) placed by the camera, and the open info window at its bottom;
// clicking a label opens that marker's info window, clicking the info window calls the map's
// OnInfoWindowClickListener. The lifecycle calls the SDK asks for: onCreate restores the camera that
// onSaveInstanceState kept, markers show between onStart and onStop, clicks are answered while resumed.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap mMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private boolean mCreated;
    private boolean mStarted;
    private boolean mResumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new GoogleMap(this);
    }

    /** Hands the map over on the main thread once onCreate has run. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (mCreated) {
            mHandler.post(() -> callback.onMapReady(mMap));
        } else {
            mPendingCallbacks.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        if (camera != null) {
            mMap.setCamera(CameraPosition.fromLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
        mCreated = true;
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            getMapAsync(callback);
        }
        mPendingCallbacks.clear();
    }

    public void onStart() {
        mStarted = true;
        refresh();
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public void onStop() {
        mStarted = false;
        refresh();
    }

    public void onDestroy() {
        mCreated = false;
        mPendingCallbacks.clear();
        mMap.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    /** Lets the open info window go; it is made again when a marker is clicked. */
    public void onLowMemory() {
        mMap.hideInfoWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHandler.post(this::refresh);
    }

    /** Shows the map's markers and info window again. */
    void refresh() {
        removeAllViews();
        if (!mStarted) {
            return;
        }
        if (mMap.isMyLocationEnabled()) {
            TextView myLocation = new TextView(getContext());
            // A fixed symbol in the top-end corner stands for the SDK's location dot and button;
            // no location is shown.
            myLocation.setText("\u25CE");
            addView(myLocation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        for (Marker marker : mMap.markers()) {
            addMarkerView(marker);
        }
        final Marker shown = mMap.infoWindowMarker();
        if (shown != null) {
            View window = mMap.infoWindowView(shown);
            window.setOnClickListener(v -> {
                if (mResumed) {
                    mMap.infoWindowClicked(shown);
                }
            });
            // Placed at the bottom centre of the view, not above its marker as in the SDK.
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    private void addMarkerView(final Marker marker) {
        TextView label = new TextView(getContext());
        label.setText(marker.getTitle());
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        if (marker.getIcon() != null) {
            label.setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapDrawable(getResources(), marker.getIcon().getBitmap()), null, null);
        }
        // Only opens the info window; the SDK's default click also moves the camera to the marker.
        label.setOnClickListener(v -> {
            if (mResumed) {
                marker.showInfoWindow();
            }
        });
        label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        PointF point = mMap.toScreenLocation(marker.getPosition());
        label.setTranslationX(point.x - marker.getAnchorU() * label.getMeasuredWidth());
        label.setTranslationY(point.y - marker.getAnchorV() * label.getMeasuredHeight());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
