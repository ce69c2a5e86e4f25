/*
 * Adapter for the user's comment list. Each row shows the comment text, its relative creation time
 * and the title of the commented article. On bind, the row container stores the article id in its
 * tag. Clicks on the container go to the ItemClickListener given to setItemClickListener, which
 * reads that tag to find the article; a listener must be set before rows are tapped.
 */
package net.quavato.aqnc.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.entity.MyComment;
import net.quavato.aqnc.util.DateUtil;
import net.quavato.aqnc.util.Validator;

public class MyCommentAdapter extends RecyclerArrayAdapter<MyComment> {

    /**
     * Set by setItemClickListener and called from each holder's onClick.
     */
    private ItemClickListener itemClickListener;

    public MyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCommentViewHolder(parent);
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class MyCommentViewHolder extends BaseViewHolder<MyComment>
            implements View.OnClickListener {

        private TextView timeView;
        private TextView contentView;
        private TextView titleView;
        private LinearLayout container;

        public MyCommentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_comment);
            timeView = $(R.id.item_my_comment_time);
            contentView = $(R.id.item_my_comment_comment);
            titleView = $(R.id.item_my_comment_title);
            container = $(R.id.item_my_comment_linear);
            // The listener is attached once per holder, not per bind; the tag set in setData
            // carries the data for each item.
            container.setOnClickListener(this);
        }

        @Override
        public void setData(final MyComment data) {
            super.setData(data);

            // A null item leaves every view in the row as it was.
            if (data != null) {
                // A recycled row keeps nothing of the comment it showed before.
                if (Validator.isNotEmpty(data.getContent())) {
                    contentView.setText(data.getContent());
                } else {
                    contentView.setText("");
                }

                if (Validator.isNotEmpty(data.getCreated_at())) {
                    timeView.setText(DateUtil.formatRelativeTime(data.getCreated_at()));
                } else {
                    timeView.setText("");
                }

                // The title is blanked first, so only an article with a non-empty title writes
                // one; a null article or empty title leaves the view blank.
                titleView.setText("");
                if (data.getArticle() != null) {
                    if (Validator.isNotEmpty(data.getArticle().getTitle())) {
                        titleView.setText(data.getArticle().getTitle());
                    }
                }

                // The tag is reset to null when there is no article id, so a recycled row never
                // passes on an earlier comment's id.
                if (Validator.isNotEmpty(data.getArticle_id())) {
                    container.setTag(data.getArticle_id());
                } else {
                    container.setTag(null);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Passes the tapped container itself, whose tag holds the article id.
            itemClickListener.onItemClick(v);
        }
    }

}
