/*
 * Wraps one page of TransService records together with the paging counters that come with it.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
data class TransServicePagination(
    val pageIndex: Int,
    val pageSum: Int,
    val pageSize: Int,
    val dataList: List<TransService>
)
