// Stand-in for the ad SDK's (DU Ad Platform) ad list of one load.
package com.duapps.ad.entity;

import java.util.ArrayList;
import java.util.List;

public class AdModel {
    public List<AdData> adList = new ArrayList<>();
}
