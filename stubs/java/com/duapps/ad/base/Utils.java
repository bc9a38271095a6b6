// Stand-in for the ad SDK's (DU Ad Platform) utilities: network check, strategy decoding, dp sizes.
package com.duapps.ad.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;

import java.nio.charset.StandardCharsets;

public class Utils {

    public static boolean checkNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The strategy's "datas" string is Base64 of the JSON text; anything else throws.
     */
    public static String decodeStrategy(String content) {
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Lets the view take clicks.
     */
    public static void setViewOnClick(View view) {
        view.setClickable(true);
    }
}
