package com.obvizo.v2.core.users.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.list.adapters.UsersListGridBigScreenAdapter;

/**
 * This is the cell to be placed in the big screen grid view list
 */
public class UsersListGridBigScreenCell extends LinearLayout {

    /**
     * A row of three inner cells for large screens, with spacer views between them.
     */
    private UserListGridInnerCell mLeftCell;
    private UserListGridInnerCell mRightCell;
    private UserListGridInnerCell mCenteredCell;

    public UsersListGridBigScreenCell(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    public UsersListGridBigScreenCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsersListGridBigScreenCell(Context context) {
        super(context);
    }

    /**
     * Initializes the UI of this grid cell
     *
     * @param c the context
     * @param showThumb if we should show the thumbnail
     * @param showInfos if we should show the date/location
     * @param titleTypeface the typeface for the title
     * @param titleSize the text size for the title
     * @param titleColor the text color for the title
     * @param textTypeface the typeface for the text
     * @param textSize the text size for the text
     * @param textColor the text color for the text
     * @param backgroundColor the background color
     * @param borderColor the border color
     * @param spacingBetween the spacing between cells
     * @param pListener the item press listener
     * @param showDistance if we should show the distance
     * @param showDate if we should show the date
     * @param isRtl if it's a right to left layout
     */
    public void initUI(Context c, boolean showThumb, boolean showInfos, Typeface titleTypeface,int titleSize, int titleColor, Typeface textTypeface, int textSize, int textColor,
            int backgroundColor, int borderColor, int spacingBetween, final UsersListGridBigScreenAdapter.UserGridListener pListener,boolean showDistance, boolean showDate, boolean isRtl){
        // AbsListView params because this row is an item of a list or grid view.
        AbsListView.LayoutParams lpGlobal = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lpGlobal);
        setOrientation(LinearLayout.HORIZONTAL);

        //left cell
        mLeftCell = new UserListGridInnerCell(c);
        mLeftCell.initUI(titleTypeface,titleSize,titleColor,textTypeface,textSize,textColor,showThumb,showInfos,backgroundColor,borderColor,showDistance,showDate,true,pListener,isRtl);
        // manipulating left cell layout
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1.0f);
        mLeftCell.setLayoutParams(llp);
        addView(mLeftCell);

        // spacing between cells
        View view = new View(c);
        // The same params object is reused for both spacers, so they always share width
        // spacingBetween.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spacingBetween, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        addView(view);

        //center cell
        mCenteredCell = new UserListGridInnerCell(c);
        // Every inner cell gets isBigScreen true, which applies the big-screen thumbnail height.
        mCenteredCell.initUI(titleTypeface,titleSize,titleColor,textTypeface,textSize,textColor,showThumb,showInfos,backgroundColor,borderColor,showDistance,showDate,true,pListener,isRtl);
        // manipulating center cell layout
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1.0f);
        mCenteredCell.setLayoutParams(clp);
        addView(mCenteredCell);

        View view1 = new View(c);
        view1.setLayoutParams(lp);
        addView(view1);

        //right cell
        mRightCell = new UserListGridInnerCell(c);
        mRightCell.initUI(titleTypeface,titleSize,titleColor,textTypeface,textSize,textColor,showThumb,showInfos,backgroundColor,borderColor,showDistance,showDate,true, pListener,isRtl);
        // manipulating right cell layout
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1.0f);
        mRightCell.setLayoutParams(rlp);
        addView(mRightCell);

        // spacing between rows
        setBackgroundColor(Color.TRANSPARENT);
        // Bottom padding equal to the horizontal gap keeps the vertical and horizontal spacing the
        // same.
        setPadding(0, 0, 0, spacingBetween);


    }

    /**
     * Shows borders for every inner cell
     *
     * @param showLeft if we should show the left border
     * @param showTop if we should show the top border
     * @param showRight if we should show the right border
     * @param showBottom if we should show the bottom border
     */
    public void showBorders(boolean showLeft, boolean showTop, boolean showRight, boolean showBottom){
        // All three cells receive the same border flags; there is no per-cell choice.
        mLeftCell.showBorders(showLeft, showTop, showRight, showBottom);
        mRightCell.showBorders(showLeft, showTop, showRight, showBottom);
        mCenteredCell.showBorders(showLeft, showTop, showRight, showBottom);
    }

    /**
     * Refreshes the three cells.
     *
     * @param user1 the left user
     * @param user2 the centered user
     * @param user3 the right user
     * @param defaultIcon the default icon for the user photos
     * @param leftPosition the left position of the cell
     * @param centeredPosition the center position of the cell
     * @param rightPosition the right position of the cell
     */
    public void refresh(GBUser user1, GBUser user2, GBUser user3,  Bitmap defaultIcon, int leftPosition, int centeredPosition, int rightPosition){
        // A null user leaves that slot invisible but still sized, for a partly filled last row.
        mLeftCell.refresh(user1,defaultIcon,leftPosition);
        mCenteredCell.refresh(user2,defaultIcon,centeredPosition);
        mRightCell.refresh(user3,defaultIcon,rightPosition);
    }

}
