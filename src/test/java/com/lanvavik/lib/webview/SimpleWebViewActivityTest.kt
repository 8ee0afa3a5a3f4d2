/*
 * Tests the web page activity's script bridge in Robolectric. A page is requested through one of
 * the activity's static open methods, and startedPage parcels and rebuilds the intent that request
 * started, then sets up the activity from it. callFromPage invokes the JavaScript interface as
 * page script would and idles the main looper. The tests then read what the shadow WebView loaded
 * or evaluated, or what the native handler recorded, and end by pausing, stopping and destroying
 * the page.
 */
package com.lanvavik.lib.webview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import com.google.gson.JsonElement
import com.lanvavik.lib.webview.bridge.BridgeCallback
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.lib.webview.bridge.NativeCallJs
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.EventCallback
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SimpleWebViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the page that was asked for, its intent carried across as the system carries it. */
    private fun startedPage(started: Intent = shadowOf(app).nextStartedActivity): ActivityController<SimpleWebViewActivity> {
        val parcel = Parcel.obtain()
        // Writing and re-reading the intent through a Parcel marshals its extras as a real start
        // would, so a handler carried in them has to survive unparcelling. The extras class loader
        // lets their classes be found when they are read.
        started.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        parcel.recycle()
        return Robolectric.buildActivity(SimpleWebViewActivity::class.java, intent).setup()
    }

    /** Calls native as the page's script does. */
    private fun callFromPage(webView: BridgeWebView, json: String, callbackName: String?) {
        (shadowOf(webView).getJavascriptInterface("lanvavik") as BridgeWebView.PageInterface).jsCallNative(json, callbackName)
        // Idling runs whatever the call posted to the main thread, such as the handler's reply,
        // before the caller inspects the WebView.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Asks for the FAQ page with a native handler that answers "1"; returns the calls it handled. */
    private fun openFaqWithHandler(): List<String> {
        // The list is returned empty and is filled later, as calls from the page reach the
        // handler.
        val handled = mutableListOf<String>()
        SimpleWebViewActivity.openUrlWithCallback(
            app, "https://h5.example/SPOON/dist/faq.html",
            jsCallNativeCallback = object : EventCallback<Triple<String, JsonElement, BridgeCallback>>() {
                override fun onCallback(activity: Activity?, payload: Triple<String, JsonElement, BridgeCallback>?): Boolean {
                    handled.add("${payload!!.first} ${payload.second}")
                    // The reply goes back through the BridgeCallback carried in the payload.
                    payload.third.onCallBack(NativeCallJs.success(data = "1").toJson())
                    return false
                }
            }
        )
        return handled
    }

    @Test
    fun pageCallReachesTheNativeHandlerAndItsCallbackGetsTheAnswer() {
        val handled = openFaqWithHandler()
        val page = startedPage()
        val webView = page.get().findViewById<BridgeWebView>(R.id.webview_page)
        assertEquals("https://h5.example/SPOON/dist/faq.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("versionName" to "1.0"), shadowOf(webView).lastAdditionalHttpHeaders)

        callFromPage(webView, """{"function":"getDeviceConnectStatus","data":{"type":2}}""", "onStatus")

        // payload.second is a JsonElement, so the data object is recorded in its compact form,
        // {"type":2}.
        assertEquals(listOf("getDeviceConnectStatus {\"type\":2}"), handled)
        // The page receives the callback name applied to a single string literal: the JSON
        // {"code":200,"data":"1","msg":...} with its quotes escaped.
        assertEquals("onStatus(\"{\\\"code\\\":200,\\\"data\\\":\\\"1\\\",\\\"msg\\\":\\\"成功\\\"}\")",
            shadowOf(webView).lastEvaluatedJavascript)
        page.pause().stop().destroy()
    }

    @Test
    fun aCallbackCarriedTwiceStillReachesItsHandler() {
        val handled = openFaqWithHandler()
        // The intent is taken off the queue here so it can be parcelled once before startedPage
        // parcels it again.
        val started = shadowOf(app).nextStartedActivity
        Parcel.obtain().apply { started.writeToParcel(this, 0) }.recycle() // e.g. a bundle parcelled before
        val page = startedPage(started)

        callFromPage(page.get().findViewById(R.id.webview_page), """{"function":"getDeviceConnectStatus","data":{"type":2}}""", "onStatus")

        assertEquals(listOf("getDeviceConnectStatus {\"type\":2}"), handled)
        page.pause().stop().destroy()
    }

    @Test
    fun userDataCallIsAnsweredWithTheAccountParams() {
        SimpleWebViewActivity.openUrl(app, "https://h5.example/SPOON/dist/userGuide.html")
        val page = startedPage()
        val webView = page.get().findViewById<BridgeWebView>(R.id.webview_page)

        callFromPage(webView, """{"function":"userData"}""", "onUserData")

        val script = shadowOf(webView).lastEvaluatedJavascript
        // The script has the form onUserData("..."). Stripping the call leaves a JSON string
        // literal, which JSONTokener turns back into the unescaped answer text for JSONObject to
        // parse.
        val answer = JSONObject(JSONTokener(script.removePrefix("onUserData(").removeSuffix(")")).nextValue() as String)
        assertEquals(200, answer.getInt("code"))
        assertEquals(AppType.current.type, answer.getJSONObject("data").getInt("appType"))
        page.pause().stop().destroy()
    }

    @Test
    fun toolbarFollowsTheOptionsAndThePage() {
        SimpleWebViewActivity.openUrlWithConfig(app, "https://h5.example/guide.html",
            toolbarOptions = ToolbarOptions(title = "User guide"))
        val page = startedPage()
        val activity = page.get()
        val webView = activity.findViewById<BridgeWebView>(R.id.webview_page)
        val right = activity.findViewById<TextView>(R.id.webview_toolbar_right)
        assertEquals("User guide", activity.findViewById<TextView>(R.id.webview_title).text.toString())

        // No callback name is passed here. The test checks only that the right-hand toolbar text
        // takes the value of toolbarRightText.
        callFromPage(webView, """{"function":"showToolbarRight","data":{"toolbarRightText":"Share"}}""", null)
        assertEquals(View.VISIBLE, right.visibility)
        assertEquals("Share", right.text.toString())

        callFromPage(webView, """{"function":"hideToolbarRight"}""", null)
        assertEquals(View.GONE, right.visibility)
        page.pause().stop().destroy()
    }
}
