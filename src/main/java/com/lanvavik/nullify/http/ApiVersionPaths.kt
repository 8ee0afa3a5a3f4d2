/*
 * Version path segments plus two shared, precompiled URL patterns.
 */
package com.lanvavik.nullify.http

import java.util.regex.Pattern

object ApiVersionPaths {
    const val V2_PATH = "v2/"

    const val INTEGRATE_V3_PATH = "integrate/v3/"

    const val V3_1_PATH = "v3_1/"

    const val NGS_DEVICE_PATH = "ngs-device/"

    /**
     * Matched against a whole URL, this accepts a /v3/ segment or a /v3_1/ to /v3_9/ segment with
     * text on both sides, so "a/v3_0/b" fails; V3_1_PATTERN accepts only the v3_1 case.
     */
    private val V3_PATTERN = Pattern.compile(".+/v3(_[1-9])?/.+")

    fun getV3Pattern(): Pattern = V3_PATTERN

    private val V3_1_PATTERN: Pattern = Pattern.compile(".+/v3_1/.+")

    fun getV31Pattern(): Pattern = V3_1_PATTERN
}
