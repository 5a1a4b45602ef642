/*
 * Robolectric tests that drive the Calibrate screen through Phone. One test walks home → Calibrate
 * → FinalCalibrate → home, checking labels, the logged click hit, the progress bar and the store
 * link. The other builds Calibrate with no home screen, recreates it, and checks that the old
 * instance's thread ends without starting anything. Calibrate works on a background thread, so
 * each step first polls mbActive or isFinishing with sleeps before it acts.
 */
package com.zenteren.batteryboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalibrateTest {

    @Test
    public void calibrateRunsToFinalCalibrateAndBackHome() throws InterruptedException {
        // Level 80 and 312 tenths of a degree should show as "80%" and "31ºC".
        Phone.battery(80, 312);
        MainActivity home = Phone.launch();
        Calibrate calibrate = Phone.open(Calibrate.class, Phone.tap(home, R.id.txtca));

        // The hit text comes from the Tracker stub's log, whose sorted keys put &ea before &ec.
        assertTrue(Phone.hits().contains("&ea=Calibrar, &ec=Cliques"));
        assertEquals("80%", Phone.text(calibrate, R.id.batteryPorcent));
        assertEquals("31ºC", Phone.text(calibrate, R.id.temperature));
        calibrate.onBackPressed();
        // A back press during calibration is expected to leave the screen running.
        assertFalse(calibrate.isFinishing());

        // The timer thread sets mbActive as it starts; clearing it ends the loop early.
        while (!calibrate.mbActive) {
            Thread.sleep(10);
        }
        calibrate.mbActive = false;
        // Waits up to 5 s for the thread to start the next screen and finish this one. The
        // returned Intent is then opened as FinalCalibrate.
        Intent next = Phone.nextStarted(calibrate, 5000);
        assertTrue(calibrate.isFinishing());
        calibrate.updateProgress(33500);
        assertEquals(50, ((ProgressBar) calibrate.findViewById(R.id.progressBar)).getProgress());

        FinalCalibrate done = Phone.open(FinalCalibrate.class, next);
        Intent store = Phone.tap(done, R.id.addme);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This link names a package other than this app, unlike the rate prompt's link.
        assertEquals("market://details?id=com.zenteren.messenger", store.getDataString());
        assertTrue(Phone.hits().contains("&ea=MFW"));

        done.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void restoredCalibrateRunsWithoutHomeAndStopsItsTimerWhenRotated()
            throws InterruptedException {
        // A static field set by the home screen; clearing it checks that Calibrate and
        // FinalCalibrate run when home never ran.
        MainActivity.tracker = null;
        Phone.battery(80, 312);
        ActivityController<Calibrate> screen = Robolectric.buildActivity(Calibrate.class).setup();
        Calibrate old = screen.get();
        assertEquals("80%", Phone.text(old, R.id.batteryPorcent));
        while (!old.mbActive) {
            Thread.sleep(10);
        }

        // Replaces the old instance as a rotation does; its thread must then clear mbActive.
        screen.recreate();
        assertFalse(old.mbActive);
        // Null after 300 ms means the old instance started no next screen.
        assertNull(Phone.nextStarted(old, 300));
        screen.pause().stop().destroy();

        FinalCalibrate done = Robolectric.buildActivity(FinalCalibrate.class).setup().get();
        assertEquals("market://details?id=com.zenteren.messenger",
                Phone.tap(done, R.id.addme).getDataString());
    }
}
