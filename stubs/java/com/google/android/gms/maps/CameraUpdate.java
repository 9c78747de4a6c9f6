// Stand-in of the Google Maps Android SDK (com.google.android.gms.maps): a camera move that GoogleMap.moveCamera
// applies to its camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        /** The camera after the move, for a map area of width x height pixels (inside the map's padding). */
        CameraPosition apply(CameraPosition from, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
