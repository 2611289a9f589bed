/*
 * Drives a whole refresh for a person to read rather than to assert on. The activity's setup asks
 * for the refresh service. The test builds that service, calls onHandleIntent itself on the test
 * thread, then drains the main looper so queued UI work runs before the toast and the list are
 * read.
 */
package com.mivorio.dev324383.app340283;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric: launches the feed list with -Dfeed.url, runs the
 * refresh service it starts (the host's part) and prints the rows the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedReaderStart {
    @Test
    public void start() {
        final Intent launch = new Intent(RuntimeEnvironment.getApplication(), FeedListActivity.class);
        // Without the property the launch intent carries no feed URL at all.
        if (System.getProperty("feed.url") != null) {
            launch.putExtra(RssService.EXTRA_FEED_URL, System.getProperty("feed.url"));
        }
        final FeedListActivity activity = Robolectric.buildActivity(FeedListActivity.class, launch).setup().get();
        // Robolectric records the service intent that the activity's setup started but does not
        // run the service, so it is run by hand on the next line.
        final Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(RssService.class, service).create().get().onHandleIntent(service);
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        final ListView list = activity.getListView();
        final ListAdapter adapter = list.getAdapter();
        System.out.println(adapter.getCount() + " entries");
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row, and the row's tag holds its
            // EntryViewHolder.
            final EntryViewHolder row = (EntryViewHolder) adapter.getView(i, null, list).getTag();
            System.out.println("* " + row.titleView.getText() + " | " + row.summaryView.getText()
                    + " | " + row.dateView.getText());
        }
    }
}
