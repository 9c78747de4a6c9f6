/*
 * Builds a list cell for a sound-collection page that shows an author, a track count, a follower
 * count and a thumbnail. Each constructor inflates the cell's layout into the base cell's content
 * container. initUI must then be called with parameters from generateParameters: it looks up the
 * child views, applies fonts and background, and sets the pre-tinted count icons. Callers fill in
 * the text and image through the getters, which return null until initUI has run.
 */
package com.obvizo.v2.core.sounds.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;

public class SoundCloudListClassicCell1 extends CommonCell2 {

    private GBTextView mAuthor;
    private GBTextView mNbTracks;
    private GBTextView mNbFollowers;
    private GBTextView mSeparator;
    private ImageView mThumbnail;

    private ImageView mNbTracksIcon;
    private ImageView mNbFollowersIcon;
    private ImageButton mFollowBtn;


    public SoundCloudListClassicCell1(Context context) {
        super(context);
        // The super constructor must already have created cell_content; attaching with true adds
        // the children at once, so the lookups in initUI can find them.
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_cloud_list_cell1, vg, true);
    }

    public SoundCloudListClassicCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_cloud_list_cell1, vg, true);
    }

    public SoundCloudListClassicCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.sound_cloud_list_cell1, vg, true);
    }

    /**
     * Needs the layout inflated by a constructor and a parameters object already filled by
     * generateParameters, since fonts, colors and bitmaps are read straight from its fields.
     */
    public void initUI(SoundCloudClassicCelll1UIParameters uiParameters) {
        super.initUI(uiParameters);
        addCommonPadding();
        mAuthor = (GBTextView) findViewById(R.id.pageinfos_author);
        mNbTracks = (GBTextView) findViewById(R.id.pageinfos_nbtracks);
        mNbFollowers = (GBTextView) findViewById(R.id.pageinfos_followers);
        mSeparator = (GBTextView) findViewById(R.id.pageinfos_separator);
        mThumbnail = (ImageView) findViewById(R.id.pageinfos_thumbnail);

        mNbTracksIcon = (ImageView) findViewById(R.id.pageinfos_nbtracks_icon);
        mNbFollowersIcon = (ImageView) findViewById(R.id.pageinfos_followers_icon);

        mFollowBtn = (ImageButton) findViewById(R.id.pageinfos_follow_btn);

        // INVISIBLE hides the follow button but keeps its space in the layout, so the other views
        // do not shift as they would with GONE.
        mFollowBtn.setVisibility(View.INVISIBLE);

        this.setBackgroundColor(uiParameters.mCellBackgroundColor);

        mAuthor.setGBSettingsFont(uiParameters.mTitleFont);
        // Sets the scaled size after applying the title font, so the author reads 1.3 times
        // larger; for example, a title font size of 16 gives 20.8.
        mAuthor.setTextSize(uiParameters.mTitleFont.getSize() * 1.3f);

        // The separator and both counts share the subtitle font, so they match the icons tinted
        // with the subtitle color.
        mSeparator.setGBSettingsFont(uiParameters.mSubtitleFont);
        mNbTracks.setGBSettingsFont(uiParameters.mSubtitleFont);
        mNbFollowers.setGBSettingsFont(uiParameters.mSubtitleFont);

        mNbTracksIcon.setImageBitmap(uiParameters.nbTracksDrawable);
        mNbFollowersIcon.setImageBitmap(uiParameters.nbFollowersDrawable);

        // Only right alignment is applied; there is no else branch, so a cell set up for RTL keeps
        // right gravity if initUI runs again with LTR parameters.
        if (uiParameters.mIsRtl) {
            mAuthor.setGravity(Gravity.RIGHT);
            LinearLayout infosContainer = (LinearLayout) findViewById(R.id.soundcloud_infos_text_container);
            infosContainer.setGravity(Gravity.RIGHT);
        }

    }

    public GBTextView getAuthor() {
        return mAuthor;
    }

    public GBTextView getNbTracks() {
        return mNbTracks;
    }

    public GBTextView getNbFollowers() {
        return mNbFollowers;
    }

    public ImageView getThumbnail() {
        return mThumbnail;
    }

    /**
     * Holds the base list-cell settings plus the two count icons, already tinted, for every cell
     * that is initialized with this object.
     */
    public static class SoundCloudClassicCelll1UIParameters extends CommonListCellBaseUIParameters {
        public Bitmap nbTracksDrawable;
        public Bitmap nbFollowersDrawable;

        public SoundCloudClassicCelll1UIParameters() {
            super();
        }

        @Override
        public SoundCloudClassicCelll1UIParameters generateParameters(String sectionId) {
            // The base call must run first because it fills mSubtitleFont, which is read on the
            // next line to get the tint color.
            super.generateParameters(sectionId);
            int subtitleColor = mSubtitleFont.getColor();

            // Both icons are recolored with the subtitle font color, so they match the count text;
            // the bitmaps are built once per call and shared by all cells using this object.
            nbTracksDrawable = UiUtils.createColoredBitmap(((DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_nbtracks))), subtitleColor);
            nbFollowersDrawable = UiUtils.createColoredBitmap(((DataManager.instance().getBitmapFromResources(R.drawable.soundcloud_big_followers))), subtitleColor);

            return this;
        }
    }

}
