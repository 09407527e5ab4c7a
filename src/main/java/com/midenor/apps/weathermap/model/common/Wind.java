package com.midenor.apps.weathermap.model.common;

/**
 * Wind speed in m/s, with units=metric, and direction in degrees.
 */
public class Wind {

    private Double speed;
    private Integer deg;

    public Double getSpeed() {
        return speed;
    }

    public Integer getDeg() {
        return deg;
    }
}
