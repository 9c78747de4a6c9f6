/*
 * Builds a podcast detail screen whose toolbar sits in a sliding side menu opened from a navbar
 * overflow button. onCreate always creates the toolbar in code before the first setCurrentSound
 * call, so setCurrentSound uses it without a null check. The pager, listener and mini player are
 * wired as in the other detail variants. The sliding menu is built last: it is attached to the
 * activity and given the toolbar as its menu content, so the overflow button's showMenu reveals
 * the toolbar.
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
import com.obvizo.v2.core.common.views.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.obvizo.v2.core.sounds.detail.views.SoundPodcastDetailToolbarSwipe;
import com.obvizo.v2.data.Settings;

public class SoundPodcastDetailToolbarSwipeActivity extends
		SoundPodcastDetailActivity {

	private SoundPodcastDetailToolbarSwipe mTb;
	private SlidingMenu mToolbarSwipeSliding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the layout of the in-layout toolbar variant; here the toolbar is created in code
		// rather than looked up in the layout.
		getLayoutInflater().inflate(R.layout.sound_podcast_detail_toolbar_android_activity, mRootContainer, true);
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
		mNavbar = (CommonNavbar) findViewById(R.id.navbar);
		mNavbar.initUI(mSectionId, -1, false);
		addBackButtonToNavbar();

		// The overflow button is added unconditionally; there is no check of enabled toolbar
		// button indexes in this variant.
		CommonNavbarButton more = CommonNavbarButton.createOverflowButton(this, mSectionId);
		mNavbar.addRightButton(more, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mToolbarSwipeSliding is assigned near the end of onCreate; clicks arrive only
				// after onCreate returns, so it is set by then.
				mToolbarSwipeSliding.showMenu();
			}
		});

		// Must exist before setCurrentSound(mSelectedIndex) below, which calls mTb without a null
		// check and would throw a NullPointerException if this were moved later.
		mTb = new SoundPodcastDetailToolbarSwipe(this);
		mTb.initUI(this, mSectionId, this);

		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
		background.setImageDrawable(backgroundDrawable);
		mPodcastUnderNavbar = findViewById(R.id.podcast_undernavbar);
		mPodcastUnderNavbar.setBackgroundColor(Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(mSectionId));
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		// The page listener is attached after this call, so the start page fires no
		// onPageSelected; the setCurrentSound and stats call below cover the first page.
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

		// Built after the pager and its listener. attachToActivity hooks the menu onto this
		// activity and setMenu installs mTb as its content, so the toolbar must already be
		// initialised at this point.
		mToolbarSwipeSliding = new SlidingMenu(this);
		mToolbarSwipeSliding.setMode(1);
		mToolbarSwipeSliding.setTouchModeAbove(0);
		mToolbarSwipeSliding.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
		mToolbarSwipeSliding.setShadowDrawable(R.drawable.facebook_cover_gradient);
		mToolbarSwipeSliding.setBehindWidthRes(R.dimen.article_detail_toolbar_swipe_width);
		mToolbarSwipeSliding.setFadeDegree(0.35f);
		mToolbarSwipeSliding.attachToActivity(this, 1);
		mToolbarSwipeSliding.setMenu(mTb);

		mMiniPlayer = (SoundPodcastMiniPlayer) findViewById(R.id.sound_miniplayer);
		setupMiniPlayer();

	}

	/**
	 * Records currentPosition and sets share, favorite, comment and purchase state on mTb for that
	 * sound; position must be a valid index into mSounds, since List.get throws otherwise.
	 */
	public void setCurrentSound(int position) {
		currentPosition = position;
		GBSound sound = mSounds.get(position);
		shouldAutoplay = false;

		String url = mSounds.get(currentPosition).getUrl();
		// Share is on only for a non-empty URL other than the literal text "null": "" or "null"
		// give false, "episode.mp3" gives true.
		mTb.setShareEnabled(!TextUtils.isEmpty(url) && !url.equals("null"));
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(sound));
		mTb.showCommentButtonUsingVisibilityGone(sound.isCommentsEnabled(), 0);
		mTb.showPurchaseButtonUsingVisibilityGone(Utils.isStringValid(sound.getPurchaseUrl()));
	}

}
