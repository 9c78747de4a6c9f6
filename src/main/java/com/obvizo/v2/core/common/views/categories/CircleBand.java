/*
 * Fills a SubsectionBand with round title items. createItem makes each subsection a square text
 * view sized to the band's height, and setItemSelected swaps its background and text colour as the
 * selection moves. The background is a settings image when one is given for the state; otherwise
 * it is an oval drawn in the state's colour with a border.
 */
package com.obvizo.v2.core.common.views.categories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * Band of circles under the navbar, one per subsection, each holding the subsection's title.
 */
public class CircleBand extends SubsectionBand {

    public CircleBand(Context context) {
        super(context);
    }

    public CircleBand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createItem(Context context, int subsectionIndex) {
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // The item fits inside the band with one padding above and one below. For example, a 60 px
        // band with 8 px padding gives 44 x 44 px items.
        int size = getResources().getDimensionPixelSize(R.dimen.circleband_height) - 2 * padding;
        GBTextView title = new GBTextView(context);
        title.setGBSettingsFont(Settings.getGbsettingsSectionsCategoriesCircleTitlefont(mSectionId));
        title.setGravity(Gravity.CENTER);
        // At most two lines, so a long title stays within the square.
        title.setMaxLines(2);
        title.setText(Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, subsectionIndex));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Left margin only, so items are spaced by one padding each and the last item has no gap
        // on its right.
        params.setMargins(padding, 0, 0, 0);
        title.setLayoutParams(params);
        return title;
    }

    @Override
    protected void setItemSelected(View item, int subsectionIndex, boolean selected) {
        GBTextView title = (GBTextView) item;
        String imageUrl = selected ? Settings.getGbsettingsSectionsCategoriesCircleSelectedbackgroundimageImageurl(mSectionId)
                : Settings.getGbsettingsSectionsCategoriesCircleNormalbackgroundimageImageurl(mSectionId);
        Drawable background;
        // An image URL for the state replaces the drawn oval entirely; the border colour applies
        // only to the oval.
        if (Utils.isStringValid(imageUrl)) {
            background = DataManager.instance().getSettingsDrawable(imageUrl);
        } else {
            background = UiUtils.createOvalBackground(getContext(), selected
                    ? Settings.getGbsettingsSectionsCategoriesCircleSelectedbackgroundcolor(mSectionId)
                    : Settings.getGbsettingsSectionsCategoriesCircleNormalbackgroundcolor(mSectionId),
                    Settings.getGbsettingsSectionsCategoriesCircleBordercolor(mSectionId));
        }
        title.setBackground(background);
        // Selected text takes the circle's selected title colour; otherwise the colour choice goes
        // back to the GBTextView through useSelectedColor(false).
        if (selected) {
            title.setTextColor(Settings.getGbsettingsSectionsCategoriesCircleTitleselectedcolor(mSectionId));
        } else {
            title.useSelectedColor(false);
        }
    }
}
