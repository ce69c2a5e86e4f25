/*
 * Adapts a list of Article items to rows with thumbnail, title, summary and time on top of
 * EasyRecyclerView's RecyclerArrayAdapter. Each row's layout carries the article id as its tag and
 * passes taps to the single listener the host sets.
 */
package net.quavato.aqnc.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.util.Validator;

public class ReportAdapter extends RecyclerArrayAdapter<Article> {

  private OnItemClickListener itemClickListener;

  public ReportAdapter(Context context) {
    super(context);
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // Every view type gets the same holder and the item_report_small_pic layout.
    return new ArticleViewHolder(parent);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  /**
   * Gets the tapped row layout, whose tag holds the article id set in setData.
   */
  public interface OnItemClickListener {
    void onItemClick(View v);
  }

  private class ArticleViewHolder extends BaseViewHolder<Article> implements View.OnClickListener {

    private ImageView picView;
    private TextView titleView;
    private TextView subView;
    private TextView timeView;
    private RelativeLayout layoutView;

    private ArticleViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_report_small_pic);
      picView = $(R.id.item_news_list_pic);
      titleView = $(R.id.item_news_list_title);
      subView = $(R.id.item_news_list_sub);
      timeView = $(R.id.item_news_list_time);
      layoutView = $(R.id.item_news_list_layout);
      // The whole row layout is the click target, not the single child views.
      layoutView.setOnClickListener(this);
    }

    @Override
    public void setData(Article data) {
      super.setData(data);
      // An empty or null field leaves its view unchanged, so the view keeps whatever this holder
      // showed before.
      if (Validator.isNotEmpty(data.getTitle())) {
        titleView.setText(data.getTitle());
      }
      if (Validator.isNotEmpty(data.getThumb_image_url())) {
        // Glide loads the image asynchronously, showing list_holder while loading and on error,
        // cropped to fill the view.
        com.bumptech.glide.Glide.with(getContext())
            .load(data.getThumb_image_url())
            .placeholder(R.drawable.list_holder)
            .error(R.drawable.list_holder)
            .centerCrop()
            .into(picView);
      }
      if (data.getSummary() != null) {
        subView.setText(data.getSummary());
      }
      if (Validator.isNotEmpty(data.getHumansPublishedAt())) {
        timeView.setText(data.getHumansPublishedAt());
      }
      // Read back by ReportFragment.onItemClick to open the detail page.
      layoutView.setTag(data.getId());
    }

    @Override
    public void onClick(View v) {
      // Relies on setOnItemClickListener having been called before any row is tapped.
      itemClickListener.onItemClick(v);
    }
  }
}
