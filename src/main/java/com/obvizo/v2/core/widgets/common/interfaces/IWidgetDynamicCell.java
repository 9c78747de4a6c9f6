/*
 * Declares a single no-argument callback; implementers redo their layout from their current data.
 */
package com.obvizo.v2.core.widgets.common.interfaces;

/**
 * A widget cell whose layout depends on its data: told after each refresh that the data changed.
 */
public interface IWidgetDynamicCell
{
    void notifyDataSetChanged();
}
