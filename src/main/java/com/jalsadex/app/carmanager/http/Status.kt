/*
 * Lists the three states a Resource can report: success, error or loading.
 */
package com.jalsadex.app.carmanager.http

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
