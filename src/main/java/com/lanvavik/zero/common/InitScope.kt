/*
 * Collects optional self and supplier lambdas and exposes them as an Initializer. A phase that was
 * never set does nothing, and the Initializer reads the fields when called, so setters used later
 * still take effect.
 */
package com.lanvavik.zero.common

/**
 * 初始化范围
 */
class InitScope {
    private var initSelf: ((Boolean) -> Unit)? = null
    private var initSupplier: ((Boolean) -> Unit)? = null


    /**
     * 转化为Initializer
     */
    fun toInitializer(): Initializer = object : Initializer {
        override fun initSupplier(isMainProcess: Boolean) {
            this@InitScope.initSupplier?.invoke(isMainProcess)
        }

        override fun initSelf(isMainProcess: Boolean) {
            this@InitScope.initSelf?.invoke(isMainProcess)
        }


    }

    /**
     * 设置自身初始化
     */
    fun initSelf(initSelf: (Boolean) -> Unit) {
        this.initSelf = initSelf
    }

    /**
     * 设置依赖初始化
     */
    fun initSupplier(initSupplier: (Boolean) -> Unit) {
        this.initSupplier = initSupplier
    }

}
