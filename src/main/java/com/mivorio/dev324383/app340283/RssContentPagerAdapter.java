/*
 * Builds one RSSContentFragment per row of an entries cursor for a pager. It reads the title,
 * link, content and publication date from the current row and passes along the owning activity's
 * fragmentOptions. The cursor must contain the TITLE, LINK and PUBDATE columns, or
 * getColumnIndexOrThrow throws.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssContentPagerAdapter extends CursorPagerAdapter {
	
	final RSSClassicContentActivity activity;
	
	public RssContentPagerAdapter(final RSSClassicContentActivity contentActivity, final Context context, final FragmentManager fm, final Cursor c) {
		super(context, fm, c);
		activity = contentActivity;
	}

	@Override
	public Fragment createFragment(final Cursor c) {
		final String title = c.getString(c.getColumnIndexOrThrow(EntriesColumns.TITLE));
		final String link = c.getString(c.getColumnIndexOrThrow(EntriesColumns.LINK));
		final String content = RSSClassicContentActivity.getEntryContent(c);
		
		// Stays empty when pubdate is null, empty or unparseable. Otherwise it is formatted
		// relative to the moment this row's fragment is created.
		String pubDateText = "";
		final String pubDate = c.getString(c.getColumnIndexOrThrow(EntriesColumns.PUBDATE));
		if (pubDate != null && !pubDate.equals("")) {
			final Date pubDateDate = FeedDateUtils.parseDate(pubDate);
			final Date currentDate = new Date();
			if (pubDateDate != null) {
				pubDateText = FeedDateUtils.formatRelativeDate(pubDateDate, currentDate);
			}
		}
		return RSSContentFragment.newInstance(title, link, content, pubDateText, activity.fragmentOptions);
	}

}
