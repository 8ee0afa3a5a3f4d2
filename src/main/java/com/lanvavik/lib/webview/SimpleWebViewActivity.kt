/*
 * Shows a web page or an HTML string in a bridge-enabled WebView, launched through static helpers
 * that pack every option into Intent extras. initViews reads those extras back in a fixed order:
 * it hands the WebView to the launcher, applies the toolbar, then loads content. Bridge handlers
 * are registered only on the URL path, after loadUrl. The NativeCallResult returned to the
 * launcher reaches the WebView through a shared holder that the activity fills on creation. Every
 * callback received through extras is unsubscribed when the screen finishes or is destroyed.
 */
package com.lanvavik.lib.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.JsonElement
import com.lanvavik.lib.webview.bridge.BridgeCallback
import com.lanvavik.lib.webview.bridge.BridgeWebView
import com.lanvavik.zero.common.bus.EventBus
import com.lanvavik.zero.common.util.ActivityNavigator
import com.lanvavik.zero.common.util.EventCallback
import com.lanvavik.zero.common.util.lazy
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.jvm.internal.Ref
import events.ActivityLifecycleEvent
import java.lang.ref.WeakReference

class SimpleWebViewActivity : BaseWebViewActivity() {

    companion object {

        /**
         * setCloseVisible checks whether the page URL contains any of these strings, not whether
         * the host matches exactly, so the entry also matches when it appears deeper inside a URL.
         */
        val allowedHosts = listOf("https://webview-proxy.partner.example")

        /**
         * 链接相关的参数
         */

        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /**
         * html字符串
         */
        private const val EXTRA_BASE_URL = "baseUrl"
        private const val EXTRA_HTML_DATA = "htmlData"
        private const val EXTRA_MIME_TYPE = "mimeType"
        private const val EXTRA_ENCODE_TYPE = "encodeType"

        /**
         * Activity Options
         */
        private const val EXTRA_ACTIVITY_CONFIG = "activityConfig"
        private const val EXTRA_TOOLBAR_OPTIONS = "toolbarOptions"

        /**
         * 与 Js 通信的参数
         */

        private const val EXTRA_JS_FUN_NUMBER = "jsFunNumber"
        private const val EXTRA_JS_FUN_NAME = "jsFunName"
        private const val EXTRA_PASSING_JSON_PARAMS = "passingJsonParams"

        /**
         * 与传递 native 方法给 js
         */

        private const val EXTRA_NATIVE_METHOD_NUMBER = "nativeMethodNumber"
        /**
         * Each native method is stored under this key with "-index" appended, so the same key must
         * be used when writing and reading.
         */
        private const val EXTRA_NATIVE_METHOD_NAME = "nativeMethod Name"
        private const val EXTRA_NATIVE_METHOD = "nativeMethod"

        /**
         * 用于 jsCallNative
         */

        private const val EXTRA_JS_CALL_NATIVE_CALLBACK = "jsCallNativeCallback"
        private const val EXTRA_ON_CREATE_CALLBACK  = "onCreateCallback"
        private const val EXTRA_JS_INTERFACE_VERSION = "jsInterfaceVersion"

        /**
         * 常用的 Activity 启动预设，方便调用时快速接入。
         */
        @JvmStatic
        val defaultActivityConfig: ActivityConfig = ActivityConfig(debounceTouchEvent = true)

        /**
         * Used only as a launch default; setupToolbar reads toolbarLeft from it to pick
         * close-button visibility and back/close listeners.
         */
        @JvmStatic
        val defaultToolbarOptions: ToolbarOptions =
            ToolbarOptions(
                toolbarLeft = ToolbarLeftOptions(null, false, null)
            )

        /**
         * Launches with the default config and toolbar and no bridge data, so startActivityIntent
         * takes its early-return path and stores no interface version.
         */
        @JvmStatic
        fun openUrl(context: Context, url: String): NativeCallResult =
            openUrlWithHandlers(context, url)

        /**
         * Always passes null bridge data, so the V1 interface version given here is never written
         * to the Intent.
         */
        @JvmStatic
        fun openUrlWithConfig(
            context: Context,
            url: String,
            activityConfig: ActivityConfig? = defaultActivityConfig,
            toolbarOptions: ToolbarOptions? = defaultToolbarOptions
        ): NativeCallResult =
            startActivityIntent(
                context = context,
                url = url,
                activityConfig = activityConfig,
                toolbarOptions = toolbarOptions,
                passingJsonParams = null,
                passingNativeMethods = null,
                jsCallNativeCallback = null,
                interfaceVersion = JsInterfaceVersion.V1
            )

        @JvmStatic
        fun openUrlWithHandlers(
            context: Context,
            url: String,
            activityConfig: ActivityConfig? = defaultActivityConfig,
            toolbarOptions: ToolbarOptions? = defaultToolbarOptions,
            passingJsonParams: HashMap<String, String>? = null,
            passingNativeMethods: HashMap<String, EventCallback<String>>? = null
        ): NativeCallResult =
            startActivityIntent(
                context = context,
                url = url,
                activityConfig = activityConfig,
                toolbarOptions = toolbarOptions,
                passingJsonParams = passingJsonParams,
                passingNativeMethods = passingNativeMethods,
                jsCallNativeCallback = null,
                interfaceVersion = JsInterfaceVersion.V1
            )

        /**
         * Returns nothing and attaches no onCreate callback, so webViewCallback stays null for
         * screens opened this way; a null baseUrl makes loadContent fall back to loadData.
         */
        @JvmStatic
        fun openHtml(
            context: Context,
            title: String? = null,
            baseUrl: String?,
            htmlData: String,
            mimeType: String = "text/html",
            encodeType: String = "utf-8"
        ) {
            val intent = ActivityNavigator.createIntent(context, SimpleWebViewActivity::class.java)
            intent.run {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_BASE_URL, baseUrl)
                putExtra(EXTRA_HTML_DATA, htmlData)
                putExtra(EXTRA_MIME_TYPE, mimeType)
                putExtra(EXTRA_ENCODE_TYPE, encodeType)
            }
            context.startActivity(intent)
        }

