/*
 * Lists the articles of one topic group and picks a layout for each row. Articles with a non-empty
 * image URL get an image row with a thumbnail, title, date and author; all others get a text-only
 * row. getViewType chooses the type from the item, and OnCreateViewHolder turns that type into a
 * holder. Publish times are shown through DateUtil.formatRelativeTime.
 */
package net.quavato.aqnc.topic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

import net.quavato.aqnc.R;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.util.DateUtil;
import net.quavato.aqnc.util.Validator;

public class TopicSonAdapter extends RecyclerArrayAdapter<Article> {

    /**
     * View-type keys returned by getViewType and matched in OnCreateViewHolder.
     */
    private static final int TYPE_IMAGE = 0;

    private static final int TYPE_TEXT =1;
    public TopicSonAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The type depends on getImage_url, while the image row loads getThumb_image_url. An
        // article with an image URL but an empty thumbnail URL therefore gets an image row that
        // shows the placeholder.
        return Validator.isNotEmpty(getItem(position).getImage_url()) ? TYPE_IMAGE : TYPE_TEXT;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_IMAGE:
                holder = new ImageViewHolder(parent);
                break;
            case TYPE_TEXT:
                holder = new TextViewHolder(parent);
                break;
            default:
                // Only the two declared types reach OnCreateViewHolder; any other value throws.
                throw new InvalidParameterException();
        }
        return holder;
    }

    //图片组
    class ImageViewHolder extends BaseViewHolder<Article> {

        private ImageView imageView;
        private TextView titleView;
        private TextView dateView;
        private TextView authorView;

        public ImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_topic_son);

            imageView = (ImageView) $(R.id.item_topic_son_image);
            titleView = (TextView) $(R.id.item_topic_son_title);
            dateView = (TextView) $(R.id.item_topic_son_date);
            authorView = (TextView) $(R.id.item_topic_son_author);
        }

        @Override
        public void setData(Article article) {
            super.setData(article);

            // A recycled row keeps nothing of the article it showed before.
            if(Validator.isNotEmpty(article.getTitle())){
                titleView.setText(article.getTitle());
            } else {
                titleView.setText("");
            }
            if(Validator.isNotEmpty(article.getPublished_at())){
                dateView.setText(DateUtil.formatRelativeTime(article.getPublished_at()));
            } else {
                dateView.setText("");
            }

            // Glide shows list_holder while loading and again if the load fails.
            if(Validator.isNotEmpty(article.getThumb_image_url())){
                com.bumptech.glide.Glide.with(getContext()).load(article.getThumb_image_url())
                        .placeholder(R.drawable.list_holder)
                        .error(R.drawable.list_holder)
                        .into(imageView);
            } else {
                // Clearing cancels any pending Glide load into this view, so an earlier article's
                // image cannot arrive after the placeholder is set.
                com.bumptech.glide.Glide.clear(imageView);
                imageView.setImageResource(R.drawable.list_holder);
            }

            if(Validator.isNotEmpty(article.getAuthor())){
                authorView.setText(article.getAuthor());
            } else {
                authorView.setText("");
            }
        }
    }

    //文字组
    class TextViewHolder extends BaseViewHolder<Article> {

        private TextView titleView;
        private TextView timeView;
        private TextView authorView;

        public TextViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_topic_son_text);

            titleView = (TextView) $(R.id.item_topic_text_title);
            timeView = (TextView) $(R.id.item_topic_text_time);
            authorView = (TextView) $(R.id.item_topic_text_author);
        }

        @Override
        public void setData(Article article) {
            super.setData(article);

            // Unlike the image row, this row sets each field only when the value is non-empty.
            if(Validator.isNotEmpty(article.getTitle())){
                titleView.setText(article.getTitle());
            }
            if(Validator.isNotEmpty(article.getPublished_at())){
                timeView.setText(DateUtil.formatRelativeTime(article.getPublished_at()));
            }
            if(Validator.isNotEmpty(article.getAuthor())){
                authorView.setText(article.getAuthor());
            }
        }
    }

}
