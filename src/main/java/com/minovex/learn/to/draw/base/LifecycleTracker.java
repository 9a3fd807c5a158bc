/*
 * Lifecycle callbacks that react to no event: every method, setCount included, has an empty body,
 * so registering them changes nothing.
 */
package com.minovex.learn.to.draw.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity lifecycle callbacks App registers. Nothing reads a count of started activities, so
 * every callback does nothing.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The count passed in is discarded; nothing is stored.
     */
    public void setCount(int count) {
    }

    /**
     * Kept as an empty override because the interface requires this callback.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
