/*
 * Shows the gifts list screen of one loyalty section. The static startActivity helpers put the
 * section id into the intent, and onCreate reads it back. onCreate then tints and fades the
 * background from that section's settings and adds the list fragment for it once. Both opening and
 * closing use lateral slide transitions.
 */
package com.obvizo.v2.core.loyalty.gifts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyGiftsListFragment;
import com.obvizo.v2.data.Settings;

/**
 * Hosts the list of the user's gifts of a loyalty section (the "sectionId" extra).
 */
public class LoyaltyGiftListActivity extends FragmentActivity {

	/**
	 * Read from the intent on every create; it keys all the Settings lookups and the list
	 * fragment.
	 */
	private String mSectionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSectionId = getIntent().getStringExtra("sectionId");

		// Displays the logging in or out deported pages if needed
		Utils.startingLoggedinUsersActivity(this, mSectionId);

		setContentView(R.layout.loyalty_gifts_list_activity);
		findViewById(R.id.frameLoyaltyGiftsListBackground).setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));
		findViewById(R.id.frameLoyaltyGiftsListBackground).setAlpha(Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));

		// A recreated activity gets its fragment back from the fragment manager, so adding one
		// again here would stack a second list over it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.frameLoyaltyGiftsListContainer, LoyaltyGiftsListFragment.newInstance(mSectionId)).commit();
		}
	}

	/** Opens the gifts of the app's loyalty section. */
	public static void startActivity(Context context) {
		startActivity(context, Settings.getLoyaltyCardPunchSectionId());
	}

	public static void startActivity(Context context, String sectionId) {
		// With a null section id nothing is started, so the no-argument form does nothing when
		// getLoyaltyCardPunchSectionId returns null.
		if (sectionId != null) {
			Intent intent = new Intent(context, LoyaltyGiftListActivity.class);
			intent.putExtra("sectionId", sectionId);
			context.startActivity(intent);
			// overridePendingTransition exists only on Activity; from any other context the
			// default transition is kept.
			if (context instanceof Activity)
				((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish() so the back slide replaces the default closing
		// animation.
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}
}
