/*
 * Gives the swipe menu its own separator row type; all behaviour comes from the common separator
 * view.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;

import com.obvizo.v2.core.roots.views.common.CommonMenuESeparatorView;

/**
 * The separator row of the swipe menu.
 */
public class SwipeMenuESeparatorView extends CommonMenuESeparatorView {

    public SwipeMenuESeparatorView(Context context) {
        super(context);
    }
}
