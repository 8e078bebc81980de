/*
 * Defines the greenDAO schema for six entity tables. The static helpers create or drop every
 * table, and the constructor registers each DAO class so that its config lands in daoConfigMap.
 * newSession hands that map to a DaoSession, and OpenHelper creates the tables when the database
 * file is first made.
 */
package com.app.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.oblevel.app.gen.MessagePriceDataDao;
import com.oblevel.app.gen.SysCharmLevelDataDao;
import com.oblevel.app.gen.SysFavorsDataDao;
import com.oblevel.app.gen.SysGiftDataDao;
import com.oblevel.app.gen.SysPrivateGiftCntDao;
import com.oblevel.app.gen.SysWealthLevelDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the master and OpenHelper. SQLite compares it with the number stored in the
     * file, so changing it sends an existing database down the helper's upgrade path.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that is already there is skipped and no error is raised.
        MessagePriceDataDao.createTable(db, ifNotExists);
        SysCharmLevelDataDao.createTable(db, ifNotExists);
        SysFavorsDataDao.createTable(db, ifNotExists);
        SysGiftDataDao.createTable(db, ifNotExists);
        SysPrivateGiftCntDao.createTable(db, ifNotExists);
        SysWealthLevelDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MessagePriceDataDao.dropTable(db, ifExists);
        SysCharmLevelDataDao.dropTable(db, ifExists);
        SysFavorsDataDao.dropTable(db, ifExists);
        SysGiftDataDao.dropTable(db, ifExists);
        SysPrivateGiftCntDao.dropTable(db, ifExists);
        SysWealthLevelDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // The raw SQLiteDatabase is wrapped in greenDAO's Database interface.
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Registering a class builds its DaoConfig into daoConfigMap. A DAO left out here would be
        // missing from the map, and DaoSession's get(...).clone() would fail with a
        // NullPointerException.
        registerDaoClass(MessagePriceDataDao.class);
        registerDaoClass(SysCharmLevelDataDao.class);
        registerDaoClass(SysFavorsDataDao.class);
        registerDaoClass(SysGiftDataDao.class);
        registerDaoClass(SysPrivateGiftCntDao.class);
        registerDaoClass(SysWealthLevelDataDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities by key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is correct because onCreate runs only for a new file, where no tables
            // exist yet.
            createAllTables(db, false);
        }
    }
}
