/*
 * ArrayAdapter that keeps a reference to its backing list so callers can append to it.
 */
package com.qualano.android.views.ptr;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ListDataAdapter extends ArrayAdapter {

    /**
     * Same list the ArrayAdapter reads from; NextPageCallback adds to it and then calls
     * notifyDataSetChanged.
     */
    List items;

    public ListDataAdapter(Context context, List data) {
        super(context, 0, data);
        this.items = data;
    }
}
