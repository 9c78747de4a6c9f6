// Stand-in of Facebook's Audience Network SDK (not served): why no ad came.
package com.facebook.ads;

public class AdError {

    private final String mErrorMessage;

    /**
     * The SDK's constructor also takes an error code.
     */
    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
