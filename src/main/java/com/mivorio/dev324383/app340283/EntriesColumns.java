/*
 * Names the columns of the rssfeed_entry table and the provider URIs for entries; _ID comes from
 * BaseColumns. RssFeedDatabaseHelper builds the table from these names, and RssEntryAdapter reads
 * cursor rows by them.
 */
package com.mivorio.dev324383.app340283;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesColumns implements BaseColumns {
	public static final String CHANNEL_ID = "channel_id";
	
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String SUMMARY = "summary";
	public static final String CONTENT = "content";
	public static final String LINK = "link";
	public static final String PUBDATE = "pubdate";
	/**
	 * The constant is called UPDATE, but the column it names is updated.
	 */
	public static final String UPDATE = "updated";
	public static final String AUTHOR = "author";
	public static final String THUMBNAIL = "thumb";
	public static final String HAS_BEEN_READ = "has_been_read";

	public static final String MEDIA_LINK = "media_link";

	/**
	 * With an id appended, as in entries/42, it names one entry; RssEntryAdapter uses that form
	 * both as the thumbnail source and as its cache key.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev324383.app340283.provider.RSSFeed/entries");
	public static final Uri LIST_URI = Uri.parse("content://com.mivorio.dev324383.app340283.provider.RSSFeed/entrieslist");
	
}
