/*
 * Builds a fixed-size, badged toolbar button. The constructors inflate the badged-button layout.
 * initUI, which unlike the other items takes no Context, must run afterwards. It finds the button
 * and badge and builds an icon that changes with the button's state from one bitmap. It then wires
 * clicks to the listener and finally gives this item LinearLayout params with a width and height
 * read from the application's resources.
 */
package com.obvizo.v2.core.common.views.toolbars;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.NumericBadge;

public class UpToolbarItem extends CommonToolbarItem {
	
	public UpToolbarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attaching the layout to this view is what lets initUI find the toolbar_item and badge
		// ids here.
		LayoutInflater.from(context).inflate(R.layout.toolbar_up_badged_button, this, true);
	}
	
	public UpToolbarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.toolbar_up_badged_button, this, true);
	}
	
	public UpToolbarItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.toolbar_up_badged_button, this, true);
	}

	/** 
	 * Set UI 
	 * @param icon (Bitmap)
	 * @param listener (OnClick Listener)
	 */
	public void initUI(String pSectionId, Bitmap icon, final AbstractToolbar.CommonToolbarListener listener, ItemType itemType) {
		
		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		mNumBadge = (NumericBadge) findViewById(R.id.badge);
		mNumBadge.initButtonUI(NumericBadge.NumToolbarType.BADGE, -1);
		
		// The dimensions are read from the application-wide resources through GBApplication, while
		// the drawables below are built with this view's getResources().
		Resources res = GBApplication.getAppResources();
		
		// With no padding and CENTER_INSIDE, the icon keeps its own size unless it is larger than
		// the button, in which case it is scaled down uniformly to fit.
		mImageButton.setPadding(0, 0, 0, 0);		
		mImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		int itemWidth = res.getDimensionPixelOffset(R.dimen.navbar_button_toolbar_width);
		int itemHeight = res.getDimensionPixelOffset(R.dimen.navbar_button_height);
		int rightMargin = 0;
		
		
		setType(itemType);
		Drawable iconSelected = createToolbarIconOn(icon,pSectionId);
		BitmapDrawable iconNormal = createToolbarIconOff(icon,pSectionId);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected }, iconSelected);
		// The disabled state uses UiUtils.createDisabledBitmap rather than the opacity change the
		// other toolbar items apply.
		states.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable( getResources(), UiUtils.createDisabledBitmap(iconNormal.getBitmap())));

		// A FAVORITE button rests on the faded unselected icon and looks active only when
		// selected. Every other type rests on the selected icon.
		switch(itemType) {
		case FAVORITE:
			states.addState(new int[] { }, new BitmapDrawable( getResources(), UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
			break;
		default:
			states.addState(new int[] { }, iconSelected);
			break;
		
		}
		mImageButton.setImageDrawable(states);
		
		/** Bloc OnClickListener **/
		
		if (listener != null) {
			mImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.notifyToolbarButtonClicked(UpToolbarItem.this);
				}
			});
		}
		
		// Because rightMargin is 0, setMargins leaves every margin at zero. These params assume
		// that this item sits directly in a LinearLayout.
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		mlp.setMargins(0, 0, rightMargin, 0);
		setLayoutParams(mlp);
	}
}
