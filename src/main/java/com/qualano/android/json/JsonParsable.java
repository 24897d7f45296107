package com.qualano.android.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model that builds itself from the JSON the server sends.
 */
public interface JsonParsable {

    Object parse(JSONObject jsonObject) throws JSONException;
}
