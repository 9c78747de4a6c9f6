package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.view.Gravity;

import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.common.CommonMenuECopyrightView;

/**
 * The copyright row of the swipe menus, aligned and coloured as the part of the menu it sits in.
 */
public class SwipeMenuECopyrightView extends CommonMenuECopyrightView {

    public SwipeMenuECopyrightView(Context context) {
        super(context);
    }

    public void initUI(SwipeBaseElementUIParams uiParams, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
        // Must run first, because getViewTextTitle returns null until the parent's initUI has
        // looked the title up.
        super.initUI();
        int gravity;
        switch (location) {
            case HEADER:
                gravity = uiParams.mHeaderHorizontalAlignGravity;
                setBackgroundColor(uiParams.mHeaderBackgroundcolor);
                break;
            case FOOTER:
                gravity = uiParams.mFooterHorizontalAlignGravity;
                setBackgroundColor(uiParams.mFooterBackgroundcolor);
                break;
            // Body, root and any other location use the body alignment and keep their current
            // background.
            default:
                gravity = uiParams.mBodyHorizontalAlignGravity;
                break;
        }
        // Vertical centring is OR-ed onto the horizontal flag, so LEFT becomes LEFT |
        // CENTER_VERTICAL.
        getViewTextTitle().setGravity(gravity | Gravity.CENTER_VERTICAL);
    }
}
