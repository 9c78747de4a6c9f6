/*
 * Builds the podcast pager from cached items converted by MusicService.toSound, dropping items
 * that give no sound, and clamps the selected index into the result. A MediaBrowserCompat connects
 * to MusicService between onStart and onStop. Once it is connected, its controller is set on the
 * activity, where the pages, the mini player and the skip methods read it through
 * getSupportMediaController. currentPosition, mUpdateSeekbar and mPlaylistSent are shared by the
 * mini player, the page callbacks and the controller callbacks. updatePlaybackState redraws the
 * mini player from them and does nothing until setupMiniPlayer has found its buttons.
 */
package com.obvizo.v2.core.sounds.detail.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.empb.R;
import com.obvizo.v2.core.comments.disqus.DisqusCommentsActivity;
import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.music.MusicService;
import com.obvizo.v2.core.common.music.ui.MediaBrowserProvider;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.sounds.detail.fragments.SoundPodcastDetailFragment;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Podcast pages to swipe through, opened with the extras "sectionIndex", "items_ids" (the sounds, read from the
 * items cache), "selectedItem" and "subsectionIndex". It connects to MusicService, whose controller the pages and the
 * mini player drive; the mini player shows once the page's own player has scrolled under the navbar. Subclasses
 * inflate their layout (navbar, toolbar, viewpager, sound_miniplayer, podcast_undernavbar, ad_view) into
 * mRootContainer, then call setupMiniPlayer.
 */
