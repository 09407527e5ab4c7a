package com.midenor.apps.weathermap.model.threehourforecast;

import java.util.List;

/**
 * The 5 day / 3 hour forecast: its rows, oldest first.
 */
public class ThreeHourForecast {

    private List<ThreeHourWeather> list;

    public List<ThreeHourWeather> getList() {
        return list;
    }

    public void setList(List<ThreeHourWeather> list) {
        this.list = list;
    }
}
