/*
 * Writes log lines through CommonLogan, flushes them with ModuleLogan, and checks the upload
 * against a MockWebServer. The server's URL is stored in the preference the uploader reads. A
 * forced upload posts today's file with its date header and deletes the file once the server has
 * answered. uploadIfDue sends only when the last-upload time stored in preferences is more than
 * six hours old. Each test starts its own server and shuts it down afterwards.
 */
package com.lanvavik.cloud.logan.module

import android.content.Context
import com.dianping.logan.Logan
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ModuleLoganTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("preference_cloud", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server.start()
        // commit, not apply, so the URL is stored before the test's upload reads it.
        prefs.edit().putString("key_upload_url", server.url("/logan/upload.json").toString()).commit()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun daysLinesAreWrittenListedAndUploaded() {
        server.enqueue(MockResponse().setBody("ok"))
        CommonLogan.logInfo("spoon paired")
        ModuleLogan.flush()

        val done = CountDownLatch(1)
        var answer: Pair<Int, String>? = null
        // The callback may run on another thread, so the latch waits for it. answer is set before
        // countDown, so it is visible once await returns.
        ModuleLogan.upload(true) { status, response -> answer = status to response; done.countDown() }

        // takeRequest returns null after 5 s, and !! then fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/logan/upload.json", request.path)
        // The header carries the file's day in yyyy-MM-dd form, which is today's for a line just
        // written.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), request.getHeader("fileDate"))
        // logInfo writes each line with an "[Info]: " prefix, and the request body carries that
        // text.
        assertTrue(request.body.readUtf8().contains("[Info]: spoon paired"))
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(200 to "ok", answer)
        // a forced upload deletes even today's file once the server took it
        assertEquals(0, Logan.getAllFilesInfo()!!.size)
    }

    @Test
    fun uploadIfDueUploadsOnlyAfterSixHours() {
        CommonLogan.logInfo("meal recorded")
        ModuleLogan.flush()
        // With no time stored yet, this call only records the current time. The null at the
        // five-hour check also shows that this call sent nothing.
        ModuleLogan.uploadIfDue()
        val start = prefs.getLong("logan_last_upload_time", 0)
        assertNotEquals(0L, start)

        val hour = 60 * 60 * 1000L
        // Five hours is under the six-hour limit, so no request may arrive within a second.
        prefs.edit().putLong("logan_last_upload_time", System.currentTimeMillis() - 5 * hour).commit()
        ModuleLogan.uploadIfDue()
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))

        server.enqueue(MockResponse().setBody("ok"))
        // Seven hours is past the limit, so this call must upload.
        val due = System.currentTimeMillis() - 7 * hour
        prefs.edit().putLong("logan_last_upload_time", due).commit()
        ModuleLogan.uploadIfDue()
        server.takeRequest(5, TimeUnit.SECONDS)!!
        val deadline = System.currentTimeMillis() + 5000
        // The stored time is updated only after the upload finishes, off this thread, so the test
        // polls for up to 5 s for it to change.
        while (prefs.getLong("logan_last_upload_time", 0) == due && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Being more than six hours past due means the new time is about now, not merely a
        // different value.
        assertTrue(prefs.getLong("logan_last_upload_time", 0) > due + 6 * hour)
        // today's file stays after an upload that wasn't forced
        assertEquals(1, Logan.getAllFilesInfo()!!.size)
    }
}
