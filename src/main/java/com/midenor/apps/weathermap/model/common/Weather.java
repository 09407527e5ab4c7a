package com.midenor.apps.weathermap.model.common;

/**
 * One weather condition: its group name ("Rain", "Clouds") and icon code ("10d").
 */
public class Weather {

    private String main;
    private String icon;

    public String getMain() {
        return main;
    }

    public String getIcon() {
        return icon;
    }
}
