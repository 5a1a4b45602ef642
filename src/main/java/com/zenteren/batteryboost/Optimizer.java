/*
 * Shows the battery level, temperature and available RAM while a background timer fills a progress
 * bar for TIMER_RUNTIME ms, then opens ResultOptimize and closes itself. The two
 * ACTION_BATTERY_CHANGED receivers update text views. onCreate registers them and onDestroy
 * unregisters them. onDestroy clears mbActive so the timer thread stops without starting
 * ResultOptimize. An interstitial ad is requested on creation and shown as soon as it loads, and a
 * click event is logged when the analytics tracker exists. The RAM figure is read once at creation
 * and is not refreshed. The back button does nothing here.
 */
package com.zenteren.batteryboost;

import android.app.ActivityManager;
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

public class Optimizer extends AppCompatActivity {
    protected ProgressBar mProgressBar;

    /**
     * Set true when the timer thread starts and false in onDestroy. The loop checks it before and
     * after each sleep.
     */
    protected boolean mbActive;

    /**
     * Ten seconds, which is 100 ticks of 100 ms.
     */
    protected final static int TIMER_RUNTIME = 10000;

    TextView txtoptimize;

    TextView txtram;

    private TextView batteryPorcent;

    private TextView temperature;

    InterstitialAd mInterstitialAd;

    /**
     * Unlike a local, this counter lives on the instance. Each new screen starts at 0, and only
     * its own timer thread advances it.
     */
    int waited = 0;

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Raw level with a default of 0 when the extra is absent.
            batteryPorcent.setText(String.valueOf(level)+"%");
        }
    };

    private BroadcastReceiver mBatInfo = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Tenths of a degree truncated to whole degrees, so 312 shows "31ºC".
            temperature.setText(String.valueOf(temp / 10)+"ºC");

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimizer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Shows the ad whenever loading finishes, possibly mid-progress.
                displayInterstitial();
            }
        });


        // The static tracker is null until MainActivity.onCreate has run in this process.
        if (MainActivity.tracker != null) MainActivity.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Cliques")
                .setAction("Otimizar")
                .setLabel("Otimizar")
                .build());

        batteryPorcent = findViewById(R.id.batteryPorcent);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        batteryPorcent.setTypeface(face1);
        temperature = findViewById(R.id.temperature);
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        temperature.setTypeface(face2);
        txtram = findViewById(R.id.txtram);
        Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtram.setTypeface(face5);
        txtoptimize = findViewById(R.id.txtoptimize);
        Typeface face6 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtoptimize.setTypeface(face6);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, and dividing by 1048576 gives whole MiB, truncated. For example,
        // 1610612736 bytes gives 1536.
        long availableMegs = mi.availMem / 1048576L;

        // Looks up the view already held in txtram, so the typeface set above is kept.
        txtram = findViewById(R.id.txtram);
        String ram = Long.toString(availableMegs) + "MB";
        txtram.setText(ram);

        mProgressBar = findViewById(R.id.progressBar);
        batteryPorcent = findViewById(R.id.batteryPorcent);

        // The sticky broadcast fills both views immediately on registration, which is why the
        // views are looked up first.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        temperature = findViewById(R.id.temperature);
        registerReceiver(this.mBatInfo, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // Runs off the main thread and calls updateProgress and onContinue from here. The loop
        // stops at TIMER_RUNTIME or when mbActive is false. The finally block sends every exit,
        // including an interrupt, to onContinue, unless the screen is destroyed.
        Thread lTimer = new Thread() {
            public void run() {
                mbActive = true;

                try {
                    while(mbActive && (waited < TIMER_RUNTIME)) {
                        sleep(100);
                        if(mbActive) {
                            // Counts only ticks taken while active, so after onDestroy the bar
                            // freezes at its last value.
                            waited += 100;
                            updateProgress(waited);
                        }
                    }
                } catch(InterruptedException e) {
                } finally {
                    // Prevents a destroyed screen from opening ResultOptimize from the background
                    // thread.
                    if (!isDestroyed()) {
                        onContinue();
                    }
                }
            }
        };
        lTimer.start();
    }

    /**
     * Called from the timer thread. It multiplies before dividing to avoid truncating to 0. For
     * example, with max 100 and waited 2500: 100*2500/10000 = 25.
     */
    public void updateProgress(final int timePassed) {
        if(null != mProgressBar) {
            final int progress = mProgressBar.getMax() * timePassed / TIMER_RUNTIME;

            mProgressBar.setProgress(progress);
        }
    }

    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Called from the timer thread. finish() keeps back on ResultOptimize from landing here.
     */
    public void onContinue() {
        startActivity(new Intent(this, ResultOptimize.class));
        finish();
    }

    /**
     * Ends the timer loop and drops both receivers, so a destroyed screen (on rotation, for
     * example) opens no ResultOptimize and keeps no battery updates.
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
