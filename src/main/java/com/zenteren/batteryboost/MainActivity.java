/*
 * Home screen. It starts push notifications, the rate-this-app prompt and Google Analytics, and
 * keeps analytics and tracker in static fields that the other screens read after a null check. Two
 * ACTION_BATTERY_CHANGED receivers show the battery level and temperature. They are registered in
 * onCreate and unregistered in onDestroy. The screen also shows the device name and Android
 * version, and three click handlers open Calibrate, Optimizer and Freezer on top of this screen.
 */
package com.zenteren.batteryboost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MyApp";
    public static GoogleAnalytics analytics;
    /**
     * Assigned only in onCreate, so it is null in a process where this screen has not been
     * created. Callers elsewhere test it before sending.
     */
    public static Tracker tracker;

    TextView batteryPorcent;

    TextView version;

    TextView temp;

    TextView model;

    TextView txtca;

    TextView txtopt;

    TextView txtfreeze;

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Shows the raw level, defaulting to 0 when the extra is missing.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryPorcent.setText(String.valueOf(level)+"%");
        }
    };

    private BroadcastReceiver mBatInfo = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            int tmp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Converts tenths of a degree to whole degrees Celsius by truncation: 254 becomes
            // "25ºC".
            temp.setText(String.valueOf(tmp / 10)+"ºC");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        OneSignal.startInit(this).init();

        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);

        analytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so hits are batched and dispatched every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        // Each onCreate builds a new tracker and replaces the shared static reference.
        tracker = analytics.newTracker("UA-XXXXXXXX-X");

        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);


        batteryPorcent = findViewById(R.id.batteryPorcent);
        // The sticky battery broadcast is delivered as soon as the receiver registers, so the
        // level shows right away.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        temp = findViewById(R.id.temperature);
        registerReceiver(this.mBatInfo, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // Looks up the same view again, so the receiver registered above keeps writing to this
        // object.
        batteryPorcent = findViewById(R.id.batteryPorcent);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        batteryPorcent.setTypeface(face1);
        version = findViewById(R.id.version);
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        version.setTypeface(face2);
        model = findViewById(R.id.model);
        Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        model.setTypeface(face3);
        temp = findViewById(R.id.temperature);
        Typeface face4 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        temp.setTypeface(face4);
        txtca = findViewById(R.id.txtca);
        Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtca.setTypeface(face5);
        txtopt = findViewById(R.id.txtopt);
        Typeface face6 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtopt.setTypeface(face6);
        txtfreeze = findViewById(R.id.txtfreeze);
        Typeface face7 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtfreeze.setTypeface(face7);

        model.setText(getDeviceName());
        version.setText(getAndroidVersion());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mBatInfo);
    }

    /**
     * The View parameter is unused. This screen is not finished, so back from Calibrate's
     * successors can return here.
     */
    public void CA(View view) {
        Intent secondActivity = new Intent(this, Calibrate.class);
        startActivity(secondActivity);
    }

    public void OPT(View view) {
        Intent secondActivity = new Intent(this, Optimizer.class);
        startActivity(secondActivity);
    }

    public void FZ(View view) {
        Intent secondActivity = new Intent(this, Freezer.class);
        startActivity(secondActivity);
    }

    /**
     * When the model already starts with the manufacturer, the manufacturer is not repeated. The
     * match is case-sensitive. In the other branch only the manufacturer is capitalized, so
     * "samsung" with "SM-G950F" gives "Samsung SM-G950F".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of each word
    private static String capitalize(String str) {
        // TextUtils.isEmpty is true for null as well as "", so both are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // Only letters end the capitalize state. Digits at a word start keep it set, so "3rd
            // party" becomes "3Rd Party". Other letters keep their case.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
        }
        return phrase;
    }

    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        // Wraps the raw Build.VERSION.RELEASE string, with no parsing.
        return "Android (" +  release + ")";
    }


}
