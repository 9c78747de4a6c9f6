/*
 * Opens the screen a push notification points to. Its url is first offered to the links manager.
 * If the manager does not handle it, manageClassicPush tries three routes in order: loading the
 * section's items through DataManager, a "loyalty" deep link, and then the custom browser. Item
 * loading answers through the ItemsListener callbacks, which open the first item's detail screen
 * or fall back to the section's navigation screen, using the section id and notification type kept
 * in fields.
 */
package com.obvizo.v2.core.notifications.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.loyalty.gifts.activities.LoyaltyGiftDetailActivity;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;

/*
 * 	Activity used to open a notification
 */
public class NotificationActivity extends Activity implements IDataManager.ItemsListener {

	public static final String TAG = NotificationActivity.class.getSimpleName();
	private String mSectionId;
	/**
	 * Notification type from the "notifType" extra, -1 when absent; it is only passed on in the
	 * fallback navigation intent.
	 */
	private int mNotifType;
	private ArrayList<GBItem> mItemsList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mItemsList = new ArrayList<GBItem>();
		
		Bundle savedInstance = getIntent().getExtras();
		
		setContentView(R.layout.notification_activity);

		// The url comes from the extras bundle, which must exist; the url itself may be null, and
		// manageClassicPush handles that case.
		String url = savedInstance.getString("url");
		
		mSectionId = getIntent().getStringExtra("sectionId");
		mNotifType = getIntent().getIntExtra("notifType", -1);

		//Internal links are handled by the links manager, the rest as a classic push
		boolean isInternalLink = GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createExternContext(this, url));
		if (!isInternalLink) {
			manageClassicPush(url);
		}
	}

	private void manageClassicPush(String url) {
		//*************** First case is the section 
		if (mSectionId != null && url != null) {
			DataManager.instance().getItems(this, url, mSectionId, -1, null, false, false, false, false, false);
			return;
		}
		
		//*************** Second case is DeepLinking
		if (openScreenBySectionType(url)) {
			//The notification was treated by Deeplinking
			return;
		}
		
		//*************** Third and last case is the webview
		Intent i;
		if (url != null) {
			//Start the browser
			i = new Intent(this, CustomBrowserActivity.class);
			i.putExtra("url", url);
			i.putExtra("isNotification", true);
			startActivity(i);
		} else {
			//Should never happen
			GBLog.important(TAG, "Should not happened... NotificationActivity with url ==null");
			i = new Intent(this, SplashscreenActivity.class);
			startActivity(i);
		}
	}

	private boolean openScreenBySectionType(String url) {

		if (url == null || (!url.startsWith(CommonConstants.DEEP_LINKING_CUSTOM_SCHEME) && !url.startsWith("obvizo://"))){
			return false;
		}
		
		String sectionType = GBLinksManager.instance().getSectionTypeUrl(url);
		if (sectionType == null) {
			return false;
		}
		
		switch (sectionType) {
		//Deep Linking Url Example : obvizo://section=SECTION_ID&item=ITEM_ID
		case "loyalty":
			String item = Utils.findParamInUrl(url, ".*[?&]item=([^&]+)", null);
			if (item==null) {
				return false;
			}

			LoyaltyGiftDetailActivity.startActivity(this, Settings.getLoyaltyCardPunchSectionId(), item, true);
			finish();
			return true;
		default :
			return false;
		}
	}
	
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
		GBLog.d(TAG, "item retrieved");
		mItemsList.clear();
		mItemsList.addAll(itemsContainer.items);
		
		Intent i = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(this, mSectionId, mItemsList, 0, -1);

		// An empty result or a null detail intent both fall back to itemsNotRetrieved; otherwise
		// the detail opens at index 0 of the retrieved list.
		if (i!=null && mItemsList.size()>0) {
			i.putExtra("isNotification", true);
			i.putExtra("sectionId", mSectionId);
			startActivity(i);
		} else {
			itemsNotRetrieved();
		}
	}

	@Override
	public void itemsNotRetrieved() {
		GBLog.important(TAG, "item for notification not retrieved");

		Intent i = new Intent(
				NavigationAndDetailsFactory.getNavigationIntent(this, mSectionId));
		i.putExtra("isNotification", true);
		i.putExtra("notifType", mNotifType);
		startActivity(i);

	}
}
