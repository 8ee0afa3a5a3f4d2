/*
 * Helpers for LoadingProgressTransformer: they wrap a result or a progress value as ProgressData,
 * then run such a stream through the progress dialog before unwrapping the data.
 */
package com.lanvavik.zero.common.http.error.transformer

import android.content.Context
import rx.Observable

/**
 * @description 该文件下的API是方便调用与转换使用
 */

/**
 * 对数据类进行封装
 */
fun <T> T?.let2ProgressData(): LoadingProgressTransformer.ProgressData<T> {
    // Progress 1.0 and a null title let the item pass both filters and reach the data mapping.
    return object : LoadingProgressTransformer.ProgressData<T> {

        override var data: T? = this@let2ProgressData
        override var title: CharSequence? = null
        override var progress: Float = 1.0f

    }
}

/**
 * 对数据类进行封装
 */
fun <T> Float?.let2ProgressData(title: CharSequence? = null): LoadingProgressTransformer.ProgressData<T> {
    return object : LoadingProgressTransformer.ProgressData<T> {
        override var data: T? = null
        override var title: CharSequence? = title
        /**
         * A null value becomes 0, which counts as still loading and is filtered out; 1.0 with a
         * null title passes and emits null data.
         */
        override var progress: Float = this@let2ProgressData ?: 0.0f
    }
}

/**
 * 加载进度loading的JX结合+拆转换
 */
fun <O> Observable<LoadingProgressTransformer.ProgressData<O>>.loadingTransform(context: Context, message: CharSequence? = null): Observable<O?> {
    return this.compose<LoadingProgressTransformer.ProgressData<O>>(LoadingProgressTransformer(context, message))
            .map { it.data }
}
