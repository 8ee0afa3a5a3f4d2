/*
 * Maps gender codes 1 and 2 to entries that carry a string resource.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.StringRes
import com.lanvavik.nullify.R
import kotlin.jvm.JvmStatic

enum class Gender(@StringRes val genderName: Int, val type: Int) {
    MALE(R.string.male, 1),
    FEMALE(R.string.female, 2);

    fun isMale(): Boolean = this != FEMALE

    companion object {
        /**
         * A null or unmatched code gives MALE, so 3 gives MALE.
         */
        @JvmStatic
        fun valueToGender(value: Int?): Gender = values().find { value == it.type } ?: MALE

        /**
         * Parses the string first, so "2" gives FEMALE, while "x" or null gives MALE.
         */
        @JvmStatic
        fun valueToGender(value: String?): Gender =
            value?.let { valueToGender(it.toIntOrNull()) } ?: MALE
    }
}
