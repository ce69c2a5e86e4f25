/*
 * Shows one topic: a header with an image, a title and a collapsible description, above a list of
 * article groups. onCreate builds the binding and presenter, then initView sets up the list and
 * header, shows a loading dialog and asks the presenter to load the topic whose id came in the
 * intent extra "id". The presenter answers on the main thread through showTopic or showError, and
 * both dismiss the dialog. showTopic keeps the topic for sharing, fills the header and measures
 * the description; onClick then uses that measurement when the detail arrow expands or collapses
 * the text.
 */
package net.quavato.aqnc.topic;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.ActivityTopicBinding;
import net.quavato.aqnc.binding.HeadTopicBinding;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.entity.ShareBean;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.util.LoadingDialogs;
import net.quavato.aqnc.util.ShareUtil;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

public class TopicActivity extends BaseActivity implements View.OnClickListener, TopicContract.TopicView {

    private ActivityTopicBinding binding;
    private EasyRecyclerView recyclerView;
    private TopicPresenterImpl presenter;
    private String topicId;
    private TopicAdapter adapter;
    /**
     * Stays null until showTopic runs, so the share button uses it to tell whether loading
     * succeeded.
     */
    private Topic topic;

    private HeadTopicBinding headerBinding;
    private Dialog loadingDialog;
    /**
     * Line count of the description, recorded in showTopic only when its last line is ellipsized;
     * zero until then.
     */
    private int lineCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topic);
        binding.setActivity(this);
        presenter = new TopicPresenterImpl(this);
        initView();
    }

    private void initView() {

        StatusBarUtil.addStatusBarPlaceholder(this, binding.rootLayout);

        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TopicAdapter(this);
        recyclerView.setAdapter(adapter);

        // Inflated once without attaching, so the header's onCreateView can hand back this same
        // root; its views are filled in showTopic, not in the empty onBindView.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.head_topic, recyclerView, false);

        RecyclerArrayAdapter.ItemView headerAdapter = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerBinding.getRoot();
            }

            @Override
            public void onBindView(View headerView) {

            }
        };

        adapter.addHeader(headerAdapter);

        // Dismissed by showTopic, showError or onDestroy, whichever comes first.
        loadingDialog = LoadingDialogs.show(this, false);
        topicId = getIntent().getStringExtra("id");
        presenter.loadTopic(topicId);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_topic_back:
                this.finish();
                break;
            case R.id.activity_topic_share:
                if (topic != null) {
                    ShareBean shareBean = new ShareBean(topic.getTitle(), topic.getDescription(), topic.getThumb_image_url(), "http://www.site.example/specials/" + topicId);
                    ShareUtil.getInstance().share(this, shareBean);
                } else {
                    ToastUtil.showShortToast("专题不存在");
                }
                break;

            case R.id.activity_topic_detail:
                // The arrow's selected state doubles as the expanded flag. Expanding sets
                // lineCount + 3 lines, so a measured count of 3 gives 6; collapsing returns to 3.
                if (!headerBinding.detailImage.isSelected()) {
                    headerBinding.description.setLines(lineCount + 3);
                    headerBinding.detailImage.setSelected(true);
                } else {
                    headerBinding.description.setLines(3);
                    headerBinding.detailImage.setSelected(false);
                }

                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's disposables stops a late response from reaching this destroyed
        // activity; the dialog is dismissed in case no answer ever came.
        presenter.onStop();
        LoadingDialogs.dismiss(loadingDialog);
    }


    @Override
    public void showTopic(Topic topic) {
        this.topic = topic;
        // Appends the groups after any rows already in the adapter.
        adapter.addAll(topic.getGroups());
        LoadingDialogs.dismiss(loadingDialog);
        headerBinding.title.setText(topic.getTitle());
        headerBinding.description.setText(topic.getDescription());
        headerBinding.detailImage.setOnClickListener(this);

        Glide.with(this)
                .load(topic.getImage_url())
                .placeholder(R.drawable.banner_holder)
                .into(headerBinding.image);

        // A null layout, meaning the text view has not been laid out, leaves the arrow's
        // visibility and lineCount as they were.
        Layout layout = headerBinding.description.getLayout();

        if (layout != null) {
            int line = layout.getLineCount();
            if (line > 0) {
                // No ellipsized characters on the last line means the whole description fits, so
                // the arrow is hidden. Example: a text cut on its third line gives 3 lines with
                // ellipsis on index 2, so the arrow shows and lineCount becomes 3.
                if (layout.getEllipsisCount(line - 1) == 0) {
                    headerBinding.detailImage.setVisibility(View.GONE);
                } else {
                    headerBinding.detailImage.setVisibility(View.VISIBLE);
                    lineCount = line;
                }
            }
        }
    }

    @Override
    public void showError(String message) {
        // The header stays empty and topic stays null, so a later share tap shows the not-found
        // toast.
        ToastUtil.showShortToast(message);
        LoadingDialogs.dismiss(loadingDialog);
    }

}
