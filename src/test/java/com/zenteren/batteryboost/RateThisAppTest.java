/*
 * Tests the rate prompt through real launches of MainActivity, which is expected to count each
 * launch and check the prompt. The latest ShadowDialog tells whether a launch showed it. The tests
 * cover the tenth launch, all three buttons and the seven-day rule, and each starts from empty
 * preferences.
 */
package com.zenteren.batteryboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest {

    /**
     * Kept so the Rate test can read the intent started from the last launch's activity.
     */
    private MainActivity home;

    /** Launches the app and returns the rate prompt that this launch shows, or null. */
    private AlertDialog launch() {
        home = Phone.launch();
        Dialog latest = ShadowDialog.getLatestDialog();
        // isShowing keeps an earlier prompt that was already dismissed from counting as this
        // launch's prompt.
        return latest != null && latest.isShowing() ? (AlertDialog) latest : null;
    }

    /** Launches the app nine times with no prompt, then once more and returns its prompt. */
    private AlertDialog launchTenTimes() {
        // i runs from 1 to 9: nine launches, each with a count below 10.
        for (int i = 1; i < RateThisApp.LAUNCH_TIMES; i++) {
            assertNull(launch());
        }
        AlertDialog prompt = launch();
        assertNotNull(prompt);
        return prompt;
    }

    /** Presses a button of the prompt; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Lets the button's handler write the preferences before the next launch reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptShowsOnTheTenthLaunchAndRateOpensTheStore() {
        press(launchTenTimes(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the store page for this app's own package.
        assertEquals("market://details?id=com.zenteren.batteryboost", store.getDataString());
        // Rate also set the opt-out flag, so the eleventh launch shows nothing.
        assertNull(launch());
    }

    @Test
    public void laterStartsTheCountingOverAndNoThanksStopsIt() {
        // Later resets the count, so ten more launches are needed before No thanks can be pressed.
        press(launchTenTimes(), DialogInterface.BUTTON_NEUTRAL);
        press(launchTenTimes(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
    }

    @Test
    public void promptShowsOnceInstalledSevenDays() {
        // Seeded before any launch; onStart keeps an existing first-launch time, so the very first
        // launch is already 8 days in.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(RateThisApp.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(RateThisApp.KEY_FIRST_LAUNCH, System.currentTimeMillis() - 8 * DateUtils.DAY_IN_MILLIS)
                .apply();
        assertNotNull(launch());
    }
}
