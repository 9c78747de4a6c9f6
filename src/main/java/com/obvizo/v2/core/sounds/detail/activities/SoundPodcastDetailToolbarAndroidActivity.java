/*
 * Builds a podcast detail screen whose toolbar is a view inside the layout, shown or hidden by a
 * navbar overflow button. The toolbar is set up only when the section has enabled toolbar buttons.
 * onCreate inflates the layout into the base activity's root container. It then wires the navbar,
 * background, pager and mini player. Each selected page goes through setCurrentSound, which sets
 * the share, favorite, comment and purchase buttons for that sound; page selection also refreshes
 * the mini player and playback state and logs stats.
 */
package com.obvizo.v2.core.sounds.detail.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.obvizo.v2.core.sounds.detail.views.SoundPodcastDetailToolbarAndroid;
import com.obvizo.v2.data.Settings;

public class SoundPodcastDetailToolbarAndroidActivity extends SoundPodcastDetailActivity {

	private SoundPodcastDetailToolbarAndroid mTb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With attachToRoot set to true the layout is added under mRootContainer at once, so the
		// findViewById lookups below can reach its views.
		getLayoutInflater().inflate(R.layout.sound_podcast_detail_toolbar_android_activity, mRootContainer, true);
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
		mNavbar = (CommonNavbar) findViewById(R.id.navbar);
		mNavbar.initUI(mSectionId, -1, false);
		addBackButtonToNavbar();


		// Init the toolbar buttons
		if(!Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(mSectionId).isEmpty()){

			CommonNavbarButton more = CommonNavbarButton.createOverflowButton(this, mSectionId);
			more.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_android_overflow_button_padding), 0);
			mNavbar.addRightButton(more, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mTb is assigned a few lines below; clicks are delivered only after onCreate
					// returns, so it is set by the time this runs.
					mTb.toggleToolbar(SoundPodcastDetailToolbarAndroidActivity.this);
				}
			});

			mTb = (SoundPodcastDetailToolbarAndroid) findViewById(R.id.toolbar_android);
			mTb.initUI(this, mSectionId, this);
			// Raises the navbar above its sibling views so the toolbar view does not draw over it.
			mNavbar.bringToFront();
		}

		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
		background.setImageDrawable(backgroundDrawable);
		mPodcastUnderNavbar = findViewById(R.id.podcast_undernavbar);
		mPodcastUnderNavbar.setBackgroundColor(Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(mSectionId));
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		// The page listener is attached only after this call, so choosing the start page fires no
		// onPageSelected; the explicit setCurrentSound and stats call below do that work for the
		// first page.
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();
		shouldAutoplay = false;
		setCurrentSound(mSelectedIndex);

		//Stats logging
		StatsManager.getInstance().checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()), mSounds.get(mPager.getCurrentItem()).getThumbnail(), mSectionId);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Runs first so currentPosition already points at the new sound when the mini
				// player and playback state are refreshed.
				setCurrentSound(position);
				updateMiniPlayerThumbAndTitle();
				MediaControllerCompat mediaController = getSupportMediaController();
				// The controller may be null, and the playback state update is then skipped for
				// this page.
				if (mediaController != null) {
					updatePlaybackState(mediaController.getPlaybackState());
				}
				StatsManager.getInstance().trackPageView("PodcastDetail");

				//Stats logging
				StatsManager.getInstance().checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()), mSounds.get(mPager.getCurrentItem()).getThumbnail(), mSectionId);
				simulateScroll();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		mMiniPlayer = (SoundPodcastMiniPlayer) findViewById(R.id.sound_miniplayer);
		setupMiniPlayer();
	}



	/**
	 * Records position as currentPosition and sets the toolbar for that sound; position must be a
	 * valid index into mSounds, since List.get throws otherwise.
	 */
	public void setCurrentSound(int position) {
		currentPosition = position;
		GBSound sound = mSounds.get(position);
		shouldAutoplay = false;

		String url = mSounds.get(currentPosition).getUrl();
		if(mTb != null){
			// Share is enabled only for a non-empty URL that is not the literal text "null": "" or
			// "null" give false, "episode.mp3" gives true.
			mTb.setShareEnabled(!TextUtils.isEmpty(url) && !url.equals("null"));
			mTb.setFavoriteSelected(DataManager.instance().isFavorite(sound));
			mTb.showCommentButtonUsingVisibilityGone(sound.isCommentsEnabled(), 0);
			mTb.showPurchaseButtonUsingVisibilityGone(Utils.isStringValid(sound.getPurchaseUrl()));
		}
	}

}
