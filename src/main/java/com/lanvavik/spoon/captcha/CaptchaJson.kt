/*
 * A null receiver gives null; otherwise JsonUtils parses the string into the reified T.
 */
package com.lanvavik.spoon.captcha

import com.lanvavik.spoon.utils.JsonUtils

inline fun <reified T> String?.fromJson(): T? = this?.let { JsonUtils.fromJson(it, T::class.java) }
