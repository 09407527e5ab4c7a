/*
 * Runs MainActivity under Robolectric against a local stub server and checks what its lists and
 * toasts show. Each test saves a place in SharedPrefs, starts the server through TestServer when
 * first needed, builds the activity, and waits for the background request to end in either an
 * adapter or a toast. The @After hook stops the server so its port is released after every test.
 */
package com.midenor.apps.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.backgrounderaser.R;
import com.midenor.apps.TestServer;
import com.midenor.apps.sharedPrefs.SharedPrefs;
import com.midenor.apps.utility.Const;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    HttpServer server;
    /**
     * Built on the Robolectric application, so it writes to the same preferences MainActivity
     * reads.
     */
    SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
    MainActivity main;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Opens the main screen for a saved place near London, the first place in stubs/places.txt,
     * whose first row is 4.6 °C, 80 %, 1013 hPa, 6.0 m/s, Clear, 01n.
     */
    void openNearLondon(String weatherKey) throws Exception {
        // JUnit makes a new instance per test, so each test starts its own server, and a second
        // open within one test reuses it.
        if (server == null) {
            server = TestServer.start(weatherKey);
        }
        prefs.setLat("51.5");
        prefs.setLng("-0.12");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView forecast = main.findViewById(R.id.forecastRecyclerView);
        // Waits for either outcome: success sets the forecast adapter, and failure shows a toast.
        TestServer.idleUntil(() -> forecast.getAdapter() != null || ShadowToast.getLatestToast() != null);
    }

    String firstRow(int listId, int viewId) {
        // Runs pending layout so row 0's view holder exists; findViewHolderForAdapterPosition
        // returns null for rows not yet laid out.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(listId);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void showsServedForecastInDefaultUnits() throws Exception {
        openNearLondon(null);
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.hourlyRecyclerView)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.windRecyclerView)).getAdapter().getItemCount());
        RecyclerView forecast = main.findViewById(R.id.forecastRecyclerView);
        assertEquals(12, forecast.getAdapter().getItemCount());

        // Default units: 4.6 °C becomes 4.6 × 9/5 + 32 = 40.28 °F, shown as 40°F, and 6.0 m/s is
        // shown unconverted as 6 MS.
        assertEquals("40°F", firstRow(R.id.hourlyRecyclerView, R.id.tempTv));
        assertEquals("6 MS", firstRow(R.id.windRecyclerView, R.id.speedTv));
        assertEquals("Clear", firstRow(R.id.forecastRecyclerView, R.id.titleMainTv));
        assertEquals("40°F", firstRow(R.id.forecastRecyclerView, R.id.tempTv));
        assertEquals("80%", firstRow(R.id.forecastRecyclerView, R.id.humidityTv));
        assertEquals("1013hpa", firstRow(R.id.forecastRecyclerView, R.id.pressureTv));
        assertEquals("6 MS", firstRow(R.id.forecastRecyclerView, R.id.windTv));
        ImageView icon = forecast.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weatherIcon);
        // The served icon code 01n selects drawable ic_1n.
        assertEquals(R.drawable.ic_1n, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsUnitsChosenInSharedPrefs() throws Exception {
        prefs.setTempUnit(Const.Celsius);
        prefs.setWindSpeedUnit(Const.KMPH);
        prefs.setPressureUnit(Const.MMHG);
        openNearLondon(null);
        // 4.6 °C rounds to 5; 6.0 m/s × 3.6 = 21.6 km/h; 1013 hPa × 0.750062 ≈ 759.8 mmHg.
        assertEquals("5°C", firstRow(R.id.hourlyRecyclerView, R.id.tempTv));
        assertEquals("21.6 KM", firstRow(R.id.windRecyclerView, R.id.speedTv));
        assertEquals("759.8 mmhg", firstRow(R.id.forecastRecyclerView, R.id.pressureTv));

        prefs.setWindSpeedUnit(Const.MPH);
        prefs.setPressureUnit(Const.MBR);
        // A new MainActivity is built so the changed units apply: 6.0 m/s × 2.23694 ≈ 13.4 mph,
        // and 1 hPa equals 1 mbar, so 1013 stays.
        openNearLondon(null);
        assertEquals("13.4 MPH", firstRow(R.id.forecastRecyclerView, R.id.windTv));
        assertEquals("1013 mbr", firstRow(R.id.forecastRecyclerView, R.id.pressureTv));
    }

    @Test
    public void refusedKeyShowsMessage() throws Exception {
        // Starting the stub with this key makes it refuse the request; the toast carries the
        // message from its error body, and the forecast list never gets an adapter.
        openNearLondon("another-key");
        assertEquals("Could not load the forecast: Invalid API key.", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) main.findViewById(R.id.forecastRecyclerView)).getAdapter());
    }

    @Test
    public void withoutSavedLocationOpensPermissionScreen() throws Exception {
        // Robolectric gives each test empty preferences, so no place is saved and onCreate
        // redirects at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
