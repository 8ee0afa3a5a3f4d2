package com.lanvavik.zero.common.http.error.transformer

/**
 * 加载框的数据
 */
interface LoadingData<T> {
    /**
     * loading框的标题信息
     */
    var title: CharSequence?

    /**
     * 返回的的数据
     */
    var data: T?
}
