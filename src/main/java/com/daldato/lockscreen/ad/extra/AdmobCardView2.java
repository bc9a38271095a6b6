package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;
import com.duapps.ad.admob.NativeAdAMWrapper;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.Utils;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.stats.StatsReportHelper;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Card that shows an AdMob native ad inside the matching AdMob ad view: install ads (type 1) or
 * content ads (type 0). The SDK can then link the card's asset views to the ad.
 */
public class AdmobCardView2 extends BaseCardView {

    private boolean initialized = false;

    private NativeAppInstallAdView installAdView;

    private NativeContentAdView contentAdView;

    private View rootView;

    private ImageView labelView;

    /**
     * initData runs here, so all views are inflated and filled by the time the constructor
     * returns.
     */
    public AdmobCardView2(Context context, NativeAd item, boolean packable) {
        super(context, item, packable);
        initialized = false;
        initData();
    }

    public AdmobCardView2(Context context, NativeAd adItem) {
        this(context, adItem, false);
    }


    @Override
    protected void initView() {
        LogHelper.d("View", "CardType:" + mNativeAd.getAdmobAdType() + ", iconUrl:"
                + mNativeAd.getAdIconUrl() + ", ImgUrl:"
                + mNativeAd.getAdCoverImageUrl());

        // Guards against inflating a second layout into this same container if initView is called
        // again.
        if (mInitialized)
            return;

        mIconOptions = new DisplayImageOptions.Builder()
                .a(AppResources.Drawable2.screenlock_samll_icon_default)
                .b(AppResources.Drawable2.screenlock_samll_icon_default)
                .c(AppResources.Drawable2.screenlock_samll_icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .a(false).b(true).a();

        mImageOptions = new DisplayImageOptions.Builder()
                .a(AppResources.Drawable2.screenlock_big_img_bg)
                .b(AppResources.Drawable2.screenlock_big_img_bg)
                .c(AppResources.Drawable2.screenlock_big_img_bg)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .a(false).b(true).a();
        int adType = mNativeAd.getAdmobAdType();
        // The card spans the screen minus a margin on each side, and the image keeps a 1.9:1
        // ratio. For example, a 1080 px screen with 30 px margins gives 1020 x 536 (536.8
        // truncated).
        int cardWidth = mContext.getResources().getDisplayMetrics().widthPixels
                - mContext.getResources().getDimensionPixelSize(AppResources.Dimen.sl_big_ad_margin) * 2;
        int cardHeight = (int) (cardWidth / 1.9);
        // Only types 1 and 0 inflate anything. Any other value leaves the views unassigned and
        // mInitialized false.
        if (adType == 1) {
            rootView = inflate(mContext,
                    AppResources.Layout.lock_screen_admob_install_trigger_layout,
                    this);
            installAdView = (NativeAppInstallAdView) rootView
                    .findViewById(AppResources.Id.google_ad);
            mTitleView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_name);
            mIconView = (ImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_icon);
            mDescView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_des);
            mActionButton = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_free_btn);
            mImageView = (RoundedImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_list_item_image);
            labelView = (ImageView) rootView
                    .findViewById(AppResources.Id.label_ad);

            // The cast assumes the image sits in a RelativeLayout in this layout. Any other parent
            // type throws ClassCastException.
            RelativeLayout.LayoutParams lpInstallImg = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            lpInstallImg.width = cardWidth;
            lpInstallImg.height = cardHeight;
            mImageView.setLayoutParams(lpInstallImg);

            // Each asset view is registered on the AdMob ad view so the SDK can tie interactions
            // on it to the ad.
            installAdView.setHeadlineView(mTitleView);
            installAdView.setIconView(mIconView);
            installAdView.setBodyView(mDescView);
            installAdView.setImageView(mImageView);
            installAdView.setCallToActionView(mActionButton);
            mInitialized = true;
            mViewType = 1;

        } else if (adType == 0) {
            rootView = inflate(mContext,
                    AppResources.Layout.lock_screen_admob_content_trigger_layout,
                    this);

            contentAdView = (NativeContentAdView) rootView
                    .findViewById(AppResources.Id.google_ad);

            mTitleView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_name);
            mIconView = (ImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_icon);
            mDescView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_des);
            mActionButton = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_free_btn);

            labelView = (ImageView) rootView
                    .findViewById(AppResources.Id.label_ad);
            mImageView = (RoundedImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_list_item_image);

            RelativeLayout.LayoutParams lpContentImg = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            lpContentImg.width = cardWidth;
            lpContentImg.height = cardHeight;
            mImageView.setLayoutParams(lpContentImg);

            contentAdView.setHeadlineView(mTitleView);
            // Content ads have a logo slot rather than an app icon, so the icon view is registered
            // as the logo.
            contentAdView.setLogoView(mIconView);
            contentAdView.setBodyView(mDescView);
            contentAdView.setCallToActionView(mActionButton);
            contentAdView.setImageView(mImageView);
            mInitialized = true;
            mViewType = 0;
        }


        LogHelper.d("View", "inflate View : viewType = " + mViewType + ", adType = " + adType);
    }


    @Override
    protected void initData() {
        // The text and image fields used below are assigned only by initView, so it must run
        // first.
        initView();

        mTitleView.setText(mNativeAd.getAdTitle());
        mDescView.setText(mNativeAd.getAdBody());
        mActionButton.setText(mNativeAd.getAdCallToAction());
        mImageLoader.displayImage(mNativeAd.getAdIconUrl(), mIconView, mIconOptions);
        // With no cover URL, the image view keeps whatever the layout gives it.
        if(mNativeAd.getAdCoverImageUrl() != null){
            mImageLoader.displayImage(mNativeAd.getAdCoverImageUrl(), mImageView, mImageOptions, new ImageLoadingListener(){

                @Override
                public void a(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // Portrait images switch to FIT_CENTER so the whole picture stays visible
                        // inside the wide card box.
                        if(loadedImage.getHeight() > loadedImage.getWidth()) {
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        ((RoundedImageView) mImageView).setRoundedImage(loadedImage, Utils.dip2px(mContext, 3.0F), 3);
                    }
                }

                @Override
                public void b(String imageUri, View view) {
                }
            });
        }


        // 当广告是安装广告或内容广告时，添加点击（曝光）等交互事件

        if (mNativeAd instanceof NativeAdAMWrapper) {
            NativeAdAMWrapper ad = (NativeAdAMWrapper) mNativeAd;
            // The ad is bound only when three things agree: the card's type, the wrapper's own
            // install/content flag, and the inflated view. A mismatch binds nothing and reports
            // nothing.
            if (mNativeAd.getAdmobAdType() == 1) {
                if (installAdView != null && ad.isInstallAd()) {
                    installAdView.setNativeAd(ad.getAdmobNativeAd().mNativeAppInstallAd);
                }
            } else if (mNativeAd.getAdmobAdType() == 0) {
                if (contentAdView != null && ad.isContentAd()) {
                    contentAdView.setNativeAd(ad.getAdmobNativeAd().mNativeContentAd);
                }
            } else {
                // Code -5 is reported for an AdMob type other than 0 or 1, and -4 when the ad is
                // not an AdMob wrapper.
                StatsReportHelper.i(mContext, -5);
            }
        } else {
            StatsReportHelper.i(mContext, -4);
        }

    }

    @Override
    protected void onViewClicked(View v) {
        // do nothing
    }

    @Override
    public void destroy() {
        mNativeAd.registerViewForInteraction(null);
        release();
    }


}
