/*
 * Binds one navigation link item into a full-width banner cell for a slideshow. getViewCell builds
 * the WBannerNavigationSlideshowCell that initCell and refreshCell cast back from the holder's
 * itemView. getObjectData narrows the stored item to GBWidgetListNavigation so refreshCell can
 * read its link. Refresh copies the title and description, shows the background image only when
 * its URL is non-empty, and shows the button only when the link enables it. The TypeView chosen at
 * construction sets how many lines the texts may use, and the card's size and margins are left to
 * the cell's own layout.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

public class GBWidgetBannerNavigationSlideshowIndicator extends WidgetBaseIndicator {

    private GBWidgetBannerNavigationSlideshowIndicator.TypeView typeView;

    public GBWidgetBannerNavigationSlideshowIndicator(GBWidgetItem objectData, TypeView typeView) {
        super(objectData);
        this.typeView = typeView;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WBannerNavigationSlideshowCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WBannerNavigationSlideshowCell cell = (WBannerNavigationSlideshowCell) gbRecyclerViewHolder.itemView;

        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WBannerNavigationSlideshowCell cell = (WBannerNavigationSlideshowCell) viewHolder.itemView;

        cell.getViewTextTitle().setText(getObjectData().getGbLinkNavigation().getTitle());
        cell.getViewTextDescription().setText(getObjectData().getGbLinkNavigation().getDescription());

        // With no image object, or a URL that fails Utils.isStringNonNull, the view becomes
        // INVISIBLE and keeps its space in the layout.
        if (getObjectData().getGbLinkNavigation().getCellBackgroundImage() != null && Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getCellBackgroundImage().getImageUrl())) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // Here the bitmap is requested by URL alone, without the screen-size arguments the
            // carousel indicator passes.
            cell.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getGbLinkNavigation().getCellBackgroundImage().getImageUrl()));
        } else {
            cell.getViewImageBackground().setVisibility(View.INVISIBLE);
        }


        if (getObjectData().getGbLinkNavigation().isButtonEnabled()) {
            cell.getViewTextButton().setVisibility(View.VISIBLE);
            cell.getViewTextButton().setText(getObjectData().getGbLinkNavigation().getButtonTitle());
        } else {
            // Only the visibility changes here; the button keeps whatever text it had, and GONE
            // removes it from layout.
            cell.getViewTextButton().setVisibility(View.GONE);
        }


        // BIG_SLIDE allows two lines for title and description, and SMALL_SLIDE one. Both branches
        // always set the limit, so a recycled cell never keeps the value from an earlier binding.
        if (typeView == TypeView.BIG_SLIDE) {
            cell.getViewTextTitle().setMaxLines(2);
            cell.getViewTextDescription().setMaxLines(2);
        } else {
            cell.getViewTextTitle().setMaxLines(1);
            cell.getViewTextDescription().setMaxLines(1);
        }
    }

    @Override
    public WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters getUIParameters(String sectionId) {
        return new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters().generateWidgetParameters(
                sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        // Throws ClassCastException if the constructor received a GBWidgetItem of another type.
        return (GBWidgetListNavigation) super.getObjectData();
    }

    public enum TypeView {
        // Cell size scale
        BIG_SLIDE,
        SMALL_SLIDE
    }
}
