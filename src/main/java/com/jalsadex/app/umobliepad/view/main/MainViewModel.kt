package com.jalsadex.app.umobliepad.view.main

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.jalsadex.app.umobliepad.entity.FirstMenu

/**
 * 主页面MVVM ViewModel
 */
class MainViewModel : ViewModel() {
    //用户菜单
    val userMenu: MutableLiveData<List<FirstMenu>> = MutableLiveData()
}
