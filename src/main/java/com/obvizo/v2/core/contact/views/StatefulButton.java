/*
 * Gives a button's root view a background that switches between idle and pressed or selected. The
 * background comes either from a selector resource or from shapes built from colours. The subclass
 * names the root view and the resource, and the view gets a state background only when one of the
 * two initStates methods is called.
 */
package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A button whose root view shows one background when idle and another while pressed or selected:
 * the subclass's state selector, or colours given by the settings.
 */
public abstract class StatefulButton extends FrameLayout {

	public StatefulButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StatefulButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StatefulButton(Context context) {
		super(context);
	}

	/** Gives the root view the subclass's state selector. */
	public void initStates() {
		getButtonRootView().setBackgroundResource(getStateSelectorId());
	}

	/** Gives the root view these colours, with a border and rounded corners (0 for none). */
	public void initStates(int normalColor, int pressedColor, int borderColor, float cornerRadius) {
		// A state list uses the first entry that matches, so pressed and selected go before the
		// empty state set, which matches every state and serves as the fallback.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, createShape(pressedColor, borderColor, cornerRadius));
		states.addState(new int[]{android.R.attr.state_selected}, createShape(pressedColor, borderColor, cornerRadius));
		states.addState(new int[]{}, createShape(normalColor, borderColor, cornerRadius));
		getButtonRootView().setBackground(states);
	}

	private GradientDrawable createShape(int color, int borderColor, float cornerRadius) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(cornerRadius);
		// A border colour of 0 means no border.
		if (borderColor != 0) {
			// One pixel per unit of density, rounded and at least 1; density 1.5 gives 2px and
			// 0.75 gives 1px.
			shape.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), borderColor);
		}
		return shape;
	}

	/** The view that takes the state backgrounds and the clicks. */
	protected abstract View getButtonRootView();

	/**
	 * The id of the drawable that initStates() gives the root view.
	 */
	protected abstract int getStateSelectorId();
}
