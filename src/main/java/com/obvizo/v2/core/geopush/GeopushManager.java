package com.obvizo.v2.core.geopush;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.SparseArray;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.notifications.activities.NotifViewActivity;
import com.obvizo.v2.core.notifications.utils.NotificationUtils;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that indexes geopushes loaded from DataManager twice: by area id (several per area)
 * and by geopush id (one each). Both maps are filled once, in the constructor.
 */
public class GeopushManager {

	private static final String TAG = GeopushManager.class.getSimpleName();
	
	private static GeopushManager mInstance;
	private SparseArray<List<Geopush>> mGeoPushListByAreaId = new SparseArray<List<Geopush>>();
	private SparseArray<Geopush> mGeoPushListById = new SparseArray<Geopush>();

	private GeopushManager() {
		initializeGeopushListFromJson(DataManager.instance().getGeopushs());
	}

	/**
	 * Initialize {@link #mGeoPushListByAreaId} from the JSONObject.
	 * 
	 * @param json
	 *            the JSONObject which contains the geopush information
	 */
	private void initializeGeopushListFromJson(JSONObject json) {
		// A null object or one without "result" leaves both maps empty, so getGeopushesByAreaId
		// returns null and triggers are ignored.
		if (json != null && json.has("result")) {
			try {
				JSONArray geopushListArray = json.getJSONArray("result");
				int nbGeopush = geopushListArray.length();
				for (int i = 0; i < nbGeopush; i++) {
					Geopush geopush = new Geopush(geopushListArray.getJSONObject(i));
					int areaId = geopush.getAreaIds();
					// Geopushes sharing an area id are appended to the same list; each area gets a
					// new list on its first geopush.
					List<Geopush> geopushLisForId = mGeoPushListByAreaId.get(areaId);
					if (geopushLisForId == null){
						geopushLisForId = new ArrayList<Geopush>();
					}
					geopushLisForId.add(geopush);
					mGeoPushListByAreaId.put(areaId, geopushLisForId);
					// A duplicate id replaces the earlier entry here but stays in its area list.
					mGeoPushListById.put(geopush.getId(), geopush);
				}
				
				//manage active geopush to avoid reshow them in activity
				List<Geopush> activeGeopushs = (List<Geopush>) DataManager.instance().getActiveGeopushs();
				// Copies the shown flag and last shown time from the saved active geopushes onto
				// the fresh instances, so the send delay keeps counting across restarts. Saved ids
				// no longer in the list are dropped.
				if (activeGeopushs != null){
					for (int i = 0, count = activeGeopushs.size(); i < count; i++){
						Geopush activeGeopush = activeGeopushs.get(i);
						Geopush geopush = mGeoPushListById.get(activeGeopush.getId(), null);
						if (geopush != null){
							geopush.setWasShowed(activeGeopush.wasShowed());
							geopush.setLastTimestampPushShown(activeGeopush.getLastTimestampPushShown());
						}
					}
				}
				
			} catch (Exception e) {
				// Any parse failure stops loading, leaving the maps filled only up to the failing
				// entry.
				GBLog.e(TAG, "problem on initializing geopush list", e);
			}
		}
	}

	/**
	 * Get geopushes for a given area
	 * 
	 * @param id
	 *            the area id
	 * @return a list of geopushes
	 */
	public List<Geopush> getGeopushesByAreaId(String id) {
		// With no geopushes at all this returns null and never parses the id. Otherwise a
		// non-numeric id throws NumberFormatException, and an unknown area also gives null.
		if (mGeoPushListByAreaId.size() > 0) {
			return mGeoPushListByAreaId.get(Integer.valueOf(id));
		} else {
			return null;
		}
	}

	/**
	 * Get a geopush instance
	 * 
	 * @return a GeopushManager instance
	 */
	public static GeopushManager getInstance() {
		// Lazy creation with no locking, so the first call loads geopushes synchronously on the
		// calling thread.
		if (mInstance == null) {
			mInstance = new GeopushManager();
		}

		return mInstance;
	}

	/**
	 * Screen geofences and display geopush
	 * 
	 * @param geopushId
	 *            the geopush id to display
	 */
	public void notifyGeofenceTrigerredForGeopushId(final String geopushId) {
		GBLog.d("manage geofence with geopush id ", geopushId);
		// Throws NumberFormatException if the id is not numeric. An unknown id is ignored.
		Geopush geopush = mGeoPushListById.get(Integer.valueOf(geopushId));
		if (geopush != null) {
			// We have correct geopush

			if (canGeopushBeDisplayed(geopush)) {
				// Marked shown before display, so a delay-free geopush cannot be shown again even
				// if display fails.
				geopush.setWasShowed(true);
				handleGeofence(geopush);
			}
		}
	}

