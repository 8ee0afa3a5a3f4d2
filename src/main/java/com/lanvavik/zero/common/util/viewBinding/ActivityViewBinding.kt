package com.lanvavik.zero.common.util.viewBinding

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * An activity's binding, made by [factory] on first access (after setContentView) and kept.
 */
class ActivityViewBinding<VB : ViewBinding>(
    private val factory: (ComponentActivity) -> VB
) : ReadOnlyProperty<ComponentActivity, VB> {
    private var binding: VB? = null

    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): VB =
        binding ?: factory(thisRef).also { binding = it }
}
