/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that runs the
 * request when subscribed and emits the decoded response. Version check and login send only query
 * parameters. The account-set calls also take a header map, token and account set. The photo
 * upload sends multipart parts. RetrofitFactory builds the implementation and resolves these
 * relative paths against its configured base URL.
 */
package com.jalsadex.app.carmanager.http

import com.jalsadex.app.umobliepad.entity.DataResult
import com.jalsadex.app.umobliepad.entity.ResultData

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * SetAccountSet sends its values as form fields in the request body, while the other calls put
 * them in the URL query. The upload path already carries fixed query parameters, and VOrigin is
 * appended to them. JvmSuppressWildcards keeps the part map typed as plain RequestBody values so
 * Retrofit can read it.
 */
interface HttpService {

    /**
     * 应用更新
     */
    @GET("Api/Mobile/Base/nonlogin/LoginEvent/GetAppVersionInfo")
    fun getAppInfo(@Query("parameter") parameter: String, @Query("sysDate") sysDate: String): Observable<DataResult<Any>>

    /**
     * 登录
     */
    @GET("Api/Mobile/Base/nonlogin/LoginEvent/CheckLoginU7")
    fun login(@Query("parameter") parameter: String, @Query("sysDate") sysDate: String, @Query("VOrigin") origin: String): Observable<DataResult<Any>>

    /**
     * 查询账套
     */
    @GET("API/Mobile/Base/Connector/OrganizeEvent/GetAccountSet")
    fun getAccountSet(@HeaderMap headers: Map<String, String>, @Query("parameter") parameter: String, @Query("sysDate") sysDate: String, @Query("VOrigin") origin: String, @Query("VToken") token: String, @Query("VAccountSet") vAccountSet: String): Observable<DataResult<Any>>

    /**
     * 账套切换
     */
    @FormUrlEncoded
    @POST("API/Mobile/Base/Connector/OrganizeEvent/SetAccountSet")
    fun setAccountSet(@HeaderMap headers: Map<String, String>, @Field("parameter") parameter: String, @Field("sysDate") sysDate: String, @Field("VOrigin") origin: String, @Field("VToken") token: String, @Field("VAccountSet") vAccountSet: String): Observable<DataResult<String>>

    /**
     * 上传轨迹照片
     */
    @Multipart
    @POST("Utility/UploadifyFile?DataItemEncode=SaveFilePath&DataItemName=EndRepairPicPath")
    fun upLoadTrackPic(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>, @Part file: MultipartBody.Part, @Query("VOrigin") origin: String): Observable<ResultData<String>>

}
