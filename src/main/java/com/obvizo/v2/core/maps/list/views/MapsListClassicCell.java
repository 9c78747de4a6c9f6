/*
 * Builds one row of the map list by inflating its layout into the inherited content container,
 * then styling it in initUI from a parameters object. The title, subtitle, icon and distance
 * fields stay null until initUI runs, so the getters are only useful after that call. The
 * thumbnail position picks a left or a right pair of icon and distance views. When the thumbnail
 * is hidden, distance moves to a third, standalone view.
 */
package com.obvizo.v2.core.maps.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class MapsListClassicCell extends CommonCell2 {

    private static final String TAG = MapsListClassicCell.class.getSimpleName();

    protected GBTextView mTitle;
    protected GBTextView mSubtitle;
	public ImageView mIcon;
	private GBTextView mDistance;
	
	public MapsListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	    // Each constructor attaches the layout to mContent right away, so initUI can later find
	    // the row's views by id.
	    LayoutInflater.from(context).inflate(R.layout.maps_list_classic_cell, mContent, true);
	}
	public MapsListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	    LayoutInflater.from(context).inflate(R.layout.maps_list_classic_cell, mContent, true);
	}
	public MapsListClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.maps_list_classic_cell, mContent, true);
	}

	/**
	 * The base setup runs first, then the common padding, and only then are the child views looked
	 * up and styled.
	 */
	public void initUI(MapsListClassicCellUIParams params) {
		super.initUI(params);
		
		addCommonPadding();

        mTitle = (GBTextView) findViewById(R.id.map_title);
        mSubtitle = (GBTextView) findViewById(R.id.map_infos);
        
        // Only the right-to-left case changes gravity; otherwise the title and subtitle keep the
        // gravity set in the layout.
        if (params.mIsRtl) {
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        if (params.mShowInfos)
            mSubtitle.setVisibility(View.VISIBLE);
        else
            mSubtitle.setVisibility(View.GONE);

        // Any position other than LEFT, including RIGHT, selects the right-hand icon and distance
        // views.
        if (params.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) {
        	mIcon = (ImageView) findViewById(R.id.map_icon_left);
            mDistance = (GBTextView) findViewById(R.id.map_distance_left);
        } else {
        	mIcon = (ImageView) findViewById(R.id.map_icon_right);
            mDistance = (GBTextView) findViewById(R.id.map_distance_right);
        }
        
        if (params.mShowThumb) {
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
            // With the thumbnail hidden, distance is rebound to the standalone view, and only this
            // view gets the subtitle font; the left and right distance views keep their layout
            // font.
            mDistance = (GBTextView) findViewById(R.id.map_distance);
            mDistance.setGBSettingsFont(params.mSubtitleFont);
        }

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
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

	public GBTextView getDistance() {
		return mDistance;
	}

	/**
	 * Parameters for this cell; generateParameters fills the base values for the section, adds the
	 * section's text font, and returns this so the call can be chained.
	 */
	public static class MapsListClassicCellUIParams extends CommonListCellBaseUIParameters {

		public GBSettingsFont mTextFont;
		
		@Override
		public MapsListClassicCellUIParams generateParameters(String sectionId) {
			super.generateParameters(sectionId);
			mTextFont = Settings.getGbsettingsSectionsTextfont(sectionId);
            return this;
		}
		
	}
	
}
