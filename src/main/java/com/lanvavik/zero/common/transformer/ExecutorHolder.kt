package com.lanvavik.zero.common.transformer

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The single worker thread behind SchedulerTransformers' single-thread transformer.
 */
object ExecutorHolder {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()
}
