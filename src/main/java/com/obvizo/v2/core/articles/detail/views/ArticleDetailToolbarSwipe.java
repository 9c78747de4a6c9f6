/*
 * Builds the swipe-style article-detail toolbar from per-section settings. A constructor inflates
 * the layout. initUI must then run, because it finds the background image view and item container,
 * stores the listener, paints a white base plus the configured background, and adds one item per
 * enabled button index with no cap on how many. Every item is appended to the inherited itemsList
 * and gets the same listener. Unlike the other two toolbars in this package, it applies no opacity
 * setting to the background color.
 */
package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.ToolbarSwipeItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * Article detail toolbar (swipe).
 * 
 * This class simply handles the toolbar of the article detail screen.
 * 
 */
public class ArticleDetailToolbarSwipe extends AbstractToolbar {

	/**
	 * Log tag for the warnings written when a button type is not built.
	 */
	private static final String TAG = ArticleDetailToolbarSwipe.class
			.getSimpleName();

	/**
	 * Image view from the inflated layout that shows the configured background; null until initUI
	 * runs.
	 */
	private ImageView background;
	/**
	 * Receives the items in enabled-index order; null until initUI runs.
	 */
	private ViewGroup itemsContainer;

	/**
	 * Each constructor inflates the same layout with attachToRoot true, so initUI's findViewById
	 * calls can find its views.
	 */
	public ArticleDetailToolbarSwipe(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(
				R.layout.article_detail_toolbar_swipe, this, true);
	}

	public ArticleDetailToolbarSwipe(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(
				R.layout.article_detail_toolbar_swipe, this, true);
	}

	public ArticleDetailToolbarSwipe(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(
				R.layout.article_detail_toolbar_swipe, this, true);
	}

	/**
	 * Initialize the UI of the toolbar.
	 * 
	 * @param pContext
	 *            the current context.
	 * @param pSectionId
	 *            the current section ID.
	 * @param pListener
	 *            the toolbar button listener.
	 */
	public void initUI(Context pContext, String pSectionId,
			CommonToolbarListener pListener) {
		// Kept in the inherited field and also handed to every item, so one listener serves all
		// buttons.
		mListener = pListener;
		
		// White is painted on the toolbar view itself, beneath its children, so any transparent
		// part of the background drawable shows white.
		setBackgroundColor(Color.WHITE);

		background = (ImageView) findViewById(R.id.toolbar_background_swipe);
		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items_swipe);

		// Set the background
		int backgroundColor = Settings
				.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionId);
		// The configured color is passed unchanged, with no opacity applied, together with the
		// section's background image URL.
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(
				Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionId),
				backgroundColor);
		background.setImageDrawable(backgroundDrawable);

		// We set each items with the related listener
		List<Integer> indexes = Settings
				.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);
		// Every enabled index is used in order, with no limit on how many. Nothing clears earlier
		// children, so every call appends.
		for (int buttonIndex : indexes) {
			Bitmap icon;
			String iconUrl;
			SettingsConstants.ToolbarButtonType buttonType = Settings
					.getGbsettingsSectionDetailToolbarButtonType(pSectionId,
							buttonIndex);

			switch (buttonType) {
			case FONTSIZE:
				LinearLayout ll = new LinearLayout(pContext);
				// Minus is stacked above plus and centered horizontally. The wrapper spans the
				// full width and wraps its height below a top margin taken from the swipe-specific
				// dimension.
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = getResources().getDimensionPixelOffset(
						R.dimen.article_detail_toolbar_swipe_icon_margin_top);
				ll.setLayoutParams(params);

				iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionId,
						buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ToolbarSwipeItem minusItem = new ToolbarSwipeItem(pContext);
				minusItem.initUI(pSectionId, pContext, icon, pListener,
						CommonToolbarItem.ItemType.FONT_MINUS);
				// Both items are recorded individually even though the container holds only their
				// wrapper.
				itemsList.add(minusItem);

				ll.addView(minusItem);

				iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionId,
						buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ToolbarSwipeItem plusItem = new ToolbarSwipeItem(pContext);
				plusItem.initUI(pSectionId, pContext, icon, pListener,
						CommonToolbarItem.ItemType.FONT_PLUS);
				itemsList.add(plusItem);

				ll.addView(plusItem);

				itemsContainer.addView(ll);

				break;

			case SHARE:
				iconUrl = Settings
						.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId,
								buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ToolbarSwipeItem shareItem = new ToolbarSwipeItem(pContext);
				shareItem.initUI(pSectionId, pContext, icon, pListener,
						CommonToolbarItem.ItemType.SHARE);
				itemsList.add(shareItem);

				itemsContainer.addView(shareItem);

				break;

			case COMMENT:
				iconUrl = Settings
						.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId,
								buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ToolbarSwipeItem commentItem = new ToolbarSwipeItem(pContext);
				commentItem.initUI(pSectionId, pContext, icon, pListener,
						CommonToolbarItem.ItemType.COMMENT);
				itemsList.add(commentItem);

				itemsContainer.addView(commentItem);

				break;

			case FAVORITE:
				// Without the bookmark module the favorite button is dropped with no item and no
				// log.
				if (Settings.isModulePresent(SettingsConstants.ModuleType.BOOKMARK)) {
					iconUrl = Settings
							.getGbsettingsSectionDetailToolbarButtonIconImageImageurl(pSectionId,
									buttonIndex);
					icon = DataManager.instance().getSettingsBitmap(iconUrl);
					ToolbarSwipeItem favoriteItem = new ToolbarSwipeItem(
							pContext);
					favoriteItem.initUI(pSectionId, pContext, icon, pListener,
							CommonToolbarItem.ItemType.FAVORITE);
					itemsList.add(favoriteItem);

					itemsContainer.addView(favoriteItem);
				}

				break;

			// Unknown and unhandled types only log a warning and add nothing.
			case UNKNOWN:
				GBLog.w(TAG, "Toolbar button type unknown");
				break;

			default:
				GBLog.w(TAG, "Toolbar button type not managed");
				break;
			}
		}
	}
}
