/*
 * Fills a banner cell with one article's title, an info subtitle and an optional medium thumbnail,
 * then pads the cell using a single dimension resource. getViewCell creates the cell, initCell
 * styles it with the parameters from getUIParameters, and refreshCell binds the article for each
 * position. initCell and refreshCell cast the holder's view and the parameters to the types those
 * two methods produce, so all of them must come from this same indicator.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerClassicCell;

public class GBWidgetArticleBannerClassicIndicator extends WidgetBaseIndicator {

	public GBWidgetArticleBannerClassicIndicator(GBWidgetItem _w) {
		super(_w);
	}
	
    public void refreshCell(GBRecyclerViewHolder gbViewHolder, GBBaseRecyclerAdapter m, CommonListCellBaseUIParameters uiParameters, int position, int column)
    {
		super.refreshCell(gbViewHolder, m, uiParameters, position, column);
		
		WArticleBannerClassicCell cell = ((WArticleBannerClassicCell)gbViewHolder.itemView);
        
        final GBArticle grid_object = getObjectData().getArticle();
        
    	cell.mTitle.setText(grid_object.getTitle());
    	
    	// The info format is read per widget id, so two widgets of this kind can show different
    	// subtitle contents for the same article.
    	String infoscontenttype = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId());
        
        String infosStr = grid_object.formatSubtitleWithInfosContentType(infoscontenttype);
        cell.mSubtitle.setText(infosStr);
        
        // Visibility is set in both branches so an invalid subtitle hides the row instead of
        // keeping whatever an earlier refresh of this cell showed.
        if (Utils.isStringValid(infosStr)) {
			cell.mSubtitle.setVisibility(View.VISIBLE);
		}
		else {
			cell.mSubtitle.setVisibility(View.GONE);
		}
        
        if (uiParameters.mShowThumb) {
			cell.mImage.setVisibility(View.VISIBLE);
			DataManager.instance().loadItemImage(grid_object.getMediumThumbnailByDensity(), cell.mImage, uiParameters.mDefaultBitmap);
		}
		else {
			cell.mImage.setVisibility(View.GONE);
		}

        // One dimension serves as every padding value except possibly the first.
        int margindim = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_margin_bt_items);
        
        // Only the first value depends on the top border. With a margin of 8 px this gives (8, 8,
        // 8, 8) when the border is shown and (0, 8, 8, 8) otherwise.
        cell.setWidgetPadding(this.widgetItem.showBorderTop() ? margindim : 0, margindim, margindim, margindim);
        
    }
    
    public View getViewCell(Context ctx, ViewGroup parent) {
    	return new WArticleBannerClassicCell(ctx);
    }
    
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
    	WArticleBannerClassicCell c = ((WArticleBannerClassicCell)gbRecyclerViewHolder.itemView);
    	
    	c.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }
    
    public WidgetCommonBaseUIParameters getUIParameters(String branchuid) {
    	return new WidgetCommonBaseUIParameters().generateWidgetBannerParameters(branchuid, this.widgetItem.getWidgetId());
    }
    
    public GBWidgetArticle getObjectData() {
    	return (GBWidgetArticle)super.getObjectData();
    }

}
