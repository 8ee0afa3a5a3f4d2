/*
 * Parcelable medication record holding an id and an intake time, both longs. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, id then producedAt, because a
 * Parcel holds values by position, not by name.
 */
package com.lanvavik.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A medication record: when the medicine was taken.
 */
public class Drug implements Parcelable {
    public long id;
    /** Time the medicine was taken, in milliseconds. */
    public long producedAt;

    public Drug() {
    }

    protected Drug(Parcel in) {
        id = in.readLong();
        producedAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(producedAt);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is set.
        return 0;
    }

    public static final Creator<Drug> CREATOR = new Creator<Drug>() {
        @Override
        public Drug createFromParcel(Parcel in) {
            return new Drug(in);
        }

        @Override
        public Drug[] newArray(int size) {
            return new Drug[size];
        }
    };
}
