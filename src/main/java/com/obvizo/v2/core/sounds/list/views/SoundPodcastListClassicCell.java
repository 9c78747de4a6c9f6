/*
 * Builds a podcast episode list cell that, unlike the other sound cells, receives each style value
 * as a separate initUI argument and binds its own data in refresh. A caller constructs the cell,
 * calls initUI once to set up views, thumbnail size and fonts, then calls refresh for each item
 * shown. refresh reads state that initUI stored (the section index and whether to show infos), so
 * it must not run before initUI. The playing badge is shown or hidden on each refresh, based on
 * the media controller's current state.
 */
package com.obvizo.v2.core.sounds.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.data.SettingsConstants;

public class SoundPodcastListClassicCell extends CommonCell2 {

    public ImageView mIcon;
    public ViewGroup mIconContainer;
    protected TextView mTitle;
    protected TextView mSubtitle;
    protected boolean mShowInfos;
    protected int mCesureOffset;

    private ImageView mIsPlayingIcon;

    /**
     * Set by initUI and passed to formatSubtitle in refresh, so the subtitle text is formatted for
     * this cell's section.
     */
    private String mSectionIndex;

    public SoundPodcastListClassicCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_podcast_list_cell, vg, true);

    }

    public SoundPodcastListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_podcast_list_cell, vg, true);
    }

    public SoundPodcastListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_podcast_list_cell, vg, true);
    }

    /**
     * Must run before refresh. It stores showInfos and sectionIndex for refresh, and it resolves
     * mIcon and mIconContainer, which refresh uses.
     */
    public void initUI(boolean showInfos,
                       boolean showThumb,
                       Typeface titleFont,
                       int titleSize,
                       int titleColor,
                       Typeface subtitleFont,
                       int subtitleSize,
                       int subtitleColor,
                       int cellBackgroundColor,
                       SettingsConstants.ThumbFormat thumbFormat,
                       SettingsConstants.ThumbPosition thumbPosition,
                       int cesureOffset,
                       int color,
                       SettingsConstants.SeparatorType type,
                       int colorSep,
                       String sectionIndex,
                       int playColor,
                       boolean isRtl) {
        // The base cell receives the separator color, separator type, separator color value,
        // section index and background; the remaining arguments are handled here.
        super.initUI(color, type, colorSep, sectionIndex, cellBackgroundColor);

        mSectionIndex = sectionIndex;

        mTitle = (TextView) findViewById(R.id.sound_title);
        mSubtitle = (TextView) findViewById(R.id.sound_infos);
        if (isRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // Both the icon and its container are chosen by the same test, so they stay on the same
        // side; anything other than LEFT means the right side.
        mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
                ? (ImageView) findViewById(R.id.sound_icon_left)
                : (ImageView) findViewById(R.id.sound_icon_right);

        mIconContainer = (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
                ? (ViewGroup) findViewById(R.id.sound_icon_left_container)
                : (ViewGroup) findViewById(R.id.sound_icon_right_container);

        mIcon.setVisibility(View.VISIBLE);

        mIsPlayingIcon = (ImageView) findViewById(R.id.sound_is_playing_icon);
        Drawable d = UiUtils.createOvalBackground(playColor);
        mIsPlayingIcon.setBackground(d);
        d = getResources().getDrawable(R.drawable.is_playing);
        // Only exact Color.WHITE turns the glyph gray, so it stays visible on the white oval.
        if (playColor == Color.WHITE) {
            d.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        mIsPlayingIcon.setImageDrawable(d);

        mShowInfos = showInfos;
        mCesureOffset = cesureOffset;

        // The layout params are changed in place and passed back through setLayoutParams below, so
        // the new size is applied.
        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        //If we show the thumbnails
        if (showThumb) {
            // SQUARE and WIDE each read a width and height from dimension resources; any other
            // format leaves the size the layout gives it.
            switch (thumbFormat) {
                case SQUARE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_square_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_square_h);
                    break;
                case WIDE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_rectangle_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.sound_classic_icon_rectangle_h);
                    break;
                default:
                    break;
            }

            mIcon.setLayoutParams(params);
            mIconContainer.setVisibility(View.VISIBLE);
        } else {
            //If we don't show it
            mIconContainer.setVisibility(View.GONE);
        }

        // Apply font to texts
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleFont);
        // TextView.setTextSize takes the value in sp, so titleSize and subtitleSize are read as
        // scaled pixels.
        mTitle.setTextSize(titleSize);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleFont);
        mSubtitle.setTextSize(subtitleSize);

    }




    /**
     * Binds one item to the already initialized cell: title, optional subtitle, thumbnail and
     * playing badge. It is meant to be called on every rebind.
     */
    public void refresh(MediaControllerCompat mediaController, GBItem item, Bitmap defaultIcon) {
        // The item must be a GBSound; any other GBItem throws ClassCastException here.
        GBSound sound = (GBSound) item;

        mTitle.setText(sound.getTitle());

        // Infos use the section index stored by initUI; when hidden, the subtitle is collapsed
        // with GONE rather than left blank.
        if (mShowInfos) {
            mSubtitle.setText(sound.formatSubtitle(mSectionIndex));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }

        // The thumbnail is loaded from the sound's original image into whichever side's icon
        // initUI chose, with defaultIcon passed along to the loader.
        DataManager.instance().loadItemImage(sound.getOriginalThumbnail(), mIcon, defaultIcon);

        // INVISIBLE keeps the badge's space, so the layout does not move when playback starts or
        // stops.
        mIsPlayingIcon.setVisibility(isSongCurrentlyPlayed(sound, mediaController)
                ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * Returns false when the controller, its playback state or its metadata is null, when the
     * state is anything but STATE_PLAYING, or when the media id differs from the sound's id; sound
     * and its id must be non-null, because equals is called on sound.getId().
     */
    private boolean isSongCurrentlyPlayed(GBSound sound, MediaControllerCompat mediaController) {
        return (mediaController != null) && (mediaController.getPlaybackState() != null)
                && (mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING)
                && (mediaController.getMetadata() != null)
                && (sound.getId().equals(mediaController.getMetadata().getDescription().getMediaId()));
    }
}
