/*
 * Runs the article screen under Robolectric and checks the messages logged under the MobclickAgent
 * tag.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.quavato.aqnc.articledetail.ArticleDetailActivity;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** BaseActivity reports resume and pause, and the article screen its event, to the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void screensAndArticleEventsReachTheAnalytics() throws Exception {
        // Starts the local test server so the screen's API calls get answers.
        NewsApiServer.startForApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "1");
        // setup runs create through resume, so onResume is reported; the explicit pause then
        // produces onPause before the screen is torn down.
        Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().pause().stop().destroy();
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) reports.add(item.msg);
        String screen = ArticleDetailActivity.class.getName();
        assertTrue(reports.toString(), reports.contains("onResume " + screen));
        assertTrue(reports.toString(), reports.contains("onPause " + screen));
        // The id extra "1" set on the intent is expected back as article_id in the event's map.
        assertTrue(reports.toString(), reports.contains("onEvent article_detail {article_id=1}"));
    }
}
