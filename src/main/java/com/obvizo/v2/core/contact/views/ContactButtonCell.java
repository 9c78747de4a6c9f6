/*
 * Contact cell that inflates the bordered button layout with its matching state selector. It draws
 * no dividers, whatever position or color is passed to setDividers.
 */
package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.empb.R;

public class ContactButtonCell extends ContactBaseCell
{
	//
	// Constructor
	//

	public ContactButtonCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ContactButtonCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ContactButtonCell(Context context)
	{
		super(context);
	}


	//
	// Overriden Methods
	//

	@Override
	protected int getLayoutId()
	{
		return R.layout.contact_button;
	}

	@Override
	protected int getStateSelectorId()
	{
		return R.drawable.contact_button_selector;
	}

	/**
	 * Neither argument is read, so any position, null included, is accepted.
	 */
	@Override
	public void setDividers(ContactClassicCell.DividerPosition dividerPos, int dividerColor)
	{
		// Here, we display no divider
	}
}
