/*
 * Fetches the forecast for a latitude and longitude over HttpURLConnection on a new thread, parses
 * the body with Gson and posts the outcome to the main thread. fetch builds the URL from a base
 * address that a system property can override, and turns a non-200 answer into an IOException
 * carrying the service's message. read drains a stream into text. Any exception on the way,
 * including a Gson parse error, becomes onFailure with the exception's message.
 */
package com.midenor.apps.weathermap;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midenor.apps.utility.Utility;
import com.midenor.apps.weathermap.model.threehourforecast.ThreeHourForecast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the 5 day / 3 hour forecast off the main thread, in metric units, and hands the answer
 * back on the main thread.
 */
public class WeatherClient {

    /**
     * A system property holding the service's base address, ending in "/".
     */
    public static final String BASE_URL_PROPERTY = "weather.base.url";
    /**
     * Used whenever the system property is unset; the tests set it to point at a local server.
     */
    private static final String DEFAULT_BASE_URL = "https://api.openweathermap.org/";

    public interface ForecastCallback {
        void onForecast(ThreeHourForecast threeHourForecast);

        void onFailure(String message);
    }

    public static void getThreeHourForecast(final String lat, final String lng, final ForecastCallback callback) {
        // The Handler is bound to the main looper whatever thread calls this, so both callbacks
        // always run on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread; concurrent calls run independently and each posts its
        // own result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ThreeHourForecast threeHourForecast = new Gson().fromJson(fetch(lat, lng), ThreeHourForecast.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onForecast(threeHourForecast);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private static String fetch(String lat, String lng) throws IOException {
        // Each value is URL-encoded; for example, lat 51.5 and lng -0.12 give
        // data/2.5/forecast?lat=51.5&lon=-0.12&appid=…&units=metric. units=metric is why the
        // models hold °C and m/s.
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + "data/2.5/forecast?lat=" + URLEncoder.encode(lat, "UTF-8")
                + "&lon=" + URLEncoder.encode(lng, "UTF-8") + "&appid=" + URLEncoder.encode(Utility.getWeatherKey(), "UTF-8") + "&units=metric";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A server that stalls past 15 seconds raises a SocketTimeoutException, which is an
        // IOException and so ends in onFailure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // getResponseCode sends the request; for error codes the body must then be read from
            // getErrorStream, not getInputStream.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // The service explains a refusal in the "message" of a JSON body.
                String message = "HTTP " + code;
                try {
                    // A null, non-JSON or message-less error body either throws here and is
                    // swallowed, or leaves the message unchanged, so the text stays "HTTP <code>";
                    // a 401 whose body holds message "Invalid API key." yields that text instead.
                    JsonElement error = new Gson().fromJson(read(connection.getErrorStream()), JsonObject.class).get("message");
                    message = error != null ? error.getAsString() : message;
                } catch (RuntimeException | IOException ignored) {
                }
                throw new IOException(message);
            }
            return read(connection.getInputStream());
        } finally {
            // Runs on success and on the thrown IOException alike.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' back and a non-empty text
                // always ends with one.
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }
}
