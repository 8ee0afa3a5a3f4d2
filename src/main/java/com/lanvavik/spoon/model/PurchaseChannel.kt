/*
 * Describes a purchase channel by name and icon, and lists its products as name and URL pairs.
 */
package com.lanvavik.spoon.model

import com.google.errorprone.annotations.Keep

@Keep
data class PurchaseChannel(
    val name: String,
    val icon: String,
    val products: List<Companion.Product>
) {

    companion object {
        @Keep
        data class Product(val name: String, val url: String)
    }

}
