/*
 * Obtains a first location for the app, from a GPS fix or a place search, stores it in SharedPrefs
 * and then opens MainActivity. The permission button checks or requests the fine and coarse pair;
 * once granted, onRequestPermissionsResult or onResume starts GPS updates, and the first fix in
 * onLocationChanged saves the coordinates, opens MainActivity and finishes. The search button
 * opens the place autocomplete, whose result saves the chosen point, sets
 * MainActivity.isLocationChange and calls onResume, which then sees stored coordinates and moves
 * on. The locationManager field doubles as a marker that updates were requested, which keeps
 * onResume from registering twice.
 */
package com.midenor.apps.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.app.backgrounderaser.BuildConfig;
import com.app.backgrounderaser.R;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;
import com.midenor.apps.sharedPrefs.SharedPrefs;
import com.midenor.apps.utility.Utility;

/**
 * Registers itself as the LocationListener, so GPS callbacks arrive here; onLocationChanged and
 * onDestroy unregister it with removeUpdates.
 */
public class PermissionActivity extends AppCompatActivity implements LocationListener {

    /**
     * Set on the first back press and never reset, so every later press exits.
     */
    boolean isBackPressed = false;
    LocationManager locationManager;
    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    final int REQUEST_CODE = 112;
    /**
     * Built in onCreate and reused by every path that opens MainActivity.
     */
    Intent intent;
    /**
     * Index 0 is fine and index 1 is coarse; the result callback reads grants by the same
     * positions.
     */
    String[] PERMISSIONS_LIST = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    ProgressBar progressBar;
    SharedPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        Toolbar mToolbar = findViewById(R.id.toolBar);
        // An empty title keeps the toolbar from showing the activity label.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        prefs = new SharedPrefs(this);
        intent = new Intent(this, MainActivity.class);
        progressBar = findViewById(R.id.progressBar);


