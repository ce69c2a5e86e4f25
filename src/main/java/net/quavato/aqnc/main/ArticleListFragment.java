/*
 * Shows one channel's article list with pull-to-refresh and paging by publish time. The channel
 * tag comes from the fragment arguments. The default tag loads articles with an empty channel and
 * adds a banner header fed by presenter.loadModules; any other tag loads only that channel's
 * articles. The presenter answers through showArticles for a first page, appendArticles for later
 * pages, showModules for the banner and showError. lastPublishedAt, the publish time of the last
 * article shown, is the cursor sent for the next page. Clicks on rows and banner items open detail
 * screens, with the id taken from the clicked view's tag.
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
import net.quavato.aqnc.binding.FragmentMainArticleListBinding;
import net.quavato.aqnc.binding.HeadHomeBinding;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.base.BaseFragment;
import net.quavato.aqnc.custom.loopview.LoopView;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.Module;
import net.quavato.aqnc.topic.TopicActivity;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.ToastUtil;

public class ArticleListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnMoreListener, ArticleListAdapter.ArticleItemClickListener, BannerAdapter.BannerClickListener,
        ArticleContract.View2 {

    /**
     * Compared with the argument tag to pick the default channel; requests for that channel send
     * an empty tag instead of this one.
     */
    private static final String DEFAULT_TAG = "最新";
    private EasyRecyclerView recyclerView;
    private ArticleListAdapter adapter;
    private String channelTag;
    /**
     * Paging cursor; an empty value asks for the first page, and it stays empty until a page with
     * articles arrives.
     */
    private String lastPublishedAt = "";
    private ArticleContract.Presenter presenter;
    private FragmentMainArticleListBinding binding;
    private BannerAdapter bannerAdapter;
    private HeadHomeBinding headBinding;

    public static ArticleListFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_main_article_list,
                container, false);
        binding.setFragment(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        presenter = new ArticlePresenter(this);
        // The arguments must come from newInstance; without them getArguments() is null here.
        channelTag = getArguments().getString("tag");
        adapter = new ArticleListAdapter(getContext());
        adapter.setItemClickListener(this);
        // Registers this fragment as the adapter's load-more listener, so onMoreShow requests the
        // next page.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setRefreshListener(this);
        // The spinner is on before the first load; showModules and showError turn it off.
        recyclerView.setRefreshing(true);
        if (DEFAULT_TAG.equals(channelTag)) {
            bannerAdapter = new BannerAdapter(getContext());
            bannerAdapter.setOnBannerItemClick(this);

            headBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.head_home,
                    recyclerView, false);
            final LoopView banner = headBinding.banner;
            banner.setAdapter(bannerAdapter);
            banner.setScrollTime(300);
            banner.setAutoScroll(5000);
            banner.setIndicator(headBinding.indicator);

            // The header view is inflated once and the same root is returned each time; onBindView
            // is empty because the banner content changes only through bannerAdapter in
            // showModules.
            RecyclerArrayAdapter.ItemView headerFactory = new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return headBinding.getRoot();
                }

                @Override
                public void onBindView(View headerView) {

                }
            };
            adapter.addHeader(headerFactory);

            presenter.loadModules();
            // First page of the default channel: an empty channel tag and an empty cursor.
            presenter.loadArticles("", "");
        } else {
            presenter.loadArticles(channelTag, "");
        }
    }

    @Override
    public void showArticles(List<Article> articles) {
        // A first page replaces the whole list, and the cursor restarts from its last article.
        adapter.clear();
        if (!articles.isEmpty()) {
            lastPublishedAt = articles.get(articles.size() - 1).getPublished_at();
        }
        adapter.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendArticles(List<Article> articles) {
        // An empty page ends paging. A non-empty page moves the cursor to its last article; e.g. a
        // page whose last article has published_at T makes the next onMoreShow send T.
        if (articles.isEmpty()) {
            adapter.stopMore();
        } else {
            lastPublishedAt = articles.get(articles.size() - 1).getPublished_at();
            adapter.addAll(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showModules(List<Module> modules) {
        // bannerAdapter and headBinding exist only for the default channel, so this is safe to
        // receive only there; loadModules is requested only for that channel.
        bannerAdapter.clearModules();
        bannerAdapter.setModules(modules);
        bannerAdapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
        // Moving to item 1 and back to 0 without animation leaves the banner on its first page
        // after the modules change.
        headBinding.banner.setCurrentItem(1, false);
        headBinding.banner.setCurrentItem(0, false);
    }

    @Override
    public void onLoadFinished() {
        adapter.stopMore();
    }

    @Override
    public void showError(String error) {
        recyclerView.setRefreshing(false);
        // Unlike onLoadFinished, which stops paging, an error only pauses the load-more footer;
        // the error text goes to the log, and the user sees a fixed toast.
        adapter.pauseMore();
        AppLogger.warn(error);
        ToastUtil.showShortToast("网络错误");
    }

    @Override
    public void onRefresh() {
        recyclerView.setRefreshing(true);
        // A refresh reloads the first page with an empty cursor and, for the default channel, the
        // banner modules too.
        if (DEFAULT_TAG.equals(channelTag)) {
            presenter.loadArticles("", "");
            presenter.loadModules();
        } else {
            presenter.loadArticles(channelTag, "");
        }
    }

    // Loads the next page, starting after the last published time
    @Override
    public void onMoreShow() {
        if (DEFAULT_TAG.equals(channelTag)) {
            presenter.loadArticles("", lastPublishedAt);
        } else {
            presenter.loadArticles(channelTag, lastPublishedAt);
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // The tag set by ArticleListAdapter holds the article id; it must be non-null, or toString
        // throws.
        intent.putExtra("id", view.getTag().toString());
        startActivity(intent);
    }

    @Override
    public void onBannerClick(View view) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("id", view.getTag().toString());
        startActivity(intent);
    }

    @Override
    public void onSpecialClick(View view) {
        // Special items open the topic screen instead of article details, again with the id from
        // the tag.
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        intent.putExtra("id", view.getTag().toString());
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // presenter.onStart runs on each resume, while presenter.onStop runs only on destroy, not
        // on pause.
        presenter.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    public void scrollToTop() {
        // Scrolls the inner RecyclerView of the EasyRecyclerView rather than the wrapper.
        recyclerView.getRecyclerView().smoothScrollToPosition(0);
    }
}
