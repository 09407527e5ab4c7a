package com.midenor.apps.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void convertsPressureWindAndTemperature() {
        assertEquals(1013, UnitConverter.hpaToMbar(1013), 1e-9);
        assertEquals(759.8, UnitConverter.hpaToMmhg(1013), 0.05);
        assertEquals(36, UnitConverter.meterPerSecondToKMPH(10), 1e-9);
        assertEquals(22.3694, UnitConverter.meterPerSecondToMPH(10), 1e-9);
        assertEquals(212, UnitConverter.celciusToFarenheit(100), 1e-9);
        assertEquals(-40, UnitConverter.celciusToFarenheit(-40), 1e-9);
    }
}
