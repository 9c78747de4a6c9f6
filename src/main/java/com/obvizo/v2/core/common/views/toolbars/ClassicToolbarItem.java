/*
 * Builds one toolbar button whose icon depends on the button's state. The constructors inflate the
 * classic item layout into this view. initUI must then be called to find the inflated image button
 * and badge, build selected, disabled and resting icons from one bitmap, and give the item
 * equal-weight LinearLayout params so that sibling items share the row. Clicks on the button are
 * forwarded to the toolbar listener, with this item as the argument.
 */
package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.NumericBadge;

public class ClassicToolbarItem extends CommonToolbarItem {

	public ClassicToolbarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attaching to this view makes the layout's children its own, so the findViewById calls in
		// initUI only work after one of these constructors has run.
		LayoutInflater.from(context).inflate(R.layout.classic_toolbar_item, this, true);
	}

	public ClassicToolbarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.classic_toolbar_item, this, true);
	}
	
	public ClassicToolbarItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.classic_toolbar_item, this, true);
	}

	public void initUI(String sectionId, Context context, Bitmap icon, final AbstractToolbar.CommonToolbarListener listener, ItemType itemType) {
		setType(itemType);
		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		mNumBadge = (NumericBadge) findViewById(R.id.badge);
		mNumBadge.initButtonUI(NumericBadge.NumToolbarType.BADGE, -1);
		
		// The button gets padding above and below but none at the sides, so the icon is inset only
		// vertically.
		int topPadding = getResources().getDimensionPixelOffset(R.dimen.article_detail_toolbar_down_icon_padding);
		mImageButton.setPadding(0, topPadding, 0, topPadding);
		mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		/** Remove selector **/
		mImageButton.setBackgroundResource(0);
		
		BitmapDrawable iconSelected = createToolbarIconOn(icon, sectionId);
		BitmapDrawable iconUnselected = createToolbarIconOff(icon, sectionId);
		
		// StateListDrawable uses the first entry whose state set matches, so the order matters:
		// selected wins over disabled, and the empty set added last catches every other state.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected }, iconSelected);
		states.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconUnselected.getBitmap(), 125)));
		switch(itemType) {
		// FAVORITE rests on the faded unselected icon, so it looks highlighted only when selected;
		// every other type shows the selected icon at rest.
		case FAVORITE:
			states.addState(new int[] { }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconUnselected.getBitmap(), 125)));
			break;
		default:
			states.addState(new int[] { }, iconSelected);
			break;
		}
		mImageButton.setImageDrawable(states);
		/** Add button in Linear Parent Layout **/
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		// With a null listener no click handler is attached, so taps on the button do nothing.
		if (listener != null) {
			mImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.notifyToolbarButtonClicked(ClassicToolbarItem.this);
				}
			});	
		}
	}
}
