/*
 * Checks RssFeedDatabaseHelper against a real SQLite file under Robolectric: a first create, an
 * upgrade from a hand-built version 1 schema, and a version pair outside that migration. Each test
 * first wipes "rssfeed.db" with freshDatabase and closes that handle. It then opens the file
 * through the helper so the helper's create, upgrade or open step runs, and checks the result with
 * count queries.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FeedDatabaseTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Deleting first means the helper never sees rows or a schema left by an earlier test. A new
     * SQLite file has user version 0, which makes the helper run its create step.
     */
    private SQLiteDatabase freshDatabase() {
        app.deleteDatabase("rssfeed.db");
        return SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("rssfeed.db"), null);
    }

    /**
     * DatabaseUtils.longForQuery returns the first column of the first row, so each query passed
     * here is a single COUNT(*).
     */
    private static long count(final SQLiteDatabase db, final String sql) {
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    @Test
    public void createMakesBothTables() {
        freshDatabase().close();
        final SQLiteDatabase db = new RssFeedDatabaseHelper(app).getReadableDatabase();
        assertEquals(2, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type='table'"
                + " AND name IN ('rssfeed_channel', 'rssfeed_entry')"));
        // The query only compiles if rssfeed_entry has a media_link column, so a count of 0 on the
        // empty table shows the created schema includes it.
        assertEquals(0, count(db, "SELECT COUNT(*) FROM rssfeed_entry WHERE media_link IS NULL"));
    }

    @Test
    public void upgradeFromVersionOneKeepsRowsAndAddsMediaLink() {
        final SQLiteDatabase old = freshDatabase();
        // Version 1 layout with no media_link column, so the upgrade has to add it.
        old.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,"
                + "link TEXT UNIQUE, last_update TEXT)");
        old.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
                + " title TEXT, description TEXT, summary TEXT, content TEXT, link TEXT, pubdate TEXT, updated TEXT,"
                + " author TEXT, thumb TEXT, has_been_read boolean, _data TEXT)");
        old.execSQL("INSERT INTO rssfeed_channel (title) VALUES ('old')");
        old.execSQL("INSERT INTO rssfeed_entry (channel_id, title, pubdate) VALUES (1, 'kept', '2026')");
        // A recursive CTE adds 200 more rows dated '2000' to channel 1, giving 201 entries in all.
        old.execSQL("INSERT INTO rssfeed_entry (channel_id, pubdate) WITH RECURSIVE n(i) AS (SELECT 1"
                + " UNION ALL SELECT i + 1 FROM n WHERE i < 200) SELECT 1, '2000' FROM n");
        // Stamped as version 1 so the helper, which reports version 2, runs its upgrade from 1.
        old.setVersion(1);
        old.close();

        final SQLiteDatabase db = new RssFeedDatabaseHelper(app).getReadableDatabase();
        assertEquals(2, db.getVersion());
        assertEquals(1, count(db, "SELECT COUNT(*) FROM rssfeed_entry WHERE title='kept' AND media_link IS NULL"));
        // Of the 201 rows 100 remain, and the row checked above, dated '2026', is among them.
        assertEquals(100, count(db, "SELECT COUNT(*) FROM rssfeed_entry"));
    }

    @Test
    public void otherVersionJumpRebuildsAndClearsCache() throws Exception {
        freshDatabase().close();
        final RssFeedDatabaseHelper helper = new RssFeedDatabaseHelper(app);
        final SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'dropped')");
        final File cached = new File(RssFeedDatabaseHelper.cacheDir(), "1.img");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        // Called directly with 3 to 2, a pair other than the 1-to-2 migration. The entry rows are
        // gone afterwards and the cached file is deleted.
        helper.onUpgrade(db, 3, 2);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM rssfeed_entry"));
        assertFalse(cached.exists());
    }
}
