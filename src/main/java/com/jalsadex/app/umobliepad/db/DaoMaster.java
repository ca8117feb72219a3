/*
 * Ties the four greenDAO tables together. Static helpers create or drop them all, and the
 * constructor registers their DAO classes at SCHEMA_VERSION. newSession then builds sessions that
 * share those configs over one database. OpenHelper creates every table in a brand-new database
 * file, and DbUtils passes the database it opens to the constructor and keeps one session.
 */
package com.jalsadex.app.umobliepad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: creates and drops all four tables and hands out DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored in the database file. Raising it makes DataOpenHelper.onUpgrade run on databases
     * written with a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE statement fail.
        AccountInfoDao.createTable(db, ifNotExists);
        AssignCarInfoDao.createTable(db, ifNotExists);
        ThirdMenuDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountInfoDao.dropTable(db, ifExists);
        AssignCarInfoDao.dropTable(db, ifExists);
        ThirdMenuDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession clones the config of each of these classes, so all four must be registered.
        registerDaoClass(AccountInfoDao.class);
        registerDaoClass(AssignCarInfoDao.class);
        registerDaoClass(ThirdMenuDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // Uses Session scope, so within one session, loading the same row twice yields the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database at SCHEMA_VERSION. A new database gets all tables; subclasses decide
     * what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares SCHEMA_VERSION with the version stored in the file to
            // choose between onCreate and onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is new, so plain CREATE statements are enough.
            createAllTables(db, false);
        }
    }

}
