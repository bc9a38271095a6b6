// Stand-in for the DU ad SDK's media-view callback c_2 (the ad service is not served here).
package com.duapps.ad;

/**
 * Callback that a DuMediaView is given.
 */
public interface c_2 {
    void a();
}
