package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

/*
 * Stand-in for the Mapbox places plugin for androidx, which is not served to this build: only the
 * members the app calls. Its search asks the geocoding address in the system property
 * "mapbox.base.url".
 */
public class PlaceOptions {

    private final int backgroundColor;
    private final int limit;

    private PlaceOptions(int backgroundColor, int limit) {
        this.backgroundColor = backgroundColor;
        this.limit = limit;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int backgroundColor() {
        return backgroundColor;
    }

    public int limit() {
        return limit;
    }

    public static class Builder {
        private int backgroundColor = 0xFFFFFFFF;
        private int limit = 5;

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * The view mode is taken for the call's sake: this search has one look.
         */
        public PlaceOptions build(int viewMode) {
            return new PlaceOptions(backgroundColor, limit);
        }
    }
}
