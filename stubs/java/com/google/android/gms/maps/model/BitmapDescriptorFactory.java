// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps.model): makes marker icons.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Needs no initialized map and has no fromResource or defaultMarker, unlike the SDK's factory.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        return new BitmapDescriptor(image);
    }
}
