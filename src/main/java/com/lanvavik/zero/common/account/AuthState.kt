/*
 * Authentication states keyed by codes 0 to 4, each carrying description text built through
 * getString2 when the enum initializes.
 */
package com.lanvavik.zero.common.account

import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.getString2

enum class AuthState(val state: Int, val desc: String) {
    UNKNOWN(0, getString2(R.string.unknown)),
    UNAUTHENTICATED(1, getString2(R.string.user_unauthenticated)),
    PENDING_AUTHENTICATION (2,getString2(R.string.user_pending_authentication)),
    AUTHENTICATED(3, getString2(R.string.user_authenticated)),
    AUTHENTICATION_FAILED(4, getString2(R.string.user_authentication_failed));

    val isAuthenticated: Boolean get() = this == AUTHENTICATED

    companion object {
        @JvmStatic
        fun state2Instance(i: Int) : AuthState {
            AuthState.values().forEach {
                if (it.state == i) return it
            }
            // Unmatched codes, such as 7 or -1, fall back to UNAUTHENTICATED rather than UNKNOWN.
            return UNAUTHENTICATED
        }
    }
}
