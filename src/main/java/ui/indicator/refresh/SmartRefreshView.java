/*
 * Refresh container built on SmartRefreshLayout. The constructor forwards the layout's refresh and
 * load-more events to optional callbacks and installs a classic header and footer. The remaining
 * methods turn load-more on or off, start a refresh from code, and end one with finishRefresh once
 * the caller's refresh work is done.
 */
package ui.indicator.refresh;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ui.base.BaseRefreshView;

public class SmartRefreshView extends BaseRefreshView {
    public SmartRefreshView(Context context) {
        super(context);
        // The listeners call the dispatch methods instead of the callbacks themselves, so
        // callbacks set after construction are still reached.
        getView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                dispatchRefresh();
            }
        });
        getView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                dispatchLoadMore();
            }
        });
        // Each holder is created only to obtain its style view; the layout keeps that view, not
        // the holder.
        getView().setRefreshHeader(new ClassicsHeaderHolder(context).getStyle());
        getView().setRefreshFooter(new ClassicsFooterHolder(context).getStyle());
    }

    @Override
    public SmartRefreshLayout getView() {
        return (SmartRefreshLayout) view;
    }

    @Override
    public ViewGroup onCreateView(Context context) {
        return new SmartRefreshLayout(context);
    }

    public final void setLoadMoreEnabled(boolean enabled){
        getView().setEnableLoadMore(enabled);
    }

    public final void startRefresh(){
        prepareView();
        // autoRefresh plays the refresh animation and fires the OnRefreshListener above, which
        // reaches dispatchRefresh.
        getView().autoRefresh();
    }

    public final void finishRefresh(){
        getView().finishRefresh();
    }

    private RefreshCallback refreshCallback;

    public interface RefreshCallback {
        void dispatch();
    }

    public final void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * With no callback the refresh event is dropped, and nothing here ends the refreshing state.
     */
    public final void dispatchRefresh(){
        if (refreshCallback != null)
            refreshCallback.dispatch();
    }

    private LoadMoreCallback loadMoreCallback;

    public interface LoadMoreCallback {
        void dispatch();
    }

    public final void setLoadMoreCallback(LoadMoreCallback callback) {
        this.loadMoreCallback = callback;
    }

    /**
     * With no callback the load-more event is dropped without any other effect.
     */
    public final void dispatchLoadMore(){
        if (loadMoreCallback != null)
            loadMoreCallback.dispatch();
    }
}
