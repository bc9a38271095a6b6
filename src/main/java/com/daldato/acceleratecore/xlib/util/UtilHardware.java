/*
 * Samples CPU, memory and battery figures from /proc files, each read one first line at a time
 * through UtilIO, and from the sticky battery broadcast. Usage ratios come from two readings of
 * the aggregate cpu line in /proc/stat taken 500 ms apart, so those methods block the calling
 * thread for about half a second. Unreadable or short lines yield 0 rather than an error.
 */
package com.daldato.acceleratecore.xlib.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UtilHardware {
    private static final String VALUE_STRING_PROC_STAT_FILE = "/proc/stat";
    private static final String VALUE_STRING_MEMORY_FILE = "/proc/meminfo";

    /**
     * Sums fields 1 to 7 of the aggregate line, user through softirq, which gives 74804597 for the
     * sample shown. Returns 0 if the file cannot be read or the line has fewer than eight fields.
     */
    public static long getCpuTimeTotal() {
        String cpuInfo = UtilIO.readFirstLineInFile(VALUE_STRING_PROC_STAT_FILE);
        long cpuTime = 0;
        if (!TextUtils.isEmpty(cpuInfo)) {
            String[] cpuInfoArray = cpuInfo.split("\\s+");
            if (cpuInfoArray != null && cpuInfoArray.length >= 8) {
                // /proc/stat
                // cpu   user nice  system idle   iowait irq     softirq steal guest
                // cpu   2809238 131781 993957 70758295 17726 24199 69401 0 0
                // all time is 2809238 + 131781 + 993957 + 70758295 + 17726 + 24199 + 69401
                for (int i = 1; i < 8; i++) {
                    cpuTime += Long.parseLong(cpuInfoArray[i]);
                }
            }
        }

        return cpuTime;
    }

    public static long getCpuIdleTime() {
        // cpu   2809238 131781 993957 70758295 17726 24199 69401 0 0
        // idle time is 70758295
        long cpuIdleTime = 0L;
        String cpuInfo = UtilIO.readFirstLineInFile(VALUE_STRING_PROC_STAT_FILE);
        if (!TextUtils.isEmpty(cpuInfo)) {
            String[] cpuInfoArray = cpuInfo.split("\\s+");
            if (cpuInfoArray != null && cpuInfoArray.length >= 8) {
                // Index 4 is the idle column, counted after the leading cpu label.
                cpuIdleTime = Long.parseLong(cpuInfoArray[4]);
            }
        }

        return cpuIdleTime;
    }

    /**
     * Returns busy time as a fraction from 0 to 1, not a percentage. If total ticks grow by 200
     * and idle ticks by 150 over the pause, the result is (200 - 150) / 200 = 0.25. A zero total
     * delta returns 0 to avoid dividing by zero.
     */
    public static double getCpuUsageTotal() {
        long cpuTimeTotalPrevious = getCpuTimeTotal();
        long cpuIdleTimePrevious = getCpuIdleTime();

        try {
            Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long cpuTimeTotalCurrent = getCpuTimeTotal();
        long cpuIdleTimeCurrent = getCpuIdleTime();

        return cpuTimeTotalCurrent - cpuTimeTotalPrevious == 0 ? 0 :
                (double) (cpuTimeTotalCurrent - cpuTimeTotalPrevious -
                        (cpuIdleTimeCurrent - cpuIdleTimePrevious))
                    / (double) (cpuTimeTotalCurrent - cpuTimeTotalPrevious);
    }

    /**
     * Uses the same sampling as getCpuUsageTotal, but subtracts the calling process's own tick
     * growth from the busy part. With deltas of 200 total, 150 idle and 10 own, it gives (50 - 10)
     * / 200 = 0.2.
     */
    public static double getCpuUsageTotalWithoutOwnPID() {
        long cpuTimeTotalPrevious = getCpuTimeTotal();
        long cpuIdleTimePrevious = getCpuIdleTime();
        long ownPIDCpuTimePrevious = getCpuTimeByPID(UtilProcess.getMyPID());

        try {
            Thread.sleep(500L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long cpuTimeTotalCurrent = getCpuTimeTotal();
        long cpuIdleTimeCurrent = getCpuIdleTime();
        long ownPIDCpuTimeCurrent = getCpuTimeByPID(UtilProcess.getMyPID());

        return cpuTimeTotalCurrent - cpuTimeTotalPrevious == 0 ? 0 :
                ((double) (cpuTimeTotalCurrent - cpuTimeTotalPrevious -
                        (cpuIdleTimeCurrent - cpuIdleTimePrevious)) - (double) (ownPIDCpuTimeCurrent - ownPIDCpuTimePrevious))
                    / (double) (cpuTimeTotalCurrent - cpuTimeTotalPrevious);
    }

    public static long getCpuTimeByPID(int pid) {
        String cpuInfo = UtilIO.readFirstLineInFile("/proc/" + pid + "/stat");
        long cpuTime = 0;
        if (!TextUtils.isEmpty(cpuInfo)) {
            String[] cpuInfoArray = cpuInfo.split("\\s+");
            // Split indices are zero-based, so indices 13 to 16 are fields 14 to 17. This holds
            // only while the process name in parentheses contains no whitespace.
            if (cpuInfoArray != null && cpuInfoArray.length >= 17) {
                // /proc/PID/stat
                // pid (processName) state ppid pgrp session tty_nr tpgid flags ...
                // 3365 (de.robv.android.) S 3129 783 0 0 0 40000 ...
                // Information's offset is reference to 1.
                // field 14: utime
                // field 15: stime
                // field 16: cutime
                // field 17: cstime
                // utime + stime + cutime + cstime
                cpuTime = Long.parseLong(cpuInfoArray[13]) +
                        Long.parseLong(cpuInfoArray[14]) +
                        Long.parseLong(cpuInfoArray[15]) +
                        Long.parseLong(cpuInfoArray[16]);
            }
        }

        return cpuTime;
    }

    /**
     * Numeric entries under /proc are process IDs. Returns null, not an empty list, when /proc
     * cannot be listed.
     */
    public static List<Integer> getPIDList() {
        List<Integer> PIDList = new ArrayList<Integer>();
        File rootDir = new File("/proc/");
        String[] rootChildren = rootDir.list();

        if (rootChildren != null) {
            for (int i = 0; i < rootChildren.length; i++) {
                if (rootChildren[i].matches("[0-9]+")) {
                    PIDList.add(Integer.parseInt(rootChildren[i]));
                }
            }
            return PIDList;
        }

        return null;
    }

    public static long getMemoryTotalSize() {
        // /proc/meminfo
        // MemTotal:         509336 kB
        // MemFree:          126292 kB
        // Buffers:            6792 kB
        // Cached:           147472 kB
        // SwapCached:            0 kB
        // Active:           188972 kB
        // Inactive:          60032 kB
        // Active(anon):      72744 kB
        // Inactive(anon):     1860 kB
        // Active(file):     116228 kB
        // Inactive(file):    58172 kB
        long result = 0L;
        String memoryString = UtilIO.readFirstLineInFile(VALUE_STRING_MEMORY_FILE);
        if (!TextUtils.isEmpty(memoryString)) {
            // Takes the text between the colon and the first 'k' of the first line, so MemTotal:
            // 509336 kB gives 509336, in kB.
            result = Long.parseLong(memoryString.substring(memoryString.indexOf(':') + 1, memoryString.indexOf('k')).trim());
        }

        return result;
    }

    public static double getBatteryTemperature(Context context) {
        // the battery temperature is *10, real value should be /10.0
        double result = 0;

        if (context == null) {
            return result;
        }

        int inttemp = 340;
        // A null receiver makes registerReceiver return the last sticky battery broadcast without
        // registering anything.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus != null) {
            inttemp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 340);
        }

        // A missing or zero reading falls back to 340, so the method reports 34.0; a reading of
        // 315 reports 31.5 degrees Celsius.
        inttemp = inttemp != 0 ? inttemp :  340;
        result = inttemp / 10.0;

        return result;
    }
}
