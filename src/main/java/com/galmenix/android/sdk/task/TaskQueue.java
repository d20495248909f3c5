package com.galmenix.android.sdk.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Work held back until a call screen has been asked for; start() runs it on the main thread in
 * the order it was added.
 */
public class TaskQueue {
    private static TaskQueue instance;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskQueue getInstance() {
        if (instance == null) instance = new TaskQueue();
        return instance;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public synchronized void start() {
        Runnable task;
        while ((task = tasks.poll()) != null) handler.post(task);
    }
}
