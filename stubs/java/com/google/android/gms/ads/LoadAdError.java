package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (no version is served to this build): only the members the app
 * calls. It fetches and draws nothing.
 */
public class LoadAdError extends AdError {
}
