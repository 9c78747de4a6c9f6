// Stand-in of Google's Mobile Ads SDK (not served): an ad request, built as the SDK's is.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Takes no options; the SDK's builder takes test devices and keywords.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
