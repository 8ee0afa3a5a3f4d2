/*
 * User record whose edits go through update, which copies it with the changed fields and hands the
 * copy to AccountManager.updateUserInfo, so listeners see each change. The avatar defaults to a
 * gender-specific URL that also depends on AppType.isDoctor, and avatarIsDefault compares against
 * those same URLs. The integer fields messageState and twoEleVerificationStatus are read through
 * boolean helpers.
 */
package com.lanvavik.zero.common.account

import com.lanvavik.zero.common.status.AppType

data class BaseUserInfo(
    val name: String,
    val userId: String,
    val token: String,
    val phone: String,
    val cc: String,
    var chId: String,
    val gender: Gender = Gender.MALE,
    val authState: AuthState = AuthState.UNAUTHENTICATED,
    val avatar: String? = if (gender.isMale) {
        /**
         * This default can read gender because gender is declared earlier; FEMALE picks the female
         * URL and every other value picks the male one.
         */
        defaultMaleAvatarUrl
    } else {
        defaultFemaleAvatarUrl
    },
    val idCardNo: String? = null,
    val nimAccId: String? = null,
    val nimToken: String? = null,
    val messageState: Int = ToggleState.OPEN.type,
    val twoEleVerificationStatus: Int = 0,
) {

    // These URLs are chosen once, when the companion initializes, so AppType.isDoctor must already
    // hold its final value by then.
    companion object {
        @JvmField
        val defaultMaleAvatarUrl =
            if (AppType.isDoctor) {
                "http://files.example/group2/M00/09/9C/Ch1RBV9Pa1iABOe5AAEHGmzfJ4Q690.png"
            } else {
                "http://files.example/group2/M00/09/77/Ch1RBV88lWmAQbCaAAAm9qdcsIc394.png"
            }

        @JvmField
        val defaultFemaleAvatarUrl =
            if (AppType.isDoctor) {
                "http://files.example/group2/M00/09/9C/Ch1RBV9Pa1iAI8MpAAEAi2rwAc8736.png"
            } else {
                "http://files.example/group2/M00/09/77/Ch1RBV88lWmAZcyOAAAk0nGqjJ4269.png"
            }


    }

    // Stored at construction, so each copy recomputes it; an explicitly passed default URL also
    // counts as default.
    val avatarIsDefault = avatar == defaultMaleAvatarUrl || avatar == defaultFemaleAvatarUrl

    val isMessageOpen: Boolean get() = messageState == ToggleState.OPEN.type

    // Code 1 means passed and 2 failed; any other value, including the default 0, is neither.
    val isTwoEleVerificationPassed get() = twoEleVerificationStatus == 1

    val isTwoEleVerificationFailed get() = twoEleVerificationStatus == 2

    fun updateAuthState(newAuthState: AuthState) {
        update(newAuthState = newAuthState)
    }

    fun updateChId(newChId: String) {
        update(newChId = newChId)
    }

    fun updateToken(newToken: String) {
        update(newToken = newToken)
    }

    // Leaves the avatar as it was even when gender changes, because copy passes the old avatar
    // instead of re-evaluating the gender-based default.
    fun updateAuthInfo(
        newAuthState: AuthState,
        newTwoEleVerificationStatus: Int,
        newIdCardNo: String,
        newName: String,
        gender: Gender
    ) {
        update(
            newName = newName,
            newGender = gender,
            newAuthState = newAuthState,
            newIdCardNo = newIdCardNo,
            newTwoEleVerificationStatus = newTwoEleVerificationStatus
        )
    }

    // Each parameter defaults to the current field, so callers name only what changes. The
    // receiver is left untouched, and the global userInfo becomes the copy with loginChanged
    // false, even if the receiver was not the current user.
    fun update(
        newName: String = this.name,
        newUserId: String = this.userId,
        newToken: String = this.token,
        newPhone: String = this.phone,
        newGender: Gender = this.gender,
        newAuthState: AuthState = this.authState,
        newAvatar: String? = this.avatar,
        newIdCardNo: String? = this.idCardNo,
        newNimAccId: String? = this.nimAccId,
        newNimToken: String? = this.nimToken,
        newMessageState: Int = this.messageState,
        newTwoEleVerificationStatus: Int = this.twoEleVerificationStatus,
        newChId: String = chId
    ) {
        AccountManager.updateUserInfo(
            copy(
                name = newName,
                userId = newUserId,
                token = newToken,
                phone = newPhone,
                gender = newGender,
                authState = newAuthState,
                avatar = newAvatar,
                idCardNo = newIdCardNo,
                nimAccId = newNimAccId,
                nimToken = newNimToken,
                messageState = newMessageState,
                twoEleVerificationStatus = newTwoEleVerificationStatus,
                chId = newChId
            )
        )
    }

}
