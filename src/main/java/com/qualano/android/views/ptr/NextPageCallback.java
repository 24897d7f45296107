/*
 * Handles the result of a pull-up request for the next page. It appends items, or steps pageSource
 * back by one page when the page is empty or fails. When the list shows no items, it reloads from
 * the first page instead.
 */
package com.qualano.android.views.ptr;

import android.widget.Toast;

import com.qualano.android.R;
import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.PagedList;

final class NextPageCallback implements ApiCallback {
    final PtrListFragment fragment;

    NextPageCallback(PtrListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        PagedList result = (PagedList) data;
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        // An empty page means no more data: a toast says loading is done, and the page counter
        // goes back so the next pull asks for the same page again.
        if (result.items.isEmpty()) {
            Toast.makeText(fragment.getActivity(), R.string.load_done, Toast.LENGTH_SHORT).show();
            fragment.pageSource = fragment.pageSource.previous();
        } else if (fragment.getListAdapter() != fragment.itemAdapter) {
            // The list shows no page (the first failed or was empty): load it from its first page.
            fragment.loadData(false);
            return;
        } else {
            // Extends the list the adapter already displays; for example a first page of 20 plus a
            // next page of 20 gives 40 rows.
            fragment.itemAdapter.items.addAll(result.items);
            fragment.itemAdapter.notifyDataSetChanged();
        }
        fragment.listWidget.listView.onRefreshComplete();
    }

    @Override
    public final void onError(ApiError error) {
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
        // Reverts the increment made in onPullUpToRefresh, so a failed page 3 leaves pageSource at
        // page 2 and the next pull retries page 3.
        fragment.pageSource = fragment.pageSource.previous();
        fragment.listWidget.listView.onRefreshComplete();
    }
}
