/*
 * Builds a list cell for a single sound-cloud track, showing a title, play and like counts, a
 * duration, an age text with separators, a thumbnail on a chosen side and a playing badge.
 * Constructors inflate the layout into the base cell's content container. initUI, fed by
 * generateParameters, binds the views, styles them and builds the badge in the section's play
 * color. The cell does not bind data itself: callers fill it through the getters and use
 * isSongCurrentlyPlayed to decide whether to show the badge.
 */
package com.obvizo.v2.core.sounds.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBSoundCloud;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SoundCloudListClassicCell2 extends CommonCell2 {
    private ImageView mIsPlayingIcon;
    private GBTextView mTitle;
    private LinearLayout mInfosContainer;
    private GBTextView mPlayCount;
    private GBTextView mLikeCount;
    private GBTextView mDuration;
    private GBTextView mAgo;
    private GBTextView mSeparator1;
    private GBTextView mSeparator2;
    private GBTextView mSeparator3;
    private ImageView mIcon;
    private ImageView mPlayIcon;
    private ImageView mLikeIcon;

    public SoundCloudListClassicCell2(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_cloud_list_cell2, vg, true);
    }

    public SoundCloudListClassicCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_cloud_list_cell2, vg, true);
    }

    public SoundCloudListClassicCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_cloud_list_cell2, vg, true);
    }

    /**
     * Must run after a constructor has inflated the layout; every getter returns null until then.
     */
    public void initUI(SoundCloudClassicCell2UIParameters uiParameters) {
        super.initUI(uiParameters);

        mTitle = (GBTextView) findViewById(R.id.soundcloud_title);

        mInfosContainer = (LinearLayout) findViewById(R.id.soundcloud_infos);

        mPlayCount = (GBTextView) findViewById(R.id.soundcloud_play_count);
        mSeparator1 = (GBTextView)findViewById(R.id.soundcloud_separator1);
        mLikeCount = (GBTextView) findViewById(R.id.soundcloud_like_count);
        mSeparator2 = (GBTextView)findViewById(R.id.soundcloud_separator2);
        mDuration = (GBTextView) findViewById(R.id.soundcloud_duration);
        mSeparator3 = (GBTextView)findViewById(R.id.soundcloud_separator3);
        mAgo = (GBTextView) findViewById(R.id.soundcloud_ago);

        mIsPlayingIcon = (ImageView) findViewById(R.id.sound_is_playing_icon);

        // Any position other than LEFT selects the right-hand icon, so a null or unexpected
        // position falls back to the right side.
        mIcon = uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT
                ? (ImageView) findViewById(R.id.soundcloud_icon_left)
                : (ImageView) findViewById(R.id.soundcloud_icon_right);

        // Only the chosen icon is made visible; the other side keeps whatever visibility the
        // layout gives it.
        mIcon.setVisibility(View.VISIBLE);

        mPlayIcon = (ImageView) findViewById(R.id.soundcloud_play_icon);
        mLikeIcon = (ImageView) findViewById(R.id.soundcloud_like_icon);


        // The badge is drawn as two layers: an oval background in the play color and the
        // is_playing glyph on top of it.
        Drawable d = UiUtils.createOvalBackground(uiParameters.mPlayColor);
        mIsPlayingIcon.setBackground(d);
        d = getResources().getDrawable(R.drawable.is_playing);
        // The match is exact on Color.WHITE. In that case, the glyph is turned gray with SRC_IN so
        // it stays visible on a white oval; any other color, even a near-white one, keeps the
        // glyph's own colors.
        if (uiParameters.mPlayColor == Color.WHITE) {
            d.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        mIsPlayingIcon.setImageDrawable(d);


        // The background comes from the parameters; the base initUI call above also received the
        // same object.
        this.setBackgroundColor(uiParameters.mCellBackgroundColor);

        // Apply font to texts
        mTitle.setGBSettingsFont(uiParameters.mTitleFont);

        // The three separators share the subtitle font with the counts, so the info row reads as
        // one line of text.
        mSeparator1.setGBSettingsFont(uiParameters.mSubtitleFont);
        mSeparator2.setGBSettingsFont(uiParameters.mSubtitleFont);
        mSeparator3.setGBSettingsFont(uiParameters.mSubtitleFont);
        mPlayCount.setGBSettingsFont(uiParameters.mSubtitleFont);
        mLikeCount.setGBSettingsFont(uiParameters.mSubtitleFont);
        mDuration.setGBSettingsFont(uiParameters.mSubtitleFont);
        mAgo.setGBSettingsFont(uiParameters.mSubtitleFont);

        // These bitmaps were already tinted with the subtitle color in generateParameters, so no
        // tinting is done here.
        mPlayIcon.setImageBitmap(uiParameters.nbPlaybacksDrawable);
        mLikeIcon.setImageBitmap(uiParameters.nbLikesDrawable);

        // In RTL, the info row is aligned right and kept vertically centered, and the title is
        // aligned right; LTR leaves the layout's own gravity.
        if (uiParameters.mIsRtl) {
            mInfosContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mTitle.setGravity(Gravity.RIGHT);
        }

    }

    public ImageView getIsPlayingIcon() { return mIsPlayingIcon; }

    public LinearLayout getInfosContainer() {
        return mInfosContainer;
    }

    public GBTextView getTitle() {
        return mTitle;
    }

    public GBTextView getPlayCount() {
        return mPlayCount;
    }

    public GBTextView getLikeCount() {
        return mLikeCount;
    }

    public GBTextView getDuration() {
        return mDuration;
    }

    public GBTextView getAgo() {
        return mAgo;
    }

    public ImageView getIcon() {
        return mIcon;
    }

    /**
     * True only when a controller exists, its state is STATE_PLAYING and its current media id
     * equals this sound's id. A paused or buffering state returns false. A missing playback
     * state returns false, and sound must not be null.
     */
    public boolean isSongCurrentlyPlayed(GBSoundCloud sound, MediaControllerCompat mediaController) {
        return (mediaController != null) && (mediaController.getPlaybackState() != null)
                && (mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING)
                && (mediaController.getMetadata() != null)
                && (sound.getId().equals(mediaController.getMetadata().getDescription().getMediaId()));
    }

    /**
     * Extends the base list-cell settings with tinted play and like icons and the section's play
     * color used for the playing badge.
     */
    public static class SoundCloudClassicCell2UIParameters extends CommonListCellBaseUIParameters {
        public Bitmap nbLikesDrawable;
        public Bitmap nbPlaybacksDrawable;
        public int mPlayColor;

        public SoundCloudClassicCell2UIParameters() {
            super();
        }

        @Override
        public SoundCloudClassicCell2UIParameters generateParameters(String sectionId) {
            // Runs first so that mSubtitleFont is filled before its color is read.
            super.generateParameters(sectionId);
            int subtitleColor = mSubtitleFont.getColor();

            // Read per section id, so cells in different sections can have different badge colors.
            mPlayColor = Settings.getGbsettingsSectionsPlaycolor(sectionId);

            // Like and play icons are both tinted with the subtitle color, so they match the count
            // text next to them.
            nbLikesDrawable = UiUtils.createColoredBitmap(((DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_favbutton))), subtitleColor);
            nbPlaybacksDrawable = UiUtils.createColoredBitmap(((DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_playdetail))), subtitleColor);

            return this;
        }
    }
}
