/*
 * Launcher list of stored entries. onCreate queries the entry list URI with no sort order, so the
 * provider orders it newest first, binds the cursor to an RssEntryAdapter and starts RssService.
 * The menu refreshes again or opens one of three custom pages. A row tap follows the item action
 * string resource: it either opens the entry link in another app or opens
 * RSSClassicContentActivity at that row.
 */
package com.mivorio.dev324383.app340283;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

/**
 * The launcher: the feed's entries, newest first, refreshed from the feed URL setting; a tap
 * follows the item action setting.
 */
public final class FeedListActivity extends ListActivity {
    RssItemAction itemAction;
    Cursor cursor;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().initialize(this);
        // The string resource must be exactly one RssItemAction constant name; otherwise valueOf
        // throws IllegalArgumentException and the activity fails to start.
        itemAction = RssItemAction.valueOf(getString(R.string.item_action));
        // This cursor is shared by the adapter and by row clicks, so it stays open until
        // onDestroy.
        cursor = getContentResolver().query(EntriesColumns.LIST_URI, null, null, null, null);
        setListAdapter(new RssEntryAdapter(this, cursor, getListView(), R.layout.entry_row, (byte) 1));
        // Every onCreate asks the service for a refresh.
        refresh();
        AnalyticsTracker.getInstance().trackScreen("feed list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy, once nothing in this activity reads it any more.
        cursor.close();
    }

    /** The launch intent's feed URL, else the setting's. */
    String feedUrl() {
        // An extra on the launch intent overrides the feed_url string resource; RssService reads
        // the extra under the same name.
        final String url = getIntent().getStringExtra(RssService.EXTRA_FEED_URL);
        return url != null ? url : getString(R.string.feed_url);
    }

    void refresh() {
        startService(new Intent(this, RssService.class).putExtra(RssService.EXTRA_FEED_URL, feedUrl()));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.feed_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            refresh();
        }
        else if (id == R.id.menu_custompage160790) {
            startActivity(new Intent(this, Custompage160790.class));
        }
        else if (id == R.id.menu_custompage160791) {
            startActivity(new Intent(this, Custompage160791.class));
        }
        else if (id == R.id.menu_custompage160792) {
            startActivity(new Intent(this, Custompage160792.class));
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
        if (itemAction == RssItemAction.OPEN_LINK_IN_BROWSER) {
            // Moves the shared cursor to the tapped row before its link column is read.
            cursor.moveToPosition(position);
            try {
                ExternalLinkOpener.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow(EntriesColumns.LINK)));
            }
            catch (final ActivityNotFoundException e) {
                // No browser: the tap does nothing
            }
        }
        else {
            // The content activity opens its own cursor on the same list URI and order, so it
            // finds the entry by position rather than by id; the item action travels as its enum
            // name.
            startActivity(new Intent(this, RSSClassicContentActivity.class)
                    .putExtra(RSSClassicContentActivity.EXTRA_POSITION, position)
                    .putExtra(RSSContentFragment.OPTION_ITEM_ACTION, itemAction.name()));
        }
    }
}
