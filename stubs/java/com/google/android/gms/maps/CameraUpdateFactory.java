// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps): builds camera moves with the SDK's
// Web Mercator arithmetic (a 256-pixel world at zoom 0).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /**
     * Fixed for every map; the SDK's maximum varies with map type and place
     * (GoogleMap.getMaxZoomLevel).
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((from, width, height) -> CameraPosition.fromLatLngZoom(latLng, clampZoom(zoom)));
    }

    /** Centres the bounds and takes the highest zoom that shows them inside the map less padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        // On a map not yet laid out this goes on, where the SDK throws IllegalStateException.
        return new CameraUpdate((from, width, height) -> {
            double west = worldX(bounds.southwest.longitude);
            double east = worldX(bounds.northeast.longitude);
            if (east < west) {
                east += 1;
            }
            double north = worldY(bounds.northeast.latitude);
            double south = worldY(bounds.southwest.latitude);
            // An unmeasured map is taken as one 256-pixel tile.
            double areaWidth = Math.max(1, (width > 0 ? width : 256) - 2 * padding);
            double areaHeight = Math.max(1, (height > 0 ? height : 256) - 2 * padding);
            double scale = Math.min(areaWidth / Math.max(east - west, 1e-9), areaHeight / Math.max(south - north, 1e-9));
            float zoom = (float) (Math.log(scale / 256) / Math.log(2));
            LatLng centre = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
            return CameraPosition.fromLatLngZoom(centre, clampZoom(zoom));
        });
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((from, width, height) -> {
            double scale = worldSize(from.zoom);
            LatLng target = new LatLng(latitude(worldY(from.target.latitude) + yPixel / scale),
                    longitude(worldX(from.target.longitude) + xPixel / scale));
            return CameraPosition.fromLatLngZoom(target, from.zoom);
        });
    }

    static float clampZoom(float zoom) {
        return Math.min(MAX_ZOOM, Math.max(MIN_ZOOM, zoom));
    }

    /** Width of the world in pixels at this zoom. */
    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height (Mercator), 0 at the north edge. */
    static double worldY(double latitude) {
        // Stops at 85 degrees, short of the Web Mercator edge near 85.05 that the SDK's maps
        // reach.
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        double x = worldX - Math.floor(worldX);
        return x * 360 - 180;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
