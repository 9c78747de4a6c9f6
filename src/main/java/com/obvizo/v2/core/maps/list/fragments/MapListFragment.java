/*
 * Shows a list of items as markers on a SupportMapFragment. refreshMapPoints stores the list, and
 * drawPlaces turns every GBMaps in it into a marker paired with a GBMapMarkerKeeper in
 * mCurrentMarkers, then frames the camera. The map arrives through getMapAsync on each onResume.
 * Until mMap is set, refreshMapPoints only stores the list, and the ready callback draws it.
 * Per-place pin images are requested from DataManager with this fragment as listener, and
 * imageRetrieved finds the matching markers by place id through the keepers.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.utils.GBMapMarkerKeeper;
import com.obvizo.v2.data.Settings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map of the places of a maps section (or of search results): one marker per place, in the place's pin (or the
 * section's), framed on the section's default area or on the places; a tap on a marker's info window opens the
 * place's detail. Places given before the map is ready are drawn once it is.
 */
public class MapListFragment extends SupportMapFragment implements IDataManager.ImageListener {

    private static final String TAG = MapListFragment.class.getSimpleName();

    /**
     * Section whose settings give the shared pin, its colour and the default map area, and which
     * is passed to the detail intent.
     */
    private String mSectionId;
    /**
     * Null until the first onMapReady; drawPlaces must only run once it is set.
     */
    private GoogleMap mMap;
    /**
     * The list as given, items that are not places included; keeper positions and the detail
     * intent index into it.
     */
    private List<GBItem> mPlaces;
    /**
     * Rebuilt on every draw. Insertion order lets the single-marker case take the first entry.
     */
    private final Map<Marker, GBMapMarkerKeeper> mCurrentMarkers = new LinkedHashMap<>();

    public MapListFragment() {
    }

    public MapListFragment(String sectionId) {
        mSectionId = sectionId;
    }

