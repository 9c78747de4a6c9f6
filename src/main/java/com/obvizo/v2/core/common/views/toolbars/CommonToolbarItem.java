/*
 * A toolbar button with an optional numeric badge and a type, which the toolbar uses to find the
 * items it updates. Its icon helpers read the section's selected or normal texture and colour from
 * the settings and recolour the given icon with them.
 */
package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.NumericBadge;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * One button of a detail toolbar. Subclasses inflate their layout and set mImageButton (and
 * mNumBadge when the layout has one) in their initUI.
 */
public abstract class CommonToolbarItem extends FrameLayout {

	public enum ItemType {
		SHARE, COMMENT, FAVORITE, FONT_MINUS, FONT_PLUS, PURCHASE
	}

	public ImageButton mImageButton;
	protected NumericBadge mNumBadge;
	/**
	 * Null until setType; an item without a type is never matched by the toolbar's setters.
	 */
	private ItemType mType;

	public CommonToolbarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommonToolbarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonToolbarItem(Context context) {
		super(context);
	}

	public ItemType getType() {
		return mType;
	}

	public void setType(ItemType type) {
		mType = type;
	}

	/** The enabled state is drawn by the button, so it follows the item. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Null until the subclass has set it, in which case only the item itself changes.
		if (mImageButton != null) {
			mImageButton.setEnabled(enabled);
		}
	}

	/** Shows count in the badge; 0 or less hides it. */
	public void setBadgeCount(int count) {
		// An item whose layout has no badge ignores the count.
		if (mNumBadge != null) {
			mNumBadge.setNumber(count);
		}
	}

	/** The icon in the section's selected texture or colour. */
	protected BitmapDrawable createToolbarIconOn(Bitmap icon, String sectionId) {
		// The selected and normal icons differ only in which section settings they read, so both
		// can come from the same bitmap.
		return createToolbarIcon(icon, Settings.getGbsettingsSectionDetailToolbarIconsSelectedtextureImageurl(sectionId),
				Settings.getGbsettingsSectionDetailToolbarIconsSelectedcolor(sectionId));
	}

	/** The icon in the section's normal texture or colour. */
	protected BitmapDrawable createToolbarIconOff(Bitmap icon, String sectionId) {
		return createToolbarIcon(icon, Settings.getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(sectionId),
				Settings.getGbsettingsSectionDetailToolbarIconsNormalcolor(sectionId));
	}

	// Without a texture or a visible colour the icon keeps its own colours.
	private BitmapDrawable createToolbarIcon(Bitmap icon, String textureUrl, int color) {
		// A texture is looked up only for a valid url, and one the data manager does not return
		// counts as none.
		Bitmap texture = Utils.isStringValid(textureUrl) ? DataManager.instance().getSettingsBitmap(textureUrl) : null;
		Bitmap result = icon;
		// A null icon is never recoloured, whatever the texture and colour.
		if (icon != null && (texture != null || color != Color.TRANSPARENT)) {
			result = UiUtils.createTexturedOrColoredBitmap(icon, texture, color);
		}
		return new BitmapDrawable(getResources(), result);
	}
}
