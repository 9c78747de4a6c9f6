/*
 * Base for contact row views: each constructor inflates the subclass layout into this view, looks
 * up the container, title and icon, and makes the view clickable. The setters then style the title
 * and icon, and move them for right-to-left when the RTL setting reports true. Clicks and the
 * button root are routed to the inflated container rather than to this view.
 */
package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.data.Settings;

public abstract class ContactBaseCell extends StatefulButton
{
	//
	// Constructor
	//

	public ContactBaseCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Inflate the XML of this layout
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		// This must follow the inflate above, since the ids exist only once the layout is
		// attached. getLayoutId is called during base construction, before subclass field
		// initializers run, so it must not depend on subclass instance state.
		getViewReferences();
		setClickable(true);
	}

	public ContactBaseCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Inflate the XML of this layout
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		getViewReferences();
		setClickable(true);
	}

	public ContactBaseCell(Context context)
	{
		super(context);

		// Inflate the XML of this layout
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		getViewReferences();
		setClickable(true);
	}


	//
	// Attributes
	//

	// Root Layout
	protected LinearLayout rootView;

	// Title
	private TextView titleView;

	// Icon
	private ImageView iconView;


	//
	// Init
	//

	private void getViewReferences()
	{
		rootView = (LinearLayout)findViewById(R.id.contact_button_container);
		titleView = (TextView)findViewById(R.id.title);
		iconView = (ImageView)findViewById(R.id.button_icon);
	}


	//
	// Public Setters
	//

	public void setTitle(String title)
	{
		// Gravity is only ever set to RIGHT here and never reset, so it stays for the life of the
		// view.
		titleView.setText(title);
		
		// If RTL, update the text gravity
		if(Settings.getGbsettingsIsrtl())
			rootView.setGravity(Gravity.RIGHT);
	}

	public void setTypeface(Typeface typeface)
	{
		titleView.setTypeface(typeface);
	}

	public void setTextSize(int size)
	{
		titleView.setTextSize(size);
	}

	public void setTextColor(int textColor)
	{
		titleView.setTextColor(textColor);
	}

	@SuppressWarnings("deprecation")
	public void setIcon(BitmapDrawable icon)
	{
		iconView.setVisibility(VISIBLE);
		iconView.setImageDrawable(icon);
		
		// If RTL, update the icon position
		if(Settings.getGbsettingsIsrtl())
		{
			// Removing the icon and re-adding it at the child count taken after the removal
			// appends it as the last child, after the title. Repeated calls keep it last.
			rootView.removeView(iconView);
			rootView.addView(iconView, rootView.getChildCount());
		}
	}

	public abstract void setDividers(ContactClassicCell.DividerPosition dividerPos, int dividerColor);

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		// The listener goes to the inflated container, not to this view, so it fires only for
		// touches on that container.
		rootView.setOnClickListener(l);
	}


	//
	// Overriden Methods
	//

	@Override
	protected View getButtonRootView()
	{
		return rootView;
	}


	//
	// Abstract Methods (cells must implement those)
	//

	abstract protected int getLayoutId();
}
