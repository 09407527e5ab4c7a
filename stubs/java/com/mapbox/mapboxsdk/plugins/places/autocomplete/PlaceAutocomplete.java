package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

/*
 * Stand-in for the Mapbox places plugin for androidx, which is not served to this build: only the
 * members the app calls. Its search asks the geocoding address in the system property
 * "mapbox.base.url".
 */
public final class PlaceAutocomplete {

    public static final String EXTRA_ACCESS_TOKEN = "places.access_token";
    public static final String EXTRA_LIMIT = "places.limit";
    public static final String EXTRA_BACKGROUND_COLOR = "places.background_color";
    public static final String EXTRA_CARMEN_FEATURE = "places.carmen_feature";

    /**
     * The place picked in the search, from its result.
     */
    public static CarmenFeature getPlace(Intent data) {
        return CarmenFeature.fromJson(data.getStringExtra(EXTRA_CARMEN_FEATURE));
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent();

        public IntentBuilder accessToken(String accessToken) {
            intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            return this;
        }

        public IntentBuilder placeOptions(PlaceOptions placeOptions) {
            intent.putExtra(EXTRA_LIMIT, placeOptions.limit());
            intent.putExtra(EXTRA_BACKGROUND_COLOR, placeOptions.backgroundColor());
            return this;
        }

        public Intent build(Activity activity) {
            return intent.setClass(activity, PlaceAutocompleteActivity.class);
        }
    }
}
