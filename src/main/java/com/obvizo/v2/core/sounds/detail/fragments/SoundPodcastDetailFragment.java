/*
 * Shows a podcast track with a player bound to the activity's MediaControllerCompat. The buttons
 * act through the controller or through Callback, which the host must implement, since onAttach
 * casts the context to it. While resumed, the page listens to the controller and to the local
 * CMD_CONNECTED broadcast. Each change calls refreshPlayer, which sets the play state and duration
 * and starts or stops mProgressUpdater. mProgressUpdater is a task that runs once a second, moves
 * the seek bar and reports the position. Scrolls of the page go to the activity together with the
 * player's bottom on screen.
 */
package com.obvizo.v2.core.sounds.detail.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.sounds.detail.players.SoundPodcastMiniPlayer;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * One podcast page: cover, title, infos, a player (rewind, play/pause, forward, seek bar) driving MusicService
 * through the activity's media controller, and the text. The activity implements Callback.
 */
public class SoundPodcastDetailFragment extends Fragment {

    /** What the page asks of its activity. */
    public interface Callback {
        /** The tracks of the playlist sent to MusicService, this page's among them. */
        List<GBSound> getAvailableSongs();

        /**
         * Skips go to the activity with this page's track, and the activity picks the neighbour.
         */
        void onSkipToPreviousSong(GBSound currentItem);

        void onSkipToNextSong(GBSound currentItem);

        /** The playing position (ms) of this page's track, once a second while it plays. */
        void updateMiniplayer(long offsetProgress);

        /** The playback state or track changed. */
        void updateMiniplayerState();

        boolean isPlaylistAlreadySent();

        void setPlaylistSent();

        /** The page scrolled; podcastPlayerBottom is the bottom of the page's player on screen. */
        void onScroll(float oldY, float newY, int podcastPlayerBottom);
    }

    /**
     * Delay in ms between two runs of mProgressUpdater, the rate of the seek bar and the mini
     * player updates.
     */
    private static final long PROGRESS_PERIOD_MS = 1000;

    private String mSectionId;
    private GBSound mSound;
    private int mTextSize;
    private int mAdditionalPaddingBottom;
    /**
     * Set in onAttach from the host context and used by every button, scroll and controller
     * callback.
     */
    private Callback mCallback;

    private View mPlayer;
    private ImageButton mPlayButton;
    private ImageButton mRewindButton;
    private ImageButton mForwardButton;
    private ProgressBar mProgressBar;
    private SeekBar mSeekBar;
    private TextView mStart;
    private TextView mEnd;
    /**
     * True while a finger holds the seek bar, so mProgressUpdater does not move the thumb under
     * it.
     */
    private boolean mUserSeeking;
    /**
     * The last two distinct scroll positions of the page's root view, kept by mScrollListener and
     * read by the getters below.
     */
    private int mScrollYOld;
    private int mScrollYNew;

    /**
     * Runs mProgressUpdater; refreshPlayer and onPause remove it before any new post, so at most
     * the one pending run is left.
     */
    private final Handler mHandler = new Handler();

    public SoundPodcastDetailFragment() {
    }

    /**
     * @param additionalPaddingBottom space left under the text, -1 for none
     */
    public SoundPodcastDetailFragment(String sectionId, GBSound sound, int textSize, int additionalPaddingBottom) {
        // The values go through the arguments bundle, so that they survive recreation.
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", sectionId);
        arguments.putParcelable("sound", sound);
        arguments.putInt("textSize", textSize);
        arguments.putInt("additionalPaddingBottom", additionalPaddingBottom);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        mSound = getArguments().getParcelable("sound");
        mTextSize = getArguments().getInt("textSize");
        mAdditionalPaddingBottom = getArguments().getInt("additionalPaddingBottom");
    }

