/*
 * Renders an AdMob native ad, either an app-install ad or a content ad, as a lock-screen card. The
 * constructor calls bindData. bindData first runs inflateViews, which picks a layout by
 * getAdmobAdType and wires its headline, icon, image and call-to-action views into the AdMob ad
 * view. It then fills in texts and images and finally attaches the AdMob native ad object to that
 * view. Ad types other than 1 and 0 inflate nothing and are only reported through
 * StatsReportHelper.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/*
 * Admob content/install ad view
 */
public class AdmobCardView extends BaseCardView {

    /**
     * Root of the inflated layout; it stays null when the ad type is neither 1 nor 0.
     */
    private View inflatedView;
    /**
     * At most one of these two ad views is set, matching the type chosen in inflateViews; bindData
     * checks for null before attaching the ad.
     */
    private NativeContentAdView contentAdView;
    private NativeAppInstallAdView installAdView;
    private View bigImageLayout;
    private RoundedImageView coverImage;
    /**
     * Target size of the cover area; only the height is applied to the layout.
     */
    private int imageWidth;
    private int imageHeight;
    private ImageView bigImageBg;

    public AdmobCardView(Context context, NativeAd nativeAd) {
        this(context, nativeAd, false);
    }

    public AdmobCardView(Context context, NativeAd nativeAd, boolean preLoaded) {
        super(context, nativeAd, preLoaded);
        bindData();
    }

