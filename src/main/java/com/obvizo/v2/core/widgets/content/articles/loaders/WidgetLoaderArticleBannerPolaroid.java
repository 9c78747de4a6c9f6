/*
 * Builds a paged banner of article cards sized to nearly the full screen height. Each article
 * among the first mNbItems items becomes an inner item with type code 24, wrapped in one banner
 * item with type code 20 that shows a pager indicator and uses the pager swipe effect. The banner
 * height is the screen height minus the navigation bar height and twice the common widget padding.
 * createGBWidgetItemsFromDataList rebuilds the inherited mWidgetItems on each call and finishes
 * with notifyDataRefreshed. Only the three-argument constructor exists, so every instance receives
 * a context, a widget id and a listener.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class WidgetLoaderArticleBannerPolaroid extends WidgetLoaderContent {

	public WidgetLoaderArticleBannerPolaroid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener){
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
    	// Indices run over all items, so a non-article item produces no card but keeps later
    	// positions aligned with the list sent to the detail screen.
    	for (int i = 0; i < items.size(); i++) {
    		final int itemPosition = i;
    		
    		//create each widget item model object
            if (items.get(i) instanceof GBArticle){
            	GBArticle article = (GBArticle) items.get(i);
            	
                widgetBannerItemList.add(new GBWidgetArticle.Builder(mWidgetId, 24)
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

        if (!widgetBannerItemList.isEmpty()) {
            // Resources are fetched only when a banner will actually be built.
            Resources resources = mContext.getResources();
            mWidgetItems.add(new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetBannerItemList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(
                            UiUtils.getScreenDimensions(mContext).y - resources.getDimensionPixelSize(R.dimen.navbar_height)
                            - resources.getDimensionPixelOffset(R.dimen.widget_common_padding) * 2)
                    .setSpanWidth(1.0f)
                    .setId(mWidgetId + "_BANNER")
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(! isHeaderEnabled).setShowBorderBottom(true)
                    .build());
        }
        // Notifies even when mWidgetItems stayed empty.
        notifyDataRefreshed();
    }
}
