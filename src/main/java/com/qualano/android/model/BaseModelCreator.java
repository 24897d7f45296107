/*
 * Rebuilds plain BaseModel objects through BaseModel's Parcel constructor and makes
 * BaseModel-typed arrays for array reads from a Parcel.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**{@link BaseModel}的{@link Parcelable.Creator}实现*/
final class BaseModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new BaseModel(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new BaseModel[size];
    }

}
