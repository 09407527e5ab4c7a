package com.mapbox.mapboxsdk;

import android.content.Context;

/*
 * Stand-in for the Mapbox Maps SDK core: the served SDK calls native code that cannot start here.
 * Only the members the app calls.
 */
public final class Mapbox {

    private static Mapbox INSTANCE;
    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Keeps the token for getAccessToken.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        INSTANCE = new Mapbox(accessToken);
        return INSTANCE;
    }

    public static String getAccessToken() {
        return INSTANCE != null ? INSTANCE.accessToken : null;
    }
}
