/*
 * Rebuilds Notices through Notice's Parcel constructor and makes Notice-typed arrays, so array
 * reads from a Parcel get the right element type.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Notice}的{@link Parcelable.Creator}实现
 */
final class NoticeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new Notice(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new Notice[size];
    }

}
