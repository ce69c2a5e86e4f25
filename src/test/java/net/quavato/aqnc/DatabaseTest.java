/*
 * Uses the database that AppContext sets up, through UserUtils and the article DAO. UserUtils
 * keeps a single current user with its token and avatar and clears it on logout; with no user,
 * getCurrentUser returns null and getAccessToken an empty string rather than null. ArticleDao
 * stores articles in one transaction and filters them by their flag column.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.quavato.aqnc.app.AppContext;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.ArticleDao;
import net.quavato.aqnc.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The database as AppContext opens it (DatabaseManager.init through greenDAO's encrypted path, here
 * on the SQLCipher stand-in), used the way UserUtils and the article presenters use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DatabaseTest {

    @Test
    public void savesReadsAndLogsOutTheUser() {
        assertNull(UserUtils.getCurrentUser());
        assertEquals("", UserUtils.getAccessToken());

        // Two saves with different ids: only the second remains, and name, id and token all come
        // from it.
        UserUtils.saveUser(user("7", "reader", "token-1"));
        // saveUser keeps one row: the second login replaces the first.
        UserUtils.saveUser(user("8", "editor", "token-2"));
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getUserDao().count());
        assertEquals("editor", UserUtils.getCurrentUser().getUsername());
        assertEquals("8", UserUtils.getCurrentUser().getUser_id());
        assertEquals("token-2", UserUtils.getAccessToken());

        // Changes the avatar of the stored user, which the next getCurrentUser reads back.
        UserUtils.updateThumbAvatar("http://127.0.0.1/avatar.png");
        assertEquals("http://127.0.0.1/avatar.png", UserUtils.getCurrentUser().getThumb_avatar_url());

        UserUtils.logout();
        assertNull(UserUtils.getCurrentUser());
        assertEquals("", UserUtils.getAccessToken());
    }

    @Test
    public void storesArticlesAndQueriesThemByFlag() {
        ArticleDao dao = DatabaseManager.getInstance().getDaoSession().getArticleDao();
        // Three rows in one transaction, two of them with flag "tech".
        dao.insertInTx(Arrays.asList(article(1, "tech"), article(2, "精选"), article(3, "tech")));

        // The (Object) cast picks eq(Object); rows 1 and 3 come back, in that order.
        List<Article> tech = dao.queryBuilder()
                .where(ArticleDao.Properties.Flag.eq((Object) "tech")).build().list();
        assertEquals(2, tech.size());
        assertEquals(1, tech.get(0).getId());
        assertEquals("title 3", tech.get(1).getTitle());
        // Article 3 was built with hit count 3 * 10 = 30 and day 3 of the month.
        assertEquals(30, tech.get(1).getHit_num());
        assertEquals("2024-05-03 08:00:00", tech.get(1).getPublished_at());
    }

    private static User user(String id, String name, String token) {
        User user = new User();
        user.setUser_id(id);
        user.setUsername(name);
        user.setAccess_token(token);
        return user;
    }

    /**
     * Fields are derived from the id: id 3 gives title "title 3", hit count 30 and day 03; the day
     * is written as "0" plus the id, so only ids 1 to 9 make a two-digit day.
     */
    private static Article article(int id, String flag) {
        Article article = new Article();
        article.setId(id);
        article.setTitle("title " + id);
        article.setHit_num(id * 10);
        article.setPublished_at("2024-05-0" + id + " 08:00:00");
        article.setFlag(flag);
        return article;
    }
}
