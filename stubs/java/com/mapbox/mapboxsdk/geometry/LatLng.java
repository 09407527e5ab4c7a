package com.mapbox.mapboxsdk.geometry;

/*
 * Stand-in for the Mapbox Maps SDK core: the served SDK calls native code that cannot start here.
 * Only the members the app calls.
 */
public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
