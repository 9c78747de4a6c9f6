/*
 * Renders one row of the classic user list inside the content area supplied by CommonCell2: an
 * avatar, a name, a section-dependent subtitle and a second line showing distance or date. initUI
 * hands divider, separator and background settings to the parent, then styles the child views and
 * stores the flags that refresh reads, so it must be called before refresh. refresh runs for each
 * bound item and resets visibility from the current user, which matters because the same cell can
 * be shown again for a different user.
 */
package com.obvizo.v2.core.users.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.data.SettingsConstants;

/**
 * This is the cell of the classic user list
 *
 */
public class UsersListClassicCell extends CommonCell2 {

    /**
     * Log tag, used when a row has neither a distance nor a date to show.
     */
    private static final String TAG = UsersListClassicCell.class.getSimpleName();

    /**
     * Section id passed to formatSubtitle, so the subtitle text depends on the list section the
     * cell belongs to.
     */
    private String mSectionId;

    private boolean mShowDistance = false;
    private boolean mShowDate = false;
    /**
     * These defaults only hold until initUI overwrites all three.
     */
    private boolean mShowInfos = true;

    protected TextView mTitle;
    private TextView mDistance;
    protected TextView mSubtitle;
    public RoundedImageView mIcon;
    
    public UsersListClassicCell(Context context) {
        super(context);
        // The layout is inflated into mContent, the container set up by CommonCell2, not into this
        // view directly.
        LayoutInflater.from(context).inflate(R.layout.users_list_classic_cell, mContent, true);
    }

    public UsersListClassicCell(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(context).inflate(R.layout.users_list_classic_cell, mContent, true);
    }

    public UsersListClassicCell(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        LayoutInflater.from(context).inflate(R.layout.users_list_classic_cell, mContent, true);
    }
    
    public void initUI(Typeface titleTypeface, int titleSize, int titleColor,
            Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor,
            SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition, int dividerColor,
            boolean avatarRounded, boolean showThumb, boolean showInfos, SettingsConstants.SeparatorType separatorType,
            int separatorColor, boolean showDistance, boolean showDate, String sectionId, boolean isRTL) {

        // Parent setup handles the divider, separator, section and background before this class
        // styles its own views.
        super.initUI(dividerColor, separatorType, separatorColor, sectionId, backgroundColor);
        
        mSectionId = sectionId;
        mShowDistance = showDistance;
        mShowDate = showDate;
        mShowInfos = showInfos;
        
        addCommonPadding();
                
        // identifying views
        mTitle = (TextView)findViewById(R.id.user_name);
        mDistance = (TextView)findViewById(R.id.user_distance);
        mSubtitle = (TextView)findViewById(R.id.user_infos);
        
        if(isRTL){
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // Thumbnails handling
        mSubtitle.setVisibility(View.VISIBLE);
        mIcon = (RoundedImageView)findViewById(R.id.user_icon_left);
        if(avatarRounded){
            mIcon.setImageRadius(1);
        }else{
            mIcon.setImageRadius(0);
        }
        
        if(showThumb){
            mIcon.setVisibility(View.VISIBLE);
        }else{
            mIcon.setVisibility(View.GONE);
        }
        
        // SETTING STYLE
        // title
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);

        // distance
        mDistance.setTextColor(subtitleColor);
        mDistance.setTypeface(subtitleTypeface);
        mDistance.setTextSize(subtitleSize);
        
        // subtitle
        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
        
        // if the user decided to hide infos
        if(showInfos == false){
            mShowDistance = false;
            mShowDate = false;
            mSubtitle.setVisibility(View.GONE);
            mDistance.setVisibility(View.GONE);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams)(findViewById(R.id.user_text_layout)).getLayoutParams();
            textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
    }
    
    /**
     * o must be a GBUser; the cast throws ClassCastException for any other GBItem.
     */
    public void refresh(GBItem o, Bitmap defaultIcon) {

        GBUser user = (GBUser)o;
                 
        mTitle.setText(user.getDisplayName());
        // An empty subtitle hides it; a later user with a subtitle shows it again unless
        // infos are hidden.
        mSubtitle.setText(user.formatSubtitle(mSectionId));

        if(!Utils.isStringValid(user.formatSubtitle(mSectionId))){
            mSubtitle.setVisibility(View.GONE);
        }else if(mShowInfos){
            mSubtitle.setVisibility(View.VISIBLE);
        }
        
        // Distance wins when enabled and accepted by Utils.isStringValid, then the date when
        // enabled, else the line is GONE. Example: showDistance true, showDate false and a
        // rejected distance string hide the line and log a debug message.
        if(mShowDistance && Utils.isStringValid(user.getDistanceString())){
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(user.getDistanceString());
        }else if (mShowDate) {
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(user.getAgoString());
        }else{
            GBLog.d(TAG, "NO GEOLOC OR DATE");
            mDistance.setVisibility(View.GONE);
        }
        
        // The photo is requested on every refresh, with defaultIcon passed along to DataManager,
        // whatever the avatar's visibility.
        DataManager.instance().loadItemImage(user.getUrlPhoto(),mIcon,defaultIcon);
    }
}