        findViewById(R.id.btnPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means a prompt or settings dialog is showing, so nothing more
                // happens here and the permission callback takes over. When granted, a stored
                // latitude skips GPS; only the latitude is checked here, while onResume checks
                // both values.
                if (checkAndAskPermission()) {
                    if (prefs.getLat() != null) {
                        startActivity(intent);
                        finish();
                    } else {
                        getLocation();
                    }
                }

            }
        });

        // Lets the user choose a place by hand instead of waiting for a GPS fix.
        findViewById(R.id.btnSearchLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });


    }


    @Override
    protected void onResume() {

        Utility.logCatMsg("onresume...");
        super.onResume();
        // Runs on every return, including from settings and from the autocomplete result. Stored
        // coordinates win first; otherwise, with permission held, GPS starts once because a
        // non-null locationManager means updates were already requested. The last branch is
        // reached only with no coordinates and no permission.
        if (prefs.getLat() != null && prefs.getLng() != null) {
            startActivity(intent);
            finish();
        } else if (hasLocationPermissions()) {
            if (locationManager == null) {
                getLocation();
            }
        } else if (MainActivity.isLocationChange) {

            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops GPS when the screen closes before a fix arrives.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (isBackPressed) {
            super.onBackPressed();
        } else {
            Utility.Toast(this, "Press again to exit");
            isBackPressed = true;
        }
    }


    /**
     * Requests GPS updates at most every 5000 ms and only after a 5 m move. The field is assigned
     * before the request, so even if the request throws SecurityException, onResume's null check
     * treats updates as started.
     */
    void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, this);
            progressBar.setVisibility(View.VISIBLE);
            Utility.Toast(this, "Getting Location Please Wait");

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Any fix completes the screen: the first callback stores the position, opens
        // MainActivity, unregisters and finishes, so later updates are not processed here.
        Utility.logCatMsg("onLocationChanged");
        SharedPrefs prefs = new SharedPrefs(this);
        // Coordinates are stored as strings by concatenating with "", so a latitude of 48.8566 is
        // saved as "48.8566".
        prefs.setLat(location.getLatitude() + "");
        prefs.setLng(location.getLongitude() + "");
        startActivity(intent);
        locationManager.removeUpdates(this);
        finish();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Utility.logCatMsg("onStatusChanged");
    }

    /**
     * Updates stay registered while the provider is off, so turning GPS back on only needs the
     * progress indicator and the toast again.
     */
    @Override
    public void onProviderEnabled(String provider) {
        Utility.logCatMsg("onProviderEnabled");
        progressBar.setVisibility(View.VISIBLE);
        Utility.Toast(this, "Getting Location Please Wait");
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The dialog is non-cancelable; Enable opens the system location settings, and the
        // progress bar is hidden because no fix can come until GPS is turned on.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Please Turn on GPS")
                .setMessage("Your GPS is Disabled," +
                        " weather app needs to be " +
                        "enable to works.")
                .setCancelable(false)
                .setPositiveButton("Enable",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();


        Utility.logCatMsg("onProviderDisabled");
        Utility.logCatMsg(" provider " + provider);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Same rule as BaseActivity: true below API 23, otherwise both permissions of the pair must be
     * granted.
     */
    protected boolean hasLocationPermissions() {
        String perms[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < perms.length; i++) {
                if (ActivityCompat.checkSelfPermission(this, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns false after starting a prompt; the settings dialog is used only when there is no
     * rationale for fine location but there is one for coarse on API 23+.
     */
    boolean checkAndAskPermission() {
        if (!hasLocationPermissions()) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !shouldShowRequestPermissionRationale(PERMISSIONS_LIST[0]) && shouldShowRequestPermissionRationale(PERMISSIONS_LIST[1])) {

                grantPermissionFromAppInfoDialog();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_LIST, REQUEST_CODE);
            }
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Grants are read by position, index 0 fine and index 1 coarse. When both are granted, GPS
        // starts here because onResume may already have run while permission was missing.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {

            boolean fineLocationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (fineLocationAccepted && coarseLocationAccepted) {
                if (intent != null) {
                    getLocation();
                } else {
                    Utility.Toast(this, "Permission Granted");
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_LIST[0])) {
                // No rationale after a denial means "don't ask again": only settings can grant it.
                grantPermissionFromAppInfoDialog();
            } else {
                // The system still offers a rationale, so the user can be asked again through the
                // button.
                Utility.Toast(this, "Permission Denied, the app may not work without these permission. Try again.");
            }

        }
    }


    protected void grantPermissionFromAppInfoDialog() {

        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.permission_denied)
                .setMessage(R.string.permission_denied_message)
                .setCancelable(false)
                .setPositiveButton("Go To Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + BuildConfig.APPLICATION_ID));
                        startActivity(i);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * Uses a local LocationManager rather than the field, so calling it does not mark updates as
     * requested.
     */
    boolean hasGPSEnable() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    private void search() {

        // Asks the autocomplete to list at most 10 results on a light grey background.
        PlaceOptions placeOptions = PlaceOptions.builder()
                .backgroundColor(Color.parseColor("#EEEEEE"))
                .limit(10)
                .build(2);

        Intent searchIntent = new PlaceAutocomplete.IntentBuilder()
                .accessToken(Mapbox.getAccessToken() != null ? Mapbox.getAccessToken() : Utility.getMapboxApiKey())
                .placeOptions(placeOptions)
                .build(this);
        // Request code 5 is the one onActivityResult matches to read the chosen place.
        startActivityForResult(searchIntent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Utility.logCatMsg("onActivityResult  ");
        // A cancelled search or any other request code leaves the stored location unchanged.
        if (resultCode == RESULT_OK && requestCode == 5) {
            // Retrieve selected location's CarmenFeature
            CarmenFeature selectedCarmenFeature = PlaceAutocomplete.getPlace(data);

            // The feature's geometry is cast to a Point to read its latitude and longitude.
            LatLng selectedPoint = new LatLng(((Point) selectedCarmenFeature.geometry()).latitude(), ((Point) selectedCarmenFeature.geometry()).longitude());

            Utility.logCatMsg("placeName  " + selectedCarmenFeature.placeName() + "  point Latitude" + " " + selectedPoint.getLatitude() + " point Longitude " + selectedPoint.getLongitude());

            prefs.setLat(selectedPoint.getLatitude() + "");
            prefs.setLng(selectedPoint.getLongitude() + "");
            // Marks that the location came from a user choice before onResume runs.
            MainActivity.isLocationChange = true;
            // With the coordinates now stored, onResume takes its first branch, opening
            // MainActivity and finishing this screen.
            onResume();

        }

    }

}
