/*
 * Sets up the database for the Company and Express DAOs at schema version 1. It registers both DAO
 * classes with greenDAO, creates or drops their tables together and hands out DaoSession objects.
 * newDevSession opens the named database through DevOpenHelper. That helper creates the tables on
 * first creation, and on an upgrade it drops every table and recreates it, losing all stored rows.
 */
package com.eltara.express100.data.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored in the database file; raising it makes existing databases go through onUpgrade, which
     * in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CompanyDao.createTable(db, ifNotExists);
        ExpressDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CompanyDao.dropTable(db, ifExists);
        ExpressDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database for writing, running onCreate if the file is new, and returns a session
     * with the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, name);
        Database writableDb = dbHelper.getWritableDb();
        DaoMaster master = new DaoMaster(writableDb);
        return master.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering both classes fills daoConfigMap, which DaoSession reads by class; a DAO left out
     * here makes that lookup return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CompanyDao.class);
        registerDaoClass(ExpressDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Passes false because a newly created database has no tables yet.
         */
        @Override
        public void onCreate(Database db) {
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

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
