/*
 * Shows a list of places as markers on a Google map inside a widget cell, and forwards the host
 * activity's lifecycle events to the map view. refreshMapPoints clears the map and the marker
 * table, then adds one marker per place while widening a latitude/longitude box. A one-pixel
 * scroll fires a one-shot camera listener that frames either the configured area, the box, or the
 * single point. Places with their own pin URL get icons asynchronously: imageRetrieved finds the
 * marker by place id, then scales, tints and caches the image before applying it. Marker clicks
 * open the detail screen with every marker's place id in insertion order.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBMapView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.detail.activities.MapsDetailClassicActivity;
import com.obvizo.v2.core.maps.utils.GBMapMarkerKeeper;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapViewIndicator;
import com.obvizo.v2.data.Settings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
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

public class WMapViewCell extends WidgetCommonCell implements GBBaseRecyclerAdapter.OnActivityLifecycleMethod, IDataManager.ImageListener, GoogleMap.InfoWindowAdapter {

    /**
     * The tag takes the indicator class's simple name, so log lines from this cell appear under
     * that name.
     */
    private static String TAG = GBWidgetMapViewIndicator.class.getSimpleName();

    /**
     * Inverted start values so that points widen the box; refreshMapPoints resets them before each
     * redraw.
     */
    private float latMin = 160, lgMin = 160, latMax = -160, lgMax = -160;
    /**
     * Used only by createScaledPin; set from display metrics in initUI.
     */
    private float screenDensity = 1f;

    public GBMapView                                mMapView;
    /**
     * Insertion order matches placesList order, so the ids list built on click lines up with each
     * keeper's stored position.
     */
    private Map<Marker, GBMapMarkerKeeper>          mCurrentMarkers = new LinkedHashMap<Marker, GBMapMarkerKeeper>();
    private LruCache<String, Bitmap>                mIconsCache;

    public WMapViewCell(Context c) {
        super(c);
        LayoutInflater.from(c).inflate(R.layout.widget_map_view_cell, mContent, true);
        initCache();
    }

    public WMapViewCell(Context c, AttributeSet as) {
        super(c, as);
        LayoutInflater.from(c).inflate(R.layout.widget_map_view_cell, mContent, true);
        initCache();
    }

    public WMapViewCell(Context c, AttributeSet as, int i) {
        super(c, as, i);
        LayoutInflater.from(c).inflate(R.layout.widget_map_view_cell, mContent, true);
        initCache();
    }

    private void initCache(){
        // sizeOf counts kilobytes, so this limit is in KiB units; a 64x64 ARGB_8888 icon (16384
        // bytes) counts as 16.
        final int MEM_CACHE_SIZE = 1024 * 1024;
        mIconsCache = new LruCache<String, Bitmap>(MEM_CACHE_SIZE) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            };
        };
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters){
        super.initUI(uiParameters);
        screenDensity = getResources().getDisplayMetrics().density;
        // The int cast truncates, so a density below 1 such as 0.75 reads as 0 and is replaced by
        // 1f.
        screenDensity = (int) screenDensity == 0 ? 1f : screenDensity;

        int commonPadding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
        mContent.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);

        mMapView = (GBMapView)findViewById(R.id.map_widget);

        ViewGroup.LayoutParams paramsMap = mMapView.getLayoutParams();
        // Height equals the screen width, so on a portrait screen the map is close to square.
        paramsMap.height = getResources().getDisplayMetrics().widthPixels;
        mMapView.setLayoutParams(paramsMap);

        // The map is created, started and resumed here with an empty Bundle, so it renders before
        // any forwarded lifecycle event arrives.
        mMapView.onCreate(new Bundle());
        mMapView.onStart();
        mMapView.onResume();

        mMapView.disableParentTouch();
    }

    public MapView getMapView(){
        return mMapView;
    }

    @Override
    protected void findViews() {
        // Looks up the same view id as initUI.
        mMapView = (GBMapView)findViewById(R.id.map_widget);
    }

    @Override
    public void onActivityMethodCalled(GBBaseRecyclerAdapter.ActivityLifeCycleMethod method, Bundle state) {

        // Each host event calls the MapView method of the same name; state is passed only to
        // create and save-instance-state.
        switch (method)
        {
        case ONCREATE:
            mMapView.onCreate(state);
            break;
        case ONSTART:
            mMapView.onStart();
            break;
        case ONRESUME:
            mMapView.onResume();
            break;
        case ONPAUSE:
            mMapView.onPause();
            break;
        case ONSTOP:
            mMapView.onStop();
            break;
        case ONDESTROY:
            mMapView.onDestroy();
            break;
        case ONSAVEINSTANCESTATE:
            mMapView.onSaveInstanceState(state);
            break;
        case ONLOWMEMORY:
            mMapView.onLowMemory();
            break;
        default :
            break;
        }
    }

    /**
     * Nothing happens when mMap is null. Markers, the marker table and the bounding box are all
     * reset first, so repeated calls replace markers rather than adding to them.
     */
    public void refreshMapPoints(final GoogleMap mMap, List<GBWidgetItem> placesList, final String mSectionId){
        if(mMap != null){
            mMap.clear();
            mCurrentMarkers.clear();
            latMin = 160;
            lgMin = 160;
            latMax = -160;
            lgMax = -160;

            if(placesList != null && !placesList.isEmpty()){
                final int nbPoints = placesList.size();

                // Both adapter methods return null, so the map uses its default window showing the
                // marker's title and snippet.
                mMap.setInfoWindowAdapter(this);
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        if(mCurrentMarkers != null){
                            // Markers not in the table, for example after a later clear, are
                            // ignored.
                            final GBMapMarkerKeeper gbMapMarkerWrapper = mCurrentMarkers.get(marker);
                            if(gbMapMarkerWrapper != null){
                                final Intent i = new Intent(getContext(), MapsDetailClassicActivity.class);
                                int nbItems = mCurrentMarkers.size();

                                // Ids of every current marker, in insertion order, let the detail
                                // screen page through all places; selectedItem is the clicked
                                // marker's index in that list.
                                final ArrayList<String> ids = new ArrayList<String>(nbItems);
                                for(Map.Entry<Marker, GBMapMarkerKeeper> map : mCurrentMarkers.entrySet()){
                                    ids.add(map.getValue().getPlaceId());
                                }

                                i.putStringArrayListExtra("items_ids", ids);
                                i.putExtra("subsectionIndex", 0);
                                i.putExtra("selectedItem", gbMapMarkerWrapper.getItemPositionInList());
                                i.putExtra("sectionIndex", mSectionId);
                                getContext().startActivity(i);
                                ((Activity)getContext()).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }
                    }
                });

                // The default pin is built once per refresh, scaled and tinted with the section's
                // color, and shared by every place that has no pin URL of its own.
                final String defaultPinUrl = Settings.getGbsettingsSectionsDefaultpiniconImageurl(mSectionId);
                Bitmap defaultPinBitmap = null;
                if(Utils.isStringValid(defaultPinUrl)){
                    defaultPinBitmap = DataManager.instance().getSettingsBitmap(defaultPinUrl);
                }
                BitmapDescriptor bitmapDescriptor = null;
                if(defaultPinBitmap != null){
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(UiUtils.createColoredBitmap(createScaledPin(defaultPinBitmap), Settings.getGbsettingsSectionsDefaultpiniconcolor(mSectionId)));
                }

                for (int i = 0; i < nbPoints; i++)
                {
                    // Each item must be a GBWidgetMap, otherwise the cast throws.
                    final GBMaps place = ((GBWidgetMap)placesList.get(i)).getPlace();
                    final float longitude = place.getLongitude();
                    final float latitude = place.getLatitude();
                    LatLng POI = new LatLng(latitude, longitude);

                    Marker marker = mMap.addMarker(new MarkerOptions().position(POI).title(place.getTitle()).snippet(place.getAddress()));

                    // With exactly one place, its info window opens immediately.
                    if(nbPoints == 1){
                        marker.showInfoWindow();
                    }
                    // Stores the loop index i, later sent as selectedItem, plus the pin URL and
                    // color used when the async icon arrives.
                    GBMapMarkerKeeper markerKeeper = new GBMapMarkerKeeper(marker, place.getId(), i, place.getPinIconUrl(), place.getPinIconColor(), null);
                    mCurrentMarkers.put(marker, markerKeeper);

                    setMaxAndMinLatAndLg(latitude, longitude);

                    final String pinIconUrl = place.getPinIconUrl();
                    if(Utils.isStringValid(pinIconUrl)){
                        // The icon is requested with this cell as listener; until imageRetrieved
                        // runs, the marker keeps the map's standard pin, not the section default.
                        DataManager.instance().getItemPhoto(place.getId(), pinIconUrl, this,  -1, -1);
                    }else if(bitmapDescriptor != null){
                        marker.setIcon(bitmapDescriptor);
                        marker.setAnchor(0.5f, 0.5f);
                    }
                }

                // Southwest corner is (latMin, lgMin) and northeast is (latMax, lgMax), taken from
                // the extremes gathered in the loop.
                final LatLngBounds latLngBounds = new LatLngBounds(new LatLng(latMin, lgMin), new LatLng(latMax, lgMax));

                mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                    @Override
                    public void onCameraChange(CameraPosition arg0) {
                        // A value of -180 for latitude or longitude means no custom area is
                        // configured for the section.
                        final float customLat = Settings.getGbsettingsSectionsDefaultmapareaLat(mSectionId), customLong = Settings.getGbsettingsSectionsDefaultmapareaLon(mSectionId);
                        int customZoom = Settings.getGbsettingsSectionsDefaultmapareaZoom(mSectionId);
                        if(customLat != -180 && customLong != -180){
                            // Zoom is clamped to 2..21, so a setting of 25 becomes 21 and 0
                            // becomes 2.
                            customZoom = Math.min(Math.max(2, customZoom), 21);
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(customLat, customLong), customZoom));
                        }else if(nbPoints > 1){
                            // Frames every marker with 70 px of padding.
                            mMap.moveCamera((CameraUpdateFactory.newLatLngBounds(latLngBounds, 70)));
                        }else{
                            // With one point, latMax and lgMax equal that point's coordinates, so
                            // the camera centres on it at zoom 17.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latMax, lgMax), 17f));
                        }

                        // The listener removes itself so it runs once; the moveCamera calls above
                        // would otherwise fire it again.
                        mMap.setOnCameraChangeListener(null);
                    }
                });
                // The one-pixel scroll triggers onCameraChange, so the actual framing happens
                // inside that callback.
                mMap.moveCamera( CameraUpdateFactory.scrollBy(1, 1) );
            }else{
                GBLog.w(TAG, "No places to draw");
            }

        }else{
            GBLog.w(TAG, "Map is null");
        }
    }

    /**
     * Widens the bounding box to include the given point.
     */
    private void setMaxAndMinLatAndLg(float lat, float lg){
        latMax = Math.max(lat, latMax);
        latMin = Math.min(lat, latMin);
        lgMax = Math.max(lg, lgMax);
        lgMin = Math.min(lg, lgMin);
    }

    private Bitmap createScaledPin(Bitmap b){
        // Scales by density / 4.5: a 90x90 image at density 3 becomes 60x60.
        final int width = (int) (b.getWidth() * screenDensity / 4.5f);
        final int height = (int) (b.getHeight() * screenDensity / 4.5f);
        return Bitmap.createScaledBitmap(b, width, height, true);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void imageRetrieved(String photoId, String absoluteUrl) {
        GBLog.i(TAG, "image retrieved: " + absoluteUrl);
        updateMarker(photoId, absoluteUrl);
    }

    private void updateMarker(String markerId, String iconAbsoluteUrl){
        if(mMapView != null && !mCurrentMarkers.isEmpty()){
            GBMapMarkerKeeper wrapperMarkerToUpdate = null;
            final Iterator<GBMapMarkerKeeper> it = mCurrentMarkers.values().iterator();
            boolean markerFound = false;

            // Linear search that stops at the first keeper whose place id matches, so if two
            // places share an id, only the earlier one is updated.
            while(it.hasNext() && !markerFound){
                wrapperMarkerToUpdate = it.next();
                if(markerId.contentEquals(wrapperMarkerToUpdate.getPlaceId())){
                    markerFound = true;
                }
            }

            if(markerFound){
                try{
                    // URL plus color forms the key, so the same image tinted in two colors is
                    // cached as two entries.
                    String cacheKey = iconAbsoluteUrl + wrapperMarkerToUpdate.getPinIconColor();
                    Bitmap b = getBitmapFromMemCache(cacheKey);
                    if(b == null){
                        // Any failure while decoding, scaling or tinting lands in the catch below;
                        // it is logged and the marker keeps its current icon.
                        b = createScaledPin(BitmapFactory.decodeFile(iconAbsoluteUrl));
                        b = UiUtils.createColoredBitmap(b, wrapperMarkerToUpdate.getPinIconColor());
                        addBitmapToMemoryCache(cacheKey, b);
                    }
                    wrapperMarkerToUpdate.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(b));
                    wrapperMarkerToUpdate.getMarker().setAnchor(0.5f, 0.5f);
                }catch(Exception e){
                    GBLog.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry for the key is kept and the new bitmap is not stored.
        if (getBitmapFromMemCache(key) == null) {
            mIconsCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mIconsCache.get(key);
    }
}
