/*
 * Lays out articles under a full-width header cell that links to the widget's section. Articles
 * normally sit two per row with type code 59 at half width, and when the item count is odd the
 * last one gets type code 60 at full width. createGBWidgetItemsFromDataList rebuilds mWidgetItems
 * on every call, computes parity and bottom borders from the capped item count, and ends with
 * notifyDataRefreshed. Tapping the header opens HomeRootActivity with the section id from
 * settings; tapping an article opens the detail screen for the capped list at that position.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleHighlightUneGrid extends WidgetLoaderContent {
	public WidgetLoaderArticleHighlightUneGrid(){}
	
	public WidgetLoaderArticleHighlightUneGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener){
		super(context, widgetId, listener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemsList){

    	//create the widget model elements from the GBItem list
    	final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
    	mWidgetItems.clear();
    	
		// Parity is taken over all capped items, article or not, and decides whether the last item
		// is widened.
		final boolean isImpairNumber = items.size() % 2 != 0;
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		int nbDynamicItems = items.size();
		
    	//add fake "link to section" cell holding the widget header
		if (! items.isEmpty()) {
			mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(! isHeaderEnabled).setShowBorderBottom(items.isEmpty())
                    .setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view)
							{
								Intent sectionIntent = new Intent(mContext, HomeRootActivity.class);
								// The section id is read from settings at tap time rather than
								// captured when the cell is built.
								sectionIntent.putExtra("sectionId", WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId));
								startActivityWithAnim(sectionIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						}).build());
		}
        
        for (int i = 0; i < items.size(); i++) {
        	final int itemPosition = i;

            //create each widget item model object
            if (items.get(i) instanceof GBArticle){
            	GBArticle article = (GBArticle) items.get(i);
            	
            	// the last article of an odd list takes the full width, the others go two per row
            	int gbItemType = 59;
				// For 5 items, positions 0 to 3 form two rows and position 4 fills the last row
				// alone; for 4 items, nothing is widened.
				if (itemPosition + 1 == items.size() && isImpairNumber) {
					gbItemType = 60;
				}
            	
		        mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, gbItemType)
	                    .setArticle(article)
	                    .setId(article.getId())
                        .setSpanWidth(gbItemType == 59 ? 0.5f : 1)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
	                    .setShowBorderTop(false)
	                    .setShowBorderBottom(itemPosition == nbDynamicItems -1 || (nbDynamicItems % 2 == 0 && itemPosition == nbDynamicItems - 2))
		                .setClickListener(new View.OnClickListener() {
		                    @Override
		                    public void onClick(View view) {
								Intent articleDetailIntent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(articleDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
		                    }
		                }).build());
            }
		}

        // Always notifies, even when no cells were added.
        notifyDataRefreshed();
	}

}
