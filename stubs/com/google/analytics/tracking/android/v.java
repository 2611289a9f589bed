/*
 * Stand-in for the analytics service's dispatcher, which no registry serves. Only the members that
 * AnalyticsTracker calls.
 */
package com.google.analytics.tracking.android;

public class v {
    private static final v INSTANCE = new v();

    public static v a() {
        return INSTANCE;
    }

    /** The dispatch period in seconds. */
    public void a(int seconds) {
    }
}
