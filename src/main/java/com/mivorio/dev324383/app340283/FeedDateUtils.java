package com.mivorio.dev324383.app340283;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Feed dates: RSS writes RFC 822, Atom ISO 8601, and the database keeps the stored form, UTC text
 * that sorts by time.
 */
final class FeedDateUtils {
    static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Tried in this order; the first that parses wins. */
    private static final String[] FORMATS = {
        STORED_FORMAT,
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "EEE, dd MMM yyyy HH:mm:ss z",
        "dd MMM yyyy HH:mm:ss z",
        "EEE, dd MMM yyyy HH:mm z",
    };

    /** The date the text names, or null when no format fits it. */
    static Date parseDate(final String text) {
        if (text == null) {
            return null;
        }
        // Surrounding whitespace would make every format fail, so it is trimmed first.
        final String trimmed = text.trim();
        for (final String format : FORMATS) {
            try {
                // parse(String) may stop before the end of the text and ignore the rest, so an
                // earlier format can win on a longer string.
                return DateFormatCache.getFormat(format, false).parse(trimmed);
            }
            catch (final ParseException e) {
                // Try the next format
            }
        }
        // Callers get null here, not an exception, and must check for it.
        return null;
    }

    /** The stored form of the date, empty for null. */
    static String storedForm(final Date date) {
        return date == null ? "" : DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
    }

    /** Now, in the stored form. */
    static String defaultDate() {
        return storedForm(new Date());
    }

    /** How long before now the date is, such as "5 minutes ago". */
    static String formatRelativeDate(final Date date, final Date now) {
        // Minutes are the smallest unit shown; a null date throws.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
