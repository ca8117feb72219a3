/*
 * Holds the about screen's state as separate LiveData values: the user, the share URL and QR
 * bitmap derived from it by AboutActivity's observers, and the version text.
 */
package com.jalsadex.app.umobliepad.view.about

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.graphics.Bitmap

import com.jalsadex.app.umobliepad.entity.User
import com.jalsadex.app.umobliepad.repository.UserRepository

class AboutViewModel : ViewModel() {

    private val userRepository = UserRepository()
    val user = MutableLiveData<User>()
    val share_url = MutableLiveData<String>()
    val version = MutableLiveData<String>()
    val qrCode = MutableLiveData<Bitmap>()
}
