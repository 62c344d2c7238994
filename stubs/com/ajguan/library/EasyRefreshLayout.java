// Stand-in for the EasyRefreshLayout library (com.ajguan.library), which no registry serves.
// Pull-to-refresh is handed on to the support library's SwipeRefreshLayout (this class is one):
// its refresh listener calls EasyEvent.onRefreshing(). Load-more: when its RecyclerView child
// reports a scroll (RecyclerView.OnScrollListener.onScrolled, also sent after a layout that
// changes the visible rows) and can no longer scroll down, while the model is COMMON_MODEL, no
// load-more is running and no refresh is running, EasyEvent.onLoadMore() is called once; the next
// one can come after loadMoreComplete(). Not rebuilt: the library's header/footer views and
// animations (there is no "loading more" footer).
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EasyRefreshLayout extends SwipeRefreshLayout {

    private EasyEvent easyEvent;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean loadingMore;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 手势触发时已是刷新状态; 其它方式调用时也显示刷新, 直到 refreshComplete()
                setRefreshing(true);
                if (easyEvent != null) {
                    easyEvent.onRefreshing();
                }
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore(recyclerView);
                }
            });
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (easyEvent == null || loadModel != LoadModel.COMMON_MODEL || loadingMore || isRefreshing()
                || adapter == null || adapter.getItemCount() == 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        easyEvent.onLoadMore();
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
