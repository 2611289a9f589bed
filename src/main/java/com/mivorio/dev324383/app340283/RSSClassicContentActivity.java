/*
 * Activity holding a ViewPager over the entry list cursor, with RssContentPagerAdapter building
 * the pages from it. It opens at the row index passed in EXTRA_POSITION and passes the item action
 * to every page through fragmentOptions. The share provider is created with the options menu, and
 * its ACTION_SEND intent is rebuilt for the current page when the menu is created and whenever a
 * page is selected.
 */
package com.mivorio.dev324383.app340283;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through the entries in list order, starting at the row it was given; the share action
 * shares the shown entry.
 */
public final class RSSClassicContentActivity extends SherlockFragmentActivity {
    /** The list row to open at. */
    static final String EXTRA_POSITION = "position";

    /** Given to every page; holds the item action. */
    final Bundle fragmentOptions = new Bundle();
    Cursor cursor;
    ViewPager pager;
    ShareActionProvider shareActionProvider;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        // Copies the item action from the launching intent so each page can choose between HTML
        // and the live link.
        fragmentOptions.putString(RSSContentFragment.OPTION_ITEM_ACTION,
                getIntent().getStringExtra(RSSContentFragment.OPTION_ITEM_ACTION));
        // The same URI and null sort order as the list, so a list position and a pager index name
        // the same row unless entries arrived in between.
        cursor = getContentResolver().query(EntriesColumns.LIST_URI, null, null, null, null);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new RssContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // A missing extra opens the first page. This runs before the listener is set, so it
        // triggers no share update.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                updateShareIntent();
            }
        });
        AnalyticsTracker.getInstance().trackScreen("content");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursor.close();
    }

    /** The row's content, else its description. */
    static String getEntryContent(final Cursor c) {
        final String content = c.getString(c.getColumnIndexOrThrow(EntriesColumns.CONTENT));
        // Both null and empty content fall back to the description column.
        if (content != null && !content.equals("")) {
            return content;
        }
        return c.getString(c.getColumnIndexOrThrow(EntriesColumns.DESCRIPTION));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        shareActionProvider = new ShareActionProvider(this);
        menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, R.string.share)
                .setActionProvider(shareActionProvider)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Pages selected before this point found the provider null, so the intent is set here for
        // the page now shown.
        updateShareIntent();
        return true;
    }

    /** Shares the shown entry's title and link. */
    void updateShareIntent() {
        // Returns early before the menu exists, and when the pager index lies outside the cursor,
        // for example index 0 of an empty list.
        if (shareActionProvider == null || !cursor.moveToPosition(pager.getCurrentItem())) {
            return;
        }
        final String title = cursor.getString(cursor.getColumnIndexOrThrow(EntriesColumns.TITLE));
        final String link = cursor.getString(cursor.getColumnIndexOrThrow(EntriesColumns.LINK));
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // For example, the title Hello and link L give the text Hello L; a null link appears as
        // the word null.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        shareActionProvider.setShareIntent(intent);
    }
}
