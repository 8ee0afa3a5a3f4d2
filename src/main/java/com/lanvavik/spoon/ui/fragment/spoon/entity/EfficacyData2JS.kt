/*
 * Pairs a token with a report id, and @Keep keeps its fields intact.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class EfficacyData2JS(
    val token: String,
    val reportId: Int
)
