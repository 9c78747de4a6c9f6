/*
 * Binds one podcast sound to a card cell whose layout variant is fixed by the CardViewType passed
 * to the constructor. initCell styles the WPodcastListCardCell and applies that variant once per
 * holder. After the base binding, refreshCell fills the title, subtitle, infos text and
 * extra-large thumbnail, then hands off borders and margins. Unlike the banners, the subtitle
 * content type comes from mInfosContentType in the card parameters rather than from
 * WidgetsSettings.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;

public class GBWidgetPodcastListCardIndicator extends GBWidgetPodcastBaseIndicator {

    /**
     * Applied in initCell rather than on each refresh, so a cell keeps the variant it was
     * initialised with.
     */
    private WPodcastListCardCell.CardViewType cardViewType;

    /**
     * CARD VIEW PODCAST INDICATOR
     * You can specify which type of card you want as param
     */
    public GBWidgetPodcastListCardIndicator(GBWidgetItem wi, WPodcastListCardCell.CardViewType cardType) {
        super(wi);
        cardViewType = cardType;
    }

    @Override
    public View getViewCell(Context ctx, ViewGroup parent) {
        return new WPodcastListCardCell(ctx);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParams) {

        WPodcastListCardCell cell = (WPodcastListCardCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParams);
        // Set after initUI; refreshCell never changes it.
        cell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {

        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, uiParams, position, columnPosition);
        WPodcastListCardCell cell = (WPodcastListCardCell) gbRecyclerViewHolder.itemView;
        // The cast fails unless uiParams is the WidgetPodcastListCardUIParams built by
        // getUIParameters.
        WPodcastListCardCell.WidgetPodcastListCardUIParams widgetUIParameters =
                (WPodcastListCardCell.WidgetPodcastListCardUIParams)uiParams;

        // Bind the text title
        String mTitle = getObjectData().getGbSound().getTitle();
        cell.getViewTextTitle().setText(mTitle);
        //Bind the subtitle text
        String strSubtitle = getObjectData().getGbSound().formatSubtitleWithInfosContentType(
                getObjectData().getParentWidgetSectionId(), widgetUIParameters.mInfosContentType);
        // The subtitle holds the infos, so it follows the infos option. It uses INVISIBLE rather
        // than GONE, so it keeps its space and the card height stays the same.
        if (((WPodcastListCardCell.WidgetPodcastListCardUIParams) uiParams).mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(strSubtitle);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        // Bind the info text
        String mTextInfos = getObjectData().getGbSound().replaceTagsInString(
                widgetUIParameters.mTextContentType != null ? widgetUIParameters.mTextContentType : "");
        // A null mTextContentType is passed to replaceTagsInString as an empty string. The result
        // is shown only when mShowText is set and is removed with GONE otherwise.
        if(((WPodcastListCardCell.WidgetPodcastListCardUIParams)uiParams).mShowText) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(mTextInfos);
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }
        // Bind the illustration picture
        DataManager.instance().loadItemImage(getObjectData().getGbSound().getXLargeThumbnailByDensity(),
                cell.getViewImageThumbnail(), null);

        // The column argument is fixed at 0, with a count of 1, whatever columnPosition the caller
        // passed.
        manageBordersAndViewMargins(cell, uiParams, 0, 1, true);
    }

    // Called to have the defaultUIParams for this particular cell
    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Declared as WidgetCommonBaseUIParameters, but the object is the card subtype that
        // refreshCell casts back to.
        return new WPodcastListCardCell.WidgetPodcastListCardUIParams().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }
}
