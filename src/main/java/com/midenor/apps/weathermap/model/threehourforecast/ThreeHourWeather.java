/*
 * Holds one forecast entry as Gson fills it from JSON, with SerializedName mapping the "weather"
 * array and "dt_txt" text onto these field names. Fields absent from the JSON stay null, so every
 * getter can return null.
 */
package com.midenor.apps.weathermap.model.threehourforecast;

import com.google.gson.annotations.SerializedName;
import com.midenor.apps.weathermap.model.common.Main;
import com.midenor.apps.weathermap.model.common.Weather;
import com.midenor.apps.weathermap.model.common.Wind;

import java.util.List;

/**
 * One three-hour row of the forecast.
 */
public class ThreeHourWeather {

    private Main main;
    private Wind wind;
    @SerializedName("weather")
    private List<Weather> weatherArray;
    @SerializedName("dt_txt")
    private String dtTxt;

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public List<Weather> getWeatherArray() {
        return weatherArray;
    }

    public String getDtTxt() {
        return dtTxt;
    }
}
