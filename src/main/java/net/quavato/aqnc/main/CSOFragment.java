/*
 * Shows a paged list of articles in one category, loaded through a presenter that calls back into
 * this fragment. Swipe-to-refresh and first display request the first page with an empty cursor,
 * and showArticles replaces the list. Reaching the "more" footer requests the next page, using the
 * published_at of the last article shown, and appendArticles adds it. The presenter is created in
 * onCreateView, so its callbacks and lifecycle hooks rely on the view having been built.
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
import net.quavato.aqnc.binding.FragmentMainProfessionBinding;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.base.BaseFragment;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.entity.Article;

public class CSOFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener,
        ArticleListAdapter.ArticleItemClickListener, ArticleContract.View2 {
    private FragmentMainProfessionBinding binding;
    private ArticleContract.Presenter presenter;
    private ArticleListAdapter adapter;
    private EasyRecyclerView recyclerView;
    /**
     * Paging cursor: empty asks for the first page, and each non-empty page overwrites it with its
     * last article's published_at.
     */
    private String lastPublishedAt = "";
    private String category = "CSO";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_main_profession, container, false);

        initView();

        return binding.getRoot();
    }

    private void initView() {
        StatusBarUtil.addStatusBarPlaceholder(getActivity(), binding.rootLayout);
        // Created before loadArticles is first called, with this fragment as the view that
        // receives results.
        presenter = new ArticlePresenter(this);

        adapter = new ArticleListAdapter(getActivity());
        adapter.setItemClickListener(this);
        // Registering this fragment as the more-listener is what makes onMoreShow run when the
        // footer appears.
        adapter.setMore(R.layout.view_more, CSOFragment.this);
        adapter.setNoMore(R.layout.view_nomore);

        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);

        // The spinner stays on until showArticles turns it off.
        recyclerView.setRefreshing(true);
        presenter.loadArticles(category, "");
    }

    @Override
    public void showArticles(List<Article> articles) {
        if (!articles.isEmpty()) {
            // If a page ends with an article whose published_at is X, the next onMoreShow passes
            // X.
            lastPublishedAt = articles.get(articles.size() - 1).getPublished_at();
        }
        // Clearing first makes a refresh replace the list rather than append to it.
        adapter.clear();
        adapter.addAll(articles);
        adapter.notifyDataSetChanged();

        recyclerView.setRefreshing(false);
    }

    @Override
    public void appendArticles(List<Article> articles) {
        // An empty page means nothing follows, so loading more stops instead of updating the
        // cursor.
        if (articles.isEmpty()) {
            adapter.stopMore();
        } else {
            lastPublishedAt = articles.get(articles.size() - 1).getPublished_at();
            adapter.addAll(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinished() {
        adapter.stopMore();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShortToast(message);
        // One error callback serves both first-page and next-page loads, so it ends both the
        // spinner and the pending load-more.
        recyclerView.setRefreshing(false);
        adapter.pauseMore();
    }

    @Override
    public void showModules(List<net.quavato.aqnc.entity.Module> modules) {}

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

    public static CSOFragment newInstance() {
        return new CSOFragment();
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // Relies on the adapter having set each item view's tag to the article id; a null tag
        // would throw here.
        intent.putExtra("id", view.getTag().toString());
        startActivity(intent);
    }

    @Override
    public void onMoreClick() {}

    @Override
    public void onRefresh() {
        recyclerView.setRefreshing(true);
        // The cursor is not reset here; showArticles replaces it once a non-empty first page
        // arrives.
        presenter.loadArticles(category, "");
    }

    // Loads the page that follows the last article shown.
    @Override
    public void onMoreShow() {
        presenter.loadArticles(category, lastPublishedAt);
    }
}
