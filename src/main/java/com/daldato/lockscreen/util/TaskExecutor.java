/*
 * One eagerly built instance owns a single-thread executor, so tasks run in submission order, one
 * at a time, and a slow task delays the rest.
 */
package com.daldato.lockscreen.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks one after another on a background thread, off the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LockScreenTask");
            // Never keeps the process alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        // If a task throws, the executor replaces its thread and the next task still runs.
        executor.execute(task);
    }
}
