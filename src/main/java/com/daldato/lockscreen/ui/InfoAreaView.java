/*
 * Fills three copies of the same circle layout. resume samples used memory (the UtilHardware total
 * against ActivityManager's free memory) and the used space of the data directory. The battery
 * level arrives through BatteryObserver callbacks from resume until destroy. All three go through
 * showPercent, which sets the ring and its text.
 */
package com.daldato.lockscreen.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldato.acceleratecore.xlib.tool.impl.BatteryObserver;
import com.daldato.acceleratecore.xlib.tool.intf.IBatteryObserverListener;
import com.daldato.acceleratecore.xlib.util.UtilHardware;
import com.daldato.lockscreen.AppResources;

/**
 * Three circles: memory in use, storage in use and battery level, in percent.
 */
public class InfoAreaView extends FrameLayout implements IBatteryObserverListener {
    private View memoryCycle;
    private View storageCycle;
    private View batteryCycle;
    private BatteryObserver batteryObserver;

    public InfoAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, AppResources.Layout.lock_screen_info_view_area_layout, this);
        memoryCycle = initCycle(AppResources.Id.lock_screen_info_first_cycle_view,
                AppResources.String.info_aree_memory_title);
        storageCycle = initCycle(AppResources.Id.lock_screen_info_second_cycle_view,
                AppResources.String.info_area_sd_card_title);
        batteryCycle = initCycle(AppResources.Id.lock_screen_info_third_cycle_view,
                AppResources.String.info_area_battery_title);

        // The listener is added now; callbacks start only when resume calls startListen.
        batteryObserver = new BatteryObserver();
        batteryObserver.addListener(this);
    }

    /**
     * The three circles share child ids, so their title, ring and text are looked up inside the
     * given circle, not in the whole view.
     */
    private View initCycle(int cycleId, int titleId) {
        View cycle = findViewById(cycleId);
        ((TextView) cycle.findViewById(AppResources.Id.lock_screen_info_cycle_title)).setText(titleId);
        return cycle;
    }

    /**
     * Reads memory and storage again; the battery circle follows the battery broadcasts, which
     * start with the current (sticky) one.
     */
    public void resume() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // meminfo gives kB, availMem bytes.
        showPercentUsed(memoryCycle, UtilHardware.getMemoryTotalSize() * 1024L, memoryInfo.availMem);

        // Sampled once per resume; the figures stay as they are until the next one.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        showPercentUsed(storageCycle, statFs.getTotalBytes(), statFs.getAvailableBytes());

        batteryObserver.startListen();
    }

    public void destroy() {
        batteryObserver.stopListen();
        batteryObserver.removeListener(this);
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        // Reads the level from the observer rather than from the intent passed in.
        showPercent(batteryCycle, batteryObserver.getBatteryLevel());
    }

    private void showPercentUsed(View cycle, long total, long free) {
        // Multiplying before dividing keeps whole percents in long math. Example: a total of
        // 2,048,000,000 with 512,000,000 free gives 1,536,000,000 × 100 / 2,048,000,000 = 75. A
        // total of 0 shows 0% instead of dividing by zero.
        showPercent(cycle, total > 0 ? (int) ((total - free) * 100 / total) : 0);
    }

    private void showPercent(View cycle, int percent) {
        ((ProgressBar) cycle.findViewById(AppResources.Id.lock_screen_info_cycle_progress)).setProgress(percent);
        ((TextView) cycle.findViewById(AppResources.Id.lock_screen_info_cycle_text)).setText(percent + "%");
    }
}
