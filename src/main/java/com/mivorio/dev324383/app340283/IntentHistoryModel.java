/*
 * Keeps one shared model per history file name, listing the activities that resolve an intent,
 * ordered by a sorter against a list of choice records. get() returns the cached instance and may
 * schedule a background history read. Choosing an activity or setting a default appends a record,
 * which trims the list to the size limit, schedules a background persist and re-sorts, and the
 * re-sort notifies DataSetObservable observers. Reads and persists share one single-thread
 * executor, so they run in submission order. A read must have been scheduled before any persist,
 * or persistHistoryIfNeeded throws.
 */
package com.mivorio.dev324383.app340283;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class IntentHistoryModel extends DataSetObservable {
    static final String LOG_TAG = IntentHistoryModel.class.getSimpleName();

    private static final Object REGISTRY_LOCK = new Object();
    /**
     * Maps each requested history file name to its single model instance; this class removes no
     * entries.
     */
    private static final Map modelsByFile = new HashMap();

    final Context context;
    final String historyFileName;

    private final List activities = new ArrayList();
    private Intent intent;

    private OnChooseActivityListener listener;

    final Handler handler = new Handler();
    final Object instanceLock = new Object();

    /**
     * One background thread is shared by every model, so read and persist tasks run one at a time
     * in the order they were submitted.
     */
    private static final Executor persistExecutor =
            Executors.newSingleThreadExecutor();

    /**
     * Sorts the activities by their history records.
     */
    private ActivitySorter activitySorter =
            new DefaultActivitySorter(this);

    /**
     * Maximum number of history records kept.
     */
    private int historySize = 50;

    /**
     * Cleared when a read is scheduled and set again by each persist, so a second read cannot be
     * scheduled before a persist has happened.
     */
    private boolean canReadHistory = true;

    /**
     * Set once a read has been scheduled; persistHistoryIfNeeded throws while this is still false.
     */
    private boolean historyRead = false;

    final List historyRecords = new ArrayList();

    /**
     * Starts true so that the first get() for a file schedules a read.
     */
    boolean historyChanged = true;

    /**
     * Creates the model on the first request for historyFile; every call then re-checks whether
     * history needs reading. Keys are the raw argument, so "a" and "a.xml" give two models that
     * both use the file "a.xml".
     */
    public static IntentHistoryModel get(Context context, String historyFile) {
        synchronized (REGISTRY_LOCK) {
            IntentHistoryModel dataModel = (IntentHistoryModel) modelsByFile.get(historyFile);
            if (dataModel == null) {
                dataModel = new IntentHistoryModel(context, historyFile);
                modelsByFile.put(historyFile, dataModel);
            }
            dataModel.readHistoricalDataIfNeeded();
            return dataModel;
        }
    }

    /**
     * Keeps only the application context, because the model lives on in a static map. Appends
     * ".xml" unless the name is empty or already ends with it: "share" becomes "share.xml", while
     * null or "" is kept, and that later turns off file reads and writes.
     */
    private IntentHistoryModel(Context context, String historyFileName) {
        this.context = context.getApplicationContext();
        if (!TextUtils.isEmpty(historyFileName)
                && !historyFileName.endsWith(".xml")) {
            this.historyFileName = historyFileName + ".xml";
        } else {
            this.historyFileName = historyFileName;
        }
    }

    public final int getActivityCount() {
        synchronized (instanceLock) {
            return activities.size();
        }
    }

    public final ResolveInfo getActivity(int index) {
        synchronized (instanceLock) {
            return ((WeightedActivity) activities.get(index)).resolveInfo;
        }
    }

    /**
     * Matches by reference, not by equals, so only the exact ResolveInfo object handed out by
     * getActivity is found; any other object gives -1.
     */
    public final int getActivityIndex(ResolveInfo activity) {
        List activities = this.activities;
        final int activityCount = activities.size();
        for (int i = 0; i < activityCount; i++) {
            WeightedActivity currentActivity = (WeightedActivity) activities.get(i);
            if (currentActivity.resolveInfo == activity) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same Intent object is ignored. Otherwise the list is rebuilt from the package manager's
     * matches, each starting with weight 0, then sorted. A non-null intent with no matches leaves
     * the list empty, and sorting then sends no notification; a null intent notifies directly.
     */
    public final void setIntent(Intent intent) {
        synchronized (instanceLock) {
            if (this.intent == intent) {
                return;
            }
            this.intent = intent;
            activities.clear();
            if (this.intent != null) {
                List resolveInfos = context.getPackageManager(
                        ).queryIntentActivities(this.intent, 0);
                int resolveInfoCount = resolveInfos.size();
                for (int i = 0; i < resolveInfoCount; i++) {
                    ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
                    activities.add(new WeightedActivity(this, resolveInfo));
                }
                sortActivities();
            } else {
                notifyChanged();
            }
        }
    }

    /**
     * If the listener reports the choice as handled, this returns null and records nothing.
     * Otherwise it appends a record of weight 1 and returns the intent.
     */
    public final Intent chooseActivity(int index) {
        final WeightedActivity chosenActivity = (WeightedActivity) activities.get(index);
        final ComponentName chosenName = new ComponentName(
                chosenActivity.resolveInfo.activityInfo.packageName,
                chosenActivity.resolveInfo.activityInfo.name);

        // Working on a copy keeps the model's stored intent free of the explicit component set
        // below.
        final Intent choiceIntent = new Intent(intent);
        choiceIntent.setComponent(chosenName);

        if (listener != null) {
            final boolean handled = listener.onChooseActivity();
            if (handled) {
                return null;
            }
        }

        addHistoricalRecord(new HistoricalRecord(chosenName, System.currentTimeMillis(),
                1.0F));
        return choiceIntent;
    }

    public final void setOnChooseActivityListener(OnChooseActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whatever sits at index 0 after the last sort, or null when the list is empty.
     */
    public final ResolveInfo getDefaultActivity() {
        synchronized (instanceLock) {
            if (!activities.isEmpty()) {
                return ((WeightedActivity) activities.get(0)).resolveInfo;
            }
        }
        return null;
    }

    /**
     * The recorded weight is the first entry's weight minus the chosen entry's weight plus 5. For
     * example, a first entry at 3 and a chosen entry at 1 give a record of 3 - 1 + 5 = 7.
     */
    public final void setDefaultActivity(int index) {
        final WeightedActivity newDefaultActivity = (WeightedActivity) activities.get(index);
        final WeightedActivity oldDefaultActivity = (WeightedActivity) activities.get(0);

        final float weight;
        if (oldDefaultActivity != null) {
            weight = oldDefaultActivity.weight - newDefaultActivity.weight
                    + 5.0F;
        } else {
            weight = 1.0F;
        }

        ComponentName defaultName = new ComponentName(
                newDefaultActivity.resolveInfo.activityInfo.packageName,
                newDefaultActivity.resolveInfo.activityInfo.name);
        addHistoricalRecord(new HistoricalRecord(defaultName, System.currentTimeMillis(), weight));
    }

    /**
     * Schedules at most one read until a persist sets canReadHistory again. historyRead is set
     * even when the file name is empty, so later persists are allowed without a file.
     */
    private void readHistoricalDataIfNeeded() {
        synchronized (instanceLock) {
            if (canReadHistory && historyChanged) {
                canReadHistory = false;
                historyRead = true;
                if (!TextUtils.isEmpty(historyFileName)) {
                    persistExecutor.execute(new ReadHistoryTask(this));
                }
            }
        }
    }

    /**
     * Order matters here. Trimming before persisting means at most historySize records are
     * written, and sorting last ranks activities against the trimmed history.
     */
    private boolean addHistoricalRecord(HistoricalRecord historicalRecord) {
        synchronized (instanceLock) {
            final boolean added = historyRecords.add(historicalRecord);
            if (added) {
                historyChanged = true;
                trimHistory();
                persistHistoryIfNeeded();
                sortActivities();
            }
            return added;
        }
    }

    /**
     * Clears historyChanged and sets canReadHistory again. A later get() reads the file again only
     * after something sets historyChanged once more.
     */
    private void persistHistoryIfNeeded() {
        synchronized (instanceLock) {
            if (historyRead) {
                if (historyChanged) {
                    historyChanged = false;
                    canReadHistory = true;
                    if (!TextUtils.isEmpty(historyFileName)) {
                        persistExecutor.execute(new PersistHistoryTask(this));
                    }
                }
            } else {
                throw new IllegalStateException("No preceding call to #readHistoricalData");
            }
        }
    }

    /**
     * Does nothing without a sorter or when there are no activities. Otherwise the list is
     * sorted in place against a read-only view of the history.
     */
    final void sortActivities() {
        synchronized (instanceLock) {
            if (activitySorter == null || activities.isEmpty()) {
                return;
            }
            final List activities = this.activities;
            // The sorter gets a read-only view, so it can rank by history but cannot change the
            // records.
            final List history = Collections.unmodifiableList(historyRecords);

            activitySorter.sort(activities, history);

            // Observers hear of changes only here, after a sort; the early return above skips
            // notification.
            notifyChanged();
        }
    }

    /**
     * Drops the oldest records from the front: with 53 records and a limit of 50, the first three
     * are removed. It takes no lock of its own; addHistoricalRecord calls it while holding
     * instanceLock.
     */
    final void trimHistory() {
        final List history = historyRecords;
        final int recordCount = history.size();
        final int historySizeLimit = historySize;
        final int recordsDeleteCount = recordCount - historySizeLimit;
        if (recordsDeleteCount <= 0) {
            return;
        }
        historyChanged = true;
        for (int i = 0; i < recordsDeleteCount; i++) {
            history.remove(0);
        }
    }
}
