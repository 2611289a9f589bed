/*
 * Shows the custompage160791 asset, with geolocation set by its boolean resource and a
 * SecondPageChromeClient bound to this activity.
 */
package com.mivorio.dev324383.app340283;

import android.webkit.WebChromeClient;

public final class Custompage160791 extends CustomPageActivity {
    public Custompage160791() {
        super("custompage160791", R.bool.custompage160791_geolocation);
    }

    @Override
    WebChromeClient createChromeClient() {
        return new SecondPageChromeClient(this);
    }
}
