/*
 * Builds the band's items as vertical stacks of a square icon over a title, on top of
 * SubsectionBand's item and selection handling. SubsectionBand calls createItem once per
 * subsection and setItemSelected whenever the selection changes. This class decides how the icon
 * and title look in each state, reading fonts, titles, colours and image URLs from the section's
 * settings and bitmaps from DataManager.
 */
package com.obvizo.v2.core.common.views.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * Band of subsection icons with their titles, opened from the navbar's arrow. A subsection shows
 * its own normal/selected icons when it has them, else its icon in the normal/selected colour.
 */
public class CategorieIconCircleBand extends SubsectionBand {

    public CategorieIconCircleBand(Context context) {
        super(context);
    }

    public CategorieIconCircleBand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorieIconCircleBand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initUI(Context context, String sectionId, RootActivity.SubsectionChangeListener listener) {
        // The base call stores mSectionId and builds the items; the band's background colour is
        // then read using the same section id.
        super.initUI(context, sectionId, listener);
        setBackgroundColor(Settings.getGbsettingsSectionsCategoriesIconcircleBackgroundcolor(sectionId));
    }

    @Override
    protected View createItem(Context context, int subsectionIndex) {
        // The same padding is applied on all four sides of each item.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is a fixed square the height of a navbar button, and FIT_CENTER scales any
        // image into it without cropping.
        int size = getResources().getDimensionPixelSize(R.dimen.navbar_button_height);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        GBTextView title = new GBTextView(context);
        // mSectionId is already set here because the base initUI assigns it before it calls
        // createItem.
        title.setGBSettingsFont(Settings.getGbsettingsSectionsCategoriesIconcircleTitlefont(mSectionId));
        title.setGravity(Gravity.CENTER);
        title.setText(Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, subsectionIndex));
        item.addView(title);
        return item;
    }

    @Override
    protected void setItemSelected(View item, int subsectionIndex, boolean selected) {
        // Child 0 is the icon and child 1 the title, the order in which createItem adds them.
        // Changing that order breaks these casts.
        ImageView icon = (ImageView) ((LinearLayout) item).getChildAt(0);
        ((GBTextView) ((LinearLayout) item).getChildAt(1)).useSelectedColor(selected);
        // A custom image for the state takes priority over tinting. For example, a selected item
        // with a selected custom URL shows that bitmap untinted and returns early.
        String persoUrl = selected ? Settings.getGbsettingsSectionsSubsectionsSelectediconpersoImageurl(mSectionId, subsectionIndex)
                : Settings.getGbsettingsSectionsSubsectionsNormaliconpersoImageurl(mSectionId, subsectionIndex);
        if (Utils.isStringValid(persoUrl)) {
            icon.setImageBitmap(DataManager.instance().getSettingsBitmap(persoUrl));
            return;
        }
        String iconUrl = Settings.getGbsettingsSectionsSubsectionsIconImageurl(mSectionId, subsectionIndex);
        // Otherwise the shared subsection icon is tinted with the state's colour. With no valid
        // URL or no bitmap, the ImageView keeps whatever image it already had.
        Bitmap bitmap = Utils.isStringValid(iconUrl) ? DataManager.instance().getSettingsBitmap(iconUrl) : null;
        if (bitmap != null) {
            icon.setImageBitmap(UiUtils.createColoredBitmap(bitmap, selected
                    ? Settings.getGbsettingsSectionsCategoriesIconcircleSelectediconcolor(mSectionId)
                    : Settings.getGbsettingsSectionsCategoriesIconcircleNormaliconcolor(mSectionId)));
        }
    }
}
