/*
 * Models an article that parse builds from JSON or that is restored from a Parcel and written back
 * by writeToParcel. ArticleCreator is exposed as CREATOR and restores instances through the Parcel
 * constructor.
 */
package com.qualano.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualano.android.json.JsonParsable;

/**
 * 文章
 */
public final class Article extends BaseModel implements JsonParsable {
    /** 文章配图url */
    public String articleImg;

    /** 文章链接 */
    private String url;

    public int imageResId;

    public int textResId;

    // no-arg constructor
    public Article() {}

    
    /**
     * Sets only the two resource ids, so id, articleImg and url stay null.
     */
    public Article(int imageResId, int textResId) {
        this.imageResId = imageResId;
        this.textResId = textResId;
    }
    
    /**
     * Builds and returns a new Article and leaves this one unchanged. imageResId and textResId are
     * never read from JSON, so the result always has both at 0.
     */
    @Override
    public final Object parse(final JSONObject jsonObject) throws JSONException {
        // Rejecting null here gives an IllegalArgumentException instead of a NullPointerException
        // from the first has call.
        if (jsonObject == null) {
            throw new IllegalArgumentException("JSONObject is null");
        }
        
        Article instance = new Article();
        
        // A key that is absent leaves the matching field null on the new instance.
        if (jsonObject.has("id")) {
            instance.id = jsonObject.getString("id");
        }

        if (jsonObject.has("articleimg")) {
            instance.articleImg = jsonObject.getString("articleimg");
        }

        if (jsonObject.has("url")) {
            instance.url = jsonObject.getString("url");
        }
        
        return instance;
    }
    
    /**
     * 用于从{@link Parcel}中恢复数据 
     */
    public Article(final Parcel in) {
        super(in);
        
        // Reads must follow the order writeToParcel uses, which is articleImg, url and then the
        // two ints, because a Parcel keeps no field names.
        articleImg = in.readString();
        url = in.readString();
        
        imageResId = in.readInt();
        textResId = in.readInt();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        
        dest.writeString(articleImg);
        dest.writeString(url);
        
        dest.writeInt(imageResId);
        dest.writeInt(textResId);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild an Article from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ArticleCreator();
    
}
