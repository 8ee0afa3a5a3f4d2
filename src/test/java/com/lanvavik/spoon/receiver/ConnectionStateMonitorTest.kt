/*
 * Checks that a detection record kept locally while its upload fails is sent once the connectivity
 * callbacks report a network, and that the local copy is then removed. idleUntil runs the main
 * looper in a loop with real sleeps, so background uploads and posts to the main thread both make
 * progress. The second test fires two networks while the backend state's lock is held, so a second
 * record is stored while the first upload is still pending. It then checks that both records reach
 * the backend exactly once and in order.
 */
package com.lanvavik.spoon.receiver

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import com.google.gson.Gson
import com.lanvavik.backend.TestAccount
import com.lanvavik.backend.TestBackend
import com.lanvavik.clang.HandResult
import com.lanvavik.spoon.model.DetectionData
import com.lanvavik.spoon.model.TremorChart
import com.lanvavik.spoon.ui.fragment.DetectionRecordRepository
import com.lanvavik.spoon.ui.fragment.DetectionResultViewModel
import com.lanvavik.zero.common.util.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class ConnectionStateMonitorTest {

    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 20 ms per round; the final
     * assertion turns a timeout into a test failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun detectionWhoseUploadFailedIsSentWhenTheNetworkReturns() {
        val app: Application = RuntimeEnvironment.getApplication()
        val backend = TestBackend.pointAppAt(app)
        PreferenceUtils.putString(app, "key_user_system_token", "") // the backend refuses the upload
        val chart = Gson().fromJson(app.assets.open("tremor_chart.json").reader(), TremorChart::class.java)
        val result = HandResult(doubleArrayOf(0.0, 0.0, 0.4, 0.0, 0.0, 2.0, 0.0, 2.0, 0.0, 0.0, 0.4, 0.0), intArrayOf(3, 4))
        // Creating the view model is enough to store the record and try the upload; no reference
        // to it is kept.
        DetectionResultViewModel(app, result, chart)
        idleUntil { DetectionRecordRepository().loadDetectionRecords().size == 1 }

        // Signing in now gives the app a token the backend accepts, so the retry can succeed.
        val user = TestBackend.signIn(app)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Each callback the app registered with the connectivity shadow gets onAvailable, as when
        // a network comes back.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }

        idleUntil { TestAccount.detections(backend, user).isNotEmpty() }
        assertEquals("[2.0, 0.4]", TestAccount.detections(backend, user).single().asJsonObject.get("detectionResult").asString)
        // Once uploaded, the record leaves the local repository.
        idleUntil { DetectionRecordRepository().loadDetectionRecords().isEmpty() }
    }

    @Test
    fun twoNetworksSendEachRecordOnceWithoutLosingOneStoredMeanwhile() {
        val app: Application = RuntimeEnvironment.getApplication()
        val backend = TestBackend.pointAppAt(app)
        val user = TestBackend.signIn(app)
        val cache = DetectionRecordRepository()
        val first = DetectionData("1", "[3, 4]", "[2.0, 0.4]", "20261217100000", "")
        cache.saveDetectionRecord(first)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

        synchronized(backend.state()) { // the backend holds the first upload
            // Two networks become available for each callback, so two sends can start while the
            // first upload is held.
            connectivity.networkCallbacks.forEach {
                it.onAvailable(ShadowNetwork.newInstance(1))
                it.onAvailable(ShadowNetwork.newInstance(2))
            }
            Thread.sleep(1000)
            // Saved with a later detection time while the lock is held, this record is expected to
            // survive the clearing of the cache and be sent as well.
            cache.saveDetectionRecord(first.copy(detectionTime = "20261217100500"))
        }

        idleUntil { cache.loadDetectionRecords().isEmpty() && TestAccount.detections(backend, user).size >= 2 }
        // Waits a little longer so that any duplicate upload would show up in the exact list
        // checked next.
        Thread.sleep(500)
        assertEquals(listOf("20261217100000", "20261217100500"),
            TestAccount.detections(backend, user).map { it.asJsonObject.get("detectionTime").asString })
    }
}
