/*
 * Binds Article items to one of two row layouts: a picture row when the article has an image URL,
 * and a text-only row otherwise. Both rows show the title, the industry tag and a relative publish
 * time. Each row stores the article id as the tag of its clickable layout and passes the clicked
 * view to the one ArticleItemClickListener, which reads the id from that tag. Empty or missing
 * fields set empty text, so a recycled row keeps nothing from the article it showed before.
 */
package net.quavato.aqnc.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

import net.quavato.aqnc.R;
import net.quavato.aqnc.custom.GlideRoundTransform;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.util.DateUtil;
import net.quavato.aqnc.util.Validator;

public class ArticleListAdapter extends RecyclerArrayAdapter<Article> {

    /**
     * View type constants; getViewType returns one of the two, and OnCreateViewHolder maps each to
     * its holder.
     */
    private static final int TYPE_PIC = 0;
    private static final int TYPE_TEXT = 1;

    /**
     * Shared by every holder; it must be set before any row is clicked, since onClick calls it
     * without a null check.
     */
    private ArticleItemClickListener itemClickListener;


    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TEXT:
                holder = new TextViewHolder(parent);
                break;
            case TYPE_PIC:
                holder = new PicViewHolder(parent);
                break;
            default:
                // getViewType only ever returns TYPE_PIC or TYPE_TEXT, so any other view type is rejected.
                throw new InvalidParameterException();
        }
        return holder;
    }

    /**
     * Articles with an image use the picture layout
     *
     * @param position pos
     * @return type
     */
    @Override
    public int getViewType(int position) {
        Article article = getItem(position);
        // The row type depends on image_url, while the picture row loads thumb_image_url; e.g. an
        // article with an image_url but an empty thumbnail gets the picture row showing the
        // placeholder.
        if (Validator.isNotEmpty(article.getImage_url())) {
            return TYPE_PIC;
        } else {
            return TYPE_TEXT;
        }
    }

    /**
     * item click listener
     *
     * @param itemClickListener listener
     */
    public void setItemClickListener(ArticleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * PicViewHolder view holder
     */
    private class PicViewHolder extends BaseViewHolder<Article> implements View.OnClickListener {

        private ImageView picView;
        private TextView titleView;
        private TextView tagView;
        private TextView timeView;
        private RelativeLayout layoutView;

        private PicViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_small_pic);
            picView = $(R.id.item_news_list_pic);
            titleView = $(R.id.item_news_list_title);
            tagView = $(R.id.item_news_list_tag);
            timeView = $(R.id.item_news_list_time);
            layoutView = $(R.id.item_news_list_layout);

            // Only the outer layout listens for clicks, so the view handed to the listener is
            // layoutView, carrying the tag set in setData.
            layoutView.setOnClickListener(this);
        }

        @Override
        public void setData(Article data) {
            super.setData(data);
            // An empty field clears the view, so a recycled row shows nothing of its last article.
            if (Validator.isNotEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            } else {
                titleView.setText("");
            }

            // Without a thumbnail no load is started, and picView shows the placeholder.
            if (Validator.isNotEmpty(data.getThumb_image_url())) {
                // CenterCrop runs before GlideRoundTransform, so the corners are rounded on the
                // cropped image; the same placeholder also stands in when the load fails.
                Glide.with(getContext())
                        .load(data.getThumb_image_url())
                        .placeholder(R.drawable.list_holder)
                        .error(R.drawable.list_holder)
                        .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 2))
                        .into(picView);
            } else {
                // Clearing cancels any load still running for the row's previous article, which
                // could otherwise finish later and replace the placeholder.
                Glide.clear(picView);
                picView.setImageResource(R.drawable.list_holder);
            }

            // A null industry tag leaves the tag text empty.
            if (data.getIndustryTag() != null) {
                tagView.setText(data.getIndustryTag().getTitle());
            } else {
                tagView.setText("");
            }

            if (Validator.isNotEmpty(data.getPublished_at())) {
                // The raw published_at string is handed to DateUtil to turn it into a relative
                // time.
                timeView.setText(DateUtil.formatRelativeTime(data.getPublished_at()));
            } else {
                timeView.setText("");
            }
            // The id stored here is what the click listener reads back from the view's tag.
            layoutView.setTag(data.getId());
        }

        @Override
        public void onClick(View v) {
            // Forwards layoutView, whose tag holds this row's article id.
            itemClickListener.onItemClick(v);
        }
    }

    /**
     * TextViewHolder view holder
     */
    private class TextViewHolder extends BaseViewHolder<Article> implements View.OnClickListener {
        private TextView titleView;
        private TextView tagView;
        private TextView timeView;
        private RelativeLayout layoutView;

        private TextViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_text);
            titleView = $(R.id.item_home_text_title);
            timeView = $(R.id.item_home_text_time);
            tagView = $(R.id.item_home_text_tag);
            layoutView = $(R.id.item_home_text_layout);
            layoutView.setOnClickListener(this);
        }

        @Override
        public void setData(Article data) {
            super.setData(data);
            // As in the picture row, empty fields clear the text.
            if (Validator.isNotEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            } else {
                titleView.setText("");
            }

            if (data.getIndustryTag() != null) {
                tagView.setText(data.getIndustryTag().getTitle());
            } else {
                tagView.setText("");
            }

            if (Validator.isNotEmpty(data.getPublished_at())) {
                timeView.setText(DateUtil.formatRelativeTime(data.getPublished_at()));
            } else {
                timeView.setText("");
            }
            // As in the picture row, the id rides on layoutView for the click handler.
            layoutView.setTag(data.getId());
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v);
        }
    }

    /**
     * ViewHolder click listener
     */
    public interface ArticleItemClickListener {
        /**
         * Receives the clicked row layout; the article id is in its tag.
         */
        void onItemClick(View view);
    }
}
