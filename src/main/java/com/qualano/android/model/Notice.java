/*
 * Models a notice with a title on top of BaseModel. parse fills one from JSON, or it is restored
 * from a Parcel, with NoticeCreator exposed as CREATOR.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;

/**
 * 公告
 */
public final class Notice extends BaseModel implements JsonParsable {
    public String title;
    
    // no-arg constructor
    public Notice() {}
    
    /**
     * Assigns the inherited id field directly.
     */
    public Notice(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new IllegalArgumentException("JSONObject is null");
        }
        
        // The result is a new Notice and this object is not changed; any key absent from the JSON
        // leaves its field null.
        Notice instance = new Notice();
        
        if (jsonObject.has("id")) {
            instance.id = jsonObject.getString("id");
        }

        if (jsonObject.has("title")) {
            instance.title = jsonObject.getString("title");
        }
        
        return instance;
    }

    /**
     * 用于从{@link Parcel}中恢复数据
     */
    public Notice(final Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes title after the BaseModel part; both
        // sides must keep this order.
        title = in.readString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
    }

    public static final Parcelable.Creator CREATOR = new NoticeCreator();
    
}
