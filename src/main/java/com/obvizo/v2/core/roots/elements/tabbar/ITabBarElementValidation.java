/*
 * Lets code ask any tab bar element whether it sits in the fullscreen menu.
 */
package com.obvizo.v2.core.roots.elements.tabbar;

/**
 * An element of the tab bar, shown either on the bar or in the fullscreen "others" menu.
 */
public interface ITabBarElementValidation {

    boolean isOnFullscreenMenu();
}
