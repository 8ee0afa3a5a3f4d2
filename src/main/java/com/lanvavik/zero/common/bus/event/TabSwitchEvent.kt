package com.lanvavik.zero.common.bus.event

/**
 * Tab Layout 切换事件
 */
class TabSwitchEvent(val position: Int)
