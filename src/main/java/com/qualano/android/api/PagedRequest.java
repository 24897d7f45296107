package com.qualano.android.api;

import android.content.Context;

import com.qualano.android.json.JsonParsable;
import com.qualano.android.model.PagedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of a list: sends pageIndex and pageSize with the params, and parses the data into a
 * {@link PagedList} of the item class. A task runs once, so each page is a new request.
 */
public class PagedRequest extends ModelRequest {

    public int page;
    final int pageSize;

    public PagedRequest(Context context, int page, int pageSize, String url, Map params, Class itemClass) {
        super(context, url, params, itemClass);
        this.page = page;
        this.pageSize = pageSize;
    }

    public final PagedRequest copy() {
        return new PagedRequest(context, page, pageSize, url, params, resultClass);
    }

    public final PagedRequest previous() {
        PagedRequest previous = copy();
        previous.page--;
        return previous;
    }

    @Override
    Map form() {
        Map form = new HashMap(params);
        form.put("pageIndex", String.valueOf(page));
        form.put("pageSize", String.valueOf(pageSize));
        return form;
    }

    @Override
    Object parse(Object data) throws JSONException {
        JSONObject json = (JSONObject) data;
        PagedList list = new PagedList();
        list.totalCount = json.optInt("totalCount");
        list.pageIndex = json.optInt("pageIndex", page);
        list.pageSize = json.optInt("pageSize", pageSize);
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            list.items.add(super.parse(items.getJSONObject(i)));
        }
        return list;
    }
}
