/*
 * Wraps an InitializerProvider and runs its initializers, plus built-in logger and
 * activity-manager ones, in a fixed order. install must be called before initAll, initSelf or
 * initSupplier, because those throw when instance is null. The first call also initialises
 * AppContext from the provider's Application.
 */
package com.lanvavik.zero.common

import android.app.Application
import com.lanvavik.zero.common.log.LoggerInitializer
import com.lanvavik.zero.common.util.ProcessUtils
import com.lanvavik.zero.common.util.activitymanger.ActivityManager2

class AppInitializer private constructor(private val delegate: InitializerProvider) : InitializerProvider {

    companion object {
        private var instance: AppInitializer? = null

        /**
         * 初始化类型
         */
        private enum class InitType(internal val flag: Int) {
            /**
             * The flags are bits 0 and 4: SELF is 1, SUPPLIER is 16 and ALL is 17, so ALL passes
             * both the needInitSelf and needInitSupplier checks.
             */
            ALL(1.shl(0).or(1.shl(4))),
            SELF(1.shl(0)),
            SUPPLIER(1.shl(4));

            /**
             * 是否需要初始化自身
             */
            fun needInitSelf() = flag.and(SELF.flag) == SELF.flag

            /**
             * 是否需要初始化依赖
             */
            fun needInitSupplier() = flag.and(SUPPLIER.flag) == SUPPLIER.flag
        }

        /**
         * 全量初始化
         */
        @JvmStatic
        fun initAll() = instance!!.initModules(InitType.ALL)

        /**
         * 独立自身初始化
         */
        @JvmStatic
        fun initSelf() = instance!!.initModules(InitType.SELF)

        /**
         * 独立依赖初始化
         */
        @JvmStatic
        fun initSupplier() = instance!!.initModules(InitType.SUPPLIER)

        @JvmStatic
        fun install(initializer: InitializerProvider) {
            instance = AppInitializer(initializer)
        }
    }

    /**
     * Collects the flags of every call; it is read only to detect the first call.
     */
    private var initFlags: Int = 0

    /**
     * 初始化模块
     */
    private fun initModules(type: InitType) {
        // 首次初始化时设置AppContext上下文
        if (initFlags == 0) {
            AppContext.init(context)
        }
        initFlags = initFlags.or(type.flag)
        val isMainProcess = ProcessUtils.isMainProcess(context)
        val scopes = listOf(
            supplierInitializer,
            createLogInitializer(),
            selfInitializer,
            createActivityInitializer(),
            defaultInitializer
        )
        // Phases interleave per scope: with ALL, each scope runs initSelf and then initSupplier
        // before the next scope in the list starts.
        scopes.forEach {
            if (type.needInitSelf()) {
                it.initSelf(isMainProcess)
            }
            if (type.needInitSupplier()) {
                it.initSupplier(isMainProcess)
            }
        }
    }

    private fun createLogInitializer(): Initializer = generateInitScope {
        initSelf { LoggerInitializer.init(context) }
        initSupplier {}
    }

    private fun createActivityInitializer(): Initializer = generateInitScope {
        // The activity manager is registered only in the main process, while the logger
        // initialises in every process.
        initSelf { if (it) ActivityManager2.register(context) }
        initSupplier {}
    }

    override val defaultInitializer: Initializer
        get() = delegate.defaultInitializer
    override val supplierInitializer: Initializer
        get() = delegate.supplierInitializer
    override val selfInitializer: Initializer
        get() = delegate.selfInitializer
    override val context: Application
        get() = delegate.context
}
