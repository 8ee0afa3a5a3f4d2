/*
 * Holds one drug entry's fields. @Keep stops shrinking from removing or renaming them, and
 * quantity is nullable with a default of 0.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

@Keep
data class Drugs(
    val cycle: String?,
    val dosage: String?,
    val dosagePerTimeUnit: String?,
    val id: Int,
    val otcType: Int,
    val prescriptionId: Int,
    val quantity: Int? = 0,
    val salePrice: Int,
    val specification: String,
    val spuPackId: Int,
    val thirdCode: String?,
    val thirdOrigin: String?,
    val title: String?,
    val tradeName: String?,
    val usages: String?
)
