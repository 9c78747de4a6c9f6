/*
 * Builds a vertical list cell that inflates a shared layout into itself, keeps handles to the
 * layout's root and content area, and lets callers color four border strips, set a divider image
 * and pad the content. The constructors only inflate the layout and find the root and content
 * views. The border and divider fields stay null until initUI finds and styles them. Subclasses
 * inflate their own views into mContent. The six-argument initUI also applies side margins for a
 * settings section and a background color to the root.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class CommonCell extends LinearLayout {

    /**
     * Found by id in initUI, not in the constructors, so these stay null until initUI has run.
     */
    private View mRightBorder;
    private View mLeftBorder;
    private View mTopBorder;
    private View mBottomBorder;

    private ImageView mDivider;

    /**
     * Container that subclasses inflate into and that receives the custom padding; every
     * constructor assigns it.
     */
    protected RelativeLayout mContent;
    /**
     * Root of the inflated layout; the six-argument initUI gives it section margins and a
     * background color.
     */
    private View rootView;


    /**
     * Runs the basic border and divider styling first, then reads the left and right margins for
     * sectionId from Settings and applies them with zero top and bottom margin. The cast needs the
     * root's layout params to be LinearLayout.LayoutParams.
     */
    public void initUI(Context c, int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor, String sectionId, int backgroundColor) {
        initUI(c, borderColor, separatorType, separatorColor);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(sectionId, true);
        ((LayoutParams)rootView.getLayoutParams()).setMargins(marginLeft,0,marginRight,0);
        rootView.setBackgroundColor(backgroundColor);
    }

    /**
     * Finds the four border views and the divider by id, paints every border in borderColor and
     * installs the separator drawable that UiUtils builds from the type and color. Calling it
     * again finds the same views and repaints them.
     */
    public void initUI(Context c, int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor) {
        mLeftBorder = findViewById(R.id.border_left);
        mTopBorder = findViewById(R.id.border_top);
        mRightBorder = findViewById(R.id.border_right);
        mBottomBorder = findViewById(R.id.border_bottom);

        mDivider = (ImageView) findViewById(R.id.cell_divider);

        mLeftBorder.setBackgroundColor(borderColor);
        mTopBorder.setBackgroundColor(borderColor);
        mRightBorder.setBackgroundColor(borderColor);
        mBottomBorder.setBackgroundColor(borderColor);
        Drawable divider = UiUtils.getListSeparator(c, separatorType, separatorColor);
        // Forces software rendering for the divider view, so its drawable is drawn on the CPU and
        // not by the hardware renderer.
        mDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDivider.setImageDrawable(divider);
    }

    /**
     * Pads mContent only, not the cell itself.
     */
    public void setCustomPadding(int l, int t, int r, int b) {
        mContent.setPadding(l, t, r, b);
    }

    /**
     * R.dimen.common_padding is read through getDimensionPixelOffset, which truncates to whole
     * pixels, and is applied on all four sides.
     */
    public void addCommonPadding() {
        int commonPadding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        setCustomPadding(commonPadding, commonPadding, commonPadding, commonPadding);
    }

    /**
     * Each constructor inflates common_cell with attachToRoot true, so cell_root and cell_content
     * can be found at once and exist before any subclass constructor code runs.
     */
    public CommonCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_cell, this, true);
        rootView = findViewById(R.id.cell_root);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

    public CommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_cell, this, true);
        rootView = findViewById(R.id.cell_root);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);

    }

    public CommonCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_cell, this, true);
        rootView = findViewById(R.id.cell_root);
        mContent = (RelativeLayout) findViewById(R.id.cell_content);
    }

}
