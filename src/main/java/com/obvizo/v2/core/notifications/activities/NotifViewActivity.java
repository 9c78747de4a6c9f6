/*
 * Shows a geopush alert, passed in the intent extra "geopush", as a full-screen card with a
 * blurred or plain background, the app icon, the alert message and two buttons styled from
 * Settings. Cancel closes the screen. Open reports an "opened" ping for the alert, turns its
 * section, item or url into one link, and hands that link to the links manager, falling back to
 * the internal browser. onStart and onStop keep the shared activity counter and stats tracking in
 * step, so stats stay on while any counted screen is visible.
 */
package com.obvizo.v2.core.notifications.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.Blur;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.geopush.Geopush;
import com.obvizo.v2.core.geopush.GeopushManager;
import com.obvizo.v2.core.users.login.LoginUtils;
import com.obvizo.v2.data.Settings;

import java.lang.ref.WeakReference;

/*
 * 	Activity used to open a geopush notification using the notifview design 
 */
public class NotifViewActivity extends FragmentActivity {
	
	@SuppressWarnings("unused")
	private static final String TAG = NotifViewActivity.class.getSimpleName();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifview_activity);
		
		// The geopush is read with no null check, so the intent must carry it; every later step
		// uses its id, message and link fields.
		final Geopush gp = getIntent().getParcelableExtra("geopush"); 
		
		final RoundedImageView logo = (RoundedImageView) findViewById(R.id.logo);
		final TextView title = (TextView) findViewById(R.id.title);
		final TextView subtitle = (TextView) findViewById(R.id.subtitle);
		final Button cancel = (Button) findViewById(R.id.cancel_button);
		final Button open = (Button) findViewById(R.id.open_button);
		
		
		//************* BACKGROUND
		Drawable bgDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsNotifviewCustombackgroundsBackgroundimageImageUrl("alertId" + gp.getId()), Settings.getGbsettingsNotifviewBackgroundcolor()); 
		// The background image url is looked up per alert under "alertId" plus the geopush id,
		// with the configured background colour passed as the fallback. Only a bitmap result can
		// be blurred, with strength 15, so any other drawable is shown unchanged.
		if (bgDrawable instanceof BitmapDrawable) {
			ImageView imageView = ((ImageView)findViewById(R.id.notifview_background));
			Bitmap blurredImage = Blur.fastblur(this, ((BitmapDrawable) bgDrawable).getBitmap(), 15);
			imageView.setImageBitmap(blurredImage);
		} else {
			//not a bitmap: display the drawable as is
			((ImageView)findViewById(R.id.notifview_background)).setImageDrawable(bgDrawable);
		}

		//************* LOGO AND TITLE
		Bitmap iconBmp = DataManager.instance().getBitmapFromResources(R.drawable.icon);
		logo.setImageBitmap(iconBmp);
		logo.setImageRadius(0.3f);
		
		title.setTextColor(Settings.getGbsettingsNotifviewTextfontColor());
		title.setText(gp.getMessage());
		
		//************* BUTTONS
		cancel.setBackground(LoginUtils.createButtonBackgroundWithPressedState(this, Settings.getGbsettingsNotifviewCancelbuttonbackgroundcolor(), true));
		cancel.setTextColor(Settings.getGbsettingsNotifviewCancelbuttontextcolor());
		cancel.setText(Settings.getGbsettingsNotifviewCancelText());
		
		
		open.setBackground(LoginUtils.createButtonBackgroundWithPressedState(this, Settings.getGbsettingsNotifviewOkbuttonbackgroundcolor(), true));
		open.setTextColor(Settings.getGbsettingsNotifviewOkbuttontextcolor());
		open.setText(Settings.getGbsettingsNotifviewOkbuttontext());
		
		
		//************* OnCLICKS
		 cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Send the "open" stat to the server
				GeopushManager.getInstance().doGeopushPing(String.valueOf(gp.getId()), "opened");
				
				//retrieve the link data
				String navSectionId = gp.getSectionId();
				String navItemId = gp.getItemId();
				String navUrl = gp.getUrl();
				
				String internalUrl;
				if (Utils.isStringValid(navSectionId)) {
					internalUrl = "obvizo://section=" + navSectionId;
					if (Utils.isStringValid(navItemId)) {
						internalUrl += "&item=" + navItemId;
					}
				} else if (Utils.isStringValid(navUrl)) {
					internalUrl = navUrl;
				} else {
					internalUrl = "obvizo://root";
				}
				
				//Do whatever is needed for the internal link
				boolean isInternalLink = GBLinksManager.instance().processInternalLink(internalUrl, GBLinkContextBundle.createWebviewContext(NotifViewActivity.this, internalUrl, null));
				// processInternalLink returns false for links it does not handle, and those are
				// opened in the internal browser under a weak reference to this activity.
				if (!isInternalLink) {
					IntentUtils.openInternalBrowser(null, internalUrl, new WeakReference<Activity>(NotifViewActivity.this));
				}
			}
		});
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The counter is shared through GBApplication. Tracking is started only if it is not
		// already running, so several screens starting in turn do not restart it.
		GBApplication.incrementCounter();
		if (!StatsManager.getInstance().getIfStatManagerIsTracking()) {
			StatsManager.getInstance().startTracking();
		}
		StatsManager.getInstance().startTrackingExternStats(this);
	}
	
	@Override
	public void onStop() {
		// Decrementing before the check means the last counted screen to stop brings the counter
		// to 0 and stops global tracking. Extern stats for this activity are stopped on every
		// stop, before the super call.
		GBApplication.decrementCounter();
		if (GBApplication.getCounterStateForBackground() == 0) {
			StatsManager.getInstance().stopTracking();
		}
		
		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}
}
