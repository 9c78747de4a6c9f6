/*
 * Builds one row of a video list. Each constructor inflates the video_cell_visuels layout into the
 * cell_content container that CommonSpacedCell provides, and initUI then styles the inflated views
 * from a VideoListVisuelsUIParameters. generateParameters fills those parameters from a section's
 * settings, so it has to run before initUI. initUI sizes the thumbnail frame to the screen width
 * minus the section margins and shows one overlay, chosen by the video item kind. The getters hand
 * the styled views to callers, which fill them with content.
 */
package com.obvizo.v2.core.videos.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideoListVisuelsCell extends CommonSpacedCell
{
    public ImageView mIcon;
    private GBTextView mTitle;
    private GBTextView mSubtitle;
    private GBTextView mDuration;
    private String mSectionId;
    private boolean mShowInfos;

    /**
     * Each constructor repeats the same inflation, so a change to the row layout has to be made in
     * all three.
     */
    public VideoListVisuelsCell(Context context)
    {
        super(context);
        ViewGroup parent = (ViewGroup) this.findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.video_cell_visuels, parent, true);
    }

    public VideoListVisuelsCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        ViewGroup parent = (ViewGroup) this.findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.video_cell_visuels, parent, true);
    }

    public VideoListVisuelsCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ViewGroup parent = (ViewGroup) this.findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.video_cell_visuels, parent, true);
    }

    /**
     * Call once after construction, because every getter returns null before this runs. mVideoItem
     * must not be null, since a Java switch on a null enum throws NullPointerException.
     */
    public void initUI(VideoListVisuelsUIParameters uiParameters)
    {
        super.initUI(uiParameters, uiParameters.mCellSpace);
        mShowInfos = uiParameters.mShowInfos;
        mSectionId = uiParameters.mSectionId;

        mTitle = (GBTextView) findViewById(R.id.article_title);
        mTitle.setGBSettingsFont(uiParameters.mTitleFont);
        mTitle.setBackgroundColor(uiParameters.mCellBackgroundColor);
        if(uiParameters.mIsRtl)
        {
            mTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        // The arrow is recoloured with the cell background colour, the same value used below for
        // the title and subtitle backgrounds.
        Bitmap commentArrow = DataManager.instance().getBitmapFromResources(R.drawable.arrow_visuels);
        arrow.setImageBitmap(UiUtils.createColoredBitmap(commentArrow, uiParameters.mCellBackgroundColor));

        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        mSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
        mSubtitle.setBackgroundColor(uiParameters.mCellBackgroundColor);

        View rlIcon = findViewById(R.id.rl_icon);
        Resources res = GBApplication.getAppResources();
        // The width is the full screen width in pixels minus both section margins. For example,
        // 1080 minus 24 and 24 gives 1032, and 1032 times 0.5625 is 580.5, which the cast below
        // truncates to 580.
        int width = res.getDisplayMetrics().widthPixels - (uiParameters.mMarginLeft + uiParameters.mMarginRight);
        // 16:9 thumbnail
        float height = width * 0.5625f;
        // A new RelativeLayout.LayoutParams carries no rules or margins, so this replaces any
        // positioning the XML gave rl_icon.
        rlIcon.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) height));
        rlIcon.setVisibility(View.VISIBLE);
        mIcon = (ImageView) findViewById(R.id.article_icon);

        //Icon
        switch (uiParameters.mVideoItem)
        {
        case CAMERA:
            findViewById(R.id.icon_camera).setVisibility(View.VISIBLE);
            break;

        // mDuration is assigned only here, so getDuration returns null for CAMERA and every other
        // kind.
        case DURATION:
            mDuration = (GBTextView) findViewById(R.id.duration);
            mDuration.setVisibility(View.VISIBLE);
            break;

        default:
            findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
            break;
        }
    }

    public GBTextView getTitle()
    {
        return mTitle;
    }

    public ImageView getIcon()
    {
        return mIcon;
    }

    public GBTextView getDuration()
    {
        return mDuration;
    }

    public GBTextView getSubtitle()
    {
        return mSubtitle;
    }

    public static class VideoListVisuelsUIParameters extends CommonListCellBaseUIParameters
    {
        public int mCellSpace;
        public SettingsConstants.VideoItem mVideoItem;
        public int mMarginLeft;
        public int mMarginRight;

        /**
         * The base class fills its fields first, then the section's own settings fill these.
         * Returning this lets the result go straight into initUI.
         */
        @Override
        public VideoListVisuelsUIParameters generateParameters(String sectionId)
        {
            super.generateParameters(sectionId);

            mCellSpace = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.article_gridune_cell_spacing);
            mVideoItem = Settings.getGbsettingsSectionsVideoitem(sectionId);

            // initUI subtracts these values directly from a pixel width.
            mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
            mMarginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);

            return this;
        };
    }
}
