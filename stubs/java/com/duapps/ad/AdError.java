// Stand-in for the DU ad SDK's AdError (the ad service is not served here).
package com.duapps.ad;

/**
 * Why an ad request failed.
 */
public class AdError {
    /** No ad was stocked for the slot. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
