// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps): holds the markers, camera, padding and
// listeners that the app sets; its MapView shows the markers as plain labels (no tiles) and answers clicks on them
// (a marker click opens its info window, an info-window click goes to the OnInfoWindowClickListener).
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the SDK's setOnMarkerClickListener, getProjection and shape methods such as addPolyline.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final int[] mPadding = new int[4];
    private CameraPosition mCamera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM);
    private boolean mMyLocationEnabled;
    private Marker mInfoWindowMarker;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;

    private final Marker.Host mHost = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker marker) {
            mView.refresh();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (mMarkers.contains(marker)) {
                mInfoWindowMarker = marker;
                mView.refresh();
            }
        }
    };

    GoogleMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mHost);
        mMarkers.add(marker);
        mView.refresh();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        mInfoWindowMarker = null;
        mView.refresh();
    }

    /** Moves the camera at once; the camera-change listener hears of it on the main thread afterwards, as in the SDK. */
    public void moveCamera(CameraUpdate update) {
        mCamera = update.move.apply(mCamera, mView.getWidth() - mPadding[0] - mPadding[2],
                mView.getHeight() - mPadding[1] - mPadding[3]);
        mView.refresh();
        final CameraPosition moved = mCamera;
        mHandler.post(() -> {
            if (mOnCameraChangeListener != null) {
                mOnCameraChangeListener.onCameraChange(moved);
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
        mView.refresh();
    }

    /** The stand-in has no location source: the flag only makes the map show a "my location" label. */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mView.refresh();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    List<Marker> markers() {
        return mMarkers;
    }

    boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    Marker infoWindowMarker() {
        return mInfoWindowMarker;
    }

    void setCamera(CameraPosition camera) {
        mCamera = camera;
    }

    void hideInfoWindow() {
        mInfoWindowMarker = null;
        mView.refresh();
    }

    /** The adapter's window, else its contents, else the title and snippet, as the SDK does. */
    View infoWindowView(Marker marker) {
        // The returned view is added live, so its children get clicks; the SDK draws the window as
        // an image, where only the whole window is clickable.
        View window = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(mView.getContext());
            text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            window = text;
        }
        return window;
    }

    void infoWindowClicked(Marker marker) {
        if (mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Where a point falls in the map view, with the camera target at the centre of the padded area. */
    PointF toScreenLocation(LatLng point) {
        double size = CameraUpdateFactory.worldSize(mCamera.zoom);
        double dx = CameraUpdateFactory.worldX(point.longitude) - CameraUpdateFactory.worldX(mCamera.target.longitude);
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        double dy = CameraUpdateFactory.worldY(point.latitude) - CameraUpdateFactory.worldY(mCamera.target.latitude);
        float centreX = (mPadding[0] + mView.getWidth() - mPadding[2]) / 2f;
        float centreY = (mPadding[1] + mView.getHeight() - mPadding[3]) / 2f;
        return new PointF((float) (centreX + dx * size), (float) (centreY + dy * size));
    }
}
