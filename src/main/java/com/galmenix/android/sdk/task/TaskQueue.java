/*
 * Lazily created singleton queue; start() has an empty body, so calling it has no effect.
 */
package com.galmenix.android.sdk.task;

/**
 * Work held back until a call screen has been asked for; nothing holds any back, so start() has
 * nothing to run.
 */
public class TaskQueue {
    private static TaskQueue instance;

    public static synchronized TaskQueue getInstance() {
        if (instance == null) instance = new TaskQueue();
        return instance;
    }

    public void start() {
    }
}
