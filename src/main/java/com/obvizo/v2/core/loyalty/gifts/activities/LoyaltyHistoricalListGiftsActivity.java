/*
 * Shows one section's historical gifts list. onCreate reads the section id from the launching
 * intent and hands it to the logged-in user helper. It then colours the background frame from that
 * section's settings and adds the historical gifts fragment to the container once. The static
 * startActivity builds the intent carrying that id, and back navigation and finish play the
 * reverse lateral animation.
 */
package com.obvizo.v2.core.loyalty.gifts.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.loyalty.gifts.fragments.LoyaltyHistoricalListGiftsFragment;
import com.obvizo.v2.data.Settings;

public class LoyaltyHistoricalListGiftsActivity extends FragmentActivity {

	private static final String TAG = LoyaltyHistoricalListGiftsActivity.class.getSimpleName();
	
	/**
	 * Set on the first fragment add so that a later setupUI call on the same instance does
	 * nothing.
	 */
	private boolean isAlreadySetup = false;
	
	private String mSectionId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras, and startActivity always puts the sectionId
		// extra; the id then drives the settings lookups and the fragment below.
		mSectionId = getIntent().getExtras().getString("sectionId");

		// Displays the logging in or out deported pages if needed
		Utils.startingLoggedinUsersActivity(this, mSectionId);
		
		setContentView(R.layout.loyalty_historical_gifts_list_activity);
		findViewById(R.id.frameLoyaltyHistoricalGiftsListBackground).setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));
		findViewById(R.id.frameLoyaltyHistoricalGiftsListBackground).setAlpha(Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId));
		
		setupUI();
	}
	
	
	private void setupUI()
	{		
		// After a configuration change the fragment manager restores the existing fragment, so
		// findFragmentById is non-null and no second copy is stacked in the container.
		if (!isAlreadySetup && getSupportFragmentManager().findFragmentById(R.id.frameLoyaltyHistoricalGiftsListContainer) == null)
		{			
			isAlreadySetup = true;
			
			getSupportFragmentManager().beginTransaction()
					.add(R.id.frameLoyaltyHistoricalGiftsListContainer, LoyaltyHistoricalListGiftsFragment.newInstance(mSectionId)).commit();
		}
	}
	
	
	/**
	 * Static method to start this activity.
	 * @param context
	 * @param sectionId
	 */
	public static void startActivity(Context context, String sectionId) {
		// A null sectionId starts nothing, so a missing id never reaches onCreate by this route.
		if (sectionId != null) {
			Intent intent = new Intent(context, LoyaltyHistoricalListGiftsActivity.class);
			intent.putExtra("sectionId", sectionId);
			context.startActivity(intent);
			// overridePendingTransition exists only on Activity, so a non-activity context opens
			// the screen with the default transition.
			if (context instanceof Activity)
				((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
		}
	}

	
	/////////////////////////////
	//ANIMATION MANAGEMENT LATERAL
	/////////////////////////////
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the lateral back animation replaces the default
		// closing transition.
		this.overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}
	
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}

}
