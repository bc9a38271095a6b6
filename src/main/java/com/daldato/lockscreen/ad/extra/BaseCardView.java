/*
 * Base class for lock-screen ad cards. It holds the NativeAd, the shared image loader, the common
 * title, body, call-to-action, icon and cover views, and the click plumbing. Shown subclasses call
 * the NativeAd constructor and then bindData, which inflates and fills their layout.
 * registerInteraction registers the card with the ad and installs a callback whose onAdClick
 * forwards to the listener given to setDXClickListener. release cancels this card's pending image
 * loads and destroys the ad.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.strategy.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * 自定义广告View 的基类，封装了一些通用的参数和对 NativeAd 的引用
 */
public abstract class BaseCardView extends FrameLayout implements View.OnClickListener {

    private static final String LOG_TAG = BaseCardView.class.getSimpleName();

    protected TextView titleView;
    protected TextView bodyView;
    protected TextView ctaView;
    protected ImageView iconView;
    protected ImageView coverView;

    protected Context context;
    protected NativeAd nativeAd;

    /**
     * Stays -1 until a subclass inflates a layout and sets its own type.
     */
    protected int cardType = -1;
    protected boolean preloaded = false;
    protected boolean inflated = false;

    protected DisplayImageOptions iconOptions;
    protected DisplayImageOptions coverOptions;
    protected ImageLoader imageLoader;

    private CardClickListener clickListener;
    /**
     * Both setDXClickListener and onAdClick take this lock, so swapping the listener and
     * delivering a click never interleave.
     */
    private final Object clickLock = new Object();
    /**
     * Creation time on the elapsedRealtime clock, which keeps counting through deep sleep and
     * ignores wall-clock changes; it is 0 for views built from XML.
     */
    private long timeStamp = 0;

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes a null attribute set. init must run before subclass code, because subclasses read
     * context, nativeAd and imageLoader in bindData.
     */
    public BaseCardView(Context context, NativeAd nativeAd, boolean preLoaded) {
        super(context, null);
        this.preloaded = preLoaded;
        timeStamp = SystemClock.elapsedRealtime();
        init(context, nativeAd);
    }

    protected void init(Context context, NativeAd nativeAd) {
        // Throws IllegalArgumentException for a null context; a null ad passes this check.
        checkContext(context, nativeAd);
        this.context = context;
        this.nativeAd = nativeAd;
        // Every card gets the same process-wide loader from ImageLoaderHolder.
        imageLoader = ImageLoaderHolder.getImageLoader(this.context);
    }

    public void onClick(View view) {
        onCardClick(view);
    }

    /**
     * 调用registerViewForInteraction 方法处理交互，并设置点击回调
     */
    public void registerInteraction() {
        // The whole card is registered as the clickable view; subclasses that need a narrower area
        // override this method.
        nativeAd.registerViewForInteraction(this);
        setAdListener();
    }

    /**
     * 设置点击监听器
     */
    public void setDXClickListener(CardClickListener clickListener) {
        synchronized (clickLock) {
            this.clickListener = clickListener;
        }
    }

    protected abstract void inflateViews();

    protected abstract void bindData();

    protected abstract void onCardClick(View view);

    /*
     * 获取卡片类型
     * 
     * @return 卡片类型
     */
    public int getCardType() {
        return this.cardType;
    }

    /**
     * 获取获取到广告的来源
     * 
     * @return 广告的来源
     */
    public String getSourceType() {
        return nativeAd.getSourceType();
    }

    private void checkContext(Context context, NativeAd nativeAd) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
    }

    protected void setAdListener() {
        // Replaces whatever listener the ad had; only onAdClick does anything.
        nativeAd.setMobulaAdListener(new DuAdDataCallBack() {

            public void onAdLoaded(NativeAd ad) {
            }

            public void onAdError(AdError error) {
            }

            public void onAdClick() {
                LogHelper.d("View", "onAd click , adTitle = " + nativeAd.getAdTitle());
                synchronized (clickLock) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void release() {
        // The loader is shared with the other cards: only this card's own loads are cancelled.
        if (iconView != null) imageLoader.cancelDisplayTask(iconView);
        if (coverView != null) imageLoader.cancelDisplayTask(coverView);
        nativeAd.destroy();
    }
}
