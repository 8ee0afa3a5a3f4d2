package com.lantatix.flutterbridge.data

import androidx.lifecycle.LiveData
import com.lantatix.flutterbridge.FlutterValueConverter
import com.lantatix.flutterbridge.call.Disposable
import com.lantatix.flutterbridge.function.FunctionHandler
import com.lantatix.flutterbridge.function.TypedFunctionCall

/**
 * A value shared with the Flutter side under a name. [update] sets it here and sends it to
 * Flutter; Flutter sets it by calling the name with the new value, or reads it by calling the name
 * with none, and gets the value back either way.
 */
class FlutterLiveData<T : Any>(name: String, private val type: Class<T>) : LiveData<T>(), Disposable {

    private val flutterObservers = mutableListOf<(T) -> Unit>()
    private val call = TypedFunctionCall<T, Any>(name)
    private val handler = FunctionHandler<Any?, T?>(name) { data ->
        data?.let { onFlutterValue(FlutterValueConverter.convert(it, type)) }
        value
    }

    constructor(name: String, value: T) : this(name, value.javaClass) {
        update(value)
    }

    fun update(value: T) {
        setValue(value)
        call.invoke(value, null)
    }

    /**
     * Observes the values that come from Flutter.
     */
    fun addObserver(observer: (T) -> Unit) {
        flutterObservers.add(observer)
    }

    private fun onFlutterValue(value: T) {
        setValue(value)
        flutterObservers.forEach { it(value) }
    }

    override fun dispose() {
        call.dispose()
        handler.dispose()
    }
}