        /**
         * Identical to openUrlWithHandlers except for V2, under which JS parameters become
         * handlers that JS can query, and lifecycle events reload the page.
         */
        @JvmStatic
        fun openUrlWithBridge(
            context: Context,
            url: String,
            activityConfig: ActivityConfig? = defaultActivityConfig,
            toolbarOptions: ToolbarOptions? = defaultToolbarOptions,
            passingJsonParams: HashMap<String, String>? = null,
            passingNativeMethods: HashMap<String, EventCallback<String>>? = null
        ): NativeCallResult =
            startActivityIntent(
                context = context,
                url = url,
                activityConfig = activityConfig,
                toolbarOptions = toolbarOptions,
                passingJsonParams = passingJsonParams,
                passingNativeMethods = passingNativeMethods,
                jsCallNativeCallback = null,
                interfaceVersion = JsInterfaceVersion.V2
            )

        /**
         * The only launcher that sets jsCallNativeCallback; under V3 the JS parameters are stored
         * but not pushed, and calls from JS reach the caller through handleNativeAction.
         */
        @JvmStatic
        @JvmOverloads
        fun openUrlWithCallback(
            context: Context,
            url: String,
            activityConfig: ActivityConfig? = defaultActivityConfig,
            toolbarOptions: ToolbarOptions? = defaultToolbarOptions,
            passingJsonParams: HashMap<String, String>? = null,
            jsCallNativeCallback: EventCallback<Triple<String, JsonElement, BridgeCallback>>? = null
        ): NativeCallResult =
            startActivityIntent(
                context = context,
                url = url,
                activityConfig = activityConfig,
                toolbarOptions = toolbarOptions,
                passingJsonParams = passingJsonParams,
                passingNativeMethods = null,
                jsCallNativeCallback = jsCallNativeCallback,
                interfaceVersion = JsInterfaceVersion.V3
            )

