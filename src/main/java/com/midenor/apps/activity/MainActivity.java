/*
 * Gates the forecast screen on a saved latitude and longitude, then fills three lists from one
 * background forecast request. onCreate either redirects and finishes, or inflates the layout and
 * attaches the hourly-weather and wind adapters to horizontal lists. It then asks WeatherClient,
 * whose callback arrives on the main thread and hands the same ThreeHourForecast to all three
 * lists, or shows a toast on failure.
 */
package com.midenor.apps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.backgrounderaser.R;
import com.midenor.apps.adapter.HourlyWeatherForecastAdapter;
import com.midenor.apps.adapter.HourlyWindForecastAdapter;
import com.midenor.apps.adapter.RecyclerViewAdapter;
import com.midenor.apps.sharedPrefs.SharedPrefs;
import com.midenor.apps.utility.Utility;
import com.midenor.apps.weathermap.WeatherClient;
import com.midenor.apps.weathermap.model.threehourforecast.ThreeHourForecast;

/**
 * Shows the three-hour forecast for the location saved in SharedPrefs. With none saved it opens
 * PermissionActivity instead.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set by PermissionActivity once a searched place has been saved.
     */
    public static boolean isLocationChange = false;

    SharedPrefs prefs;
    HourlyWeatherForecastAdapter hourlyWeatherForecastAdapter;
    HourlyWindForecastAdapter hourlyWindForecastAdapter;
    RecyclerView forecastRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new SharedPrefs(this);
        // Both values must be non-null, so a missing latitude or a missing longitude alone is
        // enough to redirect.
        if (prefs.getLat() == null || prefs.getLng() == null) {
            startActivity(new Intent(this, PermissionActivity.class));
            // finish() alone does not stop onCreate, so the return is what keeps findViewById from
            // running with no content view set.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        hourlyWeatherForecastAdapter = new HourlyWeatherForecastAdapter(this);
        RecyclerView hourlyRecyclerView = findViewById(R.id.hourlyRecyclerView);
        hourlyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hourlyRecyclerView.setAdapter(hourlyWeatherForecastAdapter);

        hourlyWindForecastAdapter = new HourlyWindForecastAdapter(this);
        RecyclerView windRecyclerView = findViewById(R.id.windRecyclerView);
        windRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        windRecyclerView.setAdapter(hourlyWindForecastAdapter);

        // This list gets no adapter until data arrives, so getAdapter() stays null on failure, and
        // the tests use that to tell the two outcomes apart.
        forecastRecyclerView = findViewById(R.id.forecastRecyclerView);
        forecastRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // WeatherClient posts both callbacks to the main looper, so the views can be touched
        // directly inside them.
        WeatherClient.getThreeHourForecast(prefs.getLat(), prefs.getLng(), new WeatherClient.ForecastCallback() {
            @Override
            public void onForecast(ThreeHourForecast threeHourForecast) {
                hourlyWeatherForecastAdapter.setData(threeHourForecast);
                hourlyWindForecastAdapter.setData(threeHourForecast);
                forecastRecyclerView.setAdapter(new RecyclerViewAdapter(MainActivity.this, threeHourForecast));
            }

            @Override
            public void onFailure(String message) {
                // message is the exception's text, for example the service's own "Invalid API
                // key." or "HTTP 500" when the error body carries no message.
                Utility.Toast(MainActivity.this, "Could not load the forecast: " + message);
            }
        });
    }
}
