/*
 * Shows one user in a grid tile: the layout inflated by each constructor holds a photo, a name, a
 * second text line and four border strips. initUI must run first, since it looks up the child
 * views, applies fonts, colors and visibility, and stores the display flags that refresh reads
 * later; refresh and showBorders use those view fields and would hit null before it. refresh fills
 * the tile from a user and records its list position, and the click listener hands that position
 * back to the grid listener.
 */
package com.obvizo.v2.core.users.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.adapters.UsersListGridBigScreenAdapter;

/**
 * This is the inner part of the user grid list
 *
 */
public class UserListGridInnerCell extends RelativeLayout{

    private ImageView mUserPhoto;
    private TextView mDisplayName;
    private TextView mDistance;

    private View mTopBorder;
    private View mLeftBorder;
    private View mRightBorder;
    private View mBottomBorder;
    /**
     * Position reported on click; only refresh sets it, and only for a non-null user, so a tile
     * emptied by a null user keeps its previous value.
     */
    private int mPosition;

    /**
     * Display flags copied from initUI; a false showInfos clears the date and distance flags, and
     * refresh picks the second line's text from them.
     */
    private boolean mShowDate;
    private boolean mShowDistance;
    private boolean mShowThumb;

    public UserListGridInnerCell(Context context) {
        super(context);
        // Inflating with attachToRoot true puts the layout's children directly under this
        // RelativeLayout, which is where initUI later finds them by id.
        LayoutInflater.from(context).inflate(R.layout.users_list_grid_cell, this, true);
    }

    public UserListGridInnerCell(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        LayoutInflater.from(context).inflate(R.layout.users_list_grid_cell, this, true);
    }

    public UserListGridInnerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.users_list_grid_cell, this, true);
    }

    public void initUI(Typeface titleTypeface,int titleSize, int titleColor, Typeface textTypeface, int textSize,
            int textColor, boolean showThumb, boolean showInfos, int backgroundColor, int borderColor,
            boolean showDist, boolean showDate, boolean isBigScreen, final UsersListGridBigScreenAdapter.UserGridListener pListener, boolean isRtl){

        mShowDistance = showDist;
        mShowDate = showDate;
        mShowThumb = showThumb;

        /* identifying views */
        mDisplayName = (TextView)findViewById(R.id.user_displayname);
        mUserPhoto = (ImageView)findViewById(R.id.user_photo);
        mDistance = (TextView)findViewById(R.id.user_distance);

        // Big-screen tiles take their photo height from a dimension resource while keeping the
        // other layout rules; when thumbnails are hidden the photo is gone, so the change is
        // skipped.
        if(isBigScreen && showThumb){
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mUserPhoto.getLayoutParams();
            p.height = getResources().getDimensionPixelSize(R.dimen.user_grid_big_screen_thumb_h);
            mUserPhoto.setLayoutParams(p);
        }

        // SETTING STYLE
        mDisplayName.setTypeface(titleTypeface);
        // setTextSize with a bare number treats it as scaled pixels (sp).
        mDisplayName.setTextSize(titleSize);
        mDisplayName.setTextColor(titleColor);


        mDistance.setTypeface(textTypeface);
        mDistance.setTextSize(textSize);
        mDistance.setTextColor(textColor);

        // Hiding infos overrides showDist and showDate passed above, so refresh never writes a
        // distance or date for display.
        if(showInfos == false){
            mShowDate = false;
            mShowDistance = false;
            mDistance.setVisibility(View.GONE);
        }

        if(showThumb == false){
            mUserPhoto.setVisibility(View.GONE);
        }

        /* RIGHT TO LEFT HANDLING */
        if(isRtl){
            mDisplayName.setGravity(Gravity.RIGHT);
        }

        setBackgroundColor(backgroundColor);

        // The listener reads mPosition at click time, not at setup, so a reused tile reports
        // whatever position refresh set last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pListener.onClickItem(mPosition);
            }
        });

        // DIVIDERS
        mTopBorder = findViewById(R.id.cell_border_top);
        mLeftBorder = findViewById(R.id.cell_border_left);
        mRightBorder = findViewById(R.id.cell_border_right);
        mBottomBorder = findViewById(R.id.cell_border_bottom);

        // All four borders share one color; showBorders decides later which of them appear.
        mTopBorder.setBackgroundColor(borderColor);
        mLeftBorder.setBackgroundColor(borderColor);
        mRightBorder.setBackgroundColor(borderColor);
        mBottomBorder.setBackgroundColor(borderColor);
    }

    public void refresh(GBUser user1, Bitmap defaultIcon, int position){
        GBUser user = user1;
        if(user == null){
            // INVISIBLE rather than GONE keeps the tile's space, so the other tiles in the row do
            // not move when a slot has no user.
            setVisibility(View.INVISIBLE);
        }else
        {
            mPosition = position;
            setVisibility(View.VISIBLE);
            mDisplayName.setText(user.getDisplayName());

            if(mShowThumb){
                DataManager.instance().loadItemImage(user.getUrlPhoto(),mUserPhoto,defaultIcon);
            }
            // Order of choice: the distance when enabled and accepted by Utils.isStringValid, else
            // the date when enabled, else a single space. Example: with both flags true and a
            // rejected distance string, the ago string is shown.
            if(mShowDistance && Utils.isStringValid(user.getDistanceString())){
                mDistance.setText(user.getDistanceString());
            }else if(mShowDate){
                mDistance.setText(user.getAgoString());
            }else{
                mDistance.setText(" ");
            }
        }
    }

    /**
     * Each flag maps to VISIBLE or GONE, so a hidden border takes no space in the tile.
     */
    public void showBorders(boolean l, boolean t, boolean r, boolean b){
        mLeftBorder.setVisibility(l ? View.VISIBLE : View.GONE);
        mTopBorder.setVisibility(t ? View.VISIBLE : View.GONE);
        mRightBorder.setVisibility(r ? View.VISIBLE : View.GONE);
        mBottomBorder.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
