/*
 * Offers one entry point for login, stored users, assigned cars, account settings, picture upload
 * and update checks. Each call goes either to BaseApplication.localRepository or to a
 * NetWorkBoundResource built inline. Each resource object overrides hooks that read a cached value
 * (loadFromDb), decide whether to hit the network (shouldFetch), build the Retrofit call
 * (createCall), map the response (convertToApiForm) and persist it (saveCallResult). Its LiveData
 * comes from getAsResult. Encrypted endpoints send a MsgDES-encrypted payload together with its
 * SysDate. They receive a DataResult whose ResultData must be decrypted with the returned SysDate
 * before Gson can read it. User data in local storage is always scoped by the current
 * GlobalConfig.baseUrl.
 */
package com.jalsadex.app.umobliepad.repository

import android.arch.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalsadex.app.carmanager.http.NetWorkBoundResource
import com.jalsadex.app.carmanager.http.Resource
import com.jalsadex.app.carmanager.http.RetrofitFactory
import com.jalsadex.app.umobliepad.base.BaseApplication
import com.jalsadex.app.umobliepad.entity.AccountInfo
import com.jalsadex.app.umobliepad.entity.AppUpdateInfo
import com.jalsadex.app.umobliepad.entity.AssignCarInfo
import com.jalsadex.app.umobliepad.entity.BaseData
import com.jalsadex.app.umobliepad.entity.DataResult
import com.jalsadex.app.umobliepad.entity.DeviceInfo
import com.jalsadex.app.umobliepad.entity.GetAppUpdateInfo
import com.jalsadex.app.umobliepad.entity.Parameter
import com.jalsadex.app.umobliepad.entity.ResultData
import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.utils.AppUtils
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.MsgDES
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserRepository {
    /**
     * Returns LiveData of the login result. When isNetWork is false, only the stored copy of the
     * account is offered, with no request made.
     */
    fun login(account: String, password: String, isNetWork: Boolean, isRemember: Boolean, deviceInfo: DeviceInfo): MutableLiveData<Resource<ResultData<User>>> =
            object : NetWorkBoundResource<ResultData<User>, DataResult<Any>>() {
                override fun convertToApiForm(result: DataResult<Any>): ResultData<User> {
                    // Round-trips the response through JSON to get a plain DataResult, so its
                    // ResultData and SysDate fields can be read regardless of the declared generic
                    // type.
                    val dataResult = BaseData.jsonStrToObject(result.toJson(), DataResult::class.java) as DataResult<*>
                    try {
                        // The encrypted payload is decrypted with the SysDate the server sent
                        // alongside it. If this throws NullPointerException, the trace is printed
                        // and resultData keeps the value it had after parsing.
                        val data = MsgDES.DecryptDoNet(dataResult.ResultData, dataResult.SysDate)
                        dataResult.resultData = data
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    // The TypeToken keeps the generic ResultData<User> type at runtime, so Gson
                    // builds User objects for resultdata instead of generic maps.
                    val type = object : TypeToken<ResultData<User>>() {}.type
                    return Gson().fromJson<Any>(dataResult.resultData, type) as ResultData<User>
                }

                override fun loadFromDb(): ResultData<User> {
                    // Looks up the account by its user code under the current base URL. A record
                    // with a null userId counts as not stored.
                    val userByUserCode = BaseApplication.localRepository.getUserByUserCode(account, GlobalConfig.baseUrl)
                    val data = ResultData<User>()
                    if (userByUserCode.userId != null) {
                        // Type 1 marks a stored user and carries it in resultdata. Type 4 is
                        // returned with no user.
                        data.type = 1
                        data.resultdata = userByUserCode
                    } else {
                        data.type = 4
                    }
                    return data
                }

                // The network request is made only when the caller passes isNetWork = true,
                // whatever the cached result is.
                override fun shouldFetch(data: ResultData<User>?) = isNetWork

                // Built when the anonymous object is constructed. It must be declared before
                // enCodeParameter, because property initializers run in declaration order.
                var parameter: Parameter.Inparameter = Parameter()
                        .Inparameter().apply {
                            // The server receives the MD5 of the password, never the raw text.
                            PassWord = AppUtils.encryptMD5(password)
                            UserCode = account
                            DeviceInfo = deviceInfo
                        }
                // Encrypts the JSON of the request object once. createCall sends the ciphertext
                // from ResultData together with the SysDate used to produce it.
                var enCodeParameter: Parameter = MsgDES.toEncryptAsDoNet(parameter.toJson())
                override fun createCall() = RetrofitFactory
                        .instance.login(enCodeParameter.ResultData, enCodeParameter.SysDate, GlobalConfig.vorigin)

                // Persists the returned user only when resultdata is non-null, enriched with the
                // local login state.
                override fun saveCallResult(item: ResultData<User>) {
                    val resultData = item.resultdata
                    resultData?.let {
                        it.userAccount = account
                        // The raw password is kept only when isRemember is true. Otherwise null is
                        // stored, so the login form cannot be prefilled.
                        it.password = if (isRemember) password else null
                        it.isLogout = false
                        it.isRememberPassword = isRemember
                        // Stored in epoch milliseconds.
                        it.lastLoginTime = System.currentTimeMillis()
                        it.imei= deviceInfo.deviceIMEI
                        BaseApplication.localRepository.saveUser(it, GlobalConfig.baseUrl)
                    }
                }

                override fun onFetchFailed() {}

            }.getAsResult()

    /**
     * Lists only the users saved under the current base URL.
     */
    fun getUserList(): MutableList<User> {
        return BaseApplication.localRepository.getUserList(GlobalConfig.baseUrl)
    }

    /**
     * Deletion matches the account name within the current base URL only.
     */
    fun deleteUser(userAccount: String) {
        BaseApplication.localRepository.deleteUserByAccount(userAccount, GlobalConfig.baseUrl)
    }

    /**
     * Applies to the users stored under the current base URL.
     */
    fun logOut() {
        BaseApplication.localRepository.userLogOut(GlobalConfig.baseUrl)
    }

    fun saveAssignCar(assignCarInfo: AssignCarInfo) {
        BaseApplication.localRepository.saveAssignCar(assignCarInfo)
    }

    /**
     * A null result from local storage becomes an empty list, so callers never receive null.
     */
    fun getAssignCar(assignCarId: String): MutableList<AssignCarInfo> {
        return BaseApplication.localRepository.getAssignCar(assignCarId) ?: mutableListOf()
    }

    /**
     * Uploads a file as multipart form data. It always hits the network and caches nothing.
     */
    fun upLoadPicture(token: String, bitmapData: File): MutableLiveData<Resource<ResultData<String>>> =
            object : NetWorkBoundResource<ResultData<String>, ResultData<String>>() {
                // Holds the text parts of the multipart request. It must be declared before the
                // init block fills it, since initializers and init blocks run in source order.
                val params = HashMap<String, RequestBody>()

                init {
                    params["VToken"] = RequestBody.create(MediaType.parse("multipart/form-data"), token)
                }

                val filePart: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), bitmapData)
                // Sends the file under the form field "file", keeping its on-disk name.
                val file = MultipartBody.Part.createFormData("file", bitmapData.name, filePart)
                // The response type already matches the result type, so it is passed through
                // unchanged.
                override fun convertToApiForm(result: ResultData<String>): ResultData<String> {
                    return result
                }

                // Gives an empty placeholder, because uploads have no cached state.
                override fun loadFromDb(): ResultData<String> {
                    return ResultData()
                }

                override fun shouldFetch(data: ResultData<String>?) = true

                override fun createCall() = RetrofitFactory
                        .instance.upLoadTrackPic(params, file, GlobalConfig.vorigin)

                override fun saveCallResult(item: ResultData<String>) {

                }

                override fun onFetchFailed() {}

            }.getAsResult()

    /**
     * Fetches account settings, cached locally under the enCode key. When isNetWork is false, only
     * that cache is returned.
     */
    fun getAccountList(token: String,
                       origin: String,
                       isNetWork: Boolean,
                       enCode: String,
                       jwtToken: String? = null,
                       jwtRefToken: String? = null,
                       accountId: String): MutableLiveData<Resource<ResultData<List<AccountInfo>>>> =
            object : NetWorkBoundResource<ResultData<List<AccountInfo>>, DataResult<Any>>() {
                //生成加密请求参数
                var parameter: Parameter.Inparameter = Parameter()
                        .Inparameter().apply {
                            Token = token
                            Vorigin = origin
                        }
                // Encrypted once at construction, so every call to createCall reuses the same
                // ciphertext and SysDate.
                var enCodeParameter = MsgDES.toEncryptAsDoNet(parameter.toJson())

                override fun convertToApiForm(result: DataResult<Any>): ResultData<List<AccountInfo>> {
                    // Same decrypt-then-parse sequence as login, with the payload read as a list
                    // of AccountInfo.
                    val dataResult = BaseData.jsonStrToObject(result.toJson(), DataResult::class.java) as DataResult<*>
                    try {
                        val data = MsgDES.DecryptDoNet(dataResult.ResultData, dataResult.SysDate)
                        dataResult.resultData = data
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    val type = object : TypeToken<ResultData<List<AccountInfo>>>() {}.type
                    return Gson().fromJson<Any>(dataResult.resultData, type) as ResultData<List<AccountInfo>>
                }

                override fun loadFromDb(): ResultData<List<AccountInfo>> {
                    val data = ResultData<List<AccountInfo>>()
                    val accountInfo = BaseApplication.localRepository.getAccountInfo(enCode)
                    // A null or empty cached list gives type 3. Type 1 carries the cached
                    // accounts.
                    if (accountInfo != null && accountInfo.size > 0) {
                        data.type = 1
                        data.resultdata = accountInfo
                    } else {
                        data.type = 3
                    }
                    return data
                }

                override fun shouldFetch(data: ResultData<List<AccountInfo>>?) = isNetWork

                override fun createCall() = RetrofitFactory
                        .instance.getAccountSet(hashMapOf("Authorization" to when {
                                    jwtToken.isNullOrEmpty() -> "Bearer"
                                    else -> "Bearer$jwtToken"
                                }, "X-Authorization" to when {
                                    // The refresh token follows the same rule. For example,
                                    // jwtRefToken "xyz" yields "Bearerxyz", and null or empty
                                    // yields "Bearer".
                                    !jwtRefToken.isNullOrEmpty() -> "Bearer$jwtRefToken"
                                    else -> "Bearer"
                                }), enCodeParameter.ResultData, enCodeParameter.SysDate, origin, token, accountId
                        )

                override fun saveCallResult(item: ResultData<List<AccountInfo>>) {
                    val resultData = item.resultdata
                    resultData?.let {
                        // The list replaces or adds to the cache under the same enCode key that
                        // loadFromDb reads.
                        BaseApplication.localRepository.saveAccountInfo(it, enCode)
                    }
                }

                override fun onFetchFailed() {}

            }.getAsResult()

    /**
     * Sends a new account setting value (key) to the server. It always fetches and stores nothing
     * locally.
     */
    fun setAccount(token: String,
                   origin: String,
                   key: String,
                   jwtToken: String? = null,
                   jwtRefToken: String? = null,
                   accountId: String): MutableLiveData<Resource<ResultData<String>>> =
            object : NetWorkBoundResource<ResultData<String>, DataResult<String>>() {
                override fun convertToApiForm(result: DataResult<String>): ResultData<String> {
                    val dataResult = BaseData.jsonStrToObject(result.toJson(), DataResult::class.java) as DataResult<*>
                    try {
                        val data = MsgDES.DecryptDoNet(dataResult.ResultData, dataResult.SysDate)
                        dataResult.resultData = data
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    val type = object : TypeToken<ResultData<String>>() {}.type
                    // The decrypted JSON is read as a ResultData whose resultdata is a String.
                    return Gson().fromJson<Any>(dataResult.resultData, type) as ResultData<String>
                }

                // Gives type 3 as a placeholder, since there is nothing to read locally.
                override fun loadFromDb(): ResultData<String> {
                    val data = ResultData<String>()
                    data.type = 3
                    return data
                }

                override fun shouldFetch(data: ResultData<String>?) = true
                //生成加密请求参数
                var parameter: Parameter.Inparameter = Parameter()
                        .Inparameter().apply {
                            Token = token
                            Vorigin = origin
                            // The setting value travels inside the encrypted payload, not as a
                            // plain request field.
                            KeyValue = key
                        }
                var enCodeParameter: Parameter = MsgDES.toEncryptAsDoNet(parameter.toJson())

                override fun createCall() = RetrofitFactory
                        .instance.setAccountSet(hashMapOf("Authorization" to when {
                                    jwtToken.isNullOrEmpty() -> "Bearer"
                                    else -> "Bearer$jwtToken"
                                }, "X-Authorization" to when {
                                    !jwtRefToken.isNullOrEmpty() -> "Bearer$jwtRefToken"
                                    else -> "Bearer"
                                }), enCodeParameter.ResultData, enCodeParameter.SysDate, origin, token, accountId)

                override fun saveCallResult(item: ResultData<String>) {}

                override fun onFetchFailed() {}

            }.getAsResult()

    /**
     * Checks for an app update by sending the encrypted request info. It always fetches and never
     * caches.
     */
    fun getAppUpdateInfo(info: GetAppUpdateInfo): MutableLiveData<Resource<ResultData<AppUpdateInfo>>> =
            object : NetWorkBoundResource<ResultData<AppUpdateInfo>, DataResult<Any>>() {
                // A single timestamp is captured, so the key material used for encryption matches
                // the SysDate sent with the request.
                val sysDate = MsgDES.getCurrentDate()
                // Encrypts with the captured sysDate directly, instead of using toEncryptAsDoNet
                // as the other requests do.
                val appInfo = MsgDES.EncryptAsDoNet(info.toJson(), sysDate)
                override fun loadFromDb(): ResultData<AppUpdateInfo> {
                    val data = ResultData<AppUpdateInfo>()
                    data.type = 3
                    return data
                }

                override fun shouldFetch(data: ResultData<AppUpdateInfo>?) = true

                override fun createCall() = RetrofitFactory
                        .instance.getAppInfo(appInfo, sysDate)

                override fun saveCallResult(item: ResultData<AppUpdateInfo>) {
                }

                override fun onFetchFailed() {}

                // Decrypts ResultData with the SysDate from the response, then parses the JSON as
                // ResultData<AppUpdateInfo>.
                override fun convertToApiForm(result: DataResult<Any>): ResultData<AppUpdateInfo> {
                    val dataResult = BaseData.jsonStrToObject(result.toJson(), DataResult::class.java) as DataResult<*>
                    try {
                        val data = MsgDES.DecryptDoNet(dataResult.ResultData, dataResult.SysDate)
                        dataResult.resultData = data
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    val type = object : TypeToken<ResultData<AppUpdateInfo>>() {}.type
                    return Gson().fromJson<Any>(dataResult.resultData, type) as ResultData<AppUpdateInfo>
                }

            }.getAsResult()

}
