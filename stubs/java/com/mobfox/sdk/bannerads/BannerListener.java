// Stand-in of the Mobfox SDK's banner listener (the SDK isn't served): only the members the app calls.
package com.mobfox.sdk.bannerads;

import android.view.View;

public interface BannerListener {
    void onBannerError(View view, Exception e);

    void onBannerLoaded(View view);

    void onBannerClosed(View view);

    void onBannerFinished();

    void onBannerClicked(View view);

    void onNoFill(View view);
}
