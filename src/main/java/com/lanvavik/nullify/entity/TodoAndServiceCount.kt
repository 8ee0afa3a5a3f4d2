/*
 * Holds two counts, one for to-do items and one for services.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
data class TodoAndServiceCount(
    val countToDo: Int,

    val countService: Int
)
