/*
 * Attaches the report and discover fragments to a TestActivity and checks the rows they load from
 * NewsApiServer, the screen each row opens, and how a refresh behaves with the server down or the
 * device offline. The rule swaps RxJava's io and main-thread schedulers for trampoline, so loads
 * started by attach or onRefresh run on the test thread and the list can be read as soon as the
 * call returns. Helpers from SearchTest lay out each list and read its article ids and texts.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.SearchTest.findText;
import static net.quavato.aqnc.SearchTest.ids;
import static net.quavato.aqnc.SearchTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.Arrays;

import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.main.DiscoverFragment;
import net.quavato.aqnc.main.ReportFragment;
import net.quavato.aqnc.test.TestActivity;
import net.quavato.aqnc.topic.TopicActivity;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The report tab (api/articles/core) and the discover tab (api/new_topics). */
@RunWith(RobolectricTestRunner.class)
public class ReportDiscoverTest {

    @Rule
    public final TestRule schedulers = LoginTest.trampolineSchedulers();

    private TestActivity host;

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
        // A new host per test; attach adds each fragment to its content view.
        host = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void reportListsCoreArticlesToNoMoreRefreshesOpensRowAndWorksOffline() throws Exception {
        ReportFragment fragment = attach(ReportFragment.newInstance());
        EasyRecyclerView list = fragment.getView().findViewById(R.id.fragment_report_rv);
        // the 4 members-only articles; the next page (by lastPublishedAt) is empty: "no more"
        RecyclerView rv = layOut(list);
        // The ids come in loaded order; the same four after onRefresh show a refresh replaces the
        // rows instead of appending the page again.
        assertEquals(Arrays.asList(13, 9, 5, 2), ids(list));
        assertNotNull(findText(rv, host.getString(R.string.no_more)));
        assertFalse(list.getSwipeToRefresh().isRefreshing());

        fragment.onRefresh();
        assertEquals(Arrays.asList(13, 9, 5, 2), ids(list));
        fragment.scrollToTop();

        // Row 1 holds article 9; its click target is found by the tag 9, and the id reaches the
        // next screen as the string 9.
        layOut(list).findViewHolderForAdapterPosition(1).itemView.findViewWithTag(9).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("id"));

        // a failed load ends the refresh and keeps the rows
        LoginTest.whileServerDown(fragment::onRefresh);
        // Checked after whileServerDown has turned the server back on.
        assertFalse(list.getSwipeToRefresh().isRefreshing());
        assertEquals(4, ids(list).size());

        // offline: the stored pages, each article once
        LoginTest.offline();
        fragment.onRefresh();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ids(list).size());
    }

    @Test
    public void discoverListsTopicsAndOpensTopicOfflineOnlyToasts() {
        DiscoverFragment fragment = attach(DiscoverFragment.newInstance());
        EasyRecyclerView list = fragment.getView().findViewById(R.id.fragment_discover_rv);
        RecyclerView rv = layOut(list);
        // The wildcard cast allows getCount and getItem; items are cast to Topic where they are
        // read.
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) rv.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("年度安全报告专题", ((Topic) adapter.getItem(0)).getTitle());
        assertFalse(list.getSwipeToRefresh().isRefreshing());

        // Row 1 is the second topic, whose id is t2.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_discover_img).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("id"));
        // that row bound again to a topic without an image opens no topic of the one before
        ((Topic) adapter.getItem(0)).setImage_url("");
        // Row 1's holder is rebound to item 0, whose image url is now empty, through the raw
        // Adapter type so bindViewHolder accepts it; the empty id sent by the next click shows the
        // listener follows the latest binding, not t2.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) adapter).bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.item_discover_img).performClick();
        assertEquals("", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
        fragment.scrollToTop();

        LoginTest.offline();
        // Offline, the refresh shows the toast and keeps the two topics already listed.
        fragment.onRefresh();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getCount());
    }

    private <F extends Fragment> F attach(F fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow adds the fragment at once; idling the main looper then runs anything it posted
        // while being added, so its first load has reached the list.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}
