/*
 * Holds the settings screen's state as LiveData and carries out its actions: probing a server
 * address, loading the stored user, and choosing an account set. The server probe runs on an IO
 * thread and reports back on the main thread through isSetServerSuccess. getUser has to run before
 * getAccountName and updateUserInfo, since they read currentAccountInfo and user, which getUser
 * fills. Fetching the account list and setting the account are passed straight to UserRepository,
 * and the caller observes the LiveData it returns.
 */
package com.jalsadex.app.umobliepad.view.setting

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.jalsadex.app.carmanager.http.Resource
import com.jalsadex.app.umobliepad.base.BaseApplication
import com.jalsadex.app.umobliepad.entity.AccountInfo
import com.jalsadex.app.umobliepad.entity.ResultData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.repository.UserRepository
import com.jalsadex.app.umobliepad.utils.HttpUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * MVVM ViewModel ，设置界面逻辑代码
 */
class SettingsViewModel : ViewModel() {
    val serverUrl: MutableLiveData<String> = MutableLiveData()
    val user: MutableLiveData<User> = MutableLiveData()
    val isSetServerSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val tempServerUrl = MutableLiveData<String>()
    val currentAccountInfo = MutableLiveData<String>()
    val accountInfos: MutableLiveData<List<AccountInfo>> = MutableLiveData()
    private val userRepository: UserRepository = UserRepository()

    /**
     * 测试连接服务器
     */
    @SuppressLint("CheckResult")
    fun setServerResult(url: String, dialog: Dialog) {
        // Emits true when the URL returns any string and false when HttpUtils gives null; the
        // request runs on Schedulers.io() and the result is delivered on the main thread, where
        // setValue is allowed.
        Observable.create<Boolean> {
            val result = HttpUtils.GetStringByUrl(url)
            if (result == null) {
                it.onNext(false)
            } else {
                it.onNext(true)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isSetServerSuccess.setValue(it)
                // On false the dialog stays open and isSetServerSuccess holds false.
                if (it) {
                    dialog.dismiss()
                }
            }, {
                //发生错误
            })
    }

    fun getAccountName(accountInfo: List<AccountInfo>): String? {
        for (account in accountInfo) {
            // The first account whose accountSetID equals the current id is flagged as selected
            // and its name is returned; with no current id or no match the result is null and no
            // flag changes.
            if (currentAccountInfo.value != null && account.accountSetID == currentAccountInfo.value) {
                account.isSelect = true
                return account.accountSetName
            }
        }
        return null
    }

    //退出登录
    fun logOut() {
        userRepository.logOut()
    }

    fun getUser() {
        val result = userRepository.getUserList()
        if (result != null && result.isNotEmpty()) {
            // postValue delivers user later on the main thread, whereas currentAccountInfo is set
            // at once through value, which LiveData only permits on the main thread; a null or
            // empty list changes neither.
            user.postValue(result[0])
            currentAccountInfo.value = result[0].accountSetId
        }
    }

    fun updateUserInfo(accountId: String) {
        // Does nothing until the posted user has arrived; after that it edits that User object in
        // place and saves it under its own serverUrl.
        user.value?.let {
            it.accountSetId = accountId
            BaseApplication.localRepository.saveUser(it, it.serverUrl)
        }
    }

    /**
     * 获取用户可用账套
     */
    fun getAccountList(
        token: String,
        origin: String,
        enCode: String,
        isNetwork: Boolean,
        jwtToken: String? = null,
        jwtRefToken: String? = null,
        accountId: String
    ): MutableLiveData<Resource<ResultData<List<AccountInfo>>>> {
        return userRepository.getAccountList(
            token,
            origin,
            isNetwork,
            enCode,
            jwtToken,
            jwtRefToken,
            accountId
        )
    }

    /**
     * 设置账套
     */
    fun setAccount(
        token: String,
        origin: String,
        key: String,
        jwtToken: String? = null,
        jwtRefToken: String? = null,
        accountId: String
    ): MutableLiveData<Resource<ResultData<String>>> {
        return userRepository.setAccount(token, origin, key, jwtToken, jwtRefToken, accountId)
    }

}
