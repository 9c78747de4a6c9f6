package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.view.Gravity;

import com.obvizo.empb.R;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.common.CommonMenuECopyrightView;

/**
 * The copyright row of the grid menu, centred; in the footer it leaves a margin above it.
 */
public class OldGridMenuECopyrightView extends CommonMenuECopyrightView {

    public OldGridMenuECopyrightView(Context context) {
        super(context);
    }

    public void initUI(OldGridBaseElementUIParams uiParams, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        super.initUI();
        getViewTextTitle().setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
        // Top padding is added only in the footer. For example, a padding of 16 px gives
        // (16,16,16,16) in the footer and (16,0,16,16) anywhere else.
        setPadding(padding, location == GBBaseBrowsingElementItem.BrowsingElementLocation.FOOTER ? padding : 0, padding, padding);
    }
}
