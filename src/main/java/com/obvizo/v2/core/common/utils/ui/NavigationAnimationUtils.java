/*
 * Maps a NavigationAnimationType to a pair of anim resources and applies that pair to an activity.
 * The type itself is derived from the link context that opened the screen. The forward and back
 * pairs mirror each other, so a screen should be closed with the same type it was opened with.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;

import com.obvizo.empb.R;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;

/**
 * The animations of the screen changes: LATERAL screens come from the right and go back to it,
 * VERTICAL screens come up from the bottom over the current one and go back down.
 */
public class NavigationAnimationUtils {

    public enum NavigationAnimationType {
        LATERAL, VERTICAL
    }

    private NavigationAnimationUtils() {
    }

    private static NavigationAnimation getForwardAnimation(NavigationAnimationType type) {
        // Vertical forward: the new screen slides up while the current one stays in place beneath
        // it.
        if (type == NavigationAnimationType.VERTICAL) {
            return new NavigationAnimation(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
        }
        return new NavigationAnimation(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
    }

    public static NavigationAnimation getBackAnimation(NavigationAnimationType type) {
        // Vertical back: the screen below stays in place while the closing screen slides down,
        // which reverses the forward pair.
        if (type == NavigationAnimationType.VERTICAL) {
            return new NavigationAnimation(R.anim.stay_animation, R.anim.swipe_out_top_to_bottom);
        }
        return new NavigationAnimation(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    /**
     * A screen opened from a link of a web page comes up from the bottom, any other one from the
     * side.
     */
    public static NavigationAnimationType getAnimationType(GBLinkContextBundle contextBundle) {
        // A null bundle counts as not coming from a web page, so it yields LATERAL.
        return contextBundle != null && contextBundle.isFromWebview() ? NavigationAnimationType.VERTICAL : NavigationAnimationType.LATERAL;
    }

    public static NavigationAnimation getForwardAnimationFromContext(GBLinkContextBundle contextBundle) {
        return getForwardAnimation(getAnimationType(contextBundle));
    }

    /** To call right after starting a screen. */
    public static void overrideForwardAnimation(Activity activity, NavigationAnimationType type) {
        NavigationAnimation animation = getForwardAnimation(type);
        // overridePendingTransition affects only the transition just started, so this must follow
        // startActivity or finish directly.
        activity.overridePendingTransition(animation.getEnterAnimation(), animation.getExitAnimation());
    }

    /** To call right after finishing a screen. */
    public static void overrideBackAnimation(Activity activity, NavigationAnimationType type) {
        NavigationAnimation animation = getBackAnimation(type);
        activity.overridePendingTransition(animation.getEnterAnimation(), animation.getExitAnimation());
    }
}
