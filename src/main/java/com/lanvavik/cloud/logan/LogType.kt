/*
 * Maps each log category to the integer code stored in type, numbered 1 to 6.
 */
package com.lanvavik.cloud.logan

enum class LogType(val type: Int) {
    /**
     * 常规日志
     */
    COMMON(1),

    /**
     * 视频问诊
     */
    AV_CONSULTATION(2),

    /**
     * 问诊
     */
    CONSULTATION(3),

    /**
     * 网络监控
     */
    NETWORK(4),

    /**
     * 用户操作路径
     */
    TRACE(5),

    /**
     * 登录
     */
    TP_LOGIN(6),
}
