/*
 * Turns a list of content items into card-style article widget items, keeping at most the
 * inherited mNbItems limit. createGBWidgetItemsFromDataList copies the leading items and clears
 * mWidgetItems. It then builds one GBWidgetArticle per GBArticle and calls notifyDataRefreshed
 * once the list is rebuilt. A click on an item opens the article detail screen with the whole
 * truncated list and that item's position.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleListCard extends WidgetLoaderContent
{

	public WidgetLoaderArticleListCard()
	{
		// no-op
	}

	public WidgetLoaderArticleListCard(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener)
	{
		super(context, widgetId, widgetLoaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemsList)
	{
		// Snapshot of the first min(size, mNbItems) entries: with 5 items and mNbItems 3 it holds
		// indexes 0 to 2, and with 2 items it holds both. The click listeners keep this copy, so
		// later changes to itemsList don't reach them.
		final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
		mWidgetItems.clear();
		boolean headerTitleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int position = 0; position < items.size(); position++)
		{
			final int itemPosition;
			// A final copy is needed because the anonymous listener can only capture effectively
			// final locals, and position changes on every pass.
			itemPosition = position;
			// Non-article entries get no widget item but keep their slot, so positions still match
			// indexes in items when the detail intent is built.
			if (items.get(position) instanceof GBArticle)
			{
				GBArticle currentArticle = (GBArticle) items.get(position);
				// create the widget item
				GBWidgetArticle gbWidgetArticle = new GBWidgetArticle.Builder(mWidgetId, 5).setArticle(currentArticle)
						.setSpanWidth(1.0f).setId(currentArticle.getId())
						.setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setShowBorderTop(position == 0 && !headerTitleEnabled)
						.setShowBorderBottom(position == items.size() - 1).setClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v)
							{
								Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						}).setShouldBeginUnderNavbar(isUnderNavbarEnabled(position, 4)).build();
				mWidgetItems.add(gbWidgetArticle);
			}
		}
		notifyDataRefreshed();
	}
}
