/*
 * Builds a full-width visual cell for a video on top of the under-navbar common cell. Each
 * constructor inflates the visual layout into mContent. findViews takes the title, subtitle,
 * duration and image from that layout. initUI applies the une fonts, right alignment for
 * right-to-left layouts and thumbnail visibility from WidgetUneUIParameters. The two mode hooks
 * size the image through setupUnderNavbar, with the same article visual size and only the flag
 * differing.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetUneUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;

/**
 * Visual list cell of a video widget: a full-width visual (taller under the navbar) with the
 * title, infos and duration over it, in the une fonts.
 */
public class WVideoListVisualCell extends WidgetUnderNavbarCommonCell {

    /**
     * The four view fields are public and assigned only in findViews; they stay null until it
     * runs.
     */
    public GBTextView mTitle;
    public GBTextView mSubtitle;
    public TextView mDuration;
    public ImageView mImage;

    public WVideoListVisualCell(Context context) {
        super(context);
        // Inflates into mContent, the container supplied by WidgetUnderNavbarCommonCell, with
        // attachToRoot true. The views findViews looks up come from this layout.
        LayoutInflater.from(context).inflate(R.layout.widget_list_visual_cell, mContent, true);
    }

    public WVideoListVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_list_visual_cell, mContent, true);
    }

    public WVideoListVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_list_visual_cell, mContent, true);
    }

    /** The parameters must be a {@link WidgetUneUIParameters}. */
    @Override
    public void initUI(WidgetCommonBaseUIParameters cellParameters) {
        // The base setup runs before the cast, so the base cell handles the generic parameters.
        // Non-une parameters then throw ClassCastException on the next line.
        super.initUI(cellParameters);
        WidgetUneUIParameters uiParams = (WidgetUneUIParameters) cellParameters;
        mTitle.setGBSettingsFont(uiParams.mUneTitleFont);
        mSubtitle.setGBSettingsFont(uiParams.mUneSubtitleFont);
        // Only the right-to-left case changes gravity; otherwise the layout's gravity stays.
        if (uiParams.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        // GONE rather than INVISIBLE, so a hidden thumbnail takes no space.
        mImage.setVisibility(uiParams.mShowThumb ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void findViews() {
        // Does not call super.findViews(), so the base cell looks up no views through this path.
        mTitle = (GBTextView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mDuration = (TextView) findViewById(R.id.cell_duration);
        mImage = (ImageView) findViewById(R.id.cell_image);
    }

    @Override
    public void initUnderNavbarMode() {
        // Both modes use the same article visual size. The last argument of setupUnderNavbar (true
        // here, false in standard mode) is the only difference between them.
        setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_article_visual_size), true);
    }

    @Override
    public void initStandardMode() {
        setupUnderNavbar(mImage, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_article_visual_size), false);
    }
}
