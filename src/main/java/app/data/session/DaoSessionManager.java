/*
 * Opens a writable database file named "oblevel.db" through DbOpenHelper and keeps the DaoSession
 * built from it in a static field that the singleton hands out. init must run before getInstance
 * is first called, because the holder builds the instance on first access and the constructor
 * throws when no session exists yet.
 */
package app.data.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.data.dao.DaoMaster;
import com.app.data.dao.DaoSession;

import com.oblevel.app.db.DbOpenHelper;

public class DaoSessionManager {
    public static DaoSession daoSession;

    public static DaoSessionManager getInstance() {
        return DaoSessionHolder.INSTANCE;
    }

    public static void init(Context context) {
        DbOpenHelper helper = new DbOpenHelper(context, "oblevel.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Calling init again replaces the static session, and getDaoSession reads the static field
        // on every call.
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static class DaoSessionHolder {
        /**
         * If the constructor throws here, the JVM marks the holder class as failed, so every later
         * getInstance call also fails, even after init has run.
         */
        public static final DaoSessionManager INSTANCE = new DaoSessionManager();
    }

    public DaoSessionManager() {
        if (daoSession == null) {
            throw new RuntimeException("mDaoSession must not be null!!!");
        }
    }
}
