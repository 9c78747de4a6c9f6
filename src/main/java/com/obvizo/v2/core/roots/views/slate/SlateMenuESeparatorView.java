/*
 * Gives the slate menu its own separator row on the common separator view. It also has a nested
 * parameters type whose generateParameters reuses the slate base one.
 */
package com.obvizo.v2.core.roots.views.slate;

import android.content.Context;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.common.CommonMenuESeparatorView;

/**
 * The separator row of the slate menu.
 */
public class SlateMenuESeparatorView extends CommonMenuESeparatorView {

    public SlateMenuESeparatorView(Context context) {
        super(context);
    }

    public static class SlateSeparatorUIParams extends SlateBaseElementUIParams {

        @Override
        public SlateSeparatorUIParams generateParameters(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem.BrowsingElementLocation location) {
            // Narrows the parent's result with a cast; this works as long as the parent returns
            // the instance it was called on.
            return (SlateSeparatorUIParams) super.generateParameters(mode, location);
        }
    }
}
