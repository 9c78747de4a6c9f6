/*
 * Builds one button for the swipe article toolbar. It inflates the same item layout as the
 * Android-style button and configures it the same way, but reads its own swipe size and top-margin
 * dimensions. initUI must run after construction. It sets the type, finds the button and badge,
 * and colours the SIMPLE badge from the section's Settings. It then builds an icon that changes
 * with the button's state, fixes the button to a centred square, and forwards clicks to the
 * listener with this item as the argument.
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

public class ToolbarSwipeItem extends CommonToolbarItem {

	public ToolbarSwipeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout is attached to this view, so initUI can find the button and badge among this
		// view's own children.
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	public ToolbarSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.toolbar_android_item, this, true);
	}

	public ToolbarSwipeItem(Context context) {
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
		// The badge colour comes from the section's selected-icon setting, so badges can differ
		// from one section to another.
		mNumBadge.initButtonUI(NumericBadge.NumToolbarType.SIMPLE, Settings.getGbsettingsSectionDetailToolbarIconsSelectedcolor(sectionId));
		/** Set Up Button properties **/

		int buttonPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_icon_padding);
		mImageButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
		mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		/** Remove selector **/
		mImageButton.setBackgroundResource(0);
		
		BitmapDrawable iconSelected = createToolbarIconOn(icon, sectionId);
		BitmapDrawable iconNormal = createToolbarIconOff(icon, sectionId);

		// Entries are matched in the order they are added: selected first, then disabled, then the
		// empty set, which matches any state.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected }, iconSelected);
		states.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));

		switch(itemType) {
		// FAVORITE's resting icon is the faded unselected bitmap, so it looks active only when
		// selected. All other types rest on the selected icon.
		case FAVORITE:
			states.addState(new int[] { }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
			break;
		default:
			states.addState(new int[] { }, iconSelected);
			break;
		}

		mImageButton.setImageDrawable(states);
		// The swipe dimensions are the only difference from the Android item. The square uses
		// getDimensionPixelSize, so it is rounded and never collapses to zero when the dimension
		// is non-zero.
		int itemSize = getResources().getDimensionPixelSize(R.dimen.article_detail_toolbar_swipe_icon_size);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(itemSize, itemSize);
		flp.gravity = Gravity.CENTER_HORIZONTAL;

		// The font buttons are excluded from the top margin and stay flush with the top of the
		// frame.
		if (itemType != ItemType.FONT_MINUS && itemType != ItemType.FONT_PLUS) {
			int topMargin = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_swipe_icon_margin_top);
			flp.topMargin = topMargin;
		}
		
		// Layout params are applied to the inner button, not to this item.
		mImageButton.setLayoutParams(flp);
		
		// Without a listener the button gets no click handler at all.
		if (listener != null) {
			mImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.notifyToolbarButtonClicked(ToolbarSwipeItem.this);
				}
			});
		}
	}
}
