/*
 * Binds an article into a minimal banner cell whose title, info line, body text, extra-large
 * thumbnail and author avatar are each shown or hidden on every refresh. Display flags come from
 * the cell's own UIParameters built in getUIParameters, while the info and text formats are read
 * per widget id from WidgetsSettings. The body goes to one of two text views, depending on the
 * avatar flag and the content gravity. initCell and refreshCell cast the parameters to that
 * UIParameters type, so they must receive what getUIParameters returned.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell.UIParameters;

public class GBWidgetArticleBannerMinimalIndicator extends WidgetBaseIndicator {
	
	public GBWidgetArticleBannerMinimalIndicator(GBWidgetItem _w) {
		super(_w);
	}
	
	@Override
	public void refreshCell(GBRecyclerViewHolder gbViewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int column) {
		super.refreshCell(gbViewHolder, adapter, uiParameters,  position, column);
		
		WArticleBannerMinimalCell cell = (WArticleBannerMinimalCell) gbViewHolder.itemView;
		UIParameters gridParameters = (UIParameters) uiParameters;
		
		GBArticle article = getObjectData().getArticle();
		
		// A title that fails the check hides the title view rather than showing an empty line.
		if (Utils.isStringNonNull(article.getTitle())) {
			cell.mTitle.setVisibility(View.VISIBLE);
			cell.mTitle.setText(article.getTitle());
		}
		else
			cell.mTitle.setVisibility(View.GONE);
		
		String infoscontenttype = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId());
		String infoText = article.formatSubtitleWithInfosContentType(infoscontenttype);
		 
		// The info line needs both the show-infos flag and a formatted string that passes the
		// check; if either is missing, it is hidden.
		if (uiParameters.mShowInfos && Utils.isStringNonNull(infoText)) {
			cell.mSubtitle.setVisibility(View.VISIBLE);
			cell.mSubtitle.setText(infoText);
		}
		else
			cell.mSubtitle.setVisibility(View.GONE);
		
		String textcontenttype = WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId());
		String bodyTxt = article.formatTextWithTextContentType(textcontenttype);
		
		if (((UIParameters)uiParameters).mShowText && Utils.isStringNonNull(bodyTxt)){
			
			// Gravity.LEFT has two bits set, so the mask test is exact. LEFT or
			// LEFT|CENTER_VERTICAL passes, while CENTER_HORIZONTAL or CENTER shares only one of
			// those bits and fails, putting the text in mBody. With the avatar enabled and left
			// alignment, the text moves to mBodyNextToAvatar. Exactly one of the two body views is
			// visible whenever body text is shown.
			if (((UIParameters)uiParameters).mEnableAuthorAvatar && (((UIParameters)uiParameters).mContentAlignGravity & Gravity.LEFT) == Gravity.LEFT ) {
				cell.mBody.setVisibility(View.GONE);
				cell.mBodyNextToAvatar.setVisibility(View.VISIBLE);
				cell.mBodyNextToAvatar.setText(bodyTxt);
			}
			else {
				cell.mBody.setVisibility(View.VISIBLE);
				cell.mBody.setText(bodyTxt);
				cell.mBodyNextToAvatar.setVisibility(View.GONE);
			}	
		}
		else {
			// Both body views are hidden here so neither keeps text from an earlier refresh of
			// this cell.
			cell.mBody.setVisibility(View.GONE);
			cell.mBodyNextToAvatar.setVisibility(View.GONE);
		}
		
		if (uiParameters.mShowThumb) {
			cell.mImage.setVisibility(View.VISIBLE);
			DataManager.instance().loadItemImage(article.getXLargeThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);
		}
		else {
			cell.mImage.setVisibility(View.GONE);
		}
		
		// Avatar visibility follows only the flag, independent of which body view was chosen
		// above.
		if (gridParameters.mEnableAuthorAvatar) {
			cell.mAuthorAvatarView.setVisibility(View.VISIBLE);
			cell.mAuthorAvatarView.setAvatarUI(article.getAuthorAvatarUrl(), article.getAuthor());
		}
		else {
			cell.mAuthorAvatarView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public View getViewCell(Context ctx, ViewGroup parent) {
		return new WArticleBannerMinimalCell(ctx);
	}
	
	@Override
	public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
		WArticleBannerMinimalCell cell = (WArticleBannerMinimalCell) gbRecyclerViewHolder.itemView;
		cell.initUI((UIParameters)uiParameters);
	}
	
	@Override
	public WidgetCommonBaseUIParameters getUIParameters(String branchUid) {
		// Building the cell's own UIParameters subtype is what makes the casts in refreshCell and
		// initCell succeed.
		return new UIParameters().generateWidgetBannerParameters(branchUid, this.widgetItem.getWidgetId());
	}
	
	@Override
	public GBWidgetArticle getObjectData() {
		return (GBWidgetArticle) super.getObjectData();
	}
}
