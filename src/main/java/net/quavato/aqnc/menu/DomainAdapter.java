/*
 * Shows each domain's title in a grid cell, highlights the one at the selected position and
 * forwards taps to a single listener. Each cell's view carries its data position as a tag, which
 * the listener reads to learn which domain was picked.
 */
package net.quavato.aqnc.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.entity.Domain;

class DomainAdapter extends RecyclerArrayAdapter<Domain> {

    private OnItemClickListener listener;
    /**
     * Defaults to 0, so the first item is highlighted until a position is set; setting it does not
     * redraw, so callers must notify the adapter.
     */
    private int selectedPosition;

    DomainAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DomainViewHolder(parent);
    }

    void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class DomainViewHolder extends BaseViewHolder<Domain> implements View.OnClickListener {

        private TextView titleView;

        DomainViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_menu);
            titleView = $(R.id.item_menu_tv);
        }

        @Override
        public void setData(Domain data) {
            super.setData(data);
            titleView.setText(data.getTitle());
            titleView.setTag(getDataPosition());
            titleView.setOnClickListener(this);
            // Highlights the item whose position matches the selected one, and only that one.
            if (getDataPosition() == selectedPosition)
                titleView.setSelected(true);
            else
                titleView.setSelected(false);
        }

        @Override
        public void onClick(View v) {
            // A listener must be set before any item is tapped; the tapped view is passed on with
            // its position tag.
            listener.onItemClick(v);
        }
    }

    interface OnItemClickListener {

        void onItemClick(View v);
    }

}
