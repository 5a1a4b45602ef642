// Stand-in for OneSignal push (not served here, and no push server): init() starts nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Only init() exists; the real Builder also has chained setters.
     */
    public static class Builder {
        public void init() {
        }
    }
}
