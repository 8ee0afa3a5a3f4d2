/*
 * Parses JSON with a null guard: a null string gives null, and anything else is decoded as the
 * reified type.
 */
package com.lanvavik.nullify.captcha

import com.lanvavik.nullify.util.JsonUtil

inline fun <reified T> parseJson(s: String?): T? = if (s == null) null else JsonUtil.fromJson(s, T::class.java)
