/*
 * Rebuilds Products through Product's Parcel constructor and makes Product-typed arrays, so array
 * reads from a Parcel get the right element type.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Product}的{@link Parcelable.Creator}实现
 */
final class ProductCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new Product(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new Product[size];
    }

}
