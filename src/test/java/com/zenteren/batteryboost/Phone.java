/*
 * Each helper drives Robolectric directly. battery posts a sticky intent, and then drains the main
 * looper so receivers already registered run before it returns. launch and open take an activity
 * through setup(); tap and nextStarted read the shadow's queue of started intents; hits reads the
 * log. Tests call battery before launch so the sticky intent is waiting when screens register.
 */
package com.zenteren.batteryboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the phone's part for the tests and the start: the sticky battery broadcast, the launcher
 * and the taps. The app's own classes do the rest.
 */
final class Phone {

    static void battery(int level, int temperature) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_LEVEL, level)
                        .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        // Without this, a screen that is already up would not see the new values before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does, from the manifest's launcher entry. */
    static MainActivity launch() {
        // The package name is written out here, so it must match the app's id.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenteren.batteryboost");
        // setup() runs create, start, postCreate, resume and visible, so receivers are registered
        // on return.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the view and returns the Intent that the tap started. */
    static Intent tap(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a dead entry fails
        // here.
        assertTrue(activity.findViewById(id).performClick());
        // This takes the oldest started intent off the queue, or gives null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the screen that the intent names, as Android would on that start. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // An intent with no component would throw here; an intent for another screen fails the
        // assert.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen's timer thread to start the next screen and finish this one. */
    static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Checks every 20 ms until the activity finishes or the time is up. The queue is read
        // either way, so a timeout gives null or whatever was started.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        // The id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The hits that the tracker stand-in logged, one line each. */
    static String hits() {
        StringBuilder hits = new StringBuilder();
        // The Tracker stub logs each hit under this tag, and one line per hit keeps a contains()
        // check on a single hit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.append(item.msg).append('\n');
        }
        return hits.toString();
    }
}
