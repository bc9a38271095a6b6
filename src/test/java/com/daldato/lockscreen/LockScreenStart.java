package com.daldato.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * Starts the lock screen in Robolectric, prints what is on screen and saves a screenshot.
 * Input (-Dstart.input, optional): {"battery": {"level": 80, "plugged": 1}, "settings": {key: value}}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String inputPath = System.getProperty("start.input");
        JSONObject input = new JSONObject(inputPath == null ? "{}"
                : new String(Files.readAllBytes(Paths.get(inputPath)), "UTF-8"));

        // A device always holds a sticky battery broadcast; the slide view and info area read it.
        JSONObject battery = input.has("battery") ? input.getJSONObject("battery") : new JSONObject();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, battery.optInt("level", 80))
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, battery.optInt("plugged", BatteryManager.BATTERY_PLUGGED_AC))
                .putExtra(BatteryManager.EXTRA_STATUS, battery.optInt("status", BatteryManager.BATTERY_STATUS_CHARGING)));

        // LockScreenSettings keys; the *_time and *_interval keys are stored as longs.
        JSONObject settings = input.has("settings") ? input.getJSONObject("settings") : new JSONObject();
        SharedPreferences.Editor editor = app.getSharedPreferences("lock_screen_settings", 0).edit();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = settings.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (key.endsWith("time") || key.endsWith("interval")) {
                editor.putLong(key, settings.getLong(key));
            } else {
                editor.putInt(key, settings.getInt(key));
            }
        }
        editor.commit();

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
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
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        boolean own = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f;
        if (own || !text.isEmpty()) {
            System.out.println(indent + (own ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
