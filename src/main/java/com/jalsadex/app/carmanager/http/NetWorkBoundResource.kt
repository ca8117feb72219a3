/*
 * Loads a value from local storage, then either publishes it as is or replaces it with a server
 * response that is converted and saved first. Subclasses supply the steps, and getAsResult chains
 * them as one Single. That Single reads on the io scheduler and delivers one Resource to the
 * shared LiveData on the main thread. A failed fetch still carries the local data.
 */
package com.jalsadex.app.carmanager.http

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Reads the local data and, when shouldFetch says so, asks the server instead. The work starts in
 * getAsResult, so a subclass has initialised its own fields before createCall runs.
 */
abstract class NetWorkBoundResource<ResultType, RequestType> {

    private val result = MutableLiveData<Resource<ResultType>>()

    abstract fun loadFromDb(): ResultType

    abstract fun shouldFetch(data: ResultType?): Boolean

    abstract fun createCall(): Observable<RequestType>

    abstract fun convertToApiForm(result: RequestType): ResultType

    abstract fun saveCallResult(item: ResultType)

    abstract fun onFetchFailed()

    /**
     * loadFromDb, createCall, convertToApiForm and saveCallResult run on the io scheduler. The
     * LiveData is set exactly once, on the main thread: success with the fetched or local data, or
     * error with the local data when the fetch fails.
     */
    @SuppressLint("CheckResult")
    fun getAsResult(): MutableLiveData<Resource<ResultType>> {
        // If loadFromDb or shouldFetch throws, the error reaches the outer subscribe handler. That
        // handler publishes an error with null data, because no local data came through.
        Single.fromCallable { loadFromDb() }
            .subscribeOn(Schedulers.io())
            .flatMap<Resource<ResultType>> { dbData ->
                if (shouldFetch(dbData)) {
                    // Only the first item of createCall is used. An Observable that completes
                    // without items becomes an error and lands in onErrorReturn below.
                    createCall().firstOrError()
                        .subscribeOn(Schedulers.io())
                        .map<Resource<ResultType>> { response ->
                            val data = convertToApiForm(response)
                            // The save finishes before success is emitted. A throw from
                            // convertToApiForm or saveCallResult is caught by onErrorReturn, just
                            // like a network failure, so onFetchFailed runs for it too.
                            saveCallResult(data)
                            Resource.success(data)
                        }
                        .onErrorReturn {
                            onFetchFailed()
                            Resource.error(it.message ?: it.toString(), dbData)
                        }
                } else {
                    Single.just(Resource.success(dbData))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result.value = it }, { result.value = Resource.error(it.message ?: it.toString(), null) })
        return result
    }
}
