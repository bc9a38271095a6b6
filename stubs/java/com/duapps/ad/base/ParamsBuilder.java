// Stand-in for the ad SDK's (DU Ad Platform) request parameters: the license and device parameters.
package com.duapps.ad.base;

import android.content.Context;
import android.os.Build;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ParamsBuilder {

    /**
     * A list the caller may add to.
     */
    public static List<NameValuePair> buildParams(Context context, String license) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("license", license));
        pairs.add(new BasicNameValuePair("pkg", context.getPackageName()));
        pairs.add(new BasicNameValuePair("sdk", String.valueOf(Build.VERSION.SDK_INT)));
        pairs.add(new BasicNameValuePair("model", Build.MODEL));
        pairs.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
        return pairs;
    }
}
