/*
 * Creates, upgrades and trims the SQLite database that holds feed channels and their entries. The
 * constructor calls trimOldEntries, which opens a writable database, so creating this helper also
 * runs onCreate or onUpgrade and may delete rows and files before any query. An upgrade from
 * version 1 only adds the media_link column. Any other upgrade drops both tables, empties the
 * thumbnail cache directory and recreates the schema, losing all stored data.
 */
package com.mivorio.dev324383.app340283;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class RssFeedDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "rssfeed.db";
	private static final int DATABASE_VERSION = 2;

	RssFeedDatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Runs on every construction, on the constructing thread, so each new helper rechecks
		// every channel.
		trimOldEntries();
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Channel titles and links are UNIQUE, so inserting a second channel with an existing
		// title or link violates the constraint.
		db.execSQL("CREATE TABLE rssfeed_channel ("
				+ ChannelsColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "title TEXT UNIQUE,"
				+ "link TEXT UNIQUE,"
				+ "last_update TEXT);");
		// _data holds a file path, and trimOldEntries deletes that file together with its row.
		db.execSQL("CREATE TABLE rssfeed_entry ("
				+ EntriesColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ EntriesColumns.CHANNEL_ID + " INTEGER,"
				+ EntriesColumns.TITLE + " TEXT,"
				+ EntriesColumns.DESCRIPTION + " TEXT,"
				+ EntriesColumns.SUMMARY + " TEXT,"
				+ EntriesColumns.CONTENT + " TEXT,"
				+ EntriesColumns.LINK + " TEXT,"
				+ EntriesColumns.PUBDATE + " TEXT,"
				+ EntriesColumns.UPDATE + " TEXT,"
				+ EntriesColumns.AUTHOR + " TEXT,"
				+ EntriesColumns.THUMBNAIL + " TEXT,"
				+ EntriesColumns.HAS_BEEN_READ + " boolean,"
				+ EntriesColumns.MEDIA_LINK + " TEXT,"
				+ "_data TEXT"
				+ ");");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		assert newVersion == DATABASE_VERSION;
		if (oldVersion == 1 && newVersion == DATABASE_VERSION) {
			try {
				// A failing ALTER is swallowed, and the version is still recorded as 2 once
				// onUpgrade returns normally.
				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN " + EntriesColumns.MEDIA_LINK + " TEXT");
			}
			catch (final SQLException sqlEx) {
				// Ignored
			}
		}
		else {
			// For any other old version, the stored data is discarded rather than migrated.
			db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");

			// Thumbnail files are deleted along with the tables, so none is left without its
			// entry.
			clearCache();
			onCreate(db);
		}
	}
	
	/**
	 * Where RssService keeps the downloaded thumbnails.
	 */
	static File cacheDir() {
		// Built from the external storage root; if the path is not a directory, clearCache does
		// nothing.
		return new File(Environment.getExternalStorageDirectory().toString()
				+ "/Android/data/com.mivorio.dev324383.app340283/cache");
	}

	private static void clearCache() {
		final File cacheDir = cacheDir();
		if (cacheDir.isDirectory()) {
			// isDirectory is checked first because list() returns null for a path that is not a
			// directory.
			final String[] files = cacheDir.list();
			for (int i = 0; i < files.length; i++) {
				new File(cacheDir, files[i]).delete();
			}
		}
	}
	
	// Keeps the newest 100 entries of every channel that has more than 200
	private void trimOldEntries() {

		Cursor allChannelsCursor = null;
		Cursor oldChannelEntriesCursor = null;
		final SQLiteDatabase db = getWritableDatabase();
		allChannelsCursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if (allChannelsCursor != null) {
			if (allChannelsCursor.moveToFirst()) {
				do {
					// Column 0 is _id, the first column in onCreate's rssfeed_channel definition.
					final long channelId = allChannelsCursor.getLong(0);
					final String numRowsSql = "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId;
					final SQLiteStatement countStatement =  db.compileStatement(numRowsSql);
					final long rowCount = countStatement.simpleQueryForLong();
					countStatement.close();

					// For example, a channel with 250 entries loses its 150 oldest, while one with
					// 200 is left alone, so a channel can grow back to 200 before the next trim.
					if (rowCount > 200L) {
						// In SQLite, LIMIT -1 OFFSET 100 means every row after the newest 100.
						// Because pubdate is TEXT, newest means greatest by string comparison.
						final String findOldEntriesSql = "SELECT * FROM rssfeed_entry WHERE _id in(" +
								" SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId +
								" ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";
						// The previous channel's cursor is closed before reuse, and the last one
						// is closed after the loop.
						if (oldChannelEntriesCursor != null) {
							oldChannelEntriesCursor.close();
						}
						oldChannelEntriesCursor = db.rawQuery(findOldEntriesSql, null);

						if (oldChannelEntriesCursor.moveToFirst()) {
							do {
								// Files are deleted before the rows, because their paths are
								// stored only in those rows.
								final int columnIndex = oldChannelEntriesCursor.getColumnIndex("_data");
								// An entry stored without a file has no _data; it has nothing to delete.
								if (columnIndex != -1 && !oldChannelEntriesCursor.isNull(columnIndex)) {
									final String oldFilePath = oldChannelEntriesCursor.getString(columnIndex);
									final File oldfile = new File(oldFilePath);
									if (oldfile.exists()) {
										oldfile.delete();
									}
								}
							}
							while (oldChannelEntriesCursor.moveToNext());
						}

						// Uses the same subquery as the select above, so it removes the rows whose
						// files were just deleted.
						final String deleteOldEntriesSql = "DELETE FROM rssfeed_entry WHERE _id in(" +
								" SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId +
								" ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";
						db.execSQL(deleteOldEntriesSql);
					}
				}
				while (allChannelsCursor.moveToNext());
			}
		}
		if (allChannelsCursor != null) {
			allChannelsCursor.close();
		}
		if (oldChannelEntriesCursor != null) {
			oldChannelEntriesCursor.close();
		}
	}
}
