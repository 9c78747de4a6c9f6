package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.empb.R;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.common.CommonMenuECopyrightView;

public class SlateMenuECopyrightView extends CommonMenuECopyrightView {


    public SlateMenuECopyrightView(Context context) {
        super(context);
    }

    public SlateMenuECopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlateMenuECopyrightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super.initUI() runs before the title is aligned. Only horizontal gravity is applied here,
     * without the CENTER_VERTICAL that the link and login rows add.
     */
    public void initUI(SlateCopyrightUIParams uiParameters) {
        super.initUI();
        getViewTextTitle().setGravity(uiParameters.horizontalAlignGravity);

        int padding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(uiParameters.cellHeight);
    }

    public static class SlateCopyrightUIParams extends SlateBaseElementUIParams {

        @Override
        public SlateCopyrightUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
            // The cast holds because the base method returns this, and this is already a
            // SlateCopyrightUIParams.
            return (SlateCopyrightUIParams) super.generateParameters(mode, location);

        }

    }
}
