/*
 * Rating levels S to C, plus N, whose value is "-".
 */
package com.lanvavik.spoon.model

enum class RecommendedLevel(val value: String) {
    S("S"),
    A("A"),
    B("B"),
    C("C"),
    N("-");

    companion object {
        /**
         * Null or unmatched input returns N and never throws.
         */
        fun from(value: String?) = run {
            values().find { it.value == value } ?: N
        }
    }
}
