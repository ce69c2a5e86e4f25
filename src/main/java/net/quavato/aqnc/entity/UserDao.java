/*
 * Maps User objects to the USER table through greenDAO, with the Long table_id as key. Properties
 * fixes each column's ordinal and name; createTable and dropTable manage the table; the bindValues
 * pair writes an entity into a prepared statement, the readEntity pair and readKey read a row back
 * from a cursor, and updateKeyAfterInsert and getKey keep the entity's key in step with its row.
 * The ordinals, the bind slots and the cursor offsets must all agree: ordinal n is bound at slot n
 * + 1 and read at offset + n.
 */
package net.quavato.aqnc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Holds the logged-in user: UserUtils keeps at most one row, and the first row is the current
     * user.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * this property is the key, and its column is _id rather than table_id.
         */
        public final static Property Table_id = new Property(0, Long.class, "table_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Type_id = new Property(3, String.class, "type_id", false, "type_id");
        public final static Property Thumb_avatar_url = new Property(4, String.class, "thumb_avatar_url", false, "thumb_avatar_url");
        public final static Property Access_token = new Property(5, String.class, "access_token", false, "access_token");
        public final static Property Refresh_token = new Property(6, String.class, "refresh_token", false, "refresh_token");
        public final static Property Expires_in = new Property(7, String.class, "expires_in", false, "expires_in");
        public final static Property Token_type = new Property(8, String.class, "token_type", false, "token_type");
    }


    public UserDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's alias for the rowid, which is why the row id
        // returned by an insert can serve as the key in updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: table_id
                "\"user_id\" TEXT," + // 1: user_id
                "\"username\" TEXT," + // 2: username
                "\"type_id\" TEXT," + // 3: type_id
                "\"thumb_avatar_url\" TEXT," + // 4: thumb_avatar_url
                "\"access_token\" TEXT," + // 5: access_token
                "\"refresh_token\" TEXT," + // 6: refresh_token
                "\"expires_in\" TEXT," + // 7: expires_in
                "\"token_type\" TEXT);"); // 8: token_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Prepared statements are reused between entities, so old values are cleared first;
        // without this a null field would keep the previous entity's value instead of binding
        // NULL.
        stmt.clearBindings();
 
        Long table_id = entity.getTable_id();
        // A null field is simply not bound, and an unbound slot writes NULL; SQLite slots start at
        // 1, so table_id (ordinal 0) goes to slot 1 and token_type (ordinal 8) to slot 9.
        if (table_id != null) {
            stmt.bindLong(1, table_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(4, type_id);
        }
 
        String thumb_avatar_url = entity.getThumb_avatar_url();
        if (thumb_avatar_url != null) {
            stmt.bindString(5, thumb_avatar_url);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(6, access_token);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(7, refresh_token);
        }
 
        String expires_in = entity.getExpires_in();
        if (expires_in != null) {
            stmt.bindString(8, expires_in);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(9, token_type);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a raw Android SQLiteStatement; the two
     * must be changed together or the two paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(1, table_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(4, type_id);
        }
 
        String thumb_avatar_url = entity.getThumb_avatar_url();
        if (thumb_avatar_url != null) {
            stmt.bindString(5, thumb_avatar_url);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(6, access_token);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(7, refresh_token);
        }
 
        String expires_in = entity.getExpires_in();
        if (expires_in != null) {
            stmt.bindString(8, expires_in);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(9, token_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0 the key is
        // column 0, and a NULL _id gives a null key instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each column n is read at offset + n and a NULL becomes a null field; for example with
        // offset 3 the nine values come from cursor columns 3 through 11.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // table_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumb_avatar_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // access_token
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // refresh_token
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // expires_in
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // token_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing object in place with the same offsets, overwriting every field,
        // including ones the row leaves NULL.
        entity.setTable_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumb_avatar_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccess_token(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRefresh_token(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExpires_in(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToken_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // After an insert the SQLite row id becomes the entity's key, so a later update or delete
        // of the same object finds its row.
        entity.setTable_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key, the same as an entity that was never inserted.
        if(entity != null) {
            return entity.getTable_id();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(User entity) {
        return entity.getTable_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
