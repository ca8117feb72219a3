/*
 * Holds one greenDAO DAO for each of four entity types on a shared database, each with its own
 * copy of the master's config and an identity scope of the chosen type. The constructor clones the
 * configs, sets up their scopes, builds the DAOs with this session and registers each under its
 * entity class; clear empties all four scopes.
 */
package com.jalsadex.app.umobliepad.db;

import com.jalsadex.app.umobliepad.entity.AccountInfo;
import com.jalsadex.app.umobliepad.entity.AssignCarInfo;
import com.jalsadex.app.umobliepad.entity.ThirdMenu;
import com.jalsadex.app.umobliepad.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountInfoDaoConfig;
    private final DaoConfig assignCarInfoDaoConfig;
    private final DaoConfig thirdMenuDaoConfig;
    private final DaoConfig userDaoConfig;

    private final AccountInfoDao accountInfoDao;
    private final AssignCarInfoDao assignCarInfoDao;
    private final ThirdMenuDao thirdMenuDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is not shared with other sessions made from
        // the same config map.
        accountInfoDaoConfig = daoConfigMap.get(AccountInfoDao.class).clone();
        // The scope type decides whether loaded entities are cached by key for reuse within this
        // session.
        accountInfoDaoConfig.initIdentityScope(type);

        assignCarInfoDaoConfig = daoConfigMap.get(AssignCarInfoDao.class).clone();
        assignCarInfoDaoConfig.initIdentityScope(type);

        thirdMenuDaoConfig = daoConfigMap.get(ThirdMenuDao.class).clone();
        thirdMenuDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        accountInfoDao = new AccountInfoDao(accountInfoDaoConfig, this);
        assignCarInfoDao = new AssignCarInfoDao(assignCarInfoDaoConfig, this);
        thirdMenuDao = new ThirdMenuDao(thirdMenuDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the matching DAO.
        registerDao(AccountInfo.class, accountInfoDao);
        registerDao(AssignCarInfo.class, assignCarInfoDao);
        registerDao(ThirdMenu.class, thirdMenuDao);
        registerDao(User.class, userDao);
    }

    /**
     * After clearing, later loads build fresh objects from the database instead of returning
     * cached ones.
     */
    public void clear() {
        accountInfoDaoConfig.clearIdentityScope();
        assignCarInfoDaoConfig.clearIdentityScope();
        thirdMenuDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AccountInfoDao getAccountInfoDao() {
        return accountInfoDao;
    }

    public AssignCarInfoDao getAssignCarInfoDao() {
        return assignCarInfoDao;
    }

    public ThirdMenuDao getThirdMenuDao() {
        return thirdMenuDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
