// Stand-in for the DU ad SDK's DuMediaView (a video player of the ad service; it plays nothing here).
package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duapps.ad.entity.strategy.NativeAd;

/**
 * Plain view that keeps what is set on it.
 */
public class DuMediaView extends FrameLayout {
    private NativeAd duAdData;
    private boolean autoplay;
    private boolean skipTouchCancel;
    private boolean interceptTouchEvent;
    private c_2 mediaCallBack;

    public DuMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the media view handles touches itself (set by setInterceptTouchEvent).
     */
    public boolean a() {
        return interceptTouchEvent;
    }

    public void setDuAdData(NativeAd duAdData) {
        this.duAdData = duAdData;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setIsSkipTouchCancel(boolean skipTouchCancel) {
        this.skipTouchCancel = skipTouchCancel;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    public void setDuMediaCallBack(c_2 mediaCallBack) {
        this.mediaCallBack = mediaCallBack;
    }
}
