/*
 * Adapter with one placeholder row that inflates the empty-list layout and shows a message in it.
 */
package com.qualano.android.views.ptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualano.android.R;

public final class EmptyAdapter extends ArrayAdapter<String> {
    /**
     * Default message; FirstPageCallback replaces it when the fragment supplies its own.
     */
    String emptyText = "没有找到您想要的数据";

    public EmptyAdapter(Context context) {
        // The single dummy element gives a count of one, so exactly one message row is drawn.
        super(context, 0, new String[]{"nothing"});
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_empty, parent, false);
        textView.setText(emptyText);
        return textView;
    }
}
