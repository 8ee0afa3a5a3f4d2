/*
 * Builds FlowCallAdapter instances for Retrofit methods whose return type is Flow. createSync or
 * createAsync fixes the sync or async choice for each factory. throwOut and flowOnIO come from
 * each method's FlowOptions annotation and default to false when the annotation is absent.
 */
package com.lanvavik.zero.common.http.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow

import options.FlowOptions

import retrofit2.CallAdapter
import retrofit2.Retrofit

class FlowCallAdapterFactory private constructor(private var isAsync: Boolean) : CallAdapter.Factory() {

    companion object {
        fun createSync() = FlowCallAdapterFactory(false)
        fun createAsync() = FlowCallAdapterFactory(true)
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory for return types other than
        // Flow.
        if (CallAdapter.Factory.getRawType(returnType) != Flow::class.java) {
            return null
        }
        val hasAnnotation = annotations.firstOrNull { annotation ->
            annotation is FlowOptions
        } != null
        val throwOut = (annotations.firstOrNull { annotation ->
            annotation is FlowOptions
        } as FlowOptions?)?.throwOut ?: false

        val flowOnIo = (annotations.firstOrNull { annotation ->
            annotation is FlowOptions
        } as FlowOptions?)?.flowOnIO ?: false

        // Extracts the Flow's type argument, so Flow<User> yields User as the response type; the
        // return type must be parameterized for this cast to succeed.
        val observableType = CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType)

        return FlowCallAdapter<Any>(observableType, isAsync, hasAnnotation, throwOut, flowOnIo)
    }
}
