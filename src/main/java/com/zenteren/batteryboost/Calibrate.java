/*
 * Shows the battery level and temperature while a background timer fills a progress bar for
 * TIMER_RUNTIME ms, then opens FinalCalibrate and closes itself. The two ACTION_BATTERY_CHANGED
 * receivers write into text views. onCreate registers them and onDestroy unregisters them.
 * onDestroy also clears mbActive, the flag the timer thread checks, so a destroyed screen stops
 * ticking and does not move on. An interstitial ad starts loading on creation and is shown as soon
 * as it loads. The back button does nothing here.
 */
package com.zenteren.batteryboost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

public class Calibrate extends AppCompatActivity {

    protected ProgressBar mProgressBar;

    /**
     * Set true by the timer thread when it starts and false by onDestroy. The loop checks it
     * before and after each sleep.
     */
    protected boolean mbActive;

    /**
     * Timer length in ms. At 100 ms per tick this is 670 ticks.
     */
    protected final static int TIMER_RUNTIME = 67000;

    private TextView batteryPorcent;

    private TextView temperature;

    TextView txtcell;

    TextView good;

    TextView liion;

    TextView txtaviso;

    InterstitialAd mInterstitialAd;

    /**
     * Runs for each ACTION_BATTERY_CHANGED delivery. The level defaults to 0 when the extra is
     * absent, and it is shown as the raw level without dividing by EXTRA_SCALE.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryPorcent.setText(String.valueOf(level)+"%");
        }
    };

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the fraction,
     * so 367 shows as "36ºC".
     */
    private BroadcastReceiver mBatInfo = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            temperature.setText(String.valueOf(temp / 10)+"ºC");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibrate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // MainActivity.tracker is static and is set in MainActivity.onCreate. It is null when the
        // process is restored straight into this screen, and the event is skipped then.
        if (MainActivity.tracker != null) MainActivity.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Cliques")
                .setAction("Calibrar")
                .setLabel("Calibrar")
                .build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Runs when the ad finishes loading, so the ad appears over the progress screen at
                // whatever point loading completes.
                displayInterstitial();
            }
        });
        batteryPorcent = findViewById(R.id.batteryPorcent);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        batteryPorcent.setTypeface(face1);
        temperature = findViewById(R.id.temperature);
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        temperature.setTypeface(face2);
        good = findViewById(R.id.txtgood);
        Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        good.setTypeface(face3);
        liion = findViewById(R.id.txtliion);
        Typeface face4 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        liion.setTypeface(face4);
        txtcell = findViewById(R.id.txtcell);
        Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtcell.setTypeface(face5);
        txtaviso = findViewById(R.id.txtaviso);
        Typeface face6 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtaviso.setTypeface(face6);

        mProgressBar = findViewById(R.id.progressBar);
        batteryPorcent = findViewById(R.id.batteryPorcent);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // both views fill before the first real change. The views must be looked up before this
        // call.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        temperature = findViewById(R.id.temperature);
        registerReceiver(this.mBatInfo, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // Runs off the main thread, and updateProgress and onContinue are called from here. The
        // loop ends after TIMER_RUNTIME ms of ticks or once mbActive is false. The finally block
        // sends every exit, including an interrupt, to onContinue, unless the screen is destroyed.
        Thread lTimer = new Thread() {
            public void run() {
                // The local waited counter starts at 0 for each thread, so progress always starts
                // from an empty bar.
                mbActive = true;
                int waited = 0;
                try {
                    while(mbActive && (waited < TIMER_RUNTIME)) {
                        sleep(100);
                        if(mbActive) {
                            // waited only grows while the flag is set, so once onDestroy clears it
                            // the bar stays at its last value.
                            waited += 100;
                            updateProgress(waited);
                        }
                    }
                } catch(InterruptedException e) {
                } finally {
                    // This check stops a destroyed screen from starting FinalCalibrate from the
                    // background thread.
                    if (!isDestroyed()) {
                        onContinue();
                    }
                }
            }
        };
        lTimer.start();
    }

    /**
     * Called from the timer thread. It scales elapsed ms to the bar's max, multiplying before
     * dividing so the result is not truncated to 0. For example, with max 100 and 33500 ms:
     * 100*33500/67000 = 50.
     */
    public void updateProgress(final int timePassed) {
        if(null != mProgressBar) {

            final int progress = mProgressBar.getMax() * timePassed / TIMER_RUNTIME;

            mProgressBar.setProgress(progress);
        }
    }

    public void displayInterstitial() {
        // If the ad has not finished loading, this does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Called from the timer thread. finish() removes this screen so back from FinalCalibrate
     * cannot return to the progress screen.
     */
    public void onContinue() {
        startActivity(new Intent(this, FinalCalibrate.class));
        finish();
    }

    /**
     * Ends the timer loop and drops both receivers, so a destroyed screen (on rotation, for
     * example) opens no FinalCalibrate and keeps no battery updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mbActive = false;
        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mBatInfo);
    }

    @Override
    public void onBackPressed() {
        // Prevents using back button
    }

}
