package net.quavato.aqnc.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.util.Validator;

/**
 * <p>Discover recyclerview adapter</p>
 */
public class DiscoverAdapter extends RecyclerArrayAdapter<Topic> {

    private Context context;

    private TopicItemClickListener itemClickListener;

    public DiscoverAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every row uses TopicViewHolder; viewType is ignored.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(parent);
    }

    /**
     * item click listener
     *
     * @param itemClickListener listener
     */
    public void setItemClickListener(TopicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * ViewHolder click listener
     */
    public interface TopicItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Special viewholder
     */
    class TopicViewHolder extends BaseViewHolder<Topic> implements View.OnClickListener {
        private TextView titleView;
        private ImageView imageView;

        public TopicViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_discover);
            titleView = $(R.id.item_discover_title);
            imageView = $(R.id.item_discover_img);
        }

        @Override
        public void setData(Topic data) {
            super.setData(data);
            // clear the tag before loading, then store the topic id in it
            if (Validator.isNotEmpty(data.getImage_url())) {
                imageView.setTag(null);
                Glide.with(context)
                        .load(data.getImage_url())
                        .placeholder(R.drawable.banner_holder)
                        .into(imageView);
                imageView.setTag(data.getHash_id());
            } else {
                imageView.setTag(null);
            }
            // The listener is set even when there is no image. In that case the tag is null, and
            // DiscoverFragment.onItemClick sends an empty id for a null tag.
            imageView.setOnClickListener(this);

            if (Validator.isNotEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            } else {
                titleView.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            // setItemClickListener must be called first; a null listener throws here.
            itemClickListener.onItemClick(v);
        }
    }
}
