package com.lanvavik.zero.common.http.params

/**
 * type runs 1 to 15 in declaration order; typeName is the display label.
 */
enum class MessageType(val type: Int, val typeName: String) {
    ORDER_REMIDER(1, "订单提醒"), // 订单提醒
    COUPON(2, "优惠券"), // 优惠券
    ACCOUNT_MESSAGE(3, "账户消息"), // 账户消息
    EVENT_MESSAGE(4, "活动消息"), // 活动消息
    HEALTH_NEWS(5, "健康资讯"), // 健康资讯
    SYSTEM_NOTIFICAITON(6, "系统通知"), // 系统通知
    DOCTOR_REMIDER(7, "医生提醒"), // 医生提醒
    OTHER(8, "其它"), // 其它
    HEALTH_REMINDER(9, "健康提醒"), // 健康提醒
    PRODROMAL_PERIOD(10, "前驱期"), // 前驱期
    WECHAT_COMMUNITY(11, "微信帕友社区"), // 微信帕友社区
    PATIENT_ACCOUNT(12, "患者账户"), // 患者账户
    DOCTOR_ACCOUNT(13, "医生账户"), // 医生账户
    LANVAVIK_ACCOUNT(14, "Acme账户"), // 公司账户
    CLOUND_NEWS(15, "睿云消息"), // 睿云消息
}
