/*
 * Builds a generic sound list cell with a title, a subtitle, a thumbnail on a chosen side and a
 * playing badge. Constructors inflate the layout into the base cell's content container. initUI,
 * fed by generateParameters, picks the thumbnail view and its container from the thumb position,
 * shows or collapses the container, builds the badge in the section's play color and applies
 * fonts. Callers bind data through the getters and decide the badge with isSongCurrentlyPlayed.
 */
package com.obvizo.v2.core.sounds.list.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SoundListClassicCell extends CommonCell2 {
    public ImageView mIcon;
    public ViewGroup mIconContainer;
    private ImageView mIsPlayingIcon;
    /**
     * Protected rather than private, so subclasses can reach the title and subtitle directly.
     */
    protected GBTextView mSubtitle;
    protected GBTextView mTitle;

    public SoundListClassicCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_list_classic_cell, vg, true);
    }

    public SoundListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_list_classic_cell, vg, true);
    }

    public SoundListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_list_classic_cell, vg, true);
    }

    /**
     * Must be called once after construction; mIcon, mIconContainer and the text views stay null
     * until it runs.
     */
    public void initUI(SoundListClassicUIParameters uiParameters) {
        super.initUI(uiParameters);
        mTitle = (GBTextView) findViewById(R.id.sound_title);
        mSubtitle = (GBTextView) findViewById(R.id.sound_infos);
        // RTL only right-aligns the two text views; the thumbnail side still comes from
        // mThumbPosition alone.
        if (uiParameters.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // The icon and its container are chosen by the same test, so they are always on the same
        // side; anything other than LEFT means the right side.
        mIcon = (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT)
                ? (ImageView) findViewById(R.id.sound_icon_left)
                : (ImageView) findViewById(R.id.sound_icon_right);

        mIconContainer = (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT)
                ? (ViewGroup) findViewById(R.id.sound_icon_left_container)
                : (ViewGroup) findViewById(R.id.sound_icon_right_container);

        // The chosen icon is made visible even when mShowThumb is false; in that case its
        // container hides it below.
        mIcon.setVisibility(View.VISIBLE);

        mIsPlayingIcon = (ImageView) findViewById(R.id.sound_is_playing_icon);
        // The oval in the section's play color sits behind the is_playing glyph.
        Drawable d = UiUtils.createOvalBackground(uiParameters.mPlayColor);
        mIsPlayingIcon.setBackground(d);
        d = ContextCompat.getDrawable(getContext(), R.drawable.is_playing);
        // Only exact Color.WHITE turns the glyph gray, so it stays visible on a white oval.
        if (uiParameters.mPlayColor == Color.WHITE) {
            d.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        mIsPlayingIcon.setImageDrawable(d);

        mIcon.getLayoutParams();
        // GONE removes the thumbnail container from the layout, so the text can use its width;
        // VISIBLE restores it.
        if (uiParameters.mShowThumb) {
            mIconContainer.setVisibility(View.VISIBLE);
        } else {
            mIconContainer.setVisibility(View.GONE);
        }


        // Apply font to texts
        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);

    }

    public GBTextView getTitle() {
        return mTitle;
    }

    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public ImageView getIsPlayingIcon() { return mIsPlayingIcon; }

    /**
     * Same rule as the other sound cells: it needs a playing state and a media id equal to the
     * sound's id. A missing playback state counts as not playing.
     */
    public boolean isSongCurrentlyPlayed(GBSound sound, MediaControllerCompat mediaController) {
        return (mediaController != null) && (mediaController.getPlaybackState() != null)
                && (mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING)
                && (mediaController.getMetadata() != null)
                && (sound.getId().equals(mediaController.getMetadata().getDescription().getMediaId()));
    }

    public static class SoundListClassicUIParameters extends CommonListCellBaseUIParameters {
        /**
         * Package-private, so only code in this package reads it; generateParameters sets it from
         * the section's play color setting.
         */
        int mPlayColor;

        public SoundListClassicUIParameters() {
            super();
        }

        @Override
        public SoundListClassicUIParameters generateParameters(String sectionId) {
            // The base settings are filled first, and then the play color is read for the same
            // section id.
            super.generateParameters(sectionId);
            mPlayColor = Settings.getGbsettingsSectionsPlaycolor(sectionId);
            return this;
        }
    }
}
