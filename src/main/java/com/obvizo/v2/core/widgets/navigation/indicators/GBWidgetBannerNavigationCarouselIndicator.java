/*
 * Binds one navigation link item into a banner card that sits in a horizontal carousel.
 * getViewCell builds the WBannerNavigationSlideshowCell that initCell and refreshCell later cast
 * back from the holder's itemView, so the holder must carry a view created here. refreshCell fills
 * the title, description, optional background image and optional button from the item's link data,
 * then sizes the card. A lone card spans the full screen width, while any other card takes 80% of
 * it and keeps half the side-padding dimension as a gap toward its neighbours. The TypeView passed
 * at construction only decides how many text lines are shown.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;

public class GBWidgetBannerNavigationCarouselIndicator extends WidgetBaseIndicator {

    /**
     * Fixed at construction and read on each refresh: BIG_CARROUSSEL gives two text lines, any
     * other value gives one.
     */
    private GBWidgetBannerNavigationCarouselIndicator.TypeView typeView;

    public GBWidgetBannerNavigationCarouselIndicator(GBWidgetItem objectData, GBWidgetBannerNavigationCarouselIndicator.TypeView typeView) {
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

        // The image is shown only when a background image object exists and its URL passes
        // Utils.isStringNonNull; otherwise the view turns INVISIBLE, which keeps its layout space.
        if (getObjectData().getGbLinkNavigation().getCellBackgroundImage() != null && Utils.isStringNonNull(getObjectData().getGbLinkNavigation().getCellBackgroundImage().getImageUrl())) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // The screen width and height are passed to DataManager.getSettingsBitmap along with
            // the URL.
            cell.getViewImageBackground().setImageBitmap(DataManager.instance().getSettingsBitmap(getObjectData().getGbLinkNavigation().getCellBackgroundImage().getImageUrl(), UiUtils.getScreenWidth(cell.getContext()), UiUtils.getScreenHeight(cell.getContext())));
        } else {
            cell.getViewImageBackground().setVisibility(View.INVISIBLE);
        }


        if (getObjectData().getGbLinkNavigation().isButtonEnabled()) {
            cell.getViewTextButton().setVisibility(View.VISIBLE);
            cell.getViewTextButton().setText(getObjectData().getGbLinkNavigation().getButtonTitle());
        } else {
            // Unlike the background, the button is set to GONE and so drops out of the layout; its
            // old text is left in place but not shown.
            cell.getViewTextButton().setVisibility(View.GONE);
        }


        if (typeView == TypeView.BIG_CARROUSSEL) {
            cell.getViewTextTitle().setMaxLines(2);
            cell.getViewTextDescription().setMaxLines(2);
        } else {
            cell.getViewTextTitle().setMaxLines(1);
            cell.getViewTextDescription().setMaxLines(1);
        }

        FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams) cell.getViewContent().getLayoutParams();
        // An item that shows both its top and bottom border is treated as the only element in the
        // list.
        boolean isUniqueElementInList = getObjectData().showBorderBottom() && getObjectData().showBorderTop();

        // Example: on a 1080 px wide screen a lone card is 1080 px wide, and any other card is
        // (int)(1080 * 0.8) = 864 px.
        lpFrameContainerParams.width = isUniqueElementInList ? UiUtils.getScreenWidth(cell.getContext()) : (int) (UiUtils.getScreenWidth(cell.getContext()) * 0.8f);
        int sidePadding = cell.getResources().getDimensionPixelSize(R.dimen.widget_navigation_side_padding) / 2;
        // The first item gets no left gap and the last no right gap, so the outer cards meet the
        // list edges. With a 32 px dimension each inner side gets 16 px, giving a 32 px gap
        // between neighbouring cards. Lone cards get no margins at all.
        int leftPadding = getObjectData().isFirstItem() || isUniqueElementInList ? 0 : sidePadding;
        int rightPadding = getObjectData().isLastItem() || isUniqueElementInList ? 0 : sidePadding;
        lpFrameContainerParams.setMargins(leftPadding, 0, rightPadding, 0);
        // Reassigning the params is what requests a new layout; changing their fields alone would
        // not.
        cell.getViewContent().setLayoutParams(lpFrameContainerParams);

        cell.invalidate();
    }

    @Override
    public WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters getUIParameters(String sectionId) {
        return new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters().generateWidgetParameters(
                sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetListNavigation getObjectData() {
        // Throws ClassCastException if the constructor received a GBWidgetItem of another type;
        // every getter used in refreshCell depends on this cast.
        return (GBWidgetListNavigation) super.getObjectData();
    }

    public enum TypeView {
        // Cell size scale
        BIG_CARROUSSEL,
        SMALL_CARROUSSEL
    }
}
