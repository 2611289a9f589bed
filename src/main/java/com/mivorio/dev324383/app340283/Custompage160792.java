/*
 * Shows the custompage160792 asset, with geolocation set by its boolean resource and a
 * ThirdPageChromeClient bound to this activity.
 */
package com.mivorio.dev324383.app340283;

import android.webkit.WebChromeClient;

public final class Custompage160792 extends CustomPageActivity {
    public Custompage160792() {
        super("custompage160792", R.bool.custompage160792_geolocation);
    }

    @Override
    WebChromeClient createChromeClient() {
        return new ThirdPageChromeClient(this);
    }
}
