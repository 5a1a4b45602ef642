/*
 * Final screen of the calibration flow. It applies the bundled font to two texts, lets the user
 * log a click event and open a store listing through a market: link, and returns to a fresh
 * MainActivity on back.
 */
package com.zenteren.batteryboost;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

public class FinalCalibrate extends AppCompatActivity {

    TextView instru;
    TextView sucess;
    ImageView addme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_calibrate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        instru = findViewById(R.id.instru);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        instru.setTypeface(face1);
        sucess = findViewById(R.id.sucess);
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        sucess.setTypeface(face2);
        addme = findViewById(R.id.addme);
        addme.isClickable();

    }

    /**
     * The View parameter is unused. The event is skipped when the static tracker was never set in
     * this process.
     */
    public void admfw(View view) {
        if (MainActivity.tracker != null) MainActivity.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Cliques")
                .setAction("MFW")
                .setLabel("MFW")
                .build());
        // If no installed app handles market: links, startActivity throws.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenteren.messenger")));

    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity rather than going back down the stack, then finishes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
