package com.mivorio.dev324383.app340283;

import java.util.List;

/**
 * Orders IntentHistoryModel's WeightedActivity list by its HistoricalRecord list.
 */
public interface ActivitySorter {
    /**
     * Implementations reorder activities in place; the lists are raw, so their element types are
     * not checked.
     */
    void sort(List activities, List history);
}
