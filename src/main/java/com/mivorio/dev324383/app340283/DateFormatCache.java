package com.mivorio.dev324383.app340283;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Per-thread cache of UTC date formats, keyed by pattern and held through a soft reference.
 */
final class DateFormatCache {
    /**
     * Each thread gets its own map, so a thread never shares a SimpleDateFormat instance with
     * another thread.
     */
    private static final ThreadLocal formatCache =
            new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(final String format, final boolean localized) {
        // The GC may clear the soft reference under memory pressure, which makes this null. The
        // map is then rebuilt, so any cached format may be recreated.
        Map localFormatCache = (Map) ((SoftReference) formatCache.get()).get();
        if (null == localFormatCache) {
            localFormatCache = new HashMap();
            formatCache.set(new SoftReference(localFormatCache));
        }

        // The map key is the pattern with the localized flag, so a localized and a US format of
        // one pattern are cached apart.
        final String key = format + localized;
        SimpleDateFormat f = (SimpleDateFormat) localFormatCache.get(key);
        if (null == f) {
            if (localized) {
                f = new SimpleDateFormat(format, Locale.getDefault());
            } else {
                f = new SimpleDateFormat(format, Locale.US);
            }
            // Every cached format uses UTC, whichever locale it was built with.
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            localFormatCache.put(key, f);
        }
        return f;
    }
}
