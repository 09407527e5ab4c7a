/*
 * Collects stateless static helpers for toasts, checking whether a service runs, a transparent
 * status bar, time formatting and parsing, icon-code-to-drawable lookup and key constants. The
 * three string parsers share dateTimeFormat, read input as UTC and print with Android's DateFormat
 * in the device's zone. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between calls.
 */
package com.midenor.apps.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.backgrounderaser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Utility {
    private static String TAG = "CallerNameAnnouncer";
    private static final String mapboxApiKey="YOUR_MAPBOX_API_KEY";

    private static final String placesApi="YOUR_PLACES_API_KEY";
    private static final String weatherApi="YOUR_WEATHER_API_KEY";

    public static void logCatMsg(String message) {
    }

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Matches by fully qualified class name against each service the ActivityManager lists;
     * Integer.MAX_VALUE lifts the cap on list size, and no match gives false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void HideTitleBarBackground(Activity activity,boolean lightStatusBar) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();

        // Without this flag the window ignores setStatusBarColor, so the transparent color would
        // not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // transparent status bar
        window.setStatusBarColor(Color.TRANSPARENT);

        View decorView = window.getDecorView();
        // When lightStatusBar is true, the status bar gets dark icons on M and later, or a black
        // fill before M. When it is false, the bar stays transparent with the default icons.
        if(lightStatusBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // You can find this flag in View directly.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flags);
                // Returning keeps SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; falling through would overwrite
                // the flags without it and bring back light icons.
                return;
            }
            // light status bar icons are unavailable before M, so use a black bar
            window.setStatusBarColor(Color.BLACK);
        }

        // LAYOUT_FULLSCREEN lets content extend under the status bar and LAYOUT_STABLE keeps
        // insets fixed; light requests before M also end here, after the black fill.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);

    }

    /**
     * Puts the 12-hour time first, then the date, joined by two spaces, a dash and two spaces. The
     * two clock reads are separate, so near midnight the parts can fall on different days.
     */
    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
        String date = dateFormat.format(new Date());

        String timeString = DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime()).toString();
        return timeString + "  -  " + date;
    }

    public static String millsToTimeFormat(long time) {

        // Epoch milliseconds in the device zone, so 0 on a UTC device gives 12:00 AM.
        return DateFormat.format("hh:mm aaa", new Date(time)).toString();
    }

    /**
     * HH is the 24-hour clock, so "13:05:00" means 1:05 PM.
     */
    private static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Unparsable input returns 0, which callers cannot tell apart from the epoch itself.
     */
    public static long dateTimeToMillisecond(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = simpleDateFormat.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parsed as UTC but printed in the device zone, so 12:00:00 shows 02:00 PM on a UTC+2 device;
     * failure returns the text "error".
     */
    public static String dateTimeToTimeFormat(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = simpleDateFormat.parse(dateTime);
            return DateFormat.format("hh:mm aaa", date).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }
    }

    //change to requitred datetime format
    public static String dateTimeToRequiredDateTimeFormat(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = simpleDateFormat.parse(dateTime);
            // EEEE puts the full weekday name, in the device's locale, before the time.
            return DateFormat.format("EEEE hh:mm aaa", date).toString();

        } catch (ParseException e) {
            e.printStackTrace();
            return "error";
        }
    }

    /**
     * Unknown codes fall through to ic_1d; a null code throws NullPointerException, since a String
     * switch calls hashCode.
     */
    public static int getIcon(String icon) {
        switch (icon) {
            case "01d":
                return R.drawable.ic_1d;
            case "02d":
                return R.drawable.ic_2d;
            case "03d":
                return R.drawable.ic_3d;
            case "04d":
                return R.drawable.ic_4d;
            case "09d":
                return R.drawable.ic_9d;
            case "10d":
                return R.drawable.ic_10d;
            case "11d":
                return R.drawable.ic_11d;
            case "13d":
                return R.drawable.ic_13d;
            case "50d":
                return R.drawable.ic_50d;

            case "01n":
                return R.drawable.ic_1n;
            case "02n":
                return R.drawable.ic_2n;
            case "03n":
                // Night codes reuse day drawables except 01n, 02n, 10n and 50n.
                return R.drawable.ic_3d;
            case "04n":
                return R.drawable.ic_4d;
            case "09n":
                return R.drawable.ic_9d;
            case "10n":
                return R.drawable.ic_10n;
            case "11n":
                return R.drawable.ic_11d;
            case "13n":
                return R.drawable.ic_13d;
            case "50n":
                return R.drawable.ic_50n;

        }
        return R.drawable.ic_1d;
    }

    /**
     * Codes 1 to 17 map onto the same drawable set, with pairs such as 4 and 5 sharing ic_3d;
     * other values return ic_1d.
     */
    public static int getIcon(int icon) {
        switch (icon) {
            case 1:
                return R.drawable.ic_1n;
            case 2:
                return R.drawable.ic_2d;
            case 3:
                return R.drawable.ic_2n;
            case 4:
            case 5:
                return R.drawable.ic_3d;
            case 6:
            case 7:
                return R.drawable.ic_4d;
            case 8:
            case 9:
                return R.drawable.ic_9d;
            case 10:
                return R.drawable.ic_10d;
            case 11:
                return R.drawable.ic_10n;
            case 12:
            case 13:
                return R.drawable.ic_11d;
            case 14:
            case 15:
                return R.drawable.ic_13d;
            case 16:
                return R.drawable.ic_50d;
            case 17:
                return R.drawable.ic_50n;

        }
        return R.drawable.ic_1d;
    }

    public static long getCurrentTimeInMillisecond() {
        return System.currentTimeMillis();
    }

    /**
     * Whole hours from time to now, truncated toward zero: 90 minutes ago gives 1, and a future
     * time gives zero or a negative count.
     */
    public static long checkTimeDifference(long time) {
        long differenceMillis = new Date().getTime() - new Date(time).getTime();
        //Convert milliseconds to hours
        return TimeUnit.MILLISECONDS.toHours(differenceMillis);

    }

    /**
     * Each getter returns its key constant unchanged.
     */
    public static String getMapboxApiKey() {
        return mapboxApiKey;
    }
    public static String getPlacesKey() {
        return placesApi;
    }
    public static String getWeatherKey() {
        return weatherApi;
    }

}
