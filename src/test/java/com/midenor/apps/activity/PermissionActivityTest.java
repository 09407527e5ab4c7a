/*
 * Drives PermissionActivity under Robolectric through each way a place gets saved or refused. The
 * paths are a granted permission followed by a simulated GPS fix, a place picked in the search
 * screen served by the local stub, a denial that toasts or offers settings, and leaving before any
 * fix. Each test starts from a freshly set-up activity and reads results back through SharedPrefs
 * and the next started activity. The search test runs the real PlaceAutocompleteActivity from the
 * captured intent and hands its result back by hand, because Robolectric does not route results
 * between activities.
 */
package com.midenor.apps.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backgrounderaser.R;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;
import com.midenor.apps.TestServer;
import com.midenor.apps.sharedPrefs.SharedPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Fine then coarse location, the same order the splash test expects.
     */
    static final String[] LOCATION = SplashScreenActivityTest.LOCATION;

    SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
    ActivityController<PermissionActivity> controller;
    PermissionActivity permission;

    @Before
    public void open() {
        // A static that an earlier test's search may have set; a fresh process starts with false.
        MainActivity.isLocationChange = false;
        // setup() runs create, start and resume, so the screen is interactive when each test
        // begins.
        controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        permission = controller.get();
    }

    /**
     * Every success path ends with MainActivity started and the permission screen finishing.
     */
    void assertOpensMainScreen() {
        assertEquals(MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void grantedPermissionAndGpsFixOpenMainScreen() {
        permission.findViewById(R.id.btnPermission).performClick();
        // The click requests fine and coarse location in that order.
        assertArrayEquals(LOCATION, shadowOf(permission).getLastRequestedPermission().requestedPermissions);
        // Robolectric does not grant on request, so the application is granted first to match the
        // result that is delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The permission result is delivered by a direct call, with request code 112 and both
        // permissions granted.
        permission.onRequestPermissionsResult(112, LOCATION, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        // simulateLocation hands the fix to registered listeners, and idle then runs anything the
        // listener posted.
        shadowOf((LocationManager) permission.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The coordinates are saved as their decimal strings.
        assertEquals("59.91", prefs.getLat());
        assertEquals("10.75", prefs.getLng());
        assertOpensMainScreen();
    }

    @Test
    public void pickedPlaceFromSearchOpensMainScreen() throws Exception {
        // Started with no key argument and stopped in finally, so a failed assertion still frees
        // the port.
        HttpServer server = TestServer.start(null);
        try {
            permission.findViewById(R.id.btnSearchLocation).performClick();
            ShadowActivity.IntentForResult started = shadowOf(permission).getNextStartedActivityForResult();
            PlaceAutocompleteActivity search = Robolectric.buildActivity(PlaceAutocompleteActivity.class, started.intent).setup().get();
            // The search screen's views are reached by child index (0 the query field, 1 the
            // search button, 2 the result list), so reordering that layout breaks these casts.
            ViewGroup root = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) root.getChildAt(0)).setText("LON");
            root.getChildAt(1).performClick();
            final ListView places = (ListView) root.getChildAt(2);
            // The search request runs off the main thread, so the test polls until rows appear.
            TestServer.idleUntil(() -> places.getCount() > 0);
            assertEquals(1, places.getCount());
            // The query "LON" matches exactly one place in stubs/places.txt.
            assertEquals("London, United Kingdom", places.getItemAtPosition(0));

            places.performItemClick(null, 0, 0);
            assertEquals(RESULT_OK, shadowOf(search).getResultCode());
            // The search's result intent is passed to the permission screen by hand, as if it had
            // returned from the search.
            shadowOf(permission).receiveResult(started.intent, RESULT_OK, shadowOf(search).getResultIntent());
        } finally {
            server.stop(0);
        }
        // The picked place's coordinates, 51.5074 and -0.1278, are saved, not the 51.5 and -0.12
        // that MainActivityTest saves.
        assertEquals("51.5074", prefs.getLat());
        assertEquals("-0.1278", prefs.getLng());
        assertOpensMainScreen();
    }

    @Test
    public void deniedPermissionToastsThenOffersSettingsOnceNotAskedAgain() {
        permission.findViewById(R.id.btnPermission).performClick();
        // Clears anything the click started, so the later null check sees only what the denials
        // start.
        shadowOf(permission).clearNextStartedActivities();
        // A rationale of true means the user can still be asked, so this first denial only shows a
        // toast.
        shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        permission.onRequestPermissionsResult(112, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("Permission Denied, the app may not work without these permission. Try again.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the rationale now false after a denial, the screen shows a dialog instead, and it
        // neither opens another screen nor finishes.
        shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        permission.onRequestPermissionsResult(112, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(permission).getNextStartedActivity());
        assertFalse(permission.isFinishing());
    }

    @Test
    public void leavingBeforeAnyFixStopsGps() {
        // Granted before the resume so that the resume registers a GPS listener.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        controller.pause().resume();
        LocationManager gps = (LocationManager) permission.getSystemService(Context.LOCATION_SERVICE);
        // Pause then resume must leave exactly one listener, not one per resume.
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        // Back is pressed twice before teardown; the test then requires that no location listener
        // remains after destroy.
        permission.onBackPressed();
        permission.onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }
}
