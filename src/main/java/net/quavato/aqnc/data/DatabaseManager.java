/*
 * Keeps one process-wide greenDAO session on a database opened in encrypted form with a fixed
 * password. init must run before getDaoSession is used, because the session field stays null until
 * then.
 */
package net.quavato.aqnc.data;

import android.content.Context;

import net.quavato.aqnc.entity.DaoMaster;
import net.quavato.aqnc.entity.DaoSession;

/**
 * Holds the single session of the encrypted database.
 */
public class DatabaseManager {

    private DaoSession daoSession;
    private static final String dbPassword = "aqnc";

    /**
     * The nested holder class is loaded only on the first getInstance call, and the JVM makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static DatabaseManager INSTANCE = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call opens the named database again and replaces the session, so sessions handed out
     * earlier stay tied to the previous connection.
     */
    public void init(Context context, String name) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, name, null);
        DaoMaster master = new DaoMaster(helper.getEncryptedWritableDb(dbPassword));
        daoSession = master.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
