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

    private static final int TYPE_TEXT = 0;

    private static final int TYPE_IMAGE =1;
    public TopicSonAdapter(Context context) {
        super(context);
    }

    @Override
    public int g(int position) {
        return Validator.isNotEmpty(h(position).getImage_url()) ? TYPE_TEXT : TYPE_IMAGE;
    }

    @Override
    public BaseViewHolder b(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TEXT:
                holder = new ImageViewHolder(parent);
                break;
            case TYPE_IMAGE:
                holder = new TextViewHolder(parent);
                break;
            default:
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

            imageView = (ImageView) a(R.id.item_topic_son_image);
            titleView = (TextView) a(R.id.item_topic_son_title);
            dateView = (TextView) a(R.id.item_topic_son_date);
            authorView = (TextView) a(R.id.item_topic_son_author);
        }

        @Override
        public void a(Article article) {
            super.a(article);

            if(Validator.isNotEmpty(article.getTitle())){
                titleView.setText(article.getTitle());
            }
            if(Validator.isNotEmpty(article.getPublished_at())){
                dateView.setText(DateUtil.formatRelativeTime(article.getPublished_at()));
            }

            if(Validator.isNotEmpty(article.getThumb_image_url())){
                com.bumptech.glide.l.c(a()).a(article.getThumb_image_url())
                        .d(R.drawable.list_holder)
                        .j(R.drawable.list_holder)
                        .a(imageView);
            }

            if(Validator.isNotEmpty(article.getAuthor())){
                authorView.setText(article.getAuthor());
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

            titleView = (TextView) a(R.id.item_topic_text_title);
            timeView = (TextView) a(R.id.item_topic_text_time);
            authorView = (TextView) a(R.id.item_topic_text_author);
        }

        @Override
        public void a(Article article) {
            super.a(article);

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
