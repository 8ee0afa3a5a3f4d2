/*
 * Maps the two app roles to role strings; Role.name returns DOCTOR's roleName when
 * AppType.isDoctor is true, otherwise PATIENT's.
 */
package com.lanvavik.zero.common.http.params

import com.lanvavik.zero.common.status.AppType

enum class Role(val roleName: String) {
    DOCTOR("ROLE_DOCTOR"),
    PATIENT("ROLE_PATIENT");

    companion object {
        @JvmStatic
        val name: String
            get() {
                return if (AppType.isDoctor) {
                    DOCTOR
                } else {
                    PATIENT
                }.roleName
            }
    }
}
