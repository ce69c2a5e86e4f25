/*
 * Starts MainActivity against NewsApiServer and checks HomeFragment: tabs built from the tag
 * navigation, the latest list that pages 10 then 3 then ends, rows and banner images that start
 * detail or topic screens, the channel menu that switches the pager, a refresh that fails, and the
 * offline cache. setUp fetches the channels through the API once so the screen can be compared
 * with them. startHome fills host and homeFragment, which the intent checks and refreshes use
 * later; waitFor from LoginTest polls until loads on other threads reach the views.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.articledetail.ArticleDetailActivity;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.ArticleDao;
import net.quavato.aqnc.entity.Domain;
import net.quavato.aqnc.main.HomeFragment;
import net.quavato.aqnc.main.MainActivity;
import net.quavato.aqnc.menu.MenuActivity;
import net.quavato.aqnc.topic.TopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import newsapi.NewsApiServer;

/** Home and the channel menu against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomeTest {

    /**
     * Set by startHome; read afterwards for the intents the home screen starts.
     */
    private MainActivity host;
    private HomeFragment homeFragment;
    /**
     * The server's channels, in the order it sends them.
     */
    private List<Domain> channels;

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
        channels = RetrofitClient.getInstance().getApiService().getTagNav().blockingFirst();
    }

    @Test
    public void channelsAreTabsAndTheLatestListPagesToTheEnd() {
        View home = startHome();
        TabLayout tabs = home.findViewById(R.id.fragment_home_tab);
        // "最新" (all channels) comes first, then the server's channels in order.
        assertEquals(channels.size() + 1, tabs.getTabCount());
        assertEquals("最新", tabs.getTabAt(0).getText());
        // Tab 0 is the extra one, so the last channel sits at index channels.size().
        assertEquals(channels.get(channels.size() - 1).getTitle(), tabs.getTabAt(channels.size()).getText());

        RecyclerView list = list(home);
        // The first page fills 10 rows; scrolling to the footer then brings the total to 13.
        waitFor(() -> adapterCount(list) == 10);
        // Scrolling to the footer loads the next page by lastPublishedAt, then the empty page ends it.
        waitFor(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return adapterCount(list) == 13; });
        waitFor(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return list.findViewById(R.id.view_nomore_text) != null; });

        // Scrolled and idled so a holder exists for adapter position 1, which must open article
        // 13.
        list.scrollToPosition(1);
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_news_list_layout).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13", detail.getStringExtra("id"));
    }

    @Test
    public void failedRefreshEndsTheSpinnerAndARowBoundAgainShowsNoPictureOfTheArticleBefore() throws Exception {
        View home = startHome();
        RecyclerView list = list(home);
        waitFor(() -> adapterCount(list) == 10);
        // a picture not loaded before in this run (Glide outlives a test)
        NewsApiServer server = NewsApiServer.startForApp();
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) list.getAdapter();
        ((Article) rows.getItem(0)).setThumb_image_url(server.getBaseUrl() + "images/row-" + System.nanoTime() + ".png");
        // Position 1 is bound first and waited on until it shows a loaded picture, not the
        // placeholder; then the next item's address is cleared and position 2 bound into the same
        // holder, which must fall back to list_holder.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) rows).bindViewHolder(row, 1);
        ImageView picture = row.itemView.findViewById(R.id.item_news_list_pic);
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.list_holder);
        ((Article) rows.getItem(1)).setThumb_image_url("");
        ((RecyclerView.Adapter) rows).bindViewHolder(row, 2);
        assertEquals(R.drawable.list_holder, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // The refreshing view wraps the RecyclerView two levels up.
        EasyRecyclerView channel = (EasyRecyclerView) list.getParent().getParent();
        // The failed refresh must stop the spinner and keep the 10 rows already shown.
        LoginTest.whileServerDown(() -> {
            homeFragment.refreshCurrentFragment();
            waitFor(() -> !channel.getSwipeToRefresh().isRefreshing());
        });
        assertEquals(10, adapterCount(list));
    }

    @Test
    public void bannerOpensTheSpecialAsTopicAndTheArticleAsDetail() {
        View home = startHome();
        // Banner images are tagged with their ids: "t1" opens TopicActivity and "3" opens the
        // detail screen, each with the id in "id". Both must be bound before clicking.
        waitFor(() -> bannerImage(home, "t1") != null && bannerImage(home, "3") != null);
        bannerImage(home, "t1").performClick();
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("id"));
        bannerImage(home, "3").performClick();
        assertEquals("3", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void menuPickSwitchesTheChannel() {
        View home = startHome();
        // The menu gets every channel plus the latest tab as "domain" and the selected index 0.
        home.findViewById(R.id.fragment_home_menu).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(channels.size() + 1, intent.getParcelableArrayListExtra("domain").size());
        assertEquals(0, intent.getIntExtra("domainSelect", -1));

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        RecyclerView grid = ((EasyRecyclerView) menu.findViewById(R.id.activity_menu_rv)).getRecyclerView();
        // Idled so the grid has holders before they are looked up.
        idle();
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_menu_tv).isSelected());
        assertFalse(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_menu_tv).isSelected());
        // Picking index 2 closes the menu and moves the pager to page 2, which is channels.get(1),
        // since index 0 is the latest tab.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_menu_tv).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.fragment_home_view_pager)).getCurrentItem());
        // That channel's own list shows its rows and ends its refresh.
        EasyRecyclerView channel = null;
        // The channel's page is found by its "tag" argument; its list must end with 3 rows and its
        // spinner stopped.
        for (android.support.v4.app.Fragment page : homeFragment.getChildFragmentManager().getFragments()) {
            if (channels.get(1).getTitle().equals(page.getArguments().getString("tag"))) {
                channel = page.getView().findViewById(R.id.fragment_article_list_rv);
            }
        }
        RecyclerView rows = channel.getRecyclerView();
        waitFor(() -> adapterCount(rows) == 3);
        assertFalse(channel.getSwipeToRefresh().isRefreshing());
    }

    @Test
    public void offlineShowsTheCachedChannelsAndArticles() {
        RecyclerView online = list(startHome());
        // Waits until the adapter and the cache both hold 10 latest rows.
        waitFor(() -> adapterCount(online) == 10 && cached() == 10);
        // Loading the same page again adds no duplicate rows to the cache.
        online.scrollToPosition(0);
        homeFragment.refreshCurrentFragment();
        // Nothing should change, so the test waits a fixed second instead of for a condition and
        // then checks that the counts are unchanged.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(10, adapterCount(online));
        assertEquals(10, cached());

        // Offline, tabs and the latest list are rebuilt from the cache alone.
        LoginTest.offline();
        View offline = startHome();
        TabLayout tabs = offline.findViewById(R.id.fragment_home_tab);
        waitFor(() -> tabs.getTabCount() == channels.size() + 1);
        assertEquals("最新", tabs.getTabAt(0).getText());
        RecyclerView list = list(offline);
        waitFor(() -> adapterCount(list) == 10);
        // The cache is all there is: the footer says "no more" at once.
        waitFor(() -> { list.scrollToPosition(list.getAdapter().getItemCount() - 1); return list.findViewById(R.id.view_nomore_text) != null; });
    }

    private View startHome() {
        // The main screen opens on home.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
        }
        View home = homeFragment.getView();
        waitFor(() -> ((TabLayout) home.findViewById(R.id.fragment_home_tab)).getTabCount() > 0);
        return home;
    }

    private static RecyclerView list(View home) {
        // The pager's first child holds the latest list that these tests read.
        ViewPager pager = home.findViewById(R.id.fragment_home_view_pager);
        return ((EasyRecyclerView) pager.getChildAt(0).findViewById(R.id.fragment_article_list_rv)).getRecyclerView();
    }

    private static int adapterCount(RecyclerView list) {
        // getCount counts data rows only, while getItemCount, used for scrolling, also counts the
        // header and footer.
        return ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) list.getAdapter()).getCount();
    }

    private static View bannerImage(View home, String tag) {
        ViewGroup banner = list(home).findViewById(R.id.head_home_banner);
        // Returns null while the banner header is not bound yet, so waitFor can keep polling.
        for (int i = 0; banner != null && i < banner.getChildCount(); i++) {
            View image = banner.getChildAt(i).findViewById(R.id.item_head_home_image);
            if (tag.equals(image.getTag())) return image;
        }
        return null;
    }

    /**
     * The latest list's cached rows are the articles stored with an empty flag.
     */
    private static long cached() {
        return DatabaseManager.getInstance().getDaoSession().getArticleDao().queryBuilder()
                .where(ArticleDao.Properties.Flag.eq("")).count();
    }

    private static void idle() {
        // Runs the main-looper work posted so far.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
