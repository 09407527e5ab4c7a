package com.midenor.apps.weathermap.model.common;

/**
 * Temperature in °C, humidity in % and pressure in hPa, with units=metric.
 */
public class Main {

    private Double temp;
    private Integer humidity;
    private Integer pressure;

    public Double getTemp() {
        return temp;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public Integer getPressure() {
        return pressure;
    }
}
