/*
 * Stand-in for the feed parser library's node type, which no registry serves: the two kinds of
 * node that FeedItemFieldCollector makes.
 */
package com.feedparser.xml.node;

public enum NodeType {
    CHARACTER,
    TAG
}
