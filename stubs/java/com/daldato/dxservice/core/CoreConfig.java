// Stand-in for the maker's stats service (dxservice) configuration: no service runs here, it logs the
// switch it is given.
package com.daldato.dxservice.core;

import android.util.Log;

public class CoreConfig {

    public static void setEnabled(boolean enabled) {
        Log.d("CoreConfig", "enabled " + enabled);
    }
}
