/*
 * Names order status filter codes, with ALL carrying a null status instead of a code.
 */
package com.lanvavik.nullify.entity

enum class OrderStatusFilter(val status: Int?) {
    UNPAID(0),
    IN_PROCESS(2),
    COMPLETED(3),
    ALL(null), //缺省值
    ;
}
