/*
 * Base list fragment for paged data with pull-to-refresh. Subclasses supply the first-page
 * request, the title and row views. The view is built in onCreateView. The first load starts in
 * onActivityCreated with the loading view shown. Pull-down calls loadData(false) to start again
 * from createSource. Pull-up copies pageSource, increments its page and sends it with
 * NextPageCallback. pageSource, itemAdapter and listWidget are shared with the two callbacks,
 * which set the adapter, move pageSource back on failure and end the refresh.
 */
package com.qualano.android.views.ptr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qualano.android.R;
import com.qualano.android.api.PagedRequest;
import com.qualano.android.util.ErrorListAdapter;
import com.qualano.android.views.HeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/***
 * An abstract fragment class for the pull-to-refresh list view
 */
public abstract class PtrListFragment extends ListFragment implements OnRefreshListener2 {
    /**
     * Set in onCreateView, so loadData must not run before the view exists.
     */
    LoadingSupportPTRListView listWidget;
    /**
     * Request for the most recently asked page; the callbacks replace it.
     */
    PagedRequest pageSource;
    FragmentItemAdapter itemAdapter;
    public HeaderView headerView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here, after onCreateView has set listWidget; true shows the full loading view
        // instead of the list.
        loadData(true);
    }

    /**
     * implements in subclass for create a ApiRequest for first page
     *
     * @return first page of query
     */
    public abstract PagedRequest createSource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root element are not applied.
        View root = inflater.inflate(R.layout.activity_simple_ptr_list, null);
        headerView = (HeaderView) root.findViewById(R.id.header);
        headerView.showBackButton();
        headerView.hideRightButton();

        // The title is set only when the subclass provides one.
        if (getTitleResId() > 0)
            headerView.setTitle(getTitleResId());

        listWidget = (LoadingSupportPTRListView) root.findViewById(R.id.refresh_widget);
        listWidget.setOnRefreshListener(this);
        listWidget.setMode(PullToRefreshBase.Mode.BOTH);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Clicking the error row retries the first page; clicking the empty row does nothing
        // because EmptyAdapter matches neither check.
        if (getListAdapter() instanceof ErrorListAdapter)
            loadData(true);
        else if (getListAdapter() instanceof FragmentItemAdapter)
            onItemSelected(getListView().getItemAtPosition(position));
    }

    void loadData(boolean showDialog) {
        // Always starts again from the subclass's first-page request, dropping any page counter
        // reached by pull-up.
        pageSource = createSource();
        // A null request means nothing to load: the list is revealed and any running refresh
        // animation stops.
        if (pageSource == null) {
            listWidget.showContent();
            listWidget.listView.onRefreshComplete();
        } else {
            // A pull-down passes false, so the list stays visible with its own refresh header
            // instead of the loading view.
            if (showDialog) {
                listWidget.loadingView.setVisibility(View.VISIBLE);
                listWidget.listView.setVisibility(View.GONE);
            }
            pageSource.send(new FirstPageCallback(this));
        }
    }

    public abstract View getItemView(Object item, View convertView, ViewGroup parent, LayoutInflater inflater, int position);

    public void onItemSelected(Object item) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (pageSource == null) {
            listWidget.showContent();
            listWidget.listView.onRefreshComplete();
        } else {
            // Copies before incrementing so the old request object is not changed;
            // NextPageCallback calls previous() on failure to step back.
            PagedRequest nextPage = pageSource.copy();
            nextPage.page++;
            pageSource = nextPage;
            pageSource.send(new NextPageCallback(this));
        }
    }

    /**
     * Fragment title. sub classes need return title resId defaultly
     *
     * @return title res id
     */
    public abstract int getTitleResId();

    /**
     * handle list empty display
     *
     * @return empty list display message
     */
    public String getEmptyMessage() {
        // Null keeps EmptyAdapter's default message.
        return null;
    }

    /***
     * called after the first page was loaded successfully
     */
    protected static void onLoadFinished() {}
}
