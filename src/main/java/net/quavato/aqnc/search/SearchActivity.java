/*
 * Runs an article search screen: the keyboard's search key sends a first-page query for the typed
 * keyword to the presenter, and the list's load-more footer asks for later pages. Answers come
 * back through showResults, which replaces the list, showMoreResults, which appends, or showError.
 * The page field links the two paths: it is reset to 1 for each search, raised after results and
 * sent with each load-more.
 */
package net.quavato.aqnc.search;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.ActivitySearchBinding;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.main.ArticleListAdapter;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        RecyclerArrayAdapter.OnMoreListener,
        ArticleListAdapter.ArticleItemClickListener, SearchContract.View2 {

    private ActivitySearchBinding binding;

    private ArticleListAdapter adapter;
    private EasyRecyclerView recyclerView;

    private EditText searchInput;

    private SearchContract.Presenter presenter;

    /**
     * Kept from the last search, so load-more pages use the same text even if the box has been
     * edited since.
     */
    private String keyword;
    /**
     * Next page to request. For example, a search fetches page 1, its results raise this to 2, and
     * the next load-more asks for page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard shown when the screen opens, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        binding.setActivity(this);
        initView();
    }


    private void initView() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.rootLayout);
        presenter = new SearchPresenter(this);
        adapter = new ArticleListAdapter(this);
        adapter.setItemClickListener(this);
        // The footer calls onMoreShow when it scrolls into view. setNoMore sets the footer shown
        // after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView = binding.resultList;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setAdapter(adapter);

        searchInput = binding.searchEt;
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Only the search key starts a query. Other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    // The spinner stays until showResults or showError clears it.
                    recyclerView.setRefreshing(true);
                    keyword = v.getText().toString();
                    presenter.search(keyword, page);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggling hides the keyboard, which is showing while the user types.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    res = true;
                }
                return res;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void showResults(List<Article> articles) {
        // page rises only if page 1 had results, so an empty search keeps it at 1.
        if (!articles.isEmpty()) {
            page += 1;
        }
        // Cleared first, so a new keyword's results replace the old ones.
        adapter.clear();
        adapter.addAll(articles);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    @Override
    public void showMoreResults(List<Article> articles) {
        // page rises even for an empty page. stopMore then switches to the no-more footer and ends
        // load-more requests.
        page += 1;
        if (articles.isEmpty()) {
            adapter.stopMore();
        } else {
            adapter.addAll(articles);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        AppLogger.warn(msg);
        // A failed search or page ends the refresh and the pending "more" footer.
        recyclerView.setRefreshing(false);
        adapter.pauseMore();
    }


    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter disposes its pending requests here, so none of them reports back to this
        // destroyed screen.
        presenter.onStop();
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The clicked view's tag, as text, becomes the id extra for the detail screen.
        intent.putExtra("id", view.getTag().toString());
        startActivity(intent);
    }

    // Loads the next page of results for the current keyword
    @Override
    public void onMoreShow() {
        // Uses the stored keyword, not the box's current text, with the page raised by earlier
        // results.
        presenter.search(keyword, page);
    }
}
