/*
 * Shared base for activities that need location, storage or notification-access checks and a
 * common permission prompt. Location checks pass automatically below API 23; on newer releases
 * both the fine and coarse permission must be granted. checkAndAskPermission either shows a dialog
 * leading to the app's settings page or requests the pair with code 112. The answer arrives in
 * onRequestPermissionsResult, which reads isFromMain and starterActivity to decide whether to
 * finish or just show a toast.
 */
package com.midenor.apps.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.backgrounderaser.BuildConfig;
import com.app.backgrounderaser.R;
import com.midenor.apps.utility.Utility;

public class BaseActivity extends AppCompatActivity {

    /**
     * Order matters: index 0 is fine location and index 1 coarse, and both checkAndAskPermission
     * and the result callback read them by position.
     */
    String[] PERMISSIONS_LIST = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The result callback ignores any request code other than this one.
     */
    final int REQUEST_CODE = 112;
    /**
     * Neither this field nor isFromMain is assigned in this class; they are only read in
     * onRequestPermissionsResult, starting as null and false.
     */
    Intent starterActivity = null;
    boolean isFromMain = false;

    /**
     * Below API 23 permissions are granted at install, so this returns true; otherwise the loop
     * returns false at the first permission of the pair that is not granted.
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
     * Matches by fully qualified class name; Integer.MAX_VALUE lets the system return as many
     * entries as it has. On API 26 and later the platform lists only the caller's own services.
     */
    protected boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty grantResults means the request was interrupted and is ignored. Results line up
        // with PERMISSIONS_LIST, so index 0 is fine and index 1 is coarse.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {

            boolean fineLocationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (fineLocationAccepted && coarseLocationAccepted) {
                // isFromMain takes precedence over starterActivity; either flag finishes this
                // screen, and with neither set the user only sees a toast.
                if (isFromMain) {
                    Utility.logCatMsg("isFromMain.....");
                    finish();
                } else if (starterActivity != null) {
                    Utility.logCatMsg("abc....");
                    finish();
                } else {
                    Utility.Toast(this, "Permission Granted");
                }
            } else {
                Utility.Toast(this, "Permission Denied, the app may not work without these permission. Try again.");
            }

        }
    }


    /**
     * Below API 23 this returns true; otherwise both read and write storage must be granted,
     * checked against the application context.
     */
    protected boolean hasReadWritePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readResult = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeResult = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else return false;
        }
        return true;
    }


    protected boolean hasNotificationListenerAccess() {
        // Before API 23 this reports access without checking anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Only the system holds BIND_NOTIFICATION_LISTENER_SERVICE; the user grants an app
            // notification access, which lists its package among the enabled listeners.
            if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getPackageName())) {
                return true;
            } else return false;
        }
    }

    /**
     * Returns true only when location is already granted. Otherwise it starts a prompt and returns
     * false, so callers must not continue until the result callback runs or the user comes back
     * from settings. The settings dialog is used only when, on API 23+, the system gives no
     * rationale for fine location but does for coarse; every other case requests the pair
     * directly.
     */
    protected boolean checkAndAskPermission() {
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

    /**
     * The dialog is non-cancelable, so the user must pick a button; the positive one opens the
     * system app-details page for the package named by BuildConfig.APPLICATION_ID, where
     * permissions can be granted by hand.
     */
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
}
