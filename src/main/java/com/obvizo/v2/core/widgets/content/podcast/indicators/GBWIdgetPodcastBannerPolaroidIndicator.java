/*
 * Binds one podcast sound to a polaroid-style banner cell in a recycler list. getViewCell creates
 * the WPodcastBannerPolaroidCell and initCell applies the shared widget styling to it once per
 * holder. For each position, refreshCell first runs the base class binding, then fills the title,
 * subtitle, infos text, thumbnail and author avatar. getUIParameters builds the banner parameters
 * that refreshCell later casts back to WPodcastBannerPolaroidUIParameters.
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
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastBannerPolaroidCell;

public class GBWIdgetPodcastBannerPolaroidIndicator extends GBWidgetPodcastBaseIndicator {

    public GBWIdgetPodcastBannerPolaroidIndicator(GBWidgetItem wi)
    {
        super(wi);
    }

    @Override
    public View getViewCell(Context ctx, ViewGroup parent) {
        return new WPodcastBannerPolaroidCell(ctx);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParams) {
        // The cast relies on the holder's view being the one getViewCell created; any other view
        // type throws ClassCastException.
        WPodcastBannerPolaroidCell cell = (WPodcastBannerPolaroidCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {

        // The base binding runs first, so anything set below replaces what the base class put on
        // the same views.
        super.refreshCell(gbRecyclerViewHolder, gbBaseRecyclerAdapter, uiParams, position, columnPosition);
        WPodcastBannerPolaroidCell cell = (WPodcastBannerPolaroidCell) gbRecyclerViewHolder.itemView;
        // uiParams must be the object returned by getUIParameters; any other parameter type makes
        // this cast throw.
        WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters UIParams = (WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters) uiParams;

        // Bind the title text
        cell.getViewTitleText().setText(getObjectData().getGbSound().getTitle());
        // Bind the subtitle text
        if (uiParams.mShowInfos) {
            cell.getViewSubtitleText().setVisibility(View.VISIBLE);
            cell.getViewSubtitleText().setText(getStrText());
        } else {
            // Each branch sets visibility explicitly, because a recycled cell can still carry the
            // state of the item it showed before.
            cell.getViewSubtitleText().setVisibility(View.GONE);
        }

        // Bind the info text
        String strInfos = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentWidgetSectionId(), WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId()));
        // The infos text takes its content type from the per-widget settings rather than from
        // uiParams. It is shown only when the string passes isStringNonNull and mShowText is set,
        // while the subtitle above follows mShowInfos instead.
        if (Utils.isStringNonNull(strInfos) && UIParams.mShowText) {
            cell.getViewInfosText().setVisibility(View.VISIBLE);
            cell.getViewInfosText().setText(strInfos);
        } else {
            cell.getViewInfosText().setVisibility(View.GONE);
        }

        // Bind the illustration picture
        if(Utils.isStringNonNull(getObjectData().getGbSound().getLargeThumbnailByDensity())) {
            cell.getViewThumbnailImage().setVisibility(View.VISIBLE);
            // Passes null as the default bitmap, unlike the minimal and visual banners, which pass
            // mDefaultBitmap.
            DataManager.instance().loadItemImage(getObjectData().getGbSound().getLargeThumbnailByDensity(),
                    cell.getViewThumbnailImage(), null);
        } else {
            // With no usable thumbnail URL, the image is removed from layout instead of being
            // loaded.
            cell.getViewThumbnailImage().setVisibility(View.GONE);
        }

        // Bind the Author Avatar
        if (UIParams.mEnableAuthorAvatar) {

            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(getObjectData().getGbSound().getAuthorAvatarUrl(),
                    getObjectData().getGbSound().getAuthor());

        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }
    }

    @Override
    public WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters getUIParameters(String sectionId) {
        // Builds a fresh parameters object on each call from the section id and this item's widget
        // id.
        return new WPodcastBannerPolaroidCell.WPodcastBannerPolaroidUIParameters().generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
    }
}
