// Stand-in for the maker's stats service (dxservice) configuration.
package com.daldato.dxservice.core;

public class CoreConfig {

    /** Whether the service's own core work runs; StatsClient keeps reports either way. */
    static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        CoreConfig.enabled = enabled;
    }
}
