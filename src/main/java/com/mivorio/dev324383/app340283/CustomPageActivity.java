/*
 * Base activity for pages that show a bundled HTML asset in a WebView used as the whole content
 * view. Each subclass passes the asset name and a boolean resource id to the constructor and
 * supplies the chrome client. onCreate reads that resource into geolocationEnabled, enables
 * JavaScript and database storage, installs the client, loads the asset, then reports the page
 * name to AnalyticsTracker.
 */
package com.mivorio.dev324383.app340283;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A custom page: its own HTML asset in a WebView with its own chrome client, database storage on,
 * and geolocation as the page's boolean resource says.
 */
abstract class CustomPageActivity extends Activity {
    private final String pageName;
    private final int geolocationSetting;
    boolean geolocationEnabled;
    WebView webView;

    CustomPageActivity(final String pageName, final int geolocationSetting) {
        this.pageName = pageName;
        this.geolocationSetting = geolocationSetting;
    }

    abstract WebChromeClient createChromeClient();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geolocationEnabled = getResources().getBoolean(geolocationSetting);
        webView = new WebView(this);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(geolocationEnabled);
        webView.setWebChromeClient(createChromeClient());
        setContentView(webView);
        // The page name becomes the asset file name, so custompage160790 loads
        // custompage160790.html from the assets folder.
        webView.loadUrl("file:///android_asset/" + pageName + ".html");
        AnalyticsTracker.getInstance().trackScreen(pageName);
    }
}
