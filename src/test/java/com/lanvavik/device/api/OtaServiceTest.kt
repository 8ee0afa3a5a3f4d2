package com.lanvavik.device.api

import com.google.gson.JsonObject
import com.lanvavik.device.DeviceTestBed
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Release notes through DeviceApi's OtaService (as the start joins it), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OtaServiceTest {

    private fun release(model: String, version: String, code: Int) = JsonObject().apply {
        addProperty("category", 4)
        addProperty("model", model)
        addProperty("name", "$model firmware")
        addProperty("version", version)
        addProperty("versionCode", code)
        addProperty("createAt", "2026-01-0${code % 9 + 1}")
        addProperty("url", "http://127.0.0.1/$model-$version.bin")
    }

    @Test
    fun releaseNotesOfTheDevicesModelComeNewestFirst() = runBlocking {
        DeviceTestBed.signIn()
        val chId = "OTA" + DeviceTestBed.user.lanvavikId
        DeviceTestBed.bindDevice(chId, 2)
        val state = DeviceTestBed.server.state()
        state.publishRelease(release("MS11", "1.0.1", 101))
        state.publishRelease(release("MS11", "1.2.0", 120))
        state.publishRelease(release("GA10", "2.0.0", 200))

        val notes = DeviceApi.otaService.queryDeviceReleaseNotes(chId)

        assertEquals(listOf("1.2.0", "1.0.1"), notes.map { it.version })
    }
}
