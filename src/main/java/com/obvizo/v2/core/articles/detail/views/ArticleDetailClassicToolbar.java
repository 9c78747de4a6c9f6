/*
 * Builds the classic article-detail toolbar from per-section settings. A constructor inflates the
 * toolbar layout into this view. initUI must then run, because it looks up the background image
 * and item container in that layout, stores the listener, paints the background and adds one item
 * per enabled button index. Each created item is also appended to the inherited itemsList and gets
 * the same listener, so every button reports through one CommonToolbarListener. Only the first
 * four enabled indexes are used, and a font-size index yields a paired minus and plus item.
 */
package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.ClassicToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * Article detail toolbar (classic).
 * 
 * This class simply handles the toolbar of the article detail screen.
 * 
 */
public class ArticleDetailClassicToolbar extends AbstractToolbar {	
	/**
	 * Log tag for the warnings written when a button type is not built.
	 */
	private static final String TAG = ArticleDetailClassicToolbar.class
			.getSimpleName();

	/**
	 * Image view from the inflated layout that shows the toolbar background; null until initUI
	 * runs.
	 */
	private ImageView background;
	/**
	 * Receives the items in enabled-index order; null until initUI runs.
	 */
	private ViewGroup itemsContainer;

	/**
	 * Each constructor inflates the same layout with attachToRoot true, so its views become
	 * children of this toolbar and the findViewById calls in initUI can find them.
	 */
	public ArticleDetailClassicToolbar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar,
				this, true);
	}

	public ArticleDetailClassicToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar,
				this, true);
	}

	public ArticleDetailClassicToolbar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.article_detail_toolbar,
				this, true);
	}

	/**
	 * Initialize the UI of the toolbar.
	 * 
	 * @param pContext		  the current context.
	 * @param pSectionId      the current section ID.
	 * @param pListener       the toolbar button listener.
	 */
	public void initUI(Context pContext, String pSectionId,
			CommonToolbarListener pListener) {
		// The listener is kept in the inherited field and is also handed to every item, so one
		// listener serves all buttons.
		mListener = pListener;

		background = (ImageView) findViewById(R.id.toolbar_background);
		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items);

		// Set the background and the opacity
		int backgroundColor = Settings
				.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionId);
		backgroundColor = UiUtils.addOpacity(backgroundColor,
				Settings.getGbsettingsSectionDetailToolbarOpacity(pSectionId));
		// The drawable is built from the section's background image URL together with the
		// opacity-adjusted color, then shown in the background image view.
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(
				Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionId),
				backgroundColor);
		background.setImageDrawable(backgroundDrawable);

		// If there are more than 4 enabled buttons : we only show the first 4.
		List<Integer> indexes = Settings
				.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);
		// Trimming happens before types are checked, so a favorite index that is later skipped
		// still uses up one of the four slots. Example: enabled indexes 0, 2, 3, 5, 6 become 0, 2,
		// 3, 5. The list returned by Settings is itself shortened.
		while (indexes.size() > 4) {
			indexes.remove(indexes.size() - 1);
		}

		// Then we set each items and the related listener
		for (int buttonIndex : indexes) {
			Bitmap icon;
			String iconUrl;
			SettingsConstants.ToolbarButtonType buttonType = Settings
					.getGbsettingsSectionDetailToolbarButtonType(pSectionId,
							buttonIndex);

			// Each branch reads this index's icon URL, gets the bitmap through DataManager,
			// creates an item of the matching ItemType, records it in itemsList and adds it to the
			// container. Nothing clears earlier children, so every call appends.
			switch (buttonType) {
			case FONTSIZE:
				// Minus and plus share one wrapper with layout weight 1 and LinearLayout's default
				// horizontal orientation, so the pair sits side by side in a single slot, minus
				// first.
				LinearLayout ll = new LinearLayout(pContext);
				ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));

				iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionId,
						buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ClassicToolbarItem minusItem = new ClassicToolbarItem(pContext);
				minusItem.initUI(pSectionId, pContext, icon, pListener,
						CommonToolbarItem.ItemType.FONT_MINUS);
				// Both items are recorded individually even though the container holds only their
				// wrapper.
				itemsList.add(minusItem);

				ll.addView(minusItem);

				iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionId,
						buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ClassicToolbarItem plusItem = new ClassicToolbarItem(pContext);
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
				ClassicToolbarItem shareItem = new ClassicToolbarItem(pContext);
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
				ClassicToolbarItem commentItem = new ClassicToolbarItem(
						pContext);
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
					ClassicToolbarItem favoriteItem = new ClassicToolbarItem(
							pContext);
					favoriteItem.initUI(pSectionId, pContext, icon, pListener,
							CommonToolbarItem.ItemType.FAVORITE);
					itemsList.add(favoriteItem);

					itemsContainer.addView(favoriteItem);
				}

				break;

			// Unknown and unhandled types only log a warning, so the toolbar just ends up with
			// fewer items.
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
