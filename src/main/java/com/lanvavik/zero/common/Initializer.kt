package com.lanvavik.zero.common

/**
 * 初始化器
 */
interface Initializer {

    /**
     * 初始化依赖
     */
    fun initSupplier(isMainProcess: Boolean)

    /**
     * 初始化自身
     */
    fun initSelf(isMainProcess: Boolean)
}
