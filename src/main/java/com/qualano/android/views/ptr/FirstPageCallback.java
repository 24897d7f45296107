/*
 * Handles the result of a first-page request for a PtrListFragment. It sets an empty, item or
 * error adapter and then reveals the list. It also ends the refresh animation, so the loading view
 * set by loadData is replaced either way.
 */
package com.qualano.android.views.ptr;

import android.view.ViewGroup;

import com.qualano.android.api.ApiCallback;
import com.qualano.android.api.ApiError;
import com.qualano.android.model.PagedList;
import com.qualano.android.util.ErrorListAdapter;

final class FirstPageCallback implements ApiCallback {
    final PtrListFragment fragment;

    FirstPageCallback(PtrListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        PagedList result = (PagedList) data;
        // A response that arrives after the fragment has left its activity is dropped, because
        // there is no context for adapters or views.
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        // An empty first page shows the one-row EmptyAdapter instead of an item adapter, so
        // itemAdapter keeps its previous value.
        if (result.items.isEmpty()) {
            EmptyAdapter adapter = new EmptyAdapter(fragment.getActivity());
            if (fragment.getEmptyMessage() != null) {
                adapter.emptyText = fragment.getEmptyMessage();
            }
            fragment.setListAdapter(adapter);
        } else {
            // Kept on the fragment so NextPageCallback can tell whether the list shows items and
            // append further pages to this adapter.
            fragment.itemAdapter = new FragmentItemAdapter(fragment, fragment.getActivity(), result.items);
            fragment.setListAdapter(fragment.itemAdapter);
        }
        // Any exception from setDivider is ignored so the view is still revealed.
        try {
            fragment.getListView().setDivider(null);
        } catch (Exception ex) {
        }
        fragment.listWidget.showContent();
        fragment.listWidget.listView.onRefreshComplete();
        // Static hook called only after a successful first page.
        PtrListFragment.onLoadFinished();
    }

    @Override
    public final void onError(ApiError error) {
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        fragment.pageSource = fragment.pageSource.copy();
        // Makes the list fill its parent so the error row is laid out across the whole area.
        fragment.getListView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // ErrorListAdapter marks the error state; PtrListFragment.onListItemClick reloads when
        // this adapter is set.
        fragment.setListAdapter(new ErrorListAdapter(fragment.getActivity()));
        try {
            fragment.getListView().setDivider(null);
        } catch (Exception ex) {
        }
        fragment.listWidget.showContent();
        fragment.listWidget.listView.onRefreshComplete();
    }
}