        private fun startActivityIntent(
            context: Context,
            url: String,
            activityConfig: ActivityConfig?,
            toolbarOptions: ToolbarOptions?,
            passingJsonParams: HashMap<String, String>?,
            passingNativeMethods: HashMap<String, EventCallback<String>>?,
            jsCallNativeCallback: EventCallback<Triple<String, JsonElement, BridgeCallback>>?,
            interfaceVersion: JsInterfaceVersion
        ): NativeCallResult {
            val intent = ActivityNavigator.createIntent(context, SimpleWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            // The result is built before the Intent is sent, so the caller can hold it even though
            // the WebView does not exist yet.
            val result = attachBridgeCallback(intent)
            activityConfig?.let { intent.putExtra(EXTRA_ACTIVITY_CONFIG, it) }
            toolbarOptions?.title?.let { intent.putExtra(EXTRA_TITLE, it) }
            toolbarOptions?.let { intent.putExtra(EXTRA_TOOLBAR_OPTIONS, it) }

            // Without bridge data the interface version is left out; setupBridgeHandlers then
            // reads null and registers nothing for JS parameters.
            if (passingJsonParams == null && passingNativeMethods == null && jsCallNativeCallback == null) {
                context.startActivity(intent)
                return result
            }

            intent.putExtra(EXTRA_JS_INTERFACE_VERSION, interfaceVersion)

            // Maps are flattened into indexed extras plus a count, in HashMap iteration order. For
            // example, {a: "1", b: "2"} gives jsFunNumber=2, jsFunName-0=a,
            // passingJsonParams-0="1", jsFunName-1=b, passingJsonParams-1="2".
            passingJsonParams?.let { params ->
                intent.putExtra(EXTRA_JS_FUN_NUMBER, params.size)
                var index = 0
                for ((key, value) in params) {
                    intent.putExtra(EXTRA_JS_FUN_NAME + "-$index", key)
                    intent.putExtra(EXTRA_PASSING_JSON_PARAMS + "-$index", value)
                    index += 1
                }
            }

            passingNativeMethods?.let { methods ->
                intent.putExtra(EXTRA_NATIVE_METHOD_NUMBER, methods.size)
                var index = 0
                for ((name, callback) in methods) {
                    intent.putExtra(EXTRA_NATIVE_METHOD_NAME + "-$index", name)
                    // Each callback is written as a Parcelable extra and read back with
                    // getParcelableExtra in setupBridgeHandlers.
                    intent.putExtra(EXTRA_NATIVE_METHOD + "-$index", callback)
                    index += 1
                }
            }

            jsCallNativeCallback?.let {
                intent.putExtra(EXTRA_JS_CALL_NATIVE_CALLBACK, it)
            }

            context.startActivity(intent)
            return result
        }

        /**
         * The holder starts empty and is filled only when the activity posts its WebView from
         * initViews. Until then, or once the WeakReference is cleared, callJs does nothing because
         * of the safe-call chain.
         */
        private fun attachBridgeCallback(intent: Intent): NativeCallResult {
            val holder = Ref.ObjectRef<WeakReference<BridgeWebView>>()
            val caller = object : NativeCallResult.JsCaller {
                override fun callJs(funcName: String, jsonValue: String?, callBack: BridgeCallback?) {
                    holder.element?.get()?.callHandler(funcName, jsonValue, callBack)
                }
            }
            val result = NativeCallResult(caller)
            intent.putExtra(
                EXTRA_ON_CREATE_CALLBACK,
                object : EventCallback<WeakReference<BridgeWebView>>() {
                    override fun onCallback(activity: Activity?, webView: WeakReference<BridgeWebView>?): Boolean {
                        holder.element = webView
                        return true
                    }
                }
            )
            return result
        }

        enum class JsInterfaceVersion {
            V1, V2, V3
        }
    }

    /**
     * Null for launches made through openHtml, which do not set this extra.
     */
    private val webViewCallback by lazy {
        intent.getParcelableExtra<EventCallback<WeakReference<BridgeWebView>>>(
            EXTRA_ON_CREATE_CALLBACK
        )
    }

    /**
     * Collects callbacks from extras and toolbar options so that unsubscribeAll can release them
     * together.
     */
    private val subscriptions = ArrayList<EventCallback<*>>()

