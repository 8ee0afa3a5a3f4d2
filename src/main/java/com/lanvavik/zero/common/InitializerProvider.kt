/*
 * Supplies the Application and three initializers that AppInitializer delegates to, running them
 * as its first, third and fifth scopes.
 */
package com.lanvavik.zero.common

import android.app.Application

interface InitializerProvider {

    /**
     * 获取基础初始化器
     */
    val defaultInitializer: Initializer

    /**
     * 获取依赖初始化器
     */
    val supplierInitializer: Initializer

    /**
     * 获取自身初始化器
     */
    val selfInitializer: Initializer


    /**
     * 获取Application上下文
     */
    val context: Application

}
