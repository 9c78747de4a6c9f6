/*
 * Lays out articles in a two-column grid led by a header cell that links to the widget's section.
 * The header cell has type code 51, and each article is an item with type code 59 at half width.
 * The header cell spans the full row when the item count is even and half a row when it is odd, so
 * it pairs with the first article; when every item is an article, the rest fill whole rows.
 * createGBWidgetItemsFromDataList rebuilds mWidgetItems on each call, derives every border flag
 * from that count and ends with notifyDataRefreshed.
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

public class WidgetLoaderArticleHighlightGrid extends WidgetLoaderContent {
	public WidgetLoaderArticleHighlightGrid(){}
	
	public WidgetLoaderArticleHighlightGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener){
		super(context, widgetId, listener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemsList){

    	//create the widget model elements from the GBItem list
    	final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
    	mWidgetItems.clear();
    	
		// Counts all capped items, article or not; the parity and last-row checks use this count.
		int nbDynamicItems = items.size();
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
		// With an even count, the header is full width and the articles follow in pairs. With an
		// odd count, for example 3, the header shares the first row with article 0, then articles
		// 1 and 2 form the second row.
		final boolean isFirstCellFullSpan = nbDynamicItems % 2 == 0;
		
    	//add fake "link to section" cell holding the widget header
		if (! items.isEmpty()) {
			mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 51)
                    .setId(mWidgetId)
                    .setSpanWidth(isFirstCellFullSpan ? 1 : 0.5f)
                    .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShowBorderTop(! isHeaderEnabled).setShowBorderBottom(nbDynamicItems < 2)
                    .setClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view)
								{
									Intent sectionIntent = new Intent(mContext, HomeRootActivity.class);
									// The section id is read from settings when the cell is
									// tapped, not when it is built.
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
		        mWidgetItems.add(new GBWidgetArticle.Builder(mWidgetId, 59)
                        .setArticle(article)
						.setId(article.getId())
                        .setSpanWidth(0.5f)
                        .setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
								Intent articleDetailIntent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(articleDetailIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).setShowBorderTop(itemPosition == 0 && ! isFirstCellFullSpan && ! isHeaderEnabled)
                        .setShowBorderBottom(itemPosition == nbDynamicItems - 1 || itemPosition == nbDynamicItems - 2)
                        .build());
            }
        }

        // Always notifies, even when nothing was added.
        notifyDataRefreshed();
	}

}
