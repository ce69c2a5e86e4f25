/*
 * Treats the user table as holding the logged-in user. The first stored row supplies the token and
 * profile, and saveUser clears the table before inserting. Every method needs DatabaseManager to
 * be initialised first.
 */
package net.quavato.aqnc.data;

import java.util.List;

import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.UserDao;
import net.quavato.aqnc.util.ToastUtil;

public class UserUtils {

    public static final String AGREEMENT_URL = "http://www.news.example/info/AGREEMENT";

    /**
     * Returns an empty string, not null, when no user is stored. RetrofitClient relies on that
     * when it builds the header.
     */
    public static String getAccessToken() {
        UserDao dao = DatabaseManager.getInstance().getDaoSession().getUserDao();
        List<User> userList = dao.queryBuilder().build().list();
        if (!userList.isEmpty()) {
            return userList.get(0).getAccess_token();
        }
        return "";
    }

    public static User getCurrentUser() {
        UserDao dao = DatabaseManager.getInstance().getDaoSession().getUserDao();
        List<User> userList = dao.queryBuilder().build().list();
        if (!userList.isEmpty()) {
            return userList.get(0);
        }
        return null;
    }

    /**
     * Deleting before inserting leaves a single row, so later reads of the first row get this
     * user.
     */
    public static void saveUser(User user) {
        UserDao dao = DatabaseManager.getInstance().getDaoSession().getUserDao();
        dao.deleteAll();
        dao.insert(user);
    }

    /**
     * Shows a short toast after deleting a stored user, or a long toast when the table was already
     * empty.
     */
    public static void logout() {
        UserDao dao = DatabaseManager.getInstance().getDaoSession().getUserDao();
        if (!dao.queryBuilder().build().list().isEmpty()) {
            dao.deleteAll();
            ToastUtil.showShortToast("用户退出");
        } else {
            ToastUtil.showLongToast("未登录");
        }
    }

    /**
     * Does nothing when no user is stored. Otherwise only the first row is changed and written
     * back.
     */
    public static void updateThumbAvatar(String url) {
        UserDao dao = DatabaseManager.getInstance().getDaoSession().getUserDao();
        List<User> userList = dao.queryBuilder().build().list();
        if (!userList.isEmpty()) {
            userList.get(0).setThumb_avatar_url(url);
            dao.update(userList.get(0));
        }
    }
}
