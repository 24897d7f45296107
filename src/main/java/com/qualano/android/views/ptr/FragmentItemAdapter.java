/*
 * Adapter over the fragment's loaded items that hands every row to the fragment's getItemView,
 * passing the same inflater each time.
 */
package com.qualano.android.views.ptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class FragmentItemAdapter extends ListDataAdapter {
    private LayoutInflater inflater;
    final PtrListFragment fragment;

    public FragmentItemAdapter(PtrListFragment fragment, Context context, List data) {
        super(context, data);
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // The subclass builds or reuses the row, so row layout lives in PtrListFragment
        // subclasses.
        return fragment.getItemView(item, convertView, parent, inflater, position);
    }
}
