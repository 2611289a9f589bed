package com.mivorio.dev324383.app340283;

import com.feedparser.xml.node.NodeType;

/**
 * One field of a feed item: its node type, value, attributes and local name.
 */
public class FeedField {
    public final NodeType type;
    public final String value;
    public final String[] attributes;
    public final String localName;

    /**
     * The array is kept as given, not copied, so later changes to it show through here.
     */
    public FeedField(final NodeType type, final String value, final String[] attributes, final String localName) {
        this.type = type;
        this.value = value;
        this.attributes = attributes;
        this.localName = localName;
    }
}
