/*
 * Checks SplashScreenActivity under Robolectric. After its delay it opens PermissionActivity, or,
 * with location granted, shows an interstitial ad and then opens MainActivity. The tests also
 * cover the permission request and its toasts, back during the splash, and notification-listener
 * access. Each test gets an activity already set up by the field initializers, and afterSplash
 * advances the main looper past the splash delay before reading what was started.
 */
package com.midenor.apps.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Fine then coarse; PermissionActivityTest reuses this array.
     */
    static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

    /**
     * Field initializers run for each new test instance, so every test sees a fresh splash.
     */
    ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
    SplashScreenActivity splash = controller.get();

    Intent afterSplash() {
        // Advancing 3500 ms of looper time runs every post delayed up to that point, including the
        // splash's hand-off.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutLocationPermissionOpensPermissionScreen() {
        // Runs pending work, such as the ad load callback, before the pause and resume.
        shadowOf(getMainLooper()).idle();
        controller.pause().resume();
        assertNull("a resume once the ad has loaded skips nothing", shadowOf(splash).getNextStartedActivity());
        assertEquals(PermissionActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withLocationPermissionShowsInterstitialThenOpensMainScreen() {
        // Granted before the delay passes, so the splash chooses MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first log line under the AdsStandIn tag records the interstitial being shown over
        // the splash.
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").get(0).msg.startsWith("InterstitialAd shown over " + SplashScreenActivity.class.getName()));
        controller.pause().resume();
        assertNull("MainActivity opens once", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void interstitialThatFailsToShowStillOpensMainScreen() throws Exception {
        shadowOf(getMainLooper()).idle();
        // The ad's private callback field is read by reflection so that a show failure can be
        // fired directly.
        Field callback = FullScreenAd.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((FullScreenContentCallback) callback.get(splash.mInterstitialAd)).onAdFailedToShowFullScreenContent(new AdError());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        // Back before the delay means nothing is opened after it.
        splash.onBackPressed();
        assertNull(afterSplash());
    }

    @Test
    public void asksForLocationWhenNotGranted() {
        // false means permission is not yet granted, and a request for fine and coarse location is
        // made instead.
        assertFalse(splash.checkAndAskPermission());
        assertArrayEquals(LOCATION, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionResultToastsGrantOrDenial() {
        // Both granted gives the success toast; a single denial is enough for the denial toast,
        // and the splash stays open.
        splash.onRequestPermissionsResult(112, LOCATION, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        splash.onRequestPermissionsResult(112, LOCATION, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("Permission Denied, the app may not work without these permission. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void notificationAccessFollowsTheEnabledListeners() {
        assertFalse(splash.hasNotificationListenerAccess());
        // The setting lists package/component names; an entry with this app's package is enough to
        // count as access.
        Settings.Secure.putString(splash.getContentResolver(), "enabled_notification_listeners", splash.getPackageName() + "/.Listener");
        assertTrue(splash.hasNotificationListenerAccess());
    }
}
