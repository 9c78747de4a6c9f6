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

public class WidgetLoaderArticleListClassic extends WidgetLoaderContent
{

	public WidgetLoaderArticleListClassic()
	{
		// no-op
	}

	public WidgetLoaderArticleListClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener)
	{
		super(context, widgetId, widgetLoaderListener);
	}

	@Override
	public void createGBWidgetItemsFromDataList(List<GBItem> itemsList)
	{
		// Copies the first min(size, mNbItems) entries, for example 3 of 7 when mNbItems is 3. The
		// listeners below capture this copy, not the caller's list.
		final ArrayList<GBItem> items = new ArrayList<GBItem>(itemsList.subList(0, Math.min(itemsList.size(), mNbItems)));
		mWidgetItems.clear();
		boolean headerTitleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

		for (int position = 0; position < items.size(); position++)
		{
			final int itemPosition;
			// Effectively final copy of position, required for capture by the anonymous
			// OnClickListener.
			itemPosition = position;
			if (items.get(position) instanceof GBArticle)
			{
				// The top border goes only on position 0, and only when the widget header is off.
				// The bottom border goes on the last index of the truncated list, so if that entry
				// is not an article, no built item gets it.
				GBArticle currentArticle = (GBArticle) items.get(position);
				// create the widget item
				GBWidgetArticle gbWidgetArticle = new GBWidgetArticle.Builder(mWidgetId, 2).setArticle(currentArticle)
						.setSpanWidth(1.0f).setId(currentArticle.getId())
						.setParentWidgetSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId)).setShowBorderTop(position == 0 && !headerTitleEnabled)
						.setShowBorderBottom(position == items.size() - 1).setClickListener(new View.OnClickListener() {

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
		notifyDataRefreshed();
	}
}
