/*
 * Holds one project a patient joined, with Gson reading both dates through YYMMddDeserializer, and
 * builds display strings from the project period and its services.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.lanvavik.nullify.entity.deserializer.YYMMddDeserializer

@Keep
data class ProjectService(
    val doctorId: String,
    val doctorName: String,
    val projectCode: String,
    val projectImagePath: String,
    val projectName: String,
    @JsonAdapter(YYMMddDeserializer::class)
    val projectStartTime: String,
    @JsonAdapter(YYMMddDeserializer::class)
    val projectEndTime: String,
    val serviceList: List<ParticipateService>
) {
    /**
     * Joins start and end with a spaced dash, so start A and end B give "A — B".
     */
    val projectValidTime: String
        get() = listOf(projectStartTime, projectEndTime).joinToString(" — ")

    /**
     * Each service is labelled by ServiceLabelFormatter, and the labels are joined with commas and
     * no spaces.
     */
    val serviceListName: String
        get() = serviceList.joinToString(separator = ",", transform = ServiceLabelFormatter)
}
