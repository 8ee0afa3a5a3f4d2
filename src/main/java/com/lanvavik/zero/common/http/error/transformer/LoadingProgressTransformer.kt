/*
 * Adds progress handling in front of LoadingTransformer: each item sets the circular dialog's
 * progress and text, and only items outside the range [0, 1) go on to the parent's title filter
 * and downstream.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.content.Context
import com.lanvavik.zero.common.widget.dialog.CircleProgressDialog
import rx.Observable

/**
 * 加载进度框加载进度的Transformer
 */
class LoadingProgressTransformer<D, T : LoadingProgressTransformer.ProgressData<D>>(
    context: Context,
    message: CharSequence?,
    var loadingDialog: CircleProgressDialog = CircleProgressDialog(context, message)
) : LoadingTransformer<D, T>(context, message, loadingDialog) {

    override fun call(upstream: Observable<T>): Observable<T>? {
        return super.call(upstream.filter(::updateProgress))
    }

    /**
     * 更新进度并解释是否要显示loading
     */
    private fun updateProgress(data: T): Boolean {
        (mLoadingDialog as CircleProgressDialog).setProgress(data.progress)
        // The text falls back to the constructor message, then to an empty string, so every item
        // overwrites the text.
        val title = data.title ?: (message ?: "")
        mLoadingDialog.updateText(title)
        // Progress in [0, 1) is still loading and is filtered out
        return !(data.progress >= 0.0F && data.progress < 1.0F)
    }

    /**
     * 进度数据
     */
    interface ProgressData<T> : LoadingData<T> {
        var progress: Float
    }

}
