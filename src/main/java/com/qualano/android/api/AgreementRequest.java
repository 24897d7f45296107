package com.qualano.android.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A request whose result is the string field of the data named by {@code field}; none when
 * field is null.
 */
public class AgreementRequest extends ApiRequest {

    final String field;

    public AgreementRequest(Context context, String url, Map params, String field) {
        super(context, url, params);
        this.field = field;
    }

    @Override
    Object parse(Object data) throws JSONException {
        return field == null ? null : ((JSONObject) data).getString(field);
    }
}
