package com.torlavio.sdk;

import android.app.Activity;

/**
 * The SDK's entry point: the game's activity hands itself in through {@link #init(Activity)}, and
 * the ads build their views with it and run their UI work on its thread.
 */
public class MARSDK {

    /**
     * Not synchronized: the first call creates the one instance, and every later call returns it.
     */
    private static MARSDK instance;

    private Activity context;

    private MARSDK() {
    }

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public void init(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * init must come first; before it, context is null and this throws NullPointerException.
     */
    public void runOnMainThread(Runnable runnable) {
        context.runOnUiThread(runnable);
    }
}
