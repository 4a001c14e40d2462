// Stand-in for Flurry Analytics' FlurryAgent: build(Context, String) starts the session. There is
// no analytics service here: the session is kept locally and logged when logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    static String apiKey;
    static long sessionStart;

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.apiKey = apiKey;
            sessionStart = System.currentTimeMillis();
            if (logEnabled)
                Log.i("FlurryAgent", "session started for " + context.getPackageName());
        }
    }
}
