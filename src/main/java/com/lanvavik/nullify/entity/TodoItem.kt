/*
 * Carries one follow-up to-do record (doctor, hospital, executor, invitation and timing fields)
 * and reports an item type, so a multi-type list adapter can show it as either a follow-up plan or
 * an invitation.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class TodoItem(
    val address: String?,
    val createdAt: Long,
    val dataSources: Int,
    val dataType: Int,
    val doctorGender: Int,
    val doctorId: Int,
    val doctorImgUrl: String,
    val doctorName: String,
    val doctorTitle: String,
    val executorId: Long,
    val executorName: String,
    val followUpEndAt: Long?,
    val followUpId: Int,
    val followUpName: String,
    val followUpTypeDesc: String,
    val followUpStartAt: Long,
    val followUpType: Int,
    val hospitalName: String,
    val inviteCode: String,
    val inviteStatus: Int?,
    val sortTime: Long,
    val updatedAt: Long
) : MultiItemEntity {
    companion object {
        const val TYPE_FOLLOW_UP_INVITATION = 0
        const val TYPE_FOLLOW_UP_PLAN = 1

        /** 1门诊 **/
        const val FOLLOW_UP_TYPE_OUT_PATIENT = 1

        /** 2图文 **/
        const val FOLLOW_UP_TYPE_GRAPHIC = 2

        /** 3电话 **/
        const val FOLLOW_UP_TYPE_PHONE = 3

        /** 4视频 **/
        const val FOLLOW_UP_TYPE_VIDEO = 4

        /** 5音频 **/
        const val FOLLOW_UP_TYPE_AUDIO = 5
    }

    override val itemType: Int
        get() = if (inviteStatus == null || inviteStatus == 1) {
            TYPE_FOLLOW_UP_PLAN
        } else {
            TYPE_FOLLOW_UP_INVITATION
        }
}
