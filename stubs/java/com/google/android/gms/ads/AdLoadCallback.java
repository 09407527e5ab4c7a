package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (no version is served to this build): only the members the app
 * calls. It fetches and draws nothing.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