	private void handleGeofence(Geopush geopush) {
		// A counter above zero means the app is in the foreground.
		if (GBApplication.getCounterStateForBackground() > 0) {
			//The app is on foreground, so start the activity with only the "geopush" extra, it will handle the navigation
			GBApplication.getAppContext().startActivity(
					new Intent(GBApplication.getAppContext(), NotifViewActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("geopush", (Parcelable) geopush));

		} else {
			//The app is in background, so generate a notification locally and start the activity when clicking the notification
			String action = geopush.getAction();
			String sectionId = geopush.getSectionId();
			String item = geopush.getItemId();
			String url = geopush.getUrl();
			String sound = Settings.getGbsettingsNotifviewAlertsound();
			
			// The app-wide alert sound takes precedence; the geopush's own sound is used only when
			// no app setting exists.
			if (!Utils.isStringValid(sound)) {
				sound = geopush.getSound();
			}

			if (Utils.isStringValid(sectionId)) {
				url = "obvizo://section=" + sectionId;
				if (Utils.isStringValid(item)) {
					url += "&item=" + item;
				}
			} else if (!Utils.isStringValid(url) && Utils.isStringValid(action)) {
				url = action;
				// Digits are pulled from the first two "&" parts. Without a second part the item
				// is left as it was.
				if (action.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) && action.contains("section")) {
					String[] temp = geopush.getAction().split("&");
					sectionId = temp[0].replaceAll("\\D*", "");
					if (temp.length > 1) {
						item = temp[1].replaceAll("\\D*", "");
					}
				}
			}

			// Beacon geopushes are passed type 1, others type 3.
			NotificationUtils.generateNotification(GBApplication.getAppContext(), geopush.isBeacon() ? 1 : 3, geopush.getMessage(),
					String.valueOf(geopush.getId()), sound, url, sectionId, item);
		}

		// serialize shown geopush to avoid reshow them in activity
		geopush.setLastTimestampPushShown(System.currentTimeMillis());
		// The whole id map is saved, so the restored shown state and timestamps cover every
		// geopush.
		DataManager.instance().saveActiveGeopushs(mGeoPushListById);

		// do ping
		doGeopushPing(String.valueOf(geopush.getId()), "sent");
	}

	/**
	 * Tell if the geopush can be displayed to the user.
	 * 
	 * @param geopush
	 *            a geopush
	 * @return true if it can be displayed, false otherwise
	 */
	private boolean canGeopushBeDisplayed(Geopush geopush) {
		if (!geopush.isActive()) {
			// geopush is not active, don't display it
			return false;
		}

		// check the send delay
		boolean canResendBasedonSendDelay = canResendBasedonSendDelay(geopush);

		// check time conditions
		boolean areTimeConditionsRespected = areTimeConditionsRespected(geopush);

		return canResendBasedonSendDelay && areTimeConditionsRespected;
	}

	/**
	 * A zero delay means show once. A non-zero delay allows a resend once delay ms have passed
	 * since the last show; e.g. delay 3600000 and last shown at T allows resends after T+3600000.
	 */
	private boolean canResendBasedonSendDelay(Geopush geopush) {
		return (geopush.getSendDelay() == 0 && !geopush.wasShowed())
				|| (geopush.getSendDelay() != 0 && (geopush.getSendDelay() + geopush.getLastTimestampPushShown() < System.currentTimeMillis()));
	}

	private boolean areTimeConditionsRespected(Geopush geopush) {
		boolean timeConditionsRespected = true;
		// A date period takes precedence over time slots. A geopush with neither is always
		// allowed.
		if (geopush.getDayPeriodStart() != null && geopush.getDayPeriodEnd() != null) {
			// check period
			timeConditionsRespected = isTimeSpanCorrect(geopush);
		} else if (geopush.hasTimeSlots()) {
			// check if should be displayed in the current time slot
			timeConditionsRespected = isInTimeSlot(geopush);
		}
		return timeConditionsRespected;
	}

	private boolean isTimeSpanCorrect(Geopush geopush) {
		Date dateStart = geopush.getDateObject(geopush.getDayPeriodStart());
		Date dateEnd = geopush.getDateObject(geopush.getDayPeriodEnd());
		final Date currentDate = new Date();

		// Both bounds are exclusive. The dates are assumed non-null here, since getDateObject is
		// not checked.
		return dateStart.before(currentDate) && dateEnd.after(currentDate);
	}

	private boolean isInTimeSlot(Geopush geopush) {
		boolean shouldBeDisplayed = false;

		Calendar calendar = Calendar.getInstance();

		GeopushTimeSlots timeSlots = geopush.getGeopushTimeSlotsByDay(getCorrectDayForApi(calendar.get(Calendar.DAY_OF_WEEK)));
		if (timeSlots != null) {
			// Time is encoded as HHMM; 14:05 becomes 1405. Slot bounds are compared in the same
			// form and are exclusive, so exactly at start or end is outside.
			int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
			if (currentTime > timeSlots.getStart() && currentTime < timeSlots.getEnd()) {
				shouldBeDisplayed = true;
			}
		}

		return shouldBeDisplayed;
	}

	/**
	 * Get correct day of week
	 * 
	 * @param baseDay
	 *            : calendar instance get day of week
	 * 
	 * @return correct day of week. Ex: Monday is 1, Sunday is 7
	 */
	private int getCorrectDayForApi(int baseDay) {
		// Calendar counts Sunday=1..Saturday=7. The API counts Monday=1..Sunday=7, so Sunday 1
		// maps to 7 and Monday 2 maps to 1.
		return (baseDay == 1 ? 7 : baseDay - 1);

	}

	/**
	 * Do push ping
	 * 
	 * @param idNotif
	 *            : id of geopush
	 * @param action
	 *            : ping event, e.g. push sent
	 */
	public void doGeopushPing(String idNotif, String action) {
		// The ping runs off the main thread because it does network work. Results are ignored.
		new GetPushPingAsync().execute(idNotif, action);
	}

	private class GetPushPingAsync extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			PushAPIUtils.doGeopushPing(params[0], params[1]);
			return null;
		}
	}
}
