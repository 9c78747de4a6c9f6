// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps.model): a marker icon. getBitmap is the
// stand-in's own, for MapView to show the icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
