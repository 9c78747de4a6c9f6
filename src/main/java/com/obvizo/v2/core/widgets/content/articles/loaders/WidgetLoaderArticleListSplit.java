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

public class WidgetLoaderArticleListSplit extends WidgetLoaderContent
{

	public WidgetLoaderArticleListSplit()
	{
		// no-op
	}

	public WidgetLoaderArticleListSplit(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener)
	{
		super(context, widgetId, widgetLoaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemsList)
	{
		// Copy of the first min(size, mNbItems) entries; with 4 items and mNbItems 10 all four are
		// kept. Click listeners keep this copy.
		final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
		mWidgetItems.clear();
		boolean headerTitleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int position = 0; position < items.size(); position++)
		{
			final int itemPosition;
			// The anonymous listener below can only capture an effectively final local, hence this
			// copy of the loop index.
			itemPosition = position;
			if (items.get(position) instanceof GBArticle)
			{
				// Positions count every entry, articles or not, so the border and under-navbar
				// checks use indexes into items, not counts of built widget items.
				GBArticle currentArticle = (GBArticle) items.get(position);
				// create the widget item
				GBWidgetArticle gbWidgetArticle = new GBWidgetArticle.Builder(mWidgetId, 4).setArticle(currentArticle)
						.setSpanWidth(1.0f).setId(currentArticle.getId())
						.setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setShowBorderTop(position == 0 && !headerTitleEnabled)
						.setShowBorderBottom(position == items.size() - 1).setClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v)
							{
								Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						}).setShouldBeginUnderNavbar(isUnderNavbarEnabled(position, 3)).build();
				mWidgetItems.add(gbWidgetArticle);
			}
		}
		notifyDataRefreshed();
	}
}
