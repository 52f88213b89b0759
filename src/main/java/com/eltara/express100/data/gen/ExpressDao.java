/*
 * Maps Express entities to rows of the SQLite table "express" for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and keys entities. Properties fixes each
 * field's zero-based column position. createTable lays the columns out in that order, the two
 * bindValues overloads write them into 1-based statement slots, and both readEntity methods read
 * them back starting at a cursor offset. Nullable columns are bound only when the value is
 * non-null, while the NOT NULL columns are bound every time, with booleans stored as the integers
 * 0 or 1.
 */
package com.eltara.express100.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eltara.express100.data.Express;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "express".
 */
public class ExpressDao extends AbstractDao<Express, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table means
     * changing those places too.
     */
    public static final String TABLENAME = "express";

    /**
     * Properties of entity Express.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column position and must match the column order in
         * createTable and the offsets in readEntity. The boolean marks the primary key, and the
         * last string is the SQL column name; Id maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExpNumber = new Property(1, String.class, "expNumber", false, "EXP_NUMBER");
        public final static Property ComCode = new Property(2, String.class, "comCode", false, "COM_CODE");
        public final static Property ComCodeDest = new Property(3, String.class, "comCodeDest", false, "COM_CODE_DEST");
        public final static Property AddTime = new Property(4, Long.class, "addTime", false, "ADD_TIME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * LATEST_CONTENT is written from getLastRemark and restored through setLastRemark.
         */
        public final static Property LatestContent = new Property(6, String.class, "latestContent", false, "LATEST_CONTENT");
        /**
         * SIGNED is filled from getStatus and read back through the status constructor argument
         * and setStatus.
         */
        public final static Property Signed = new Property(7, int.class, "signed", false, "SIGNED");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        /**
         * TRANSTATUS is carried by getTransStatus and setTransStatus.
         */
        public final static Property Transtatus = new Property(9, String.class, "transtatus", false, "TRANSTATUS");
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsDel = new Property(11, int.class, "isDel", false, "IS_DEL");
        /**
         * Boolean properties become INTEGER columns holding 0 or 1.
         */
        public final static Property IsModified = new Property(12, boolean.class, "isModified", false, "IS_MODIFIED");
        public final static Property ModifiedTime = new Property(13, Long.class, "modifiedTime", false, "MODIFIED_TIME");
        public final static Property IsRead = new Property(14, boolean.class, "isRead", false, "IS_READ");
        /**
         * top is a primitive long, so its column is NOT NULL and it is read without a null check.
         */
        public final static Property Top = new Property(15, long.class, "top", false, "TOP");
        public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
    }


    public ExpressDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ExpressDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true a second
        // call against an existing schema does nothing instead of failing on either statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. Because _id is INTEGER PRIMARY KEY, it
        // is SQLite's rowid, which updateKeyAfterInsert depends on. Every column backed by a
        // primitive entity field carries NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"express\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXP_NUMBER\" TEXT," + // 1: expNumber
                "\"COM_CODE\" TEXT," + // 2: comCode
                "\"COM_CODE_DEST\" TEXT," + // 3: comCodeDest
                "\"ADD_TIME\" INTEGER," + // 4: addTime
                "\"REMARK\" TEXT," + // 5: remark
                "\"LATEST_CONTENT\" TEXT," + // 6: latestContent
                "\"SIGNED\" INTEGER NOT NULL ," + // 7: signed
                "\"USER_ID\" TEXT," + // 8: userId
                "\"TRANSTATUS\" TEXT," + // 9: transtatus
                "\"UPDATE_TIME\" INTEGER," + // 10: updateTime
                "\"IS_DEL\" INTEGER NOT NULL ," + // 11: isDel
                "\"IS_MODIFIED\" INTEGER NOT NULL ," + // 12: isModified
                "\"MODIFIED_TIME\" INTEGER," + // 13: modifiedTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 14: isRead
                "\"TOP\" INTEGER NOT NULL ," + // 15: top
                "\"SOURCE\" TEXT);"); // 16: source
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_express_EXP_NUMBER ON \"express\"" +
                " (\"EXP_NUMBER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"express\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a reused statement using 1-based indexes. Values are matched by
     * position, not by name. For example, getDeleteState() lands in IS_DEL (index 12), and readEntity
     * restores it from offset + 11 through setDeleteState. Keep this method and both readers in
     * lockstep.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Express entity) {
        // Clears values left over from the previous entity. Nullable slots are bound only when the
        // value is non-null, so without this step a stale value would be written where NULL
        // belongs.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String expNumber = entity.getExpNumber();
        if (expNumber != null) {
            stmt.bindString(2, expNumber);
        }
 
        String comCode = entity.getComCode();
        if (comCode != null) {
            stmt.bindString(3, comCode);
        }
 
        String comCodeDest = entity.getComCodeDest();
        if (comCodeDest != null) {
            stmt.bindString(4, comCodeDest);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(5, addTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String latestContent = entity.getLastRemark();
        if (latestContent != null) {
            stmt.bindString(7, latestContent);
        }
        // Slot 8 is the SIGNED column. It is NOT NULL, so the int is bound with no null check.
        stmt.bindLong(8, entity.getStatus());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String transtatus = entity.getTransStatus();
        if (transtatus != null) {
            stmt.bindString(10, transtatus);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
        stmt.bindLong(12, entity.getDeleteState());
        // Booleans become 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(13, entity.isModified() ? 1L: 0L);
 
        Long modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindLong(14, modifiedTime);
        }
        stmt.bindLong(15, entity.isRead() ? 1L: 0L);
        // Slot 16 is TOP. It is NOT NULL and is taken straight from the primitive getter.
        stmt.bindLong(16, entity.getTop());
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
    }

    /**
     * Binds the same slots as the SQLiteStatement overload, but through greenDAO's Database
     * abstraction. Any change to one overload must be copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Express entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String expNumber = entity.getExpNumber();
        if (expNumber != null) {
            stmt.bindString(2, expNumber);
        }
 
        String comCode = entity.getComCode();
        if (comCode != null) {
            stmt.bindString(3, comCode);
        }
 
        String comCodeDest = entity.getComCodeDest();
        if (comCodeDest != null) {
            stmt.bindString(4, comCodeDest);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(5, addTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String latestContent = entity.getLastRemark();
        if (latestContent != null) {
            stmt.bindString(7, latestContent);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String transtatus = entity.getTransStatus();
        if (transtatus != null) {
            stmt.bindString(10, transtatus);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(11, updateTime);
        }
        stmt.bindLong(12, entity.getDeleteState());
        stmt.bindLong(13, entity.isModified() ? 1L: 0L);
 
        Long modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindLong(14, modifiedTime);
        }
        stmt.bindLong(15, entity.isRead() ? 1L: 0L);
        stmt.bindLong(16, entity.getTop());
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
    }

    @Override
    public Long getKey(Express entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet,
        // whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Express entity) {
        // Unlike getKey, this dereferences the entity with no null check. It returns true once an
        // id is set, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write into existing instances, as updateKeyAfterInsert and the
        // two-argument readEntity do.
        return true;
    }
    
    @Override
    public Express readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding this entity's first column, and each index is offset
        // plus the Properties ordinal. Nullable columns go through isNull, so NULL becomes null
        // rather than 0. NOT NULL columns are read directly. Example: with offset 0, IS_DEL comes
        // from column 11 and IS_READ from column 14.
        Express entity = new Express(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comCodeDest
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // addTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latestContent
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // transtatus
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updateTime
            cursor.getInt(offset + 11), // isDel
            cursor.getShort(offset + 12) != 0, // isModified
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // modifiedTime
            cursor.getShort(offset + 14) != 0, // isRead
            cursor.getLong(offset + 15), // top
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // source
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Express entity, int offset) {
        // Fills an existing instance in the same column order as the constructor path above; keep
        // both readers in step with bindValues.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComCodeDest(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTransStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDeleteState(cursor.getInt(offset + 11));
        entity.setModified(cursor.getShort(offset + 12) != 0);
        entity.setModifiedTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setRead(cursor.getShort(offset + 14) != 0);
        entity.setTop(cursor.getLong(offset + 15));
        entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Express entity, long rowId) {
        // After an insert, rowId is the new row's rowid, which equals _id. Writing it back makes
        // hasKey true and lets later updates address the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
