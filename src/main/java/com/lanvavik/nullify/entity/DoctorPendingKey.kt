/*
 * Pairs a display label with a key string for each doctor count, such as the balance or ongoing
 * services; UNKNOWN_KEY carries "unknownKey".
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
enum class DoctorPendingKey(
    val keyName: String, val key: String
) {
    ACCOUNT_BALANCE("医生账户余额", "accountBalance"),
    ONGOING_SERVICE_NUM("医生进行中服务数量", "ongoingServiceNum"),
    ATTENDED_PROJECT_NUM("医生参与中的项目数量", "attendedProjectNum"),
    ATTENDED_ORG_TEAM_NUM("医生参与的团队/联盟数量", "attendedOrgTeamNum"),
    PRESCRIPTION_NUM("医生处方的数量", "prescriptionNum"),
    UNKNOWN_KEY("未知", "unknownKey");
}
