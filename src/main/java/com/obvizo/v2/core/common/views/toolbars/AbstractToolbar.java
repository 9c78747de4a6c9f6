/*
 * Every setter walks all of itemsList and changes only the items whose type matches. Calling a
 * setter before the subclass has built its items, or when no item has that type, changes nothing.
 * Showing and hiding go through showItems, which also sets the badge of each item it touches.
 */
package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the detail toolbars. Subclasses build their items in initUI, add each one to itemsList
 * and keep the listener in mListener; the state setters below act on the items by type.
 */
public abstract class AbstractToolbar extends FrameLayout {

	/** Told of every click on a toolbar item. */
	public interface CommonToolbarListener {
		void notifyToolbarButtonClicked(CommonToolbarItem item);
	}

	protected CommonToolbarListener mListener;
	/**
	 * Filled by the subclass; the order does not matter to the setters, which match on type only.
	 */
	protected final List<CommonToolbarItem> itemsList = new ArrayList<>();

	public AbstractToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbstractToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractToolbar(Context context) {
		super(context);
	}

	public void setFavoriteSelected(boolean selected) {
		for (CommonToolbarItem item : itemsList) {
			if (item.getType() == CommonToolbarItem.ItemType.FAVORITE) {
				item.setSelected(selected);
			}
		}
	}

	public void setShareEnabled(boolean enabled) {
		for (CommonToolbarItem item : itemsList) {
			if (item.getType() == CommonToolbarItem.ItemType.SHARE) {
				item.setEnabled(enabled);
			}
		}
	}

	/**
	 * Shows or hides the comment items, keeping their place when hidden; with showCount the badge
	 * shows commentsCount.
	 */
	public void showCommentButton(boolean show, boolean showCount, int commentsCount) {
		// The badge shows commentsCount only when the items are shown with showCount; otherwise 0
		// hides it, so (true, false, 5) shows the button with no badge.
		showItems(CommonToolbarItem.ItemType.COMMENT, show ? VISIBLE : INVISIBLE, show && showCount ? commentsCount : 0);
	}

	/** Shows or hides the comment items, giving up their place when hidden. */
	public void showCommentButtonUsingVisibilityGone(boolean show, int commentsCount) {
		// Hidden items also get 0, which hides their badge.
		showItems(CommonToolbarItem.ItemType.COMMENT, show ? VISIBLE : GONE, show ? commentsCount : 0);
	}

	public void showPurchaseButtonUsingVisibilityGone(boolean show) {
		// Purchase items never show a badge.
		showItems(CommonToolbarItem.ItemType.PURCHASE, show ? VISIBLE : GONE, 0);
	}

	private void showItems(CommonToolbarItem.ItemType type, int visibility, int badgeCount) {
		// Matching on type lets a toolbar hold several items of one type, all updated together.
		for (CommonToolbarItem item : itemsList) {
			if (item.getType() == type) {
				item.setVisibility(visibility);
				item.setBadgeCount(badgeCount);
			}
		}
	}
}
