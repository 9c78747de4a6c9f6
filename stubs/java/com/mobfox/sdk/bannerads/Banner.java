// Stand-in of the Mobfox SDK's banner view (the SDK isn't served): it serves no ad; each load tells
// the listener there is none (onNoFill), so the app runs its no-ad path.
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    private BannerListener mListener;
    private String mInventoryHash;
    private boolean mDebug;
    private boolean mSmart;

    public Banner(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setInventoryHash(String inventoryHash) {
        mInventoryHash = inventoryHash;
    }

    public void setListener(BannerListener listener) {
        mListener = listener;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * Debug and smart flags are only stored for toString, and load ignores them as it does the
     * inventory hash, unlike the SDK, where they shape the ad request.
     */
    public void setSmart(boolean smart) {
        mSmart = smart;
    }

    public void load() {
        if (mListener != null) {
            mListener.onNoFill(this);
        }
    }

    @Override
    public String toString() {
        return "Banner " + mInventoryHash + (mDebug ? " debug" : "") + (mSmart ? " smart" : "");
    }
}
