/*
 * Binds one podcast sound to a minimal banner cell that shows a play label over a large background
 * image. getViewCell makes the WPodcastBannerMinimalCell and initCell styles it once with the
 * common widget parameters. After the base binding, refreshCell fills the play label, title,
 * subtitle, infos text, background and author avatar. The background is always requested, with
 * mDefaultBitmap as the fallback, while the subtitle, infos and avatar can be hidden.
 * getUIParameters supplies the WPodcastBannerMinimalUIParameters that refreshCell casts uiParams
 * back to.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerMinimalCell;

public class GBWidgetPodcastBannerMinimalIndicator extends  GBWidgetPodcastBaseIndicator  {


    public GBWidgetPodcastBannerMinimalIndicator(GBWidgetItem wi) {
        super(wi);
    }

    @Override
    public View getViewCell(Context ctx, ViewGroup parent) {
        return new WPodcastBannerMinimalCell(ctx);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParams) {
        WPodcastBannerMinimalCell cell = (WPodcastBannerMinimalCell) gbRecyclerViewHolder.itemView;
        // initCell needs only the common widget type, so it casts to WidgetCommonBaseUIParameters
        // rather than to the minimal subtype.
        cell.initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {

        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, uiParams, position, columnPosition);
        WPodcastBannerMinimalCell cell = (WPodcastBannerMinimalCell) gbRecyclerViewHolder.itemView;
        // Throws ClassCastException unless uiParams came from this class's getUIParameters.
        WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters UIParams =
                (WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters)uiParams;

        //Bind play text value
        cell.getViewPlayText().setText(Languages.getPlay());
        // Bind the title text
        cell.getViewTitleText().setText(getObjectData().getGbSound().getTitle());
        // Bind the subtitle text
        if (uiParams.mShowInfos) {
            cell.getViewSubtitleText().setVisibility(View.VISIBLE);
            cell.getViewSubtitleText().setText(getStrText());
        } else {
            cell.getViewSubtitleText().setVisibility(View.GONE);
        }

        // Bind the Info text
        String strInfos = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentWidgetSectionId(), WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
        // The subtitle and this infos text both follow mShowInfos. The infos text also needs a
        // string that passes isStringNonNull, and its content type is read from WidgetsSettings
        // for this widget id.
        if (Utils.isStringNonNull(strInfos) && uiParams.mShowInfos) {
            cell.getViewText().setVisibility(View.VISIBLE);
            cell.getViewText().setText(strInfos);
        } else {
            // Hidden with GONE, so a recycled cell does not keep the previous item's infos.
            cell.getViewText().setVisibility(View.GONE);
        }

        // Bind the background image
        DataManager.instance().loadItemImage(
                getObjectData().getGbSound().getXLargeThumbnailByDensity(),
                cell.getViewBackgroundImage(), uiParams.mDefaultBitmap);

        // Bind the Author Avatar
        if (UIParams.mEnableAuthorAvatar) {

            // The avatar receives both the author's avatar URL and the author name.
            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(getObjectData().getGbSound().getAuthorAvatarUrl(),
                                                  getObjectData().getGbSound().getAuthor());

        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }

    }


    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // A new parameters object is generated on each call from the section id and this item's
        // widget id.
        return new WPodcastBannerMinimalCell.WPodcastBannerMinimalUIParameters()
                .generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
    }
}
