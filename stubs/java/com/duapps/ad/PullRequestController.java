// Stand-in for the ad SDK's (DU Ad Platform) ad pull controller: logs the source order changes it
// is told of.
package com.duapps.ad;

import android.content.Context;

import com.duapps.ad.base.LogHelper;

import java.util.Arrays;

public class PullRequestController {

    private static final PullRequestController INSTANCE = new PullRequestController();

    public static PullRequestController getInstance(Context context) {
        return INSTANCE;
    }

    public void updatePriorityChange(int sid, String[] oldPriority, String[] newPriority) {
        LogHelper.d("PullRequestController", "sid " + sid + ": " + Arrays.toString(oldPriority) + " -> " + Arrays.toString(newPriority));
    }
}
