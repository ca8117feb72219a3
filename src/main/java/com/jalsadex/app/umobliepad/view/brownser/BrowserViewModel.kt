/*
 * Keeps the browser screen's state in LiveData and builds the web page URL from the current user
 * and the shared GlobalConfig. getIndexUrl may overwrite GlobalConfig.baseWebUrl from the user's
 * website before adding the query parameters. getAssignCars reads local car records on an IO
 * thread and publishes one to mAssignCarInfo on the main thread. isAccountIDChange checks the
 * user's account set against stored data and reports changes through changeAccountId.
 * createPhotoFile prepares a timestamped image file in external storage.
 */
package com.jalsadex.app.umobliepad.view.brownser

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.Environment

import com.jalsadex.app.umobliepad.base.BaseApplication
import com.jalsadex.app.umobliepad.entity.AssignCarInfo
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.repository.UserRepository
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.LanguageUtils
import com.jalsadex.app.umobliepad.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Locale

class BrowserViewModel : ViewModel() {
    /**
     * Set only by createPhotoFile and null until it runs; it is assigned before the file is
     * created, so it still holds the path if createNewFile throws.
     */
    var photoFile: File? = null
    private val userRepository = UserRepository()
    val user: MutableLiveData<User> = MutableLiveData()
    val mAssignCarInfo = MutableLiveData<AssignCarInfo>()
    val type = MutableLiveData<String>()
    val changeAccountId = MutableLiveData<String>()

    fun logOut() {
        userRepository.logOut()
    }


    /**
     * 获取本地安卓系统语言
     * @param context Context
     * @return String
     */
    fun getLocalLanguage(context: Context): String {
        // Only an exact match with Locale.CHINA (zh_CN) gives "zh"; every other locale, including
        // other Chinese variants, gives "en".
        return when (LanguageUtils.getSystemLocale(context)) {
            Locale.CHINA -> "zh"
            else -> "en"
        }
    }

    /**
     * 获取H5界面URL方法
     * token:String 访问界面的身份凭证  VOrigin:String 来源App/Web  serverurl:String 后台访问地址
     * sysLang:String 手机系统语言 zh 或 en 。
     * jwtToken 不为空时 附加 JwtToken、JwtRefToken 和 VAccountSet 参数 。
     * @param token String
     * @param imei String
     * @param context Context
     * @param jwtToken String?
     * @param jwtRefToken String?
     * @param accountId String
     * @return String
     */
    fun getIndexUrl(token: String, imei: String, context: Context, jwtToken: String? = null, jwtRefToken: String? = null, accountId: String): String {
        // This writes to the shared GlobalConfig.baseWebUrl, so later calls keep this site even
        // when no user is set.
        if (user.value != null && user.value!!.webSite.isNotBlank()) {
            GlobalConfig.baseWebUrl = "${user.value!!.webSite}?"
        }

        // All three JWT parameters depend on jwtToken alone; for example, with jwtToken "j",
        // jwtRefToken "r" and accountId "a" the URL ends with
        // "sysLang=en&JwtToken=j&JwtRefToken=r&VAccountSet=a", and with jwtToken null it ends at
        // sysLang.
        return "${GlobalConfig.baseWebUrl}VToken=$token&VOrigin=${GlobalConfig.vorigin}&serverurl=${GlobalConfig.baseUrl}&sysLang=${getLocalLanguage(context)}${if (jwtToken == null) "" else "&JwtToken=" + jwtToken}${if (jwtToken == null) "" else "&JwtRefToken=" + jwtRefToken}${if (jwtToken != null) "&VAccountSet=" + accountId else ""}"
    }

    private fun saveAssignCar(assignCarInfo: AssignCarInfo) {

        userRepository.saveAssignCar(assignCarInfo)

    }

    fun getAssignCars(assignCarId: String, assignCarInfo: AssignCarInfo) {
        Observable.create(ObservableOnSubscribe<AssignCarInfo> {
            val carList = userRepository.getAssignCar(assignCarId)
            // A stored record takes precedence over the passed-in info, and only the first stored
            // record is used.
            if (carList.isNullOrEmpty()) {
                // 本地没有记录时保存传入的信息
                saveAssignCar(assignCarInfo)
                it.onNext(assignCarInfo)
            } else {
                it.onNext(carList[0])
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mAssignCarInfo.value = it
        }, {
            // Errors are only logged, and mAssignCarInfo keeps its previous value.
            LogUtils.printLog(it.toString())
        })
    }

    fun isAccountIDChange() {
        if (user.value != null) {
            // Compares the user against the first stored user for the current
            // GlobalConfig.baseUrl; this runs on the calling thread, and setting LiveData.value
            // must happen on the main thread.
            val userList = BaseApplication.localRepository.getUserList(GlobalConfig.baseUrl)
            if (!userList.isNullOrEmpty()) {
                if (user.value!!.accountSetId != userList[0].accountSetId) {
                    // The User object is changed in place without setting user.value, so observers
                    // of user are not notified; changeAccountId carries the change.
                    user.value!!.accountSetId = userList[0].accountSetId
                    changeAccountId.value = userList[0].accountSetId
                }
            }
        }
    }

    fun createPhotoFile() {
        try {
            val path = Environment.getExternalStorageDirectory().toString() + "/uPad"
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdir()
            }
            // The name is epoch milliseconds, so two calls in the same millisecond give the same
            // path, and the exists check then reuses that file.
            var timeMillis = System.currentTimeMillis()
            photoFile = File(dir, "$timeMillis.jpg")
            if (photoFile != null) {
                if (!photoFile!!.exists()) {
                    photoFile!!.createNewFile()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
