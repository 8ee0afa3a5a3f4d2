package com.lanvavik.zero.common

/**
 * 创建初始化器
 */
fun generateInitScope(scope: InitScope.() -> Unit): Initializer = InitScope().apply(scope).toInitializer()
