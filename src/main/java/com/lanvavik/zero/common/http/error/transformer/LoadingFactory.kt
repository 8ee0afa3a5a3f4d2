/*
 * Wraps another ViewModelProvider.Factory: it builds the requested view model and, when that is a
 * LoadingViewModel, lets the optional block register callbacks and then observes its three
 * LiveData fields on lifecycleOwner. Loading events drive a single dialog per factory, built
 * lazily on activity, and the Boolean states go to the view model's own callbacks. Other classes
 * are returned as created.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvavik.zero.common.widget.dialog.LoadingDialog

abstract class LoadingFactory(val block: ((LoadingListener) -> Unit)? = null) : ViewModelProvider.Factory {

    abstract val lifecycleOwner: LifecycleOwner
    abstract val activity: Activity
    abstract val viewModelFactory: ViewModelProvider.Factory
    private var loadingDialog: LoadingDialog? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Checked against the requested class, so subclasses of LoadingViewModel are wired too.
        val res = LoadingViewModel::class.java.isAssignableFrom(modelClass)
        val loadingViewModel = viewModelFactory.create(modelClass)
        if (res) {
            val loadingViewModel = loadingViewModel as LoadingViewModel
            // Runs before the observers are attached, so callbacks registered here are in place
            // when a stored state value is first delivered.
            block?.invoke(loadingViewModel)
            loadingViewModel.loadingEvents.observe(lifecycleOwner, this::handleEvent)
            loadingViewModel.showState.observe(lifecycleOwner) {
                notifyShow(loadingViewModel, it)
            }
            loadingViewModel.dismissState.observe(lifecycleOwner) {
                notifyDismiss(loadingViewModel, it)
            }
        }
        return loadingViewModel
    }

    private fun handleEvent(event: LoadingViewModel.LoadingEvent) {
        when (event.status) {
            LoadingViewModel.LoadingAction.Show -> {
                val loading = getOrCreateDialog(event.message)
                if (!loading.isShowing) {
                    loading.show()
                }
            }
            LoadingViewModel.LoadingAction.Dismiss -> {
                val loading = getOrCreateDialog()
                if (loading.isShowing) {
                    loading.dismiss()
                }
            }
            LoadingViewModel.LoadingAction.UpdateLoadingText -> {
                getOrCreateDialog().updateText(event.message ?: "")
            }
        }
    }

    private fun notifyShow(loadingViewModel: LoadingViewModel, showMsg: Boolean) {
        loadingViewModel.showCallback?.invoke(showMsg)
    }

    private fun notifyDismiss(loadingViewModel: LoadingViewModel, hideMsg: Boolean) {
        loadingViewModel.dismissCallback?.invoke(hideMsg)
    }

    /**
     * The message applies only when the dialog is first built; a later Show event with a different
     * message leaves the text unchanged.
     */
    private fun getOrCreateDialog(message: CharSequence? = null): LoadingDialog {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity, message)
        }
        return loadingDialog!!
    }
}
