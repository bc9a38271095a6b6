// Stand-in for MoPub's MoPubView (MoPub is not served here).
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

/**
 * Plain view of a MoPub banner that keeps its auto-refresh switch.
 */
public class MoPubView extends View {
    private boolean autorefreshEnabled = true;

    public MoPubView(Context context) {
        super(context);
    }

    /**
     * Only stores the flag; MoPub starts or stops refreshing.
     */
    public void setAutorefreshEnabled(boolean autorefreshEnabled) {
        this.autorefreshEnabled = autorefreshEnabled;
    }
}
