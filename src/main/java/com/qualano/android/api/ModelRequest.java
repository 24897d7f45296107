package com.qualano.android.api;

import android.content.Context;

import com.qualano.android.json.JsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A request whose data is parsed into a new instance of the given {@link JsonParsable} class.
 */
public class ModelRequest extends ApiRequest {

    final Class resultClass;

    public ModelRequest(Context context, String url, Map params, Class resultClass) {
        super(context, url, params);
        this.resultClass = resultClass;
    }

    @Override
    Object parse(Object data) throws JSONException {
        try {
            return ((JsonParsable) resultClass.newInstance()).parse((JSONObject) data);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
    }
}
