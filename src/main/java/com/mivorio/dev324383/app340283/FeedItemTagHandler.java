package com.mivorio.dev324383.app340283;

import com.feedparser.xml.node.NodeType;

/**
 * A tag field with no value that keeps the collector that made it.
 */
public final class FeedItemTagHandler extends FeedField {
    final FeedItemFieldCollector collector;

    public FeedItemTagHandler(final FeedItemFieldCollector collector, final NodeType type, final String localName) {
        // The value is always null, so callers must not read it as text.
        super(type, null, new String[0], localName);
        this.collector = collector;
    }
}
