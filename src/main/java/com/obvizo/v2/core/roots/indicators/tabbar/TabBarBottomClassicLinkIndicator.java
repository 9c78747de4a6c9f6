/*
 * Styles one item of the bottom tab bar from a classic link element. The item's look comes from
 * one of two sources, chosen per bind: the element's own overridable settings when isOverride() is
 * true, otherwise the shared values in TabBarBaseElementUIParams. Within each source,
 * isSelectedItem() picks between normal and selected icon, background colour and background image.
 * After that, the title's visibility follows the parameters' showTitleType, and a right separator
 * is shown unless the item is the last of its group.
 */
package com.obvizo.v2.core.roots.indicators.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBaseElementUIParams;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomMenuItemView;

/**
 * Used to initialize a classic link item in the tabbar menu and refresh it when needed
 */
public class TabBarBottomClassicLinkIndicator extends GBBaseBrowsingElementIndicator<TabBarBottomMenuItemView, TabBarBrowsingElementClassicLink, TabBarBaseElementUIParams> {

    //region Constructors
    public TabBarBottomClassicLinkIndicator(TabBarBrowsingElementClassicLink data) {
        super(data, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR);
    }
    //endregion

    //region GBBaseBrowsingElementIndicator abstracts methods
    @Override
    public TabBarBottomMenuItemView getViewCell(Context context, ViewGroup parent) {
        return new TabBarBottomMenuItemView(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<TabBarBottomMenuItemView> holder, TabBarBaseElementUIParams uiParameters) {
        // Only the view's own setup runs here. Everything that depends on the data or on selection
        // is redone in refreshCell, because selection changes between binds.
        holder.getView().initUI();
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<TabBarBottomMenuItemView> holder, GBBaseRecyclerAdapter adapter, TabBarBaseElementUIParams uiParameters, int realSectionPosition, int realPosition) {
        // The base refresh runs first. The selected state read through isSelectedItem() below is
        // therefore whatever it leaves in place for this bind.
        super.refreshCell(holder, adapter, uiParameters, realSectionPosition, realPosition);

        holder.getView().getViewTextTitle().setText(getObjectData().getTitleText());

        // When the element overrides the shared settings, its font, icons, colours and background
        // image replace the values from the UI parameters.
        if (getObjectData().isOverride()) {
            holder.getView().getViewTextTitle().setGBSettingsFont(getObjectData().getOverridableTitlefont());

            if (isSelectedItem()) {
                // Check selected icon and apply it
                if (getObjectData().getOverridableIconSelectedTexture().isValid()) {
                    holder.getView().getViewImageIcon().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getOverridableIconSelectedTexture().getImage().getImageUrl()));
                } else {
                    holder.getView().getViewImageIcon().setImageBitmap(UiUtils.generateSettingsImageBitmap(getObjectData().getIcon().getImage(), getObjectData().getOverridableIconSelectedcolor()));
                }

                // The null check comes before isValid(), so an element with no selected background
                // image falls into the hidden branch instead of failing.
                if (getObjectData().getOverridableSelectedBackgroundimage() != null && getObjectData().getOverridableSelectedBackgroundimage().isValid()) {
                    holder.getView().getViewImageBackground().setVisibility(View.VISIBLE);
                    holder.getView().getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getOverridableSelectedBackgroundimage().getImageUrl()));
                } else {
                    // Clearing the background and hiding the image view keeps a recycled view from
                    // still showing a previous item's selected image.
                    holder.getView().getViewImageBackground().setBackground(null);
                    holder.getView().getViewImageBackground().setVisibility(View.GONE);
                }
            } else {
                // Check normal icon and apply it
                if (getObjectData().getOverridableIconNormalTexture().isValid()) {
                    holder.getView().getViewImageIcon().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getOverridableIconNormalTexture().getImage().getImageUrl()));
                } else {
                    holder.getView().getViewImageIcon().setImageBitmap(UiUtils.generateSettingsImageBitmap(getObjectData().getIcon().getImage(), getObjectData().getOverridableIconNormalcolor()));
                }
                // Unselected items never show a background image, whatever the element defines.
                holder.getView().getViewImageBackground().setBackground(null);
                holder.getView().getViewImageBackground().setVisibility(View.GONE);
            }
            // The cell background uses the element's own selected or normal colour.
            holder.getView().setBackgroundColor(isSelectedItem() ? getObjectData().getOverridableSelectedBackgroundcolor() : getObjectData().getOverridableBackgroundcolor());
        } else {
            // Without an override, the base icon is always tinted. The shared parameters supply
            // the selected and normal colours.
            holder.getView().getViewImageIcon().setImageBitmap(UiUtils.generateSettingsImageBitmap(getObjectData().getIcon().getImage(), isSelectedItem() ? uiParameters.overridableIconSelectedColor : uiParameters.overridableIconNormalColor));
            holder.getView().getViewTextTitle().setGBSettingsFont(uiParameters.overridableTitlefont);
            // Unlike the override branch, an unselected item here has a transparent background
            // instead of a configured colour.
            holder.getView().setBackgroundColor(isSelectedItem() ? uiParameters.overridableSelectedBackgroundColor : Color.TRANSPARENT);

            // The shared background image is used only for the selected item, and only if it is
            // present and valid.
            if (isSelectedItem() && uiParameters.overridableSelectedBackgroundImage != null && uiParameters.overridableSelectedBackgroundImage.isValid()) {
                holder.getView().getViewImageBackground().setVisibility(View.VISIBLE);
                holder.getView().getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(uiParameters.overridableSelectedBackgroundImage.getImageUrl()));
            } else {
                holder.getView().getViewImageBackground().setBackground(null);
                holder.getView().getViewImageBackground().setVisibility(View.GONE);
            }
        }

        // Lets the title switch to its selected text colour in both branches, after the font has
        // been set above.
        holder.getView().getViewTextTitle().useSelectedColor(isSelectedItem());

        // ALWAYS shows the title, SELECTED shows it only on the selected item, and NEVER hides it.
        // Any other value leaves the visibility from the previous bind.
        switch (uiParameters.showTitleType ) {
            case ALWAYS:
                holder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
                break;
            case SELECTED:
                if (isSelectedItem()) {
                    holder.getView().getViewTextTitle().setVisibility(View.VISIBLE);
                } else {
                    holder.getView().getViewTextTitle().setVisibility(View.GONE);
                }
                break;
            case NEVER:
                holder.getView().getViewTextTitle().setVisibility(View.GONE);
                break;
        }

        // A separator is drawn to the right of every item except the last in its group. In a group
        // of four, the first three show one in the shared separator colour.
        if (isTheLastInTheGroup() == false) {
            holder.getView().getViewRightSeparator().setVisibility(View.VISIBLE);
            holder.getView().getViewRightSeparator().setBackgroundColor(uiParameters.separatorColor);
        } else {
            holder.getView().getViewRightSeparator().setVisibility(View.GONE);
        }
    }
    //endregion

    //region Generics required methods
    @Override
    public TabBarBaseElementUIParams getUIParameters(BrowsingSettings.GBBrowsingModeType gbBrowsingModeType) {
        // The parameters depend on the mode and on this element's location. They feed the
        // non-override styling, title mode and separator colour used above.
        return new TabBarBaseElementUIParams().generateParameters(gbBrowsingModeType, getObjectData().getBrowsingElementLocation());
    }
    //endregion
}
