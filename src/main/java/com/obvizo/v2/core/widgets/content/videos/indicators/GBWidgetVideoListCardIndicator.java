/*
 * Binds one video into a card-style list cell whose look is set by a CardViewType given at
 * construction. initCell applies the card UIParameters from getUIParameters and passes the card
 * type to the cell. refreshCell then fills the title, subtitle and body text, always loads the
 * extra-large thumbnail with no default bitmap, and ends with manageBordersAndViewMargins. The
 * formats of the subtitle and body text come from WidgetsSettings for this widget's id, while
 * their visibility comes from the UI parameters.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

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
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;

public class GBWidgetVideoListCardIndicator extends WidgetBaseIndicator {

    /**
     * Fixed per instance, and handed to the cell only in initCell, not on each refresh.
     */
    private WVideoListCardCell.CardViewType cardViewType;

    public GBWidgetVideoListCardIndicator(GBWidgetItem widgetItem, WVideoListCardCell.CardViewType cardViewType) {
        super(widgetItem);
        this.cardViewType = cardViewType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters)
    {
        WVideoListCardCell cell = (WVideoListCardCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
        cell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);

        WVideoListCardCell cell = (WVideoListCardCell) viewHolder.itemView;
        // The cast requires the parameters to be the card UIParameters that getUIParameters
        // builds.
        WVideoListCardCell.UIParameters widgetUIParameters = (WVideoListCardCell.UIParameters) uiParameters;

        // Title
        String titleText = getObjectData().getVideo().getTitle();
        cell.getViewTextTitle().setText(titleText);

        // Subtitle
        String subtitleText = getObjectData().getVideo()
                    .formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        // The subtitle text is formatted even when it will be hidden. A hidden subtitle is
        // INVISIBLE, so it still keeps its space in the card.
        if(uiParameters.mShowInfos)
        {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(subtitleText);
        }
        else
        {
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        // Text
        String textContentType = getObjectData().getVideo()
                    .formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
        // The body text, unlike the subtitle, is set to GONE when disabled, so its space
        // collapses.
        if(widgetUIParameters.mShowText)
        {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(textContentType);
        }
        else
        {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }

        // Cover
        DataManager.instance().loadItemImage(getObjectData().getVideo().getXLargeThumbnailByDensity(), cell.getViewImageThumbnail(), null);

        // Borders
        manageBordersAndViewMargins(cell, uiParameters, 0, 1, true);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId)
    {
        // Builds the card-specific parameters, which are the type that refreshCell casts to.
        return new WVideoListCardCell.UIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetVideo getObjectData()
    {
        return (GBWidgetVideo) super.getObjectData();
    }
}
