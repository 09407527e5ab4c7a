package com.midenor.apps.utility;

public class UnitConverter {


//Mbar

    public static double hpaToMbar(double hpa){
        // 1 hPa is 1 mbar.
        return hpa;
    }

//Mmhg

    public static double hpaToMmhg(double hpa){
        // 1 mmHg is 1.33322 hPa, so 1013 hPa gives about 759.8 mmHg.
        return hpa/1.33322;
    }

//Kmph

    public static double meterPerSecondToKMPH(double ms){
        // 3.6 is 3600 s/h divided by 1000 m/km, so 10 m/s gives 36 km/h.
        return ms*3.6;
    }

//Mph

    public static double meterPerSecondToMPH(double ms){
        // 10 m/s gives 22.3694 mph.
        return ms*2.23694;
    }

//Celcius to Farenheit

    public static double celciusToFarenheit(double c){
        // c is a double, so 9/5 is not cut to 1: 100 gives 212.
        return (c*9/5)+32;
    }





}
