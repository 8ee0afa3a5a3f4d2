/*
 * Registers callbacks for the loading view model's show and dismiss states.
 */
package com.lanvavik.zero.common.http.error.transformer

interface LoadingListener {

    /**
     * 设置loading显示回调
     */
    fun setOnShow(block: (showMsg: Boolean) -> Unit)

    /**
     * 设置loading取消显示
     */
    fun setOnDismiss(block: (hideMsg: Boolean) -> Unit)
}
