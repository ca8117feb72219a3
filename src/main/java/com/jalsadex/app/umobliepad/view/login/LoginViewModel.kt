/*
 * Backs the login screen with LiveData for form toggles, stored users and the device IMEI, and
 * passes the work to UserRepository. login sends the current rememberPassword value, with unset
 * treated as false, and returns the repository's LiveData result. getLocalUserList loads stored
 * users on an IO thread and publishes them to userList on the main thread.
 */
package com.jalsadex.app.umobliepad.view.login

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.jalsadex.app.carmanager.http.Resource
import com.jalsadex.app.umobliepad.entity.DeviceInfo
import com.jalsadex.app.umobliepad.entity.ResultData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.repository.UserRepository

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginViewModel : ViewModel() {
    val passwordVisible = MutableLiveData<Boolean>()
    private val userRepository = UserRepository()
    val userList = MutableLiveData<List<User>>()

    val rememberPassword = MutableLiveData<Boolean>()
    val isNotCreate = MutableLiveData<Boolean>()
    val localIMEI = MutableLiveData<String>()

    fun login(account: String, password: String, isNetWork: Boolean, deviceInfo: DeviceInfo): MutableLiveData<Resource<ResultData<User>>> {
        return userRepository.login(
            account,
            password,
            isNetWork,
            rememberPassword.value ?: false,
            deviceInfo
        )
    }

    fun getLocalUserList() {

        // The error handler is empty, so a failing repository read is swallowed and userList keeps
        // its previous value.
        Observable.create(ObservableOnSubscribe<List<User>> {
            it.onNext(userRepository.getUserList())
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            userList.value = it
        }, {

        })
    }

    fun deleteUserByAccount(userAccount: String) {
        userRepository.deleteUser(userAccount)
    }
}
