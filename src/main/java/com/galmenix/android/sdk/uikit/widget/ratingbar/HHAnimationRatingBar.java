/*
 * Adds to the base rating bar a Handler and a random per-instance token for scheduling runnables
 * at an absolute uptime. Every post carries this bar's token, which sets its posts apart from
 * those of other instances.
 */
package com.galmenix.android.sdk.uikit.widget.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.UUID;

public class HHAnimationRatingBar extends HHBaseRatingBar {
    protected HHAnimationRatingBar(Context context) {
        super(context);
        initHandler();
    }

    protected HHAnimationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    protected HHAnimationRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    protected String token = UUID.randomUUID().toString();

    protected Handler handler;

    protected void postAtUptime(Runnable r, long delayMillis) {
        // Recreates the handler if it was cleared; a no-argument Handler binds to the calling
        // thread's looper.
        if (handler == null) handler = new Handler();
        // A 500 ms delay requested at uptime 10000 runs at 10500.
        long uptimeMillis = SystemClock.uptimeMillis() + delayMillis;
        handler.postAtTime(r, token, uptimeMillis);
    }

    protected Runnable pendingRunnable;

    private void initHandler() {
        handler = new Handler();
    }
}
