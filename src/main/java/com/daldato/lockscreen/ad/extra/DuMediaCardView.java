/*
 * Builds a lock-screen ad card for a NativeAd that shows either a cover image or, for channel type
 * 2, a DuMediaView. The constructor calls bindData. bindData calls inflateViews, which inflates
 * one layout, sizes the cover and media views, and picks which ad labels to show from the card's
 * preloaded flag and whether the ad has a brand. bindData then fills the text, icon and cover or
 * media from the ad. imageWidth and imageHeight are set during inflation and are reused as the
 * target size when the cover image is loaded.
 */
package com.daldato.lockscreen.ad.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldato.lockscreen.AppResources;
import com.duapps.ad.DuMediaView;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.Utils;
import com.duapps.ad.c_2;
import com.duapps.ad.entity.strategy.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DuMediaCardView extends BaseCardView {


    /**
     * Shown in place of the cover only for channel type 2 ads.
     */
    private DuMediaView mediaView;

    /**
     * mediaView is assigned only in inflateViews, so the callback checks both views for null before
     * using them.
     */
    private c_2 mediaListener = new c_2() {
        @Override
        public void a() {
            if (mediaView != null && iconView != null) {
                if (!mediaView.a()) {
                    Utils.setViewOnClick(iconView);
                }
            }
        }
    };

    private View rootView;
    //图片广告资源尺寸
    private int imageHeight;
    /**
     * Both hold the cover's pixel size computed in inflateViews and stay 0 until it runs.
     */
    private int imageWidth;

    public DuMediaCardView(Context context, NativeAd item) {
        this(context, item, false);
    }

    public DuMediaCardView(Context context, NativeAd item, boolean packable) {
        super(context, item, packable);
        bindData();
    }

    @Override
    protected void inflateViews() {
        if (inflated){
            return;
        }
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
        // packaged is true for a non-packable card and false for a packable one. It picks which
        // ad-label set is shown and makes cardType 1 or 0.
        boolean packaged = !preloaded;

        // One layout serves every ad here, whatever its channel type.
        rootView = inflate(context,
                AppResources.Layout.lock_screen_v2_toolbox_trigger_card, this);
        mediaView = (DuMediaView) findViewById(AppResources.Id.card_media_view);

        coverView = (ImageView) rootView
                .findViewById(AppResources.Id.toolbox_normal_list_item_image);
        iconView = (ImageView) rootView
                .findViewById(AppResources.Id.toolbox_normal_listitem_icon);
        titleView = (TextView) rootView
                .findViewById(AppResources.Id.toolbox_normal_listitem_name);
        bodyView = (TextView) rootView
                .findViewById(AppResources.Id.toolbox_normal_listitem_des);
        ctaView = (TextView) rootView
                .findViewById(AppResources.Id.toolbox_normal_listitem_free_btn);


        // The six label views form three groups, and each brand and packaged combination below
        // makes exactly one group visible.
        View labelView_big_1 = rootView.findViewById(AppResources.Id.img_ad_label_big_image_area);
        View labelView_title_1 = rootView.findViewById(AppResources.Id.img_ad_label_title_area);

        View labelView_big_2 = rootView.findViewById(AppResources.Id.img_ad_label_big_image_area_left);
        View labelView_big_3 = rootView.findViewById(AppResources.Id.img_ad_label_big_image_logo);
        View labelView_title_2 = rootView.findViewById(AppResources.Id.img_ad_label_title_area_left);
        View labelView_title_3 = rootView.findViewById(AppResources.Id.img_ad_label_title_logo);

        // The width is the screen width less the result-margin dimension on each side, and the
        // height is width / 1.9. A 720 px screen with 16 px margins gives 688 × 362, since 688 /
        // 1.9 = 362.1, truncated.
        imageWidth = context.getResources()
                .getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(AppResources.Dimen.lock_screen_ad_card_result_margin_bond) * 2;
        imageHeight = (int) (imageWidth / 1.9);

        // The cast requires the cover's parent to be a FrameLayout.
        FrameLayout.LayoutParams lpInstallImg = (FrameLayout.LayoutParams) coverView.getLayoutParams();
        lpInstallImg.width = imageWidth;
        lpInstallImg.height = imageHeight;
        coverView.setLayoutParams(lpInstallImg);

        // The media view receives the same LayoutParams instance, so both views share one width
        // and height, and changing that object later changes both.
        mediaView.setLayoutParams(lpInstallImg);

        // A null or empty brand counts as no brand.
        boolean isDuBrand = !TextUtils.isEmpty(nativeAd.getBrand());

        // Packaged with no brand shows big_1, and packaged with a brand shows big_2 and big_3.
        // Unpackaged cards show the matching title-area labels instead.
        labelView_big_1.setVisibility(packaged && !isDuBrand ? View.VISIBLE : View.GONE);
        labelView_big_2.setVisibility(packaged && isDuBrand ? View.VISIBLE : View.GONE);
        labelView_big_3.setVisibility(packaged && isDuBrand ? View.VISIBLE : View.GONE);
        labelView_title_1.setVisibility(!packaged && !isDuBrand ? View.VISIBLE : View.GONE);
        labelView_title_2.setVisibility(!packaged && isDuBrand ? View.VISIBLE : View.GONE);
        labelView_title_3.setVisibility(!packaged && isDuBrand ? View.VISIBLE : View.GONE);

        inflated = true;
        cardType = packaged ? 1
                : 0;

    }

    @Override
    protected void bindData() {
        inflateViews();

        // The text views are assigned in inflateViews, which must run first.
        titleView.setText(nativeAd.getAdTitle());
        ctaView.setText(nativeAd.getAdCallToAction());
        bodyView.setText(nativeAd.getAdBody());
        // A null or empty icon URL gets the empty-URI placeholder from iconOptions.
        imageLoader.displayImage(nativeAd.getAdIconUrl(), iconView, iconOptions);
        //添加视频播放
        if (nativeAd.getAdChannelType() == 2) {

            // Channel type 2 swaps the cover for the media view, which receives the whole ad,
            // autoplays and gets mediaListener as its callback.
            coverView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

            mediaView.setDuAdData(nativeAd);
            mediaView.setAutoplay(true);
            mediaView.setDuMediaCallBack(mediaListener);
        } else {
            // Visibility is set in both branches, so each view's state depends only on the current
            // ad.
            coverView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            if (nativeAd.getAdCoverImageUrl() != null) {


                // loadImage decodes at the cover's own pixel size without being given a view, so
                // the bitmap reaches coverView only in onLoadingComplete.
                ImageSize targetSize = new ImageSize(imageWidth, imageHeight);

                // FIT_XY stretches any aspect ratio to fill the 1.9:1 frame, portrait images
                // included.
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageLoader.loadImage(nativeAd.getAdCoverImageUrl(), targetSize, coverOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Only a non-null bitmap is set, rounded with a 3 dp radius converted to
                        // pixels. Failure and cancellation leave the cover as it was.
                        if (loadedImage != null) {
                            ((RoundedImageView) coverView).setRoundedBitmap(loadedImage, Utils.dip2px(context, 3.0F), 3);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

        }
    }

    @Override
    protected void onCardClick(View v) {
        // A click here only logs the ad title.
        LogHelper.d("View", "onView Clicked , View Title :" + nativeAd.getAdTitle());
    }


}
