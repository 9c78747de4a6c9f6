/*
 * Renders a grid-style map row with the thumbnail on the left side of its layout. initUI runs once
 * per cell to fix its height and to set gravity, colour, typeface and size on four text views;
 * refresh binds one GBMaps item each time the cell shows data. refresh relies on the views and the
 * section id that initUI stores, so initUI must be called first. The item's filtering type,
 * distance and headline flag each decide what is shown or hidden. The thumbnail is handed to
 * DataManager together with a placeholder bitmap.
 */
package com.obvizo.v2.core.maps.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.data.SettingsConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsListGridLeftCell extends CommonCell2{
	
	private static final String TAG = MapsListGridLeftCell.class.getSimpleName();
	
	/**
	 * Kept from initUI so that refresh can format the subtitle for the same section.
	 */
	private String mSectionId;
    protected TextView mTitle;
    protected TextView mSubtitle;
    protected TextView mMapInfos;
	public ImageView mIcon;
	private TextView mDistance;
	
	public MapsListGridLeftCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	    LayoutInflater.from(context).inflate(R.layout.maps_list_grid_left_cell, mContent, true);
	}
	public MapsListGridLeftCell(Context context, AttributeSet attrs) {
		super(context, attrs);
 
	    LayoutInflater.from(context).inflate(R.layout.maps_list_grid_left_cell, mContent, true);   
	}
	public MapsListGridLeftCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.maps_list_grid_left_cell, mContent, true);
	}

	public void initUI(int cellHeight, Typeface titleFont, int titleType, int titleColor,
            Typeface subtitleFont, int subtitleType, int subtitleColor, Typeface textFont, int textType, int textColor,
            int bgColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition, int borderColor,
            boolean showInfos, boolean showThumb, SettingsConstants.SeparatorType separator, int separatorColor, String sectionId, boolean isRtl) {
		super.initUI(borderColor, separator, separatorColor, sectionId, bgColor);
		
		mSectionId = sectionId;
		// The cast expects mContent to sit inside a FrameLayout; the height, in pixels, is written
		// back so that every row built with the same cellHeight has the same height.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        params.height = cellHeight;
        mContent.setLayoutParams(params);
        
        mTitle = (TextView) findViewById(R.id.map_title);
        mDistance = (TextView) findViewById(R.id.map_distance);
        mSubtitle = (TextView) findViewById(R.id.map_subtitle);
        mMapInfos = (TextView) findViewById(R.id.map_infos);
        
        if (isRtl) {
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);
        	mMapInfos.setGravity(Gravity.RIGHT);
        	mDistance.setGravity(Gravity.RIGHT);
        }
        
        // Forced visible first and hidden again below when showInfos is false; INVISIBLE keeps its
        // space, so rows line up whether or not info is shown.
        mMapInfos.setVisibility(View.VISIBLE);
        
        mIcon = (ImageView) findViewById(R.id.map_icon);

        // Set texts attributes (font, font color and font size)
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleFont);
        // The int size goes to TextView.setTextSize, which reads it in scaled pixels.
        mTitle.setTextSize(titleType);
        
        // Distance and the info line share the text style, while title and subtitle each have
        // their own.
        mDistance.setTextColor(textColor);
        mDistance.setTypeface(textFont);
        mDistance.setTextSize(textType);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleFont);
        mSubtitle.setTextSize(subtitleType);
        
        mMapInfos.setTextColor(textColor);
        mMapInfos.setTypeface(textFont);
        mMapInfos.setTextSize(textType);

        if (!showInfos)
            mMapInfos.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The data must be a GBMaps, or the cast throws ClassCastException; every text is set again on
	 * each call, so nothing from the item shown before is left behind.
	 */
	public void refresh(GBItem data, Bitmap imageLoading, int position) {
        GBMaps item = (GBMaps) data;
        
        mTitle.setText(item.getTitle());
        mSubtitle.setText(item.formatSubtitle(mSectionId));
        
        // getString throws JSONException when "type" is missing; the error is logged and filtering
        // stays null.
        JSONObject tab = item.getFiltering();
        String filtering;

        filtering = null;
        if (tab != null) {
            if (tab != null) {
                try {
                    filtering = tab.getString("type");
                } catch (JSONException ex) {
                    GBLog.e("error parsing filtering", ex.toString());
                }
            }
        }
        // A type of "parking" shows as "PARKING"; null, "" or the text "null" clear the line.
        if (filtering != null && !filtering.equals("") && !filtering.equals("null"))
            mMapInfos.setText(filtering.toUpperCase());
        else
            mMapInfos.setText("");
        
        // GONE, unlike INVISIBLE, frees the distance view's space when the item has no distance
        // text.
        if (Utils.isStringValid(item.getDistanceString())) {
            GBLog.d(TAG, item.getDistanceString());
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(item.getDistanceString());
        } else {
        	GBLog.d(TAG, "NO GEOLOC");
            mDistance.setVisibility(View.GONE);
        }
        
        // The headline marker is looked up by id on each call and shown only for headline items.
        if (item.isHeadLine()) {
            findViewById(R.id.map_headline).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.map_headline).setVisibility(View.GONE);
        }
        
        // imageLoading is passed as the placeholder for the thumbnail in mIcon.
        DataManager.instance().loadItemImage(item.getThumbnail(), mIcon, imageLoading);
	}
}
