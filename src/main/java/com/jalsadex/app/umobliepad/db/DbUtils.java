/*
 * Builds the database, the master and one session at construction, and exposes three of that
 * session's DAOs, all sharing the one session.
 */
package com.jalsadex.app.umobliepad.db;

import android.content.Context;

/**
 * Opens the app database through DataOpenHelper and hands out the DAOs of one session.
 */
public class DbUtils {
    /** File name of the app database in the app's databases directory. */
    private static final String DB_NAME = "umobilepad.db";

    private final DaoSession mDaoSession;

    /** Opens (creating or upgrading as needed) the writable database. */
    public DbUtils(Context context) {
        DataOpenHelper helper = new DataOpenHelper(context, DB_NAME, null);
        // Opening happens here on the constructing thread, so any create or upgrade work runs
        // inside this constructor. BaseApplication constructs it in onCreate.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public UserDao getUserDao() {
        return mDaoSession.getUserDao();
    }

    public AssignCarInfoDao getAssignCarInfoDao() {
        return mDaoSession.getAssignCarInfoDao();
    }

    public AccountInfoDao getAccountInfoDao() {
        return mDaoSession.getAccountInfoDao();
    }
}