    @Override
    public void onResume() {
        // Requested on every resume, so the click listener is set again and the places redrawn
        // each time the fragment comes back.
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // The my-location layer follows the permission state at the moment the map is
                // ready.
                mMap.setMyLocationEnabled(PermissionsUtils.isLocationPermissionGranted());
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // A marker with no keeper is not part of the current draw and is ignored.
                        GBMapMarkerKeeper keeper = mCurrentMarkers.get(marker);
                        if (keeper != null) {
                            // The detail gets the whole list and the place's index in it, with
                            // non-place items counted. For example, a place that is third in the
                            // list opens at index 2 even when the first item is not a place.
                            startActivity(NavigationAndDetailsFactory.createMapDetailIntent(mSectionId, mPlaces,
                                    keeper.getItemPositionInList(), getActivity()));
                            NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                        }
                    }
                });
                // Draws whatever list was stored before the map was ready.
                drawPlaces();
            }
        });
        super.onResume();
    }

    /**
     * Shows these places (the items that are not places are left out) instead of the ones on the map.
     */
    public void refreshMapPoints(List<GBItem> places, int subsectionIndex) {
        // A null list is logged as 0 places.
        GBLog.d(TAG, "places of subsection " + subsectionIndex + ": " + (places == null ? 0 : places.size()));
        // Stored even when the map is not ready yet, so onMapReady can draw it later.
        mPlaces = places;
        if (mMap != null) {
            drawPlaces();
        }
    }

    private void drawPlaces() {
        // Old markers and keepers are cleared first, so a null or empty list leaves a blank map.
        mMap.clear();
        mCurrentMarkers.clear();
        if (mPlaces == null || mPlaces.isEmpty()) {
            GBLog.w(TAG, "No places to draw");
            return;
        }
        // The section pin is built once and shared by every marker. It stays null, leaving the
        // map's default marker, when the section has no valid pin URL or no bitmap for it.
        BitmapDescriptor sectionPin = null;
        String sectionPinUrl = Settings.getGbsettingsSectionsDefaultpiniconImageurl(mSectionId);
        Bitmap sectionPinBitmap = Utils.isStringValid(sectionPinUrl) ? DataManager.instance().getSettingsBitmap(sectionPinUrl) : null;
        if (sectionPinBitmap != null) {
            // The pin is scaled the same way as per-place pins, then tinted with the section's pin
            // colour.
            sectionPin = BitmapDescriptorFactory.fromBitmap(UiUtils.createColoredBitmap(createScaledPin(sectionPinBitmap),
                    Settings.getGbsettingsSectionsDefaultpiniconcolor(mSectionId)));
        }

        LatLngBounds.Builder bounds = LatLngBounds.builder();
        // i counts every item, so keeper positions match mPlaces even when non-place items are
        // skipped.
        for (int i = 0; i < mPlaces.size(); i++) {
            if (!(mPlaces.get(i) instanceof GBMaps)) {
                continue;
            }
            GBMaps place = (GBMaps) mPlaces.get(i);
            LatLng position = new LatLng(place.getLatitude(), place.getLongitude());
            MarkerOptions options = new MarkerOptions().position(position).title(place.getTitle()).snippet(place.getAddress());
            if (sectionPin != null) {
                options.icon(sectionPin);
            }
            Marker marker = mMap.addMarker(options);
            // The keeper carries the place's own pin URL and colour for imageRetrieved.
            GBMapMarkerKeeper keeper = new GBMapMarkerKeeper(marker, place.getId(), i, place.getPinIconUrl(), place.getPinIconColor(), place);
            mCurrentMarkers.put(marker, keeper);
            bounds.include(position);
            // Only places with their own pin URL request an image, which replaces the section pin
            // when it arrives.
            if (Utils.isStringValid(keeper.getPinIconUrl())) {
                DataManager.instance().getItemPhoto(place.getId(), keeper.getPinIconUrl(), this, -1, -1);
            }
        }
        // Nothing is drawn when no item is a place. Returning here stops the last branch below
        // from asking an empty marker map for its first entry, and leaves the camera as it was.
        if (mCurrentMarkers.isEmpty()) {
            return;
        }

        float customLat = Settings.getGbsettingsSectionsDefaultmapareaLat(mSectionId);
        float customLong = Settings.getGbsettingsSectionsDefaultmapareaLon(mSectionId);
        // -180 means the section sets no default area; the zoom is kept within 2..21.
        if (customLat != -180 && customLong != -180) {
            // The zoom is clamped, so a setting of 25 becomes 21, 0 becomes 2, and 12 is kept.
            int customZoom = Math.min(Math.max(2, Settings.getGbsettingsSectionsDefaultmapareaZoom(mSectionId)), 21);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(customLat, customLong), customZoom));
        } else if (mCurrentMarkers.size() > 1) {
            final LatLngBounds placesBounds = bounds.build();
            try {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(placesBounds, 70));
            } catch (IllegalStateException e) {
                // The map has no size until its layout: frame the places at the camera change that
                // a one-pixel nudge brings once it has one.
                mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition position) {
                        // The listener removes itself first, so the bounds move it makes does not
                        // call it again.
                        mMap.setOnCameraChangeListener(null);
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(placesBounds, 70));
                    }
                });
                // This one-pixel scroll is what triggers the camera change the listener waits for.
                mMap.moveCamera(CameraUpdateFactory.scrollBy(1, 1));
            }
        } else {
            // A single marker is centred at zoom 17 instead of being framed, since bounds around
            // one point have no size.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentMarkers.keySet().iterator().next().getPosition(), 17));
        }
    }

    @Override
    public void imageRetrieved(String placeId, String absoluteUrl) {
        // Every keeper is scanned, so all markers whose place has this id get the pin, duplicates
        // included.
        for (GBMapMarkerKeeper keeper : mCurrentMarkers.values()) {
            if (keeper.getPlaceId().equals(placeId)) {
                // The image is decoded from the file path it was saved to; a failed decode leaves
                // the marker as it was.
                Bitmap pin = BitmapFactory.decodeFile(absoluteUrl);
                if (pin != null) {
                    // A transparent colour (the default) leaves the pin as drawn.
                    Bitmap scaled = createScaledPin(pin);
                    keeper.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(keeper.getPinIconColor() == 0
                            ? scaled : UiUtils.createColoredBitmap(scaled, keeper.getPinIconColor())));
                    // A centre anchor puts the image's middle on the position, unlike the default
                    // bottom-centre anchor that markers with the section pin keep.
                    keeper.getMarker().setAnchor(0.5f, 0.5f);
                }
            }
        }
    }

    /** Pins are drawn for a 4.5 density screen: a 90 px pin is 60 px wide at density 3. */
    private Bitmap createScaledPin(Bitmap pin) {
        // Density is floored at 1. A 90 px pin becomes 40 px at density 2, and 20 px at density
        // 0.75, which counts as 1. Math.max(1, …) keeps each side at least 1 px, so
        // createScaledBitmap never gets a zero size.
        float density = Math.max(1, getResources().getDisplayMetrics().density);
        return Bitmap.createScaledBitmap(pin, Math.max(1, (int) (pin.getWidth() * density / 4.5f)),
                Math.max(1, (int) (pin.getHeight() * density / 4.5f)), true);
    }
}
