/*
 * Creates, drops and registers the tables of the four entity DAOs and returns DaoSession objects
 * bound to one database. SCHEMA_VERSION goes both to the open helper and to the master. Raising it
 * makes Android call onUpgrade on the next open, and DevOpenHelper handles that by dropping and
 * recreating every table, which loses all stored rows.
 */
package net.quavato.aqnc.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 4;
    /**
     * createAllTables and dropAllTables must list the same DAOs that the constructor registers.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        ArticleDao.createTable(db, ifNotExists);
        ArticleDetailDao.createTable(db, ifNotExists);
        DomainDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        ArticleDao.dropTable(db, ifExists);
        ArticleDetailDao.dropTable(db, ifExists);
        DomainDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database through DevOpenHelper, creating or upgrading it as needed, and
     * returns a session with the Session identity scope. An upgrade here wipes all tables.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering each DAO class puts its DaoConfig in daoConfigMap, where DaoSession looks up
     * exactly these four entries.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(ArticleDetailDao.class);
        registerDaoClass(DomainDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * onUpgrade is left to subclasses. onCreate runs only for a new database and creates tables
     * without IF NOT EXISTS.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a table missing from the old schema from stopping the upgrade;
            // onCreate then builds the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
