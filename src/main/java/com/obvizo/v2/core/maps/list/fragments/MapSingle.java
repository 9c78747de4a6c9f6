/*
 * Shows a section's configured points as markers on a Google map, placed inside a padded, coloured
 * and bordered container below the navbar. onCreateView builds the container and adds a child
 * MapFragment once. Each time that fragment resumes it asks for the map, adds one marker per point
 * and grows a bounding box around them. On the first camera change it moves the camera to the
 * configured area or to that box. The sliding-panel callbacks swap the map container for a
 * progress bar while the panel moves.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.roots.activities.LittleSwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.data.Settings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Implements the sliding-pane callbacks so the map is hidden behind a progress bar while a panel
 * slides, and shown again once it closes.
 */
public class MapSingle extends SimpleNavbarFragment implements SlidingPaneLayout.PanelSlideListener {

	private static final String TAG = MapSingle.class.getSimpleName();
	
	private ProgressBar mapProgress;
	private RelativeLayout borderContainer;
	
	public MapSingle(String pSectionId) {
		super(pSectionId, -1);
	}

	public MapSingle() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
		// The top padding adds the navbar height to the section's top margin, so the map starts
		// below the navbar.
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + getResources().getDimensionPixelOffset(R.dimen.navbar_height);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
		getContentView().setPadding(marginLeft, marginTop, marginRight, marginBottom);
		inflater.inflate(R.layout.map_fragment, getContentView());
		
