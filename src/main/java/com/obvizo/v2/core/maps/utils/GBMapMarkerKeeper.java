/*
 * Immutable record that binds a marker to the place data MapListFragment needs later. One is built
 * per marker in drawPlaces and kept in that fragment's marker map until the next draw.
 */
package com.obvizo.v2.core.maps.utils;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.google.android.gms.maps.model.Marker;

/**
 * Ties a map marker to the item it shows: the item's id (to find the marker again when its pin image
 * arrives), its index in the list that was drawn (to open the detail on it), its pin colour and the item.
 */
public class GBMapMarkerKeeper {

    private final Marker mMarker;
    /**
     * imageRetrieved calls equals on this id, so it must not be null.
     */
    private final String mPlaceId;
    /**
     * Index in the full list that was drawn, counting items that are not places.
     */
    private final int mItemPositionInList;
    private final String mPinIconUrl;
    /**
     * Colour int; 0 leaves the downloaded pin untinted in imageRetrieved.
     */
    private final int mPinIconColor;
    private final GBItem mItem;

    public GBMapMarkerKeeper(Marker marker, String placeId, int itemPositionInList, String pinIconUrl, int pinIconColor, GBItem item) {
        mMarker = marker;
        mPlaceId = placeId;
        mItemPositionInList = itemPositionInList;
        mPinIconUrl = pinIconUrl;
        mPinIconColor = pinIconColor;
        mItem = item;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public int getItemPositionInList() {
        return mItemPositionInList;
    }

    public String getPinIconUrl() {
        return mPinIconUrl;
    }

    public int getPinIconColor() {
        return mPinIconColor;
    }

    public GBItem getItem() {
        return mItem;
    }
}
