/*
 * Stand-in for the analytics service's tracker, which no registry serves. Only the members that
 * AnalyticsTracker calls; they record nothing and send nothing.
 */
package com.google.analytics.tracking.android;

public class bn {
    /** Exception reporting on or off. */
    public void a(boolean reportExceptions) {
    }

    /** The app version sent with hits. */
    public void b(String appVersion) {
    }

    /** A screen view. */
    public void c(String screenName) {
    }

    /** An event. */
    public void a(String category, String action, String label, Long value) {
    }
}
