/*
 * Keeps app settings and small state values in a private preference file named "weather_app", with
 * a getter and setter for each key. Each setter writes through one shared editor and commits at
 * once, so the value is on disk before the call returns. Getters read the same file and return a
 * default when the key was never written.
 */
package com.midenor.apps.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.midenor.apps.utility.Const;
import com.midenor.apps.utility.Utility;

import java.util.Set;

public class SharedPrefs {

    /**
     * Created once in the constructor and reused by every setter. Both fields stay null when the
     * constructor gets a null context, and every getter and setter then throws
     * NullPointerException.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    public SharedPrefs(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences("weather_app", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public void setFavoriteFiles(Set<String> favoriteFile) {
        editor.putStringSet("FavoriteFiles", favoriteFile);
        editor.commit();
    }

    /**
     * Returns null until setFavoriteFiles has been called.
     */
    public Set<String> getFavoriteFiles() {
        return prefs.getStringSet("FavoriteFiles", null);
    }

    public boolean isPrivacyPolicyLinkChecked() {
        return prefs.getBoolean("privacyPolicy", false);
    }

    public void setPrivacyPolicyLinkChecked(boolean data) {
        editor.putBoolean("privacyPolicy", data);
        editor.commit();
    }

    public boolean isRewardedVideoOpen() {
        return prefs.getBoolean("rewarded", false);
    }

    /**
     * Writes the same "rewarded" key that isRewardedVideoOpen reads.
     */
    public void setRewardedVideoClick(boolean data) {
        editor.putBoolean("rewarded", data);
        editor.commit();
    }

    public void setIntroFlag(boolean data) {
        editor.putBoolean("appIntro", data);
        editor.commit();
    }

    public boolean getAppIntro() {
        return prefs.getBoolean("appIntro", false);
    }

    public void setCount(int data) {
        editor.putInt("count", data);
        editor.commit();
    }

    /**
     * Defaults to 1, not 0, when no count was ever stored.
     */
    public int getCount() {
        return prefs.getInt("count", 1);
    }

    public void setRateClickCount(int data) {
        editor.putInt("rateCount", data);
        editor.commit();
    }

    public int getRateClickCount() {
        return prefs.getInt("rateCount", 1);
    }

    public void setLat(String latitude) {
        editor.putString("lat", latitude);
        editor.commit();
    }

    public String getLat() {
        return prefs.getString("lat", null);
    }

    public void setLng(String longitude) {
        editor.putString("lng", longitude);
        editor.commit();
    }

    public String getLng() {
        return prefs.getString("lng", null);
    }

    public void setTempUnit(String tempUnit) {
        editor.putString("tempUnit", tempUnit);
        editor.commit();
    }

    /**
     * Falls back to Const.Fahrenheit when no unit was set. Wind speed and pressure fall back to
     * Const.MS and Const.HPA in the same way.
     */
    public String getTempUnit() {
        return prefs.getString("tempUnit", Const.Fahrenheit);
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        editor.putString("WindSpeed", windSpeedUnit);
        editor.commit();
    }

    public String getWindSpeedUnit() {
        return prefs.getString("WindSpeed", Const.MS);
    }

    public void setPressureUnit(String pressureUnit) {
        editor.putString("pressureUnit", pressureUnit);
        editor.commit();
    }

    public String getPressureUnit() {
        return prefs.getString("pressureUnit", Const.HPA);
    }

    public void setSerializableObject(String dataObject) {
        editor.putString("SerializableObject", dataObject);
        editor.commit();
    }

    public String getSerializableObject() {
        return prefs.getString("SerializableObject", "");
    }

    public void setLastSyncTime(long time) {
        editor.putLong("lastSyncTime", time);
        editor.commit();
    }

    /**
     * When no sync time was saved, this returns the current time, so an unset value reads as a
     * sync that just happened. Elapsed time computed from it comes out near 0.
     */
    public long getLastSyncTime() {
        return prefs.getLong("lastSyncTime", Utility.getCurrentTimeInMillisecond());
    }
}
