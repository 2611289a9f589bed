package com.mivorio.dev324383.app340283;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import java.util.Collections;
import java.util.List;

/**
 * Gives each activity the summed weight of the records of its component, then sorts the list so
 * the heaviest comes first; activities of equal weight keep their order.
 */
final class DefaultActivitySorter implements ActivitySorter {
    final IntentHistoryModel model;

    DefaultActivitySorter(IntentHistoryModel model) {
        this.model = model;
    }

    @Override
    public final void sort(List activities, List history) {
        for (int i = 0; i < activities.size(); i++) {
            final WeightedActivity activity = (WeightedActivity) activities.get(i);
            final ActivityInfo info = activity.resolveInfo.activityInfo;
            // Records name activities by ComponentName, so each ResolveInfo is turned into one for
            // comparison.
            final ComponentName name = new ComponentName(info.packageName, info.name);
            // Reset first, so sorting again does not add the history a second time.
            activity.weight = 0.0F;
            for (int j = 0; j < history.size(); j++) {
                final HistoricalRecord record = (HistoricalRecord) history.get(j);
                if (name.equals(record.activity)) {
                    activity.weight += record.weight;
                }
            }
        }
        // Sorts in place through WeightedActivity's own ordering; every weight must be set by the
        // loop above first.
        Collections.sort(activities);
    }
}
