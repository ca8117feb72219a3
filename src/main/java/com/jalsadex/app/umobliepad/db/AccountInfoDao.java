/*
 * Maps AccountInfo objects to rows of the ACCOUNT_INFO table for greenDAO, keyed by the string
 * AccountSetID instead of a SQLite row id. createTable and dropTable manage the schema, the two
 * bindValues overloads copy fields into a write statement, and readKey and the readEntity methods
 * turn a cursor row back into objects. All of them address the four columns by position, so
 * Properties ordinals, the CREATE TABLE order, bind positions and cursor offsets must stay in step
 * when a field is added.
 */
package com.jalsadex.app.umobliepad.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalsadex.app.umobliepad.entity.AccountInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACCOUNT_INFO".
*/
public class AccountInfoDao extends AbstractDao<AccountInfo, String> {

    public static final String TABLENAME = "ACCOUNT_INFO";

    /**
     * Properties of entity AccountInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the key property; the table declares it TEXT PRIMARY KEY NOT NULL, so
         * every stored account needs an AccountSetID.
         */
        public final static Property AccountSetID = new Property(0, String.class, "AccountSetID", true, "ACCOUNT_SET_ID");
        public final static Property AccountSetName = new Property(1, String.class, "AccountSetName", false, "ACCOUNT_SET_NAME");
        public final static Property AccountSetLogo = new Property(2, String.class, "AccountSetLogo", false, "ACCOUNT_SET_LOGO");
        public final static Property EnCode = new Property(3, String.class, "enCode", false, "EN_CODE");
    }


    public AccountInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AccountInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_INFO\" (" + //
                "\"ACCOUNT_SET_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: AccountSetID
                "\"ACCOUNT_SET_NAME\" TEXT," + // 1: AccountSetName
                "\"ACCOUNT_SET_LOGO\" TEXT," + // 2: AccountSetLogo
                "\"EN_CODE\" TEXT);"); // 3: enCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountInfo entity) {
        // The statement is reused between entities, so old bindings are cleared first; a null
        // field is then simply left unbound and goes in as SQL NULL, not as the previous entity's
        // value.
        stmt.clearBindings();
 
        String AccountSetID = entity.getAccountSetID();
        if (AccountSetID != null) {
            // Bind positions are one-based and equal the column ordinal plus one, e.g. enCode at
            // ordinal 3 binds at position 4.
            stmt.bindString(1, AccountSetID);
        }
 
        String AccountSetName = entity.getAccountSetName();
        if (AccountSetName != null) {
            stmt.bindString(2, AccountSetName);
        }
 
        String AccountSetLogo = entity.getAccountSetLogo();
        if (AccountSetLogo != null) {
            stmt.bindString(3, AccountSetLogo);
        }
 
        String enCode = entity.getEnCode();
        if (enCode != null) {
            stmt.bindString(4, enCode);
        }
    }

    /**
     * Same binding as the overload above, for a raw Android SQLiteStatement; the two must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountInfo entity) {
        stmt.clearBindings();
 
        String AccountSetID = entity.getAccountSetID();
        if (AccountSetID != null) {
            stmt.bindString(1, AccountSetID);
        }
 
        String AccountSetName = entity.getAccountSetName();
        if (AccountSetName != null) {
            stmt.bindString(2, AccountSetName);
        }
 
        String AccountSetLogo = entity.getAccountSetLogo();
        if (AccountSetLogo != null) {
            stmt.bindString(3, AccountSetLogo);
        }
 
        String enCode = entity.getEnCode();
        if (enCode != null) {
            stmt.bindString(4, enCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the row may hold other
        // columns first; the key is column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AccountInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, e.g. with offset 4 the name comes from
        // cursor column 5; NULL columns become null fields.
        AccountInfo entity = new AccountInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // AccountSetID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AccountSetName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AccountSetLogo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // enCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AccountInfo entity, int offset) {
        entity.setAccountSetID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountSetName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountSetLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AccountInfo entity, long rowId) {
        // The key is the entity's own AccountSetID, so the rowId SQLite reports for the insert is
        // not used.
        return entity.getAccountSetID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AccountInfo entity) {
        if(entity != null) {
            return entity.getAccountSetID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AccountInfo entity) {
        // An AccountInfo with no AccountSetID counts as having no key.
        return entity.getAccountSetID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
