/*
 * Holds the single AnalyticsTracker, created when this class first loads.
 */
package com.mivorio.dev324383.app340283;

final class AnalyticsHolder {

  public static final AnalyticsTracker instance = new AnalyticsTracker();
}
