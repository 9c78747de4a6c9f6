/*
 * Builds a screen-high, paged banner from the first mNbItems content items. Each article becomes
 * an inner item with type code 23, and the set is wrapped in one banner item with type code 20
 * that shows a pager indicator and uses the pager swipe effect. The banner height is the screen
 * height minus the status bar, computed with the same under-navbar flag that is passed to the
 * banner. createGBWidgetItemsFromDataList replaces the inherited mWidgetItems on each call and
 * ends with notifyDataRefreshed. Tapping an article opens its detail screen over the truncated
 * list.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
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

public class WidgetLoaderArticleBannerMinimal extends WidgetLoaderContent {
	public WidgetLoaderArticleBannerMinimal(){}
	
	public WidgetLoaderArticleBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener){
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
    	// itemPosition counts every item, article or not, so it matches the index passed to the
    	// detail intent for the same items list.
    	for (int i = 0; i < items.size(); i++) {
    		final int itemPosition = i;
    		
    		//create each widget item model object
            if (items.get(i) instanceof GBArticle){
            	GBArticle article = (GBArticle) items.get(i);
            	
            	// Inner items set no border flags here; only the enclosing banner sets them.
            	widgetBannerItemList.add(new GBWidgetArticle.Builder(mWidgetId, 23)
                        .setArticle(article)
                        .setId(article.getId())
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent articleDetailIntent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(articleDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build());
            }
    	}

        // Skipped when no article was found, which leaves mWidgetItems empty.
        if (!widgetBannerItemList.isEmpty()) {
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetBannerItemList).setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(UiUtils.getScreenDimensionsMinusStatusBarHeight(mContext, isUnderNavbarEnabled(0)))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0)).setSpanWidth(1.0f)
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(! isHeaderEnabled).setShowBorderBottom(true)
                    .build());
        }
        // Runs even when the result is empty, so listeners learn that the widget has no items.
        notifyDataRefreshed();
    }

}
