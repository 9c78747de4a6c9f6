/*
 * Binds one article search result to a classic article list cell. getUIParameters builds the
 * section's cell parameters with a wide thumbnail, and initCell applies them to a new cell.
 * refreshCell fills the title, subtitle, thumbnail, borders and divider from the article and its
 * row in the adapter. The subtitle comes either from a settings or language template filled with
 * the article's tags, or from the article summary.
 */
package com.obvizo.v2.core.searchv4.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListClassicCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SearchResultsArticleIndicator extends GBRecyclerViewIndicator<ArticleListClassicCell, GBArticle, ArticleListClassicCell.ArticleListClassicCellUIParams> {

    public SearchResultsArticleIndicator(GBArticle gbArticle) {
        super(gbArticle);
    }

    @Override
    public ArticleListClassicCell getViewCell(Context context, ViewGroup root) {
        return new ArticleListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicCell> gbRecyclerViewHolder, ArticleListClassicCell.ArticleListClassicCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListClassicCell> listClassicCellGBRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, ArticleListClassicCell.ArticleListClassicCellUIParams uiParameters, int lineIndex, int columnIndex) {

        ArticleListClassicCell cellView = listClassicCellGBRecyclerViewHolder.getView();

        // Title
        cellView.getTitleView().setText(getObjectData().getTitle());

        // Summary
        if (uiParameters.mShowInfos) {
            // Infos take precedence over the summary when both flags are set; with neither flag
            // set, the subtitle is removed from the layout.
            cellView.getSubtitleView().setText(formatSubtitle(uiParameters.mSectionId));
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else if (uiParameters.mShowSummary) {
            cellView.getSubtitleView().setText(getObjectData().getSummaryWithCesure(uiParameters.mCesureOffset));
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else {
            cellView.getSubtitleView().setVisibility(View.GONE);
        }

        // HideCta
        cellView.getCtaView().setVisibility(View.GONE);

        // Thumb
        if (uiParameters.mShowThumb) {
            // The icon is made visible and loaded only when thumbnails are enabled, with the
            // default bitmap passed along for the loader.
            cellView.getIconView().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), cellView.getIconView(), uiParameters.mDefaultBitmap);
        }

        // Show borders and dividers
        listClassicCellGBRecyclerViewHolder.getView().showBorders(true, lineIndex == 0, true, lineIndex == (gbBaseRecyclerAdapter.getGBItemsCount() - 1));
        listClassicCellGBRecyclerViewHolder.getView().showDivider(lineIndex != (gbBaseRecyclerAdapter.getGBItemsCount() - 1));
    }

    /**
     * Reads the section's info template, falling back to the article subtitle text from Languages
     * when the lookup returns null. "<br/>" markers become line breaks before the article replaces
     * its tags in the template.
     */
    private String formatSubtitle(String sectionId){
        String formatTemplate = Settings.getGbsettingsSectionsInfoscontenttype(sectionId, "[DATE]");

        if (formatTemplate == null) formatTemplate =  Languages.getArticleSubtitle();

        formatTemplate = formatTemplate.replace("<br/>", "\n");
        String formattedSubtitle = getObjectData().replaceTagsInString(formatTemplate);
        return formattedSubtitle;
    }

    @Override
    public ArticleListClassicCell.ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        ArticleListClassicCell.ArticleListClassicCellUIParams uiParams = new ArticleListClassicCell.ArticleListClassicCellUIParams().generateParameters(sectionId);
        // Overrides whatever thumbnail format the section settings chose, so article search
        // results always use wide thumbnails.
        uiParams.mThumbFormat = SettingsConstants.ThumbFormat.WIDE;
        return uiParams;
    }
}
