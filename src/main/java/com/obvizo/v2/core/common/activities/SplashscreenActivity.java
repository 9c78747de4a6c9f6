/*
 * Launch screen that waits for content data to initialize, showing progress, then routes to the
 * next screen. DataManager.init calls back into onInitProgress and onInitDone. On success
 * onInitDone updates the rate-dialog start count and builds navigation paths, and when a location
 * check is needed it requests permission; onRequestPermissionsResult continues the same way.
 * finishInitialization starts stats, ads, geofences and a location update, picks the target from a
 * notification, a deep link or the navigation factory, and always ends by finishing this activity.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.geofence.GBGeofenceManager;
import com.obvizo.v2.core.geopush.GeopushManager;
import com.obvizo.v2.core.geopush.PushAPIUtils;
import com.obvizo.v2.core.notifications.activities.NotificationActivity;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsStrategy;

public class SplashscreenActivity extends Activity implements IDataManager.InitListener {

	private static final String TAG = SplashscreenActivity.class.getSimpleName();

	private ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashcreen_activity);
		
		if(GBApplication.isSandboxApp()) {
			((ImageView) findViewById(R.id.splashcreen_image)).setImageBitmap(GBApplication.getAppSplashscreen());	
		}

		mProgress = (ProgressBar) findViewById(R.id.progress);
		DataManager.instance().init(this);
	}
	
	private void updateRateDialogPreferences(){
		
		// Rate this dialog incrementation
		if(Settings.getGbsettingsRatingpopupEnabled()){
			// The stored count cycles from 0 to launchRate: each start adds one and wraps modulo
			// launchRate + 1. Example: launchRate 3 and a stored 3 give 4 % 4 = 0.
			SharedPreferences sharedPref = getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.APP_START_SHARED_PREFERENCES, MODE_PRIVATE);
			int startCount = sharedPref.getInt("GB_START_COUNT", 0);
			startCount ++;
			int launchRate = Settings.getGbsettingsRatingpopupLaunchingrate();
			int modStart = startCount % (launchRate + 1);
			sharedPref.edit().putInt("GB_START_COUNT", modStart).commit();
		}

	}

	@Override
	public void onInitDone(boolean initOk) {

		if(initOk) {
			Utils.reinitFormatters();
			updateRateDialogPreferences();
			NavigationAndDetailsFactory.instance().createNavigationPathForEachSection();

			// Check Push location notification scenario
			SharedPreferences sharedPreferences = getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, MODE_PRIVATE);
			
			// Defaults to true, so with no stored value the location permission path is taken.
			boolean isForeground = sharedPreferences.getBoolean("AppWasKilled", true);
			if (isForeground){
				// This app has been stopped abnormally, normally the geofence has been triggered.
				if (PermissionsUtils.isLocationPermissionGranted())
					finishInitialization();
				else
					PermissionsUtils.requestLocationPermissionFromActivity(this);
			} else
				finishInitialization();

			
		} else {
			// On failure nothing else is started; the splash just closes.
			Toast.makeText(GBApplication.getAppContext(), "A problem occured on the first launch. Please retry.", Toast.LENGTH_SHORT).show();
			// TODO Maybe improve this part with a retry dialog instead ?
			finish();
		}
	}
	
	/**
	 * An inactive application is sent to GoneFishingActivity instead of being routed. Geofences
	 * are touched only with location permission: set up unless disabled, otherwise any existing
	 * ones are reset and dropped from cache.
	 */
	private void finishInitialization() {
		
		if (GBApplication.isAppActive()) {
			StatsManager.getInstance().initStats(this);
			AdsStrategy.getInstance();
			
	    	//geofence init
			if(PermissionsUtils.isLocationPermissionGranted()){
			
				if(!Settings.getGbsettingsGeofenceDisabled()){
					GBGeofenceManager.getInstance().initGeofences();
				} else {
					if (GBGeofenceManager.getInstance().hasGeofences()){
						GBGeofenceManager.getInstance().resetGeofences();
						GBGeofenceManager.getInstance().removeGeofencesFromCache();
					}
				}
			}
			
			//Route / ping 
			if(GBAppApiUser.instance().isValid()) {
				// If we have a valid user session, we send location / device token
				GBApiUserManager.instance().doUpdateGeolocAsync();
			}

			// From this point, retrieve rootType and instantiate the right activity
			final BrowsingSettings.GBBrowsingModeType t = Settings.getGbsettingsRootType();
			GBLog.i(TAG, "RootType " + t.toString());

			Intent intent = null;

			intent = NavigationAndDetailsFactory.getNavigationIntent(this, null);

			// When the factory returns null, no activity is started and the splash just finishes.
			if (intent != null) {
				// test if application opened by a push notification
				String dataFromExternalIntent = getIntent().getDataString();
				
				String id_notif = getIntent().getStringExtra("notif_id");
				if (id_notif != null) {
					int notifType = getIntent().getIntExtra("notifType", 0); //default value is 0
					// Types 1 and 3 go through the geopush ping; any other, including the default
					// 0, goes through the push ping on a background task.
					if(notifType == 1 || notifType == 3){
						GeopushManager.getInstance().doGeopushPing(id_notif, "opened");
					}else{
						doPushPing(id_notif);
					}
					
					String url = getIntent().getStringExtra("url");

					if (url != null) {
						// A notification carrying a url is opened in the notification screen
						intent = new Intent(SplashscreenActivity.this, NotificationActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("notifType", notifType);

					}
					
					String sectionIdToGo = getIntent().getStringExtra("sectionId");
					    
					// Added to whichever intent was chosen, notification or factory; for
					// notifications every extra of the launching intent is copied instead.
					if (sectionIdToGo != null) {
						if (getIntent().getBooleanExtra("isNotification", false))
							intent.putExtras(getIntent());
						else
							intent.putExtra("sectionId", sectionIdToGo);
					}	

				} else if(dataFromExternalIntent != null && dataFromExternalIntent.startsWith(getString(R.string.deep_link_custom_scheme))){
					intent = new Intent(this, DeepLinkActivity.class);
					intent.putExtra("externalLinkIntentData", dataFromExternalIntent);
				}
				
				startActivity(intent);

			}
		}
		else {
			Intent intent = new Intent(SplashscreenActivity.this, GoneFishingActivity.class);
			startActivity(intent);
			// We don't start any other activity => goodbye
		}

		finish();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Runs whatever the grant result; without permission geofence setup is skipped but routing
		// still happens.
		finishInitialization();
	}

	@Override
	public void onInitProgress(final int percentage) {
		// Views may be touched only on the UI thread, hence runOnUiThread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mProgress.setVisibility(View.VISIBLE);
				mProgress.setProgress(percentage);
			}
		});

	}
	
	private void doPushPing(String idNotif ) {
		new doPushAsync().execute(idNotif);
	}
	
	/**
	 * Runs the ping off the UI thread; exceptions are logged and not rethrown, so they cannot
	 * interrupt routing.
	 */
	private class doPushAsync extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			try {
				PushAPIUtils.doPushPing(params[0]);
			} catch (Exception e) {
				GBLog.e(TAG, "Error while doing doPing", e);
			}
			return null;
		}
		
	}
}
