/*
 * Holds the two resource ids that NavigationAnimationUtils hands to
 * Activity.overridePendingTransition, the enter id first and the exit id second. The fields are
 * final, so a pair never changes once built.
 */
package com.obvizo.v2.core.common.utils.ui;

/**
 * The pair of animations of a screen change: the one of the screen that comes and the one of the
 * screen that goes (anim resource ids, for overridePendingTransition).
 */
public class NavigationAnimation {

    private final int mEnterAnimation;
    private final int mExitAnimation;

    public NavigationAnimation(int enterAnimation, int exitAnimation) {
        mEnterAnimation = enterAnimation;
        mExitAnimation = exitAnimation;
    }

    public int getEnterAnimation() {
        return mEnterAnimation;
    }

    public int getExitAnimation() {
        return mExitAnimation;
    }
}
