// Stand-in for the ad SDK's (DU Ad Platform) slot settings, read from the app's SharedPreferences
// "duapps_slots": "license", "sids" (comma-separated ids), "default_priority_<sid>" ("#"-joined).
package com.duapps.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SlotManager {

    private static SlotManager instance;
    private final Context context;

    private SlotManager(Context context) {
        this.context = context;
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("duapps_slots", Context.MODE_PRIVATE);
    }

    public static synchronized SlotManager getInstance(Context context) {
        if (instance == null) {
            instance = new SlotManager(context.getApplicationContext());
        }
        return instance;
    }

    public static String getLicense(Context context) {
        return settings(context).getString("license", "");
    }

    public List<Integer> getSids() {
        List<Integer> sids = new ArrayList<>();
        for (String sid : settings(context).getString("sids", "").split(",")) {
            if (!sid.trim().isEmpty()) {
                sids.add(Integer.parseInt(sid.trim()));
            }
        }
        return sids;
    }

    public String getDefaultPriority(int sid) {
        return settings(context).getString("default_priority_" + sid, "");
    }
}
