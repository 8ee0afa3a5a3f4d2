/*
 * Names service type codes, with ALL carrying a null type instead of a code.
 */
package com.lanvavik.nullify.entity

enum class ServiceType(val type: Int?) {
    REPORTS(200),
    CONSULTATION(201),
    BUY_MEDICINE_ONLINE(303),
    ALL(null),  //缺省值
}
