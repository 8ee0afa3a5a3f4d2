/*
 * Drives the method channel between the app and Flutter from the Flutter end. flutterSide opens a
 * new MethodChannel on the engine's Flutter-side messenger with the bridge's codec.
 * callFromFlutter sends one call through that channel and turns the reply into a value or a text.
 * Before each test, the ready call lets the app register its handlers. The tests cover app
 * handlers, FunctionHandler registrations, unknown names, throwing handlers, a FlutterLiveData
 * kept in step in both directions, a TypedFunctionCall result, and the page a route opens.
 */
package com.lantatix.flutterbridge

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.lantatix.flutterbridge.data.FlutterLiveData
import com.lantatix.flutterbridge.function.FunctionHandler
import com.lantatix.flutterbridge.function.TypedFunctionCall
import com.lanvavik.zero.lib.flutter.model.FlutterAppType
import com.lanvavik.zero.lib.flutter.model.FlutterLogInfo
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    /** The channel as the Flutter side sees it, on the stand-in engine. */
    private val flutterSide
        get() = MethodChannel(
            EngineHolder.globalEngine.dartExecutor.flutterSideMessenger,
            "com.lantatix.flutterbridge.global_flutter_channel",
            StandardMethodCodec(BridgeMessageCodec())
        )

    /** Calls a method from the Flutter side: the result, or how the call failed. */
    private fun callFromFlutter(method: String, arguments: Any?): Any? {
        // The reply is read as soon as invokeMethod returns, so this text stays when no callback
        // has run by then. Null can't serve as the marker, because success(null) is a real reply.
        var reply: Any? = "no reply"
        flutterSide.invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                // The code and the message are folded into one string, so a single assertEquals
                // checks both; the details are dropped.
                reply = "error $errorCode $errorMessage"
            }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    @Before
    fun setUp() {
        // The app's start set up the engine; Flutter's ready lets the app register its handlers.
        callFromFlutter("com.lantatix.flutterbridge.method_ready", 1)
    }

    @Test
    fun appHandlersAnswerFlutter() {
        // The handler's answer must equal the whole country.json asset, read as text.
        val countries = RuntimeEnvironment.getApplication().assets.open("country.json").bufferedReader().use { it.readText() }
        assertEquals(countries, callFromFlutter("getCountryAreaJson", null))
    }

    @Test
    fun callFromFlutterRunsItsHandlerAndGetsItsResult() {
        // Constructing the handler is all it takes for a call by that name to reach it. Its lambda
        // receives the arguments decoded into FlutterLogInfo.
        FunctionHandler<FlutterLogInfo, String>("logInfo", FlutterLogInfo::class.java) { "${it.module}: ${it.msg}" }

        // The map's keys become FlutterLogInfo fields. The level is decoded but not used by the
        // handler, so module 3 and msg hello give "3: hello".
        assertEquals("3: hello", callFromFlutter("logInfo", mapOf("level" to 1, "msg" to "hello", "module" to 3)))
    }

    @Test
    fun unknownNameAndThrowingHandlerGiveErrors() {
        // This handler is built without a class argument, so its arguments are not converted.
        FunctionHandler<Any?, Unit>("broken") { throw IllegalStateException("no country file") }

        assertEquals("notImplemented", callFromFlutter("noSuchMethod", null))
        // A thrown exception becomes an error whose code is the exception's simple class name and
        // whose message is the exception's message.
        assertEquals("error IllegalStateException no country file", callFromFlutter("broken", null))
    }

    @Test
    fun sharedValueIsSeenOnBothSides() {
        val seenByFlutter = mutableListOf<Pair<String, Any?>>()
        // Records each call the app makes to Flutter and answers null, so the app's call to
        // Flutter gets a reply.
        flutterSide.setMethodCallHandler { call, result ->
            seenByFlutter.add(call.method to call.arguments)
            result.success(null)
        }
        val appType = FlutterLiveData("appType", FlutterAppType(1, "patient", "Patient"))
        val fromFlutter = mutableListOf<FlutterAppType>()
        appType.addObserver { fromFlutter.add(it) }

        // Flutter sets the shared value by calling the value's name with its fields as a map.
        val reply = callFromFlutter("appType", mapOf("type" to 2, "roleName" to "doctor", "roleENName" to "Doctor"))

        // Exactly one call reaches Flutter: the value given at construction, with its number
        // arriving as Long. The value Flutter set is not sent back to it.
        assertEquals(listOf("appType" to mapOf("type" to 1L, "roleName" to "patient", "roleENName" to "Patient")), seenByFlutter)
        // The observer sees only the value Flutter set; adding it did not deliver the value that
        // was already there.
        assertEquals(listOf(FlutterAppType(2, "doctor", "Doctor")), fromFlutter)
        assertEquals(FlutterAppType(2, "doctor", "Doctor"), appType.value)
        // The reply to Flutter is the new value as a map, its number again arriving as Long.
        assertEquals(mapOf("type" to 2L, "roleName" to "doctor", "roleENName" to "Doctor"), reply)
    }

    @Test
    fun typedCallToFlutterGetsItsConvertedResult() {
        // The Flutter end answers with the string's length as an Int.
        flutterSide.setMethodCallHandler { call, result -> result.success((call.arguments as String).length) }

        // The reply is converted to the requested Long. first() takes the flow's first value, and
        // runBlocking waits for it; "four" has 4 characters, so the result is 4L.
        val count = runBlocking { TypedFunctionCall<String, Long>("count", Long::class.java).toFlow("four").first() }

        assertEquals(4L, count)
    }

    @Test
    fun openingARouteShowsTheStandInPageWithItsArguments() {
        val hostController = Robolectric.buildActivity(Activity::class.java).setup()
        val host = hostController.get()

        // navigate starts the page for a result from host, the resumed activity, with 1001 as the
        // request code.
        val result = FlutterInitializer.instance.newActivityBuilder()
            .build("/feedback")
            .requestCode(1001)
            .withObjects(mapOf("problemTypeCode" to 3))
            .withExtra("from the help page")
            .navigate()

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        // The page is built from the intent that was actually started, so what it shows comes from
        // the route and arguments that intent carries.
        val pageController = Robolectric.buildActivity(FlutterBoostActivity::class.java, started.intent).setup()
        val text = (pageController.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text
        // The page shows the route, a newline, then the toString of the arguments map.
        assertEquals("/feedback\n{problemTypeCode=3}", text.toString())
        // The navigation result holds the string given to withExtra.
        assertEquals("from the help page", result.requireValue())
        // Closed, so that the activities this test opened don't outlive it.
        pageController.pause().stop().destroy()
        // The page is torn down before the host that started it.
        hostController.pause().stop().destroy()
    }
}
