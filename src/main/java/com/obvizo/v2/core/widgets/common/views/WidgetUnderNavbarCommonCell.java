package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.data.Settings;

/**
 * Base structure of a Widget cell that has special setup under navbar
 */
public abstract class WidgetUnderNavbarCommonCell extends WidgetCommonCell {

	
	/** Whether parameters have been initiated for this view */
	private boolean mIsAlreadyInitiated;
	

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WidgetUnderNavbarCommonCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 */
	public WidgetUnderNavbarCommonCell(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Basic constructor for Java instantiation
	 * 
	 * @param context
	 */
	public WidgetUnderNavbarCommonCell(Context context) {
		super(context);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		// Each UI initialization clears the flag so the next initNavbarRules call reapplies the
		// navbar mode.
		mIsAlreadyInitiated = false;

	}
	

	/**
	 * Apply the under navbar or standard mode of the cell when:
	 * - it has not been applied yet since the last UI initialization
	 * - the under navbar mode changes
	 */
	public void initNavbarRules(boolean isUnderNavbar) {

		// Applies the mode when it differs from the last one or when it has not yet been applied
		// since initUI.
		if (isUnderNavbar != mIsUnderNavbar
				|| !mIsAlreadyInitiated) {

			if (isUnderNavbar) {
				initUnderNavbarMode();
			} else {
				initStandardMode();
			}
			
			// State is recorded only after the subclass mode hook has run.
			mIsUnderNavbar = isUnderNavbar;
			mIsAlreadyInitiated = true;
			invalidate();
		}
	}
	
	
	/**
	 * Implement the necessary behavior for the appearance and position of views under the navbar.
	 */
	public abstract void initUnderNavbarMode();

	/**
	 * Implement the necessary behavior for the appearance and position of views when NOT under the navbar.
	 */
	public abstract void initStandardMode();
	

	/**
	 * Setup the height of a view that goes under the navbar or not.
	 * 
	 * @param underNavbarView 
	 * @param standardHeight 
	 * @param isUnderNavbar 
	 */
	protected void setupUnderNavbar(View underNavbarView, int standardHeight, boolean isUnderNavbar) {
		ViewGroup.LayoutParams params = underNavbarView.getLayoutParams();

		int navbarHeightStandard = standardHeight;
		// Under the navbar the view grows by the navbar height; a standard height of 200 pixels
		// with a 56 pixel navbar gives 256.
		int navbarHeightExtended = navbarHeightStandard + GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_height);

		params.height = isUnderNavbar ? navbarHeightExtended : navbarHeightStandard;
		underNavbarView.setLayoutParams(params);
	}


	/**
	 * Return the color that a card shall have with solid opacity.
	 * 
	 * @param uiParameters
	 * @return
	 */
	protected int getSplitCardColor(WidgetCommonBaseUIParameters uiParameters) {
		
		int cellColor = uiParameters.mCellBackgroundColor;
		
		// A cell color of 0 means fully transparent, so the fallback chain begins.
		if (cellColor == 0) {
			// The widget background is made fully opaque; if that still yields 0, the app
			// background and then black are used.
			cellColor = UiUtils.addOpacity(uiParameters.mWidgetBackgroundColor, 1f);
			if (cellColor == 0) {
				cellColor = Settings.getGbsettingsBackgroundcolor(); 
				if (cellColor == 0) {
					// Black is the last fallback, so the returned color is never 0.
					cellColor = Color.BLACK; 
				}
			}
		}

		return cellColor;
	}
}
