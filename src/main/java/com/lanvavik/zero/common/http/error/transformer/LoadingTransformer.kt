/*
 * Wraps an RxJava 1 stream with a non-cancelable loading dialog that shows on subscribe and is
 * dismissed on completion, error or unsubscription; the isShowing checks absorb repeated calls.
 * Items with a non-blank title only update the dialog text and are dropped, and all others pass
 * through unchanged.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.content.Context
import androidx.annotation.CallSuper
import com.lanvavik.zero.common.widget.dialog.LoadingDialog
import com.orhanobut.logger.Logger
import rx.Observable

/**
 * 默认的loading的Transformer
 */
open class LoadingTransformer<D, T : LoadingData<D>>(
    protected val context: Context,
    protected val message: CharSequence?,
    protected open var mLoadingDialog: LoadingDialog = LoadingDialog(context, message)
) : Observable.Transformer<T, T> {
    init {
        // Not cancelable, so it closes only when the stream terminates or is unsubscribed.
        mLoadingDialog.setCancelable(false)
    }

    /**
     * Subclasses must call super, as LoadingProgressTransformer does after applying its own
     * filter.
     */
    @CallSuper
    override fun call(upstream: Observable<T>): Observable<T>? {
        return upstream.filter(this::handleTitle).doOnSubscribe {
            showDialog()
        }.doOnTerminate {
            dismissDialog()
        }.doOnUnsubscribe {
            dismissDialog()
        }
    }

    /**
     * 处理title
     * 如果有title进行显示
     */
    private fun handleTitle(data: LoadingData<D>): Boolean {
        val title = data.title
        // For example, a title of "Saving" updates the text and the item is dropped, while a null
        // or blank title lets the item through.
        return if (!title.isNullOrEmpty() && title.isNotBlank()) {
            mLoadingDialog.updateText(title)
            Logger.t("dodo").d("收到标题！！！${data.title}")
            false
        } else {
            true
        }
    }

    private fun showDialog() {
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }

    private fun dismissDialog() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }
}
