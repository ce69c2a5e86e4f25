/*
 * Shows as a list the comments for the access id passed in the intent extra "accessId"; tapping a
 * row opens the commented article. initView creates the presenter, wires the adapter's click
 * listener to this activity and asks for the comments. Results come back to showComments or
 * showError. The presenter is started in onResume and stopped in onDestroy; the activity is also
 * handed to the binding, and onClick handles the back button.
 */
package net.quavato.aqnc.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.MyCommentActivityBinding;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.entity.MyComment;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;

public class MyCommentActivity extends BaseActivity implements MyCommentAdapter.ItemClickListener,
        MyCommentContract.MyCommentView {

    private MyCommentActivityBinding binding;
    private EasyRecyclerView recyclerView;
    private CommentPresenter presenter;
    private MyCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_comment);
        binding.setMyCommentActivity(this);
        initView();
    }

    private void initView() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.container);
        presenter = new CommentPresenter(this);
        recyclerView = binding.commentRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new MyCommentAdapter(this);
        recyclerView.setAdapter(adapter);
        // Must be set before any row can be tapped, because each row forwards its clicks to this
        // listener.
        adapter.setItemClickListener(this);

        String accessId = getIntent().getStringExtra("accessId");
        presenter.loadComments(accessId);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_my_comment_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The tag holds the article id that the row stored when it was bound, or null when the
        // comment had none; either value becomes the "id" extra.
        intent.putExtra("id", (String) view.getTag());
        startActivity(intent);
    }

    @Override
    public void showComments(List<MyComment> data) {
        // Appends to the rows already in the adapter, so each call adds to the list instead of
        // replacing it.
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // The user sees a fixed message; the presenter's raw message goes only to the log.
        ToastUtil.showLongToast("网络请求出错");
        AppLogger.warn(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

}
