/*
 * Handles the push service's broadcasts. A registration broadcast stores its device token in the
 * app's stat shared preferences, and every other broadcast is treated as a message and posted as a
 * notification. The receiver keeps no state of its own; both paths read the intent extras
 * directly.
 */
package com.obvizo.v2.core.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.notifications.utils.NotificationUtils;

/**
 * The app's push receiver: the push service's broadcasts hand it the device token (REGISTRATION,
 * "registration_id"), kept as "deviceToken" for the push API, and the messages (RECEIVE: "message",
 * "id", "sound", "url", "sectionId", "itemId"), each posted as a notification.
 */
public class GBPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than the C2DM registration one falls to the notification branch.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String token = intent.getStringExtra("registration_id");
			// A registration broadcast without registration_id leaves the stored token as it was.
			if (token != null) {
				// The preferences name carries GBApplication's sandbox directory prefix, and
				// apply() writes the value asynchronously.
				context.getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
						.edit().putString("deviceToken", token).apply();
			}
		} else {
			// Extras that are absent are passed on as null, and 0 is passed unchanged as the
			// second argument.
			NotificationUtils.generateNotification(context, 0, intent.getStringExtra("message"), intent.getStringExtra("id"),
					intent.getStringExtra("sound"), intent.getStringExtra("url"), intent.getStringExtra("sectionId"), intent.getStringExtra("itemId"));
		}
	}
}