    /** True when the controller's current track is this item. */
    public static boolean isCurrentTrack(MediaControllerCompat controller, GBItem item) {
        // Compares the item id with the media id of the controller's current metadata; false when
        // the controller, its metadata or the item is null.
        return controller != null && controller.getMetadata() != null && item != null
                && item.getId().equals(controller.getMetadata().getDescription().getMediaId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException at attach time when the host does not implement
        // Callback.
        mCallback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sound_podcast_detail_fragment, container, false);
        int tint = Settings.getGbsettingsSectionDetailPlayertintcolor(mSectionId);

        DataManager.instance().loadItemImage(mSound.getOriginalThumbnail(), (ImageView) v.findViewById(R.id.sound_detail_thumb),
                DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
        GBTextView title = (GBTextView) v.findViewById(R.id.sound_detail_title);
        title.setGBSettingsFont(Settings.getGbsettingsSectionDetailTitlefont(mSectionId));
        title.setText(mSound.getTitle());
        GBTextView infos = (GBTextView) v.findViewById(R.id.sound_detail_infos);
        infos.setGBSettingsFont(Settings.getGbsettingsSectionDetailSubtitlefont(mSectionId));
        infos.setText(mSound.formatSubtitle(mSectionId));
        GBTextView content = (GBTextView) v.findViewById(R.id.sound_detail_content);
        content.setGBSettingsFont(Settings.getGbsettingsSectionDetailTextfont(mSectionId));
        // The text size from the constructor is applied in sp, so it follows the user's font
        // scale.
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        String text = Utils.isStringValid(mSound.getContent()) ? mSound.getContent() : mSound.getSummary();
        content.setText(Html.fromHtml(text));
        // Only a positive value replaces the bottom padding; -1 or 0 keeps the layout's own.
        if (mAdditionalPaddingBottom > 0) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), mAdditionalPaddingBottom);
        }

        mPlayer = v.findViewById(R.id.sound_detail_player);
        mPlayButton = (ImageButton) v.findViewById(R.id.miniplayer_play);
        mRewindButton = (ImageButton) v.findViewById(R.id.miniplayer_rewind);
        mForwardButton = (ImageButton) v.findViewById(R.id.miniplayer_forward);
        mProgressBar = (ProgressBar) v.findViewById(R.id.miniplayer_progress);
        mSeekBar = (SeekBar) v.findViewById(R.id.miniplayer_seekbar);
        mStart = (TextView) v.findViewById(R.id.miniplayer_start);
        mEnd = (TextView) v.findViewById(R.id.miniplayer_end);
        ((SoundPodcastMiniPlayer) mPlayer).initUI(getActivity(), tint, Settings.getGbsettingsSectionDetailMiniplayerbackgroundcolor(mSectionId));
        // The page shows its own cover and title above, so the player's thumbnail and title are
        // hidden.
        v.findViewById(R.id.miniplayer_thumb).setVisibility(View.GONE);
        v.findViewById(R.id.miniplayer_title).setVisibility(View.GONE);

        mRewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onSkipToPreviousSong(mSound);
            }
        });
        mForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onSkipToNextSong(mSound);
            }
        });
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is looked up at tap time, so a tap before the activity has one
                // does nothing.
                togglePlayback(getController(), mCallback, mSound, mSectionId);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is in ms and is shown as elapsed time: for example, 125000 gives
                // 02:05.
                mStart.setText(DateUtils.formatElapsedTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUserSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek applies only when this page's track is the controller's current one;
                // otherwise the thumb stays where it was dropped until refreshPlayer resets it to
                // 0.
                mUserSeeking = false;
                MediaControllerCompat controller = getController();
                if (isCurrentTrack(controller, mSound)) {
                    controller.getTransportControls().seekTo(seekBar.getProgress());
                }
            }
        });

        // The window's observer hears of every scroll in it: only a change of this page's scroll counts.
        v.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        return v;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed from the same view's observer; otherwise the window keeps
        // calling into a page whose view is gone.
        getView().getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDestroyView();
    }

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Without a view the last value is reused, which the change check below then ignores.
            int scrollY = getView() == null ? mScrollYNew : getView().getScrollY();
            if (scrollY != mScrollYNew) {
                mScrollYOld = mScrollYNew;
                mScrollYNew = scrollY;
                // Player bottom minus scroll gives its bottom on screen. For example, a bottom of
                // 600 with a scroll of 250 gives 350; before layout, the large value from
                // getPodcastPlayerBottom keeps the result high.
                mCallback.onScroll(mScrollYOld, mScrollYNew, getPodcastPlayerBottom() - mScrollYNew);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, like the controller callback, so nothing
        // reaches a paused page.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mConnectedReceiver, new IntentFilter("CMD_CONNECTED"));
        // Also refreshes the player at once, since playback may have changed while the page was
        // paused.
        listenToController();
    }

    @Override
    public void onPause() {
        // The progress task stops first, so it does not touch the views or the callback after the
        // pause.
        mHandler.removeCallbacks(mProgressUpdater);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mConnectedReceiver);
        MediaControllerCompat controller = getController();
        if (controller != null) {
            controller.unregisterCallback(mControllerCallback);
        }
        super.onPause();
    }

    /**
     * Plays or pauses a podcast screen's track; the first play sends the callback's playlist to MusicService.
     */
    public static void togglePlayback(MediaControllerCompat controller, Callback callback, GBSound sound, String sectionId) {
        if (controller == null) {
            return;
        }
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        PlaybackStateCompat state = controller.getPlaybackState();
        // This track is already loaded: playing or buffering pauses it, and any other state plays
        // it again by media id.
        if (isCurrentTrack(controller, sound) && state != null) {
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                controls.pause();
            } else {
                controls.playFromMediaId(sound.getId(), null);
            }
        } else if (!callback.isPlaylistAlreadySent()) {
            callback.setPlaylistSent();
            ArrayList<String> ids = new ArrayList<>();
            // The ids follow the order of the callback's list; an empty list sends an empty id
            // list.
            for (GBSound song : callback.getAvailableSongs()) {
                ids.add(song.getId());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("BUNDLE_PLAYLIST_TRACKS_IDS", ids);
            bundle.putString("BUNDLE_SECTION_ID", sectionId);
            bundle.putString("BUNDLE_PLAYLIST_ID", sectionId);
            bundle.putString("BUNDLE_MEDIA_ID", sound.getId());
            // The bundle tells whether DataManager holds this track as a favorite.
            bundle.putBoolean("BUNDLE_IS_BOOKMARK", DataManager.instance().isFavorite(sound));
            controls.sendCustomAction("ACTION_SEND_PLAYLIST", bundle);
        } else {
            // The playlist was already sent, so the track is played from it by id.
            controls.playFromMediaId(sound.getId(), null);
        }
    }

    public int getScrollYCurrentOld() {
        return mScrollYOld;
    }

    public int getScrollYCurrentNew() {
        return mScrollYNew;
    }

    /** Bottom of the player in the page's content; very low while the page is not laid out, so that it counts as visible. */
    public int getPodcastPlayerBottom() {
        // Half of Integer.MAX_VALUE, not the maximum, so the subtraction of the scroll in
        // mScrollListener stays within int range for either sign of the scroll.
        return mPlayer != null && mPlayer.getHeight() > 0 ? mPlayer.getBottom() : Integer.MAX_VALUE / 2;
    }

    private MediaControllerCompat getController() {
        // Null before attach or after detach, a case every caller checks.
        return getActivity() == null ? null : MediaControllerCompat.getMediaController(getActivity());
    }

    private void listenToController() {
        MediaControllerCompat controller = getController();
        if (controller != null) {
            // Unregistering first keeps the callback from being registered twice when both
            // onResume and CMD_CONNECTED call this.
            controller.unregisterCallback(mControllerCallback);
            controller.registerCallback(mControllerCallback);
        }
        refreshPlayer();
    }

    private void refreshPlayer() {
        MediaControllerCompat controller = getController();
        PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
        // The controller's state counts only for this page's track; any other track shows here as
        // STATE_NONE.
        boolean current = isCurrentTrack(controller, mSound) && state != null;
        int playback = current ? state.getState() : PlaybackStateCompat.STATE_NONE;
        // The play button is selected only while playing, not while buffering.
        mPlayButton.setSelected(playback == PlaybackStateCompat.STATE_PLAYING);
        // The position is followed only while this page's track plays.
        mHandler.removeCallbacks(mProgressUpdater);
        if (playback == PlaybackStateCompat.STATE_PLAYING) {
            mHandler.post(mProgressUpdater);
        }
        // The progress bar shows only while buffering.
        mProgressBar.setVisibility(playback == PlaybackStateCompat.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        // The duration in ms comes from the metadata. When the track is not current it is 0, which
        // empties the seek bar and shows 00:00 at the end.
        long duration = current ? controller.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0;
        mSeekBar.setMax((int) duration);
        mEnd.setText(DateUtils.formatElapsedTime(duration / 1000));
        if (!current) {
            // When the track is current the progress is kept, so a pause leaves the thumb where
            // playback stopped.
            mSeekBar.setProgress(0);
        }
    }

    /**
     * Both kinds of change redraw this player and then let the activity update its mini player.
     */
    private final MediaControllerCompat.Callback mControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            refreshPlayer();
            mCallback.updateMiniplayerState();
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            refreshPlayer();
            mCallback.updateMiniplayerState();
        }
    };

    /**
     * On this local broadcast the page registers again with the controller it finds then, and
     * refreshes the player.
     */
    private final BroadcastReceiver mConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listenToController();
        }
    };

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            MediaControllerCompat controller = getController();
            PlaybackStateCompat state = controller == null ? null : controller.getPlaybackState();
            if (isCurrentTrack(controller, mSound) && state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // The position is extrapolated from the last update. For example, 30000 ms
                // reported 2000 ms ago at speed 1.0 gives 32000 ms.
                long position = state.getPosition() + (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
                if (!mUserSeeking) {
                    mSeekBar.setProgress((int) position);
                }
                // The activity gets the position even while the user holds the seek bar.
                mCallback.updateMiniplayer(position);
                // The task reschedules only while this track plays; otherwise the loop ends until
                // refreshPlayer posts it again.
                mHandler.postDelayed(this, PROGRESS_PERIOD_MS);
            }
        }
    };
}
