// Stand-in for the ad SDK's (DU Ad Platform) ad server requests: no ad server here, it answers from
// the ads its caller stocked per slot, else "no fill".
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdRequestManager {

    private static final AdRequestManager INSTANCE = new AdRequestManager();
    private final Map<Integer, AdModel> stock = new ConcurrentHashMap<>();
    /** Each loadAds call as "sid:key", oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public static AdRequestManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Stocks the ads that loadAds answers for the slot.
     */
    public void stockAds(int sid, AdModel ads) {
        stock.put(sid, ads);
    }

    public void loadAds(int sid, int page, AdLoadListener<AdModel> listener, String key) {
        requests.add(sid + ":" + key);
        listener.onStart();
        AdModel ads = stock.get(sid);
        if (ads == null) {
            listener.onFailure(1001, "no fill");
        } else {
            listener.onSuccess(200, ads);
        }
    }
}
