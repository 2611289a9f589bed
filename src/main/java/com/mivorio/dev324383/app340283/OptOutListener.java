/*
 * Receives an opt-out value and passes its inverse, with the owning tracker's application context,
 * to AnalyticsSettings.setEnabled.
 */
package com.mivorio.dev324383.app340283;

final class OptOutListener implements com.google.analytics.tracking.android.as {

  OptOutListener(AnalyticsTracker owner) {
    m_owner = owner;
  }

  @Override
  public void a(boolean optout) {
    AnalyticsSettings.setEnabled(m_owner.appContext, !optout);
  }
  
  final AnalyticsTracker m_owner;
}
