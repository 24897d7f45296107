/*
 * Rebuilds Articles through Article's Parcel constructor and makes Article-typed arrays, so array
 * reads from a Parcel get the right element type.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Article}的{@link Parcelable.Creator}实现
 */
final class ArticleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new Article(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new Article[size];
    }

}
