/*
 * Holds shared unit label strings for speed, pressure and temperature; the fields are static but
 * not final, so any assignment changes them app-wide.
 */
package com.midenor.apps.utility;

public class Const {

    public static String KMPH = "KMPH";
    public static String MMHG="MMHG";
    public static String MBR="MBR";
    public static String MS="Meter Per Second";
    public static String MPH="MPH";

    public static String HPA="HPA";
    public static String Fahrenheit="Fahrenheit ";
    public static String Celsius="Celsius";

}
