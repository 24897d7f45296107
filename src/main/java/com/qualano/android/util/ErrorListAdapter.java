/*
 * List adapter that always shows exactly one row, a shared error view.
 */
package com.qualano.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qualano.android.R;

/**
 * 出错了的统一页面
 * 
 */
public final class ErrorListAdapter extends ArrayAdapter<String> {

	public ErrorListAdapter(final Context context) {
		// The single placeholder item fixes the count at one, and the resource id 0 is never used
		// because getView is overridden.
		super(context, 0, new String[] { "nothing" });
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		// 加载统一的出错页面
		return LayoutInflater.from(getContext())
				.inflate(R.layout.view_list_item_error, parent, false);
	}

}
