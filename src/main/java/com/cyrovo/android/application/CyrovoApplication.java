/*
 * Process-wide Application that saves itself in a static field during onCreate and then sets the
 * log level from the app's debuggable flag. It also creates a single shared Volley RequestQueue on
 * first request and caches a tablet check computed from the screen size class. getInstance returns
 * null until onCreate has run.
 */
package com.cyrovo.android.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyrovo.android.utils.Log;

public class CyrovoApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    private static CyrovoApplication instance;
    private final String LOG_TAG = getClass().getSimpleName();

    // We don't care about null values since null means it's not checked.
    private Boolean isTablet;
    private RequestQueue requestQueue;

    public static CyrovoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before init, which reads the package info through getInstance.
        instance = this;

        init();
    }

    private void init() {
        boolean isDebugLogMode = false;
        try {
            int applicationFlags = getInstance().getPackageManager().getApplicationInfo(getInstance().getPackageName(), 0).flags;

            // A bitmask test; a build with the debuggable flag set gives log level 3, and any
            // other build gives 0.
            isDebugLogMode = (applicationFlags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
        } catch (PackageManager.NameNotFoundException e) {

        }
        // If the package lookup throws, isDebugLogMode stays false and level 0 is used.
        Log.setLogLevel(isDebugLogMode ? 3 : 0);
    }

    /**
     * The app's one Volley queue, started on first use; its threads serve every screen and list row.
     */
    public synchronized RequestQueue getRequestQueue() {
        // The method is synchronized, so concurrent first callers cannot create two queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public boolean isTablet() {
        Log.d(LOG_TAG, "CHECK_TABLET isTablet entry[" + isTablet + "]");
        // Null means not yet computed; the first call computes and stores the result, and later
        // calls go straight to the return.
        if (isTablet == null) {
            // Keeps only the screen size bits: large or xlarge counts as a tablet, and any other
            // size class does not. screenDensity is only logged.
            int deviceSizeMask = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

            float screenDensity = getResources().getDisplayMetrics().density;
            if ((deviceSizeMask == Configuration.SCREENLAYOUT_SIZE_LARGE) || (deviceSizeMask == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                isTablet = true;
            } else {
                isTablet = false;
            }
            Log.d(LOG_TAG, "CHECK_TABLET deviceSizeMask[" + deviceSizeMask + "] screenDensity[" + screenDensity + "] isTablet[" + isTablet + "]");
        }
        Log.d(LOG_TAG, "CHECK_TABLET isTablet exit[" + isTablet + "]");
        // Unboxes the cached Boolean, which the block above has already set by this point.
        return isTablet;
    }
}
