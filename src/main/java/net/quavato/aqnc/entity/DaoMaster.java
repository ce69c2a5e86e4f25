package net.quavato.aqnc.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.b_2;
import org.greenrobot.a.d.f;
import org.greenrobot.a.e.d_2;

public class DaoMaster extends b_2 {
    /**
     * Raising this sends an existing database through onUpgrade. With DevOpenHelper, that drops
     * every table and all stored rows.
     */
    public static final int SCHEMA_VERSION = 4;
    /**
     * The four tables are created and dropped together. A new DAO must be added here, in
     * dropAllTables and in the constructor below.
     */
    public static void createAllTables(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
        ArticleDao.createTable(db, ifNotExists);
        ArticleDetailDao.createTable(db, ifNotExists);
        DomainDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    public static void dropAllTables(org.greenrobot.a.d.a_2 db, boolean ifExists) {
        ArticleDao.dropTable(db, ifExists);
        ArticleDetailDao.dropTable(db, ifExists);
        DomainDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, so any change of SCHEMA_VERSION deletes all data on the next open.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.a.d.a_2 db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }

    public DaoMaster(org.greenrobot.a.d.a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(ArticleDetailDao.class);
        registerDaoClass(DomainDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends org.greenrobot.a.d.b_2 {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.a.d.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs on a database without these tables, so an
            // existing table here is an error.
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
        public void onUpgrade(org.greenrobot.a.d.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets this succeed even if an older schema lacked some tables. onCreate
            // then rebuilds them all empty. oldVersion and newVersion are only logged.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
