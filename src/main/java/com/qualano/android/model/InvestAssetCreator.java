/*
 * Serves as InvestAsset.CREATOR: it rebuilds InvestAsset objects through their Parcel constructor
 * and creates typed InvestAsset arrays.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link InvestAsset}的{@link Parcelable.Creator}实现
 */
final class InvestAssetCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new InvestAsset(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new InvestAsset[size];
    }

}
