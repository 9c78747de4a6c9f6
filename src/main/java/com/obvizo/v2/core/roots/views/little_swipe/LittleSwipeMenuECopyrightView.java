package com.obvizo.v2.core.roots.views.little_swipe;

import android.content.Context;

import com.obvizo.v2.core.roots.views.swipe.SwipeMenuECopyrightView;

/**
 * The copyright row of the little swipe menu.
 */
public class LittleSwipeMenuECopyrightView extends SwipeMenuECopyrightView {

    public LittleSwipeMenuECopyrightView(Context context) {
        super(context);
    }
}
