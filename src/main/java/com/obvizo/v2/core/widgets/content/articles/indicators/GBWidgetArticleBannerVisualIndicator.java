/*
 * Binds an article into a visual banner cell with a title, an info subtitle and an optional large
 * thumbnail, then sizes and pads the cell from the widget's border settings. When the widget shows
 * both top and bottom borders, the inner content takes the full screen width and the padding is
 * symmetric. Otherwise the layout is left as is and a separate right-margin value is used.
 * initCell and refreshCell cast to the cell and WidgetCommonBaseUIParameters types produced by
 * getViewCell and getUIParameters.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerVisualCell;

public class GBWidgetArticleBannerVisualIndicator extends WidgetBaseIndicator {

	
	public GBWidgetArticleBannerVisualIndicator(GBWidgetItem _w) {
		super(_w);
	}
	
	public void refreshCell(GBRecyclerViewHolder gbViewHolder, GBBaseRecyclerAdapter m, CommonListCellBaseUIParameters uiParameters, int position, int column) 
	{
		super.refreshCell(gbViewHolder, m, uiParameters, position, column);
		
		WArticleBannerVisualCell gblayout = ((WArticleBannerVisualCell)gbViewHolder.itemView);
        
        final GBArticle grid_object = getObjectData().getArticle();
        
        gblayout.mTitle.setText(grid_object.getTitle());
        
        
        String infoscontenttype = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId());
        
		String infosStr = grid_object.formatSubtitleWithInfosContentType(infoscontenttype);
		gblayout.mSubtitle.setText(infosStr);
		
		// Visibility is set in both branches so a subtitle state left by an earlier refresh of
		// this cell does not carry over.
		if (Utils.isStringValid(infosStr)) {
			gblayout.mSubtitle.setVisibility(View.VISIBLE);
		}
		else {
			gblayout.mSubtitle.setVisibility(View.GONE);
		}

	    if (uiParameters.mShowThumb) {
			gblayout.mImage.setVisibility(View.VISIBLE);
			DataManager.instance().loadItemImage(grid_object.getLargeThumbnailByDensity(), gblayout.mImage, uiParameters.mDefaultBitmap);
		}
		else {
			gblayout.mImage.setVisibility(View.GONE);
		}
    	
        // The right-margin, first-item left-margin and top-bottom padding resources are read on
        // every refresh. The last one supplies the second and fourth padding values in both
        // branches below.
        int margindim = gblayout.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        int leftmarginDim = gblayout.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        int topbrottommarginDim = gblayout.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);
        
        if (this.widgetItem.showBorderTop() && this.widgetItem.showBorderBottom()) {
        	
        	// The screen's width in pixels becomes the inner widget content's width below, so that
        	// content is as wide as the screen.
        	int colWidth = UiUtils.getScreenDimensions(gblayout.getContext()).x;
        	
        	((FrameLayout.LayoutParams)gblayout.getContent().getLayoutParams()).width = FrameLayout.LayoutParams.MATCH_PARENT;
        	// Handing the modified layout params back with setLayoutParams makes the view
        	// re-layout with the new width; invalidate then requests a redraw.
        	gblayout.getContent().setLayoutParams(gblayout.getContent().getLayoutParams());
        	gblayout.invalidate();
        	
        	((FrameLayout.LayoutParams)gblayout.getWidgetContent().getLayoutParams()).width = colWidth;
        	gblayout.getWidgetContent().setLayoutParams(gblayout.getWidgetContent().getLayoutParams());
        	gblayout.invalidate();
        	
        	// The top border was just checked as shown, so the first value is leftmarginDim and
        	// the padding is symmetric. With 12 px sides and 6 px vertical, the padding becomes
        	// (12, 6, 12, 6).
        	gblayout.setWidgetPadding(this.widgetItem.showBorderTop() ? leftmarginDim : 0,
        			topbrottommarginDim,
        			leftmarginDim, 
        			topbrottommarginDim);

        }
        else {
        	// Here the third value is the right-margin resource. With 12 px left, 4 px right and 6
        	// px vertical, this gives (12, 6, 4, 6) with a top border and (0, 6, 4, 6) without
        	// one.
        	gblayout.setWidgetPadding(this.widgetItem.showBorderTop() ? leftmarginDim : 0,
        			topbrottommarginDim,
        			margindim, 
        			topbrottommarginDim);
        }
        
    }
    
    public View getViewCell(Context ctx, ViewGroup parent) {
    	return new WArticleBannerVisualCell(ctx);
    }
    
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
    	WArticleBannerVisualCell c = ((WArticleBannerVisualCell)gbRecyclerViewHolder.itemView);
    	
    	c.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }
    
    public WidgetCommonBaseUIParameters getUIParameters(String branchuid) {
    	return new WidgetCommonBaseUIParameters().generateWidgetBannerParameters(branchuid, this.widgetItem.getWidgetId());
    }
    
    public GBWidgetArticle getObjectData() {
    	return (GBWidgetArticle)super.getObjectData();
    }

	
}
