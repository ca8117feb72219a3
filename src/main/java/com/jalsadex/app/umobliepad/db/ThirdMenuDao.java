/*
 * Maps ThirdMenu objects to rows of the THIRD_MENU SQLite table for greenDAO: it creates and drops
 * the table, binds entity fields to statement parameters on insert and update, rebuilds or refills
 * entities from cursor rows, and manages the Long primary key. Four places must list the columns
 * in the same order: the Properties ordinals, the CREATE TABLE column list, the 1-based bind
 * indexes and the 0-based cursor offsets. If one of them is reordered without the others, values
 * land in the wrong columns or fields.
 */
package com.jalsadex.app.umobliepad.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalsadex.app.umobliepad.entity.ThirdMenu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "THIRD_MENU".
 */
public class ThirdMenuDao extends AbstractDao<ThirdMenu, Long> {

    /**
     * createTable and dropTable spell the table name literally instead of reading this constant,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "THIRD_MENU";

    /**
     * Properties of entity ThirdMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; its column is "_id". Each ordinal equals
         * the column's cursor offset from the start of the entity's columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name writes each underscore of the field name as a double underscore, so
         * F_ModuleId becomes F__MODULE_ID; raw SQL must use these spellings.
         */
        public final static Property F_ModuleId = new Property(1, String.class, "F_ModuleId", false, "F__MODULE_ID");
        public final static Property F_ParentId = new Property(2, String.class, "F_ParentId", false, "F__PARENT_ID");
        public final static Property F_FullName = new Property(3, String.class, "F_FullName", false, "F__FULL_NAME");
        public final static Property F_EnCode = new Property(4, String.class, "F_EnCode", false, "F__EN_CODE");
        public final static Property F_Icon = new Property(5, String.class, "F_Icon", false, "F__ICON");
        public final static Property F_UrlAddress = new Property(6, String.class, "F_UrlAddress", false, "F__URL_ADDRESS");
        /**
         * Primitive int and boolean properties map to NOT NULL columns, so these fields can never
         * read back as null.
         */
        public final static Property F_IsMenu = new Property(7, int.class, "F_IsMenu", false, "F__IS_MENU");
        public final static Property F_SortCode = new Property(8, int.class, "F_SortCode", false, "F__SORT_CODE");
        /**
         * Booleans are stored as INTEGER 0 or 1.
         */
        public final static Property IsSecret = new Property(9, boolean.class, "IsSecret", false, "IS_SECRET");
        public final static Property IsSelect = new Property(10, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property SecondValidateAPI = new Property(11, String.class, "SecondValidateAPI", false, "SECOND_VALIDATE_API");
        public final static Property ItemValue = new Property(12, String.class, "ItemValue", false, "ITEM_VALUE");
        public final static Property JobNum = new Property(13, String.class, "jobNum", false, "JOB_NUM");
        /**
         * IsNew uses the Integer wrapper, so its column allows NULL, unlike the other integer
         * columns.
         */
        public final static Property IsNew = new Property(14, Integer.class, "IsNew", false, "IS_NEW");
        public final static Property IsMore = new Property(15, boolean.class, "isMore", false, "IS_MORE");
        public final static Property Code = new Property(16, String.class, "code", false, "CODE");
    }


    public ThirdMenuDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also passes a DaoSession to the base class; the first constructor leaves it
     * out.
     */
    public ThirdMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS "THIRD_MENU"", so
        // calling it again on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind indexes below.
        db.execSQL("CREATE TABLE " + constraint + "\"THIRD_MENU\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"F__MODULE_ID\" TEXT," + // 1: F_ModuleId
                "\"F__PARENT_ID\" TEXT," + // 2: F_ParentId
                "\"F__FULL_NAME\" TEXT," + // 3: F_FullName
                "\"F__EN_CODE\" TEXT," + // 4: F_EnCode
                "\"F__ICON\" TEXT," + // 5: F_Icon
                "\"F__URL_ADDRESS\" TEXT," + // 6: F_UrlAddress
                "\"F__IS_MENU\" INTEGER NOT NULL ," + // 7: F_IsMenu
                "\"F__SORT_CODE\" INTEGER NOT NULL ," + // 8: F_SortCode
                "\"IS_SECRET\" INTEGER NOT NULL ," + // 9: IsSecret
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 10: isSelect
                "\"SECOND_VALIDATE_API\" TEXT," + // 11: SecondValidateAPI
                "\"ITEM_VALUE\" TEXT," + // 12: ItemValue
                "\"JOB_NUM\" TEXT," + // 13: jobNum
                "\"IS_NEW\" INTEGER," + // 14: IsNew
                "\"IS_MORE\" INTEGER NOT NULL ," + // 15: isMore
                "\"CODE\" TEXT);"); // 16: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THIRD_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThirdMenu entity) {
        // Clearing first matters because the statement is reused between entities. Any parameter
        // left unbound then goes in as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets the next
        // rowid from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String F_ModuleId = entity.getF_ModuleId();
        if (F_ModuleId != null) {
            stmt.bindString(2, F_ModuleId);
        }
 
        String F_ParentId = entity.getF_ParentId();
        if (F_ParentId != null) {
            stmt.bindString(3, F_ParentId);
        }
 
        String F_FullName = entity.getF_FullName();
        if (F_FullName != null) {
            stmt.bindString(4, F_FullName);
        }
 
        String F_EnCode = entity.getF_EnCode();
        if (F_EnCode != null) {
            stmt.bindString(5, F_EnCode);
        }
 
