/*
 * Stores users, assigned-car records and account lists through the DAOs held by DbUtils. Every
 * write and delete is queued on one single-thread executor, so it runs off the caller's thread and
 * in the order submitted. Reads run on the calling thread and are not queued, so a read made right
 * after a save can run before that save finishes. Users are kept per serverUrl, so the same
 * account on two servers is stored as two rows.
 */
package com.jalsadex.app.umobliepad.repository

import com.jalsadex.app.umobliepad.db.AccountInfoDao
import com.jalsadex.app.umobliepad.db.AssignCarInfoDao
import com.jalsadex.app.umobliepad.db.DbUtils
import com.jalsadex.app.umobliepad.db.UserDao
import com.jalsadex.app.umobliepad.entity.AccountInfo
import com.jalsadex.app.umobliepad.entity.AssignCarInfo
import com.jalsadex.app.umobliepad.entity.User

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LocalRepository constructor(val mDbUtils: DbUtils) {
    private var mExecutors: ExecutorService? = null

    /**
     * mExecutors is always null at this point, so every instance creates its own single-thread
     * executor.
     */
    init {
        if (mExecutors == null) {
            mExecutors = Executors.newSingleThreadExecutor()
        }
    }

    /**
     * 保存用户
     */
    fun saveUser(user: User, serverUrl: String) {
        mExecutors?.execute {
            // Matches on userId plus serverUrl; unique() expects at most one row for that pair.
            val storedUser = mDbUtils.userDao.queryBuilder().where(UserDao.Properties.UserId.eq(user.userId), UserDao.Properties.ServerUrl.eq(serverUrl)).unique()
            if (storedUser != null) {
                //新用户不主动设置id，自增长数据库给id
                //已有用户，id=原来的id
                user.id = storedUser.id
            }
            // The value is set inside the queued task, so the caller's User object is changed on
            // the executor thread.
            user.serverUrl = serverUrl
            mDbUtils.userDao.insertOrReplaceInTx(user)
        }
    }

    /**
     * 获取用户
     */
    fun getUserByUserCode(userCode: String, serverUrl: String): User {
        // Looks the user up by UserAccount, not userId. With no match it returns a blank User()
        // rather than null, so callers must check its fields.
        val users = mDbUtils.userDao.queryBuilder().where(UserDao.Properties.UserAccount.eq(userCode), UserDao.Properties.ServerUrl.eq(serverUrl)).limit(1).list()
        if (users == null || users.isEmpty()) {
            return User()
        } else {
            return users[0]
        }
    }

    /**
     * 获取用户列表
     */
    fun getUserList(serverUrl: String): MutableList<User> {
        // The most recent LastLoginTime comes first.
        return mDbUtils.userDao.queryBuilder().where(UserDao.Properties.ServerUrl.eq(serverUrl)).orderDesc(UserDao.Properties.LastLoginTime).list()
    }

    /**
     * 删除用户
     */
    fun deleteUserByAccount(userAccount: String, serverUrl: String) {
        mExecutors?.execute {
            val queryBuilder = mDbUtils.userDao.queryBuilder().where(UserDao.Properties.UserAccount.eq(userAccount), UserDao.Properties.ServerUrl.eq(serverUrl))
            // A bulk delete that leaves any User objects already loaded by the DAO attached to its
            // cache.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    /**
     * 清空所有用户信息
     */
    fun deleteUserList() {
        mExecutors?.execute {
            // Removes the users of every server, not just one serverUrl.
            mDbUtils.userDao.deleteAll()
        }
    }

    /**
     * 用户注销
     */
    fun userLogOut(serverUrl: String) {
        mExecutors?.execute {
            // Only the newest login for this server is flagged; an empty list leaves everything
            // unchanged.
            val list = mDbUtils.userDao.queryBuilder().where(UserDao.Properties.ServerUrl.eq(serverUrl)).orderDesc(UserDao.Properties.LastLoginTime).list()
            if (list != null && list.size != 0) {
                list[0].isLogout = true
                mDbUtils.userDao.insertOrReplace(list[0])
            }
        }
    }

    /**
     * 插入分派车辆
     * 可能是修改数据，子线程操作数据库
     */
    fun saveAssignCar(assignCarInfo: AssignCarInfo) {
        mExecutors?.execute {
            // Replaces an existing row with the same key instead of adding a duplicate.
            mDbUtils.assignCarInfoDao.insertOrReplace(assignCarInfo)
        }
    }

    /**
     * 获取分派车辆
     */
    fun getAssignCar(assignCarId: String): MutableList<AssignCarInfo>? {
        // The argument is matched against AssignOrderNo.
        return mDbUtils.assignCarInfoDao.queryBuilder().where(AssignCarInfoDao.Properties.AssignOrderNo.eq(assignCarId)).list()
    }

    /**
     * 保存用户账户列表
     */
    fun saveAccountInfo(accountInfos: List<AccountInfo>, userCode: String) {
        mExecutors?.execute {
            accountInfos.forEach {
                // Tags every account with userCode so that getAccountInfo(userCode) finds them;
                // the caller's objects are changed.
                it.enCode = userCode
            }
            mDbUtils.accountInfoDao.insertOrReplaceInTx(accountInfos)
        }
    }

    /**
     * 获取用户账号列表
     */
    fun getAccountInfo(userCode: String): MutableList<AccountInfo>? {
        return mDbUtils.accountInfoDao.queryBuilder().where(AccountInfoDao.Properties.EnCode.eq(userCode)).list()
    }
}
