package com.lanvavik.zero.common.bus.event

/**
 * 某订单退款事件
 */
class OrderRefundEvent(val orderNumber: String)
