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

public class WidgetLoaderArticleListUneClassic extends WidgetLoaderContent
{

	public WidgetLoaderArticleListUneClassic()
	{
		// no-op
	}

	public WidgetLoaderArticleListUneClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener)
	{
		super(context, widgetId, widgetLoaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemsList)
	{
		// The first min(size, mNbItems) entries copied into a new list, for example indexes 0 to 4
		// of 9 when mNbItems is 5. The listeners capture this copy.
		final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
		mWidgetItems.clear();
		boolean headerTitleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int position = 0; position < items.size(); position++)
		{
			final int itemPosition;
			// Effectively final copy of position, so the anonymous listener can capture it.
			itemPosition = position;
			int displayVariant;
			// Position 0 gets variant 3 and every later position gets 2. If entry 0 is not an
			// article, no built item uses variant 3.
			if (position == 0)
			{
				displayVariant = 3;
			}
			else
			{
				displayVariant = 2;
			}

			if (items.get(position) instanceof GBArticle)
			{
				GBArticle currentArticle = (GBArticle) items.get(position);
				// create the widget item
				GBWidgetArticle gbWidgetArticle = new GBWidgetArticle.Builder(mWidgetId, displayVariant).setArticle(currentArticle)
						.setSpanWidth(1.0f).setId(currentArticle.getId())
						.setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setShowBorderTop(position == 0 && !headerTitleEnabled)
						.setShowBorderBottom(position == items.size() - 1).setShouldBeginUnderNavbar(isUnderNavbarEnabled(position)).setClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v)
							{
								Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
								startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
							}
						}).build();
				mWidgetItems.add(gbWidgetArticle);
			}
		}
		// Runs even when no widget item was built, once mWidgetItems is fully rebuilt.
		notifyDataRefreshed();
	}
}
