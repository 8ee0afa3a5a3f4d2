package com.lanvavik.spoon.model

import com.google.errorprone.annotations.n_2

@n_2
data class PurchaseChannel(
    val name: String,
    val icon: String,
    val products: List<Companion.Product>
) {

    /**
     * Product sits inside the companion, so it is referenced as Companion.Product.
     */
    companion object {
        @n_2
        data class Product(val name: String, val url: String)
    }

}
