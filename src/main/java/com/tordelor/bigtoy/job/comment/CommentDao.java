/*
 * Maps Comment objects to the COMMENT table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity's fields into a prepared statement, and readEntity and
 * readKey turn cursor rows back into entities. Column positions are fixed by the Properties
 * ordinals, so the table definition, the binding indexes and the cursor offsets must all stay in
 * the same order. After an insert, the generated row id is written back into the entity's localId.
 */
package com.tordelor.bigtoy.job.comment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "COMMENT".
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.
     */
    public static class Properties {
        /**
         * The first number is the column ordinal, the boolean marks the primary key, and the last
         * string is the database column name.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "local_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "user_id");
        public final static Property ToUserId = new Property(2, Long.class, "toUserId", false, "to_user_id");
        public final static Property FeedId = new Property(3, Long.class, "feedId", false, "feed_id");
        public final static Property OwnerId = new Property(4, Long.class, "ownerId", false, "owner_id");
        public final static Property Content = new Property(5, String.class, "content", false, "content");
        public final static Property CreateTime = new Property(6, java.util.Date.class, "createTime", false, "create_time");
        public final static Property LastSendTime = new Property(7, java.util.Date.class, "lastSendTime", false, "last_send_time");
        public final static Property SendCount = new Property(8, Integer.class, "sendCount", false, "send_count");
    };


    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never reuses a row id; Date fields are stored as INTEGER
        // milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'local_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "'user_id' INTEGER," + // 1: userId
                "'to_user_id' INTEGER," + // 2: toUserId
                "'feed_id' INTEGER," + // 3: feedId
                "'owner_id' INTEGER," + // 4: ownerId
                "'content' TEXT," + // 5: content
                "'create_time' INTEGER," + // 6: createTime
                "'last_send_time' INTEGER," + // 7: lastSendTime
                "'send_count' INTEGER);"); // 8: sendCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // The statement is reused across writes, so old bindings are cleared first; any null field
        // is then left unbound and is written as NULL.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // SQLite binding indexes are one-based, so each column binds at its ordinal plus one:
            // for example, content with ordinal 5 binds at 6.
            stmt.bindLong(1, localId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(3, toUserId);
        }
 
        Long feedId = entity.getFeedId();
        if (feedId != null) {
            stmt.bindLong(4, feedId);
        }
 
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(5, ownerId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The date is stored as milliseconds since the epoch through Date.getTime().
            stmt.bindLong(7, createTime.getTime());
        }
 
        java.util.Date lastSendTime = entity.getLastSendTime();
        if (lastSendTime != null) {
            stmt.bindLong(8, lastSendTime.getTime());
        }
 
        Integer sendCount = entity.getSendCount();
        if (sendCount != null) {
            stmt.bindLong(9, sendCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key sits at offset + 0,
        // and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so absent values come back as null rather than
        // whatever the cursor returns for NULL.
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // toUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // feedId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ownerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // createTime
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // lastSendTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // sendCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        // Uses the same mapping as the method above, but fills an existing entity and overwrites
        // every field.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setToUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFeedId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOwnerId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLastSendTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setSendCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // Receives the row id that SQLite assigned and stores it as localId, so the entity can
        // later be updated or deleted by key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Comment entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}
