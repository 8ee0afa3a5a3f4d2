package com.lanvavik.zero.common.bus.event

/**
 * 手机号更换事件
 */
data class PhoneChangeEvent(
    val phone: String
)
