/*
 * Binds an article into a polaroid-style banner cell: the title, an optional info line and body
 * text, a large thumbnail and an optional author avatar. Whether the info and body are filled
 * depends on flags in the cell's own UIParameters, and their formats are read per widget id from
 * WidgetsSettings. The image is shown or hidden according to whether the article has an
 * extra-large thumbnail. initCell and refreshCell cast the parameters to the UIParameters type
 * that getUIParameters creates, so these methods must be used together.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell.UIParameters;

public class GBWidgetArticleBannerPolaroidIndicator extends WidgetBaseIndicator {

	public GBWidgetArticleBannerPolaroidIndicator(GBWidgetItem _w) {
		super(_w);
	}
	
	public void refreshCell(GBRecyclerViewHolder gbViewHolder, GBBaseRecyclerAdapter m, CommonListCellBaseUIParameters uiParameters, int position, int column) 
	{
		super.refreshCell(gbViewHolder, m, uiParameters, position, column);
		
		WArticleBannerPolaroidCell gblayout = ((WArticleBannerPolaroidCell)gbViewHolder.itemView);
        UIParameters gridParams = (UIParameters) uiParameters;
        GBArticle grid_object = getObjectData().getArticle();
        
        gblayout.mTitle.setText(grid_object.getTitle());
        
        // The info format is looked up only when the info flag is set, and only this branch writes
        // the subtitle.
        if (uiParameters.mShowInfos) {
        	String infoscontenttype = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId());
        	gblayout.mSubtitle.setText(grid_object.formatSubtitleWithInfosContentType(infoscontenttype));
        }
        
        // The body text is written only when the cell's own mShowText flag is set, using the
        // per-widget text format.
        if (((UIParameters)uiParameters).mShowText) {
        	String textcontenttype = WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getWidgetId());
			gblayout.mBody.setText(grid_object.formatTextWithTextContentType(textcontenttype));
		}

    	// The presence check uses the extra-large thumbnail, while the image loaded is the large
    	// one, passed with no default bitmap.
    	if (Utils.isStringNonNull(grid_object.getXLargeThumbnailByDensity())){
    		gblayout.mImage.setVisibility(View.VISIBLE);
    		DataManager.instance().loadItemImage(grid_object.getLargeThumbnailByDensity(), gblayout.mImage, null);    		
    	}
    	else {
    		gblayout.mImage.setVisibility(View.GONE);
    	}
    	
        // The avatar view receives both the avatar URL and the author name when the cell's
        // parameters enable it.
        if (gridParams.mEnableAuthorAvatar) {
			gblayout.mAuthorAvatar.setVisibility(View.VISIBLE);
			gblayout.mAuthorAvatar.setAvatarUI(grid_object.getAuthorAvatarUrl(), grid_object.getAuthor());
		}
		else
			gblayout.mAuthorAvatar.setVisibility(View.GONE);
    }
    
    public View getViewCell(Context ctx, ViewGroup parent) {
    	return new WArticleBannerPolaroidCell(ctx);
    }
    
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
    	WArticleBannerPolaroidCell c = ((WArticleBannerPolaroidCell)gbRecyclerViewHolder.itemView);
    	
    	c.initUI((UIParameters)uiParameters);
    }
    
    /**
     * Returns the polaroid cell's UIParameters subtype for this widget id, which lets refreshCell
     * and initCell cast to it.
     */
    public WidgetCommonBaseUIParameters getUIParameters(String branchuid) {
    	return new WArticleBannerPolaroidCell.UIParameters().generateWidgetBannerParameters(branchuid, this.widgetItem.getWidgetId());
    }
    
    public GBWidgetArticle getObjectData() {
    	return (GBWidgetArticle)super.getObjectData();
    }
	
}
