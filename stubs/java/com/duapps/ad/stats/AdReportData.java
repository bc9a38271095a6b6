// Stand-in for the ad SDK's (DU Ad Platform) click report of one ad.
package com.duapps.ad.stats;

import com.duapps.ad.entity.AdData;

public class AdReportData {
    final AdData ad;
    boolean preParse;

    public AdReportData(AdData ad) {
        this.ad = ad;
    }

    public void setPreParse(boolean preParse) {
        this.preParse = preParse;
    }
}
