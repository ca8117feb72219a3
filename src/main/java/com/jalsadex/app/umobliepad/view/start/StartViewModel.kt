/*
 * Probes a server URL, loads stored users and forwards update requests, publishing the results
 * through LiveData. The probe and the user load run on the io scheduler and deliver on the main
 * thread. They share one CompositeDisposable, which is cleared in onCleared. Update requests
 * instead return the repository's LiveData and are not tracked.
 */
package com.jalsadex.app.umobliepad.view.start

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.jalsadex.app.carmanager.http.Resource
import com.jalsadex.app.umobliepad.entity.AppUpdateInfo
import com.jalsadex.app.umobliepad.entity.GetAppUpdateInfo
import com.jalsadex.app.umobliepad.entity.ResultData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.repository.UserRepository
import com.jalsadex.app.umobliepad.utils.HttpUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class StartViewModel : ViewModel() {
    /**
     * Receives true or false from setServerResult, always set on the main thread.
     */
    val isSetServerSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val tempServerUrl: MutableLiveData<String> = MutableLiveData()

    private val disposableManager = CompositeDisposable()

    val userList: MutableLiveData<List<User>> = MutableLiveData()
    private val userRepository = UserRepository()
    val appUpdateInfo: MutableLiveData<AppUpdateInfo> = MutableLiveData()

    /**
     * 设置服务器地址，根据返回设置是否成功
     */
    fun setServerResult(url: String) {
        // Success only means GetStringByUrl returned non-null; the content is not checked, and a
        // thrown error also yields false.
        disposableManager.add(Observable.create(ObservableOnSubscribe<Boolean> {
            val result = HttpUtils.GetStringByUrl(url)
            if (result == null) {
                it.onNext(false)
            } else {
                it.onNext(true)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isSetServerSuccess.value = it
            }, {
                isSetServerSuccess.value = false
            })
        )
    }


    /**
     * 获取本地的账号列表数据
     */
    fun getLocalUserList() {
        disposableManager.addAll(Observable.create(ObservableOnSubscribe<List<User>> {
            // The read runs on io, then delay holds the list two seconds before it is delivered on
            // the main thread.
            it.onNext(userRepository.getUserList())
        }).delay(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userList.value = it
            }, {
                // On failure an empty list is published so observers still receive a value.
                try {
                    userList.value = ArrayList<User>()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }))
    }

    /**
     * 获取app更新信息
     */
    fun getAppUpdateInfo(getAppUpdateInfo: GetAppUpdateInfo): MutableLiveData<Resource<ResultData<AppUpdateInfo>>>? {
        // Returns the repository's nullable LiveData; onCleared does not cancel this request.
        return userRepository.getAppUpdateInfo(getAppUpdateInfo)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending probes and loads so no callback sets LiveData after the ViewModel is
        // cleared.
        disposableManager.clear()
    }

}
