/*
 * Robolectric tests of FeedListActivity's entry list, fed by insert through the content provider.
 * They check row text, the default and loaded thumbnails, that the top entry stays in view when a
 * newer one arrives, and where a tap leads for each RssItemAction. They also check which feed URL
 * reaches the refresh service and which activity each menu item opens.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EntryListTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Stores an entry through the provider, minutesAgo before now. */
    static long insert(final String title, final String summary, final String link, final int minutesAgo,
            final String thumb) {
        final ContentValues values = new ContentValues();
        values.put(EntriesColumns.CHANNEL_ID, 1);
        values.put(EntriesColumns.TITLE, title);
        values.put(EntriesColumns.SUMMARY, summary);
        values.put(EntriesColumns.DESCRIPTION, summary);
        values.put(EntriesColumns.CONTENT, "<p>" + title + " body</p>");
        values.put(EntriesColumns.LINK, link);
        // Stored through FeedDateUtils so the list can show a relative date such as "5 minutes
        // ago".
        values.put(EntriesColumns.PUBDATE,
                FeedDateUtils.storedForm(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
        values.put(EntriesColumns.THUMBNAIL, thumb);
        // Returns the new row id taken from the URI the insert returns.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(EntriesColumns.CONTENT_URI, values));
    }

    private FeedListActivity launch() {
        final FeedListActivity activity = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        // One second of idling lets the list load its rows before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static EntryViewHolder row(final ListView list, final int index) {
        // getChildAt counts visible children, so index is relative to the first visible row, not
        // an adapter position.
        return (EntryViewHolder) list.getChildAt(index).getTag();
    }

    /** A thumbnail loaded from _data, the default art, summaries, dates, and a list longer than the screen. */
    @Test
    public void listShowsEntriesAndKeepsTopEntryOnInsert() throws Exception {
        // The asserts expect the tags stripped from the title and the leading spaces trimmed from
        // the summary.
        final long withImage = insert("<b>Bold</b> title", "  A summary", "http://example.com/1", 5, "http://example.com/1.png");
        // The summary equals the title here, and the test expects that row's summary to be hidden.
        insert("Same", "Same", "http://example.com/2", 90, "");
        // Ten more entries make the list longer than the screen.
        for (int i = 0; i < 10; i++) {
            insert("Old " + i, "", "http://example.com/old" + i, 1000 + i, "");
        }
        final File image = new File(app.getCacheDir(), "thumb.png");
        final FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final ContentValues data = new ContentValues();
        data.put("_data", image.getPath());
        // Pointing _data at a 4x4 PNG written to the cache gives the first entry a thumbnail file
        // to load.
        app.getContentResolver().update(ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, withImage), data, null, null);

        final FeedListActivity activity = launch();
        final ListView list = activity.getListView();
        EntryViewHolder first = row(list, 0);
        assertEquals("Bold title", first.titleView.getText().toString());
        assertEquals("A summary", first.summaryView.getText().toString());
        assertEquals(View.VISIBLE, first.summaryView.getVisibility());
        assertEquals("5 minutes ago", first.dateView.getText().toString());
        final EntryViewHolder second = row(list, 1);
        assertEquals(View.GONE, second.summaryView.getVisibility());
        assertEquals(R.drawable.rss_feed_default, shadowOf(second.thumbnailView.getDrawable()).getCreatedFromResId());

        final ImageView thumb = first.thumbnailView;
        // The thumbnail loads off the main thread: poll up to 50 times, 50 ms apart, idling the
        // looper so the result is delivered.
        for (int i = 0; i < 50 && !(thumb.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);

        insert("Newer", "", "http://example.com/3", 1, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 12 earlier entries plus the new one gives 13; the list scrolls to position 1 so the
        // entry that was on top stays the first row shown.
        assertEquals(13, list.getCount());
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals(withImage, row(list, 0).entryId);
    }

    @Test
    public void tapFollowsItemAction() {
        insert("Tapped", "", "http://example.com/tapped", 5, "");
        final FeedListActivity activity = launch();
        final ListView list = activity.getListView();
        // Consumes the refresh service started at launch.
        shadowOf(activity).getNextStartedService();
        for (final RssItemAction action : new RssItemAction[] {
                RssItemAction.SHOW_RSS_CONTENT, RssItemAction.OPEN_LINK_IN_APP }) {
            activity.itemAction = action;
            // Position 0 must reach the content activity as EXTRA_POSITION 0, along with the
            // action's name.
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            final Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(RSSClassicContentActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(0, started.getIntExtra(RSSClassicContentActivity.EXTRA_POSITION, -1));
            assertEquals(action.name(), started.getStringExtra(RSSContentFragment.OPTION_ITEM_ACTION));
        }
        // Only the browser action opens the entry's link directly, as an ACTION_VIEW intent.
        activity.itemAction = RssItemAction.OPEN_LINK_IN_BROWSER;
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        final Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://example.com/tapped"), view.getData());
    }

    @Test
    public void launcherStartsRefreshAndMenuOpensPages() {
        final FeedListActivity activity = Robolectric.buildActivity(FeedListActivity.class,
                new Intent().putExtra(RssService.EXTRA_FEED_URL, "http://localhost/given.xml")).setup().get();
        // The launch intent's feed URL is passed on to the service, and refresh sends the same URL
        // again.
        assertEquals("http://localhost/given.xml",
                shadowOf(activity).getNextStartedService().getStringExtra(RssService.EXTRA_FEED_URL));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_refresh));
        assertEquals("http://localhost/given.xml",
                shadowOf(activity).getNextStartedService().getStringExtra(RssService.EXTRA_FEED_URL));
        // Menu ids and page classes are index-aligned.
        final int[] items = { R.id.menu_custompage160790, R.id.menu_custompage160791, R.id.menu_custompage160792 };
        final Class<?>[] pages = { Custompage160790.class, Custompage160791.class, Custompage160792.class };
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
