package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tg.live.listener.LoadMoreListener;

/**
 * A RecyclerView that asks its {@link LoadMoreListener} for the next page once each time it is
 * scrolled to its last item, or its items change while it is there. The listener's answer says
 * whether a load started; while one runs no new request is made, until the owner calls
 * {@link #setLoading(boolean) setLoading(false)}.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    private boolean loading;
    /** The item count when the end was last asked for more; -1 while not at the end. */
    private int askedAtCount = -1;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            askedAtCount = -1;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy < 0 || dx < 0) {
            return;
        }
        if (!isAtEnd()) {
            askedAtCount = -1;
        } else if (!loading && loadMoreListener != null && askedAtCount != getAdapter().getItemCount()) {
            askedAtCount = getAdapter().getItemCount();
            loading = loadMoreListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        Adapter<?> adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return !canScrollVertically(1);
        }
        return last >= adapter.getItemCount() - 1;
    }
}
