/*
 * Holds the channels content URI, with _ID from BaseColumns naming the rssfeed_channel key column.
 */
package com.mivorio.dev324383.app340283;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev324383.app340283.provider.RSSFeed/channels");
}
