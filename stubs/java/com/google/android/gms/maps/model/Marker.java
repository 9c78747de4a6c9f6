// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps.model): a marker that GoogleMap.addMarker
// made. The Host interface, getIcon and getAnchorU/V are the stand-in's own: they let its map show the marker.
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map that holds the marker. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Host mHost;
    /**
     * Position, title and snippet are fixed when the marker is made, while the real Marker can
     * change them with setPosition, setTitle and setSnippet.
     */
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;

    public Marker(MarkerOptions options, Host host) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        mHost = host;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mHost.onMarkerChanged(this);
    }

    public void setAnchor(float anchorU, float anchorV) {
        mAnchorU = anchorU;
        mAnchorV = anchorV;
        mHost.onMarkerChanged(this);
    }

    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }
}
