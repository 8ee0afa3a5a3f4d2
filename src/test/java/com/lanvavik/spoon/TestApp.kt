package com.lanvavik.spoon

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.lantatix.flutterbridge.FlutterInitializer
import com.lantatix.flutterbridge.function.FunctionCallType
import com.lanvavik.cloud.logan.module.ModuleLogan
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app as the tests start it (robolectric.properties). Robolectric starts a new [App] for each
 * test in one process, where the real app starts once a process: the once-a-process
 * Flutter set-up is let run again, on a bridge without the channel of the app before, and so are
 * ModuleLogan's and androidx.startup's. The manifest's androidx.startup provider, which a device
 * creates before onCreate and Robolectric doesn't, is created here.
 */
class TestApp : App() {

    override fun onCreate() {
        ReflectionHelpers.getStaticField<AtomicBoolean>(FlutterInitializer::class.java, "initialized").set(false)
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(FunctionCallType::class.java, "invokerStrategy"), "invoker", null)
        ReflectionHelpers.setStaticField(ModuleLogan::class.java, "application", null)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        packageManager.resolveContentProvider("$packageName.androidx-startup", 0)?.let { InitializationProvider().attachInfo(this, it) }
        super.onCreate()
    }
}
