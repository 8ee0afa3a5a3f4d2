/*
 * Holds one detection record as five strings and flattens it into a map.
 */
package com.lanvavik.spoon.model

import com.google.errorprone.annotations.Keep

@Keep
data class DetectionData(
    val detectionLevel: String,
    val detectionResult: String,
    val detectionChart: String,
    val detectionTime: String,
    val equipmentInfo: String
) {

    /**
     * Map keys equal the property names, so all five keys are always present.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "detectionLevel" to detectionLevel,
            "detectionResult" to detectionResult,
            "detectionChart" to detectionChart,
            "detectionTime" to detectionTime,
            "equipmentInfo" to equipmentInfo
        )
    }
}
