// Stand-in for the ad SDK's (DU Ad Platform) thread pool.
package com.duapps.ad.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ToolboxThreadPool {

    private static final ToolboxThreadPool INSTANCE = new ToolboxThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ToolboxThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
