/*
 * Lists the groups of a topic, one row per Event, each with a title and a nested article list
 * built by TopicSonAdapter. The nested list cannot scroll, so the outer list does all scrolling.
 * Tapping a nested article opens ArticleDetailActivity with that article's id as the "id" extra.
 * mContext is kept to build the nested layout managers, adapters and intents.
 */
package net.quavato.aqnc.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.entity.Event;
import net.quavato.aqnc.util.Validator;

public class TopicAdapter extends RecyclerArrayAdapter<Event> {

    private Context mContext;

    public TopicAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(parent);
    }

    //组标题
    class TopicViewHolder extends BaseViewHolder<Event> {

        private TextView titleView;
        private EasyRecyclerView recyclerView;
        private TopicSonAdapter adapter;
        private View titleLineView;

        public TopicViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_topic);

            titleView = (TextView) $(R.id.item_topic_title);
            recyclerView = (EasyRecyclerView) $(R.id.item_topic_recycler);
            titleLineView = $(R.id.item_topic_title_line_top);
        }

        @Override
        public void setData(final Event event) {
            super.setData(event);

            // Only the first group hides its top divider, so no line sits above the first title.
            if (getDataPosition() == 0) {
                titleLineView.setVisibility(View.INVISIBLE);
            } else {
                titleLineView.setVisibility(View.VISIBLE);
            }
            if(Validator.isNotEmpty(event.getTitle())){
                titleView.setText(event.getTitle());
            }

            // Refusing vertical scroll lets the outer list scroll alone. A new manager and adapter
            // are built on every bind, so a recycled holder never keeps the previous group's
            // articles.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setLayoutManager(layoutManager);
            adapter = new TopicSonAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.addAll(event.getArticles());

            adapter.notifyDataSetChanged();

            // The listener captures this event. position indexes event.getArticles() directly,
            // because the nested adapter was filled from that same list and has no header.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("id", String.valueOf(event.getArticles().get(position).getId()));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
