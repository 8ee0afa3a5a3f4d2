/*
 * Enum that maps each user kind to a fixed Int code from 0 to 2.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
enum class UserType(val type: Int) {
    UNMARKED(0),
    NEW(1),
    OLD(2);
}
