package com.daldato.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShots {
    void shot(View root, String name) throws Exception {
        shadowOf(getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target-lock2/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        a.findViewById(AppResources.Id.lockscreen_settings).performClick();
        shot(root, "menu");
        ((ViewGroup) a.findViewById(AppResources.Id.menu_area)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        Thread.sleep(10); shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shot(root, "settings");
        a.onBackPressed();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.findViewById(AppResources.Id.lock_screen_trigger_ad_enter_click_region).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shot(root, "trigger");
    }
}
