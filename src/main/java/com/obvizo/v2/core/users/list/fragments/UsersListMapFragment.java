/*
 * Shows a section's users as markers on a Google map and opens a user detail screen when a
 * marker's info window is tapped. onResume obtains the map asynchronously and stores it in mMap.
 * refreshMapPoints must then be called with the user list, and it only logs while mMap is still
 * null. Each refresh clears the markers, rebuilds mCurrentMarkers in plotting order, widens the
 * latitude/longitude bounds and requests a photo per user. Photos arrive through imageRetrieved,
 * or the section default thumbnail is applied at once, and updateMarker then swaps the matching
 * marker's icon for a circular, scaled bitmap.
 */
package com.obvizo.v2.core.users.list.fragments;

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
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.maps.list.fragments.MapListFragment;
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

public class UsersListMapFragment extends SupportMapFragment implements
		IDataManager.ImageListener, GoogleMap.InfoWindowAdapter {

	/**
	 * Pixel size of both sides of every marker icon, read once from resources when the class loads
	 * and used by createScaledPin.
	 */
	private static final int ICON_SIZE = GBApplication.getAppResources()
			.getDimensionPixelSize(R.dimen.user_map_icon_size);

	private static String TAG = MapListFragment.class.getSimpleName();

	private GoogleMap mMap;
	
	/**
	 * Sentinel starting values so the first plotted point becomes both minimum and maximum;
	 * refreshMapPoints resets them before each redraw.
	 */
	private float latMin = 160f;
	private float lgMin = 160f;
	private float latMax = -160f;
	private float lgMax = -160f;
	private float screenDensity = 1f;

	/**
	 * Keyed by the map's marker and kept in insertion order, which is the order users were
	 * plotted; the click handler depends on that order to compute the detail position.
	 */
	private Map<Marker, GBMapMarkerKeeper> mCurrentMarkers = new LinkedHashMap<Marker, GBMapMarkerKeeper>();

	/**
	 * Used for settings lookups and for the detail intent; the no-argument constructor leaves it
	 * null.
	 */
	private String mSectionId;

	public UsersListMapFragment(){

	}

	public UsersListMapFragment(String sectionId) {
		this.mSectionId = sectionId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	public void onResume() {
		
		screenDensity = getResources().getDisplayMetrics().density;
		// A density below 1, such as 0.75, truncates to 0 and is replaced by 1.
		screenDensity = (int)screenDensity == 0 ? 1 : screenDensity;
		
		// Registered on every resume, so the listeners and padding are set again each time the map
		// is handed back.
		getMapAsync(new OnMapReadyCallback() {
			
			@Override
			public void onMapReady(GoogleMap googleMap) {
				mMap = googleMap;
				// The my-location layer is enabled only when location permission is granted.
				if (mMap != null) {
					if (PermissionsUtils.isLocationPermissionGranted()) {
						mMap.setMyLocationEnabled(true);
					}
					
					mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
						
						@Override
						public void onInfoWindowClick(Marker marker) {
							if (mCurrentMarkers != null) {
								GBMapMarkerKeeper gbMapMarkerWrapper = mCurrentMarkers.get(marker);
								if (gbMapMarkerWrapper != null) {
									
									// Builds the list of every plotted user and the index of the
									// tapped one, so the detail screen can page through them;
									// tapping the third marker gives position 2.
									int nbItems = mCurrentMarkers.size();
									ArrayList<GBUser> users = new ArrayList<GBUser>(nbItems);
									int i = 0, position = 0;
									for (Map.Entry<Marker, GBMapMarkerKeeper> entry : mCurrentMarkers.entrySet()) {
										users.add((GBUser) entry.getValue().getItem());
										// Identity comparison works because the keeper was fetched
										// from this same map.
										if (gbMapMarkerWrapper == entry.getValue()) {
											position = i;
										}
										i++;
									}

									Intent intent = NavigationAndDetailsFactory
											.createUserDetailIntent(mSectionId, users , position, UsersListMapFragment.this.getActivity());
									startActivity(intent);
									NavigationAnimationUtils.overrideForwardAnimation(UsersListMapFragment.this.getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
								}
							}							
						}
					});
					
					// Bottom padding of floating button size plus common padding keeps map
					// controls and camera framing clear of the button.
					int bottomPadding = getResources().getDimensionPixelSize(R.dimen.floating_button_normal_size) + getResources().getDimensionPixelSize(R.dimen.common_padding);
					mMap.setPadding(0, 0, 0, bottomPadding);
					
				} else {
					GBLog.w(TAG, "Map is null");				
				}
			}
		});
		
		super.onResume();

	}

	/**
	 * Widens the running bounding box so it includes the given point.
	 */
	private void setMaxAndMinLatAndLg(float lat, float lg) {
		latMax = Math.max(lat, latMax);
		latMin = Math.min(lat, latMin);
		lgMax = Math.max(lg, lgMax);
		lgMin = Math.min(lg, lgMin);
	}

	public void refreshMapPoints(List<GBItem> userList) {
		GBLog.d(TAG, "refreshing map");
		if (mMap != null) {
			mMap.clear();
			mCurrentMarkers.clear();
			latMin = 160f;
			lgMin = 160f;
			latMax = -160f;
			lgMax = -160f;
			// A null or empty list leaves the map cleared with no markers.
			if (userList == null || userList.size() == 0) {
				GBLog.w(TAG, "No places to draw");
			} else {
				final int nbPoints = userList.size();
				mMap.setInfoWindowAdapter(UsersListMapFragment.this);
				for (int i = 0; i < nbPoints; i++) {
					final GBUser user = (GBUser) userList
							.get(i);
					float longitude = user.getLongitude();
					float latitude = user.getLatitude();
					
					// Users whose latitude or longitude is exactly 0 get no marker and so are
					// absent from mCurrentMarkers and from the list the detail screen receives.
					if (longitude != 0f && latitude != 0f){
						final LatLng POI = new LatLng(latitude,	longitude);
						final Marker marker = mMap.addMarker(new MarkerOptions()
															.position(POI)
															.title(user.getDisplayName())
															.snippet(user.getDescription())
														);
						// The index i is the position in userList, which differs from the marker's
						// position in mCurrentMarkers once earlier users were skipped.
						GBMapMarkerKeeper markerKeeper = new GBMapMarkerKeeper(marker, user.getId(), i, user.getUrlPhoto(), 0, userList.get(i));
	
						mCurrentMarkers.put(marker, markerKeeper);						
						setMaxAndMinLatAndLg(latitude, longitude);
						
						if (Utils.isStringNonNull(user.getUrlPhoto())) {
							// imageRetrieved passes its photoId straight to updateMarker, so this
							// user id is what must match the keeper when the photo arrives.
							DataManager.instance().getItemPhoto(user.getId(), user.getUrlPhoto(), 
									UsersListMapFragment.this, -1, -1);
						} else {
							// Without a photo URL the section's default thumbnail bitmap is
							// applied immediately.
							updateMarker(user.getId(), DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
						}
						
					} 
				}

				if (!mCurrentMarkers.isEmpty()) {
				
					// Southwest corner from the minima, northeast corner from the maxima.
					final LatLngBounds latLngBounds = new LatLngBounds(new LatLng(latMin, lgMin), new LatLng(latMax, lgMax));
					GBLog.d(TAG, "mins: " + latMin + " " + lgMin + " maxs: " +latMax+ " " +lgMax);
					// Runs once, then removes itself at the end.
					mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
						
						@Override
						public void onCameraChange(CameraPosition cameraPosition) {

							final float customLat = Settings.getGbsettingsSectionsDefaultmapareaLat(mSectionId);
							final float customLong = Settings.getGbsettingsSectionsDefaultmapareaLon(mSectionId);
							int customZoom = Settings.getGbsettingsSectionsDefaultmapareaZoom(mSectionId);
							
							// -180 means no custom map area is configured
							if (customLat != -180f && customLong != -180f){
								// Clamps zoom to 2..21; 25 becomes 21 and 0 becomes 2.
								customZoom = Math.min(Math.max(2, customZoom), 21);
								mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(customLat, customLong), customZoom));
							} else {
								// nbPoints is the size of the input list, including users skipped
								// for zero coordinates. With more than one it fits the bounds with
								// 70 px padding; otherwise it centers on latMax/lgMax, which equal
								// the single plotted point, at zoom 17.
								if (nbPoints > 1){
									mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 70));
								} else {
									mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latMax, lgMax), 17));
								}
							}
							mMap.setOnCameraChangeListener(null);
						}
					});
					
					// Nudge the camera so the listener above fires once and applies the initial framing
					mMap.moveCamera(CameraUpdateFactory.scrollBy(1, 1));
				}
			}
		} else {
			GBLog.w(TAG, "Map is null");
		}
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		// Inflated without a parent because the map renders the returned view itself.
		View v = getActivity().getLayoutInflater().inflate(R.layout.user_map_infos_window, null);
		TextView title = (TextView) v.findViewById(R.id.maps_info_title);
		ImageView icon = (ImageView) v.findViewById(R.id.maps_info_icon);
		
		title.setText(marker.getTitle());
		icon.setColorFilter(Color.GRAY);
		
		return v;
	}

	/**
	 * Returning null makes the map draw its default window frame around the view from
	 * getInfoContents.
	 */
	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public void imageRetrieved(String photoId, String absoluteUrl) {
		GBLog.i(TAG, "image retrieved: " + absoluteUrl);
		updateMarker(photoId, absoluteUrl);
	}
	
	/**
	 * Linear search for the first keeper whose getPlaceId matches markerId; nothing happens when
	 * the map is not ready, no markers exist or no id matches.
	 */
	private void updateMarker(final String markerId, String iconAbsoluteUrl) {
		if (mMap!= null && !mCurrentMarkers.isEmpty()) {
			
			GBMapMarkerKeeper wrapperMarkerToUpdate = null;
			Iterator<GBMapMarkerKeeper> it = mCurrentMarkers.values().iterator();
			boolean markerFound = false;
			while (it.hasNext() && !markerFound) {
				wrapperMarkerToUpdate = it.next();
				if (markerId.contentEquals(wrapperMarkerToUpdate.getPlaceId())) {
					markerFound = true;
				}
			}

			if (markerFound) {
				try {
					// decodeFile returns null for a file it cannot decode; any exception from the
					// following steps is caught and logged, leaving the marker's previous icon in
					// place.
					Bitmap b = BitmapFactory.decodeFile(iconAbsoluteUrl);
					b = UiUtils.getCircleBitmap(b);
					wrapperMarkerToUpdate.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(createScaledPin(b)));
					// Centers the circular icon on the marker position instead of anchoring it at
					// its bottom edge.
					wrapperMarkerToUpdate.getMarker().setAnchor(0.5f, 0.5f);
				} catch (Exception e) {
					GBLog.e(TAG, e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Same lookup as the URL overload, but starts from an already loaded bitmap such as the
	 * default thumbnail.
	 */
	private void updateMarker(final String markerId, Bitmap bitmap) {
		if (mMap != null && !mCurrentMarkers.isEmpty()) {

			GBMapMarkerKeeper wrapperMarkerToUpdate = null;
			Iterator<GBMapMarkerKeeper> it = mCurrentMarkers.values()
					.iterator();
			boolean markerFound = false;
			while (it.hasNext() && !markerFound) {
				wrapperMarkerToUpdate = it.next();
				if (markerId.contentEquals(wrapperMarkerToUpdate.getPlaceId())) {
					markerFound = true;
				}
			}

			if (markerFound) {
				try {
					bitmap = UiUtils.getCircleBitmap(bitmap);
					wrapperMarkerToUpdate.getMarker().setIcon(
							BitmapDescriptorFactory.fromBitmap(createScaledPin(bitmap)));
				    wrapperMarkerToUpdate.getMarker().setAnchor(0.5f, 0.5f);
				} catch (Exception e) {
					GBLog.e(TAG, e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Scales to an ICON_SIZE square with filtering, so a non-square bitmap is stretched to fit.
	 */
	private Bitmap createScaledPin(final Bitmap b) {
		return Bitmap.createScaledBitmap(b, ICON_SIZE, ICON_SIZE, true);
	}

}
