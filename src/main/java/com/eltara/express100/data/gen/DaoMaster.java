package com.eltara.express100.data.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import f.a.a.b_2;
import f.a.a.i.g;
import f.a.a.j.d_2;

/**
 * Every DAO registered in the constructor must also be listed in createAllTables and
 * dropAllTables.
 */
public class DaoMaster extends b_2 {
    /**
     * Raising this number makes an existing database go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(f.a.a.i.a_2 db, boolean ifNotExists) {
        CompanyDao.createTable(db, ifNotExists);
        ExpressDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(f.a.a.i.a_2 db, boolean ifExists) {
        CompanyDao.dropTable(db, ifExists);
        ExpressDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, so a schema version change wipes all stored data.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, name);
        f.a.a.i.a_2 writableDb = dbHelper.getWritableDb();
        DaoMaster master = new DaoMaster(writableDb);
        return master.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new g(db));
    }

    public DaoMaster(f.a.a.i.a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CompanyDao.class);
        registerDaoClass(ExpressDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends f.a.a.i.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a new database, so the tables are created without IF NOT EXISTS.
         */
        @Override
        public void onCreate(f.a.a.i.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Upgrading keeps no data: all tables are dropped, then recreated empty.
         */
        @Override
        public void onUpgrade(f.a.a.i.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop succeed even when a table was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
