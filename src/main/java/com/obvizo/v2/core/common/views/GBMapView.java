/*
 * The flag can only be turned on. Once it is set, every touch gesture on the map asks the direct
 * parent not to intercept until the finger lifts or the gesture is cancelled.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.MapView;

/**
 * Map view that, once disableParentTouch is called, keeps its scrolling parents (a list, a pager) from
 * taking the gestures that start on it, so the map itself can be panned.
 */
public class GBMapView extends MapView {

    private boolean mParentTouchDisabled;

    public GBMapView(Context context) {
        super(context);
    }

    public GBMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableParentTouch() {
        mParentTouchDisabled = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (mParentTouchDisabled && parent != null) {
            int action = ev.getActionMasked();
            // The request is made before super handles the event, and it is released on up or
            // cancel. This lets the parent intercept the next gesture that starts off the map.
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
