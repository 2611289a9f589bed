/*
 * For each of the three custom page activities, checks the asset URL it loads, that the asset
 * names the page, and the chrome client class. It also checks the database quota that client
 * grants and whether it allows geolocation. A second test checks that the opt-out callback stores
 * analytics as disabled.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CustomPagesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachPageShowsItsAssetWithItsChromeClient() throws Exception {
        // The three arrays are index-aligned: page, expected chrome client, expected geolocation
        // setting.
        final Class<? extends CustomPageActivity>[] pages = new Class[] { Custompage160790.class, Custompage160791.class, Custompage160792.class };
        final Class<?>[] clients = { FirstPageChromeClient.class, SecondPageChromeClient.class, ThirdPageChromeClient.class };
        final boolean[] geolocation = { true, false, true };
        for (int i = 0; i < pages.length; i++) {
            final CustomPageActivity page = Robolectric.buildActivity(pages[i]).setup().get();
            // The asset name is the lowercased simple class name, e.g. custompage160790.html.
            final String name = pages[i].getSimpleName().toLowerCase();
            assertEquals("file:///android_asset/" + name + ".html", shadowOf(page.webView).getLastLoadedUrl());
            // The "\\A" delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(page.getAssets().open(name + ".html")).useDelimiter("\\A").next().contains(name));
            final WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
            assertEquals(clients[i], chrome.getClass());

            final long[] quota = { 0 };
            // From current quota 0 and an estimated size of 5000, the test expects the updater to
            // receive 10000.
            chrome.onExceededDatabaseQuota("file:///", "db", 0, 5000, 0, newQuota -> quota[0] = newQuota);
            assertEquals(10000, quota[0]);
            final boolean[] granted = { false };
            // The grant counts only if it allows, does not retain and answers for the same origin.
            chrome.onGeolocationPermissionsShowPrompt("http://example.com", (origin, allow, retain) -> {
                granted[0] = allow && !retain && origin.equals("http://example.com");
            });
            assertEquals(geolocation[i], page.geolocationEnabled);
            assertEquals(geolocation[i], granted[0]);
        }
    }

    @Test
    public void optOutStoresAnalyticsDisabled() {
        final AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.appContext = app;
        // getBoolean below defaults to true, so the test passes only if a(true) writes KEY_ENABLED
        // as false.
        new OptOutListener(tracker).a(true);
        assertFalse(app.getSharedPreferences(AnalyticsSettings.PREFERENCES_NAME, 0)
                .getBoolean(AnalyticsSettings.KEY_ENABLED, true));
    }
}
