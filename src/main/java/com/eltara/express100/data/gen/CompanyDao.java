/*
 * Maps Company objects to rows of the twelve-column Company table through greenDAO's AbstractDao.
 * Each column has one ordinal, and it must line up in four places: the Properties declarations,
 * the CREATE TABLE order, the 1-based parameter indexes in bindValues and the 0-based cursor
 * offsets in readEntity. Inserts and updates fill a statement with bindValues, and queries rebuild
 * objects with readEntity. After an insert, the new row id is written back into the entity as its
 * key.
 */
package com.eltara.express100.data.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eltara.express100.data.Company;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The Long key matches the nullable id; an unset id lets SQLite assign one on insert.
 */
public class CompanyDao extends AbstractDao<Company, Long> {

    public static final String TABLENAME = "Company";

    /**
     * Properties of entity Company.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Ordinal 0 maps the Java field id to the _id column and is the only property marked as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class,
                "id", true, "_id");
        /**
         * Ordinals 1 to 11 follow the column order of createTable; the fourth argument marks each
         * as non-key and the last gives the SQL column name.
         */
        public final static Property Com = new Property(1, String.class, "com", false, "COM");
        public final static Property Enname = new Property(2, String.class, "enname", false,
                "ENNAME");
        public final static Property Web = new Property(3, String.class, "web", false, "WEB");
        public final static Property Country_code = new Property(4, String.class,
                "country_code", false, "COUNTRY_CODE");
        public final static Property Phone = new Property(5, String.class, "phone", false,
                "PHONE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(7, String.class, "logo", false, "LOGO");
        public final static Property Cnname = new Property(8, String.class, "cnname", false,
                "CNNAME");
        public final static Property Upu_name = new Property(9, String.class, "upu_name", false,
                "UPU_NAME");
        public final static Property Country_name = new Property(10, String.class,
                "country_name", false, "COUNTRY_NAME");
        public final static Property IdxChar = new Property(11, String.class, "idxChar",
                false, "IDX_CHAR");
    }

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form below.
     */
    public CompanyDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CompanyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets the call succeed on an existing table; DaoMaster's
        // onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions that readEntity reads and bindValues binds; every
        // column but _id is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"Company\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COM\" TEXT," + // 1: com
                "\"ENNAME\" TEXT," + // 2: enname
                "\"WEB\" TEXT," + // 3: web
                "\"COUNTRY_CODE\" TEXT," + // 4: country_code
                "\"PHONE\" TEXT," + // 5: phone
                "\"NAME\" TEXT," + // 6: name
                "\"LOGO\" TEXT," + // 7: logo
                "\"CNNAME\" TEXT," + // 8: cnname
                "\"UPU_NAME\" TEXT," + // 9: upu_name
                "\"COUNTRY_NAME\" TEXT," + // 10: country_name
                "\"IDX_CHAR\" TEXT);"); // 11: idxChar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; DevOpenHelper passes
        // true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Company\"";
        db.execSQL(sql);
    }

    /**
     * Fills a plain Android SQLiteStatement; its body matches the DatabaseStatement overload
     * below, so a column change must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Company entity) {
        // Resets every parameter to NULL, so a skipped null field is stored as NULL instead of
        // keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert the INTEGER PRIMARY KEY column gets a
        // new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The index is the property ordinal plus one because statement parameters are 1-based.
        // Getter names differ from column names: getCode fills COM at 2 and getEnglishName fills
        // ENNAME at 3.
        String com = entity.getCode();
        if (com != null) {
            stmt.bindString(2, com);
        }

        String enname = entity.getEnglishName();
        if (enname != null) {
            stmt.bindString(3, enname);
        }

        String web = entity.getWebsite();
        if (web != null) {
            stmt.bindString(4, web);
        }

        String country_code = entity.getCountryCode();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }

        // getChineseName fills CNNAME at index 9, and getUpuName below fills UPU_NAME at 10.
        String cnname = entity.getChineseName();
        if (cnname != null) {
            stmt.bindString(9, cnname);
        }

        String upu_name = entity.getUpuName();
        if (upu_name != null) {
            stmt.bindString(10, upu_name);
        }

        String country_name = entity.getCountryName();
        if (country_name != null) {
            stmt.bindString(11, country_name);
        }

        // The last parameter, 12, is the twelfth column, IDX_CHAR (ordinal 11).
        String idxChar = entity.getIndexChar();
        if (idxChar != null) {
            stmt.bindString(12, idxChar);
        }
    }

    /**
     * Same binding for greenDAO's Database statement wrapper; keep it identical to the
     * SQLiteStatement version above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Company entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String com = entity.getCode();
        if (com != null) {
            stmt.bindString(2, com);
        }

        String enname = entity.getEnglishName();
        if (enname != null) {
            stmt.bindString(3, enname);
        }

        String web = entity.getWebsite();
        if (web != null) {
            stmt.bindString(4, web);
        }

        String country_code = entity.getCountryCode();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }

        String cnname = entity.getChineseName();
        if (cnname != null) {
            stmt.bindString(9, cnname);
        }

        String upu_name = entity.getUpuName();
        if (upu_name != null) {
            stmt.bindString(10, upu_name);
        }

        String country_name = entity.getCountryName();
        if (country_name != null) {
            stmt.bindString(11, country_name);
        }

        String idxChar = entity.getIndexChar();
        if (idxChar != null) {
            stmt.bindString(12, idxChar);
        }
    }

    /**
     * After an insert, greenDAO passes the new SQLite rowid here, and storing it in the entity
     * lets later updates and deletes find the row. Example: the first insert into an empty table
     * gets rowId 1, so entity.getId() becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Company entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key.
     */
    @Override
    public Long getKey(Company entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether set by hand or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Company entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO run updates on Company rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is where this entity's columns start in the cursor row. Each column goes through an
     * isNull check, so a NULL _id becomes null instead of the 0 that getLong would return.
     */
    @Override
    public Company readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, id through idxChar, and must match the order of Company's
        // constructor parameters.
        Company entity = new Company(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // com
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // web
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_code
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cnname
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // upu_name
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country_name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // idxChar
        );
        return entity;
    }

    /**
     * Refills an existing entity from the cursor, using the same offsets as the constructor form
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, Company entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnglishName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWebsite(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountryCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChineseName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpuName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIndexChar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * Reads only the _id column at offset, as a nullable Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
