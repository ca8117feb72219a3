/*
 * Maps User objects to rows of the USER table for greenDAO. createTable fixes the 32 columns,
 * Properties names them with their ordinals, bindValues writes an entity's fields into statement
 * parameters, and readEntity reads them back from a cursor. All four keep one order, so the field
 * at ordinal n is bound at parameter n + 1 and read at cursor column offset + n. After an insert,
 * the new _id flows back into the entity through updateKeyAfterInsert. The menu list passes
 * through FirstMenuConvert as text in both directions.
 */
package com.jalsadex.app.umobliepad.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalsadex.app.umobliepad.convert.FirstMenuConvert;
import com.jalsadex.app.umobliepad.entity.FirstMenu;
import com.jalsadex.app.umobliepad.entity.User;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name as given to greenDAO. createTable and dropTable spell the same name inside double
     * quotes.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the parameter order of the full User constructor. _id is an INTEGER
         * PRIMARY KEY AUTOINCREMENT, so a user saved with a null id gets a new row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal also fixes a column position. For example, UserId at ordinal 1 is bound as
         * parameter 2 by both bindValues overloads and read from cursor column offset + 1 by both
         * readEntity methods. Adding or moving a property means shifting every later ordinal, bind
         * index and cursor offset together.
         */
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property Code = new Property(2, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Manager = new Property(4, String.class, "Manager", false, "MANAGER");
        public final static Property ManagerMail = new Property(5, String.class, "ManagerMail", false, "MANAGER_MAIL");
        public final static Property UserAccount = new Property(6, String.class, "userAccount", false, "USER_ACCOUNT");
        public final static Property Password = new Property(7, String.class, "password", false, "PASSWORD");
        public final static Property Department = new Property(8, String.class, "Department", false, "DEPARTMENT");
        public final static Property DepartmentName = new Property(9, String.class, "DepartmentName", false, "DEPARTMENT_NAME");
        public final static Property OrganizeId = new Property(10, String.class, "OrganizeId", false, "ORGANIZE_ID");
        public final static Property OrganizeName = new Property(11, String.class, "OrganizeName", false, "ORGANIZE_NAME");
        public final static Property ParentCompanyName = new Property(12, String.class, "ParentCompanyName", false, "PARENT_COMPANY_NAME");
        public final static Property ParentCompanyLogo = new Property(13, String.class, "ParentCompanyLogo", false, "PARENT_COMPANY_LOGO");
        public final static Property Pic = new Property(14, String.class, "Pic", false, "PIC");
        public final static Property Tel = new Property(15, String.class, "Tel", false, "TEL");
        public final static Property Email = new Property(16, String.class, "Email", false, "EMAIL");
        /**
         * LIMIT and KEY are SQL keywords. createTable double-quotes every column name, which is
         * what lets them serve as column names.
         */
        public final static Property Limit = new Property(17, String.class, "Limit", false, "LIMIT");
        public final static Property Key = new Property(18, String.class, "Key", false, "KEY");
        public final static Property Token = new Property(19, String.class, "Token", false, "TOKEN");
        public final static Property LoginTime = new Property(20, String.class, "loginTime", false, "LOGIN_TIME");
        public final static Property WebSite = new Property(21, String.class, "WebSite", false, "WEB_SITE");
        public final static Property AccountSetId = new Property(22, String.class, "AccountSetId", false, "ACCOUNT_SET_ID");
        public final static Property ICType = new Property(23, String.class, "ICType", false, "ICTYPE");
        /**
         * The three primitive properties, at ordinals 24 to 26, are NOT NULL columns. So both
         * bindValues overloads bind them unconditionally, and readEntity reads them without an
         * isNull check.
         */
        public final static Property LastLoginTime = new Property(24, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        /**
         * Booleans are stored as INTEGER values holding 1 or 0.
         */
        public final static Property IsRememberPassword = new Property(25, boolean.class, "isRememberPassword", false, "IS_REMEMBER_PASSWORD");
        public final static Property IsLogout = new Property(26, boolean.class, "isLogout", false, "IS_LOGOUT");
        public final static Property ServerUrl = new Property(27, String.class, "serverUrl", false, "SERVER_URL");
        public final static Property Imei = new Property(28, String.class, "imei", false, "IMEI");
        public final static Property JwtToken = new Property(29, String.class, "JwtToken", false, "JWT_TOKEN");
        public final static Property JwtRefToken = new Property(30, String.class, "JwtRefToken", false, "JWT_REF_TOKEN");
        /** Menu is stored as one JSON text column through FirstMenuConvert. */
        public final static Property Menu = new Property(31, String.class, "Menu", false, "MENU");
    }

    /**
     * One converter serves both directions. A null menu list is never passed to it on write and a
     * NULL column is never passed to it on read; both simply stay null.
     */
    private final FirstMenuConvert MenuConverter = new FirstMenuConvert();

    /**
     * greenDAO builds this DAO from the DaoConfig registered in DaoMaster, which carries the
     * table's column list and statements.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant links the DAO to the DaoSession that owns it.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS "USER" (...), which
        // does nothing when the table exists. With false it is a plain CREATE TABLE "USER" (...),
        // which fails in that case. DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions used by both bindValues overloads and both
        // readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"CODE\" TEXT," + // 2: Code
                "\"NAME\" TEXT," + // 3: Name
                "\"MANAGER\" TEXT," + // 4: Manager
                "\"MANAGER_MAIL\" TEXT," + // 5: ManagerMail
                "\"USER_ACCOUNT\" TEXT," + // 6: userAccount
                "\"PASSWORD\" TEXT," + // 7: password
                "\"DEPARTMENT\" TEXT," + // 8: Department
                "\"DEPARTMENT_NAME\" TEXT," + // 9: DepartmentName
                "\"ORGANIZE_ID\" TEXT," + // 10: OrganizeId
                "\"ORGANIZE_NAME\" TEXT," + // 11: OrganizeName
                "\"PARENT_COMPANY_NAME\" TEXT," + // 12: ParentCompanyName
                "\"PARENT_COMPANY_LOGO\" TEXT," + // 13: ParentCompanyLogo
                "\"PIC\" TEXT," + // 14: Pic
                "\"TEL\" TEXT," + // 15: Tel
                "\"EMAIL\" TEXT," + // 16: Email
                "\"LIMIT\" TEXT," + // 17: Limit
                "\"KEY\" TEXT," + // 18: Key
                "\"TOKEN\" TEXT," + // 19: Token
                "\"LOGIN_TIME\" TEXT," + // 20: loginTime
                "\"WEB_SITE\" TEXT," + // 21: WebSite
                "\"ACCOUNT_SET_ID\" TEXT," + // 22: AccountSetId
                "\"ICTYPE\" TEXT," + // 23: ICType
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL ," + // 24: lastLoginTime
                "\"IS_REMEMBER_PASSWORD\" INTEGER NOT NULL ," + // 25: isRememberPassword
                "\"IS_LOGOUT\" INTEGER NOT NULL ," + // 26: isLogout
                "\"SERVER_URL\" TEXT," + // 27: serverUrl
                "\"IMEI\" TEXT," + // 28: imei
                "\"JWT_TOKEN\" TEXT," + // 29: JwtToken
                "\"JWT_REF_TOKEN\" TEXT," + // 30: JwtRefToken
                "\"MENU\" TEXT);"); // 31: Menu
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, true) runs DROP TABLE IF EXISTS "USER" and passes silently when the table
        // is absent. With false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement's parameters from entity, with parameter n + 1 carrying the field at
     * ordinal n. Each nullable field is bound only when it is non-null. The three primitives at
     * parameters 25 to 27 are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Bindings persist on a statement until cleared. Clearing first makes each null field go
        // in as NULL rather than a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the row id and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // UserId at ordinal 1 goes to parameter 2. Each string field after it adds one, so ICType
        // at ordinal 23 lands on parameter 24.
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String Manager = entity.getManager();
        if (Manager != null) {
            stmt.bindString(5, Manager);
        }
 
        String ManagerMail = entity.getManagerMail();
        if (ManagerMail != null) {
            stmt.bindString(6, ManagerMail);
        }
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(7, userAccount);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(8, password);
        }
 
        String Department = entity.getDepartment();
        if (Department != null) {
            stmt.bindString(9, Department);
        }
 
        String DepartmentName = entity.getDepartmentName();
        if (DepartmentName != null) {
            stmt.bindString(10, DepartmentName);
        }
 
        String OrganizeId = entity.getOrganizeId();
        if (OrganizeId != null) {
            stmt.bindString(11, OrganizeId);
        }
 
        String OrganizeName = entity.getOrganizeName();
        if (OrganizeName != null) {
            stmt.bindString(12, OrganizeName);
        }
 
        String ParentCompanyName = entity.getParentCompanyName();
        if (ParentCompanyName != null) {
            stmt.bindString(13, ParentCompanyName);
        }
 
        String ParentCompanyLogo = entity.getParentCompanyLogo();
        if (ParentCompanyLogo != null) {
            stmt.bindString(14, ParentCompanyLogo);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(15, Pic);
        }
 
        String Tel = entity.getTel();
        if (Tel != null) {
            stmt.bindString(16, Tel);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(17, Email);
        }
 
        String Limit = entity.getLimit();
        if (Limit != null) {
            stmt.bindString(18, Limit);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(19, Key);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(20, Token);
        }
 
        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(21, loginTime);
        }
 
        String WebSite = entity.getWebSite();
        if (WebSite != null) {
            stmt.bindString(22, WebSite);
        }
 
        String AccountSetId = entity.getAccountSetId();
        if (AccountSetId != null) {
            stmt.bindString(23, AccountSetId);
        }
 
        String ICType = entity.getICType();
        if (ICType != null) {
            stmt.bindString(24, ICType);
        }
        // getLastLoginTime returns a primitive long, so there is no null to test. The NOT NULL
        // column always receives a value.
        stmt.bindLong(25, entity.getLastLoginTime());
        // true becomes 1 and false becomes 0, matching the getShort(...) != 0 test in both
        // readEntity methods.
        stmt.bindLong(26, entity.getIsRememberPassword() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsLogout() ? 1L: 0L);
 
        // String parameters resume at 28, after the three primitives at 25 to 27.
        String serverUrl = entity.getServerUrl();
        if (serverUrl != null) {
            stmt.bindString(28, serverUrl);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(29, imei);
        }
 
        String JwtToken = entity.getJwtToken();
        if (JwtToken != null) {
            stmt.bindString(30, JwtToken);
        }
 
        String JwtRefToken = entity.getJwtRefToken();
        if (JwtRefToken != null) {
            stmt.bindString(31, JwtRefToken);
        }
 
        // The list is stored as the single text value FirstMenuConvert produces. A null list
        // leaves parameter 32, the MENU column, as NULL.
        List<FirstMenu> Menu = entity.getMenu();
        if (Menu != null) {
            stmt.bindString(32, MenuConverter.convertToDatabaseValue(Menu));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform statement type. Both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // SQLiteStatement.bindLong takes a primitive long, so passing a null Long would throw
        // NullPointerException when unboxing. The check avoids that.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String UserId = entity.getUserId();
        // SQLiteStatement.bindString throws IllegalArgumentException for null, so these checks
        // keep a null field from aborting the write. The NULL value comes from clearBindings
        // instead.
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String Manager = entity.getManager();
        if (Manager != null) {
            stmt.bindString(5, Manager);
        }
 
        String ManagerMail = entity.getManagerMail();
        if (ManagerMail != null) {
            stmt.bindString(6, ManagerMail);
        }
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(7, userAccount);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(8, password);
        }
 
        String Department = entity.getDepartment();
        if (Department != null) {
            stmt.bindString(9, Department);
        }
 
        String DepartmentName = entity.getDepartmentName();
        if (DepartmentName != null) {
            stmt.bindString(10, DepartmentName);
        }
 
        String OrganizeId = entity.getOrganizeId();
        if (OrganizeId != null) {
            stmt.bindString(11, OrganizeId);
        }
 
        String OrganizeName = entity.getOrganizeName();
        if (OrganizeName != null) {
            stmt.bindString(12, OrganizeName);
        }
 
        String ParentCompanyName = entity.getParentCompanyName();
        if (ParentCompanyName != null) {
            stmt.bindString(13, ParentCompanyName);
        }
 
        String ParentCompanyLogo = entity.getParentCompanyLogo();
        if (ParentCompanyLogo != null) {
            stmt.bindString(14, ParentCompanyLogo);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(15, Pic);
        }
 
        String Tel = entity.getTel();
        if (Tel != null) {
            stmt.bindString(16, Tel);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(17, Email);
        }
 
        String Limit = entity.getLimit();
        if (Limit != null) {
            stmt.bindString(18, Limit);
        }
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(19, Key);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(20, Token);
        }
 
        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(21, loginTime);
        }
 
        String WebSite = entity.getWebSite();
        if (WebSite != null) {
            stmt.bindString(22, WebSite);
        }
 
        String AccountSetId = entity.getAccountSetId();
        if (AccountSetId != null) {
            stmt.bindString(23, AccountSetId);
        }
 
        String ICType = entity.getICType();
        if (ICType != null) {
            stmt.bindString(24, ICType);
        }
        stmt.bindLong(25, entity.getLastLoginTime());
        stmt.bindLong(26, entity.getIsRememberPassword() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsLogout() ? 1L: 0L);
 
        String serverUrl = entity.getServerUrl();
        if (serverUrl != null) {
            stmt.bindString(28, serverUrl);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(29, imei);
        }
 
        String JwtToken = entity.getJwtToken();
        if (JwtToken != null) {
            stmt.bindString(30, JwtToken);
        }
 
        String JwtRefToken = entity.getJwtRefToken();
        if (JwtRefToken != null) {
            stmt.bindString(31, JwtRefToken);
        }
 
        List<FirstMenu> Menu = entity.getMenu();
        // FirstMenuConvert runs on every write of a User through this overload, even when the menu
        // list is unchanged.
        if (Menu != null) {
            stmt.bindString(32, MenuConverter.convertToDatabaseValue(Menu));
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, which is 0 for a plain query
     * on USER. A NULL _id gives a null key instead of whatever getLong would return for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a fresh User through its full constructor, so the argument order here must match
        // the Properties ordinals. Every column is read relative to offset: with offset 0, Menu
        // comes from column 31; with offset 5, id comes from column 5 and Menu from column 36.
        // Nullable columns become null when NULL. The three primitive columns are read directly,
        // because createTable declares them NOT NULL.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Manager
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ManagerMail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userAccount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // password
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Department
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // DepartmentName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // OrganizeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // OrganizeName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ParentCompanyName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ParentCompanyLogo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Pic
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Tel
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Email
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Limit
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Key
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Token
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // loginTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // WebSite
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // AccountSetId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ICType
            cursor.getLong(offset + 24), // lastLoginTime
            cursor.getShort(offset + 25) != 0, // isRememberPassword
            cursor.getShort(offset + 26) != 0, // isLogout
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // serverUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // imei
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // JwtToken
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // JwtRefToken
            cursor.isNull(offset + 31) ? null : MenuConverter.convertToEntityProperty(cursor.getString(offset + 31)) // Menu
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing User in place. Every field is overwritten and NULL columns set
        // null, so nothing from the entity's earlier state survives, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setManager(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setManagerMail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserAccount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPassword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepartment(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepartmentName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrganizeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrganizeName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setParentCompanyName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParentCompanyLogo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEmail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLimit(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setKey(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setToken(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLoginTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWebSite(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAccountSetId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setICType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // NOT NULL column, read without an isNull test, like the two booleans below it.
        entity.setLastLoginTime(cursor.getLong(offset + 24));
        // Reads the 1 or 0 written by bindValues. Any other non-zero integer also gives true.
        entity.setIsRememberPassword(cursor.getShort(offset + 25) != 0);
        entity.setIsLogout(cursor.getShort(offset + 26) != 0);
        entity.setServerUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setImei(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setJwtToken(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setJwtRefToken(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Sets a new list built by FirstMenuConvert, replacing whatever menu list the entity held.
        entity.setMenu(cursor.isNull(offset + 31) ? null : MenuConverter.convertToEntityProperty(cursor.getString(offset + 31)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the value SQLite assigned on insert, and since _id is INTEGER PRIMARY KEY it is
        // the row's _id itself. For example, a user inserted with a null id and given row id 7 now
        // returns 7 from getId(), and 7 is also the key handed back to greenDAO.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(User entity) {
        // True once an id exists, whether the caller set it or updateKeyAfterInsert wrote it back.
        // A User built without an id and never inserted gives false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write into existing User objects, as updateKeyAfterInsert
        // and the three-argument readEntity do.
        return true;
    }
    
}
