/*
 * IntentService that refreshes the feed named by the intent's URL extra on its worker thread. It
 * opens the URL, finds or creates the channel row by that URL, and pull-parses the XML once.
 * Element handlers fill one reused RssItem; each closing item or entry tag stores it unless the
 * channel already has that link, records its cache file path and downloads any thumbnail. After
 * parsing, the channel row gets the first channel title and the current time in stored form.
 */
package com.mivorio.dev324383.app340283;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Refreshes one feed, RSS 2.0 or Atom: stores its channel and the entries not stored before, and
 * downloads each new entry's thumbnail into the cache folder. A failure is shown as a toast.
 */
public final class RssService extends IntentService {
    /** The feed URL; the same name as the string resource that holds the default. */
    static final String EXTRA_FEED_URL = "feed_url";

    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
    private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            // A missing extra gives a null URL, which new URL rejects with MalformedURLException,
            // so it ends in the toast below.
            refresh(intent.getStringExtra(EXTRA_FEED_URL));
        }
        catch (final Exception e) {
            // This runs on a worker thread, so the toast is posted to the main looper; e.toString
            // supplies the class and message for the feed_failed format.
            new Handler(Looper.getMainLooper()).post(
                    new ToastRunnable(this, getString(R.string.feed_failed, e.toString())));
        }
    }

    private void refresh(final String feedUrl) throws Exception {
        final ContentResolver resolver = getContentResolver();
        // The stream is opened before the channel lookup, so an unreachable feed creates no
        // channel row.
        final InputStream in = new URL(feedUrl).openStream();
        try {
            final long channelId = channelId(resolver, feedUrl);
            final String title = parse(in, new RssItem(resolver, channelId, true, false), feedUrl);
            final ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("last_update", FeedDateUtils.defaultDate());
            // Updates the channel by id through the channels URI; a feed with no title element
            // stores a null title.
            resolver.update(ChannelsColumns.CONTENT_URI, values,
                    ChannelsColumns._ID + "=?", new String[] { String.valueOf(channelId) });
        }
        finally {
            in.close();
        }
    }

    /** The id of the feed's channel row, made when the feed is new. */
    private static long channelId(final ContentResolver resolver, final String feedUrl) {
        final Cursor c = resolver.query(ChannelsColumns.CONTENT_URI, new String[] { ChannelsColumns._ID },
                "link=?", new String[] { feedUrl }, null);
        try {
            // The first row with this link is reused, so repeated refreshes of one URL keep the
            // same channel id.
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        finally {
            c.close();
        }
        final ContentValues values = new ContentValues();
        values.put("link", feedUrl);
        // The new id is read from the URI the provider returns, which is the table URI with the
        // row id appended.
        return ContentUris.parseId(resolver.insert(ChannelsColumns.CONTENT_URI, values));
    }

    /** Stores the feed's new entries and returns the channel's title. */
    private String parse(final InputStream in, final RssItem item, final String feedUrl) throws Exception {
        final XmlPullParser parser = Xml.newPullParser();
        // With namespace processing on, getName is the local name, so content:encoded arrives as
        // encoded and media:thumbnail as thumbnail; getNamespace tells the prefixes apart.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        String channelTitle = null;
        boolean inItem = false;
        boolean inImage = false;
        // Text and other events have a null name but are skipped before any name comparison; only
        // end and start tags reach one.
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            final String name = parser.getName();
            if (type == XmlPullParser.END_TAG) {
                if (name.equals("item") || name.equals("entry")) {
                    inItem = false;
                    // Storing happens at the closing tag, after every child element has set its
                    // field; description and content are joined into one string for the thumbnail
                    // search.
                    item.extractThumbnail(item.description + item.content);
                    storeEntry(item, feedUrl);
                }
                else if (name.equals("image")) {
                    inImage = false;
                }
                continue;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // Attributes are read first because nextText below moves the parser past this start
            // tag.
            final String base = parser.getAttributeValue(XML_NS, "base");
            final String href = parser.getAttributeValue(null, "href");
            final String url = parser.getAttributeValue(null, "url");
            if (name.equals("item") || name.equals("entry")) {
                inItem = true;
                item.reset();
                if (base != null) {
                    item.setField("xmlbase", base);
                }
            }
            else if (!inItem) {
                if (base != null) {
                    item.setField("feed_xmlbase", base);
                }
                if (name.equals("image")) {
                    inImage = true;
                }
                else if (inImage && name.equals("url")) {
                    item.setField("channel_image", parser.nextText());
                }
                else if (!inImage && name.equals("title") && channelTitle == null) {
                    channelTitle = parser.nextText();
                }
            }
            else if (MEDIA_NS.equals(parser.getNamespace())) {
                if (name.equals("thumbnail") && url != null) {
                    item.setField("thumb", url);
                }
                else if (name.equals("content") && url != null) {
                    item.setField("media_link", url);
                }
            }
            else if (name.equals("title")) {
                item.setField("title", parser.nextText());
            }
            else if (name.equals("link")) {
                final String rel = parser.getAttributeValue(null, "rel");
                // An RSS link holds its URL as text. An Atom link holds it in href: rel enclosure
                // gives the media link, and a missing rel or alternate gives the entry link. Other
                // rel values, such as self, are ignored.
                if (href == null) {
                    item.setField("link", parser.nextText());
                }
                else if ("enclosure".equals(rel)) {
                    item.setField("media_link", href);
                }
                else if (rel == null || rel.equals("alternate")) {
                    item.setField("link", href);
                }
            }
            else if (name.equals("enclosure") && url != null) {
                item.setField("media_link", url);
            }
            else if (name.equals("description") || name.equals("summary")) {
                item.setField("description", parser.nextText());
            }
            else if (name.equals("content")) {
                item.setField("content", parser.nextText());
            }
            else if (name.equals("encoded")) {
                item.setField("encoded", parser.nextText());
            }
            else if (name.equals("pubDate") || name.equals("published")) {
                item.setField("pubdate", parser.nextText());
            }
            else if (name.equals("updated")) {
                item.setField("updated", parser.nextText());
            }
        }
        return channelTitle;
    }

    /** Stores the entry unless its channel has one with the same link, then fetches its thumbnail. */
    private void storeEntry(final RssItem item, final String feedUrl) throws IOException {
        // Duplicates are found per channel by link, so the same link under another feed is stored
        // again.
        final Cursor c = item.resolver.query(EntriesColumns.CONTENT_URI, new String[] { EntriesColumns._ID },
                EntriesColumns.CHANNEL_ID + "=? AND " + EntriesColumns.LINK + "=?",
                new String[] { String.valueOf(item.feedId), item.link }, null);
        final boolean stored = c.moveToFirst();
        c.close();
        if (stored) {
            return;
        }
        final ContentValues values = new ContentValues();
        values.put(EntriesColumns.CHANNEL_ID, item.feedId);
        values.put(EntriesColumns.TITLE, item.title);
        values.put(EntriesColumns.DESCRIPTION, item.description);
        // Jsoup keeps only the text of the description HTML, so tags around words leave just the
        // words.
        values.put(EntriesColumns.SUMMARY, Jsoup.parse(item.description).text());
        // Empty content falls back to the encoded field, which the parser fills from
        // content:encoded.
        values.put(EntriesColumns.CONTENT, item.content.equals("") ? item.encoded : item.content);
        values.put(EntriesColumns.LINK, item.link);
        // An Atom entry with no published date is dated by its update.
        values.put(EntriesColumns.PUBDATE, item.pubDate.equals(item.defaultDate) && !item.updated.equals("")
                ? item.updated : item.pubDate);
        values.put(EntriesColumns.UPDATE, item.updated);
        values.put(EntriesColumns.THUMBNAIL, item.thumbnail);
        values.put(EntriesColumns.HAS_BEEN_READ, false);
        values.put(EntriesColumns.MEDIA_LINK, item.mediaLink);
        // The returned URI names this single row, so the update below touches only this entry.
        final Uri entryUri = item.resolver.insert(EntriesColumns.CONTENT_URI, values);
        // Every entry names its file in the cache folder, which the database trim deletes with it.
        final File file = new File(RssFeedDatabaseHelper.cacheDir(), ContentUris.parseId(entryUri) + ".img");
        final ContentValues data = new ContentValues();
        data.put("_data", file.getAbsolutePath());
        item.resolver.update(entryUri, data, null, null);
        if (!item.thumbnail.equals("")) {
            // A relative thumbnail path resolves against the feed URL, and an absolute one is used
            // unchanged. A download error propagates after the row is stored and ends the refresh;
            // the next refresh skips this link as already stored.
            downloadThumbnail(file, new URL(new URL(feedUrl), item.thumbnail));
        }
    }

    /** Saves the image in the entry's file in the cache folder. */
    private static void downloadThumbnail(final File file, final URL url) throws IOException {
        file.getParentFile().mkdirs();
        final InputStream in = url.openStream();
        final OutputStream out = new FileOutputStream(file);
        try {
            final byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        finally {
            out.close();
            in.close();
        }
    }
}
