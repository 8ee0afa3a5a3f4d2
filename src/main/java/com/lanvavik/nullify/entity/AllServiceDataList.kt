package com.lanvavik.nullify.entity

import androidx.annotation.Keep
import i1.b_2

/**
 * dataList is nullable, so callers must handle a missing list.
 */
@Keep
data class AllServiceDataList(
    val pageIndex: Int,
    val pageSum: Int,
    val pageSize: Int,
    @b_2(ServiceDetailsDeserializer::class)
    val dataList: List<ServiceDetails>?
)
