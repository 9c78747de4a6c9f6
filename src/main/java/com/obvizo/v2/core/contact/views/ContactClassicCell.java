/*
 * Borderless contact cell whose dividers are shown on request. TOP reveals the top line, BOTH
 * reveals both, and the color is applied to both lines either way.
 */
package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvizo.empb.R;

public class ContactClassicCell extends ContactBaseCell
{
	//
	// Enums
	//
	
	public static enum DividerPosition {TOP, BOTH}
	
	
	//
	// Constructor
	//

	public ContactClassicCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ContactClassicCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ContactClassicCell(Context context)
	{
		super(context);
	}

	
	//
	// Public Setters
	//

	@Override
	public void setDividers(DividerPosition dividerPos, int dividerColor)
	{
		// Both dividers are looked up on each call. Nothing here hides a divider, so one made
		// visible by an earlier call stays visible.
		View topDivider = findViewById(R.id.top_divider);
		View bottomDivider = findViewById(R.id.bottom_divider);
		
		switch(dividerPos)
		{
			case TOP:
				topDivider.setVisibility(VISIBLE);
				break;
				
			case BOTH:
				topDivider.setVisibility(VISIBLE);
				bottomDivider.setVisibility(VISIBLE);
				break;
		}
		
		// Both dividers get the color even when only the top one was shown, so a later BOTH call
		// reveals a bottom line that is already colored.
		topDivider.setBackgroundColor(dividerColor);
		bottomDivider.setBackgroundColor(dividerColor);
	}


	//
	// Overriden Methods
	//

	@Override
	protected int getLayoutId()
	{
		return R.layout.contact_button_borderless;
	}

	@Override
	protected int getStateSelectorId()
	{
		return R.drawable.contact_button_borderless_selector;
	}
}
