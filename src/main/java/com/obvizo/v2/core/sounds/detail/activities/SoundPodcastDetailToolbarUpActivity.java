/*
 * Builds a podcast detail screen whose toolbar is placed inside the navbar through addToolbar.
 * onCreate creates and initialises the toolbar before the pager, so the first setCurrentSound call
 * can use it without a null check. It then wires the background, pager, page listener and mini
 * player. Each page selection reruns setCurrentSound to refresh the toolbar's share, favorite,
 * comment and purchase buttons, refreshes the mini player and playback state, and logs stats.
 */
package com.obvizo.v2.core.sounds.detail.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.obvizo.v2.core.sounds.detail.views.SoundPodcastDetailToolbarUp;
import com.obvizo.v2.data.Settings;

public class SoundPodcastDetailToolbarUpActivity extends SoundPodcastDetailActivity {

	private SoundPodcastDetailToolbarUp mTb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates a layout of its own, not the one shared by the other two toolbar variants, into
		// the base activity's root container.
		getLayoutInflater().inflate(R.layout.sound_podcast_detail_toolbarup_activity, mRootContainer, true);
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
		mNavbar = (CommonNavbar) findViewById(R.id.navbar);
		mNavbar.initUI(mSectionId, -1, false);
		addBackButtonToNavbar();

		// Created before setCurrentSound(mSelectedIndex) below, which uses mTb without a null
		// check.
		mTb = new SoundPodcastDetailToolbarUp(this);
		mTb.initUI(this, mSectionId, this);
		// The same section setting is passed as both of the last two arguments.
		mNavbar.addToolbar(mTb, Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId), Settings.getGbsettingsSectionDetailShownavbartitle(mSectionId));

		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
		background.setImageDrawable(backgroundDrawable);
		mPodcastUnderNavbar = findViewById(R.id.podcast_undernavbar);
		mPodcastUnderNavbar.setBackgroundColor(Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(mSectionId));
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		// The listener is attached after this call, so selecting the start page fires no
		// onPageSelected; the setCurrentSound and stats call below handle the first page.
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();
		shouldAutoplay = false;
		setCurrentSound(mSelectedIndex);

		//Stats logging
		StatsManager.getInstance().checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()), mSounds.get(mPager.getCurrentItem()).getThumbnail(), mSectionId);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentSound(position);
				updateMiniPlayerThumbAndTitle();
				MediaControllerCompat mediaController = getSupportMediaController();
				// The controller may be null, and the playback state update is then skipped.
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
	 * Records position as currentPosition and updates mTb for that sound; position must be a valid
	 * index into mSounds, since List.get throws otherwise.
	 */
	public void setCurrentSound(int position) {
		currentPosition = position;
		GBSound sound = mSounds.get(position);
		shouldAutoplay = false;

		String url = mSounds.get(currentPosition).getUrl();
		// Share is enabled only when the URL is non-empty and not the literal text "null": "" or
		// "null" give false, "episode.mp3" gives true.
		mTb.setShareEnabled(!TextUtils.isEmpty(url) && !url.equals("null"));
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(sound));

		mTb.showCommentButtonUsingVisibilityGone(sound.isCommentsEnabled(), 0);
		mTb.showPurchaseButtonUsingVisibilityGone(Utils.isStringValid(sound.getPurchaseUrl()));
	}
}
