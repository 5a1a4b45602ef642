/*
 * Every method here goes through the same private SharedPreferences file, which is the only state.
 * onStart writes the launch count and the first-launch time, showRateDialogIfNeeded reads both,
 * and each dialog button either resets them or sets the opt-out flag. A launch counts toward the
 * check only if onStart has run before it.
 */
package com.zenteren.batteryboost;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

/**
 * Rate-this-app prompt. Launches and the date of the first launch are kept in SharedPreferences;
 * the prompt is due after LAUNCH_TIMES launches or INSTALL_DAYS days, until the user rates the
 * app or says no.
 */
public class RateThisApp {

    /**
     * These names are package-visible, so tests can read and seed the same file.
     */
    static final String PREFS = "RateThisApp";
    static final String KEY_LAUNCHES = "launch_times";
    static final String KEY_FIRST_LAUNCH = "first_launch";
    static final String KEY_OPT_OUT = "opt_out";

    /**
     * The check uses >=, so the tenth counted launch is the first that can prompt.
     */
    static final int LAUNCH_TIMES = 10;
    static final int INSTALL_DAYS = 7;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Counts this launch, and keeps the date of the first one.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Set only once; after that, only the Later button moves it.
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        // A missing count reads as 0, so the first launch stores 1. apply updates the in-memory
        // values at once, so a check made right after sees the new count.
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1);
        editor.apply();
    }

    public static void showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = prefs(context);
        // Once the opt-out flag is set, neither count nor age can bring the prompt back.
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return;
        }
        // With no first-launch time stored, the default is now, so the age is about 0 and only the
        // launch count can trigger.
        long installed = System.currentTimeMillis()
                - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        // Either rule is enough. For example, a first launch 8 days ago gives 691,200,000 ms,
        // which is at least 7 × 86,400,000 = 604,800,000.
        if (prefs.getInt(KEY_LAUNCHES, 0) >= LAUNCH_TIMES
                || installed >= INSTALL_DAYS * DateUtils.DAY_IN_MILLIS) {
            showRateDialog(context);
        }
    }

    /**
     * Rate opens this app's store page and stops the asking, Later starts the counting over and
     * No, thanks stops the asking.
     */
    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds the store link from this app's own package name.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Puts the count back to 0 and the first launch at now, so the next prompt
                        // needs ten more launches or seven more days.
                        prefs(context).edit().putInt(KEY_LAUNCHES, 0)
                                .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
