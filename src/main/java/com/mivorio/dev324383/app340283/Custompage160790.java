/*
 * Shows the custompage160790 asset, with geolocation set by its boolean resource and a
 * FirstPageChromeClient bound to this activity.
 */
package com.mivorio.dev324383.app340283;

import android.webkit.WebChromeClient;

public final class Custompage160790 extends CustomPageActivity {
    public Custompage160790() {
        super("custompage160790", R.bool.custompage160790_geolocation);
    }

    @Override
    WebChromeClient createChromeClient() {
        return new FirstPageChromeClient(this);
    }
}
