package com.lanvavik.zero.common.bus.event

/**
 * 某订单成功事件
 */
class OrderPaidEvent(val orderNumber: String)
