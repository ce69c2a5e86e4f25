/*
 * Maps ArticleDetail objects to and from rows of the ARTICLE_DETAIL SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the table. The two bindValues overloads write an
 * entity's fields into an insert or update statement. readEntity and readKey read them back from a
 * Cursor. All of them use one position scheme: Properties ordinal n is the n-th column in
 * createTable, bind index n + 1, and cursor index offset + n. After an insert,
 * updateKeyAfterInsert gives the entity the row id SQLite assigned.
 */
package net.quavato.aqnc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The Long key type matches table_id; the base class uses getKey, hasKey and readKey with it for
 * lookups and for its identity cache.
 */
public class ArticleDetailDao extends AbstractDao<ArticleDetail, Long> {

    /**
     * createTable and dropTable hard-code the same name instead of reading this constant, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "ARTICLE_DETAIL";

    /**
     * Each Property's first argument is its ordinal, which must equal the column's position in
     * createTable and in the cursor reads below; the third is the Java field name and the last the
     * SQL column name. Only Table_id has the primary-key flag set.
     */
    public static class Properties {
        /**
         * The Java key field table_id is stored in column _id, so the SQLite row id and the entity
         * key are the same number.
         */
        public final static Property Table_id = new Property(0, Long.class, "table_id", true, "_id");
        /**
         * The entity field id is stored in article_id, not _id; it is an ordinary NOT NULL value
         * with no UNIQUE constraint, so several rows may hold the same id.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "article_id");
        public final static Property Published_at = new Property(2, String.class, "published_at", false, "published_at");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Summary = new Property(4, String.class, "summary", false, "summary");
        public final static Property Content = new Property(5, String.class, "content", false, "content");
        public final static Property Image_url = new Property(6, String.class, "image_url", false, "image_url");
        public final static Property Thumb_image_url = new Property(7, String.class, "thumb_image_url", false, "thumb_image_url");
        public final static Property Source_url = new Property(8, String.class, "source_url", false, "source_url");
        public final static Property Source_author = new Property(9, String.class, "source_author", false, "source_author");
        public final static Property Author_id = new Property(10, int.class, "author_id", false, "author_id");
        public final static Property Author = new Property(11, String.class, "author", false, "author");
        public final static Property Category_id = new Property(12, int.class, "category_id", false, "category_id");
        public final static Property Hit_num = new Property(13, int.class, "hit_num", false, "hit_num");
        public final static Property Star_num = new Property(14, int.class, "star_num", false, "star_num");
        public final static Property Status = new Property(15, String.class, "status", false, "status");
        public final static Property Audit_reason = new Property(16, String.class, "audit_reason", false, "audit_reason");
        public final static Property Is_core = new Property(17, String.class, "is_core", false, "is_core");
        public final static Property Core_text = new Property(18, String.class, "core_text", false, "core_text");
        public final static Property Core_file_url = new Property(19, String.class, "core_file_url", false, "core_file_url");
        public final static Property Announce = new Property(20, String.class, "announce", false, "announce");
    }


    public ArticleDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor with a config it cloned for itself, so this DAO's identity
     * cache belongs to that session.
     */
    public ArticleDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With true, the statement uses IF NOT EXISTS and does nothing if the table exists; with
        // false, which DaoMaster.OpenHelper.onCreate passes, execSQL throws if the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order defines the ordinals used throughout the class. _id is INTEGER PRIMARY
        // KEY, so SQLite uses it as the row id and picks a new value when NULL is inserted. The
        // five int-backed columns are NOT NULL; every TEXT column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: table_id
                "\"article_id\" INTEGER NOT NULL ," + // 1: id
                "\"published_at\" TEXT," + // 2: published_at
                "\"title\" TEXT," + // 3: title
                "\"summary\" TEXT," + // 4: summary
                "\"content\" TEXT," + // 5: content
                "\"image_url\" TEXT," + // 6: image_url
                "\"thumb_image_url\" TEXT," + // 7: thumb_image_url
                "\"source_url\" TEXT," + // 8: source_url
                "\"source_author\" TEXT," + // 9: source_author
                "\"author_id\" INTEGER NOT NULL ," + // 10: author_id
                "\"author\" TEXT," + // 11: author
                "\"category_id\" INTEGER NOT NULL ," + // 12: category_id
                "\"hit_num\" INTEGER NOT NULL ," + // 13: hit_num
                "\"star_num\" INTEGER NOT NULL ," + // 14: star_num
                "\"status\" TEXT," + // 15: status
                "\"audit_reason\" TEXT," + // 16: audit_reason
                "\"is_core\" TEXT," + // 17: is_core
                "\"core_text\" TEXT," + // 18: core_text
                "\"core_file_url\" TEXT," + // 19: core_file_url
                "\"announce\" TEXT);"); // 20: announce
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With true (DevOpenHelper.onUpgrade passes true), a missing table is ignored; with false,
        // the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleDetail entity) {
        // Clearing first resets every parameter to NULL, so a null String field, skipped below, is
        // written as NULL instead of keeping a value from an earlier use of this statement.
        stmt.clearBindings();

