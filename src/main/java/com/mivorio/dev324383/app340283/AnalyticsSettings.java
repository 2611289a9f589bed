/*
 * Stores whether analytics is enabled as a boolean in a private shared-preferences file.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;

/**
 * The stored analytics setting.
 */
final class AnalyticsSettings {
    static final String PREFERENCES_NAME = "analytics";
    static final String KEY_ENABLED = "analytics_enabled";

    static void setEnabled(final Context context, final boolean enabled) {
        // commit writes synchronously, so the flag is on disk by the time setEnabled returns.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ENABLED, enabled).commit();
    }
}
