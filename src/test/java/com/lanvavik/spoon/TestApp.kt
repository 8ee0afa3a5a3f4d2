package com.lanvavik.spoon

import com.lantatix.flutterbridge.FlutterInitializer
import com.lantatix.flutterbridge.function.FunctionCallType
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app as the tests start it (robolectric.properties). Robolectric starts a new [App] for each
 * test in one process, where the real app starts once a process: the once-a-process
 * Flutter set-up is let run again, on a bridge without the channel of the app before.
 */
class TestApp : App() {

    override fun onCreate() {
        ReflectionHelpers.getStaticField<AtomicBoolean>(FlutterInitializer::class.java, "initialized").set(false)
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(FunctionCallType::class.java, "invokerStrategy"), "invoker", null)
        super.onCreate()
    }
}
