/*
 * Answers WebView storage-quota and geolocation prompts for the Custompage160790 held in m_owner.
 */
package com.mivorio.dev324383.app340283;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class FirstPageChromeClient extends WebChromeClient {

  FirstPageChromeClient(Custompage160790 wm) {
    m_owner = wm;
  }

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
      long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
    // Grants twice the estimated size. For example, an estimate of 5,000,000 bytes yields a quota
    // of 10,000,000.
    quotaUpdater.updateQuota(estimatedDatabaseSize * 2l);
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, 
      GeolocationPermissions.Callback cback) {
    // The origin is allowed only when the owner's flag is set, and the grant is not retained.
    if (m_owner.geolocationEnabled) {
      cback.invoke(origin, true, false);
    }
  }
  
  final Custompage160790 m_owner;
}
