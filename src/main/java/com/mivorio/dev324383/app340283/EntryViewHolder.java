/*
 * Caches a list row's child views and the id of the entry bound to it; it is stored as the row's
 * tag.
 */
package com.mivorio.dev324383.app340283;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntryViewHolder {
	
	TextView titleView = null;
	TextView summaryView = null;
	TextView dateView = null;
	ImageView thumbnailView = null;
	int entryId = 0;

	protected EntryViewHolder() {
	}
}
