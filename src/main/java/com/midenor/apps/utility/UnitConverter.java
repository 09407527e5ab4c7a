package com.midenor.apps.utility;

public class UnitConverter {


//Mbar

    public static double hpaToMbar(double hpa){
        // 1 hPa is 1 mbar.
        double mbar = hpa;
        return mbar;
    }

//Mmhg

    public static double hpaToMmhg(double hpa){
        // 1 mmHg is 1.33322 hPa, so 1013 hPa gives about 759.8 mmHg.
        double mmhg = hpa/1.33322;
        return mmhg;
    }

//Kmph

    public static double meterPerSecondToKMPH(double ms){
        // 3.6 is 3600 s/h divided by 1000 m/km, so 10 m/s gives 36 km/h.
        double kmph = ms*3.6;
        return kmph;
    }

//Mph

    public static double meterPerSecondToMPH(double ms){
        // 10 m/s gives 22.3694 mph.
        double mph = ms*2.23694;
        return mph;
    }

//Celcius to Farenheit

    public static double celciusToFarenheit(double c){
        // c is a double, so 9/5 is not cut to 1: 100 gives 212.
        double f = ((c*9/5)+32);
        return f;
    }





}
