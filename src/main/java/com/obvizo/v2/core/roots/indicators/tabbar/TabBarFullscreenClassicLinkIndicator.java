/*
 * Styles one entry of the fullscreen tab bar menu from a classic link element. initCell passes the
 * UI parameters to the view once. refreshCell then sets font, icon, title and background on every
 * bind, using the element's overridable values when isOverridable() is true and the shared "other"
 * values from the parameters otherwise. The background is written twice during a refresh. The
 * second block, which also handles the selected background image, decides what stays on the view.
 * Icon visibility is finally set from the parameters.
 */
package com.obvizo.v2.core.roots.indicators.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBaseElementUIParams;
import com.obvizo.v2.core.roots.views.tabbar.TabBarFullscreenElementView;

/**
 * Used to initialize an item of the fullscreen menu and refresh it when needed.
 */
public class TabBarFullscreenClassicLinkIndicator extends GBBaseBrowsingElementIndicator<TabBarFullscreenElementView, TabBarBrowsingElementClassicLink, TabBarBaseElementUIParams> {

    //region Constructors
    public TabBarFullscreenClassicLinkIndicator(TabBarBrowsingElementClassicLink data) {
        super(data, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR);
    }
    //endregion

    //region GBRecyclerViewHolder callback methods
    @Override
    public TabBarFullscreenElementView getViewCell(Context context, ViewGroup parent) {
        return new TabBarFullscreenElementView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<TabBarFullscreenElementView> holder, TabBarBaseElementUIParams uiParameters) {
        holder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<TabBarFullscreenElementView> holder, GBBaseRecyclerAdapter adapter, TabBarBaseElementUIParams uiParameters, int realSectionPosition, int realPosition) {
        super.refreshCell(holder, adapter, uiParameters, realSectionPosition, realPosition);

        ImageView mUIImageViewIcon = holder.getView().getViewImageIcon();
        GBTextView mUITextViewTitle = holder.getView().getViewTextTitle();

        // The shared font is applied first as a default. The override branch below replaces it
        // when the element is overridable.
        mUITextViewTitle.setGBSettingsFont(uiParameters.otherOverridableTitlefont);

        if (getObjectData().isOverridable()) {

            mUITextViewTitle.setGBSettingsFont(getObjectData().getOverridableTitlefont());
            // The icon is always tinted with the normal colour here, even for the selected item.
            mUIImageViewIcon.setImageBitmap(UiUtils.generateSettingsImageBitmap(getObjectData().getIcon().getImage(), getObjectData().getOverridableIconNormalcolor()));
            // This colour is replaced further down, where the final background is chosen.
            holder.getView().setBackgroundColor(isSelectedItem() ? getObjectData().getOverridableSelectedBackgroundcolor() : getObjectData().getOverridableBackgroundcolor());

        } else {

            mUIImageViewIcon.setImageBitmap(UiUtils.generateSettingsImageBitmap(getObjectData().getIcon().getImage(), uiParameters.otherOverridableIconNormalColor));
            // This too is replaced below. For elements that are not overridable, the later block
            // sets the background to transparent.
            holder.getView().setBackgroundColor(isSelectedItem() ? uiParameters.otherOverridableIconSelectedColor : Color.TRANSPARENT);
        }

        mUITextViewTitle.setText(getObjectData().getTitleText());
        mUITextViewTitle.useSelectedColor(isSelectedItem());

        // This block sets the final background. An overridable selected item with a valid image
        // shows that image. Otherwise a selected overridable item gets its selected colour, and
        // every other case becomes transparent.
        if (getObjectData().isOverridable()) {
            if (isSelectedItem() && getObjectData().getOverridableSelectedBackgroundimage() != null && getObjectData().getOverridableSelectedBackgroundimage().isValid()) {
                // The bitmap is wrapped in a BitmapDrawable with the view's resources, so it is
                // scaled for the screen density when drawn as the background.
                holder.getView().setBackground(new BitmapDrawable(holder.getView().getResources(), DataManager.instance().getSettingsBitmap(getObjectData().getOverridableSelectedBackgroundimage().getImageUrl())));
            } else {
                holder.getView().setBackgroundColor(isSelectedItem() ? getObjectData().getOverridableSelectedBackgroundcolor() : Color.TRANSPARENT);
            }
        } else {
            holder.getView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Icon visibility comes only from the shared parameters, whether or not the element is
        // overridable.
        holder.getView().getViewImageIcon().setVisibility(uiParameters.otherShowIcon == false ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        // Click handling is left entirely to the base indicator.
        super.onClick(view);
    }
    //endregion

    //region Generics required methods
    @Override
    public TabBarBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType menuType) {
        // Built per call from the mode and this element's location, and passed to initCell and
        // refreshCell as the "other" styling values.
        return new TabBarBaseElementUIParams().generateParameters(menuType, getObjectData().getBrowsingElementLocation());
    }
    //endregion
}
