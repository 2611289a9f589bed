/*
 * Checks which FeedField objects FeedItemFieldCollector.collectFields builds from one FeedItem,
 * and in what order. item fills every map of the item. collect flattens the result to a line of
 * local names, with "(tag)" after tag fields, so each assertion compares one string. The three
 * flags decide which extra field follows the fixed ones.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.feedparser.xml.node.NodeType;

import org.junit.Test;

import java.util.ArrayList;

public class FeedItemFieldCollectorTest {
    final FeedItemFieldCollector collector = new FeedItemFieldCollector();

    /** Every key the collector knows, put in the reverse of its order, and one field of each other kind. */
    private static FeedItem item() {
        final FeedItem item = new FeedItem();
        item.values.put("ITEM", "entry");
        for (final String key : new String[] { "encoded", "updated", "pubdate", "content", "description", "link", "title" }) {
            item.values.put(key, key + " value");
        }
        item.fields.put("author", "A");
        item.htmlFields.put("html", "<b>h</b>");
        item.optionalFields.put("category", "C");
        item.comments.add("nice");
        return item;
    }

    /**
     * The flags follow collectFields' order: optional fields, HTML fields, comments.
     */
    private String collect(final boolean optional, final boolean html, final boolean comments) {
        final ArrayList<FeedField> fields = new ArrayList<FeedField>();
        collector.collectFields(fields, item(), optional, html, comments);
        final StringBuilder names = new StringBuilder();
        for (final FeedField field : fields) {
            names.append(field.localName).append(field.type == NodeType.TAG ? "(tag)" : "").append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void fieldsComeInTheCollectorsOrder() {
        final ArrayList<FeedField> fields = new ArrayList<FeedField>();
        collector.collectFields(fields, item(), false, false, false);
        assertEquals("title value", fields.get(0).value);
        // The eighth field, "entry(tag)" in the expected line below, is a FeedItemTagHandler that
        // holds this same collector.
        assertSame(collector, ((FeedItemTagHandler) fields.get(7)).collector);
        assertEquals("title link description content pubdate updated encoded entry(tag) author",
                collect(false, false, false));
    }

    @Test
    public void htmlWinsOverOptionalAndCommentsOnlyWhenAsked() {
        final String known = "title link description content pubdate updated encoded entry(tag) author ";
        // With all three flags set, only "html" follows the fixed fields: the HTML field takes the
        // optional field's place, and the comment is left out as well.
        assertEquals(known + "html", collect(true, true, true));
        assertEquals(known + "category", collect(true, false, false));
        // The comment, from item.comments, appears only when the third flag is set as well.
        assertEquals(known + "category comment", collect(true, false, true));
    }
}
