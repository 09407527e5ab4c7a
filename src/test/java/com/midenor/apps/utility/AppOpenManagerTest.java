package com.midenor.apps.utility;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.midenor.apps.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void firstStartLoadsAdAndNextReturnToForegroundShowsIt() {
        // The phone's start of the lifecycle-process provider, which Robolectric leaves out.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".lifecycle-process");
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").isEmpty());

        splash.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.start().resume();
        shadowOf(getMainLooper()).idle();

        // Earlier tests' Applications left their managers on the process-wide lifecycle, so the
        // log is searched for this start's activity.
        String shown = "AppOpenAd shown over " + splash.get();
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").stream().anyMatch(log -> log.msg.equals(shown)));
    }
}
