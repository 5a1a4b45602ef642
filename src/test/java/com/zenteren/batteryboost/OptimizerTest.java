/*
 * Drives the Optimizer screen the same way CalibrateTest drives Calibrate. It fakes 1536 MB of
 * free memory through the ActivityManager shadow, follows home → Optimizer → ResultOptimize →
 * home, and then checks that a recreated Optimizer with no home screen stops its old thread. Here
 * the timer runs its full course, so the waits are long.
 */
package com.zenteren.batteryboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptimizerTest {

    @Test
    public void optimizeRunsToResultAndBackHome() throws InterruptedException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1,610,612,736 bytes, which the screen is expected to show as "1536MB".
        memory.availMem = 1536L * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Phone.battery(80, 312);
        MainActivity home = Phone.launch();
        Optimizer optimizer = Phone.open(Optimizer.class, Phone.tap(home, R.id.txtopt));

        assertTrue(Phone.hits().contains("&ea=Otimizar, &ec=Cliques"));
        assertEquals("1536MB", Phone.text(optimizer, R.id.txtram));
        assertEquals("80%", Phone.text(optimizer, R.id.batteryPorcent));
        assertEquals("31ºC", Phone.text(optimizer, R.id.temperature));
        optimizer.onBackPressed();
        // A back press mid-run is expected to leave the screen running.
        assertFalse(optimizer.isFinishing());

        // mbActive is not cleared here, so the run goes to the end; this waits up to 15 s and
        // expects a full bar.
        Intent next = Phone.nextStarted(optimizer, 15000);
        assertTrue(optimizer.isFinishing());
        assertEquals(100, ((ProgressBar) optimizer.findViewById(R.id.progressBar)).getProgress());

        ResultOptimize result = Phone.open(ResultOptimize.class, next);
        // The result screen is expected to report 512MB from the same faked memory.
        assertEquals("512MB", Phone.text(result, R.id.txtran));
        // Opening the result screen shows a dialog, read here as the latest one created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent store = Phone.tap(result, R.id.addme);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenteren.messenger", store.getDataString());

        result.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoredOptimizerRunsWithoutHomeAndStopsItsTimerWhenRotated()
            throws InterruptedException {
        // Cleared so the screen must cope when the home screen never set the tracker.
        MainActivity.tracker = null;
        ActivityController<Optimizer> screen = Robolectric.buildActivity(Optimizer.class).setup();
        Optimizer old = screen.get();
        while (!old.mbActive) {
            Thread.sleep(10);
        }

        // As with Calibrate, the rotation must make the old instance clear mbActive and start
        // nothing within 300 ms.
        screen.recreate();
        assertFalse(old.mbActive);
        assertNull(Phone.nextStarted(old, 300));
        screen.pause().stop().destroy();

        // Built with no intent, the result screen still gives the same store link.
        ResultOptimize result = Robolectric.buildActivity(ResultOptimize.class).setup().get();
        assertEquals("market://details?id=com.zenteren.messenger",
                Phone.tap(result, R.id.addme).getDataString());
    }
}
