/*
 * Builds one round toolbar button for the Instagram-style photo cell. The constructors inflate the
 * item layout into this view, and initUI must then be called once to find the image button, give
 * it state-driven oval backgrounds and icons, size and space it, and route clicks to the toolbar
 * listener. Both background and icon are StateListDrawables whose entries depend on the item type,
 * so a FAVORITE item changes look when selected while other types keep the on look whenever
 * enabled.
 */
package com.obvizo.v2.core.photos.list.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;

public class PhotoInstagramToolbarItem extends CommonToolbarItem{

	public PhotoInstagramToolbarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with attachToRoot true makes the layout's button a child of this item, so
		// initUI can find it by id.
		LayoutInflater.from(context).inflate(R.layout.photo_instagram_toolbar_item, this, true);
	}
	
	
	public PhotoInstagramToolbarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.photo_instagram_toolbar_item, this, true);
	}
	
	public PhotoInstagramToolbarItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.photo_instagram_toolbar_item, this, true);
	}

	/**
	 * mImageButton is assigned here from the inflated layout, so the button is only styled once
	 * this runs; a null listener leaves it without a click handler.
	 */
	public void initUI(String sectionId, Bitmap icon, AbstractToolbar.CommonToolbarListener listener,
			ItemType type, int cellBackgroundOn, int cellBackgroundOff) {
		
		setType(type);
		mImageButton = (ImageButton) findViewById(R.id.toolbar_item);
		
		//  CELL TOOLBAR ITEM DIMENSIONS
		//--------------------------------
		Resources res = getResources(); 
		int btnSize = res.getDimensionPixelOffset(
				R.dimen.photo_cell_instagram_toolbaritem_height);
		int buttonsHalfMargin = res.getDimensionPixelOffset(
				R.dimen.photo_cell_instagram_toolbaritem_half_margin);
		int iconPadding = res.getDimensionPixelOffset(
				R.dimen.photo_cell_instagram_toolbaritem_icon_padding);
		
		//  ICONS
		//-----------
		// Two base icons: the "on" icon (pressed look) and the "off" icon.
		// The states are managed via the Selector
		BitmapDrawable iconSelected = new BitmapDrawable(getResources(),UiUtils.createPressedBitmap(createToolbarIconOn(icon, sectionId).getBitmap()));
		// Kept as a BitmapDrawable because its bitmap is reused below for the disabled and the
		// unselected favorite variants.
		BitmapDrawable iconNormal = createToolbarIconOff(icon, sectionId);

		
		//  BACKGROUNDS
		//-----------------
		// 2 oval backgrounds: one with the "on" color, one with the "off" color
		// The states are managed via the Selector
		ShapeDrawable shape = new ShapeDrawable(new OvalShape());
		shape.setIntrinsicHeight(btnSize);
		shape.setIntrinsicWidth(btnSize);
		// Both ovals take the button size as intrinsic size and bounds, so a 48 px button gets a
		// 48 by 48 circle.
		shape.setBounds(new Rect(0, 0, btnSize, btnSize));
		shape.getPaint().setColor(cellBackgroundOn);
		ShapeDrawable shapeOff = new ShapeDrawable(new OvalShape());
		shapeOff.setIntrinsicHeight(btnSize);
		shapeOff.setIntrinsicWidth(btnSize);
		shapeOff.setBounds(new Rect(0, 0, btnSize, btnSize));
		shapeOff.getPaint().setColor(cellBackgroundOff);				
		StateListDrawable backgroundStates = new StateListDrawable();
		
		
		//==========================================================
		//                      Background States 
		//==========================================================
		
		// DISABLED
		backgroundStates.addState(new int[] { -android.R.attr.state_enabled }, shapeOff);
				
		// DEPENDING ON ITEM TYPE
		//------------------------
		switch (type) {
			case FAVORITE:
				// SELECTED
				backgroundStates.addState(new int[] { android.R.attr.state_selected}, shape);
				
				// UNSELECTED
				backgroundStates.addState(new int[] {}, shapeOff);
				break;
			// For every type other than FAVORITE both entries use the on oval, so an enabled
			// button always shows the on color.
			default:
				// SELECTED
				backgroundStates.addState(new int[] { android.R.attr.state_selected}, shape);
				backgroundStates.addState(new int[] {}, shape);
				break;
		}					
		mImageButton.setBackground(backgroundStates);
	
		
		//==========================================================
		//                         Image States
		//==========================================================
		StateListDrawable states = new StateListDrawable();
        
		// PRESSED
        states.addState(new int[] { android.R.attr.state_pressed}, iconSelected);
        
		// DISABLED
		states.addState(new int[] { -android.R.attr.state_enabled },
				 new BitmapDrawable(getResources(),UiUtils.createDisabledBitmap(iconNormal.getBitmap())));            

		// DEPENDING ON ITEM TYPE
		//------------------------
		switch (type) {
			// An unselected FAVORITE shows a copy of the off icon passed through
			// UiUtils.adjustOpacity with 125.
			case FAVORITE:
				// SELECTED (FAVORITE SELECTED)
		        states.addState(new int[] { android.R.attr.state_selected}, iconSelected);
		        
		        // UNSELECTED (FAVORITE NOT SELECTED)
		        states.addState(new int[] { },new BitmapDrawable(getResources(),UiUtils.adjustOpacity(iconNormal.getBitmap(), 125)));
				break;
			default:
				// SELECTED
		        states.addState(new int[] { android.R.attr.state_selected}, iconSelected);
		        
		        // UNSELECTED
		        states.addState(new int[] { }, iconNormal);
				break;
		}
        
        mImageButton.setImageDrawable(states);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(btnSize, btnSize); 
        // Half the margin on each side gives the full margin between neighbours, for example 4 px
        // per side leaves 8 px between two buttons.
        params.leftMargin = buttonsHalfMargin;
        params.rightMargin =  buttonsHalfMargin;		
        mImageButton.setLayoutParams(params);
		// Padding is taken from the square, so a 48 px button with 8 px padding leaves 32 px for
		// the icon, which FIT_CENTER scales without distorting.
		mImageButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

		
		mImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (listener != null)
			mImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener receives this toolbar item rather than the inner button, so it
					// can tell which item was clicked.
					listener.notifyToolbarButtonClicked(
							PhotoInstagramToolbarItem.this);
				}
			});
	}

}