        // Bind indexes are ordinal + 1 because SQLite parameters start at 1. A null table_id
        // leaves _id NULL, so on insert SQLite assigns the row id.
        Long table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(1, table_id);
        }
        // int fields have no null state, so they are always bound; an unset field is stored as 0.
        stmt.bindLong(2, entity.getId());

        String published_at = entity.getPublished_at();
        if (published_at != null) {
            stmt.bindString(3, published_at);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(7, image_url);
        }

        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(8, thumb_image_url);
        }

        String source_url = entity.getSource_url();
        if (source_url != null) {
            stmt.bindString(9, source_url);
        }

        String source_author = entity.getSource_author();
        if (source_author != null) {
            stmt.bindString(10, source_author);
        }
        // author_id, and then category_id, hit_num and star_num, are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(11, entity.getAuthor_id());

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
        stmt.bindLong(13, entity.getCategory_id());
        stmt.bindLong(14, entity.getHit_num());
        stmt.bindLong(15, entity.getStar_num());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }

        String audit_reason = entity.getAudit_reason();
        if (audit_reason != null) {
            stmt.bindString(17, audit_reason);
        }

        String is_core = entity.getIs_core();
        if (is_core != null) {
            stmt.bindString(18, is_core);
        }

        String core_text = entity.getCore_text();
        if (core_text != null) {
            stmt.bindString(19, core_text);
        }

        String core_file_url = entity.getCore_file_url();
        if (core_file_url != null) {
            stmt.bindString(20, core_file_url);
        }

        // announce is the last column, ordinal 20, so its bind index is 21. A new column must be
        // added here, in the other overload, in createTable, in Properties and in both readEntity
        // methods.
        String announce = entity.getAnnounce();
        if (announce != null) {
            stmt.bindString(21, announce);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleDetail entity) {
        // Binds the same values as the DatabaseStatement overload, but to a raw Android
        // SQLiteStatement. Keep the two identical, or rows written through one path will differ
        // from the other.
        stmt.clearBindings();

        Long table_id = entity.getTable_id();
        if (table_id != null) {
            stmt.bindLong(1, table_id);
        }
        stmt.bindLong(2, entity.getId());

        String published_at = entity.getPublished_at();
        if (published_at != null) {
            stmt.bindString(3, published_at);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(7, image_url);
        }

        String thumb_image_url = entity.getThumb_image_url();
        if (thumb_image_url != null) {
            stmt.bindString(8, thumb_image_url);
        }

        String source_url = entity.getSource_url();
        if (source_url != null) {
            stmt.bindString(9, source_url);
        }

        String source_author = entity.getSource_author();
        if (source_author != null) {
            stmt.bindString(10, source_author);
        }
        stmt.bindLong(11, entity.getAuthor_id());

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
        stmt.bindLong(13, entity.getCategory_id());
        stmt.bindLong(14, entity.getHit_num());
        stmt.bindLong(15, entity.getStar_num());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(16, status);
        }

        String audit_reason = entity.getAudit_reason();
        if (audit_reason != null) {
            stmt.bindString(17, audit_reason);
        }

        String is_core = entity.getIs_core();
        if (is_core != null) {
            stmt.bindString(18, is_core);
        }

        String core_text = entity.getCore_text();
        if (core_text != null) {
            stmt.bindString(19, core_text);
        }

        String core_file_url = entity.getCore_file_url();
        if (core_file_url != null) {
            stmt.bindString(20, core_file_url);
        }

        String announce = entity.getAnnounce();
        if (announce != null) {
            stmt.bindString(21, announce);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when _id is NULL. offset is the
        // cursor column where this entity's columns start: 0 for a plain query on this table,
        // higher when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ArticleDetail readEntity(Cursor cursor, int offset) {
        // Passes the columns to the constructor in ordinal order; for example, with offset 3,
        // title is read from cursor column 6. Key and String columns are null-checked, while int
        // columns are read directly because the schema forbids NULL in them.
        ArticleDetail entity = new ArticleDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // table_id
                cursor.getInt(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // published_at
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // summary
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image_url
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thumb_image_url
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // source_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // source_author
                cursor.getInt(offset + 10), // author_id
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // author
                cursor.getInt(offset + 12), // category_id
                cursor.getInt(offset + 13), // hit_num
                cursor.getInt(offset + 14), // star_num
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // status
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // audit_reason
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // is_core
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // core_text
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // core_file_url
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // announce
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ArticleDetail entity, int offset) {
        // Overwrites every field of an existing entity instead of creating a new one, using the
        // same offsets as the other overload.
        entity.setTable_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setPublished_at(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImage_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumb_image_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSource_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSource_author(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthor_id(cursor.getInt(offset + 10));
        entity.setAuthor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategory_id(cursor.getInt(offset + 12));
        entity.setHit_num(cursor.getInt(offset + 13));
        entity.setStar_num(cursor.getInt(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAudit_reason(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_core(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCore_text(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCore_file_url(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAnnounce(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ArticleDetail entity, long rowId) {
        // rowId is the value the insert returned; because _id is INTEGER PRIMARY KEY, it equals
        // the new row's _id. For example, if the highest _id is 7, an insert with a null table_id
        // usually gets 8, and storing it lets later updates and deletes find that row.
        entity.setTable_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ArticleDetail entity) {
        // Returns null for a null entity and for one not yet inserted, whose table_id stays null
        // until updateKeyAfterInsert sets it.
        if (entity != null) {
            return entity.getTable_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ArticleDetail entity) {
        // Has a key once table_id is set, either by the caller or by updateKeyAfterInsert; unlike
        // getKey, it does not check entity for null.
        return entity.getTable_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports ArticleDetail as mutable, which the setter-based readEntity overload and
        // updateKeyAfterInsert depend on.
        return true;
    }

}
