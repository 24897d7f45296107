/*
 * Posts itself on a Handler of the calling thread's looper, so load must run on a thread with a
 * looper, such as the main one. When the delay ends, run opens MainActivity and finishes the
 * welcome screen.
 */
package com.qualano.android;

import android.content.Intent;
import android.os.Handler;

/**
 * Shows the splash for a moment, then hands over to MainActivity.
 */
final class WelcomeLoader implements Runnable {

    static final long SPLASH_MILLIS = 2000;

    final WelcomeActivity activity;

    WelcomeLoader(WelcomeActivity activity) {
        this.activity = activity;
    }

    final void load() {
        new Handler().postDelayed(this, SPLASH_MILLIS);
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
