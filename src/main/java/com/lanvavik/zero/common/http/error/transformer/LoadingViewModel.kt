/*
 * Holds the loading state that a LoadingFactory observes: posting to loadingEvents shows,
 * dismisses or retitles the dialog, and values set on showState or dismissState are passed to the
 * callbacks registered through LoadingListener.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

open class LoadingViewModel(application: Application) : AndroidViewModel(application), LoadingListener {
    var showCallback: ((Boolean) -> Unit)? = null
    var dismissCallback: ((Boolean) -> Unit)? = null

    /**
     * 加载事件
     */
    val loadingEvents = MutableLiveData<LoadingEvent>()

    val showState = MutableLiveData<Boolean>()

    val dismissState = MutableLiveData<Boolean>()

    /**
     * Only one callback is kept, and a later call replaces it.
     */
    override fun setOnShow(block: (showMsg: Boolean) -> Unit) {
        showCallback = block
    }

    override fun setOnDismiss(block: (hideMsg: Boolean) -> Unit) {
        dismissCallback = block
    }

    class LoadingEvent(val status: LoadingAction, val message: CharSequence? = null)

    enum class LoadingAction {
        Show,
        Dismiss,
        UpdateLoadingText
    }
}
