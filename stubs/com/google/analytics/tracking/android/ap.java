/*
 * Stand-in for the analytics service's tracker factory, which no registry serves. Only the members
 * that AnalyticsTracker calls; nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class ap {
    private as listener;

    public static ap a(Context context) {
        return new ap();
    }

    /** A tracker for the given tracking id. */
    public bn a(String trackingId) {
        return new bn();
    }

    /** The listener told of opt-out changes. */
    public void a(as listener) {
        this.listener = listener;
    }

    /** Sets the opt-out flag and tells the listener. */
    public void b(boolean optOut) {
        if (listener != null) {
            listener.a(optOut);
        }
    }
}
