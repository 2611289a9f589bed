/*
 * Checks the whole refresh path against a local HTTP server. RssService fetches a feed, parses RSS
 * or Atom, stores channels and entries through the content provider, and downloads thumbnails into
 * files whose paths sit in the "_data" column. serve starts a fresh server on a free port before
 * each test and stop ends it, so base differs per test and every expected link is built from it.
 * refresh runs the service synchronously and then drains the main looper, so stored rows and
 * toasts are visible when it returns.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
    /**
     * Served as image bodies; tests compare the downloaded files byte for byte against these
     * arrays.
     */
    static final byte[] IMAGE = { 1, 2, 3, 4, 5 };
    static final byte[] OTHER_IMAGE = { 9, 8, 7 };

    HttpServer server;
    String base;
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The feed declares its own URL as xml:base and each item adds "posts/", so relative links
        // resolve under /feeds/posts/. Item One uses absolute https links and escaped HTML. Item
        // Two has a relative link, a +0100 date and an image only inside its description.
        serve("/feeds/rss.xml", ("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\""
                + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xml:base=\"" + base + "/feeds/rss.xml\">"
                + "<channel><title>RSS channel</title>"
                + "<item xml:base=\"posts/\"><title>One</title><link>" + secure() + "/one</link>"
                + "<enclosure url=\"" + secure() + "/one.mp3\"/>"
                + "<description>&lt;p&gt;Plain &lt;b&gt;one&lt;/b&gt;&lt;/p&gt;</description>"
                + "<content:encoded>&lt;p&gt;Full one&lt;/p&gt;</content:encoded>"
                + "<pubDate>Sat, 12 Dec 2026 20:00:00 GMT</pubDate>"
                + "<media:thumbnail url=\"" + base + "/img/thumb.png\"/></item>"
                + "<item xml:base=\"posts/\"><title>Two</title><link>two.html</link>"
                + "<description>&lt;img src=\"/img/two.png\"/&gt; Two text</description>"
                + "<pubDate>Fri, 11 Dec 2026 08:30:00 +0100</pubDate></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        serve("/atom.xml", ("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Atom channel</title>"
                + "<entry><title>Atom one</title><link rel=\"alternate\" href=\"" + base + "/a1\"/>"
                + "<summary>Atom summary</summary><content type=\"html\">&lt;p&gt;Atom body&lt;/p&gt;</content>"
                + "<published>2026-12-10T10:00:00+02:00</published><updated>2026-12-11T10:00:00Z</updated></entry>"
                + "</feed>").getBytes(StandardCharsets.UTF_8));
        serve("/img/thumb.png", IMAGE);
        serve("/img/two.png", OTHER_IMAGE);
        server.start();
    }

    /**
     * Turns base into an https URL on the same port; the tests only check that it comes back
     * unchanged in stored columns.
     */
    private String secure() {
        return base.replace("http:", "https:");
    }

    /**
     * Every request to the path gets status 200 and the same fixed body, with the body's exact
     * length sent as the content length.
     */
    private void serve(final String path, final byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the service's work on the test thread, then idles the main looper so anything the
     * service posted has run before the caller checks.
     */
    static void refresh(final String url) {
        final Intent intent = new Intent().putExtra(RssService.EXTRA_FEED_URL, url);
        Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with the link as its message when no row matches; the caller must close the returned
     * cursor.
     */
    private Cursor entry(final String link) {
        final Cursor c = resolver.query(EntriesColumns.CONTENT_URI, null, "link=?", new String[] { link }, null);
        assertTrue(link, c.moveToFirst());
        return c;
    }

    private static String text(final Cursor c, final String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /**
     * Closes the cursor itself so callers can count a query inline.
     */
    private static int count(final Cursor c) {
        final int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void refreshStoresChannelsEntriesAndThumbnails() throws Exception {
        refresh(base + "/feeds/rss.xml");
        refresh(base + "/atom.xml");

        Cursor c = entry(secure() + "/one");
        assertEquals("One", text(c, EntriesColumns.TITLE));
        assertEquals(secure() + "/one.mp3", text(c, EntriesColumns.MEDIA_LINK));
        // The description is unescaped and its tags dropped, so "<p>Plain <b>one</b></p>" becomes
        // "Plain one".
        assertEquals("Plain one", text(c, EntriesColumns.SUMMARY));
        assertEquals("<p>Full one</p>", text(c, EntriesColumns.CONTENT));
        // Dates are stored in UTC as "yyyy-MM-dd HH:mm:ss".
        assertEquals("2026-12-12 20:00:00", text(c, EntriesColumns.PUBDATE));
        assertEquals(base + "/img/thumb.png", text(c, EntriesColumns.THUMBNAIL));
        // The thumbnail URL was fetched and its bytes written to the file named in "_data".
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(text(c, "_data")).toPath()));
        c.close();

        // "two.html" resolves against the item's "posts/" and then the feed's own base, giving
        // base + "/feeds/posts/two.html".
        c = entry(base + "/feeds/posts/two.html");
        assertEquals("Two text", text(c, EntriesColumns.SUMMARY));
        // 08:30 at +0100 is 07:30 UTC.
        assertEquals("2026-12-11 07:30:00", text(c, EntriesColumns.PUBDATE));
        // With no media:thumbnail, the first image in the description is used and stored as
        // written. The download still reached base + "/img/two.png", since the file holds
        // OTHER_IMAGE.
        assertEquals("/img/two.png", text(c, EntriesColumns.THUMBNAIL));
        assertArrayEquals(OTHER_IMAGE, Files.readAllBytes(new File(text(c, "_data")).toPath()));
        c.close();

        // The Atom entry's link comes from its rel="alternate" element.
        c = entry(base + "/a1");
        assertEquals("Atom one", text(c, EntriesColumns.TITLE));
        assertEquals("Atom summary", text(c, EntriesColumns.SUMMARY));
        assertEquals("<p>Atom body</p>", text(c, EntriesColumns.CONTENT));
        // 10:00 at +02:00 is 08:00 UTC; the updated value is already in UTC.
        assertEquals("2026-12-10 08:00:00", text(c, EntriesColumns.PUBDATE));
        assertEquals("2026-12-11 10:00:00", text(c, EntriesColumns.UPDATE));
        c.close();

        // The channel XML has no link element, yet the stored link equals the feed's URL.
        assertEquals(1, count(resolver.query(ChannelsColumns.CONTENT_URI, null, "title=? AND link=?",
                new String[] { "RSS channel", base + "/feeds/rss.xml" }, null)));
        assertEquals(1, count(resolver.query(ChannelsColumns.CONTENT_URI, null, "title=?",
                new String[] { "Atom channel" }, null)));
        // One entry comes from the Atom feed and two from the RSS feed.
        assertEquals(3, count(resolver.query(EntriesColumns.LIST_URI, null, null, null, null)));

        // A second fetch of the same feed adds no duplicate entry or channel.
        refresh(base + "/feeds/rss.xml");
        assertEquals(3, count(resolver.query(EntriesColumns.LIST_URI, null, null, null, null)));
        assertEquals(2, count(resolver.query(ChannelsColumns.CONTENT_URI, null, null, null, null)));
    }

    /** Serves an RSS feed of n items, a minute apart and newest first; the first and last have a thumbnail. */
    private String feed(final String path, final int n) {
        final StringBuilder rss = new StringBuilder("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
                + "<channel><title>" + path + "</title>");
        for (int i = 0; i < n; i++) {
            // Item i is dated 23:59 minus i minutes, so item 0 is at 23:59 and item 229 at 20:10.
            rss.append(String.format("<item><title>%d</title><link>%s%s/%d</link>"
                    + "<pubDate>Sat, 12 Dec 2026 %02d:%02d:00 GMT</pubDate>", i, base, path, i, 23 - i / 60, 59 - i % 60));
            rss.append(i == 0 || i == n - 1 ? "<media:thumbnail url=\"/img/thumb.png\"/></item>" : "</item>");
        }
        serve(path, rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));
        return base + path;
    }

    @Test
    public void nextStartKeepsTheNewestHundredOfChannelsOverTwoHundred() throws Exception {
        // /big has 230 entries, over 200, while /full has exactly 200, so only /big should be
        // trimmed.
        refresh(feed("/big", 230));
        refresh(feed("/full", 200));
        final Cursor newest = entry(base + "/big/0");
        final Cursor oldest = entry(base + "/big/229");
        final File kept = new File(text(newest, "_data"));
        final File removed = new File(text(oldest, "_data"));
        newest.close();
        oldest.close();
        // Items 0 and 229 carry the thumbnails, so both files exist after the refresh.
        assertTrue(kept.exists() && removed.exists());

        // A new helper is created as on the next start; the queries after it show that the trim
        // has run.
        new RssFeedDatabaseHelper(RuntimeEnvironment.getApplication()).close();
        assertEquals(100, count(resolver.query(EntriesColumns.CONTENT_URI, null, "link LIKE ?",
                new String[] { base + "/big/%" }, null)));
        // Entries are newest first, so the kept hundred are /big/0 to /big/99, and 99 is the
        // oldest survivor.
        assertEquals(1, count(resolver.query(EntriesColumns.CONTENT_URI, null, "link=?",
                new String[] { base + "/big/99" }, null)));
        // At exactly 200 the /full channel is not over the limit and keeps all its rows.
        assertEquals(200, count(resolver.query(EntriesColumns.CONTENT_URI, null, "link LIKE ?",
                new String[] { base + "/full/%" }, null)));
        assertTrue(kept.exists());
        // The trimmed entry's thumbnail file is deleted along with its row.
        assertFalse(removed.exists());
    }

    @Test
    public void unreachableFeedShowsToast() throws Exception {
        // Binding to port 0 and closing again yields a port with no listener, so the connect is
        // refused.
        final ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        final int port = closed.getLocalPort();
        closed.close();
        refresh("http://127.0.0.1:" + port + "/feed.xml");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(
                "The feed could not be loaded: java.net.ConnectException"));
        // A failed fetch stores no entries.
        assertEquals(0, count(resolver.query(EntriesColumns.LIST_URI, null, null, null, null)));
    }

    @Test
    public void datesParseFromFeedsAndStoredForm() {
        final long expected = 1797105600000L; // 2026-12-12 20:00:00 UTC
        assertEquals(expected, FeedDateUtils.parseDate("Sat, 12 Dec 2026 20:00:00 GMT").getTime());
        // The same instant written in ISO 8601 with a +02:00 offset.
        assertEquals(expected, FeedDateUtils.parseDate("2026-12-12T22:00:00+02:00").getTime());
        // The stored form, with surrounding spaces that the parser tolerates.
        assertEquals(expected, FeedDateUtils.parseDate(" 2026-12-12 20:00:00 ").getTime());
        assertEquals("2026-12-12 20:00:00", FeedDateUtils.storedForm(new Date(expected)));
        // Unparseable text gives null, not an exception.
        assertNull(FeedDateUtils.parseDate("yesterday"));
        // Five minutes before the reference date formats as "5 minutes ago".
        assertEquals("5 minutes ago",
                FeedDateUtils.formatRelativeDate(new Date(expected - 5 * 60000L), new Date(expected)));
    }
}