    private val jsCallbackHolder by lazy {
        intent.getParcelableExtra<EventCallback<Triple<String, JsonElement, BridgeCallback>>>(
            EXTRA_JS_CALL_NATIVE_CALLBACK
        )
    }

    private val toolbarOptions by lazy {
        intent.getParcelableExtra<ToolbarOptions>(EXTRA_TOOLBAR_OPTIONS)
    }


    /**
     * May run twice, once from a finishing onPause and again from onDestroy; the list is cleared
     * after the first pass.
     */
    private fun unsubscribeAll() {
        webViewCallback?.unsubscribe()
        subscriptions.forEach { it.unsubscribe() }
        jsCallbackHolder?.unsubscribe()
        subscriptions.clear()
    }

    private fun applyActivityConfig() {
        val config = intent.getParcelableExtra<ActivityConfig>(EXTRA_ACTIVITY_CONFIG)
        config?.debounceTouchEvent
    }

    private fun setupBridgeHandlers() {
        val passingJsFunNumber = intent.getIntExtra(EXTRA_JS_FUN_NUMBER, 0)
        // The enum was written as a Serializable extra, so it is read back with a cast; it is null
        // when the launch took the early-return path.
        val interfaceVersion = intent.getSerializableExtra(EXTRA_JS_INTERFACE_VERSION) as JsInterfaceVersion?

        for (i in 0 until passingJsFunNumber) {
            val jsFunName = intent.getStringExtra(EXTRA_JS_FUN_NAME + "-$i")
            val passingJsonParams = intent.getStringExtra(EXTRA_PASSING_JSON_PARAMS + "-$i")
            // V1 pushes each value into the page right after loadUrl. V2 registers a handler named
            // after the key that answers with the stored string. V3 does nothing here.
            when (interfaceVersion) {
                null -> Unit
                JsInterfaceVersion.V1 -> webView.sendJs(jsFunName, passingJsonParams)
                JsInterfaceVersion.V2 -> webView.registerHandler(jsFunName) {
                        _, f -> f?.onCallBack(passingJsonParams)
                }
                JsInterfaceVersion.V3 -> Unit
            }
        }

        val passingNativeMethodNumber = intent.getIntExtra(EXTRA_NATIVE_METHOD_NUMBER, 0)
        for (i in 0 until passingNativeMethodNumber) {
            val jsFunName = intent.getStringExtra(EXTRA_NATIVE_METHOD_NAME + "-$i")
            // The !! assumes every index below nativeMethodNumber has a stored callback, which
            // startActivityIntent guarantees by writing both together.
            val callback: EventCallback<String> = intent.getParcelableExtra(EXTRA_NATIVE_METHOD + "-$i")!!

            // The JS argument is forwarded to the launcher's callback with this activity as the
            // source.
            webView.registerHandler(jsFunName) { s, _ ->
                callback.postEvent(this, s)
            }
            subscriptions.add(callback)
        }

        // The subscription lasts until DESTROY through bindUntilEvent, and only V2 screens reload
        // on each lifecycle event.
        EventBus.getDefault()
            .toObservable(ActivityLifecycleEvent::class.java)
            .compose(bindUntilEvent<ActivityLifecycleEvent>(ActivityEvent.DESTROY))
            .subscribe {
                if (interfaceVersion == JsInterfaceVersion.V2) {
                    webView.reload()
                }
            }
    }