public abstract class SoundPodcastDetailActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener,
		SoundPodcastDetailFragment.Callback, MediaBrowserProvider, AdsManagerListener {

	private static final String TAG = SoundPodcastDetailActivity.class.getSimpleName();
	/**
	 * Used when the section's detail text size setting is 0.
	 */
	private static final int FONT_SIZE_DEFAULT = 15;

	protected List<GBSound> mSounds = new ArrayList<>();
	protected int mSelectedIndex;
	protected int mSubsectionIndex;
	/** Index of the sound on screen. */
	protected int currentPosition;
	/** Whether the sound on screen starts playing once MusicService is connected. */
	protected boolean shouldAutoplay;
	protected ViewGroup mAdView;
	protected View mPodcastUnderNavbar;
	protected SoundPodcastMiniPlayer mMiniPlayer;

	/**
	 * Created in onCreate, connected in onStart and disconnected in onStop, so the service
	 * connection exists only while the activity is started.
	 */
	private MediaBrowserCompat mMediaBrowser;
	/**
	 * Created on the first onResume. Later resumes refresh the same manager's banner, and onStop
	 * stops it.
	 */
	private AdsBannerManager bannerManager;
	/**
	 * Set through setPlaylistSent. From then on, skipTo plays by media id instead of toggling
	 * playback.
	 */
	private boolean mPlaylistSent;
	/**
	 * Whether playback progress moves the seek bar. It is off while the user drags the bar or
	 * while the sound on screen is not the service's current track.
	 */
	private boolean mUpdateSeekbar;
	private ImageButton mPlayButton;
	private ImageButton mRewindButton;
	private ImageButton mForwardButton;
	private SeekBar mSeekBar;
	private ProgressBar mProgressBar;
	private TextView mEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		mSectionId = extras.getString("sectionIndex");
		mSubsectionIndex = extras.getInt("subsectionIndex", -1);
		// The ids come from the intent and the items from the cache; a null result leaves mSounds
		// empty.
		List<GBItem> items = DataManager.instance().getItemsFromCacheForDetails(extras.getStringArrayList("items_ids"));
		if (items != null) {
			for (GBItem item : items) {
				GBSound sound = MusicService.toSound(item);
				if (sound != null) {
					mSounds.add(sound);
				}
			}
		}
		// Clamps into [0, size-1]: selectedItem 5 with 3 sounds gives 2, and -1 gives 0. With no
		// sounds, min gives -1 and max raises it to 0, which is why later code checks isEmpty
		// before indexing.
		mSelectedIndex = Math.max(0, Math.min(extras.getInt("selectedItem"), mSounds.size() - 1));
		currentPosition = mSelectedIndex;
		// Only built here; it connects in onStart, and mConnectionCallback fires later.
		mMediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), mConnectionCallback, null);
	}

	@Override
	public void onStart() {
		super.onStart();
		mMediaBrowser.connect();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerManager == null) {
			// The activity is both context and listener, so ads arrive through onAdExists and
			// onAdFailed.
			bannerManager = new AdsBannerManager(this, this, true, mSectionId);
		} else {
			bannerManager.refreshBanner(this);
		}
	}

	@Override
	public void onStop() {
		MediaControllerCompat controller = getSupportMediaController();
		if (controller != null) {
			// Unregistered before disconnecting so that no playback change reaches the views after
			// stop. onConnected registers it again on the next start.
			controller.unregisterCallback(mMediaControllerCallback);
		}
		mMediaBrowser.disconnect();
		if (bannerManager != null) {
			bannerManager.stopBanner();
		}
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	}

	@Override
	protected int nbFragments() {
		return mSounds.size();
	}

	@Override
	protected Fragment newFragment(int position) {
		int textSize = Settings.getGbsettingsSectionDetailTextfontSize(mSectionId);
		// A size of 0 is treated as unset and replaced with FONT_SIZE_DEFAULT, 15.
		return new SoundPodcastDetailFragment(mSectionId, mSounds.get(position), textSize == 0 ? FONT_SIZE_DEFAULT : textSize, -1);
	}

	/** Shows the toolbar state of the sound at position, which becomes currentPosition. */
	public abstract void setCurrentSound(int position);

	public MediaControllerCompat getSupportMediaController() {
		return MediaControllerCompat.getMediaController(this);
	}

	@Override
	public MediaBrowserCompat getMediaBrowser() {
		return mMediaBrowser;
	}

	private final MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
		@Override
		public void onConnected() {
			MediaControllerCompat controller;
			try {
				// The session token exists only once connected, so the controller is built here. A
				// RemoteException shows an error toast and leaves the activity without a
				// controller.
				controller = new MediaControllerCompat(SoundPodcastDetailActivity.this, mMediaBrowser.getSessionToken());
			} catch (RemoteException e) {
				Toast.makeText(SoundPodcastDetailActivity.this, Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
				return;
			}
			// Set on the activity so every page reaches the same controller through
			// MediaControllerCompat.getMediaController.
			MediaControllerCompat.setMediaController(SoundPodcastDetailActivity.this, controller);
			controller.registerCallback(mMediaControllerCallback);
			// Syncs the mini player with whatever the service is already playing before any
			// callback arrives.
			updatePlaybackState(controller.getPlaybackState());
			// A local broadcast with the action "CMD_CONNECTED" tells receivers in this process
			// that the controller is set.
			LocalBroadcastManager.getInstance(SoundPodcastDetailActivity.this).sendBroadcast(new Intent("CMD_CONNECTED"));
			// shouldAutoplay is consumed once, and it is reset before playing so a later reconnect
			// does not start playback again.
			if (shouldAutoplay && !mSounds.isEmpty()) {
				shouldAutoplay = false;
				SoundPodcastDetailFragment.togglePlayback(controller, SoundPodcastDetailActivity.this, mSounds.get(currentPosition), mSectionId);
			}
		}

		@Override
		public void onConnectionSuspended() {
			// Clears the controller, so getSupportMediaController returns null until the next
			// connection.
			MediaControllerCompat.setMediaController(SoundPodcastDetailActivity.this, null);
		}

		@Override
		public void onConnectionFailed() {
			Toast.makeText(SoundPodcastDetailActivity.this, Languages.getErrorTitle(), Toast.LENGTH_SHORT).show();
		}
	};

	private final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
		@Override
		public void onPlaybackStateChanged(PlaybackStateCompat state) {
			updatePlaybackState(state);
		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata) {
			// A metadata change reruns the same redraw, because the duration and the current-track
			// check depend on it.
			updatePlaybackState(getSupportMediaController().getPlaybackState());
		}
	};

	/*****************************************************
	 * MINI PLAYER
	 ******************************************************/

	protected void setupMiniPlayer() {
		// mMiniPlayer must already be set by the subclass. The lookups below give
		// updatePlaybackState the views it checks through mPlayButton.
		mMiniPlayer.initUI(this, Settings.getGbsettingsSectionDetailPlayertintcolor(mSectionId),
				Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(mSectionId));
		mPlayButton = (ImageButton) mMiniPlayer.findViewById(R.id.miniplayer_play);
		mRewindButton = (ImageButton) mMiniPlayer.findViewById(R.id.miniplayer_rewind);
		mForwardButton = (ImageButton) mMiniPlayer.findViewById(R.id.miniplayer_forward);
		mSeekBar = (SeekBar) mMiniPlayer.findViewById(R.id.miniplayer_seekbar);
		mProgressBar = (ProgressBar) mMiniPlayer.findViewById(R.id.miniplayer_progress);
		mEnd = (TextView) mMiniPlayer.findViewById(R.id.miniplayer_end);
		final TextView start = (TextView) mMiniPlayer.findViewById(R.id.miniplayer_start);

		mPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SoundPodcastDetailFragment.togglePlayback(getSupportMediaController(), SoundPodcastDetailActivity.this,
						mSounds.get(currentPosition), mSectionId);
				// Progress updates resume after a play or pause tap.
				mUpdateSeekbar = true;
			}
		});
		mRewindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSkipToPreviousSong(mSounds.get(currentPosition));
			}
		});
		mForwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSkipToNextSong(mSounds.get(currentPosition));
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is in milliseconds, matching the duration set as the maximum in
				// updatePlaybackState; 95000 shows 01:35.
				start.setText(DateUtils.formatElapsedTime(progress / 1000));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Playback updates stop while dragging so the thumb is not pulled away from the
				// finger.
				mUpdateSeekbar = false;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				MediaControllerCompat controller = getSupportMediaController();
				// Seeks only when the sound on screen is the service's current track; otherwise
				// the drag only moves the bar.
				if (isSongCurrentlyPlayed()) {
					controller.getTransportControls().seekTo(seekBar.getProgress());
				}
				mUpdateSeekbar = true;
			}
		});
		updateMiniPlayerThumbAndTitle();
		// The controller is absent until the service connects, and a null state draws the stopped
		// look.
		updatePlaybackState(getSupportMediaController() == null ? null : getSupportMediaController().getPlaybackState());
	}

	protected void updateMiniPlayerThumbAndTitle() {
		// Needed because currentPosition is 0 even when there are no sounds.
		if (mSounds.isEmpty()) {
			return;
		}
		GBSound sound = mSounds.get(currentPosition);
		DataManager.instance().loadItemImage(sound.getOriginalThumbnail(), (ImageView) mMiniPlayer.findViewById(R.id.miniplayer_thumb),
				DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
		((TextView) mMiniPlayer.findViewById(R.id.miniplayer_title)).setText(sound.getTitle());
		// The bar follows playback only if this sound is the current track; otherwise it resets to
		// 0.
		mUpdateSeekbar = isSongCurrentlyPlayed();
		if (!mUpdateSeekbar) {
			mSeekBar.setProgress(0);
		}
	}

	protected void updatePlaybackState(PlaybackStateCompat state) {
		// Controller callbacks can arrive before setupMiniPlayer has run; mPlayButton stands for
		// all the mini player views.
		if (mPlayButton == null) {
			return;
		}
		// Rewind and forward depend on position alone; at position 0 of 3 only forward is enabled.
		mRewindButton.setEnabled(currentPosition > 0);
		mForwardButton.setEnabled(currentPosition < mSounds.size() - 1);
		// The service state counts only when it belongs to the sound on screen; for any other
		// sound the controls look stopped.
		boolean current = state != null && isSongCurrentlyPlayed();
		int playback = current ? state.getState() : PlaybackStateCompat.STATE_NONE;
		mPlayButton.setSelected(playback == PlaybackStateCompat.STATE_PLAYING);
		// Disabled while buffering, when the progress bar shows instead.
		mPlayButton.setEnabled(playback != PlaybackStateCompat.STATE_BUFFERING);
		mProgressBar.setVisibility(playback == PlaybackStateCompat.STATE_BUFFERING ? View.VISIBLE : View.GONE);
		if (current) {
			// The duration in milliseconds from the metadata becomes the seek bar maximum, and the
			// end label shows it in seconds; 3600000 gives 1:00:00.
			long duration = getSupportMediaController().getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
			mSeekBar.setMax((int) duration);
			mEnd.setText(DateUtils.formatElapsedTime(duration / 1000));
		} else {
			mSeekBar.setProgress(0);
		}
	}

	private boolean isSongCurrentlyPlayed() {
		return !mSounds.isEmpty() && SoundPodcastDetailFragment.isCurrentTrack(getSupportMediaController(), mSounds.get(currentPosition));
	}

	/** Shows or hides the mini player as the scroll of the page on screen asks. */
	protected void simulateScroll() {
		// Replays the last scroll values of the page on screen through onScroll, so the mini
		// player's visibility is worked out for that page without waiting for a scroll.
		Fragment page = mPagerAdapter.getItem(mPager.getCurrentItem());
		if (page instanceof SoundPodcastDetailFragment) {
			SoundPodcastDetailFragment fragment = (SoundPodcastDetailFragment) page;
			// The third argument is the player's bottom relative to the visible top: its bottom
			// minus the current scroll.
			onScroll(fragment.getScrollYCurrentOld(), fragment.getScrollYCurrentNew(),
					fragment.getPodcastPlayerBottom() - fragment.getScrollYCurrentNew());
		}
	}

	@Override
	public void onScroll(float oldY, float newY, int podcastPlayerBottom) {
		// The mini player shows once the page player's bottom rises above navbar height plus mini
		// player height. With a 56 dp navbar and a 64 dp mini player, that is anything under 120
		// dp, in pixels.
		float limit = getResources().getDimension(R.dimen.navbar_height) + getResources().getDimension(R.dimen.sound_miniplayer_height);
		boolean show = podcastPlayerBottom < limit;
		// Animates only on a change, so repeated scroll events within the same zone do nothing.
		if (show != (mMiniPlayer.getVisibility() == View.VISIBLE)) {
			AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(show ? 400 : 300);
			// Hidden as INVISIBLE rather than GONE, so the layout keeps its space.
			int visibility = show ? View.VISIBLE : View.INVISIBLE;
			mMiniPlayer.setVisibility(visibility);
			mMiniPlayer.startAnimation(fade);
			// Only with a transparent navbar does the strip under it fade with the mini player,
			// and the navbar is then raised above both.
			if (mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT) {
				mPodcastUnderNavbar.setVisibility(visibility);
				mPodcastUnderNavbar.startAnimation(fade);
				mNavbar.bringToFront();
			}
		}
	}

	/*****************************************************
	 * PAGES CALLBACK
	 ******************************************************/

	@Override
	public List<GBSound> getAvailableSongs() {
		return mSounds;
	}

	@Override
	public void onSkipToPreviousSong(GBSound currentItem) {
		// indexOf depends on GBSound equality. A sound not in the list gives -1, so previous
		// becomes -2, which skipTo ignores, and next becomes 0.
		skipTo(mSounds.indexOf(currentItem) - 1);
	}

	@Override
	public void onSkipToNextSong(GBSound currentItem) {
		skipTo(mSounds.indexOf(currentItem) + 1);
	}

	/** Shows the sound at index and plays it. */
	private void skipTo(int index) {
		// Out-of-range indexes do nothing, so the first page has no previous sound and the last
		// has no next.
		if (index < 0 || index >= mSounds.size()) {
			return;
		}
		// The pager moves first, so the page shown matches the sound about to play.
		mPager.setCurrentItem(index, true);
		MediaControllerCompat controller = getSupportMediaController();
		// Once a playlist has been sent, the service can jump by media id. Before that, or with no
		// controller, togglePlayback is given the target sound instead.
		if (controller != null && mPlaylistSent) {
			controller.getTransportControls().playFromMediaId(mSounds.get(index).getId(), null);
		} else {
			SoundPodcastDetailFragment.togglePlayback(controller, this, mSounds.get(index), mSectionId);
		}
	}

	@Override
	public void updateMiniplayer(long offsetProgress) {
		if (mUpdateSeekbar) {
			// Ignored while the user drags the bar or while another sound plays, as mUpdateSeekbar
			// records.
			mSeekBar.setProgress((int) offsetProgress);
		}
	}

	@Override
	public void updateMiniplayerState() {
		mUpdateSeekbar = isSongCurrentlyPlayed();
	}

	@Override
	public boolean isPlaylistAlreadySent() {
		return mPlaylistSent;
	}

	@Override
	public void setPlaylistSent() {
		mPlaylistSent = true;
	}

	/*****************************************************
	 * TOOLBAR
	 ******************************************************/

	@Override
	public void notifyToolbarButtonClicked(CommonToolbarItem toolbarItem) {
		// Acts on the sound at currentPosition, which setCurrentSound keeps in step with the page
		// shown.
		GBSound sound = mSounds.get(currentPosition);
		switch (toolbarItem.getType()) {
			case SHARE:
				IntentUtils.share(this, sound.getTitle(), sound.getUrl(), sound.getId(), mSectionId);
				break;
			case COMMENT:
				if (Settings.getGbsettingsSectionsDisqusenabled(mSectionId)) {
					// Disqus gets the sound's own Disqus URL when it is valid, and its public URL
					// otherwise.
					DisqusCommentsActivity.startActivity(this, mSectionId, Settings.getGbsettingsSectionsDisqusshortname(mSectionId),
							Utils.isStringValid(sound.getDisqusUrl()) ? sound.getDisqusUrl() : sound.getUrl(), sound.getTitle(),
							sound.getDisqusIdentifier());
				} else {
					CommentListActivity.startActivity(this, mSectionId, sound.getCommentsUrl(), sound.getCommentsPostUrl(),
							sound.getId(), sound.getTitle());
				}
				break;
			case FAVORITE:
				// The button's selected state is the favorite state before the tap. Afterwards it
				// is set from DataManager rather than flipped, so it shows the stored result.
				if (toolbarItem.isSelected()) {
					DataManager.instance().deleteFavorite(sound);
				} else {
					DataManager.instance().addFavorite(sound, mSectionId);
					// Stats are tracked only when a favorite is added, not when it is removed.
					StatsManager.getInstance().trackItemFavorite(sound, mSectionId, sound.getThumbnail());
				}
				toolbarItem.setSelected(DataManager.instance().isFavorite(sound));
				break;
			case PURCHASE:
				IntentUtils.doActionView(this, sound.getPurchaseUrl());
				break;
			default:
				break;
		}
	}

	/*****************************************************
	 * ADS
	 ******************************************************/

	@Override
	public void onAdExists(View adView) {
		// Any previous banner is removed first, so refreshes don't stack ad views.
		mAdView.removeAllViews();
		mAdView.addView(adView);
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailed() {
		// GONE, so the ad's space goes back to the content.
		mAdView.setVisibility(View.GONE);
	}

	@Override
	public void onAdExists(GBNativeAd nativeAd) {
		// Native ads go into lists; this screen only shows banners.
		GBLog.d(TAG, "Native ad not shown on a podcast page");
	}
}
