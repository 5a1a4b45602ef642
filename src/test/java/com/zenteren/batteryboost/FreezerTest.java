/*
 * Taps the home screen's Freezer entry and expects the opened screen to show the 312-tenths
 * temperature sent before launch as "31ºC".
 */
package com.zenteren.batteryboost;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreezerTest {

    @Test
    public void freezerShowsTheBatteryTemperature() {
        Phone.battery(80, 312);
        Freezer freezer = Phone.open(Freezer.class, Phone.tap(Phone.launch(), R.id.txtfreeze));
        assertEquals("31ºC", Phone.text(freezer, R.id.temperature));
    }
}
