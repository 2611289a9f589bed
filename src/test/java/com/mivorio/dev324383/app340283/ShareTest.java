/*
 * Checks the share history through IntentHistoryModel and the content activity's share menu. Two
 * share targets for ACTION_SEND text/plain exist only in Robolectric's package manager and are
 * registered before each test. Wherever the history file or the ranking is checked after a change,
 * the test polls up to 100 times at 50 ms before asserting.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final ComponentName FIRST = new ComponentName("com.example.first", "com.example.first.Share");
    static final ComponentName SECOND = new ComponentName("com.example.second", "com.example.second.Share");
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerTargets() throws Exception {
        // Both targets get the same filter, so both answer a plain-text share intent.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        for (final ComponentName target : new ComponentName[] { FIRST, SECOND }) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
    }

    /**
     * The ComponentName of the target that the model ranks first.
     */
    private static ComponentName first(final IntentHistoryModel model) {
        final ActivityInfo info = model.getActivity(0).activityInfo;
        return new ComponentName(info.packageName, info.name);
    }

    /**
     * Polls for up to about 5 s for the expected leader, then asserts, so a timeout fails showing
     * the actual leader.
     */
    private static void awaitFirst(final IntentHistoryModel model, final ComponentName expected) throws Exception {
        for (int i = 0; i < 100 && !expected.equals(first(model)); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, first(model));
    }

    @Test
    public void choiceStartsTargetAndLeadsOnTheNextRead() throws Exception {
        // Inserts the entry titled "Shared"; its title and link make up the shared text checked
        // below.
        EntryListTest.insert("Shared", "", "http://example.com/shared", 5, "");
        final RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class).setup().get();
        final Window window = activity.getWindow();
        // Before any choice is made, FIRST leads in the default history.
        assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_share, 0));
        assertEquals(FIRST, first(IntentHistoryModel.get(app, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME)));
        // Item id 1 in the share menu starts the second target.
        assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1, 0));
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SECOND, started.getComponent());
        assertEquals("Shared http://example.com/shared", started.getStringExtra(Intent.EXTRA_TEXT));

        final File history = app.getFileStreamPath(ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        // Waits until the history file exists and holds a closing tag, meaning the record has been
        // written.
        for (int i = 0; i < 100 && !(history.exists() && new String(Files.readAllBytes(history.toPath())).contains("</")); i++) {
            Thread.sleep(50);
        }
        // A model opened under a new name reads this copy from disk, so the check goes through the
        // written file, not the first model's memory.
        Files.copy(history.toPath(), app.getFileStreamPath("copied.xml").toPath());
        final IntentHistoryModel copied = IntentHistoryModel.get(app, "copied");
        copied.setIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        awaitFirst(copied, SECOND);
    }

    @Test
    public void historyIsTrimmedAndNewDefaultOutweighsTheOld() throws Exception {
        final IntentHistoryModel model = IntentHistoryModel.get(app, "rules");
        model.setIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        // 53 choices of FIRST leave 50 records, so the history keeps at most 50.
        for (int i = 0; i < 53; i++) {
            model.chooseActivity(0);
        }
        assertEquals(50, model.historyRecords.size());
        // Making SECOND the default adds one record and drops the oldest, keeping the count at 50.
        model.setDefaultActivity(1);
        assertEquals(50, model.historyRecords.size());
        // The newest record, SECOND's, weighs 55, and that is enough to put SECOND first, as the
        // poll below confirms.
        assertEquals(50.0F - 0.0F + 5.0F, ((HistoricalRecord) model.historyRecords.get(49)).weight, 0);
        awaitFirst(model, SECOND);
    }

    @Test
    public void missingHistoryFileReadsAsNoHistory() {
        final IntentHistoryModel model = IntentHistoryModel.get(app, "missing");
        // Runs directly on the test thread; a missing file ends with an empty history, not an
        // exception.
        new ReadHistoryTask(model).run();
        assertTrue(model.historyRecords.isEmpty());
    }
}
