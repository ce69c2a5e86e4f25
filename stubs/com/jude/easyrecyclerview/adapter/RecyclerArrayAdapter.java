// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview.adapter), which
// no registry serves: a RecyclerView adapter over a list of items, with headers, a "more" footer
// that asks for the next page when it is shown, and a "no more" footer once paging stops.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Makes and binds a header view. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    /** Told when the "more" footer is shown (load the next page) or clicked. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    private static final int TYPE_HEADER_BASE = -1000;

    /** Footer states: hidden until items arrive, "more" while pages may follow, "no more" after. */
    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private int moreLayout;
    private int noMoreLayout;
    private OnMoreListener moreListener;
    private int footerState = FOOTER_HIDDEN;
    private boolean loadingMore;
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Makes the view holder for one item view type; subclasses choose the row layout. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at a data position; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    public void add(T object) {
        objects.add(object);
        afterAdd(1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) objects.addAll(collection);
        afterAdd(collection == null ? 0 : collection.size());
    }

    private void afterAdd(int added) {
        loadingMore = false;
        if (moreListener != null) {
            if (added > 0) footerState = FOOTER_MORE;
            else footerState = FOOTER_NO_MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        loadingMore = false;
        footerState = FOOTER_HIDDEN;
        notifyDataSetChanged();
    }

    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public void addHeader(ItemView header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** A footer from this layout calls the listener's onMoreShow each time it comes into view. */
    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
    }

    /** The footer shown after stopMore. */
    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
    }

    /** No more pages: the "more" footer gives way to the "no more" footer. */
    public void stopMore() {
        loadingMore = false;
        footerState = FOOTER_NO_MORE;
        notifyDataSetChanged();
    }

    /** A page failed to load: the "more" footer goes until items arrive again. */
    public void pauseMore() {
        loadingMore = false;
        footerState = FOOTER_HIDDEN;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int footerType() {
        if (footerState == FOOTER_MORE && moreLayout != 0) return TYPE_MORE;
        if (footerState == FOOTER_NO_MORE && noMoreLayout != 0) return TYPE_NO_MORE;
        return 0;
    }

    @Override
    public final int getItemCount() {
        return headers.size() + objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER_BASE - position;
        int dataPosition = position - headers.size();
        if (dataPosition >= objects.size()) return footerType();
        return getViewType(dataPosition);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER_BASE) {
            return new FixedViewHolder(headers.get(TYPE_HEADER_BASE - viewType).onCreateView(parent));
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            View footer = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_MORE ? moreLayout : noMoreLayout, parent, false);
            if (viewType == TYPE_MORE) {
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreListener.onMoreClick();
                    }
                });
            }
            return new FixedViewHolder(footer);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        // As in the library: rows get a click listener only where an item click listener is set,
        // so a row's own listener stays otherwise.
        if (itemClickListener != null) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType <= TYPE_HEADER_BASE) {
            headers.get(TYPE_HEADER_BASE - viewType).onBindView(holder.itemView);
        } else if (viewType == TYPE_MORE) {
            // The "more" footer is in view: ask once for the next page until items or a stop arrive.
            // Asked after the layout that binds it, since the answer may change the list at once.
            if (!loadingMore) {
                loadingMore = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        moreListener.onMoreShow();
                    }
                });
            }
        } else if (viewType != TYPE_NO_MORE) {
            holder.dataPosition = position - headers.size();
            OnBindViewHolder(holder, position - headers.size());
        }
    }

    /** Holder of a header or footer view. */
    private static class FixedViewHolder extends BaseViewHolder<Object> {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