        String F_Icon = entity.getF_Icon();
        if (F_Icon != null) {
            stmt.bindString(6, F_Icon);
        }
 
        String F_UrlAddress = entity.getF_UrlAddress();
        if (F_UrlAddress != null) {
            stmt.bindString(7, F_UrlAddress);
        }
        // Each bind index is the property ordinal plus one because SQL parameters start at 1; for
        // example, F_IsMenu has ordinal 7 and binds at 8. Primitive fields are bound with no null
        // check.
        stmt.bindLong(8, entity.getF_IsMenu());
        stmt.bindLong(9, entity.getF_SortCode());
        // true binds as 1 and false as 0, matching the != 0 test used when reading.
        stmt.bindLong(10, entity.getIsSecret() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSelect() ? 1L: 0L);
 
        String SecondValidateAPI = entity.getSecondValidateAPI();
        if (SecondValidateAPI != null) {
            stmt.bindString(12, SecondValidateAPI);
        }
 
        String ItemValue = entity.getItemValue();
        if (ItemValue != null) {
            stmt.bindString(13, ItemValue);
        }
 
        String jobNum = entity.getJobNum();
        if (jobNum != null) {
            stmt.bindString(14, jobNum);
        }
 
        Integer IsNew = entity.getIsNew();
        // IsNew is unboxed only when it is present, so a null stays NULL in the column instead of
        // throwing.
        if (IsNew != null) {
            stmt.bindLong(15, IsNew);
        }
        stmt.bindLong(16, entity.getIsMore() ? 1L: 0L);
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(17, code);
        }
    }

    /**
     * This overload for Android's SQLiteStatement repeats the DatabaseStatement binding field for
     * field; a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThirdMenu entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String F_ModuleId = entity.getF_ModuleId();
        if (F_ModuleId != null) {
            stmt.bindString(2, F_ModuleId);
        }
 
        String F_ParentId = entity.getF_ParentId();
        if (F_ParentId != null) {
            stmt.bindString(3, F_ParentId);
        }
 
        String F_FullName = entity.getF_FullName();
        if (F_FullName != null) {
            stmt.bindString(4, F_FullName);
        }
 
        String F_EnCode = entity.getF_EnCode();
        if (F_EnCode != null) {
            stmt.bindString(5, F_EnCode);
        }
 
        String F_Icon = entity.getF_Icon();
        if (F_Icon != null) {
            stmt.bindString(6, F_Icon);
        }
 
        String F_UrlAddress = entity.getF_UrlAddress();
        if (F_UrlAddress != null) {
            stmt.bindString(7, F_UrlAddress);
        }
        stmt.bindLong(8, entity.getF_IsMenu());
        stmt.bindLong(9, entity.getF_SortCode());
        stmt.bindLong(10, entity.getIsSecret() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsSelect() ? 1L: 0L);
 
        String SecondValidateAPI = entity.getSecondValidateAPI();
        if (SecondValidateAPI != null) {
            stmt.bindString(12, SecondValidateAPI);
        }
 
        String ItemValue = entity.getItemValue();
        if (ItemValue != null) {
            stmt.bindString(13, ItemValue);
        }
 
        String jobNum = entity.getJobNum();
        if (jobNum != null) {
            stmt.bindString(14, jobNum);
        }
 
        Integer IsNew = entity.getIsNew();
        if (IsNew != null) {
            stmt.bindLong(15, IsNew);
        }
        stmt.bindLong(16, entity.getIsMore() ? 1L: 0L);
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(17, code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, so the key is read at
        // offset + 0; a NULL key gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThirdMenu readEntity(Cursor cursor, int offset) {
        // The all-arguments constructor receives values in property order. Nullable columns are
        // checked with isNull so that NULL stays null rather than turning into 0 or an empty
        // value.
        ThirdMenu entity = new ThirdMenu(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // F_ModuleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // F_ParentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // F_FullName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // F_EnCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // F_Icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // F_UrlAddress
            cursor.getInt(offset + 7), // F_IsMenu
            cursor.getInt(offset + 8), // F_SortCode
            cursor.getShort(offset + 9) != 0, // IsSecret
            cursor.getShort(offset + 10) != 0, // isSelect
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SecondValidateAPI
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ItemValue
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // jobNum
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // IsNew
            cursor.getShort(offset + 15) != 0, // isMore
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThirdMenu entity, int offset) {
        // This fills an existing instance in place with the same column-to-field mapping as the
        // constructor path. Every field is overwritten, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setF_ModuleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setF_ParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setF_FullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setF_EnCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setF_Icon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setF_UrlAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setF_IsMenu(cursor.getInt(offset + 7));
        entity.setF_SortCode(cursor.getInt(offset + 8));
        entity.setIsSecret(cursor.getShort(offset + 9) != 0);
        entity.setIsSelect(cursor.getShort(offset + 10) != 0);
        entity.setSecondValidateAPI(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setItemValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJobNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsNew(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIsMore(cursor.getShort(offset + 15) != 0);
        entity.setCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ThirdMenu entity, long rowId) {
        // The rowid SQLite assigned is written back, so the entity holds its key after the insert;
        // for example, an insert returning rowId 42 sets id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ThirdMenu entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ThirdMenu entity) {
        // Unlike getKey, this calls getId on the entity directly, so it expects a non-null entity.
        // It returns false for an entity whose id is still null, such as one not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity in place.
        return true;
    }
    
}
