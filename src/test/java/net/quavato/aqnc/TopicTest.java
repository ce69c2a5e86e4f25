/*
 * Drives TopicActivity under Robolectric against a NewsApiServer started before each test, for a
 * known topic, an unknown one and an unreachable server. Each test gets its screen from open,
 * which passes the topic id as the "id" extra and idles the main looper, so the load and the views
 * it fills are done before the asserts run. layOut from SearchTest gives an EasyRecyclerView a
 * layout pass so its view holders can be looked up by position.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.SearchTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.entity.Event;
import net.quavato.aqnc.topic.TopicActivity;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The topic screen (api/topics/{id}) with its groups, article rows, share and back. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Rule from LoginTest applied around every test here, so these tests share the scheduler setup
     * of the login tests.
     */
    @Rule
    public final TestRule schedulers = LoginTest.trampolineSchedulers();

    @Before
    public void setUp() throws Exception {
        // The asserted data comes from this server: two groups and three articles in the first
        // group for "t1", and an error reply for "nope".
        NewsApiServer.startForApp();
    }

    @Test
    public void showsTopicGroupsOpensArticleSharesAndGoesBack() {
        TopicActivity activity = open("t1");
        assertEquals("年度安全报告专题", ((TextView) activity.findViewById(R.id.head_topic_title)).getText().toString());

        EasyRecyclerView list = activity.findViewById(R.id.activity_topic_recycler);
        RecyclerView rv = layOut(list);
        // getCount and getItem count only the adapter's data, while view-holder positions below
        // also count the header at 0. So getItem(1) is the second group, and adapter position 1 is
        // the first group.
        RecyclerArrayAdapter<?> groups = (RecyclerArrayAdapter<?>) rv.getAdapter();
        assertEquals(2, groups.getCount());
        assertEquals("政策与产业", ((Event) groups.getItem(1)).getTitle());

        // the first group (after the header) lists its 3 articles; a row opens the article
        EasyRecyclerView son = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_topic_recycler);
        // The nested list needs its own layout pass before findViewHolderForAdapterPosition
        // returns a holder.
        RecyclerView sonRv = layOut(son);
        assertEquals(3, sonRv.getAdapter().getItemCount());
        // Clicks the second of the three rows; the intent it starts carries that article's id as
        // the "id" extra, expected here as "1".
        sonRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        activity.findViewById(R.id.activity_topic_share).performClick();
        // Share opens a dialog instead of starting an activity; the latest AlertDialog is the
        // share board.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(board);
        assertTrue(board.isShowing());

        activity.findViewById(R.id.activity_topic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownTopicShowsTheErrorReplyAndSharesNothing() {
        TopicActivity activity = open("nope");
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assert proves that the share click toasted the message again, rather
        // than reading the toast left by the load.
        ShadowToast.reset();
        activity.findViewById(R.id.activity_topic_share).performClick();
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
        // Nothing to share: no dialog is created and the screen stays open.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableServerEndsTheLoadingDialog() throws Exception {
        // The open runs while LoginTest keeps the server down; afterwards the failure is toasted
        // and the loading dialog shown during the load must be dismissed.
        LoginTest.whileServerDown(() -> open("t1"));
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static TopicActivity open(String id) {
        // The topic id travels as the "id" extra, which the screen reads to request
        // api/topics/{id}.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("id", id);
        // setup takes the activity through create, start and resume; the idle then runs the tasks
        // those steps posted to the main looper.
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
