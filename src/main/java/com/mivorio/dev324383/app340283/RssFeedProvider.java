/*
 * Content provider over the SQLite database from RssFeedDatabaseHelper, where a UriMatcher maps
 * four URI shapes onto the channel and entry tables. Queries and updates on an entry id URI add
 * the id to the selection, and the entry list gets a default newest-first order. Inserts, and
 * updates that change rows, notify observers. Deletes are refused, and openFile opens the path
 * stored in an entry's _data column.
 */
package com.mivorio.dev324383.app340283;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/**
 * The feed database: channels, entries, one entry, and the entry list newest first. An entry's
 * file (its thumbnail) is the path in its _data column.
 */
public final class RssFeedProvider extends ContentProvider {
    static final String AUTHORITY = "com.mivorio.dev324383.app340283.provider.RSSFeed";
    /** Every cursor watches the whole authority, so a change to any entry reaches the list. */
    static final Uri ROOT_URI = Uri.parse("content://" + AUTHORITY);

    private static final int CHANNELS = 1;
    private static final int ENTRIES = 2;
    private static final int ENTRY_ID = 3;
    private static final int ENTRIES_LIST = 4;

    /**
     * The hash in entries/# matches only a numeric segment, so entries/abc gives NO_MATCH and
     * later fails in table.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    /**
     * Created in onCreate; the database itself opens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    RssFeedDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new RssFeedDatabaseHelper(getContext());
        return true;
    }

    /**
     * All three entry URIs share one table; any unknown URI throws IllegalArgumentException, which
     * makes query, insert and update fail for it.
     */
    private static String table(final Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
                return "rssfeed_channel";
            case ENTRIES:
            case ENTRY_ID:
            case ENTRIES_LIST:
                return "rssfeed_entry";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        final int match = MATCHER.match(uri);
        if (match == ENTRY_ID) {
            // For example, entries/42 with selection read=0 becomes (read=0) AND (_id=?) with 42
            // appended to the arguments; with no selection it is just _id=? and the arguments are
            // just 42.
            selection = DatabaseUtils.concatenateWhere(selection, EntriesColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] { uri.getLastPathSegment() });
        }
        else if (match == ENTRIES_LIST && sortOrder == null) {
            // The default applies only to the list URI and only when the caller passes no order; a
            // plain entries query stays unordered.
            sortOrder = EntriesColumns.PUBDATE + " DESC";
        }
        final Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ROOT_URI);
        return cursor;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // insertOrThrow raises SQLException on failure instead of returning -1, so a bad row never
        // yields an id URI.
        final long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        // For example, inserting at entries with id 42 returns entries/42, which matches ENTRY_ID
        // for later updates and file opens.
        final Uri inserted = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) == ENTRY_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, EntriesColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] { uri.getLastPathSegment() });
        }
        final int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // No notification is sent when nothing matched, so no observer requeries needlessly.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Entries are removed only by RssFeedDatabaseHelper");
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        // openFileHelper queries this URI for the _data column and throws FileNotFoundException
        // unless exactly one row comes back; entries/42 goes through the id branch of query and
        // returns that single row.
        return openFileHelper(uri, mode);
    }
}
