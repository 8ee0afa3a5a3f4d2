/*
 * Checks which thread each SchedulerTransformers transformer runs work on. It composes each one
 * onto a callable that reports its own thread name, and reads that name once it is delivered.
 */
package com.lanvavik.zero.common.transformer

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.Observable

@RunWith(RobolectricTestRunner::class)
class SchedulerTransformersTest {

    /** The thread the work ran on, delivered on the main thread. */
    private fun workThread(transformer: Observable.Transformer<String, String>): String {
        var thread: String? = null
        Observable.fromCallable { Thread.currentThread().name }.compose(transformer).subscribe { thread = it }
        // Delivery is posted to the Robolectric main looper, which runs posted work only when
        // idled, so the loop idles it until the value arrives; after 10 seconds without it,
        // thread!! throws.
        val deadline = System.currentTimeMillis() + 10_000
        while (thread == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return thread!!
    }

    @Test
    fun eachTransformerRunsTheWorkOnTheSchedulerItIsNamedFor() {
        assertTrue(workThread(SchedulerTransformers.computationTransformer()).startsWith("RxComputation"))
        assertTrue(workThread(SchedulerTransformers.newThreadTransformer()).startsWith("RxNewThread"))
        assertTrue(workThread(SchedulerTransformers.singleTransformer()).startsWith("pool-"))
        // The custom transformer runs the callable on the subscribing thread, which is the test
        // thread itself.
        assertEquals(Thread.currentThread().name, workThread(SchedulerTransformers.customTransformer()))
    }
}
