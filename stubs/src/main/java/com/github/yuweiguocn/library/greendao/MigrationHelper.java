/*
 * Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn:GreenDaoUpgradeHelper),
 * which no registry serves here. Written from the app's caller (DataOpenHelper.onUpgrade): keeps
 * the rows of the listed tables across a schema upgrade, for the columns old and new schemas share.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    /** Drops and recreates every table of the schema (the caller goes through its DaoMaster). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Copies each listed table that exists into a temp table, lets the listener drop and
     * recreate all tables, copies the shared columns back and drops the temp tables. New
     * NOT NULL columns without a default get 0 in the copied rows.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, table)) {
                db.execSQL("CREATE TEMPORARY TABLE " + quote(table + "_TEMP")
                        + " AS SELECT * FROM " + quote(table));
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + "_TEMP";
            List<String> oldColumns = new ArrayList<>();
            Cursor old = db.rawQuery("PRAGMA table_info(" + quote(temp) + ")", null);
            try {
                while (old.moveToNext()) {
                    oldColumns.add(old.getString(old.getColumnIndexOrThrow("name")));
                }
            } finally {
                old.close();
            }
            StringBuilder into = new StringBuilder();
            StringBuilder from = new StringBuilder();
            Cursor now = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                while (now.moveToNext()) {
                    String column = now.getString(now.getColumnIndexOrThrow("name"));
                    boolean notNull = now.getInt(now.getColumnIndexOrThrow("notnull")) != 0;
                    boolean hasDefault = !now.isNull(now.getColumnIndexOrThrow("dflt_value"));
                    String value;
                    if (oldColumns.contains(column)) {
                        value = quote(column);
                    } else if (notNull && !hasDefault) {
                        value = "0";
                    } else {
                        continue;
                    }
                    if (into.length() > 0) {
                        into.append(',');
                        from.append(',');
                    }
                    into.append(quote(column));
                    from.append(value);
                }
            } finally {
                now.close();
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + from
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
