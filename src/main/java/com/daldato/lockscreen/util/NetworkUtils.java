/*
 * Reads the active network from ConnectivityManager and reports its type only when it is
 * connected.
 */
package com.daldato.lockscreen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * The ConnectivityManager type of the connected network (TYPE_WIFI, TYPE_MOBILE, ...), or -1
     * when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is active but still connecting also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
