/*
 * One page of service details, whose list Gson builds with ServiceDetailsDeserializer; the list
 * may be null.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter

@Keep
data class AllServiceDataList(
    val pageIndex: Int,
    val pageSum: Int,
    val pageSize: Int,
    @JsonAdapter(ServiceDetailsDeserializer::class)
    val dataList: List<ServiceDetails>?
)
