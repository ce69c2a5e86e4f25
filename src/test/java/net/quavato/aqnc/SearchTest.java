/*
 * Drives the search screen under Robolectric. Each test builds SearchActivity, types a word, fires
 * the IME search action and idles the main looper so that results reach the EasyRecyclerView. The
 * static helpers are shared with other tests: layOut measures and lays out the list so rows and
 * footers bind, and a bound more footer can ask for the next page; ids reads the adapter's
 * articles; findText finds a bound view by its text. The third test replaces the main-thread
 * scheduler with a TestScheduler to control when answers arrive.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.search.SearchActivity;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search by keywords through SearchActivity and SearchPresenter against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Rule built by LoginTest.trampolineSchedulers and applied around each test in this class.
     */
    @Rule
    public final TestRule schedulers = LoginTest.trampolineSchedulers();

    @Before
    public void setUp() throws Exception {
        // Every search in these tests is answered by this server, so it is started before each
        // test.
        NewsApiServer.startForApp();
    }

    @Test
    public void searchShowsMatchesAsksForMoreUntilNoMoreAndOpensArticle() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.activity_search_rv);

        search(activity, "安全");
        // the list asks for page 2 when its "more" footer shows; the empty page ends it with "no more"
        RecyclerView rv = layOut(list);
        // Five matches, highest id first, gathered across the pages that layOut caused to load.
        assertEquals(Arrays.asList(13, 10, 9, 6, 5), ids(list));
        assertNotNull(findText(rv, activity.getString(R.string.no_more)));

        // Rows tag the clickable view with the article id, so the view tagged 13 in the first row
        // is the article to open.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewWithTag(13).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article id is passed as a string extra.
        assertEquals("13", next.getStringExtra("id"));

        // a new search starts again from page 1 and replaces the list
        search(activity, "漏洞");
        layOut(list);
        // Only the new word's matches remain, so the earlier five were replaced rather than
        // appended to.
        assertEquals(Arrays.asList(12, 4), ids(list));
    }

    @Test
    public void searchWithoutResultShowsEmptyListAndCancelCloses() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.activity_search_rv);
        search(activity, "安全");
        // A word with no match, after a successful search, must clear the earlier rows and leave
        // an empty adapter that still shows the no-more footer.
        search(activity, "没有这个词");
        RecyclerView rv = layOut(list);
        assertEquals(Arrays.asList(), ids(list));
        assertNotNull(findText(rv, activity.getString(R.string.no_more)));

        // The cancel text view finishes the screen.
        activity.findViewById(R.id.activity_search_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedOrOfflineSearchEndsTheRefreshAndANewSearchDropsTheOldOnesPages() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.activity_search_rv);
        // The refresh indicator must be off after a failed request, as it must be after an offline
        // one below.
        LoginTest.whileServerDown(() -> search(activity, "安全"));
        assertFalse(list.getSwipeToRefresh().isRefreshing());
        // offline returns the previous network state so that online can restore it afterwards.
        NetworkInfo network = LoginTest.offline();
        search(activity, "安全");
        assertFalse(list.getSwipeToRefresh().isRefreshing());
        LoginTest.online(network);

        // Answers wait on the main thread's queue: a page of the old search is still due when a
        // new search (all 13 articles, two pages) starts; the new search still pages from page 2.
        TestScheduler main = new TestScheduler();
        // From here on, every delivery to the main thread waits in main's queue until
        // triggerActions runs it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> main);
        search(activity, "安全");
        main.triggerActions();
        // Page 1 of this search has been delivered, so onMoreShow asks for page 2, whose answer is
        // still queued when the next search starts.
        activity.onMoreShow();
        // An empty word matches all 13 articles.
        search(activity, "");
        // Each round delivers whatever is queued, and layOut then binds the more footer, which can
        // ask for the next page of the current search.
        for (int i = 0; i < 3; i++) {
            main.triggerActions();
            layOut(list);
        }
        // A count of exactly 13 means the old search's late page was dropped, and the new search
        // went on from its own page 1 to page 2.
        assertEquals(13, ids(list).size());
    }

    private static void search(SearchActivity activity, String word) {
        EditText input = activity.findViewById(R.id.activity_search_et);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The answer comes back asynchronously, and idling the main looper runs what was posted
        // before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out as a screen would, so rows and footers are bound. */
    static RecyclerView layOut(EasyRecyclerView list) {
        RecyclerView rv = list.getRecyclerView();
        // Three passes, because each pass can bind the more footer, which asks for the next page,
        // and the idle that follows delivers it so the next pass binds the new rows. The exact,
        // tall size lets many rows and the footer fit in one pass.
        for (int i = 0; i < 3; i++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    /**
     * Returns the article ids in adapter order. The cast expects each data item to be an Article.
     */
    static List<Integer> ids(EasyRecyclerView list) {
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        List<Integer> ids = new ArrayList<>();
        // getCount counts only the data items, so the footer is not read as an article.
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((Article) adapter.getItem(i)).getId());
        return ids;
    }

    /**
     * Returns the first view under rv whose text contains the given string, or null. Only attached
     * views are searched, so call it after layOut.
     */
    static View findText(RecyclerView rv, String text) {
        ArrayList<View> found = new ArrayList<>();
        rv.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
