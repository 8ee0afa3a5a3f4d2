/*
 * Wraps a deferred OSS upload: run() invokes the action to start it and keeps the returned task,
 * which isFinished, cancel, await and awaitWithTimeout then query. Before run() the task is null,
 * so waiting and cancelling do nothing.
 */
package com.lanvavik.zero.common.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

data class OssAsyncTaskWrapper(
        val localPath: String,
        val remoteUrl: String,
        private val action: (() -> OSSAsyncTask<PutObjectResult>)?
) : Runnable {

    /**
     * Not a constructor property, so data-class equality, hashCode and copy() ignore it.
     */
    private var task: OSSAsyncTask<PutObjectResult>? = null

    /**
     * True when there is no action. Otherwise true only when the task is completed, not cancelled and
     * getResult() does not throw.
     */
    val isFinished: Boolean get() = action == null || tryCancel()

    private fun tryCancel(): Boolean {
        return if (task?.isCompleted == true
                && task?.isCanceled == false) {
            try {
                task!!.getResult()
                true
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
    }

    fun cancel() {
        // cancel() is called only while the task is neither completed nor cancelled.
        if (task?.isCompleted == false
                && task?.isCanceled == false) {
            task?.cancel()
        }
    }

    @Throws(ClientException::class, ServiceException::class)
    fun await() {
        // Blocks until the upload ends and rethrows its Client or Service exception.
        task?.getResult()
    }

    fun awaitWithTimeout(timeout: Long, unit: TimeUnit) {
        if (task != null) {
            // Reaches the task's internal Future by reflection, using the first declared field
            // whose type accepts a Future; if no field matches, it returns at once without
            // waiting.
            val fields = task!!::class.java.declaredFields
            for (field in fields) {
                val type = field.type
                if (type.isAssignableFrom(Future::class.java)) {
                    field.isAccessible = true
                    try {
                        (field[task!!] as Future<*>)[timeout, unit]
                    } catch (e: InterruptedException) {
                        throw ClientException(" InterruptedException and message : " + e.message, e)
                    } catch (e: TimeoutException) {
                        throw ClientException("TimeoutException and message: " + e.message, e)
                    } catch (e: ExecutionException) {
                        val cause: Throwable? = e.cause
                        // Client and Service causes are rethrown unchanged, while interruption,
                        // timeout and any other cause become a ClientException.
                        if (cause != null && (cause is ClientException || cause is ServiceException)) {
                            throw cause
                        }
                        cause?.printStackTrace()
                        throw ClientException("Unexpected exception!" + cause?.message)
                    }
                    break
                }
            }
        }
    }

    override fun run() {
        // Calling run() again replaces task with the task of a new upload.
        task = action?.invoke()
    }

}
