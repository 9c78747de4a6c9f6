/*
 * Builds a FrameLayout cell that inflates common_cell2 into itself and exposes a content area,
 * four colored border strips and a divider image. The constructors only find mContent. initUI
 * finds and colors the borders and divider, either from separate values or from a
 * CommonListCellBaseUIParameters bundle, and can also paint the cell background. showBorders and
 * showDivider switch those views between VISIBLE and GONE, so they depend on initUI having
 * assigned them first. The context comes from the view itself, and no section margins are applied.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.SettingsConstants;

public class CommonCell2 extends FrameLayout {

    public enum BorderType {LEFT, CENTER, RIGHT}

    private View mRightBorder;
    private View mLeftBorder;
    private View mTopBorder;
    /**
     * Protected so subclasses can reach the bottom border; it is assigned only in initUI.
     */
    protected View mBottomBorder;

    private ImageView mDivider;

    protected RelativeLayout mContent;

    /**
     * Copies the bundle's border color, divider type and color, section id and cell background
     * color into the five-argument overload.
     */
    protected void initUI(CommonListCellBaseUIParameters uiParameters) {
        initUI(uiParameters.mBorderColor, uiParameters.mDividerType, uiParameters.mDividerColor, uiParameters.mSectionId, uiParameters.mCellBackgroundColor);
    }

    /**
     * After the basic styling, paints the background of this FrameLayout itself, not of mContent.
     */
    public void initUI(int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor, String sectionId, int backgroundColor) {
        initUI(borderColor, separatorType, separatorColor);
        setBackgroundColor(backgroundColor);
    }

    /**
     * Finds the borders and divider by id, paints all four borders in borderColor and installs the
     * separator drawable from UiUtils. It uses getContext(), so no Context argument is needed.
     */
    public void initUI(int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor) {
        mLeftBorder = findViewById(R.id.border_left);
        mTopBorder = findViewById(R.id.border_top);
        mRightBorder = findViewById(R.id.border_right);
        mBottomBorder = findViewById(R.id.border_bottom);

        mDivider = (ImageView) findViewById(R.id.cell_divider);

        mLeftBorder.setBackgroundColor(borderColor);
        mTopBorder.setBackgroundColor(borderColor);
        mRightBorder.setBackgroundColor(borderColor);
        mBottomBorder.setBackgroundColor(borderColor);
        Drawable divider = UiUtils.getListSeparator(getContext(), separatorType, separatorColor);
        // Forces software rendering for the divider view before its drawable is set.
        mDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDivider.setImageDrawable(divider);
    }

    public void setCustomPadding(int l, int t, int r, int b) {
        mContent.setPadding(l, t, r, b);
    }

    /**
     * Applies R.dimen.common_padding, truncated to whole pixels, to all four sides of mContent.
     */
    public void addCommonPadding() {
        int commonPadding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        setCustomPadding(commonPadding, commonPadding, commonPadding, commonPadding);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden border takes no layout space. Throws a
     * NullPointerException if initUI has not yet assigned the border fields.
     */
    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        mLeftBorder.setVisibility(left ? VISIBLE : GONE);
        mTopBorder.setVisibility(top ? VISIBLE : GONE);
        mRightBorder.setVisibility(right ? VISIBLE : GONE);
        mBottomBorder.setVisibility(bottom ? VISIBLE : GONE);
    }

    /**
     * mDivider is assigned only in initUI, so this must come after it.
     */
    public void showDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Every constructor inflates common_cell2 with attachToRoot true and then finds cell_content.
     */
    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.common_cell2, this, true);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_cell2, this, true);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);

    }

    public CommonCell2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.common_cell2, this, true);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

}
