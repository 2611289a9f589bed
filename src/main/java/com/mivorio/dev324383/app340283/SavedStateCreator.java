/*
 * Lets the platform restore panel state: createFromParcel hands reading to the SavedState parcel
 * constructor, and newArray returns a typed array of the requested size.
 */
package com.mivorio.dev324383.app340283;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SlidingPanel.SavedState from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SlidingPanel.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
