/*
 * Binds one GBWidgetArticle into a WArticleListVisualCell, showing a title, a subtitle, a large
 * thumbnail and a bottom divider. It follows the classic list flow, but the subtitle ignores
 * mShowInfos and the thumbnail ignores mShowThumb, so the subtitle depends only on the article
 * data and the thumbnail is always loaded. The subtitle's visibility is set before the line
 * limiter is built, because the limiter adds a subtitle rule only while that view is visible.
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListVisualCell;

public class GBWidgetArticleListVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetArticleListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WArticleListVisualCell cell = (WArticleListVisualCell) viewHolder.itemView;
        GBArticle article  = getObjectData().getArticle();

        cell.mTitle.setText(article.getTitle());

        String articleSubtitle = article.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));

        // Unlike in the classic list, the presence of the formatted text alone decides the
        // subtitle's visibility.
        if (Utils.isStringNonNull(articleSubtitle)) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(articleSubtitle);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        {
            // These are the same limits as the classic cell: the title rule and 4 max lines
            // always, and the subtitle rule only when the subtitle is visible.
            final TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                    .setObservedView(cell)
                    .addRule(cell.mTitle, 0, 3)
                    .setMaxLines(4);

            if (cell.mSubtitle.getVisibility() != View.GONE) {
                builder.addRule(cell.mSubtitle, 1, 2);
            }

            builder.build();
        }

        // The large thumbnail is loaded on every refresh with no default bitmap.
        String imageUrl = article.getLargeThumbnailByDensity();
        DataManager.instance().loadItemImage(imageUrl, cell.mImage, null);

        // This uses the longer overload with the fixed arguments 0, 1 and true, instead of the
        // column position passed to refreshCell.
        manageBordersAndViewMargins(cell, uiParameters, 0, 1, true);
        cell.showBottomDivider(true);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WArticleListVisualCell cell = new WArticleListVisualCell(context);
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WArticleListVisualCell cell = (WArticleListVisualCell) gbRecyclerViewHolder.itemView;
        // initCell passes the parameters to the cell as the base type.
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleListVisualCell.WArticleListVisualCellUIParameters()
                .generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }

    @Override
    public GBWidgetArticle getObjectData() {
        // Narrows the base data to GBWidgetArticle; any other data type throws ClassCastException.
        return (GBWidgetArticle) super.getObjectData();
    }
}
