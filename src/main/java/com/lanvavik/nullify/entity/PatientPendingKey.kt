/*
 * Lists patient pending counters, each pairing a Chinese display label with a key string; @Keep
 * stops code shrinking from renaming them.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
enum class PatientPendingKey(val keyName: String, val key: String) {
    ON_GOING_SERVICE_NUM("患者进行中服务数量", "ongoingServiceNum"),
    BINDING_DEVICE_NUM("患者绑定设备数量", "bindingDevicesNum"),
    ATTEND_PROJECT_CODE("患者参与项目数量", "attendedProjectNum"),
    MEDICINE_ORDER_NUM("患者购药订单数量", "medicineOrderNum"),
    UNKNOWN_KEY("未知", "unknownKey")
    ;
}
