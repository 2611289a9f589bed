package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in another app, normally the browser. ActivityNotFoundException reaches the caller.
 */
final class ExternalLinkOpener {
    static void openUrl(final Context context, final String url) {
        // Callers pass an Activity context, because no FLAG_ACTIVITY_NEW_TASK is set for other
        // contexts.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
