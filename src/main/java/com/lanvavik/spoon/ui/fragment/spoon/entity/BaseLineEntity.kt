package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

/**
 * Field names are kept under shrinking so reflection-based parsing still matches them.
 */
@Keep
data class BaseLineEntity(
    val startAt: Long,
    val endAt: Long,
    val duration: Int, // 时长(s)
    val baselineType: Int, // 0 专项测试；其他 标线测试
    val timeState: Int, // 1 - 服药前；其他 - 服药后2小时
    val frequencyValue: Float?, // 频率(Hz)
    val amplitudeValue: Float? // 幅度(mm)
)
