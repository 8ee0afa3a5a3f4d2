/*
 * On/off switch; OPEN's code 1 is what isMessageOpen checks.
 */
package com.lanvavik.zero.common.account

enum class ToggleState(val stateName: String, val type: Int) {
    OPEN("开启", 1),
    CLOSE("关闭", 0)
}
