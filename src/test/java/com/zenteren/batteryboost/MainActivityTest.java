/*
 * Checks MainActivity's home screen against Build values fixed through ShadowBuild and battery
 * broadcasts sent through Phone. It covers the labels after launch, a live update from a new
 * sticky broadcast while the screen is up, zeros when the broadcast has no extras, and how
 * getDeviceName joins maker and model.
 */
package com.zenteren.batteryboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenShowsBatteryDeviceAndRelease() {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        Phone.battery(80, 312);
        MainActivity home = Phone.launch();

        assertEquals("80%", Phone.text(home, R.id.batteryPorcent));
        assertEquals("31ºC", Phone.text(home, R.id.temperature));
        // The maker "acme" is capitalized and put before the model: "Acme X1".
        assertEquals("Acme X1", Phone.text(home, R.id.model));
        assertEquals("Android (15)", Phone.text(home, R.id.version));
        assertEquals("Calibrate", Phone.text(home, R.id.txtca));
        assertEquals("Optimize", Phone.text(home, R.id.txtopt));
        assertEquals("Freezer", Phone.text(home, R.id.txtfreeze));
        assertNotNull(MainActivity.tracker);

        // The receiver is still registered, and battery() drains the main looper, so 55 and 298
        // are shown as "55%" and "29ºC" before the asserts run.
        Phone.battery(55, 298);
        assertEquals("55%", Phone.text(home, R.id.batteryPorcent));
        assertEquals("29ºC", Phone.text(home, R.id.temperature));
    }

    @Test
    public void missingExtrasShowZero() {
        // The intent has no extras, so both getIntExtra defaults of 0 are shown.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED));
        MainActivity home = Phone.launch();

        assertEquals("0%", Phone.text(home, R.id.batteryPorcent));
        assertEquals("0ºC", Phone.text(home, R.id.temperature));
    }

    @Test
    public void deviceNameNamesTheMakerOnce() {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("acme x1 pro");
        // A model that already starts with the maker is used alone, with each word capitalized.
        assertEquals("Acme X1 Pro", MainActivity.getDeviceName());

        ShadowBuild.setModel("x1 pro");
        // Otherwise the capitalized maker is joined to the model as given.
        assertEquals("Acme x1 pro", MainActivity.getDeviceName());
    }
}
