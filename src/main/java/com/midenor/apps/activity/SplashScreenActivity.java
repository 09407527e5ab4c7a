/*
 * Launch screen that initializes the ads SDK and Mapbox, starts loading an interstitial ad, and
 * after a delay sends the user to MainActivity when location permission is held or to
 * PermissionActivity otherwise. The delay is 3500 ms with a network connection and 1800 ms without
 * one. Routing happens in a posted Runnable; when an ad has loaded by then it is shown first, and
 * its callbacks or the next onResume open MainActivity. The runnable, the ad callbacks and
 * onResume coordinate through isMoveToNext, isAdLoad and mInterstitialAd.
 */
package com.midenor.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.app.backgrounderaser.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mapbox.mapboxsdk.Mapbox;
import com.midenor.apps.sharedPrefs.SharedPrefs;
import com.midenor.apps.utility.ConnectionDetector;
import com.midenor.apps.utility.Utility;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Cleared by onBackPressed so the runnable does nothing after the user leaves.
     */
    boolean isMoveToNext = true;
    Handler mHandler;
    Runnable mRunable;
    SharedPrefs prefs;
    /**
     * Set only when an ad loads and reset to null by each full-screen callback, so non-null means
     * a loaded ad not yet shown.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Set on load and never cleared; together with a null mInterstitialAd it tells onResume that
     * an ad has been shown.
     */
    boolean isAdLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The completion listener is empty, so the ad load below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Sets the Mapbox token at launch, before PermissionActivity's search reads
        // Mapbox.getAccessToken.
        Mapbox.getInstance(this, Utility.getMapboxApiKey());
        setContentView(R.layout.activity_splash);
        prefs = new SharedPrefs(this);
        mHandler = new Handler();
        mRunable = new Runnable() {
            @Override
            public void run() {
                if (isMoveToNext) {
                    if (hasLocationPermissions()) {
                        // Returns without finish. The ad's dismiss or show-failure callback, or
                        // the next onResume, opens MainActivity and finishes this activity.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SplashScreenActivity.this);
                            // the ad callback opens the next screen once it is dismissed
                            return;
                        } else {
                            startActivity(new Intent(getBaseContext(), MainActivity.class));
                        }
                    } else {
                        // Without permission the ad is skipped and PermissionActivity opens
                        // directly.
                        startActivity(new Intent(getBaseContext(), PermissionActivity.class));
                    }
                    finish();
                }
            }
        };

        // The load starts before the delay is posted, giving the ad the whole delay to arrive.
        loadInterstitialAd();
        // Online the user waits 3500 ms, offline 1800 ms, since an ad can only load with a
        // connection.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            mHandler.postDelayed(mRunable, 3500);
        } else {
            mHandler.postDelayed(mRunable, 1800);
        }
    }

    @Override
    public void onBackPressed() {
        // Removing the pending runnable before normal back handling keeps either screen from
        // opening after the user leaves.
        isMoveToNext = false;
        mHandler.removeCallbacks(mRunable);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Only once the loaded ad has been shown, which the runnable does after the permission
        // check, and unless a callback has already opened MainActivity and finished.
        if (isAdLoad && mInterstitialAd == null && !isFinishing()) {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }
        super.onResume();
    }

    private void loadInterstitialAd() {
        // The ad unit id comes from the interstitial_id_admob string resource.
        InterstitialAd.load(
                this,
                getString(R.string.interstitial_id_admob),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        isAdLoad = true;
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        mInterstitialAd = null;
                                        // The isFinishing check keeps MainActivity from opening
                                        // twice when onResume has already opened it and finished.
                                        if (!isFinishing()) {
                                            startActivity(new Intent(getBaseContext(), MainActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // A show failure goes straight to MainActivity so the user
                                        // is not left on the splash screen.
                                        mInterstitialAd = null;
                                        startActivity(new Intent(getBaseContext(), MainActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        // Clearing the field once the ad is on screen makes
                                        // onResume's condition true when this activity resumes
                                        // after the ad.
                                        mInterstitialAd = null;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // isAdLoad stays false and the field null, so the runnable opens
                        // MainActivity without an ad.
                        mInterstitialAd = null;
                    }
                });
    }
}
