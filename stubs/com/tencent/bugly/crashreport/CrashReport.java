// Stand-in for the crash-reporting service: it reports to its own servers, so here it only logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    /**
     * Only logs, and no crash handler is installed.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting started for " + appId);
    }
}
