// Stand-in for Jude95's EasyRecyclerView (com.jude.easyrecyclerview.EasyRecyclerView), which no
// registry serves: a RecyclerView inside a SwipeRefreshLayout, with an optional empty view.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    /**
     * Only an empty view is kept; the library also holds progress and error views with their own
     * show methods.
     */
    private final FrameLayout emptyContainer;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(android.R.id.list);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // app:layout_empty="@layout/..." as in the library (the attr is declared in attrs_stubs.xml)
        int emptyAttr = context.getResources().getIdentifier("layout_empty", "attr", context.getPackageName());
        if (attrs != null && emptyAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{emptyAttr});
            int emptyLayout = a.getResourceId(0, 0);
            a.recycle();
            if (emptyLayout != 0) setEmptyView(emptyLayout);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        showRecycler();
        // As in the library: rows arriving after showEmpty() bring the list back.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only changes and inserts are watched, and only toward showing the list; the
                // library also turns to the empty view by itself when the item count falls to
                // zero.
                if (adapter.getItemCount() > 0) showRecycler();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content list (a list inside a row) takes the height of what it shows, which the
        // pull-to-refresh wrapper alone can't measure.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View shown = emptyContainer.getVisibility() == VISIBLE ? emptyContainer : recyclerView;
            shown.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(shown.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Enables pull to refresh and reports it to the listener. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setEmptyView(int layoutRes) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, emptyContainer, false));
    }

    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        emptyContainer.addView(emptyView);
    }

    public View getEmptyView() {
        return emptyContainer.getChildCount() > 0 ? emptyContainer.getChildAt(0) : null;
    }

    /** Hides the list and shows the empty view. */
    public void showEmpty() {
        swipeToRefresh.setRefreshing(false);
        swipeToRefresh.setVisibility(GONE);
        emptyContainer.setVisibility(VISIBLE);
    }

    /** Shows the list, which ends a refresh as showEmpty() does. */
    public void showRecycler() {
        swipeToRefresh.setRefreshing(false);
        emptyContainer.setVisibility(GONE);
        swipeToRefresh.setVisibility(VISIBLE);
    }
}
