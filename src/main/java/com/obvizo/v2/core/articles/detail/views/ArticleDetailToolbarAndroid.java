/*
 * Builds the Android-style article-detail toolbar from per-section settings and shows or hides it
 * with an animation. A constructor inflates the layout. initUI must run next, because it finds the
 * item container, stores the listener, paints the container's background and adds one item per
 * enabled button index, with no cap on how many. toggleToolbar depends on initUI having assigned
 * the container. It switches the container between visible and gone using the in and out
 * animations. Every created item is appended to the inherited itemsList and gets the same
 * listener.
 */
package com.obvizo.v2.core.articles.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.ToolbarAndroidItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * Article detail toolbar (android).
 * 
 * This class simply handles the toolbar of the article detail screen.
 * 
 */
public class ArticleDetailToolbarAndroid extends AbstractToolbar {

	/**
	 * Log tag for the warnings written when a button type is not built.
	 */
	private static final String TAG = ArticleDetailToolbarAndroid.class
			.getSimpleName();

	/**
	 * Holds the items and also carries the background, so hiding it hides both; assigned only in
	 * initUI, and toggleToolbar uses it.
	 */
	private ViewGroup itemsContainer;

	/**
	 * Each constructor inflates the same layout with attachToRoot true, so initUI's findViewById
	 * can find the container.
	 */
	public ArticleDetailToolbarAndroid(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(
				R.layout.article_detail_toolbar_android, this, true);
	}

	public ArticleDetailToolbarAndroid(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(
				R.layout.article_detail_toolbar_android, this, true);
	}

	public ArticleDetailToolbarAndroid(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(
				R.layout.article_detail_toolbar_android, this, true);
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

		itemsContainer = (ViewGroup) findViewById(R.id.toolbar_items_swipe);

		// Set the background and the opacity
		int backgroundColor = Settings
				.getGbsettingsSectionDetailToolbarBackgroundcolor(pSectionId);
		backgroundColor = UiUtils.addOpacity(backgroundColor,
				Settings.getGbsettingsSectionDetailToolbarOpacity(pSectionId));
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(
				Settings.getGbsettingsSectionDetailToolbarBackgroundimageImageUrl(pSectionId),
				backgroundColor);
		// The background goes on the container itself rather than a separate image view, so it
		// animates and disappears together with the items in toggleToolbar.
		itemsContainer.setBackground(backgroundDrawable);

		// We set each items with the related listener
		List<Integer> indexes = Settings
				.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(pSectionId);
		// Every enabled index is used in order; unlike the classic toolbar, there is no limit of
		// four. Nothing clears earlier children, so every call appends.
		for (int buttonIndex : indexes) {
			Bitmap icon;
			String iconUrl;
			SettingsConstants.ToolbarButtonType buttonType = Settings
					.getGbsettingsSectionDetailToolbarButtonType(pSectionId,
							buttonIndex);

			switch (buttonType) {
			case FONTSIZE:
				LinearLayout ll = new LinearLayout(pContext);
				// The vertical orientation stacks minus above plus, centered horizontally. The
				// wrapper spans the full width, wraps its height and is pushed down by the
				// top-margin dimension, which getDimensionPixelOffset converts to whole pixels.
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = getResources().getDimensionPixelOffset(
						R.dimen.article_detail_toolbar_android_icon_margin_top);
				ll.setLayoutParams(params);

				iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconminusImageImageurl(pSectionId,
						buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ToolbarAndroidItem minusItem = new ToolbarAndroidItem(pContext);
				minusItem.initUI(pSectionId, pContext, icon, pListener,
						CommonToolbarItem.ItemType.FONT_MINUS);
				// Both items are recorded individually even though the container holds only their
				// wrapper.
				itemsList.add(minusItem);

				ll.addView(minusItem);

				iconUrl = Settings.getGbsettingsSectionDetailToolbarButtonIconplusImageImageurl(pSectionId,
						buttonIndex);
				icon = DataManager.instance().getSettingsBitmap(iconUrl);
				ToolbarAndroidItem plusItem = new ToolbarAndroidItem(pContext);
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
				ToolbarAndroidItem shareItem = new ToolbarAndroidItem(pContext);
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
				ToolbarAndroidItem commentItem = new ToolbarAndroidItem(pContext);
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
					ToolbarAndroidItem favoriteItem = new ToolbarAndroidItem(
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

	/**
	 * Show or hide the toolbar items with an animation
	 */
	public void toggleToolbar(Context context) {
		// isShown is true only when the container and all its ancestors are visible and attached,
		// so a hidden parent sends the call into the show branch.
		if (itemsContainer.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.toolbar_article_detail_android_animation_out);
			// Visibility becomes GONE only once the out animation ends, so the items stay drawn
			// while it plays.
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					itemsContainer.setVisibility(GONE);
				}
			});
			animation.reset();
			// clearAnimation drops any animation still attached to the container, so the new one
			// starts fresh; reset rewinds the newly loaded animation.
			itemsContainer.clearAnimation();
			itemsContainer.startAnimation(animation);
		} else {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.toolbar_article_detail_android_animation_in);
			animation.reset();
			itemsContainer.clearAnimation();
			// VISIBLE is set before starting, since a gone view would not draw the in animation.
			itemsContainer.setVisibility(VISIBLE);
			itemsContainer.startAnimation(animation);
		}
	}

}
