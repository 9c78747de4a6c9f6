/*
 * Builds a FrameLayout cell from common_cell_spaced that can add a band of empty space above its
 * content, alongside the same border and divider styling. initUI finds and colors the four
 * borders, installs the divider drawable, paints the content background and stores the space
 * height. showTopSpace later turns that height into top padding on the cell. showBorders and
 * showTopSpace depend on state that only initUI sets, so initUI has to run before them.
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

public class CommonSpacedCell extends FrameLayout {

    public enum BorderType {LEFT, CENTER, RIGHT}

    private View mRightBorder;
    private View mLeftBorder;
    private View mTopBorder;
    private View mBottomBorder;

    private ImageView mDivider;

    protected RelativeLayout mContent;
    /**
     * Top padding in pixels for showTopSpace. It stays 0 until initUI stores it, so
     * showTopSpace(true) adds no space before then.
     */
    private int mSpaceHeight = 0;

    public CommonSpacedCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.common_cell_spaced, this, true);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_cell_spaced, this, true);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.common_cell_spaced, this, true);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

    /**
     * Copies border color, divider type and color and cell background color from the bundle, and
     * passes space through unchanged.
     */
    public void initUI(CommonListCellBaseUIParameters uiParameters, int space) {
        initUI(uiParameters.mBorderColor, uiParameters.mDividerType, uiParameters.mDividerColor, uiParameters.mCellBackgroundColor, space);
    }

    /**
     * The background goes on mContent, not on the cell. The band added by showTopSpace lies
     * outside mContent, so this color does not fill it.
     */
    public void initUI(int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor, int backgroundColor, int space) {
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
        mDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Only stored here; it takes effect when showTopSpace(true) is called.
        mSpaceHeight = space;
        mDivider.setImageDrawable(divider);
        mContent.setBackgroundColor(backgroundColor);
    }

    /**
     * Padding on mContent is separate from the top-space padding on the cell, so both can apply at
     * once.
     */
    public void setCustomPadding(int l, int t, int r, int b) {
        mContent.setPadding(l, t, r, b);
    }

    public void addCommonPadding() {
        int commonPadding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        setCustomPadding(commonPadding, commonPadding, commonPadding, commonPadding);
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        mLeftBorder.setVisibility(left ? VISIBLE : GONE);
        mTopBorder.setVisibility(top ? VISIBLE : GONE);
        mRightBorder.setVisibility(right ? VISIBLE : GONE);
        mBottomBorder.setVisibility(bottom ? VISIBLE : GONE);
    }

    /**
     * Replaces all four paddings of the cell. For example, with space 16, true gives (0, 16, 0, 0)
     * and false gives all zeros. Either way, any side or bottom padding set on the cell elsewhere
     * is cleared.
     */
    public void showTopSpace(boolean show){
        if(show)
            setPadding(0,mSpaceHeight,0,0);
        else
            setPadding(0,0,0,0);
    }

}
