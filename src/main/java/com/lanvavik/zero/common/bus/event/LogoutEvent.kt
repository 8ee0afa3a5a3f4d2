package com.lanvavik.zero.common.bus.event

/**
 * 登出事件
 */
class LogoutEvent
