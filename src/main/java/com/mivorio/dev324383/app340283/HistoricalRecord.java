package com.mivorio.dev324383.app340283;

import android.content.ComponentName;

/**
 * One choice of a share target: which activity, when, and how much it counts.
 */
public final class HistoricalRecord {
    public final ComponentName activity;
    public final long time;
    public final float weight;

    /**
     * activity must not be null, because writing the history calls flattenToString on it.
     */
    public HistoricalRecord(ComponentName activity, long time, float weight) {
        this.activity = activity;
        this.time = time;
        this.weight = weight;
    }
}
