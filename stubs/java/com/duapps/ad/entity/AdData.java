// Stand-in for the ad SDK's (DU Ad Platform) ad entry.
package com.duapps.ad.entity;

public class AdData {
    public String key;
    /** 1 when the ad's click URL is to be resolved ahead of a click. */
    public int preParse;
    public String url;
}
