/*
 * Builds one AppOpenManager when the process starts, so it observes every activity and each return
 * to the foreground.
 */
package com.midenor.apps;

import android.app.Application;

import com.midenor.apps.utility.AppOpenManager;

public class WeatherApplication extends Application {

    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