    @Override
    protected void inflateViews() {
        // The inflated flag makes the body run once; after either branch succeeds, a second call
        // does nothing.
        if (!inflated) {
            // Both option sets decode as RGB_565 and cache on disk only, not in memory, and show
            // the same placeholder while loading, for an empty URL and on failure.
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResources.Drawable2.screenlock_samll_icon_default)
                    .showImageForEmptyUri(AppResources.Drawable2.screenlock_samll_icon_default)
                    .showImageOnFail(AppResources.Drawable2.screenlock_samll_icon_default)
                    .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();
            coverOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResources.Drawable2.screenlock_big_img_bg)
                    .showImageForEmptyUri(AppResources.Drawable2.screenlock_big_img_bg)
                    .showImageOnFail(AppResources.Drawable2.screenlock_big_img_bg)
                    .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();
            // Worked example: on a 1080 px wide screen with a 16 px margin, the width is 1080 - 32
            // = 1048 px and the height is 1048 / 1.9 = 551 px after truncation.
            imageWidth = context.getResources().getDisplayMetrics().widthPixels
                    - context
                    .getResources()
                    .getDimensionPixelSize(
                            AppResources.Dimen.sl_big_ad_margin)
                    * 2;
            imageHeight = (int) (imageWidth / 1.9);
            int type = nativeAd.getAdmobAdType();
            // Type 1 uses the install layout and type 0 the content layout. Any other value leaves
            // inflated false, which bindData treats as unsupported.
            if (type == 1) {
                // 安装
                inflatedView = inflate(context,
                        AppResources.Layout.lock_screen_view_am_screenlock_install_big, this);
                installAdView = (NativeAppInstallAdView) inflatedView
                        .findViewById(AppResources.Id.google_ad);
                titleView = (TextView) inflatedView
                        .findViewById(AppResources.Id.tv_ad_title);
                iconView = (ImageView) inflatedView
                        .findViewById(AppResources.Id.ic_small);
                bigImageBg = (ImageView) inflatedView
                        .findViewById(AppResources.Id.ic_big_image_bg);
                ctaView = (TextView) inflatedView
                        .findViewById(AppResources.Id.btn_click);
                coverImage = (RoundedImageView) inflatedView
                        .findViewById(AppResources.Id.ic_big_image);
                bigImageLayout = inflatedView
                        .findViewById(AppResources.Id.big_image_layout);

                // The image container gets the computed height and starts hidden; bindData makes
                // it visible once data is bound.
                android.view.ViewGroup.LayoutParams lp = bigImageLayout.getLayoutParams();
                lp.height = imageHeight;
                bigImageLayout.setLayoutParams(lp);
                bigImageLayout.setVisibility(View.GONE);

                // 设置给admob自绘view用以检测点击区域
                installAdView.setHeadlineView(titleView);
                installAdView.setIconView(iconView);
                installAdView.setBodyView(bodyView);
                installAdView.setImageView(coverImage);
                installAdView.setCallToActionView(ctaView);
                // Focus is requested on the ad view here, and registerInteraction later requests
                // touch focus again on the inflated root.
                installAdView.requestFocus();
                installAdView.requestFocusFromTouch();
                inflated = true;
                // The same card type value 1 is set by DuCardView, so getCardType does not
                // distinguish the two cards.
                cardType = 1;
            } else if (type == 0) {
                inflatedView = inflate(context,
                        AppResources.Layout.lock_screen_view_am_screenlock_content_big, this);
                contentAdView = (NativeContentAdView) inflatedView
                        .findViewById(AppResources.Id.google_ad);
                titleView = (TextView) inflatedView
                        .findViewById(AppResources.Id.tv_ad_title);
                iconView = (ImageView) inflatedView
                        .findViewById(AppResources.Id.ic_small);
                bigImageBg = (ImageView) inflatedView
                        .findViewById(AppResources.Id.ic_big_image_bg);
                ctaView = (TextView) inflatedView
                        .findViewById(AppResources.Id.btn_click);
                coverImage = (RoundedImageView) inflatedView
                        .findViewById(AppResources.Id.ic_big_image);
                bigImageLayout = inflatedView
                        .findViewById(AppResources.Id.big_image_layout);

                android.view.ViewGroup.LayoutParams lp = bigImageLayout.getLayoutParams();
                lp.height = imageHeight;
                bigImageLayout.setLayoutParams(lp);
                bigImageLayout.setVisibility(View.GONE);

                contentAdView.setHeadlineView(titleView);
                // Content ads register the small image as the logo view, where install ads
                // register it as the icon view.
                contentAdView.setLogoView(iconView);
                contentAdView.setBodyView(bodyView);
                contentAdView.setImageView(coverImage);
                contentAdView.setCallToActionView(ctaView);
                contentAdView.requestFocus();
                contentAdView.requestFocusFromTouch();
                inflated = true;
                cardType = 1;
            }
        }

    }

    @Override
    protected void bindData() {
        inflateViews();
        // Only AdMob types 1 and 0 have views to fill: any other ad is only reported.
        if (!inflated) {
            // Code -5 marks an AdMob wrapper whose type matched no layout, and -4 marks any other
            // ad.
            StatsReportHelper.i(context, nativeAd instanceof NativeAdAMWrapper ? -5 : -4);
            return;
        }
        titleView.setText(nativeAd.getAdTitle());
        ctaView.setText(nativeAd.getAdCallToAction());
        bigImageLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);

        // The cover falls back to the icon URL when the ad gives no cover image URL.
        String adCoverUrl = nativeAd.getAdCoverImageUrl();
        if (adCoverUrl == null) {
            adCoverUrl = nativeAd.getAdIconUrl();
        }

        imageLoader.displayImage(adCoverUrl, coverImage, coverOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
                // The background placeholder is shown while loading; only a landscape or square
                // bitmap hides it again.
                bigImageBg.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingFailed(String s, View view,
                          com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (null != loadedImage) {
                    // A portrait bitmap gets a width scaled for a 162 dp height and is centered.
                    // For example, a 600x900 bitmap at density 3 (162 dp = 486 px) gets 600 * 486
                    // / 900 = 324 px. Other bitmaps fill the frame with 3 dp rounded corners.
                    if (loadedImage.getHeight() > loadedImage.getWidth()) {
                        int width = loadedImage.getWidth() * Utils.dip2px(getContext(), 162) / loadedImage.getHeight();
                        coverImage.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
                        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        coverImage.setImageBitmap(loadedImage);
                    } else {
                        bigImageBg.setVisibility(View.GONE);
                        coverImage.setRoundedBitmap(loadedImage, Utils.dip2px(context, 3), 12);
                    }

                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // Each unsupported case reports its own code: -3 with no ad and -4 when the ad is not an
        // AdMob wrapper. An AdMob type other than 1 or 0 inflated nothing and was reported above.
        if (nativeAd == null) {
            StatsReportHelper.i(context, -3);
        } else if (nativeAd instanceof NativeAdAMWrapper) {
            NativeAdAMWrapper nativeAdWrapper = (NativeAdAMWrapper) nativeAd;
            if (nativeAdWrapper != null) {
                if (nativeAd.getAdmobAdType() == 1) {
                    // The AdMob object is attached only when the wrapper's own kind agrees with
                    // the type used for inflation; otherwise the ad view is left without an ad.
                    if (installAdView != null && nativeAdWrapper.isInstallAd()) {
                        try {
                            installAdView.setNativeAd(nativeAdWrapper.getAdmobNativeAd().mNativeAppInstallAd);
                        } catch (Exception e) {
                            // If attaching fails, all child views are removed, so the card stays
                            // in place but shows nothing.
                            this.removeAllViews();
                        }


                    }
                } else if (nativeAd.getAdmobAdType() == 0) {
                    if (contentAdView != null && nativeAdWrapper.isContentAd()) {
                        try {
                            contentAdView.setNativeAd(nativeAdWrapper.getAdmobNativeAd().mNativeContentAd);
                        } catch (Exception e) {
                            this.removeAllViews();
                        }

                    }
                }
            }

        } else {
            StatsReportHelper.i(context, -4);
        }
    }

    @Override
    protected void onCardClick(View view) {

    }

    @Override
    public void registerInteraction() {
        // Unlike the base class, which registers the whole card, the ad is registered without a
        // view; the AdMob ad view bound in bindData holds the headline, image and call-to-action
        // children.
        this.nativeAd.registerViewForInteraction(null);
        LogHelper.d("toolbox", "sbam touch1 =" + inflatedView.isFocused());
        if (inflatedView != null) {
            inflatedView.requestFocusFromTouch();
        }
        // Routes ad clicks reported by the ad to the card's click listener.
        setAdListener();
    }
}
