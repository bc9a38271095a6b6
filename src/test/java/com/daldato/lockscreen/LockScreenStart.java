/*
 * Drives one lock-screen start from a JSON file. Battery, host memory and disk figures, preference
 * values and queued ads are set up before LockScreenActivity is built. Notifications are posted
 * once it is up, and a one-second idle lets them appear. It then prints the visible view tree and
 * writes a PNG of the decor view.
 */
package com.daldato.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldato.lockscreen.notification.LockScreenNotificationMonitorService;
import com.daldato.lockscreen.util.Constants;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;

/**
 * Starts the lock screen in Robolectric, prints what is on screen and saves a screenshot.
 * Input (-Dstart.input, optional): {"battery": {"level": 80, "plugged": 1}, "settings": {key: value},
 * "ads": [{"channel": 7, "title": .., "body": .., "cta": .., "brand": .., "icon": png path, "cover": png path}],
 * "notifications": [{"package": a messaging app's package, "title": .., "text": ..}]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String inputPath = System.getProperty("start.input");
        // Without the property the input is an empty object, so every lookup below falls back to
        // its default.
        JSONObject input = new JSONObject(inputPath == null ? "{}"
                : new String(Files.readAllBytes(Paths.get(inputPath)), "UTF-8"));

        // A device always holds a sticky battery broadcast; the slide view and info area read it.
        JSONObject battery = input.has("battery") ? input.getJSONObject("battery") : new JSONObject();
        // The defaults give 80 of 100, plugged into AC and charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, battery.optInt("level", 80))
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, battery.optInt("plugged", BatteryManager.BATTERY_PLUGGED_AC))
                .putExtra(BatteryManager.EXTRA_STATUS, battery.optInt("status", BatteryManager.BATTERY_STATUS_CHARGING)));

        // Robolectric reports no free memory and no storage: this machine's own figures stand in.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemAvailable:")) {
                // Strips every non-digit, so "MemAvailable: 8000000 kB" becomes 8000000.
                // Multiplying by 1024 turns the kB that meminfo reports into bytes.
                memory.availMem = Long.parseLong(line.replaceAll("\\D", "")) * 1024;
            }
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File disk = new File("/");
        // Byte counts of the host's root filesystem are divided into ShadowStatFs blocks and
        // registered for the data directory.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));

        // LockScreenSettings keys; the *_time and *_interval keys are stored as longs.
        JSONObject settings = input.has("settings") ? input.getJSONObject("settings") : new JSONObject();
        SharedPreferences.Editor editor = app.getSharedPreferences("lock_screen_settings", 0).edit();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = settings.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (key.endsWith("time") || key.endsWith("interval")) {
                // The type is chosen per entry: JSON booleans stay booleans, and keys ending in
                // "time" or "interval" are stored as longs, so 3600000 under such a key uses
                // putLong. Everything else is stored as an int; getInt also accepts numeric
                // strings and throws JSONException on others.
                editor.putLong(key, settings.getLong(key));
            } else {
                editor.putInt(key, settings.getInt(key));
            }
        }
        // commit writes synchronously, so the values are in place before the activity is built.
        editor.commit();

        // Ads the ad stand-in serves to the lock screen's placement, in order (the big card first).
        JSONArray ads = input.has("ads") ? input.getJSONArray("ads") : new JSONArray();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject json = ads.getJSONObject(i);
            NativeAd ad = new NativeAd();
            // A missing channel defaults to 1.
            ad.adChannelType = json.optInt("channel", 1);
            ad.adTitle = json.optString("title");
            ad.adBody = json.optString("body");
            ad.adCallToAction = json.optString("cta");
            ad.brand = json.optString("brand");
            // An absent path becomes the empty string, which File resolves to the working
            // directory.
            ad.adIconUrl = "file://" + new File(json.optString("icon")).getAbsolutePath();
            ad.adCoverImageUrl = "file://" + new File(json.optString("cover")).getAbsolutePath();
            // Ads are queued under the lock screen's placement id in array order.
            DuNativeAd.stock(Constants.AD_PLACEMENT_ID, ad);
        }

        // setup takes the activity through create, start and resume; idling then runs whatever
        // those steps posted to main.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The image loader decodes the ads' images on its own threads.
        for (int i = 0; i < 50 && ads.length() > 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }

        // Notifications the listener service gets while the lock screen is up (the device granted it
        // access; the settings turn take-over on): each shows as a card after the one-second debounce.
        JSONArray notifications = input.has("notifications") ? input.getJSONArray("notifications") : new JSONArray();
        // Lists the service as an enabled notification listener before the service is created.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenNotificationMonitorService.class).flattenToString());
        LockScreenNotificationMonitorService service = Robolectric.setupService(LockScreenNotificationMonitorService.class);
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject json = notifications.getJSONObject(i);
            Notification notification = new Notification.Builder(app, "messages").setContentTitle(json.optString("title"))
                    .setContentText(json.optString("text")).build();
            // The package name serves as both package and op package. The loop index keeps each id
            // distinct, and the uid, user and post time are this process's and now.
            service.onNotificationPosted(new StatusBarNotification(json.getString("package"), json.getString("package"), i,
                    null, Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis()));
        }
        // Advances the main looper's clock by one second so the debounced card work runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        // Marks the output when the activity has already finished itself.
        System.out.println("Lock screen" + (activity.isFinishing() ? " (finished)" : "") + ":");
        print(root, "  ");

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String screenshot = System.getProperty("start.screenshot", "target/lockscreen.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    /** Shown views that have an id of this package or show text, indented by depth. */
    private static void print(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible, and returning here skips
        // the whole subtree.
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // The top byte of a resource id is its package id, and 0x7f is the application's own
        // package. Framework views are therefore printed only when they show text.
        boolean own = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f;
        if (own || !text.isEmpty()) {
            // Newlines in the text become spaces, so each view prints on one line.
            System.out.println(indent + (own ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
            // Only printed views indent their children, so unlabelled containers add no depth.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
