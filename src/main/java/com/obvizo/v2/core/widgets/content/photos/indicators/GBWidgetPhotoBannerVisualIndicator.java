/*
 * Binds a photo to the visual banner cell and sizes the cell's padding from the widget item's
 * border flags. refreshCell loads the image, sets the title, shows the subtitle or keeps its
 * space, and then picks one of two layouts. When the item shows both a top and a bottom border,
 * the cell's content is stretched and its widget content is set to the full screen width.
 * Otherwise only the padding changes, with the left side depending on the top border flag.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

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
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerVisualCell;

public class GBWidgetPhotoBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        final WPhotoBannerVisualCell cell = (WPhotoBannerVisualCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        final WPhotoBannerVisualCell cell = (WPhotoBannerVisualCell) viewHolder.itemView;

        // Charge l'image de la cellule
        DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getViewImage(),null);

        // Set le text du commun
        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());

        String subtitleText = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // Reads mShowInfos from the base parameter type; when it is off or the text fails the
        // check, the view turns INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (uiParameters.mShowInfos && Utils.isStringNonNull(subtitleText)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(subtitleText);
        } else
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);


        // Defini la taille des contours de la cellule
        int right = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        // Dimension resources are read in whole pixels; first_item_left serves as the left padding
        // and, in the full-width case, as the right one too.
        int first_item_left = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        int top_bottom = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);

        // Both flags true selects the full-width layout; any other combination keeps the item's
        // width and changes only its padding.
        if (widgetItem.showBorderTop() && widgetItem.showBorderBottom()) {
            // On reset la largeur de l'item pour remplir l'écran
            int screenWidth = UiUtils.getScreenDimensions(cell.getContext()).x;

            // The cast requires the content view's parent to be a FrameLayout, or it throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(layoutParams);
            cell.invalidate();

            layoutParams = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            // The x of the screen dimensions is used as the width, so the widget content spans the
            // screen even though the content view above is set to MATCH_PARENT.
            layoutParams.width = screenWidth;
            cell.getWidgetContent().setLayoutParams(layoutParams);
            cell.invalidate();

            // The top border flag is already true in this branch, so the left padding is always
            // first_item_left; the padding becomes (first_item_left, top_bottom, first_item_left,
            // top_bottom).
            cell.setWidgetPadding(widgetItem.showBorderTop() ? first_item_left : 0, top_bottom, first_item_left, top_bottom);
        } else {
            // For example, with the top border on and the bottom off the padding is
            // (first_item_left, top_bottom, right, top_bottom); with both off it is (0,
            // top_bottom, right, top_bottom).
            int left = widgetItem.showBorderTop() ? first_item_left : 0;

            cell.setWidgetPadding(left, top_bottom, right, top_bottom);
        }
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        WidgetCommonBaseUIParameters uiParameters = new WidgetCommonBaseUIParameters();
        uiParameters = uiParameters.generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
        return uiParameters;
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();
    }
}
