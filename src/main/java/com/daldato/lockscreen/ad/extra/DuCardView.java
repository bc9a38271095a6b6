/*
 * Renders an ad from the other channels as the big lock-screen card: title, call to action and
 * small icon, plus a cover image or, for channel 2, a DuMediaView. The constructor calls bindData,
 * which inflates the layout once through inflateViews and then fills it per channel. Channel 7
 * shows brand labels and channel 5 shows an extra badge icon. For channel 2 with ad style 5,
 * registerInteraction narrows the registered view to the call-to-action button; otherwise it
 * registers the whole card.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;
import com.daldato.lockscreen.LockScreenSettings;
import com.duapps.ad.DuMediaView;
import com.duapps.ad.base.Utils;
import com.duapps.ad.c_2;
import com.duapps.ad.entity.strategy.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * toolbox DuAd fb CardView
 */
public class DuCardView extends BaseCardView {

    private DuMediaView mediaView;
    private TextView leftLogo;
    private TextView rightLogo;
    private View inflatedView;
    private ImageView appLockAdImage;
    private RoundedImageView coverImage;
    private int imageWidth;
    private int imageHeight;
    private ImageView coverBg;
    private ImageView morpubIcon;
    private View bigImageLayout;
    /**
     * Given to the media view for channel 2 only. When its a() runs and mediaView.a() returns
     * false, the icon view is clicked programmatically.
     */
    private c_2 mediaCallback = new c_2() {
        @Override
        public void a() {
            if (iconView != null)
                if (!mediaView.a()) {
                    iconView.performClick();
                }
        }
    };

    public DuCardView(Context context, NativeAd nativeAd) {
        this(context, nativeAd, false);
    }

    public DuCardView(Context context, NativeAd nativeAd, boolean preLoaded) {
        super(context, nativeAd, preLoaded);
        bindData();
    }

    @Override
    protected void inflateViews() {
        if (!inflated) {
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResources.Drawable2.screenlock_samll_icon_default)
                    .showImageForEmptyUri(AppResources.Drawable2.screenlock_samll_icon_default).showImageOnFail(AppResources.Drawable2.screenlock_samll_icon_default)
                    .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();

            coverOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResources.Drawable2.screenlock_big_img_bg)
                    .showImageForEmptyUri(AppResources.Drawable2.screenlock_big_img_bg)
                    .showImageOnFail(AppResources.Drawable2.screenlock_big_img_bg)
                    .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(new BitmapFactory.Options()).cacheInMemory(false)
                    .cacheOnDisk(true).build();
            // Same sizing as the AdMob card: the screen width minus the margin on both sides, and
            // that width divided by 1.9 and truncated for the height.
            imageWidth = context.getResources().getDisplayMetrics().widthPixels
                    - context
                    .getResources()
                    .getDimensionPixelSize(
                            AppResources.Dimen.sl_big_ad_margin)
                    * 2;
            imageHeight = (int) (imageWidth / 1.9);

            inflatedView = inflate(context, AppResources.Layout.view_screenlock_big, this);
            leftLogo = (TextView) inflatedView.findViewById(AppResources.Id.lock_screen_taboola_left_logo);
            rightLogo = (TextView) inflatedView.findViewById(AppResources.Id.lock_screen_taboola_right_logo);
            titleView = (TextView) inflatedView.findViewById(AppResources.Id.tv_ad_title);
            iconView = (ImageView) inflatedView.findViewById(AppResources.Id.ic_small);
            appLockAdImage = (ImageView) inflatedView.findViewById(AppResources.Id.ic_applock_big_ad);
            morpubIcon = (ImageView) inflatedView.findViewById(AppResources.Id.ic_morpub_ad);
            // The badge is visible only for channel 5.
            morpubIcon.setVisibility(nativeAd.getAdChannelType() == 5 ? View.VISIBLE : View.GONE);
            coverBg = (ImageView) inflatedView.findViewById(AppResources.Id.ic_big_image_bg);
            ctaView = (TextView) inflatedView.findViewById(AppResources.Id.btn_click);
            // Looked up from the card itself rather than inflatedView; both are the same view,
            // because inflating with this as root returns the root.
            mediaView = (DuMediaView) findViewById(AppResources.Id.card_media_view);
            coverImage = (RoundedImageView) inflatedView.findViewById(AppResources.Id.ic_big_image);
            bigImageLayout = inflatedView.findViewById(AppResources.Id.big_image_layout);

            android.view.ViewGroup.LayoutParams lp = bigImageLayout.getLayoutParams();
            lp.height = imageHeight;
            bigImageLayout.setLayoutParams(lp);
            // Hidden until bindData shows it.
            bigImageLayout.setVisibility(View.GONE);
            inflated = true;
            cardType = 1;
        }

    }

    @Override
    protected void bindData() {
        inflateViews();
        // Channel 7 always shows the right label and shows the left label only when the brand text
        // is non-empty; every other channel hides both labels.
        if (nativeAd.getAdChannelType() == 7) {
            rightLogo.setVisibility(View.VISIBLE);
            String brand = nativeAd.getBrand();
            if (TextUtils.isEmpty(brand)) {
                leftLogo.setVisibility(View.GONE);
            } else {
                leftLogo.setText(brand);
                leftLogo.setVisibility(View.VISIBLE);
            }
        } else {
            leftLogo.setVisibility(View.GONE);
            rightLogo.setVisibility(View.GONE);
        }

        titleView.setText(nativeAd.getAdTitle());
        ctaView.setText(nativeAd.getAdCallToAction());
        bigImageLayout.setVisibility(View.VISIBLE);

        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);

        // Channel 2 plays the ad in the media view with autoplay and never loads a cover image.
        if (nativeAd.getAdChannelType() == 2) {
            coverImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            mediaView.setDuAdData(nativeAd);
            mediaView.setAutoplay(true);
            mediaView.setIsSkipTouchCancel(true);
            mediaView.setDuMediaCallBack(mediaCallback);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            // Unlike the AdMob card, there is no fallback to the icon URL, so a null cover URL
            // shows the empty-URI placeholder.
            imageLoader.displayImage(nativeAd.getAdCoverImageUrl(), coverImage, coverOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                    coverBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view,
                              com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Any loaded bitmap, portrait or landscape, hides the background and gets 3 dp
                    // rounded corners.
                    if (null != loadedImage) {
                        coverBg.setVisibility(View.GONE);
                        coverImage.setRoundedBitmap(loadedImage, Utils.dip2px(context, 3), 12);
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    @Override
    protected void onCardClick(View view) {
    }

    @Override
    public void registerInteraction() {
        // With channel 2 and ad style 5, the media view is set to intercept touches and only the
        // call-to-action button is registered for interaction.
        if (nativeAd.getAdChannelType() == 2 && LockScreenSettings.getInstance(context).getAdStyle() == 5) {
            mediaView.setInterceptTouchEvent(true);
            this.nativeAd.registerViewForInteraction(ctaView);
            setAdListener();
        } else {
            super.registerInteraction();
        }
    }
}
