/*
 * Binds Comment items into list rows showing avatar, user name, content and relative update time.
 * The activity sets a CommentClickListener right after constructing the adapter. Avatar taps reach
 * that listener with the tapped view, not the comment. Every field is reset on bind, so a recycled
 * row never keeps an older comment's values.
 */
package net.quavato.aqnc.articledetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.custom.GlideRoundTransform;
import net.quavato.aqnc.entity.Comment;
import net.quavato.aqnc.util.DateUtil;
import net.quavato.aqnc.util.Validator;

public class ArticleDetailCommentAdapter extends RecyclerArrayAdapter<Comment> {
    private CommentClickListener listener;

    public ArticleDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    void setOnItemClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(parent);
    }

    private class CommentViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;

        public CommentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_article_detail_comment);
            // Views are looked up once per holder through the library's $ helper and reused on
            // every bind.
            avatarView = (ImageView) $(R.id.item_article_detail_comment_icon);
            nameView = (TextView) $(R.id.item_article_detail_comment_name);
            contentView = (TextView) $(R.id.item_article_detail_comment_content);
            timeView = (TextView) $(R.id.item_article_detail_comment_time);

            avatarView.setOnClickListener(this);
        }

        @Override
        public void setData(Comment data) {
            super.setData(data);
            // A URL is loaded with a placeholder, the same image on error and a rounded transform
            // of radius 2. Without a URL, clearing the pending request keeps a slower earlier load
            // from landing on the recycled row.
            if (Validator.isNotEmpty(data.getUser().getThumb_avatar_url())) {
                Glide.with(getContext()).load(data.getUser().getThumb_avatar_url())
                        .placeholder(R.drawable.list_holder).error(R.drawable.list_holder).transform(new GlideRoundTransform(getContext(), 2)).into(avatarView);
            } else {
                Glide.clear(avatarView);
                avatarView.setImageResource(R.drawable.list_holder);
            }
            // A recycled row shows nothing of the comment it showed before.
            if (Validator.isNotEmpty(data.getUser().getUsername())) {
                nameView.setText(data.getUser().getUsername());
            } else {
                nameView.setText("");
            }
            if (Validator.isNotEmpty(data.getContent())) {
                contentView.setText(data.getContent());
            } else {
                contentView.setText("");
            }
            // The shown time is derived from updated_at, not a creation time.
            if (Validator.isNotEmpty(data.getUpdated_at())) {
                timeView.setText(DateUtil.formatRelativeTime(data.getUpdated_at()));
            } else {
                timeView.setText("");
            }
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view);
        }
    }

    interface CommentClickListener {
        void onItemClick(View view);
    }
}
