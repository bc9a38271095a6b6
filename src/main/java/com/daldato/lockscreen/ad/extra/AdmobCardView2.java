/*
 * Builds a lock-screen ad card that shows a native ad through one of two Google AdMob native ad
 * views, chosen by the ad's AdMob type. The constructor calls bindData. bindData first calls
 * inflateViews, which inflates the layout, looks up the title, body, call-to-action, icon and
 * cover views and registers them with the AdMob ad view. bindData then fills those views from the
 * NativeAd and loads its images through the inherited imageLoader. The inflated flag set by
 * inflateViews is what bindData checks to decide whether there is anything to fill, so an ad of
 * any other type gets only a StatsReportHelper.i call.
 */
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

public class AdmobCardView2 extends BaseCardView {

    private boolean initialized = false;

    private NativeAppInstallAdView installAdView;

    private NativeContentAdView contentAdView;

    private View rootView;

    private ImageView labelView;

    /**
     * bindData runs here, so all views are inflated and filled by the time the constructor
     * returns.
     */
    public AdmobCardView2(Context context, NativeAd item, boolean packable) {
        super(context, item, packable);
        initialized = false;
        bindData();
    }

    public AdmobCardView2(Context context, NativeAd adItem) {
        this(context, adItem, false);
    }


    @Override
    protected void inflateViews() {
        LogHelper.d("View", "CardType:" + nativeAd.getAdmobAdType() + ", iconUrl:"
                + nativeAd.getAdIconUrl() + ", ImgUrl:"
                + nativeAd.getAdCoverImageUrl());

        // Guards against inflating a second layout into this same container if inflateViews is called
        // again.
        if (inflated)
            return;

        // Icons and covers get different placeholder drawables for loading, an empty URL and
        // failure. Both decode as RGB_565 and cache on disk but not in memory.
        iconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppResources.Drawable2.screenlock_samll_icon_default)
                .showImageForEmptyUri(AppResources.Drawable2.screenlock_samll_icon_default)
                .showImageOnFail(AppResources.Drawable2.screenlock_samll_icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();

        coverOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(AppResources.Drawable2.screenlock_big_img_bg)
                .showImageForEmptyUri(AppResources.Drawable2.screenlock_big_img_bg)
                .showImageOnFail(AppResources.Drawable2.screenlock_big_img_bg)
                .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options())
                .cacheInMemory(false).cacheOnDisk(true).build();
        int adType = nativeAd.getAdmobAdType();
        // The cover fills the screen width less the big-ad margin on each side, at a 1.9:1 ratio.
        // A 1080 px screen with a 24 px margin gives 1032 × 543, since 1032 / 1.9 = 543.16 and the
        // int cast truncates it.
        int cardWidth = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(AppResources.Dimen.sl_big_ad_margin) * 2;
        int cardHeight = (int) (cardWidth / 1.9);
        // Only types 1 and 0 inflate anything. Any other value leaves the views unassigned and
        // inflated false.
        if (adType == 1) {
            // Type 1 uses the install layout, where the icon is registered as the install ad's
            // icon view.
            rootView = inflate(context,
                    AppResources.Layout.lock_screen_admob_install_trigger_layout,
                    this);
            installAdView = (NativeAppInstallAdView) rootView
                    .findViewById(AppResources.Id.google_ad);
            titleView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_name);
            iconView = (ImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_icon);
            bodyView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_des);
            ctaView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_free_btn);
            coverView = (RoundedImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_list_item_image);
            labelView = (ImageView) rootView
                    .findViewById(AppResources.Id.label_ad);

            // The cast requires the cover's parent in this layout to be a RelativeLayout. The new
            // size only takes effect because it is written back through setLayoutParams.
            RelativeLayout.LayoutParams lpInstallImg = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            lpInstallImg.width = cardWidth;
            lpInstallImg.height = cardHeight;
            coverView.setLayoutParams(lpInstallImg);

            // Each child is registered with the AdMob view as its headline, icon, body, image or
            // call-to-action view. inflated and cardType are set only once all of this has run.
            installAdView.setHeadlineView(titleView);
            installAdView.setIconView(iconView);
            installAdView.setBodyView(bodyView);
            installAdView.setImageView(coverView);
            installAdView.setCallToActionView(ctaView);
            inflated = true;
            cardType = 1;

        } else if (adType == 0) {
            // Type 0 uses the content layout. The same icon view is registered here through
            // setLogoView rather than as an icon.
            rootView = inflate(context,
                    AppResources.Layout.lock_screen_admob_content_trigger_layout,
                    this);

            contentAdView = (NativeContentAdView) rootView
                    .findViewById(AppResources.Id.google_ad);

            titleView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_name);
            iconView = (ImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_icon);
            bodyView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_des);
            ctaView = (TextView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_listitem_free_btn);

            labelView = (ImageView) rootView
                    .findViewById(AppResources.Id.label_ad);
            coverView = (RoundedImageView) rootView
                    .findViewById(AppResources.Id.toolbox_normal_list_item_image);

            RelativeLayout.LayoutParams lpContentImg = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            lpContentImg.width = cardWidth;
            lpContentImg.height = cardHeight;
            coverView.setLayoutParams(lpContentImg);

            contentAdView.setHeadlineView(titleView);
            contentAdView.setLogoView(iconView);
            contentAdView.setBodyView(bodyView);
            contentAdView.setCallToActionView(ctaView);
            contentAdView.setImageView(coverView);
            inflated = true;
            cardType = 0;
        }


        // When neither branch ran, cardType keeps whatever value it had before.
        LogHelper.d("View", "inflate View : viewType = " + cardType + ", adType = " + adType);
    }


    @Override
    protected void bindData() {
        // The text and image fields used below are assigned only by inflateViews, so it must run
        // first.
        inflateViews();
        // Only AdMob types 1 and 0 have views to fill: any other ad is only reported.
        if (!inflated) {
            // An AdMob wrapper of an unsupported type passes -5 and any other ad passes -4. The
            // early return keeps the views below, still unassigned, from being touched.
            StatsReportHelper.i(context, nativeAd instanceof NativeAdAMWrapper ? -5 : -4);
            return;
        }

        titleView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());
        ctaView.setText(nativeAd.getAdCallToAction());
        // The icon URL goes straight to the loader, so a null or empty URL gets the empty-URI
        // placeholder from iconOptions.
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
        // Without a cover URL no cover load starts at all.
        if(nativeAd.getAdCoverImageUrl() != null){
            imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), coverView, coverOptions, new ImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only a non-null bitmap is applied. It is set on the cover as a rounded
                    // bitmap with a 3 dp radius converted to pixels.
                    if (loadedImage != null) {
                        // A portrait image (taller than wide) switches to FIT_CENTER so the whole
                        // image fits inside the wide 1.9:1 frame.
                        if(loadedImage.getHeight() > loadedImage.getWidth()) {
                            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        ((RoundedImageView) coverView).setRoundedBitmap(loadedImage, Utils.dip2px(context, 3.0F), 3);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }


        // 当广告是安装广告或内容广告时，添加点击（曝光）等交互事件

        if (nativeAd instanceof NativeAdAMWrapper) {
            // The AdMob ad object is attached only when the ad type, the wrapper's own install or
            // content check and the inflated view all agree. Otherwise the card still shows the
            // text and images but without that binding.
            NativeAdAMWrapper ad = (NativeAdAMWrapper) nativeAd;
            if (nativeAd.getAdmobAdType() == 1) {
                if (installAdView != null && ad.isInstallAd()) {
                    installAdView.setNativeAd(ad.getAdmobNativeAd().mNativeAppInstallAd);
                }
            } else if (nativeAd.getAdmobAdType() == 0) {
                if (contentAdView != null && ad.isContentAd()) {
                    contentAdView.setNativeAd(ad.getAdmobNativeAd().mNativeContentAd);
                }
            }
        } else {
            // Code -4: the ad is not an AdMob wrapper. Other AdMob types were reported above.
            StatsReportHelper.i(context, -4);
        }

    }

    @Override
    protected void onCardClick(View v) {
        // do nothing
    }

    @Override
    public void release() {
        nativeAd.registerViewForInteraction(null);
        super.release();
    }


}
