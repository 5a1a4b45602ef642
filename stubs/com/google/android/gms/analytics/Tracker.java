// Stand-in for a Google Analytics tracker (no analytics server here): each hit it is sent is
// logged under the tag "Tracker" instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        // TreeMap sorts the keys, giving steady text such as "&ea=Calibrar, &ec=Cliques".
        Log.i("Tracker", trackingId + " " + new TreeMap<String, String>(hit));
    }

    // Nothing is collected here, so these switches have nothing to turn on.
    public void enableExceptionReporting(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }
}
