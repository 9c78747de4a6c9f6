/*
 * Binds one GBWidgetArticle into a WArticleListCardCell. getViewCell creates the cell, and
 * initCell applies WArticleListCardCellUIParameters along with the card view type given to the
 * constructor. refreshCell then fills in the title, subtitle, text and thumbnail each time the
 * cell is bound, and leaves borders and margins to the base class. The subtitle and text formats
 * are read from WidgetsSettings by widget id, while the show flags come from the UI parameters.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

public class GBWidgetArticleListCardIndicator extends WidgetBaseIndicator {

    public GBWidgetArticleListCardIndicator(GBWidgetItem widgetItem, WArticleListCardCell.CardViewType cardViewType) {
        super(widgetItem);
        this.cardViewType = cardViewType;
    }

    /**
     * The card type is fixed for the life of the indicator and is applied to the cell in initCell,
     * not on each refresh.
     */
    private WArticleListCardCell.CardViewType cardViewType;

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WArticleListCardCell cell = (WArticleListCardCell) viewHolder.itemView;
        WArticleListCardCell.WArticleListCardCellUIParameters widgetUIParameters =
                (WArticleListCardCell.WArticleListCardCellUIParameters) uiParameters;
        String titleText = getObjectData().getArticle().getTitle();
        // The title is made visible on every refresh, so a reused cell never keeps a hidden title.
        cell.getViewTextTitle().setVisibility(View.VISIBLE);
        cell.getViewTextTitle().setText(titleText);
        // The subtitle is formatted whether or not infos are shown, using the info content type
        // configured for this widget id.
        String subtitleText = getObjectData().getArticle().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));

        // Infos
        if (uiParameters.mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(subtitleText);
        } else {
            // A hidden subtitle is set to INVISIBLE rather than GONE, so it keeps its space and
            // the card layout does not shift.
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        // Texts
        String textContentType = getObjectData().getArticle()
                                                .formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));

        // mShowText exists only on the card parameters, which is why uiParameters was cast above;
        // hidden text is set to GONE and frees its space.
        if (widgetUIParameters.mShowText) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(textContentType);
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }


        // The extra-large thumbnail is always loaded with no default bitmap, whatever mShowThumb
        // says.
        DataManager.instance().loadItemImage(
                getObjectData().getArticle().getXLargeThumbnailByDensity(),
                cell.getViewImageThumbnail(), null);

        manageBordersAndViewMargins(cell, uiParameters);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WArticleListCardCell cell = new WArticleListCardCell(context);
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WArticleListCardCell cell = (WArticleListCardCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WArticleListCardCell.WArticleListCardCellUIParameters) uiParameters);
        // The card type is applied after initUI has configured the cell.
        cell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Builds card parameters for the section and widget; refreshCell and initCell both cast to
        // this type.
        return new WArticleListCardCell.WArticleListCardCellUIParameters()
                .generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetArticle getObjectData() {
        // Narrows the base data to GBWidgetArticle; any other data type throws ClassCastException.
        return (GBWidgetArticle) super.getObjectData();
    }
}
