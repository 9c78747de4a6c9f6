/*
 * Shows one content-submission service of a section (photo, video or text) as a list cell, and
 * opens the submission detail screen when tapped. The constructor inflates the cell body into the
 * inherited container. initUI then looks up the child views, styles them, and stores the section,
 * index and service type. setUpTheRightOnClickListener reads those stored values only when a click
 * happens, so initUI must run before a click and before getServiceType returns anything useful.
 */
package com.obvizo.v2.core.submit.list.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.submit.detail.activities.SubmitDetailClassicActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SubmitListClassicCell extends CommonCell2 {

	private String TAG = getClass().getSimpleName();
	
	private TextView mTitle;
	private TextView mInstructions;
	private ImageView mIcon;

	private String mServiceType;
	private String mSectionId;
	private int mServiceIndex;
	
	
	public SubmitListClassicCell(Context context) {
		super(context);

		// Attaches the submission layout inside the parent cell's content group rather than
		// replacing the cell's own views.
		ViewGroup cellContainer = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.submit_list_cell, cellContainer, true);		
	}
	
	public void initUI(Typeface titleFont, int titleSize, int titleColor, Typeface subTitleFont, int subTitleSize, int subtitleColor, int cellBackgroundColor, int cellBorderColor, String serviceType, SettingsConstants.SeparatorType separatorType, int separatorColor, String sectionId, int serviceIndex, Bitmap iconImage, int iconColor, boolean isRtl){
		
		super.initUI(cellBorderColor, separatorType, separatorColor);
		
		// Child views are resolved here, not in the constructor, so these fields stay null until
		// initUI is called.
		mTitle = (TextView) findViewById(R.id.submit_action_title);
		mInstructions = (TextView) findViewById(R.id.submit_action_instruction);
		mIcon = (ImageView) findViewById(R.id.submit_icon);
		
		this.setBackgroundColor(cellBackgroundColor);
		
		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleFont);
		mTitle.setTextSize(titleSize);

		mInstructions.setTextColor(subtitleColor);
		mInstructions.setTypeface(subTitleFont);
		mInstructions.setTextSize(subTitleSize);
		
		
		mSectionId = sectionId;
		mServiceIndex = serviceIndex;
		
		// Right-to-left sections right-align both texts and their container; left-to-right keeps
		// the layout defaults.
		if(isRtl){
			mTitle.setGravity(Gravity.RIGHT);
			mInstructions.setGravity(Gravity.RIGHT);
			((LinearLayout)findViewById(R.id.submit_text_container)).setGravity(Gravity.RIGHT);
		}
		
		// icon
		Bitmap icon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsServicesIconImageurl(sectionId, serviceIndex));
		// With no cached icon for this service the image view is set to GONE, so the text block
		// takes its space; otherwise the bitmap is combined with iconImage or iconColor by the UI
		// helper.
		if(icon != null){
			mIcon.setImageDrawable(new BitmapDrawable(GBApplication.getAppResources(), UiUtils.createTexturedOrColoredBitmap(icon, iconImage, iconColor)));
		}else
			mIcon.setVisibility(View.GONE);
		
		
		// An invalid type falls back to "article", which selects the text branch below.
		mServiceType = Utils.isStringValid(serviceType) ? serviceType : "article";
		
        String serviceTitle="";
        String serviceRoughDescription="";
        // Picks localized defaults per type; for example "video" yields the submit-video title and
        // the video instructions. An unknown type logs a warning and leaves both defaults empty.
        if(mServiceType.contentEquals("photo"))
        {
        	serviceTitle=Languages.getSubmitPhoto();
        	serviceRoughDescription=Languages.getUsePhotoInstructions();
        }
        else if(mServiceType.contentEquals("video"))
        {
        	serviceTitle=Languages.getSubmitVideo();
        	serviceRoughDescription=Languages.getUseVideoInstructions();
        }
        else if(mServiceType.contentEquals("article"))
        {
        	serviceTitle=Languages.getSubmitText();
        	serviceRoughDescription=Languages.getWriteTextInApp();
        }
        else {
        	GBLog.w(TAG, "can't catch the submission type");        	
        }
        

        // from gbsettings
		mTitle.setText(Settings.getGbsettingsSectionsServicesTitle(sectionId, serviceIndex, serviceTitle));
		// The localized defaults chosen above are passed with the section id and service index to
		// the settings lookups, which supply the text actually shown.
		mInstructions.setText(Settings.getGbsettingsSectionsServicesDescription(sectionId, serviceIndex, serviceRoughDescription));
	}
	
	/**
	 * Get the type of submission media of this cell
	 * @return submission type
	 */
	public String getServiceType(){
		
		// Null until initUI has run.
		return mServiceType;
	}
	
	/**
	 * The handler reads the fields at click time, not at registration, so it sends whatever initUI
	 * stored last. The three extras keys must match the ones the detail activity reads.
	 */
	public void setUpTheRightOnClickListener(){
		
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getContext(),
						SubmitDetailClassicActivity.class);

				// send data
				mIntent.putExtra("submitServiceType", mServiceType);
				mIntent.putExtra("serviceIndex", mServiceIndex);
				mIntent.putExtra("sectionId", mSectionId);

				getContext().startActivity(mIntent);
			}
		});
	}

}
