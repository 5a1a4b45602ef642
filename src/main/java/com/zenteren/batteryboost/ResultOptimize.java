/*
 * Result screen after the optimizer timer. It calls the rate dialog on creation, reads the free
 * memory once and shows a third of it in MB, lets the user log a click event and open a store
 * listing, and returns to a fresh MainActivity on back.
 */
package com.zenteren.batteryboost;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

public class ResultOptimize extends AppCompatActivity {

    TextView txtoptimize;
    TextView txtran;
    TextView txtresultaopt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_optimize);
        // Uses showRateDialog, not the showRateDialogIfNeeded that MainActivity uses, and calls it
        // on every creation of this screen.
        RateThisApp.showRateDialog(this);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Bytes to whole MiB by integer division.
        long availableMegs = mi.availMem / 1048576L;

        txtran = findViewById(R.id.txtran);
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtran.setTypeface(face1);
        txtoptimize = findViewById(R.id.txtoptimize);
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtoptimize.setTypeface(face2);
        txtresultaopt = findViewById(R.id.txtresultopt);
        Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/minha_fonte.otf");
        txtresultaopt.setTypeface(face3);

        // Integer division by 3, so 1536 shows "512MB" and 1000 shows "333MB".
        txtran.setText(String.valueOf(availableMegs / 3)+"MB");
    }

    /**
     * The View parameter is unused. The event is skipped when the static tracker was never set.
     */
    public void admfw(View view) {
        if (MainActivity.tracker != null) MainActivity.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Cliques")
                .setAction("MFW")
                .setLabel("MFW")
                .build());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenteren.messenger")));

    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity as a new start rather than going back down the stack, then finishes
        // this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