		// Both views are found through the root view because map_fragment has just been inflated
		// into the content view, which sits inside it.
		mapProgress = (ProgressBar) v.findViewById(R.id.map_progress);
		borderContainer = (RelativeLayout) v.findViewById(R.id.border_container);
		// The section's list background colour is combined with its separate opacity setting
		// before it is applied.
		borderContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId)));
		// Must run after borderContainer is found, because the child map fragment is attached to
		// its id.
		addMap(borderContainer);
		
		//stroke
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
		// The four border views all take the same section border colour.
		v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

		// Inside either swipe root activity only the progress bar is shown here, and the
		// container's visibility is left to the panel callbacks below. In any other activity the
		// map container is shown at once.
		if (getActivity() instanceof SwipeRootBrowsingActivity) {
			mapProgress.setVisibility(View.VISIBLE);
		} else if (getActivity() instanceof LittleSwipeRootBrowsingActivity) {
			mapProgress.setVisibility(View.VISIBLE);
		} else {
			mapProgress.setVisibility(View.INVISIBLE);
			borderContainer.setVisibility(View.VISIBLE);
		}
		return v;
	}
	private void addMap(RelativeLayout mapContainer) {
		// The container keeps its layout id, which the child fragment manager finds again when it
		// restores the map fragment after a recreation; a map is added only when none was restored.
		if (getChildFragmentManager().findFragmentById(mapContainer.getId()) != null)
			return;
		// The section id goes through the fragment's arguments, so a recreated map fragment still
		// knows which section's points to load.
		SupportMapFragment mapFragment = new MapFragment(mSectionId);

		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// The tag includes this fragment's hash code.
		ft.add(mapContainer.getId(), mapFragment, "map" + hashCode());
		ft.commit();	
	}
	
	/**
	 * Static (the fragment manager recreates it from its class), given the section id.
	 */
	public static class MapFragment extends SupportMapFragment
	{
		/**
		 * Read back from the arguments in onCreate, then used by the map callbacks to read the
		 * section's points and default area.
		 */
		private String mSectionId;
		private GoogleMap mMap;

		public MapFragment() {
		}

		MapFragment(String sectionId) {
			// Kept in the arguments, which the fragment manager gives back when it recreates it.
			Bundle arguments = new Bundle();
			arguments.putString("sectionId", sectionId);
			setArguments(arguments);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reads the id stored by the section constructor, or the one the fragment manager
			// restores with the arguments.
			mSectionId = getArguments().getString("sectionId");
		}

		/**
		 * Start values are inverted, at the ends of each range, so the first point always replaces
		 * them.
		 */
		private float latMin = 90f;
		private float lgMin = 180f;
		private float latMax = -90f;
		private float lgMax = -180f;

		@Override
		public void onResume() {
			// The map is requested on every resume and the work runs in the callback. Markers are
			// added only when location permission is granted. A null map or a missing permission
			// both reach the warning branch.
			getMapAsync(new OnMapReadyCallback()
			{
				@Override
				public void onMapReady(GoogleMap googleMap) {
					mMap = googleMap;
					if(mMap != null && PermissionsUtils.isLocationPermissionGranted())
					{
						// Final because the camera listener below reads it to choose between
						// fitting the bounds and centring on one point.
						final int nbPoints = Settings.getGbsettingsSectionsPointsCount(mSectionId);
						if (nbPoints > 0)
						{
							for(int i = 0; i < nbPoints ; i++)
							{
								float longitude = Settings.getGbsettingsSectionsPointsLongitude(mSectionId, i);
								float latitude = Settings.getGbsettingsSectionsPointsLatitude(mSectionId, i);
								String location = Settings.getGbsettingsSectionsPointsLocation(mSectionId, i);
								String adress = Settings.getGbsettingsSectionsPointsAddress(mSectionId, i);
								LatLng POI = new LatLng(latitude, longitude);
								Marker marker = mMap.addMarker(new MarkerOptions().position(POI).title(location).snippet(adress));
								// Google Maps keeps only one info window open at a time, so the
								// window left open is the last marker's.
								marker.showInfoWindow();
								// Each point widens the bounding box read by the camera listener.
								setMaxAndMinLatAndLg(latitude, longitude);
							}
							
							mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
							{						
								@Override
								public void onInfoWindowClick(Marker marker) {

									// The URL carries the tapped marker's latitude and longitude
									// as saddr and is opened with ACTION_VIEW by whichever app
									// handles it.
									String uri="http://maps.google.com/maps?saddr="+marker.getPosition().latitude+","+marker.getPosition().longitude;
			                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			                        startActivity(intent);
								}
							});
																
							// The minimum pair is the south-west corner and the maximum pair the
							// north-east one. For example, points (48.8, 2.3) and (45.7, 4.8) give
							// (45.7, 2.3) and (48.8, 4.8).
							final LatLngBounds latLngBounds = new LatLngBounds(new LatLng(latMin, lgMin),new LatLng(latMax, lgMax));
							GBLog.d(TAG, "mins: " + String.valueOf(latMin) + " " + String.valueOf(lgMin) + " maxs: " + String.valueOf(latMax) + " " + String.valueOf(lgMax)  );
							// The camera is moved on the first camera change, not straight away,
							// and the listener then removes itself.
							mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
							{
								@Override
								public void onCameraChange(CameraPosition position) {
									
									float customLat = Settings.getGbsettingsSectionsDefaultmapareaLat(mSectionId);
									float customLong = Settings.getGbsettingsSectionsDefaultmapareaLon(mSectionId);
									int customZoom = Settings.getGbsettingsSectionsDefaultmapareaZoom(mSectionId);
									// A value of -180 for either coordinate means no custom area
									// is set. Otherwise the zoom is clamped to 2..21, so 25
									// becomes 21 and 0 becomes 2.
									if(customLat != -180 && customLong != -180) {
										customZoom = Math.min(Math.max(2,customZoom),21);
										mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((customLat), (customLong)),customZoom));					
									}
									else {
										// With several points the view fits the box with 70 px
										// padding. With a single point, latMax and lgMax are that
										// point's own coordinates, and it is shown at zoom 17.
										if(nbPoints > 1)
											mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 70));
										else
											mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((latMax), (lgMax)),17));	
									}
									// Without this, every later camera change, including the
									// user's own pans and zooms, would snap the view back.
									mMap.setOnCameraChangeListener(null);
								}
							});
						}
					}else
					{
						GBLog.w(TAG, "Map is null");
					}
				}
			});
			super.onResume();
		}
		
		/**
		 * Widens the box to include the point. From the start values, a first point (48.8, 2.3)
		 * makes both minimum and maximum equal to it.
		 */
		private 	void setMaxAndMinLatAndLg(float lat, float lg){
			latMax = Math.max(lat, latMax); 
			latMin = Math.min(lat, latMin); 
			lgMax = Math.max(lg, lgMax); 
			lgMin = Math.min(lg, lgMin); 	
		}		
	}
	
	/**
	 * Shows the progress bar in place of the map whatever the argument is.
	 */
	public void onSwipeAnimationStart(boolean isMenuCurrentlyOpen) {
		mapProgress.setVisibility(View.VISIBLE);
		borderContainer.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * An open panel leaves the progress bar showing, and a closed panel brings the map back.
	 */
	public void onSwipeAnimationEnd(boolean isCurrentlyOpen) {
		mapProgress.setVisibility(isCurrentlyOpen?View.VISIBLE:View.INVISIBLE);
		borderContainer.setVisibility(isCurrentlyOpen?View.INVISIBLE:View.VISIBLE);
	}

	@Override
	public void onPanelClosed(View panel) {
		onSwipeAnimationEnd(false);
	}

	@Override
	public void onPanelOpened(View panel) {
		onSwipeAnimationEnd(true);		
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// Called on every slide step, so the map stays hidden for the whole slide.
		onSwipeAnimationStart(false);
	}
}
