/*
 * Turns the first mNbItems content items into a single banner widget. Each article becomes an
 * inner article item with type code 21, and all of them are wrapped in one banner item with type
 * code 20 whose height comes from a fixed dimension resource. createGBWidgetItemsFromDataList
 * rebuilds the inherited mWidgetItems from scratch on each call, then calls notifyDataRefreshed so
 * listeners see the new list. Tapping an inner article opens the article detail screen for the
 * whole truncated list at that article's position.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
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

public class WidgetLoaderArticleBannerClassic extends WidgetLoaderContent {
	public WidgetLoaderArticleBannerClassic(){}
	
	public WidgetLoaderArticleBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener){
		super(context, widgetId, listener);
	}
    
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsList){

    	//create the widget model elements from the GBItem list
    	final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
    	// Cleared before rebuilding, so repeated calls replace the widget items rather than append
    	// to them.
    	mWidgetItems.clear();
    	
        mHeaderOnlyVerticalMargins = true;
        final boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        
        List<GBWidgetItem> widgetBannerItemList = new ArrayList<>();
    	// Non-article items are skipped but still take an index, so itemPosition is the index in
    	// items, not the index among articles. The detail intent receives the full items list with
    	// that index.
    	for (int i = 0; i < items.size(); i++) {
    		final int itemPosition = i;
    		
    		//create each widget item model object
            if (items.get(i) instanceof GBArticle){
            	GBArticle article = (GBArticle) items.get(i);
            	
                widgetBannerItemList.add(new GBWidgetArticle.Builder(mWidgetId, 21)
                        .setArticle(article)
                        .setId(article.getId())
                        .setShowBorderTop(itemPosition == 0).setShowBorderBottom(false)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent articleDetailIntent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(articleDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build());
            }
    	}

        // The banner is added only when at least one article was found; with no articles,
        // mWidgetItems stays empty.
        if (!widgetBannerItemList.isEmpty()) {
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetBannerItemList)
                    .setWidgetHeight(GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_h))
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(! isHeaderEnabled).setShowBorderBottom(true)
                    .build());
        }
        // Called even when nothing was added, so listeners are also notified of an empty widget.
        notifyDataRefreshed();
    }

}
