package com.lanvavik.zero.common.util

/**
 * EventBus - 消息类
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventBusTarget
