/*
 * Wraps the analytics tracker objects behind one shared instance, which getInstance returns from
 * AnalyticsHolder. initialize must run first. It stores the application context and two tracker
 * references, but only while the static enabled flag is true. The tracking and opt-out methods
 * check those references and do nothing while they are null.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;

/**
 * Singleton wrapper around the analytics tracker.
 */
public final class AnalyticsTracker {

  private static boolean enabled = false;

  AnalyticsTracker() {
    // nothing to do here
  }

  public static AnalyticsTracker getInstance() {
    return AnalyticsHolder.instance;
  }

  public void initialize(Context context) {
    // Read before appContext is assigned, so the listener and handler setup below runs only on a
    // call that finds appContext still null.
    boolean justNow = appContext == null;
    if (context != null && enabled) {
      appContext = context.getApplicationContext();
      tracker = com.google.analytics.tracking.android.ap.a(context);
      defaultTracker = tracker.a("UA-00000000-0");
      defaultTracker.a(true);
      defaultTracker.b("4.0.9");
    }
    if (justNow && defaultTracker != null) {
      setListener(new OptOutListener(this));
      com.google.analytics.tracking.android.v.a().a(300);
      // The current default handler is passed as an argument to the new one being installed.
      Thread.setDefaultUncaughtExceptionHandler(
          new com.google.analytics.tracking.android.s(defaultTracker,
              com.google.analytics.tracking.android.v.a(),
              Thread.getDefaultUncaughtExceptionHandler(), appContext));
    }
  }

  public void setListener(com.google.analytics.tracking.android.as lis) {
    if (this.tracker != null) {
      tracker.a(lis);
    }
  }
  
  public void trackScreen(String rpage) {
    if (defaultTracker != null && enabled) {
      defaultTracker.c(rpage);
    }
  }

  public void trackEvent(String category, String action, String label, Long value) {
    if (defaultTracker != null && enabled) {
      if (label == null) {
        // Only a null label is replaced, so the empty label from trackEmpty passes through
        // unchanged.
        label = "com.mivorio.dev324383.app340283";
      }
      defaultTracker.a(category, action, label, value);
    }
  }

  public void setOptOut(boolean value) {
    if (tracker != null) {
      tracker.b(value);
    }
  }

  public void trackEmpty() {
    trackEvent("", "", "", 0L);
  }

  Context appContext;
  private com.google.analytics.tracking.android.bn defaultTracker;

  private com.google.analytics.tracking.android.ap tracker;
}
