/*
 * Turns a FeedItem's value map into FeedField objects appended to a list the caller owns. Each
 * known key with a non-null value becomes one character field, added in a fixed order. The ITEM
 * key becomes a tag handler. Then the item appends its own fields, followed by either its HTML
 * fields or its optional fields. This class only appends to the list.
 */
package com.mivorio.dev324383.app340283;

import com.feedparser.xml.node.NodeType;

import java.util.ArrayList;
import java.util.Map;

public final class FeedItemFieldCollector {

	public FeedItemFieldCollector() {
	}
	
	/**
	 * The local name is the map key the value came from, and the string array passed is empty.
	 */
	public static void addField(final ArrayList<FeedField> fields, final String localName, final String value) {
    	fields.add(new FeedField(NodeType.CHARACTER, value, new String[0], localName));
    }
	
	public final void collectFields(final ArrayList<FeedField> fields, final FeedItem item, final boolean collectOptionalFields,
			final boolean collectHtmlFields, final boolean includeComments) {
		final Map<String, String> itemValues = item.getValues();
		final String title = itemValues.get("title");
		if (title != null) {
			FeedItemFieldCollector.addField(fields, "title", title);
		}
		final String link = itemValues.get("link");
		if (link != null) {
			FeedItemFieldCollector.addField(fields, "link", link);
		}
		final String desc = itemValues.get("description");
		if (desc != null) {
			FeedItemFieldCollector.addField(fields, "description", desc);
		}
		final String cont = itemValues.get("content");
		if (cont != null) {
			FeedItemFieldCollector.addField(fields, "content", cont);
		}
		final String pubDate = itemValues.get("pubdate");
		if (pubDate != null) {
			FeedItemFieldCollector.addField(fields, "pubdate", pubDate);
		}
		final String update = itemValues.get("updated");
		if (update != null) {
			FeedItemFieldCollector.addField(fields, "updated", update);
		}
		final String encoded = itemValues.get("encoded");
		if (encoded != null) {
			FeedItemFieldCollector.addField(fields, "encoded", encoded);
		}
		// ITEM holds a local name, not content, so it becomes a tag handler bound to this
		// collector instead of a character field.
		final String itemLocalName = itemValues.get("ITEM");
		if (itemLocalName != null) {
			fields.add(new FeedItemTagHandler(this, NodeType.TAG, itemLocalName));
		}
		item.appendFields(fields);

		// HTML fields take priority: when both flags are true, only appendHtmlFields runs. In the
		// else branch collectHtmlFields is false, so the second argument passed below is always
		// true.
		if (collectHtmlFields) {
			item.appendHtmlFields(fields);
		}
		else if (collectOptionalFields) {
			item.appendOptionalFields(fields, !collectHtmlFields, includeComments);
		}
	}
	
}
