/*
 * Holds one transaction record as Gson parses it from JSON, covering the order, payment, doctor,
 * patient and user fields. Drugs, diagnosis, status and the patient details are nullable, so a
 * record can arrive without them, and transAt is read through YMdHmsDeserializer rather than
 * copied as a plain string.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.lanvavik.nullify.entity.deserializer.YMdHmsDeserializer

/**
 * Keep stops code shrinking from renaming these properties, so Gson's reflection still matches
 * each JSON key to the property of the same name.
 */
@Keep
data class TransService(
    val commodityName: String,
    val commodityType: Int,
    val createdAt: String,
    val diagnose: String?,
    val doctorAccid: String,
    val doctorId: String,
    val doctorImgUrl: String,
    val doctorName: String,
    val doctorSex: String,
    val drugNum: Int,
    val drugs: Drugs?,
    val lanvavikId: String,
    val hospitalName: String,
    val orderMoneyPay: Float,
    val orderNumber: String,
    val orderState: Int,
    val patientAge: Int?,
    val patientName: String?,
    val patientSex: String?,
    val payState: Int,
    val paymentAt: String,
    val postLc: String,
    val prescriptionId: Int,
    val serviceType: Int,
    val status: Int?,
    @JsonAdapter(YMdHmsDeserializer::class)
    val transAt: String,
    val transNo: String,
    val userAccid: String,
    val userName: String,
    val userPhone: String,
    val userSex: String
)
