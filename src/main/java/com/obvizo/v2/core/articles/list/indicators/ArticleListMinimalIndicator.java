/*
 * Binds one article to a minimal cell whose look depends on a MinimalMode chosen per indicator.
 * The mode is passed to the cell constructor in getViewCell and checked again in refreshCell. In
 * PICTURE mode the cell can load a large thumbnail, and in COLOR mode it tints the background and
 * text from a palette cycled by row position. refreshCell also shows the title, uppercased when
 * mShowUppercase is set. It adds a subtitle built from infos or a summary cut with mCesureOffset,
 * and the author and avatar when enabled.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.views.ArticleListMinimalCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListMinimalIndicator extends GBRecyclerViewIndicator<ArticleListMinimalCell, GBArticle, ArticleListMinimalCell.ArticleListMinimalCellUIParams> {
    /**
     * Set once at construction. It must match the mode the cell was built with, because
     * refreshCell branches on it.
     */
    private CommonConstants.MinimalMode mMinimalMode;


    public ArticleListMinimalIndicator(GBArticle gbArticle, CommonConstants.MinimalMode minimalMode) {
        super(gbArticle);
        mMinimalMode = minimalMode;
    }

    @Override
    public ArticleListMinimalCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListMinimalCell(context, mMinimalMode);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListMinimalCell> gbRecyclerViewHolder, ArticleListMinimalCell.ArticleListMinimalCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListMinimalCell> viewHolder, GBBaseRecyclerAdapter mAdapter, ArticleListMinimalCell.ArticleListMinimalCellUIParams uiParameters, int position, int columnPosition) {
        ArticleListMinimalCell cellView = viewHolder.getView();
        GBArticle article = getObjectData();

        //Set content
        if(Utils.isStringNonNull(article.getTitle())) {
            cellView.mTitle.setVisibility(View.VISIBLE);
            cellView.mTitle.setText(uiParameters.mShowUppercase ? article.getTitle().toUpperCase() : article.getTitle());
        }
        else cellView.mTitle.setVisibility(View.GONE);

        if(uiParameters.mShowInfos) {
            cellView.mSubtitle.setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            cellView.mSubtitle.setVisibility(View.VISIBLE);
        } else if (uiParameters.mShowSummary){
            // This summary call takes mCesureOffset from the UI parameters, unlike the plain
            // getSummary used by the other cells.
            cellView.mSubtitle.setText(getObjectData().getSummaryWithCesure(uiParameters.mCesureOffset));
            cellView.mSubtitle.setVisibility(View.VISIBLE);

        }
        else cellView.mSubtitle.setVisibility(View.GONE);

        // The author text and avatar are set only when mShowAuthor is true. The avatar is built
        // from the author's avatar URL and name.
        if (uiParameters.mShowAuthor) {
            cellView.mAuthor.setText(article.getAuthor());
            cellView.mAuthorAvatarView.setVisibility(View.VISIBLE);
            cellView.mAuthorAvatarView.setAvatarUI(article.getAuthorAvatarUrl(), article.getAuthor());
        }

        // Thumbnails load only in PICTURE mode with mShowThumb set. COLOR mode ignores mShowThumb
        // and applies palette colors instead.
        if (uiParameters.mShowThumb && (mMinimalMode == CommonConstants.MinimalMode.PICTURE)) {
            cellView.getIconView().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(getObjectData().getXLargeThumbnailByDensity(),
                    cellView.getIconView(), uiParameters.mDefaultBitmap);
        } else if (mMinimalMode == CommonConstants.MinimalMode.COLOR) {
            // The palette index is the position modulo the palette length, so colors repeat: with
            // 3 entries, position 4 uses entry 1. An empty palette makes the modulo throw
            // ArithmeticException.
            cellView.setBackgroundColor(uiParameters.mMinimalParams[position % uiParameters.mMinimalParams.length].mBackgroundColor);
            cellView.mTitle.setTextColor(uiParameters.mMinimalParams[position % uiParameters.mMinimalParams.length].mTitleColor);
            cellView.mSubtitle.setTextColor(uiParameters.mMinimalParams[position % uiParameters.mMinimalParams.length].mSubtitleColor);
        }

    }

    @Override
    public ArticleListMinimalCell.ArticleListMinimalCellUIParams getUIParameters(String sectionId) {
        return new ArticleListMinimalCell.ArticleListMinimalCellUIParams().generateParameters(sectionId);
    }
}
