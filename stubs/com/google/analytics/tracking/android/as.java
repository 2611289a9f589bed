/*
 * Stand-in for the analytics service's opt-out listener type, which no registry serves.
 */
package com.google.analytics.tracking.android;

public interface as {
    void a(boolean optOut);
}
