/*
 * Event carrying a single Int count, which defaults to the companion's DEFAULT_COUNT constant.
 */
package com.lanvavik.zero.common.bus.event

/**
 * 短信倒计时事件
 *
 * 默认是0时：点击获取验证码前初始倒计时事件
 * 否则表示倒计时指定秒
 */
class CountEvent(val count: Int = DEFAULT_COUNT) {
    companion object {
        const val DEFAULT_COUNT = 0
    }
}
