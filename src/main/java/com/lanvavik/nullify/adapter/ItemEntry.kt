/*
 * Tags a list entry with an item type and optional data. Being sealed, an entry is only a header,
 * footer or placeholder, and each of those stays open for subclassing.
 */
package com.lanvavik.nullify.adapter

sealed class ItemEntry<T : Any>(
    val itemType: Int,
    val data: T? = null
) {
    open class Header<T : Any>(itemType: Int, data: T? = null) : ItemEntry<T>(itemType, data)
    open class Footer<T : Any>(itemType: Int, data: T? = null) : ItemEntry<T>(itemType, data)
    open class Placeholder<T : Any>(itemType: Int, data: T? = null) : ItemEntry<T>(itemType, data)
}
