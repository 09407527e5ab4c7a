package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/*
 * Stand-in for Google Mobile Ads (no version is served to this build): only the members the app
 * calls. It fetches and draws nothing.
 */
public abstract class FullScreenAd {

    public static final String TAG = "AdsStandIn";
    private FullScreenContentCallback callback;

    /**
     * Reports the ad loaded a moment later on the main thread, never inside load itself.
     */
    protected static <AdT extends FullScreenAd> void deliver(final AdT ad, final AdLoadCallback<AdT> loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Draws nothing: logs the activity it would cover (its class and hash), then reports the ad shown and dismissed.
     */
    public void show(Activity activity) {
        Log.i(TAG, getClass().getSimpleName() + " shown over " + activity);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
