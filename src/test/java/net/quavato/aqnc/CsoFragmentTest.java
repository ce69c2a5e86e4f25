/*
 * Hosts CSOFragment in TestActivity and checks its list against the server's "CSO" channel: the
 * first load shows exactly as many rows as a direct API call returns, loading more from the footer
 * ends in the "no more" view, and a refresh brings the rows back to that same count.
 * LoginTest.waitFor polls until loads on other threads reach the list.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.main.CSOFragment;
import net.quavato.aqnc.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import newsapi.NewsApiServer;

/** CSOFragment attached to TestActivity lists the "CSO" channel and pages it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CsoFragmentTest {

    @Test
    public void listsTheCsoChannelWithRefreshAndLoadMore() throws Exception {
        NewsApiServer.startForApp();
        // The expected count comes straight from the API, with the same tag and empty cursor and
        // keyword.
        int total = RetrofitClient.getInstance().getApiService().getArticles("CSO", "", "").blockingFirst().getData().size();
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        CSOFragment fragment = CSOFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EasyRecyclerView view = fragment.getView().findViewById(R.id.fragment_profession_rv);
        RecyclerView list = view.getRecyclerView();
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();

        // The first load is over when the swipe spinner stops.
        LoginTest.waitFor(() -> !view.getSwipeToRefresh().isRefreshing());
        assertEquals(total, adapter.getCount());
        // Load more from the footer runs until the "no more" footer shows.
        LoginTest.waitFor(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return list.findViewById(R.id.view_nomore_text) != null; });

        // After loading more, a refresh must still end with the first page's count, so it replaces
        // the rows instead of adding to them.
        fragment.onRefresh();
        LoginTest.waitFor(() -> !view.getSwipeToRefresh().isRefreshing());
        assertEquals(total, adapter.getCount());
    }
}
