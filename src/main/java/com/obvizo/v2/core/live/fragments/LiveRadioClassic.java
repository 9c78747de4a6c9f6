/*
 * Keeps a single MediaPlayer in static fields, so the player and the section it plays outlive any
 * one screen; a screen that opens on the playing section takes over its callbacks with listenTo.
 * play reuses the player for the same section; otherwise it releases the player and prepares a new
 * one asynchronously, and sPreparing stays true until onPrepared starts it. Errors and the end of
 * the stream release the player. refreshPlayerUI draws the button and progress from the static
 * state after each change.
 */
package com.obvizo.v2.core.live.fragments;

import android.graphics.PorterDuff;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.live.views.SCProgressCircle;
import com.obvizo.v2.data.Settings;

/**
 * Live radio section: plays the section's stream ("streamUrlAndroid", else "streamUrl") with the
 * platform's MediaPlayer. One live plays at a time in the app, and it goes on when the screen is
 * left; stopping it drops the stream when "liveNoBufferWhenStopped" is set, else pauses it.
 */
public class LiveRadioClassic extends SimpleNavbarFragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = LiveRadioClassic.class.getSimpleName();

    /**
     * Shared by all instances. The three static fields are set together in play and cleared
     * together in releasePlayer.
     */
    private static MediaPlayer sPlayer;
    private static String sPlayingSectionId;
    /**
     * True from prepareAsync until onPrepared. isPlaying answers false during that time, so this
     * flag is what shows that a live is starting.
     */
    private static boolean sPreparing;

    protected String mStreamUrl;
    protected ImageView mThumb;
    protected TextView mTitle;
    protected TextView mSubtitle;
    private ImageButton mPlayButton;
    private SCProgressCircle mProgress;

    public LiveRadioClassic() {
        super();
    }

    public LiveRadioClassic(String sectionId) {
        super(sectionId, -1);
    }

    /** The section of the live that plays now, null when none plays. */
    public static String getPlayingSectionId() {
        // A live that is still preparing or that is paused counts as not playing here.
        return sPlayer != null && !sPreparing && sPlayer.isPlaying() ? sPlayingSectionId : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses may replace this value after this call.
        mStreamUrl = Settings.getGbsettingsSectionsStreamurlandroid(mSectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.live_radio_fragment, getContentView(), true);
        int tint = Settings.getGbsettingsSectionsPlayertintcolor(mSectionId);
        mThumb = (ImageView) v.findViewById(R.id.live_thumb);
        mTitle = (TextView) v.findViewById(R.id.live_title);
        mSubtitle = (TextView) v.findViewById(R.id.live_subtitle);
        mPlayButton = (ImageButton) v.findViewById(R.id.live_play_button);
        mProgress = (SCProgressCircle) v.findViewById(R.id.live_progress);

        mProgress.initUI(UiUtils.addOpacity(tint, 0.15f), UiUtils.addOpacity(tint, 0.40f), tint,
                getResources().getDimensionPixelSize(R.dimen.live_progress_width));
        mPlayButton.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        mPlayButton.setBackground(UiUtils.createOvalBackground(UiUtils.addOpacity(tint, 0.15f)));
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlayingThis()) {
                    stop();
                } else {
                    play();
                }
            }
        });

        String thumbUrl = Settings.getGbsettingsSectionsLivedefaultthumbImageUrl(mSectionId);
        if (Utils.isStringValid(thumbUrl)) {
            mThumb.setImageBitmap(DataManager.instance().getSettingsBitmap(thumbUrl));
        }
        String title = Settings.getGbsettingsSectionsLivetitle(mSectionId);
        mTitle.setText(Utils.isStringValid(title) ? title : Settings.getGbsettingsSectionsTitle(mSectionId));
        mTitle.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        mTitle.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionId));
        mTitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));
        mSubtitle.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId));
        mSubtitle.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId));
        mSubtitle.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)));

        // Returning to the playing section reuses its player and only moves the callbacks to this
        // screen. Autoplay starts only when this section has no player.
        if (sPlayer != null && mSectionId.equals(sPlayingSectionId)) {
            listenTo(sPlayer);
        } else if (Settings.getGbsettingsSectionsAutoplay(mSectionId)) {
            play();
        }
        refreshPlayerUI();
        return v;
    }

    protected boolean isPlayingThis() {
        // True while this section's stream prepares or plays. A paused player answers false, so
        // the button offers play again.
        return sPlayer != null && mSectionId != null && mSectionId.equals(sPlayingSectionId) && (sPreparing || sPlayer.isPlaying());
    }

    private void play() {
        // A kept player of this section is resumed instead of loading the stream again.
        if (sPlayer != null && mSectionId.equals(sPlayingSectionId)) {
            sPlayer.start();
            refreshPlayerUI();
            return;
        }
        // Any other section's player is released first, so only one live plays; this happens even
        // when this section has no stream.
        releasePlayer();
        if (!Utils.isStringValid(mStreamUrl)) {
            GBLog.w(TAG, "No stream for section " + mSectionId);
            return;
        }
        Utils.stopMusicService();
        try {
            sPlayer = new MediaPlayer();
            sPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            // Callbacks are set before preparing so onPrepared reaches this screen.
            listenTo(sPlayer);
            sPlayer.setDataSource(mStreamUrl);
            // Set before prepareAsync, so isPlayingThis already sees this section and the button
            // shows stop while the stream loads.
            sPlayingSectionId = mSectionId;
            sPreparing = true;
            sPlayer.prepareAsync();
        } catch (Exception e) {
            GBLog.e(TAG, "Stream not playable: " + mStreamUrl, e);
            // A bad address or a setup failure leaves no player behind, and the button shows play.
            releasePlayer();
        }
        refreshPlayerUI();
    }

    /** Makes this screen the one that follows the player. */
    private void listenTo(MediaPlayer player) {
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
    }

    private void stop() {
        // stop is reached only when isPlayingThis is true, so sPlayer is not null here. A player
        // still preparing is always released; otherwise "liveNoBufferWhenStopped" chooses between
        // release and pause.
        if (Settings.getGbsettingsSectionsLivenobufferwhenstopped(mSectionId) || sPreparing) {
            releasePlayer();
        } else {
            sPlayer.pause();
        }
        refreshPlayerUI();
    }

    /**
     * Static, so any screen can drop the shared player. It also works with no player and always
     * clears all three fields.
     */
    private static void releasePlayer() {
        if (sPlayer != null) {
            sPlayer.release();
        }
        sPlayer = null;
        sPlayingSectionId = null;
        sPreparing = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A callback from a player that has since been replaced is ignored, so an old stream can't
        // start after a new one was chosen.
        if (mp == sPlayer) {
            sPreparing = false;
            mp.start();
        }
        refreshPlayerUI();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        GBLog.w(TAG, "Stream error " + what + "/" + extra + " on " + mStreamUrl);
        if (mp == sPlayer) {
            releasePlayer();
        }
        refreshPlayerUI();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == sPlayer) {
            releasePlayer();
        }
        refreshPlayerUI();
    }

    private void refreshPlayerUI() {
        // Callbacks can reach a screen with no view or one that is no longer added; they then
        // change only the static state.
        if (mPlayButton == null || !isAdded()) {
            return;
        }
        boolean playing = isPlayingThis();
        mPlayButton.setImageResource(playing ? R.drawable.ic_stop_white_24dp : R.drawable.ic_play_arrow_white_24dp);
        // Indeterminate while the stream loads, full once it plays, and empty when stopped.
        mProgress.setIndeterminate(playing && sPreparing);
        mProgress.setProgress(playing && !sPreparing ? 1f : 0f);
    }
}
