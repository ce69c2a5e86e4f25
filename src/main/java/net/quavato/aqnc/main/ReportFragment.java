/*
 * Shows a paginated list of report articles. initView builds ArticlePresenter2 and ReportAdapter
 * and asks for the first page with an empty cursor; the presenter answers through showArticles,
 * showMoreArticles, showComplete or showError. lastPublishedAt keeps the published_at of the last
 * article received and is sent back as the cursor when the "more" footer appears, while
 * pull-to-refresh reloads from an empty cursor and replaces the list. Tapping a row opens
 * ArticleDetailActivity with that row's id.
 */
package net.quavato.aqnc.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.base.BaseFragment;
import net.quavato.aqnc.binding.FragmentMainReportBinding;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.util.AppLogger;

/**
 * The fragment to show the report articles
 */
public class ReportFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener,
    ReportAdapter.OnItemClickListener, ArticleContract2.View2 {

  private ReportAdapter adapter;
  private ArticlePresenter2 presenter;
  private EasyRecyclerView recyclerView;
  /**
   * Paging cursor: published_at of the last article loaded, sent on the next "more" request.
   */
  private String lastPublishedAt;
  private FragmentMainReportBinding binding;

  private String category = "趋势";

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_main_report, container,
        false);

    // Runs on every view creation, so each new view gets a fresh presenter and adapter.
    initView();
    return binding.getRoot();
  }

  private void initView() {
    presenter = new ArticlePresenter2(this);
    adapter = new ReportAdapter(getContext());
    adapter.setOnItemClickListener(this);
    // Showing the view_more footer calls onMoreShow; view_nomore appears after stopMore.
    adapter.setMore(R.layout.view_more, this);
    adapter.setNoMore(R.layout.view_nomore);

    recyclerView = binding.reportList;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    recyclerView.setRefreshListener(this);
    // The spinner stays until showArticles or showError turns it off.
    recyclerView.setRefreshing(true);

    // An empty cursor asks for the first page.
    presenter.loadArticles("");
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.onStart();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.onStop();
  }

  public static ReportFragment newInstance() {
    return new ReportFragment();
  }

  @Override
  public void showArticles(List<Article> articles) {
    // An empty result keeps the old cursor, but the list is still cleared below.
    if (!articles.isEmpty()) {
      lastPublishedAt = articles.get(articles.size() - 1).getPublished_at();
    }
    // Clearing first makes a refresh replace the list rather than append to it.
    adapter.clear();
    adapter.addAll(articles);
    adapter.notifyDataSetChanged();
    recyclerView.setRefreshing(false);
  }

  @Override
  public void showMoreArticles(List<Article> articles) {
    // An empty page ends paging and switches the footer to view_nomore.
    if (articles.isEmpty()) {
      adapter.stopMore();
    } else {
      // E.g. a page ending with an article published at X makes the next onMoreShow request
      // articles after X.
      lastPublishedAt = articles.get(articles.size() - 1).getPublished_at();
      adapter.addAll(articles);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showComplete() {
    adapter.stopMore();
  }

  @Override
  public void showError(String message) {
    AppLogger.warn(message);
    // A failed load ends the refresh and the pending "more" footer.
    recyclerView.setRefreshing(false);
    // pauseMore keeps the footer for a later retry, unlike stopMore.
    adapter.pauseMore();
  }

  @Override
  public void onItemClick(View v) {
    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
    // The tag is the article id set in ReportAdapter.setData.
    intent.putExtra("id", v.getTag().toString());
    startActivity(intent);
  }

  // load the next page, starting after the last loaded article
  @Override
  public void onMoreShow() {
    presenter.loadArticles(lastPublishedAt);
  }

  @Override
  public void onMoreClick() {

  }

  @Override
  public void onRefresh() {
    // Passes an empty cursor; showArticles then resets lastPublishedAt from the new first page.
    recyclerView.setRefreshing(true);
    presenter.loadArticles("");
  }

  public void scrollToTop() {
    // Called by MainActivity on a quick second tap of the already selected Report tab.
    recyclerView.getRecyclerView().smoothScrollToPosition(0);
  }
}
