/*
 * Shows a single text link row in the slate menu. Each constructor inflates the same layout into
 * this view. initUI must then be called with filled parameters before getViewTextTitle returns
 * anything but null, because the title lookup happens there.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.GBTextView;

public class SlateMenuEClassicLinkView extends RelativeLayout {


    private GBTextView viewTextTitle;

    public SlateMenuEClassicLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_slate_classic_link_layout, this, true);
    }

    public SlateMenuEClassicLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_slate_classic_link_layout, this, true);
    }

    public SlateMenuEClassicLinkView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.browsing_slate_classic_link_layout, this, true);
    }

    /**
     * Applies the shared parameters. The minimum height comes from cellHeight, and the title gets
     * the configured font. Its horizontal alignment is combined with CENTER_VERTICAL so the text
     * stays vertically centred when the row is taller than the text.
     */
    public void initUI(SlateBaseElementUIParams uiParams) {
        viewTextTitle = (GBTextView) findViewById(R.id.tv_browsing_element_title);

        setMinimumHeight(uiParams.cellHeight);

        viewTextTitle.setGBSettingsFont(uiParams.mTitleFont);
        viewTextTitle.setGravity(uiParams.horizontalAlignGravity | Gravity.CENTER_VERTICAL);

        // The same padding dimension that other slate views apply as view padding is used here as
        // top and bottom margins on the title.
        int padding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);

        // Vertical spacing is applied as margins around the title
        LayoutParams lpViewTitle = (LayoutParams) viewTextTitle.getLayoutParams();

        lpViewTitle.bottomMargin = padding;
        lpViewTitle.topMargin = padding;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }
}
