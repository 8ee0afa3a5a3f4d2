/*
 * Sets up FlutterBoost once and routes its page requests. init gives setup a BoostListener and an
 * engine callback; setupEngine then stores the engine and a global method channel in EngineHolder.
 * The caller's callback waits for the first value of the ready LiveData. Native routes go to every
 * router added with registerRouter, while Flutter routes start a transparent FlutterBoostActivity.
 */
package com.lantatix.flutterbridge

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.lantatix.flutterbridge.data.FlutterLiveData
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import java.util.concurrent.atomic.AtomicBoolean

object FlutterInitializer {
    private val routers = arrayListOf<(Activity, PageConfig) -> Unit>()

    fun newActivityBuilder(): ActivityBuilder<Any?> {
        return PageBuilder.newActivityBuilder()
    }

    fun getCurrentActivity(): Activity? {
        return FlutterBoost.instance().currentActivity()
    }

    fun <F : FlutterBoostFragment> newFragmentBuilder(): FragmentBuilder<F, Any?> {
        return PageBuilder.newFragmentBuilder()
    }

    val engineHolder = EngineHolder

    val instance get() = this

    /**
     * The flag is set on the first init call before setup runs, so any second call throws, even if
     * setup failed.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * 初始化Flutter引擎
     * @param callback 将在Flutter引擎初始化完成后调用
     */
    fun init(context: Application, callback: (() -> Unit)? = null): FlutterInitializer {
        if (!initialized.compareAndSet(false, true)) {
            throw IllegalStateException("FlutterInitializer 不能初始化两次")
        }
        FlutterBoost.instance().setup(
            context, BoostListener()
        ) { engine -> setupEngine(callback, engine) }
        return this
    }

    /**
     * Routers run in the order they were added, each on every native route, and none are removed.
     */
    fun registerRouter(router: (Activity, PageConfig) -> Unit) {
        routers.add(router)
    }

    private fun setupEngine(
        callback: (() -> Unit)?,
        engine: FlutterEngine
    ) {
        engineHolder.globalEngine = engine
        engineHolder.globalChannel =
            FlutterMethodChannel(
                engine,
                "com.lantatix.flutterbridge.global_flutter_channel",
            )
        val readyLiveData = FlutterLiveData(
            "com.lantatix.flutterbridge.method_ready",
            Int::class.java
        )
        // The callback waits for the ready value from Flutter, not just for the engine to exist;
        // onEngineReady disposes the LiveData after that value.
        readyLiveData.observeForever { onEngineReady(callback, readyLiveData, it) }
    }

    private fun onEngineReady(
        callback: (() -> Unit)?,
        readyLiveData: FlutterLiveData<Int>,
        it: Int?
    ) {
        callback?.invoke()
        readyLiveData.dispose()
    }

    class BoostListener : FlutterBoostDelegate {

        override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
            // Each router gets FlutterBoost's current activity and a PageConfig built from the
            // options; with no routers registered, the route goes nowhere.
            routers.forEach { router ->
                router(
                    FlutterBoost.instance().currentActivity(), options.toPageConfig()
                )
            }
        }

        override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
            // The engine is kept when the activity closes, so the shared engine outlives each
            // page; the route's requestCode lets the caller's onActivityResult match the reply.
            val intent: Intent = FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .destroyEngineWithActivity(false)
                .uniqueId(options.uniqueId())
                .url(options.pageName())
                .urlParams(options.arguments())
                .build(FlutterBoost.instance().currentActivity())
            FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode())
        }
    }
}
