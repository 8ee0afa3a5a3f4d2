/*
 * Defines a base row provider tied to a CustomMultiItemAdapter. It adds a type-support check,
 * click and long-click hooks, attach and detach hooks, and a payload-aware convert. The library's
 * three-argument convert is sealed and always forwards to that convert with null payloads.
 */
package com.lanvavik.nullify.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import java.lang.reflect.Type

abstract class CustomMultiItemProvider<T : Any, V : BaseViewHolder>(
    protected val adapter: CustomMultiItemAdapter<T, V>
) : BaseItemProvider<T, V>() {
    abstract fun isSupportedType(type: Type): Boolean

    open fun onClick(view: View, data: T, position: Int) {
    }

    open fun onLongClick(view: View, data: T, position: Int): Boolean = false

    abstract fun convert(helper: V, data: T, position: Int, payloads: List<Any?>?)

    final override fun convert(helper: V, data: T, position: Int) {
        convert(helper, data, position, null)
    }

    open fun onAttached() {
    }

    open fun onDetached() {
    }
}
