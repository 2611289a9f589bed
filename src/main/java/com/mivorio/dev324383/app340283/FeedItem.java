/*
 * Holds one parsed item as four insertion-ordered string maps plus a comment list. The item copies
 * them out as FeedField entries through FeedItemFieldCollector.addField, and callers choose which
 * groups to append; flags gate the optional fields and the comments separately.
 */
package com.mivorio.dev324383.app340283;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed feed item: its values by local name, and its further, HTML and optional fields and
 * comments, each kept in the order they were put.
 */
public final class FeedItem {
    /**
     * LinkedHashMap keeps first-put order, so appended fields come out in that order; putting an
     * existing key replaces its value but keeps its place.
     */
    final Map<String, String> values = new LinkedHashMap<String, String>();
    final Map<String, String> fields = new LinkedHashMap<String, String>();
    final Map<String, String> htmlFields = new LinkedHashMap<String, String>();
    final Map<String, String> optionalFields = new LinkedHashMap<String, String>();
    final List<String> comments = new ArrayList<String>();

    public Map<String, String> getValues() {
        return values;
    }

    public void appendFields(final ArrayList<FeedField> list) {
        append(list, fields);
    }

    public void appendHtmlFields(final ArrayList<FeedField> list) {
        append(list, htmlFields);
    }

    /**
     * With both flags false nothing is appended. Comments are added after the optional fields,
     * each under the name comment.
     */
    public void appendOptionalFields(final ArrayList<FeedField> list, final boolean optional, final boolean includeComments) {
        if (optional) {
            append(list, optionalFields);
        }
        if (includeComments) {
            for (final String comment : comments) {
                FeedItemFieldCollector.addField(list, "comment", comment);
            }
        }
    }

    private static void append(final ArrayList<FeedField> list, final Map<String, String> source) {
        for (final Map.Entry<String, String> field : source.entrySet()) {
            FeedItemFieldCollector.addField(list, field.getKey(), field.getValue());
        }
    }
}
