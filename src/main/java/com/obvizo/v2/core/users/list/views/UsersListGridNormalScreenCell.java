/*
 * Builds one row of a two-column user grid for normal-size screens by placing two inner grid tiles
 * side by side with a fixed spacer between them. initUI creates both tiles with identical style
 * settings and must run before showBorders or refresh, which only forward to the tiles. refresh
 * fills the left and right tiles from two users together with their list positions.
 */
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

public class UsersListGridNormalScreenCell extends LinearLayout {

    private UserListGridInnerCell mLeftCell;
    private UserListGridInnerCell mRightCell;

    public UsersListGridNormalScreenCell(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    public UsersListGridNormalScreenCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsersListGridNormalScreenCell(Context context) {
        super(context);
    }

    public void initUI(Context c,boolean showThumb, boolean showInfos, Typeface titleTypeface, int titleSize, int titleColor, Typeface textTypeface, int textSize, int textColor,
            int backgroundColor, int borderColor, int spacingBetween, final UsersListGridBigScreenAdapter.UserGridListener pListener , boolean showDistance, boolean showDate, boolean isRtl){
        // AbsListView params let the row serve directly as a list item, spanning the full width
        // with a height that follows its content.
        AbsListView.LayoutParams lpGlobal = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lpGlobal);
        setOrientation(LinearLayout.HORIZONTAL);

        mLeftCell = new UserListGridInnerCell(c);
        // isBigScreen is false here, so the tiles keep the photo height given by their layout.
        mLeftCell.initUI(titleTypeface,titleSize,titleColor,textTypeface,textSize,textColor,showThumb,showInfos,backgroundColor,borderColor,showDistance,showDate,false,pListener,isRtl);
        // manipulating left cell layout
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1.0f);
        mLeftCell.setLayoutParams(llp);
        addView(mLeftCell);

        // spacing between cells
        View view = new View(c);
        // spacingBetween is taken as a pixel width; the same value becomes the row's bottom
        // padding below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spacingBetween, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        addView(view);

        mRightCell = new UserListGridInnerCell(c);
        mRightCell.initUI(titleTypeface,titleSize,titleColor,textTypeface,textSize,textColor,showThumb,showInfos,backgroundColor,borderColor,showDistance,showDate,false, pListener,isRtl);
        // manipulating right cell layout
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1.0f);
        mRightCell.setLayoutParams(rlp);
        addView(mRightCell);

        // spacing between rows
        setBackgroundColor(Color.TRANSPARENT);
        // Bottom padding makes the vertical gap between rows equal to the horizontal gap between
        // tiles.
        setPadding(0, 0, 0, spacingBetween);
    }

    /**
     * Both tiles receive the same four flags.
     */
    public void showBorders(boolean showLeft, boolean showTop, boolean showRight, boolean showBottom){
        mLeftCell.showBorders(showLeft, showTop, showRight, showBottom);
        mRightCell.showBorders(showLeft, showTop, showRight, showBottom);
    }

    /**
     * A null user makes that tile INVISIBLE while it still occupies its share of the row.
     */
    public void refresh(GBUser user1, GBUser user2,  Bitmap defaultIcon, int leftPosition, int rightPosition){
        mLeftCell.refresh(user1,defaultIcon,leftPosition);
        mRightCell.refresh(user2,defaultIcon,rightPosition);
    }
}
