// Stand-in for the maker's stats service (dxservice) client: no stats server here, it keeps the
// counts and events it is given so that they can be read back, and logs them.
package com.daldato.dxservice.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsClient {

    private static StatsClient instance;
    private final Map<String, Long> counts = new HashMap<>();
    private final Map<String, List<String>> events = new HashMap<>();
    private int mode;

    public static synchronized StatsClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatsClient();
        }
        return instance;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Adds the value to the counter of the key in the category.
     */
    public synchronized void reportCount(String category, String key, Number value) {
        Log.d("StatsClient", "count " + category + "/" + key + " += " + value);
        counts.merge(category + "/" + key, value.longValue(), Long::sum);
    }

    public synchronized void reportEvent(String key, int type, String value) {
        Log.d("StatsClient", "event " + key + " (" + type + ", mode " + mode + "): " + value);
        events.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public synchronized long getCount(String category, String key) {
        return counts.getOrDefault(category + "/" + key, 0L);
    }

    /**
     * The values reported under the key, oldest first.
     */
    public synchronized List<String> getEvents(String key) {
        return new ArrayList<>(events.getOrDefault(key, new ArrayList<>()));
    }
}
