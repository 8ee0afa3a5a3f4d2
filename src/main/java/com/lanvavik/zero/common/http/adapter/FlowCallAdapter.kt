/*
 * Turns a Retrofit Call into a cold Flow that emits the response body once and then completes. The
 * call runs through enqueue or through a blocking execute, depending on isAsync. When the endpoint
 * carries FlowOptions, the flow also gets the shared caught() error handler and can optionally
 * move to the IO dispatcher.
 */
package com.lanvavik.zero.common.http.adapter

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import retrofit2.Call
import retrofit2.CallAdapter

/**
 * Retrofit Call Adapter wrapping the return type in [Flow]
 *
 * For example if [responseType] is MyResponse, then Retrofit will return [Flow]<MyResponse> for [adapt] function.
 */
internal class FlowCallAdapter<R>(
    private val responseType: Type,
    private val isAsync: Boolean,
    private val hasAnnotation: Boolean,
    private val throwOut: Boolean,
    private val flowOnIo: Boolean
) : CallAdapter<R, Flow<R>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): Flow<R> {
        return adaptFlow(call, isAsync)
    }

    private fun adaptFlow(call: Call<R>, isAsync: Boolean): Flow<R> {
        // This flag is shared by every collection of the returned Flow, so only the first
        // collection starts the call; a Retrofit Call may run only once.
        val started = AtomicBoolean(false)

        var flow = callbackFlow<R> {
            if (started.compareAndSet(false, true)) {
                if (isAsync) {
                    enqueueToChannel(call)
                } else {
                    executeToChannel(call)
                }
                // Keeps the producer open until sendResponse closes the channel or the collector
                // cancels; on cancellation, the HTTP call is cancelled too.
                awaitClose { call.cancel() }
            }
        }
        if (hasAnnotation) {
            flow = flow.catch(caught(throwOut))
            if (flowOnIo) {
                // flowOn affects every operator upstream, so both the call and the catch handler
                // run on Dispatchers.IO.
                flow = flow.flowOn(Dispatchers.IO)
            }
        }
        return flow
    }
}
