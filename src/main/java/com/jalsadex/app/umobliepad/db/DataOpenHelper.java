/*
 * Opens the app database and, on a schema version change, hands the upgrade to MigrationHelper,
 * which rebuilds the tables through DaoMaster's create and drop methods and carries existing rows
 * over for the DAO classes listed.
 */
package com.jalsadex.app.umobliepad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DataOpenHelper extends DaoMaster.OpenHelper {

    public DataOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Rows are carried over for UserDao, AssignCarInfoDao and AccountInfoDao, the classes
        // passed at the end.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        } , UserDao.class, AssignCarInfoDao.class, AccountInfoDao.class);
    }

}
