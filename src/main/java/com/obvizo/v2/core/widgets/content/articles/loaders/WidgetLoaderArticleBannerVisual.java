/*
 * Groups the articles among the first mNbItems content items into one banner. Each article becomes
 * an inner item with type code 22 carrying its own top and bottom border flags, and the set sits
 * in a banner item with type code 20. The banner height is a fixed dimension resource read through
 * mContext. The banner takes mParentSectionWidgetId as its parent section, while inner items take
 * the section id from WidgetsSettings. createGBWidgetItemsFromDataList replaces mWidgetItems on
 * each call and ends with notifyDataRefreshed; a tap opens the detail screen at the tapped
 * position.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleBannerVisual extends WidgetLoaderContent {
	public WidgetLoaderArticleBannerVisual(){}
	
	public WidgetLoaderArticleBannerVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener){
		super(context, widgetId, listener);
	}
    
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList){

    	//create the widget model elements from the GBItem list
    	final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
    	mWidgetItems.clear();
    	
        mHeaderOnlyVerticalMargins = true;
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        List<GBWidgetItem> widgetBannerItemList = new ArrayList<>();
    	// The loop index covers non-article items too, so positions line up with the list handed
    	// to the detail intent.
    	for (int i = 0; i < items.size(); i++) {
    		final int itemPosition = i;
    		
    		//create each widget item model object
            if (items.get(i) instanceof GBArticle){
            	GBArticle article = (GBArticle) items.get(i);
            	
                widgetBannerItemList.add(new GBWidgetArticle.Builder(mWidgetId, 22)
                        .setArticle(article)
                        .setId(article.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent articleDetailIntent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(articleDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShowBorderTop(itemPosition == 0).setShowBorderBottom(i == items.size() - 1)
                        .build());
            }
    	}

        // Built only when at least one article exists.
        if (!widgetBannerItemList.isEmpty()) {
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetBannerItemList)
                    .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(mParentSectionWidgetId)
                    .setShowBorderTop(! isHeaderEnabled).setShowBorderBottom(true)
                    .build());
        }
        // Always called, even for an empty result.
        notifyDataRefreshed();
    }

}
