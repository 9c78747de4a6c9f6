// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps), which no registry serves for the
// support library: a plain map view without tiles, see MapView.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
