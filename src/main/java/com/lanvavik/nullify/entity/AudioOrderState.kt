/*
 * Turns an Audio's orderState and rstatus pair into one display state. Codes 0, 1, 4, 5 and 6
 * decide the state from orderState alone, while 2 and 3 also need a listed rstatus, and every
 * other pair becomes ORDER_UNKNOWN.
 */
package com.lanvavik.nullify.entity

/**
 * <pre>
 *     desc: 订单状态
 * </pre>
 */
enum class AudioOrderState {
    ORDER_UNPAID,           //未付款
    ORDER_WAIT_ACCEPT,      //等待专家接单
    ORDER_COMPLETED,        //已完成
    ORDER_CANCELLED,        //已取消
    ORDER_EXPIRED,          //已过期
    ORDER_REJECT,           //已拒绝
    ORDER_WAIT_START,       //待开始
    ORDER_PROGRESSING,      //进行中
    ORDER_RE_CALL,          //待回拨
    ORDER_WAIT_CALL,        //待呼入
    ORDER_UNKNOWN;          //缺省值

    companion object {
        /**
         * Branches are tried top to bottom. For example, orderState 2 with rstatus 9 gives
         * ORDER_WAIT_CALL, but orderState 2 with rstatus 3, or orderState 7 with any rstatus,
         * gives ORDER_UNKNOWN.
         */
        fun fromAudio(audio: Audio): AudioOrderState {
            return when {
                audio.orderState == 0 -> ORDER_UNPAID
                audio.orderState == 1 -> ORDER_WAIT_ACCEPT
                audio.orderState == 4 -> ORDER_CANCELLED
                audio.orderState == 5 -> ORDER_EXPIRED
                audio.orderState == 6 -> ORDER_REJECT
                audio.orderState == 2 && audio.rstatus == 1 -> ORDER_WAIT_START
                audio.orderState == 2 && audio.rstatus == 9 -> ORDER_WAIT_CALL
                audio.orderState == 3 && audio.rstatus == 4 -> ORDER_RE_CALL
                audio.orderState == 3 && audio.rstatus == 8 -> ORDER_PROGRESSING
                audio.orderState == 3 && audio.rstatus == 3 -> ORDER_COMPLETED
                else -> ORDER_UNKNOWN
            }
        }
    }
}
