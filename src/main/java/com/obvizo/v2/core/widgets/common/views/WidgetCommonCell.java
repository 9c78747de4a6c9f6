package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * Base structure of a Widget cell
 */
public abstract class WidgetCommonCell extends FrameLayout {

	/** The outer content of layout. */
	protected FrameLayout mWidgetContent;
	
	/** The inner content of layout. */
	protected RelativeLayout mContent;
	
	/** The bottom border outline of the frame. */
	protected View mBottomBorder;
	
	/** The top border outline of the frame. */
	protected View mTopBorder;
	
	/** The left border outline of the frame. */
	protected View mLeftBorder;
	
	/** The right border outline of the frame. */
	protected View mRightBorder;
	
	/** The bottom divider of the cell. */
	private View mDividerBottom;
	
	/** The right divider of the cell. */
	private View mDividerRight;

	/** Under navbar mode. */
	protected boolean mIsUnderNavbar = false;

	/** Whether the child views of the cell have already been found. */
	private boolean alreadyFoundViews = false;	

	
	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 */
	public WidgetCommonCell(Context context, AttributeSet attrs) {
		// The shared frame is inflated before findParentViews so its border, divider and content
		// views can be found; subclasses then inflate into mContent.
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_common_cell, this, true);

		findParentViews();
	}

	
	/**
	 * Basic constructor for Java instantiation
	 * 
	 * @param context
	 */
	public WidgetCommonCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_common_cell, this, true);

		findParentViews();
	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WidgetCommonCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.widget_common_cell, this, true);

		findParentViews();
	}


	/**
	 * Initialization of the view UI in its container
	 * 
	 * @param uiParameters
	 */
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		
		// Child views are found once, on the first initUI, because subclass layouts are inflated
		// only after this constructor returns.
		if (!alreadyFoundViews) {
			findViews();
			alreadyFoundViews = true;
		}

		// The outer content takes the widget color and the inner content the cell color, so a
		// transparent cell color shows the widget color behind it.
		mWidgetContent.setBackgroundColor(uiParameters.mWidgetBackgroundColor);
		mContent.setBackgroundColor(uiParameters.mCellBackgroundColor);

		mLeftBorder.setBackgroundColor(uiParameters.mBorderColor);
		mTopBorder.setBackgroundColor(uiParameters.mBorderColor);
		mRightBorder.setBackgroundColor(uiParameters.mBorderColor);
		mBottomBorder.setBackgroundColor(uiParameters.mBorderColor);

		mDividerBottom.setBackgroundColor(uiParameters.mDividerColor);
		mDividerRight.setBackgroundColor(uiParameters.mDividerColor);
	}

	/**
	 * Set padding values for the inner content of the parent layout. 
	 * 
	 * @param start
	 * @param top
	 * @param end
	 * @param bottom
	 */
	public void setContentPadding(int start, int top, int end, int bottom) {
		mContent.setPadding(start, top, end, bottom);
	}


	/**
	 * Set padding values for the outer content of the parent layout.
	 * 
	 * @param start
	 * @param top
	 * @param end
	 * @param bottom
	 */
	public void setWidgetPadding(int start, int top, int end, int bottom) {
		mWidgetContent.setPadding(start, top, end, bottom);
	}

	/**
	 * Set margin values around the whole layout.
	 * 
	 * @param start
	 * @param top
	 * @param end
	 * @param bottom
	 */
	public void setWidgetMargins(int start, int top, int end, int bottom) {
		// Margins are done as padding on this frame, so they take the widget's space without
		// needing parent layout params.
		setPadding(start, top, end, bottom);
	}

	/**
	 * Show borders of the cell frame.
	 * 
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	public void showBorders(boolean l, boolean t, boolean r, boolean b) {
		// Hidden borders are INVISIBLE, keeping their space so content does not shift when borders
		// change.
		mLeftBorder.setVisibility(l ? VISIBLE : INVISIBLE);
		mTopBorder.setVisibility(t ? VISIBLE : INVISIBLE);
		mRightBorder.setVisibility(r ? VISIBLE : INVISIBLE);
		mBottomBorder.setVisibility(b ? VISIBLE : INVISIBLE);
	}

	/**
	 * Show/hide bottom cell divider
	 *
	 * @param show
	 */
	public void showBottomDivider(boolean show) {
		// Unlike borders, hidden dividers are GONE and give up their space.
		mDividerBottom.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Show/hide right cell divider
	 *
	 * @param show
	 */
	public void showRightDivider(boolean show) {
		mDividerRight.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Find non-child views of the cell
	 */
	private void findParentViews() {
		mWidgetContent = (FrameLayout) findViewById(R.id.widget_content);
		mContent = (RelativeLayout) findViewById(R.id.cell_content);

		mLeftBorder = findViewById(R.id.border_left);
		mTopBorder = findViewById(R.id.border_top);
		mRightBorder = findViewById(R.id.border_right);
		mBottomBorder = findViewById(R.id.border_bottom);

		mDividerBottom = findViewById(R.id.cell_bottom_divider);
		mDividerRight = findViewById(R.id.cell_right_divider);
	}


	/**
	 * Gets the outer content of the layout.
	 * 
	 * @return the widget content
	 */
	public FrameLayout getWidgetContent() {
		return mWidgetContent;
	}	

	
	/**
	 * Gets the inner content of the layout.
	 * 
	 * @return the content
	 */
	public RelativeLayout getContent() {
		return mContent;
	}

	
	/**
	 * Find the child views of the cell
	 */
	protected abstract void findViews();
}
