/*
 * Builds one button for the Android-style article toolbar. The constructors inflate the item
 * layout, and initUI must be called afterwards. initUI finds the inflated button and badge and
 * sets the badge to the SIMPLE style, coloured with the section's selected-icon colour from
 * Settings. It then builds an icon that changes with the button's state and fixes the button to a
 * square of configured size, centred horizontally in its frame. Each button except the two font
 * buttons is pushed down by a top margin. Clicks are forwarded to the listener with this item as
 * the argument.
 */
package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.NumericBadge;
import com.obvizo.v2.data.Settings;

public class ToolbarAndroidItem extends CommonToolbarItem {

	public ToolbarAndroidItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with attachToRoot true adds the layout's views as children of this item, which
		// initUI then looks up by id.
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	public ToolbarAndroidItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	public ToolbarAndroidItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}
	
	/** 
	 * Set UI 
	 * @param context
	 * @param icon (Bitmap)
	 * @param listener (OnClick Listener)
	 */
	public void initUI(String sectionId, Context context, Bitmap icon, final AbstractToolbar.CommonToolbarListener listener, ItemType itemType) {
		
		setType(itemType);
		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		mNumBadge = (NumericBadge) findViewById(R.id.badge);
		// Unlike the classic item's BADGE style, the badge here is SIMPLE and takes its colour
		// from the per-section setting.
		mNumBadge.initButtonUI(NumericBadge.NumToolbarType.SIMPLE, Settings.getGbsettingsSectionDetailToolbarIconsSelectedcolor(sectionId));
		
		/** Set Up Button properties **/
				
		int buttonPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_icon_padding);
		mImageButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		/** Remove selector **/
		mImageButton.setBackgroundResource(0);
		
		BitmapDrawable iconSelected = createToolbarIconOn(icon, sectionId);
		BitmapDrawable iconNormal = createToolbarIconOff(icon, sectionId);
		
		// The first matching entry wins, so a selected button shows iconSelected even when
		// disabled, and the empty state set added last serves as the fallback.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected }, iconSelected);
		states.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));

		switch(itemType) {
		// FAVORITE shows the faded unselected bitmap at rest and the bright icon only when
		// selected; other types show the bright icon unless the button is disabled.
		case FAVORITE:
			states.addState(new int[] { }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
			break;
		default:
			states.addState(new int[] { }, iconSelected);
			break;
		}
		

		mImageButton.setImageDrawable(states);
			
		// getDimensionPixelSize rounds and keeps a non-zero size at least one pixel, while the
		// padding and margin use getDimensionPixelOffset, which truncates.
		int itemSize = getResources().getDimensionPixelSize(R.dimen.article_detail_toolbar_android_icon_size);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(itemSize, itemSize);
		flp.gravity = Gravity.CENTER_HORIZONTAL;
		
		// FONT_MINUS and FONT_PLUS get no top margin, so they sit at the top of the frame while
		// the other icons start lower.
		if (itemType != ItemType.FONT_MINUS && itemType != ItemType.FONT_PLUS) {
			int topMargin = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_android_icon_margin_top);
			flp.topMargin = topMargin;
		}
		// These params go on the inner button, so the size of the item itself is left to its
		// parent.
		mImageButton.setLayoutParams(flp);
		
		// A null listener leaves the button without a click handler.
		if (listener != null) {
			mImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.notifyToolbarButtonClicked(ToolbarAndroidItem.this);
				}
			});
		}
	}
}
