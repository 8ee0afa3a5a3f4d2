/*
 * Gender with display names from string resources and codes 1 and 2, parsed leniently from Int or
 * String input.
 */
package com.lanvavik.zero.common.account

import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.getString2

/**
 * 性别
 */
@Suppress("MemberVisibilityCanBePrivate")
enum class Gender(val genderName: String, val type: Int) {
    MALE(getString2(R.string.male), 1),
    FEMALE(getString2(R.string.female), 2);

    companion object {
        @JvmStatic
        fun valueToGender(integer: Int?): Gender {
            values().forEach {
                if (integer == it.type) return it
            }
            // Null or unknown codes, for example 0 or 3, become MALE.
            return MALE
        }

        @JvmStatic
        fun valueToGender(string: String?): Gender {
            if (string == null) return MALE
            // For example "2" gives FEMALE, while empty or non-numeric text such as "f" throws
            // NumberFormatException and gives MALE.
            return try {
                valueToGender(string.toInt())
            } catch (e: NumberFormatException) {
                MALE
            }
        }
    }

    val isMale get() = this != FEMALE
}
