package com.lanvavik.nullify.entity

import androidx.annotation.Keep

/**
 * 服务状态的分类：预览列表与待处理列表
 */
@Keep
data class ServicesStatistic(
    val previewList: List<NullifyAffair>,
    val pendingList: List<NullifyAffair>,
)
