package com.eltara.express100.data;

import android.database.sqlite.SQLiteOpenHelper;

import com.eltara.express100.data.gen.DaoMaster;
import com.eltara.express100.data.gen.DaoSession;
import com.eltara.utils.AppContextUtils;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理类。
 * <p>用来创建DaoSession实例</p>
 */

public class DatabaseHolder {

    private final DaoMaster master;
    private final DaoSession session;

    private DatabaseHolder(){
        // When the schema version rises, only missing tables are created, so the rows in
        // "kuaidi100.db" survive the upgrade.
        SQLiteOpenHelper helper = new DaoMaster.OpenHelper(AppContextUtils.getContext(), "kuaidi100.db") {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        master = new DaoMaster(helper.getWritableDatabase());
        session = master.newSession();
    }

    /**
     * 获取DatabaseHolder的单例对象。
     * @return DatabaseHolder单例
     */
    public static DatabaseHolder getInstance(){
        return DatabaseHolder.InstanceHolder.instance;
    }

    /**
     * 获取DaoSession单例对象。
     * @return DaoSession单例
     */
    public DaoSession getSession() {
        return session;
    }

    /**
     * The JVM initializes this nested class once, on the first getInstance, so the database opens
     * lazily and only one holder exists.
     */
    private static class InstanceHolder{
        private static DatabaseHolder instance = new DatabaseHolder();
    }

}