    private fun setupToolbar() {
        // The title also comes through EXTRA_TITLE, but only the toolbar option's title is applied
        // here.
        toolbarOptions?.title?.let { setTitleText(it) }

        // An explicit toolbarLeft decides close-button visibility here; setCloseVisible can later
        // show the button again for matching URLs.
        toolbarOptions?.toolbarLeft?.let { leftOptions ->
            if (leftOptions.closeBtnEnable) {
                closeButton.visibility = View.VISIBLE
            } else {
                closeButton.visibility = View.GONE
            }
            leftOptions.onBackPress?.let { subscriptions.add(it) }
            leftOptions.onClosePress?.let { subscriptions.add(it) }
        }

        toolbarOptions?.toolBarRight?.let { rightOptions ->
            rightOptions.onClickListener?.let { subscriptions.add(it) }
            // The right view becomes visible only when text is set; a listener without text is
            // still subscribed and can fire through onToolbarRightClick.
            rightOptions.text?.let { text ->
                toolbarRightView.text = text
                toolbarRightView.visibility = View.VISIBLE
                rightOptions.onClickListener?.let { listener ->
                    toolbarRightView.setOnClickListener {
                        listener.postEvent(this, webView)
                    }
                }
            }
        }
    }
    /**
     * A URL takes priority over HTML data. If neither URL nor HTML data is present, nothing is
     * loaded.
     */
    private fun loadContent() {
        val url = intent.getStringExtra(EXTRA_URL)

        if (url != null) {
            Logger.d("load url: $url")
            webView.loadUrl(url)
            setupBridgeHandlers()
        } else {
            Logger.d("load data")
            val htmlData = intent.getStringExtra(EXTRA_HTML_DATA)
            val baseUrl = intent.getStringExtra(EXTRA_BASE_URL)
            val mimeType = intent.getStringExtra(EXTRA_MIME_TYPE)
            val encodeType = intent.getStringExtra(EXTRA_ENCODE_TYPE)

            when {
                // With a base URL, relative links in the HTML resolve against it; the history URL
                // is passed as null.
                htmlData != null && baseUrl != null ->
                    webView.loadDataWithBaseURL(baseUrl, htmlData, mimeType, encodeType, null)
                htmlData != null ->
                    webView.loadData(htmlData, mimeType, encodeType)
            }
        }
    }
    /**
     * The WebView is posted first so the NativeCallResult caller can reach it before content
     * loads; loadContent comes last because bridge handlers need the page load started.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        webViewCallback?.postEvent(this, WeakReference(webView))
        applyActivityConfig()
        setupToolbar()
        loadContent()
    }


    /**
     * A result whose "ActivityResult" extra is a HashMap with a non-null "toHome" entry closes
     * this screen as well. For example, {"toHome": true} finishes it; {"toHome": null} does not.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val value = data?.extras?.get("ActivityResult")
        if (data != null && value is HashMap<*, *>) {
            val map  = (data.extras?.get("ActivityResult") as HashMap<*, *>)
            if (map["toHome"] != null) finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The back listener is only notified and cannot stop the default back handling that follows.
     */
    override fun onBackPressed() {
        toolbarOptions?.toolbarLeft?.onBackPress?.postEvent(this, webView)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeAll()
    }

    /**
     * Releasing callbacks on a finishing pause frees them before onDestroy, which can arrive
     * later.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            unsubscribeAll()
        }
    }

    /**
     * Falls back to the base close handling when no onClosePress callback is set.
     */
    override fun onCloseClick() {
        toolbarOptions?.toolbarLeft?.onClosePress?.let {
            it.postEvent(this, webView)
        } ?: super.onCloseClick()
    }

    override fun onToolbarRightClick() {
        toolbarOptions?.toolBarRight?.onClickListener?.postEvent(this, webView)
    }


    /**
     * Base handling runs first; the launcher's callback then receives the function name, the data
     * and the callback for answering JS.
     */
    override fun handleNativeAction(functionName: String, data: JsonElement, nativeCallJsFunc: BridgeCallback) {
        super.handleNativeAction(functionName, data, nativeCallJsFunc)
        jsCallbackHolder?.postEvent(this, Triple(functionName, data, nativeCallJsFunc))
    }

    /**
     * The close button is forced visible when toolbarLeft enables it, or when the URL contains an
     * allowedHosts entry. Otherwise the base class decides from the visible flag.
     */
    override fun setCloseVisible(visible: Boolean, url: String) {
        val closeBtnEnable = toolbarOptions?.toolbarLeft?.closeBtnEnable == true

        if (closeBtnEnable || allowedHosts.any { url.contains(it) }) {
            closeButton.visibility = View.VISIBLE
        } else {
            super.setCloseVisible(visible, url)
        }
    }
}
