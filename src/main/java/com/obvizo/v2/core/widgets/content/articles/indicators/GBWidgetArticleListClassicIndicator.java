/*
 * Binds one GBWidgetArticle into a WArticleListClassicCell, showing a title, an optional subtitle,
 * an optional medium thumbnail and a bottom divider. refreshCell sets the subtitle's visibility
 * before it builds the line limiter, because the limiter gets a subtitle rule only while that view
 * is not GONE. The subtitle format comes from WidgetsSettings by widget id, while the show flags
 * and the default bitmap come from the plain WidgetCommonBaseUIParameters that getUIParameters
 * builds.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;

public class GBWidgetArticleListClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetArticleListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WArticleListClassicCell cell = (WArticleListClassicCell) viewHolder.itemView;

        GBArticle article  = getObjectData().getArticle();

        cell.mTitle.setText(article.getTitle());

        String articleSubtitle = article.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));

        // The subtitle is shown only when the formatted text passes Utils.isStringNonNull and
        // infos are enabled; otherwise it is set to GONE.
        if (Utils.isStringNonNull(articleSubtitle) && uiParameters.mShowInfos) { // Subtitle can be null
            cell.mSubtitle.setText(articleSubtitle);
            cell.mSubtitle.setVisibility(View.VISIBLE);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        {
            // The builder is scoped to this block and observes the whole cell; the title rule and
            // the limit of 4 lines are always set.
            final TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                    .setObservedView(cell)
                    .addRule(cell.mTitle, 0, 3)
                    .setMaxLines(4);

            // This check reads the visibility chosen just above, so moving the block before the
            // subtitle step would add the rule for a stale state.
            if (cell.mSubtitle.getVisibility() != View.GONE) {
                builder.addRule(cell.mSubtitle, 1, 2);
            }

            // The limiter is built on every refresh, with the rule set matching the subtitle
            // visibility of this bind.
            builder.build();
        }

        // The thumbnail appears only when mShowThumb is set, loading the medium size with the
        // parameters' default bitmap.
        if (uiParameters.mShowThumb) {
            cell.mImage.setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(
                    article.getMediumThumbnailByDensity(), cell.mImage,
                    uiParameters.mDefaultBitmap);
        } else {
            cell.mImage.setVisibility(View.GONE);
        }

        // Borders and margins use the base class's two-argument form, and the bottom divider is
        // then forced on.
        manageBordersAndViewMargins(cell, uiParameters);
        cell.showBottomDivider(true);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WArticleListClassicCell cell = new WArticleListClassicCell(context);
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WArticleListClassicCell cell = (WArticleListClassicCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Plain base parameters are enough here, since refreshCell reads only mShowInfos,
        // mShowThumb and mDefaultBitmap.
        return new WidgetCommonBaseUIParameters()
                .generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetArticle getObjectData() {
        // Narrows the base data to GBWidgetArticle; any other data type throws ClassCastException.
        return (GBWidgetArticle) super.getObjectData();
    }
}
