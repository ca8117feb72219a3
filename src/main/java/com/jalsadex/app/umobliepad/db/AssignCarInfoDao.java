/*
 * Maps AssignCarInfo objects to the ASSIGN_CAR_INFO table for greenDAO, with a Long id kept in the
 * _id INTEGER PRIMARY KEY column, which SQLite treats as the row id. The twenty columns appear in
 * the same order in Properties, the CREATE TABLE statement, both bindValues overloads and both
 * readEntity methods, and each of these addresses them by position, so a field must be added or
 * moved in all of them at once. Most fields are nullable strings; SerivceID and setOffTime are
 * primitive longs in NOT NULL integer columns, bound and read with no null checks. After an
 * insert, updateKeyAfterInsert copies SQLite's row id back into the entity.
 */
package com.jalsadex.app.umobliepad.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalsadex.app.umobliepad.entity.AssignCarInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ASSIGN_CAR_INFO".
*/
public class AssignCarInfoDao extends AbstractDao<AssignCarInfo, Long> {

    /**
     * Table name for queries; the same name is spelled out again in createTable and dropTable.
     */
    public static final String TABLENAME = "ASSIGN_CAR_INFO";

    /**
     * Properties of entity AssignCarInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property at ordinal 0; its column is named _id, and the Long type lets it stay null
         * until SQLite assigns a value on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AK = new Property(1, String.class, "AK", false, "AK");
        public final static Property AssignCar = new Property(2, String.class, "AssignCar", false, "ASSIGN_CAR");
        public final static Property TravelPlan = new Property(3, String.class, "TravelPlan", false, "TRAVEL_PLAN");
        public final static Property AssignCarUsageId = new Property(4, String.class, "AssignCarUsageId", false, "ASSIGN_CAR_USAGE_ID");
        public final static Property PlateNumber = new Property(5, String.class, "PlateNumber", false, "PLATE_NUMBER");
        public final static Property LeftSeat = new Property(6, String.class, "LeftSeat", false, "LEFT_SEAT");
        public final static Property StatusName = new Property(7, String.class, "StatusName", false, "STATUS_NAME");
        public final static Property IMEI = new Property(8, String.class, "IMEI", false, "IMEI");
        /**
         * Primitive long, so it has no null state; the column is INTEGER NOT NULL to match and the
         * value is bound on every write.
         */
        public final static Property SerivceID = new Property(9, long.class, "SerivceID", false, "SERIVCE_ID");
        public final static Property EntityName = new Property(10, String.class, "EntityName", false, "ENTITY_NAME");
        public final static Property CreateUserId = new Property(11, String.class, "CreateUserId", false, "CREATE_USER_ID");
        public final static Property CreateUserName = new Property(12, String.class, "CreateUserName", false, "CREATE_USER_NAME");
        public final static Property CreateDate = new Property(13, String.class, "CreateDate", false, "CREATE_DATE");
        public final static Property DriverUserId = new Property(14, String.class, "DriverUserId", false, "DRIVER_USER_ID");
        public final static Property AssignOrderNo = new Property(15, String.class, "AssignOrderNo", false, "ASSIGN_ORDER_NO");
        public final static Property AssignOrderId = new Property(16, String.class, "AssignOrderId", false, "ASSIGN_ORDER_ID");
        public final static Property BeginDate = new Property(17, String.class, "BeginDate", false, "BEGIN_DATE");
        /**
         * Like SerivceID, a primitive long in an INTEGER NOT NULL column; ordinal 18 means bind
         * position 19 and cursor column offset + 18.
         */
        public final static Property SetOffTime = new Property(18, long.class, "setOffTime", false, "SET_OFF_TIME");
        /**
         * Last property, ordinal 19, giving twenty columns in all, covered by bind positions 1 to
         * 20.
         */
        public final static Property BackFn = new Property(19, String.class, "backFn", false, "BACK_FN");
    }


    public AssignCarInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession, which passes its own cloned config and itself.
     */
    public AssignCarInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id carries no NOT NULL, so an insert that leaves it unbound gets a new row id from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSIGN_CAR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AK\" TEXT," + // 1: AK
                "\"ASSIGN_CAR\" TEXT," + // 2: AssignCar
                "\"TRAVEL_PLAN\" TEXT," + // 3: TravelPlan
                "\"ASSIGN_CAR_USAGE_ID\" TEXT," + // 4: AssignCarUsageId
                "\"PLATE_NUMBER\" TEXT," + // 5: PlateNumber
                "\"LEFT_SEAT\" TEXT," + // 6: LeftSeat
                "\"STATUS_NAME\" TEXT," + // 7: StatusName
                "\"IMEI\" TEXT," + // 8: IMEI
                "\"SERIVCE_ID\" INTEGER NOT NULL ," + // 9: SerivceID
                "\"ENTITY_NAME\" TEXT," + // 10: EntityName
                "\"CREATE_USER_ID\" TEXT," + // 11: CreateUserId
                "\"CREATE_USER_NAME\" TEXT," + // 12: CreateUserName
                "\"CREATE_DATE\" TEXT," + // 13: CreateDate
                "\"DRIVER_USER_ID\" TEXT," + // 14: DriverUserId
                "\"ASSIGN_ORDER_NO\" TEXT," + // 15: AssignOrderNo
                "\"ASSIGN_ORDER_ID\" TEXT," + // 16: AssignOrderId
                "\"BEGIN_DATE\" TEXT," + // 17: BeginDate
                "\"SET_OFF_TIME\" INTEGER NOT NULL ," + // 18: setOffTime
                "\"BACK_FN\" TEXT);"); // 19: backFn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSIGN_CAR_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssignCarInfo entity) {
        // Cleared first because the statement is reused; an unbound parameter then goes in as SQL
        // NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite picks the row id; a set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable string follows the same pattern: bind only when non-null, otherwise the
        // cleared parameter stays NULL.
        String AK = entity.getAK();
        if (AK != null) {
            stmt.bindString(2, AK);
        }
 
        String AssignCar = entity.getAssignCar();
        if (AssignCar != null) {
            stmt.bindString(3, AssignCar);
        }
 
        String TravelPlan = entity.getTravelPlan();
        if (TravelPlan != null) {
            stmt.bindString(4, TravelPlan);
        }
 
        String AssignCarUsageId = entity.getAssignCarUsageId();
        if (AssignCarUsageId != null) {
            stmt.bindString(5, AssignCarUsageId);
        }
 
        String PlateNumber = entity.getPlateNumber();
        if (PlateNumber != null) {
            stmt.bindString(6, PlateNumber);
        }
 
        String LeftSeat = entity.getLeftSeat();
        if (LeftSeat != null) {
            stmt.bindString(7, LeftSeat);
        }
 
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(8, StatusName);
        }
 
        String IMEI = entity.getIMEI();
        if (IMEI != null) {
            stmt.bindString(9, IMEI);
        }
        // No null check: the getter returns a primitive long, bound at position 10 for ordinal 9.
        stmt.bindLong(10, entity.getSerivceID());
 
        String EntityName = entity.getEntityName();
        if (EntityName != null) {
            stmt.bindString(11, EntityName);
        }
 
        String CreateUserId = entity.getCreateUserId();
        if (CreateUserId != null) {
            stmt.bindString(12, CreateUserId);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(13, CreateUserName);
        }
 
        String CreateDate = entity.getCreateDate();
        if (CreateDate != null) {
            stmt.bindString(14, CreateDate);
        }
 
        String DriverUserId = entity.getDriverUserId();
        if (DriverUserId != null) {
            stmt.bindString(15, DriverUserId);
        }
 
        String AssignOrderNo = entity.getAssignOrderNo();
        if (AssignOrderNo != null) {
            stmt.bindString(16, AssignOrderNo);
        }
 
        String AssignOrderId = entity.getAssignOrderId();
        if (AssignOrderId != null) {
            stmt.bindString(17, AssignOrderId);
        }
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(18, BeginDate);
        }
        // setOffTime, ordinal 18, is always bound at position 19 for the same reason.
        stmt.bindLong(19, entity.getSetOffTime());
 
        String backFn = entity.getBackFn();
        if (backFn != null) {
            // Position 20 is the last of the twenty parameters, one per column.
            stmt.bindString(20, backFn);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; positions and
     * null rules must match it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssignCarInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AK = entity.getAK();
        if (AK != null) {
            stmt.bindString(2, AK);
        }
 
        String AssignCar = entity.getAssignCar();
        if (AssignCar != null) {
            stmt.bindString(3, AssignCar);
        }
 
        String TravelPlan = entity.getTravelPlan();
        if (TravelPlan != null) {
            stmt.bindString(4, TravelPlan);
        }
 
        String AssignCarUsageId = entity.getAssignCarUsageId();
        if (AssignCarUsageId != null) {
            stmt.bindString(5, AssignCarUsageId);
        }
 
        String PlateNumber = entity.getPlateNumber();
        if (PlateNumber != null) {
            stmt.bindString(6, PlateNumber);
        }
 
        String LeftSeat = entity.getLeftSeat();
        if (LeftSeat != null) {
            stmt.bindString(7, LeftSeat);
        }
 
        String StatusName = entity.getStatusName();
        if (StatusName != null) {
            stmt.bindString(8, StatusName);
        }
 
        String IMEI = entity.getIMEI();
        if (IMEI != null) {
            stmt.bindString(9, IMEI);
        }
        // Primitive long bound unconditionally, as in the overload above.
        stmt.bindLong(10, entity.getSerivceID());
 
        String EntityName = entity.getEntityName();
        if (EntityName != null) {
            stmt.bindString(11, EntityName);
        }
 
        String CreateUserId = entity.getCreateUserId();
        if (CreateUserId != null) {
            stmt.bindString(12, CreateUserId);
        }
 
        String CreateUserName = entity.getCreateUserName();
        if (CreateUserName != null) {
            stmt.bindString(13, CreateUserName);
        }
 
        String CreateDate = entity.getCreateDate();
        if (CreateDate != null) {
            stmt.bindString(14, CreateDate);
        }
 
        String DriverUserId = entity.getDriverUserId();
        if (DriverUserId != null) {
            stmt.bindString(15, DriverUserId);
        }
 
        String AssignOrderNo = entity.getAssignOrderNo();
        if (AssignOrderNo != null) {
            stmt.bindString(16, AssignOrderNo);
        }
 
        String AssignOrderId = entity.getAssignOrderId();
        if (AssignOrderId != null) {
            stmt.bindString(17, AssignOrderId);
        }
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(18, BeginDate);
        }
        stmt.bindLong(19, entity.getSetOffTime());
 
        String backFn = entity.getBackFn();
        if (backFn != null) {
            stmt.bindString(20, backFn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, offset + 0; a NULL id
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssignCarInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor that takes every field, whose parameter
        // order must match the column order; e.g. with offset 0, cursor column 9 feeds SerivceID
        // and column 18 feeds setOffTime.
        AssignCarInfo entity = new AssignCarInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // AK
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // AssignCar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TravelPlan
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AssignCarUsageId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PlateNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // LeftSeat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // StatusName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // IMEI
            cursor.getLong(offset + 9), // SerivceID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // EntityName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CreateUserId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CreateUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CreateDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // DriverUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // AssignOrderNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // AssignOrderId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // BeginDate
            cursor.getLong(offset + 18), // setOffTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // backFn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssignCarInfo entity, int offset) {
        // Fills an existing entity in place with the same column-to-field mapping as the
        // constructor-based read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAK(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAssignCar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTravelPlan(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAssignCarUsageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlateNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLeftSeat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatusName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIMEI(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // SerivceID and setOffTime are set directly, with no null handling, as in the other read.
        entity.setSerivceID(cursor.getLong(offset + 9));
        entity.setEntityName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDriverUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAssignOrderNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAssignOrderId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBeginDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSetOffTime(cursor.getLong(offset + 18));
        entity.setBackFn(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssignCarInfo entity, long rowId) {
        // _id is an alias of SQLite's row id, so the rowId returned by the insert is the new key;
        // it is stored in the entity so later updates and deletes find the same row, e.g. rowId 8
        // sets id to 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssignCarInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AssignCarInfo entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
