/*
 * Fixed values shared by the lock-screen module: the ad placement id and the package names whose
 * notifications are let through.
 */
package com.daldato.lockscreen.util;

public class Constants {
    /**
     * Placement the lock-screen ad card is requested for.
     */
    public static final int AD_PLACEMENT_ID = 10001;

    /**
     * Messaging and mail apps whose notifications are shown on the lock screen.
     * LocalNotificationManager sorts it in place for binarySearch.
     */
    public static final String[] SUPPORTED_PACKAGES = {
            "com.google.android.gm",
            "com.android.email",
            "com.microsoft.office.outlook",
            "com.yahoo.mobile.client.android.mail",
            "com.android.mms",
            "com.google.android.apps.messaging",
            "com.samsung.android.messaging",
            "com.whatsapp",
            "com.facebook.orca",
            "com.tencent.mm",
            "jp.naver.line.android",
            "org.telegram.messenger",
            "com.viber.voip",
            "com.skype.raider",
            "com.kakao.talk",
    };
}
