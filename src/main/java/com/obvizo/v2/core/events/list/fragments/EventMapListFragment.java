/*
 * Shows a section's events as pins on a Google map and opens an event's detail screen when its
 * info window is tapped. Each resume fetches the map asynchronously and wires the info-window
 * click handler. refreshEventPoints only draws once that map exists: it rebuilds the markers,
 * widens the bounds with each placed point and moves the camera once through a one-shot camera
 * listener. Each placed marker requests its pin image from DataManager; the result comes back
 * through imageRetrieved, which finds the marker's keeper, then scales, tints and re-anchors its
 * icon.
 */
package com.obvizo.v2.core.events.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.maps.utils.GBMapMarkerKeeper;
import com.obvizo.v2.data.Settings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventMapListFragment extends SupportMapFragment implements IDataManager.ImageListener, GoogleMap.InfoWindowAdapter {

    private static String TAG = EventMapListFragment.class.getSimpleName();

    // map variables
    private GoogleMap mMap;
    /**
     * The bounds start inverted (latitudes 160 and -160, longitudes 180 and -180) so the first real
     * point overwrites all four; they are reset to these values on every refresh.
     */
    private float latMin = 160;
    private float lgMin = 180;
    private float latMax = -160;
    private float lgMax = -180;

    /**
     * Read from the arguments in onCreate; it selects the detail intent's section and the
     * per-section default map area in Settings.
     */
    private String mSectionId = "";

    private int mSubsectionIndex = -1;

    /**
     * Multiplier used by createScaledPin; recomputed on every resume from the display metrics.
     */
    private float screenDensity = 1.0f;

    /**
     * Keyed by place id and cleared on each refresh. Each keeper links a map Marker to its event,
     * pin URL and pin colour, so clicks and image callbacks can find the event behind a marker.
     */
    private Map<String, GBMapMarkerKeeper> mCurrentMarkers = new LinkedHashMap<String, GBMapMarkerKeeper>();

    public EventMapListFragment() {
        // Empty constructor required for fragment subclasses
    }

    public EventMapListFragment(String sectionId) {
        // Kept in the arguments, which the fragment manager gives back when it recreates it.
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", sectionId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        return v;
    }

    @Override
    public void onResume() {

        screenDensity = getResources().getDisplayMetrics().density;
        // A density whose integer part is 0 is replaced by 1, e.g. 0.75 truncates to 0 and becomes
        // 1.0; a density such as 1.5 is kept as is.
        screenDensity = (int)screenDensity == 0 ? 1 : screenDensity;

        // The map is fetched again on every resume, so the permission check, padding and click
        // listener are applied anew each time.
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;

                // The my-location layer is enabled only when location permission is granted.
                if (mMap != null) {
                    if (PermissionsUtils.isLocationPermissionGranted()) {
                        mMap.setMyLocationEnabled(true);
                    }
                    // Top padding equal to the nav bar height keeps the camera centre and the map
                    // controls below the bar.
                    mMap.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
                    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            if (mCurrentMarkers != null) {
                                // Markers are keyed by place id, so find the keeper holding the clicked marker
                                GBMapMarkerKeeper gbMapMarkerWrapper = null;
                                // Linear scan over the keepers; if none holds the clicked marker,
                                // nothing happens.
                                for (GBMapMarkerKeeper markerKeeper : mCurrentMarkers.values()) {
                                    if (marker.equals(markerKeeper.getMarker())) {
                                        gbMapMarkerWrapper = markerKeeper;
                                        break;
                                    }
                                }
                                if (gbMapMarkerWrapper != null) {
                                    // The detail screen gets a one-item list and index 0, so it
                                    // shows only the tapped event.
                                    ArrayList<GBItem> eventClicked = new ArrayList<>(1);
                                    eventClicked.add(gbMapMarkerWrapper.getItem());

                                    Activity activity = getActivity();

                                    Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mSectionId,
                                            eventClicked,
                                            0,
                                            activity);
                                    activity.startActivity(intent);

                                    // Must follow startActivity to apply the lateral forward
                                    // animation to that transition.
                                    activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                                }
                            }
                        }
                    });
                } else {
                    GBLog.w(TAG, "Map is null");
                }
            }
        });

        super.onResume();
    }

    /**
     * Grows the bounding box to include one point. Starting from the inverted defaults, a first
     * point at lat 48.8, lng 2.3 sets latMin and latMax to 48.8 and lgMin and lgMax to 2.3; later
     * points only push them outward.
     */
    private void setMaxAndMinLatAndLg(float lat, float lg) {
        // Set bounds
        latMax = Math.max(lat, latMax);
        latMin = Math.min(lat, latMin);
        lgMax = Math.max(lg, lgMax);
        lgMin = Math.min(lg, lgMin);
    }

    /**
     * Replaces every marker with one per located, distinct event. It does nothing but log while
     * the map is still null, i.e. before onMapReady has run.
     */
    public void refreshEventPoints(List<GBEvent> eventsList, final int subsectionIndex) {
        if (mMap != null) {
            mSubsectionIndex = subsectionIndex;
            // Both the map's markers and the keeper map are cleared together so no keeper points
            // at a removed marker.
            mMap.clear();
            mCurrentMarkers.clear();

            latMin = 160;
            lgMin = 180;
            latMax = -160;
            lgMax = -180;

            // With an empty or null list the map is left blank, and neither the info-window
            // adapter nor the camera is touched.
            if (eventsList == null || eventsList.size() == 0) {
                GBLog.w(TAG, "No places to draw");
                return;
            }

            // This is the size of the input list, counting events with or without a location.
            final int nbPoints = eventsList.size();

            // Makes this fragment's getInfoContents supply the info-window content for the markers
            // added below.
            mMap.setInfoWindowAdapter(this);

            GBEvent place;
            for (int i = 0; i < nbPoints; i++) {
                place = eventsList.get(i);
                float longitude = Float.valueOf(place.getLongitude());
                float latitude = Float.valueOf(place.getLatitude());

                // Only an event whose latitude and longitude are both exactly 0 is skipped; a
                // point with just one zero coordinate is still drawn.
                if (latitude != 0 || longitude != 0) {
                    final LatLng POI = new LatLng(latitude, longitude);

                    // For duplicate ids only the first event in the list gets a marker and widens
                    // the bounds.
                    if (mCurrentMarkers.get(place.getId()) == null) {

                        Marker marker = mMap.addMarker(new MarkerOptions()
                                .position(POI)
                                .title(place.getTitle())
                                .snippet(place.getAddress()));
                        GBMapMarkerKeeper markerKeeper = new GBMapMarkerKeeper(marker, place.getId(), i, place.getPinIconUrl(), place.getPinIconColor(), place);
                        mCurrentMarkers.put(place.getId(), markerKeeper);

                        setMaxAndMinLatAndLg(latitude, longitude);

                        // Asynchronous; the result arrives through imageRetrieved with this place
                        // id, which updateMarker matches against the keepers' place ids.
                        DataManager.instance().getItemPhoto(place.getId(), place.getPinIconUrl(), this, -1, -1);
                    }
                }
            }

            // If no event had a location, the bounds stay inverted and there is nothing to show.
            if (mCurrentMarkers.isEmpty()) {
                GBLog.w(TAG, "No places to draw");
                return;
            }
            // Southwest corner from the minimums, northeast from the maximums.
            final LatLngBounds latLngBounds = new LatLngBounds(new LatLng(latMin, lgMin), new LatLng(latMax, lgMax));

            // Set the center of the map and zoom
            GBLog.d(TAG, "mins: " + String.valueOf(latMin) + " " + String.valueOf(lgMin) + " maxs: " + String.valueOf(latMax) + " " + String.valueOf(lgMax));

            // Runs once after the scroll below and then removes itself, so the user's later
            // panning is never overridden.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition position) {

                    // Per-section default area; -180 for latitude or longitude is treated as "not
                    // set".
                    float customLat = Settings.getGbsettingsSectionsDefaultmapareaLat(mSectionId);
                    float customLong = Settings.getGbsettingsSectionsDefaultmapareaLon(mSectionId);
                    int customZoom = Settings.getGbsettingsSectionsDefaultmapareaZoom(mSectionId);

                    if (customLat != -180 && customLong != -180) { // Case : Default map area set in the dashboard
                        // Zoom is clamped to 2..21, e.g. a stored 25 becomes 21 and 0 becomes 2.
                        customZoom = Math.min(Math.max(2, customZoom), 21);
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(customLat, customLong), customZoom));

                    } else if (nbPoints > 1) {
                        // The 70-pixel padding keeps the pins along the edges off the screen
                        // border.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 70)); // Case : No default map area set, but points are displayed on the given area.

                    } else {
                        // Reached with exactly one marker (the list was non-empty, nbPoints ≤ 1),
                        // so latMax and lgMax equal that point's coordinates.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latMax, lgMax), 17)); // Default case
                    }

                    mMap.setOnCameraChangeListener(null);
                }
            });
            // Nudge the camera so the listener above is triggered
            mMap.moveCamera(CameraUpdateFactory.scrollBy(1, 1));

        } else {
            GBLog.w(TAG, "Map is null");
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view is inflated for each info window; the title and subtitle come from the
        // marker's title and snippet (event title and address), and the icon is tinted grey.
        View v = getActivity().getLayoutInflater().inflate(R.layout.maps_infos_window, null);

        TextView title = (TextView) v.findViewById(R.id.maps_info_title);
        TextView subtitle = (TextView) v.findViewById(R.id.maps_info_subtitle);
        ImageView icon = (ImageView) v.findViewById(R.id.maps_info_icon);

        title.setText(marker.getTitle());
        subtitle.setText(marker.getSnippet());
        icon.setColorFilter(Color.GRAY);

        return v;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and fills it with getInfoContents.
        return null;
    }

    /*****************************************************
     * DATA MANAGER LISTENERS
     ******************************************************/
    @Override
    public void imageRetrieved(String photoId, String absoluteUrl) {
        GBLog.i(TAG, "image retrieved: " + absoluteUrl+"    id = "+photoId);
        // Callback from DataManager for requests made in refreshEventPoints.
        updateMarker(photoId, absoluteUrl);
    }

    /**
     * Ignored while the map is null or no markers exist, e.g. when a callback arrives after a
     * refresh with no points.
     */
    private void updateMarker(String markerId, String iconAbsoluteUrl) {
        if (mMap != null && !mCurrentMarkers.isEmpty()) {
            boolean markerFound = false;
            Iterator<GBMapMarkerKeeper> it = mCurrentMarkers.values().iterator();
            GBMapMarkerKeeper wrapperMarkerToUpdate = null;
            // Stops at the first keeper whose place id matches; if none matches, the marker icons
            // stay unchanged.
            while(it.hasNext() && !markerFound) {
                wrapperMarkerToUpdate = it.next();
                if (markerId.contentEquals(wrapperMarkerToUpdate.getPlaceId())) {
                    markerFound = true;
                }
            }
            if (markerFound) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(iconAbsoluteUrl);
                    // A file that cannot be decoded, or any other failure here, is only logged and
                    // the marker keeps its default icon.
                    wrapperMarkerToUpdate.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(UiUtils.createColoredBitmap(createScaledPin(bitmap), wrapperMarkerToUpdate.getPinIconColor())));
                    // Centres the icon on the point instead of using the default bottom-centre pin
                    // anchor.
                    wrapperMarkerToUpdate.getMarker().setAnchor(0.5f, 0.5f);
                } catch (Exception e) {
                    GBLog.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    private Bitmap createScaledPin(Bitmap bitmap) {
        // Size is the source size times density divided by 4.5, e.g. a 90-pixel side at density 3
        // becomes 90·3/4.5 = 60 pixels.
        int width = (int) ((bitmap.getWidth() * screenDensity) / 4.5f);
        int height = (int) ((bitmap.getHeight() * screenDensity) / 4.5f);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

}
