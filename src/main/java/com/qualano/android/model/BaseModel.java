/*
 * Holds the id shared by models and moves it through a Parcel. Subclasses call this constructor
 * and writeToParcel first, so the id always comes first in the Parcel.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模型基类：id，以及{@link Parcel}中的读写
 */
public class BaseModel implements Parcelable {

    public String id;

    public BaseModel() {
    }

    /**
     * 用于从{@link Parcel}中恢复数据
     */
    public BaseModel(final Parcel in) {
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
    }

    public static final Parcelable.Creator CREATOR = new BaseModelCreator();
}
