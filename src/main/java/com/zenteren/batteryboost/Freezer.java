/*
 * Registers the battery receiver in onCreate and unregisters it in onDestroy, so the label follows
 * the battery only between those two calls. Because ACTION_BATTERY_CHANGED is sticky, the last
 * broadcast is delivered as soon as the receiver is registered, and the label is filled without
 * waiting for a new one.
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
import android.widget.TextView;

/**
 * Cooling screen opened from MainActivity.FZ. It shows the battery temperature, in whole degrees,
 * from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class Freezer extends AppCompatActivity {

    private TextView temperature;

    private BroadcastReceiver mBatInfo = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree, and integer division truncates: 312
            // gives "31ºC", 319 also gives 31, and a missing extra gives "0ºC".
            temperature.setText(String.valueOf(temp / 10)+"ºC");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freezer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        temperature = findViewById(R.id.temperature);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        temperature.setTypeface(face1);
        // Comes after temperature is found, because onReceive writes to that field.
        registerReceiver(this.mBatInfo, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate and passes the same receiver object.
        unregisterReceiver(mBatInfo);
    }
}
