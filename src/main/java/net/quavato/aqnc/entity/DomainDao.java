/*
 * Maps Domain objects to rows of the DOMAIN table through greenDAO: createTable and dropTable
 * manage the schema, bindValues writes an entity into an insert or update statement, and readKey
 * and readEntity turn a cursor row back into one. Columns 0 to 4 appear four times, in Properties,
 * the CREATE TABLE text, the bind indices and the cursor offsets, so a change to one must be made
 * in all of them. The row key tableId is filled after insert and decides whether an entity counts
 * as stored.
 */
package net.quavato.aqnc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "DOMAIN".
*/
public class DomainDao extends AbstractDao<Domain, Long> {

    /**
     * The cached channel list of api/tags/nav. A channel's children are not stored; the channel's
     * own id lives in domain_id, apart from the row key _id.
     */
    public static final String TABLENAME = "DOMAIN";

    /**
     * Properties of entity Domain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; the Java name tableId differs from the column name.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "_id");
        /**
         * The channel id maps to domain_id; it is an int, so its column is NOT NULL.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "domain_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Used_num = new Property(3, String.class, "used_num", false, "used_num");
        public final static Property ChildNum = new Property(4, int.class, "childNum", false, "child_num");
    }


    public DomainDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DomainDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's rowid, so inserting NULL there gets a fresh
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"DOMAIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: tableId
                "\"domain_id\" INTEGER NOT NULL ," + // 1: id
                "\"title\" TEXT," + // 2: title
                "\"used_num\" TEXT," + // 3: used_num
                "\"child_num\" INTEGER NOT NULL);"); // 4: childNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOMAIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Domain entity) {
        // Null fields skip their bind, so clearing first leaves them NULL on a reused statement
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
        // Bind indices are the ordinal plus one because SQLite counts from 1: domain_id, ordinal
        // 1, binds at 2.
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String used_num = entity.getUsed_num();
        if (used_num != null) {
            stmt.bindString(4, used_num);
        }
        stmt.bindLong(5, entity.getChildNum());
    }

    /**
     * Same binding for the platform's SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Domain entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String used_num = entity.getUsed_num();
        if (used_num != null) {
            stmt.bindString(4, used_num);
        }
        stmt.bindLong(5, entity.getChildNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Domain readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so offset marks where DOMAIN's columns
        // start in the cursor row.
        Domain entity = new Domain( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // used_num
            cursor.getInt(offset + 4) // childNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Domain entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsed_num(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildNum(cursor.getInt(offset + 4));
     }
    
    /**
     * Copies the assigned rowid back: an insert given rowid 7 leaves getTableId() returning 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Domain entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Domain entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Domain entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
