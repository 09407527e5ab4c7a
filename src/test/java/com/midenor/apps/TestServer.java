package com.midenor.apps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;
import com.midenor.apps.weathermap.WeatherClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server over stubs/places.txt on a free loopback port and points the app's
 * address settings at it.
 */
public class TestServer {

    public static HttpServer start(String weatherKey) throws IOException {
        HttpServer server = StubServer.start(0, Paths.get("stubs/places.txt"), weatherKey);
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        System.setProperty(WeatherClient.BASE_URL_PROPERTY, base);
        System.setProperty(PlaceAutocompleteActivity.BASE_URL_PROPERTY, base);
        return server;
    }

    /**
     * Runs the main looper, giving the app's background threads time, until the condition holds
     * or ten seconds have passed.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
