/*
 * Keeps at most one loaded app-open ad and shows it when the process returns to the foreground.
 * Activity callbacks keep currentActivity pointing at the latest started or resumed activity and
 * clear it when that activity is destroyed. The process-level ON_START event either starts a load,
 * when no ad is held, or shows the held ad over that activity. The constructor does not load, so
 * the first foreground after launch only loads; dismissal drops the used ad and loads the next.
 */
package com.midenor.apps.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.app.backgrounderaser.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. The lifecycle library calls
 * onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final Application myApplication;
    /**
     * Null means no ad is ready; the load callback sets it and dismissal clears it.
     */
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * Set only once the ad reports it is on screen, so a second ON_START during display does not
     * show it twice.
     */
    private boolean isShowingAd = false;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        // Both registrations are needed: per-activity callbacks track which activity to show over,
        // and ProcessLifecycleOwner sends ON_START once for the whole app coming to the
        // foreground.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the loaded ad over the current activity, or loads one when none is ready.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd == null) {
            fetchAd();
        } else if (!isShowingAd && currentActivity != null) {
            // The callback is replaced before each show, so only the newest one reacts to this
            // display.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad is used up, so the next one is loaded for the next return.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }
            });
            appOpenAd.show(currentActivity);
        }
    }

    private void fetchAd() {
        // Loading is asynchronous; on failure only a log line is written and appOpenAd stays null,
        // so the next ON_START tries again.
        AppOpenAd.load(myApplication, myApplication.getString(R.string.app_open_id_admob), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Utility.logCatMsg("app open ad failed to load");
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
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
        // Clears only when the destroyed activity is the recorded one, so destroying a background
        // activity keeps the foreground one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
