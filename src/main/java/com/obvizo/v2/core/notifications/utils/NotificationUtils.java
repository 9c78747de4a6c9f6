/*
 * Builds and posts system notifications for generic pushes and chat messages. generateNotification
 * points its tap at the splash screen with the url, section and type as extras, rewriting a coupon
 * item into an item link. It picks the notification id either from the type or from a persisted
 * counter, depending on the keep-history setting. generateChatNotification points at the chat
 * detail screen, fills its title and extras from the user cache, and also broadcasts the same
 * extras inside the app package. Both share the channel, the icon colour fallback, the sound
 * lookup and the auto-cancel setup.
 */
package com.obvizo.v2.core.notifications.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obvizo.empb.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkGenerator;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.data.Settings;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class NotificationUtils {
	
	private static final String TAG = NotificationUtils.class.getName();
	/**
	 * Single channel id used by both builders; it is also the id passed to
	 * createNotificationChannel on Android 8 and later.
	 */
	private static final String CHANNEL_ID = "notifications";
	
	
	
	public static void generateNotification(Context context, int notificationType, String message, String idNotif, String sound, String url, String sectionId, String itemId) {
		
		
		GBLog.important(TAG, "generating notification with this data: "+message + " SOUND "+ sound + " URL " + url + " SECTION_ID " + sectionId + " ITEM_ID " + itemId);

		Intent notificationIntent = new Intent(context, SplashscreenActivity.class);
		
		
		String internUrl = generateInternalUrl(url, sectionId, itemId);
		if (Utils.isStringValid(internUrl)) {
			notificationIntent.putExtra("url", internUrl);
		}
		if (Utils.isStringValid(sectionId)) {
			notificationIntent.putExtra("sectionId", sectionId);
		}
		notificationIntent.putExtra("notif_id", idNotif);
		notificationIntent.putExtra("notifType", notificationType);
		
		// -------------------- Intent Flag and Notif ID --------------------- // 
		int pendingIntentFlag = 0;
		// Without push history, the id is the notification type and FLAG_UPDATE_CURRENT is used,
		// so a new push of the same type replaces the shown one and updates its pending intent's
		// extras. With history, each push gets a fresh id from the "notifications" preferences.
		// Starting from the default of 100, the first push gets 101, the next 102, and so on. Each
		// push also gets its own request code.
		int notificationId = notificationType;
		if (!Settings.getGbsettingsKeeppushhistory()) {
			pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
		} else {
			SharedPreferences sharedPreferences = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
			notificationId = sharedPreferences.getInt("notificationId", 100);
			notificationId++;
			
			// When the incremented id reaches Integer.MAX_VALUE it is set back to 100 and stored,
			// so the ids used stay between 100 and Integer.MAX_VALUE minus 1.
			if (notificationId == Integer.MAX_VALUE) {
				notificationId = 100;
			}
			sharedPreferences.edit().putInt("notificationId", notificationId).apply();
		}

		// The fallback colour is kept if the resource string cannot be parsed, since parseColor
		// throws on bad input and the exception is caught below.
		int color = Color.parseColor("#333333");
		try {
			color = Color.parseColor(context.getResources().getString(R.string.notification_background_icon_color));
		} catch (Exception e) {
			GBLog.d(TAG, "color set by compiler is not valid");
		}
		
		//********************* Create notification *********************//
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getChannelId(context))
					.setSmallIcon(R.drawable.icon_push)
					.setTicker(message)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(message)
					.setContentIntent(PendingIntent.getActivity(context, notificationId, notificationIntent, pendingIntentFlag))
					.setColor(color)
					;
				
		// BigTextStyle shows the whole message when the notification is expanded; the built
		// notification is then adjusted directly before posting.
		Notification notification = new NotificationCompat.BigTextStyle(notificationBuilder).bigText(message).build();

		//********************* Manage Sound *********************//
		if (Utils.isStringValid(sound)) {
			// A known sound name maps to a raw resource played through an android.resource uri,
			// and an unknown name maps to the default notification sound. An empty or null name
			// leaves the sound unset.
			int soundId = getSoundId(sound);
			if (soundId == -1) {
				notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			} else {
				notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
			}
		}
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		GBLog.i(TAG, notification.toString());

		// Lights and vibration use the system defaults; DEFAULT_SOUND is not included, so the
		// sound chosen above is not overridden.
		notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * CHAT NOTIFICATION
	 */
	public static void generateChatNotification(Context context, String message, String idMsg, String idOtherUser, String idConversation, String sound)  {
		
		GBLog.important(TAG, "CHAT notification with this data: "+message + " SOUND "+ sound + " msg_id " + idMsg);

		Intent notificationIntent = new Intent(context, ChatDetailActivity.class);
		
		
		// The section id is put on every chat intent, while the user extras, the clear-top flag
		// and the title are set only when the other user is found in the cache.
		notificationIntent.putExtra("sectionId", Settings.getChatSectionId());

		GBUserChat user = getUserFromCache(idOtherUser);
		String titre = context.getString(R.string.app_name);
		if (user != null) {
			notificationIntent.putExtra("userId", user.getUserId());
			notificationIntent.putExtra("userName", user.getName());
			notificationIntent.putExtra("userPic", user.getUrlPhoto());
			notificationIntent.putExtra("newMessage", false);
			notificationIntent.putExtra("isNotification", true);
			notificationIntent.putExtra("exp", idOtherUser);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			titre = user.getName();
		}
		
		int color = Color.parseColor("#333333");
		try {
			color = Color.parseColor(context.getResources().getString(R.string.notification_background_icon_color));
		} catch (Exception e) {
			GBLog.d(TAG, "color set by compiler is not valid");
		}
		//********************* Create notification *********************//
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getChannelId(context))
					.setSmallIcon(R.drawable.icon_push)
					.setTicker(message)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(titre)
					.setContentText(message)
					.setColor(color)
					.setCategory(NotificationCompat.CATEGORY_MESSAGE)
					.setPriority(Notification.PRIORITY_HIGH);
		
		// When idOtherUser is numeric it becomes the id, so messages from the same user replace
		// one notification and, through FLAG_UPDATE_CURRENT, its intent. For example, "42" gives
		// id 42. Otherwise a value from 0 to 99 is drawn.
		int id_notif = (int) (Math.random() * 100);
		if (NumberUtils.isNumber(idOtherUser)) {
			id_notif = Integer.parseInt(idOtherUser);
		}
		 
		PendingIntent contentIntent = PendingIntent.getActivity(context, id_notif, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);
	
		Notification notification = new NotificationCompat.BigTextStyle(notificationBuilder)
														.bigText(message).setBigContentTitle(titre).build();

		//********************* Manage Sound *********************//
		if (Utils.isStringValid(sound)) {
			int soundId = getSoundId(sound);
			if (soundId == -1) {
				notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			} else {
				notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
			}
		}
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		GBLog.i(TAG, notification.toString());

		notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(id_notif, notification);
		
		// The broadcast is limited to this app's package and carries the same extras as the tap
		// intent, so receivers inside the app can react to the new message.
		Intent intent_broadcast = new Intent("gb_chat_notification_broadcast");
		intent_broadcast.setPackage(context.getPackageName());
		intent_broadcast.putExtras(notificationIntent.getExtras());
		context.sendBroadcast(intent_broadcast);	
	}

	/** The channel of the notifications, made if needed: Android 8+ shows no notification without one. */
	private static String getChannelId(Context context) {
		// This runs on every notification; creating a channel whose id already exists does not
		// reset the importance a user has changed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
		}
		return CHANNEL_ID;
	}

	private static String generateInternalUrl(String originalUrl, String sectionId, String itemId) {

		// Both ids must be non-null; otherwise the incoming url is returned as is, which may
		// itself be null.
		if (!Utils.isStringNonNull(sectionId) || !Utils.isStringNonNull(itemId)) {
			return originalUrl;
		}

		String urlToReturn = originalUrl;
		// Only coupon sections get a generated item link in place of the url; every other section
		// type keeps the original url.
		switch (Settings.getGbsettingsSectionsType(sectionId)) {
		case COUPONING:
			urlToReturn = GBLinkGenerator.generateItemLink(sectionId, itemId);
			break;

		default:
			break;
		}
		return urlToReturn;
	}
	
	/**
	 * Get int identifier of the notification's sound. Can be :
	 * 01, 02, 03, 04, 05, 06, 07, 08, 09, 10, 11, 12, 13, 14, 15, 16, museum
	 */
	private static int getSoundId(String sound) {
		if (sound == null) {
			return -1;
		}
		
		if (sound.contentEquals("01")) {
			return R.raw.track01;
		} else if (sound.contentEquals("02")) {
			return R.raw.track02;
		} else if (sound.contentEquals("03")) {
			return R.raw.track03;
		} else if (sound.contentEquals("04")) {
			return R.raw.track04;
		} else if (sound.contentEquals("05")) {
			return R.raw.track05;
		} else if (sound.contentEquals("06")) {
			return R.raw.track06;
		} else if (sound.contentEquals("07")) {
			return R.raw.track07;
		} else if (sound.contentEquals("08")) {
			return R.raw.track08;
		} else if (sound.contentEquals("09")) {
			return R.raw.track09;
		} else if (sound.contentEquals("10")) {
			return R.raw.track10;
		} else if (sound.contentEquals("11")) {
			return R.raw.track11;
		} else if (sound.contentEquals("12")) {
			return R.raw.track12;
		} else if (sound.contentEquals("13")) {
			return R.raw.track13;
		} else if (sound.contentEquals("14")) {
			return R.raw.track14;
		} else if (sound.contentEquals("15")) {
			return R.raw.track15;
		} else if (sound.contentEquals("16")) {
			return R.raw.track16;
		} else if (sound.equals("museum")) {
			return R.raw.museum;
		}
		
		// Any other value, including a different letter case of "museum", returns -1, which both
		// callers turn into the default notification sound.
		return -1;
	}

	public static GBUserChat getUserFromCache(String idOtherUser) {
		GBUserChat user = null;
		
		Map<String, GBUserChat> users_cache = GBChatApiManager.instance().getChatListUsersCache();
		
		// The async lookup is started when the cache is empty or lacks this id. The cache is then
		// read again, so a user is returned only if present at that moment.
		if (!users_cache.isEmpty()) {
			if (!users_cache.containsKey(idOtherUser)) {
				getUserNotification(idOtherUser);
			}
		} else {
			 getUserNotification(idOtherUser);
		}
		
		
		users_cache = GBChatApiManager.instance().getChatListUsersCache();
		if ((users_cache != null) && (users_cache.containsKey(idOtherUser))) {
			user = users_cache.get(idOtherUser);
		}
		
		return user;
	}

	private static int getUserNotification(String idOtherUser) {
		// Every listener callback is empty, so the call only starts the request and returns its
		// int result.
		return GBChatApiManager.instance().getInfoChatUsersListAsync(idOtherUser, new GBChatApiManager.GBChatListApiListener() {
			@Override
			public void onUserListDownload(Map<String, GBUserChat> usersList) {
			}			
			@Override public void onRequestSuccess(List<GBChatConversation> listeConversation) { }
			@Override public void onRequestFailed() { }
		});
	}
}
