/*
 * Shows the list of topics with pull-to-refresh and opens the topic screen for a tapped topic.
 * Topics are loaded through TopicPresenter when the view is created and on each refresh.
 * showTopics replaces the whole list and showError shows the presenter's message, and both end the
 * refresh spinner. The tapped view's tag supplies the topic id sent to TopicActivity.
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

import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.FragmentMainDiscoverBinding;
import net.quavato.aqnc.base.BaseFragment;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.topic.TopicActivity;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

/**
 * <p>发现</p>
 */
public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        DiscoverAdapter.TopicItemClickListener, TopicContract.View2 {

    private EasyRecyclerView recyclerView;
    private DiscoverAdapter adapter;
    private TopicContract.Presenter presenter;
    private FragmentMainDiscoverBinding binding;

    /**
     * new instance
     *
     * @return DiscoverFragment
     */
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    /**
     * init views
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState bundle
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout
                .fragment_main_discover, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * init views and load topics
     */
    private void initView() {
        // The presenter is created together with the view and reports back through showTopics or
        // showError.
        presenter = new TopicPresenter(this);
        // The adapter gets the activity as its context and this fragment as its click listener.
        adapter = new DiscoverAdapter(getActivity());
        adapter.setItemClickListener(this);
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        // The spinner is on before the first load; showTopics or showError turns it off.
        recyclerView.setRefreshing(true);
        presenter.loadTopics();
    }

    /**
     * show topic list
     *
     * @param topics topics
     */
    @Override
    public void showTopics(List<Topic> topics) {
        // Each result replaces the list rather than being appended, so a refresh never duplicates
        // topics.
        adapter.clear();
        adapter.addAll(topics);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    /**
     * show error message
     *
     * @param message error message
     */
    @Override
    public void showError(String message) {
        // The presenter's message is shown to the user as it is, in a long toast.
        ToastUtil.showLongToast(message);
        recyclerView.setRefreshing(false);
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // presenter.onStart runs on each resume, while presenter.onStop runs only on destroy.
        presenter.onStart();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        recyclerView.setRefreshing(true);
        presenter.loadTopics();
    }

    /**
     * ViewHolder click listener
     *
     * @param view clicked view
     */
    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        Object tag = view.getTag();
        // A null or empty tag still opens TopicActivity, with an empty id; e.g. a null tag gives
        // the id "".
        if (tag != null && Validator.isNotEmpty(tag.toString())) {
            intent.putExtra("id", tag.toString());
        } else {
            intent.putExtra("id", "");
        }
        startActivity(intent);
    }

    /**
     * scroll to top
     */
    public void scrollToTop() {
        // Scrolls the inner RecyclerView of the EasyRecyclerView rather than the wrapper.
        recyclerView.getRecyclerView().smoothScrollToPosition(0);
    }
}
